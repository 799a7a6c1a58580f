/*
 * Shows every facility in a four-column grid. The adapter receives the full facility-name list
 * from FindBidewuUtil together with the list passed under the deviceList intent extra. Nothing is
 * requested, since all data comes from the intent, and the close icon finishes the activity.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.HouseAllDeviceAdapter;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.ArrayList;
import java.util.List;

//租房全部设施
public class RentHouseDeviceDetailActivity extends BaseActivity {
    HouseAllDeviceAdapter allDeviceAdapter;
    RecyclerView rv;
    /**
     * Facilities passed in the intent, replaced with an empty list when the extra is missing so
     * the adapter never receives null.
     */
    List<String> haveList;

    ImageView closeIcon;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    @Override
    public int getLayout() {
        return R.layout.find_rent_house_detail_device_activity;
    }

    @Override
    public void initView() {
        closeIcon = (ImageView) findViewById(R.id.find_rent_detail_close_icon);
        haveList = getIntent().getStringArrayListExtra("deviceList");
        rv = (RecyclerView) findViewById(R.id.rent_house_detail_rv);
        rv.setLayoutManager(new GridLayoutManager(this
                , 4));
        // Adds 25 pixels of space above every grid cell and no horizontal space.
        rv.addItemDecoration(new SpaceItemDecoration(0, 25));
        if (haveList == null) {
            haveList = new ArrayList<>();
        }
        allDeviceAdapter = new HouseAllDeviceAdapter(FindBidewuUtil.getFacilityNames(), haveList);
        rv.setAdapter(allDeviceAdapter);

    }

    @Override
    public void addListener() {
        closeIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Everything shown comes from the intent in initView, so there is nothing to load here.
     */
    @Override
    public void setData() {

    }

    /**
     * Spaces items vertically only. It requires a LinearLayoutManager or subclass, and the grid
     * here qualifies because GridLayoutManager extends LinearLayoutManager.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int leftRight;
        private int topBottom;

        public SpaceItemDecoration(int leftRight, int topBottom) {
            this.leftRight = leftRight;
            this.topBottom = topBottom;
        }

        @Override
        public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
            super.onDraw(c, parent, state);
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // For a vertical layout only the top offset is set, e.g. topBottom 25 puts 25 pixels
            // above each item, while a horizontal layout gets it both above and below. Left and
            // right offsets stay 0.
            int orientation = ((LinearLayoutManager) parent.getLayoutManager()).getOrientation();
            if (orientation == LinearLayoutManager.VERTICAL) {
                outRect.top = topBottom;
            } else {
                outRect.top = topBottom;
                outRect.bottom = topBottom;
            }
        }
    }

}
