/*
 * Serves as a launch screen for the find module that opens its list, detail and search screens,
 * some through the URI router and some through explicit intents or UIManager. The router proxy is
 * built in setData. Clicks handled by onClick are throttled by a one-second lock, which a delayed
 * runnable clears.
 */
package com.brabetro.bidewucustom.findmodule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baronzhang.android.router.Router;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.router.RouterService;
import com.brabetro.bidewucustom.findmodule.activity.CommunityListActivity;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseListActivity;
import com.brabetro.bidewucustom.findmodule.activity.SecHouseDetailActivity;
import com.brabetro.bidewucustom.findmodule.util.UIManager;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * This stays null until setData runs, so jumpSecondHand and jumpRenting rely on setData having
     * been called first.
     */
    private RouterService router;
    private boolean clickLocked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.find_activity_main;
    }

    @Override
    public void initView() {
    }

    @Override
    public void addListener() {
    }

    @Override
    public void setData() {
        router = new Router(this).create(RouterService.class);
    }

    @Override
    public void onClick(View view) {
        if (clickLocked) {
            return;
        }
        // The flag is set before the reset is posted. A second tap at 400 ms returns early, while
        // a tap after the 1000 ms runnable has cleared the flag goes through.
        clickLocked = true;
        scheduleClickReset(view);
        view.getId();
    }

    // Unlocks clicks again after one second
    private void scheduleClickReset(final View view) {
        // postDelayed runs the runnable on the UI thread, the same thread onClick runs on, so the
        // flag needs no locking.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    public void jumpFind(View view) {
        UIManager.getInstance().startFindHome(this);
    }

    public void jumpSecondHand(View view) {
        // This sends the enum name as the type string, with an empty request and an empty
        // resource.
        router.openAllHouseList(HouseTypeEnum.SECOND_HOUSE.name(), new HouseListRequest(), "");
    }

    public void jumpRenting(View view) {
        router.openAllHouseList(HouseTypeEnum.RENT_HOUSE.name(), new HouseListRequest(), "");
    }

    public void jump_community_activity(View view) {
        // This uses an explicit intent with no extras and bypasses the router. The target is
        // NewHouseListActivity, whatever the method name suggests.
        Intent intent = new Intent(this, NewHouseListActivity.class);
        startActivity(intent);
    }

    public void jumpCommunity(View view) {
        Intent intent = new Intent(this, CommunityListActivity.class);
        startActivity(intent);
    }

    public void jumpsearchresult(View view) {
        UIManager.getInstance().startSearch(this, "北京");
    }

    public void jump_home_search(View view) {
        UIManager.getInstance().startSearchAndRecommend(this, view, HouseTypeEnum.HOME_PAGE);
    }

    public void secHouseDetail(View view) {
        Intent intent = new Intent(this, SecHouseDetailActivity.class);
        startActivity(intent);
    }
}
