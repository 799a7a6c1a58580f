/*
 * Hosts the new-house list: NewHouseListFragment fills the container while this activity owns the
 * search title bar above it. Tapping the search field opens a search screen for request code 2000,
 * and the keyword it returns is shown in the field and passed to the fragment's searchByKeyword.
 * While the fragment's filter menu is open, a soft-keyboard listener lifts the container so the
 * menu stays above the keyboard, and onResume clears that lift. Search history is saved on back
 * and on the title bar's child click, and each resume after the first records an exposure event
 * tagged by whether a search just happened.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseListFragment;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.CustomSearchTitleBar;

public class NewHouseListActivity extends BaseActivity {

    private NewHouseListFragment newHouseListFragment;
    private CustomSearchTitleBar customSearchTitleBar;
    private Context mContext;
    private View mRoot;
    /**
     * Set when a search result arrives so the next onResume reports the source as a search;
     * cleared after that report.
     */
    boolean isSearch = false;

    String resource = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayout() {
        return R.layout.find_new_house_list;
    }

    @Override
    public void initView() {

        mContext = this;
        if (getIntent() != null) {
            // Overwritten by the "resource" extra, which is null when the intent lacks it; setData
            // passes this value to the fragment.
            resource = getIntent().getStringExtra("resource");
        }
        customSearchTitleBar = findViewById(R.id.cstb_newhouse);
        customSearchTitleBar.setActivityID(HouseTypeEnum.NEW_HOUSE);
        mEtSearchInput = customSearchTitleBar.findViewById(R.id.find_et_title_search);
        mRoot = findViewById(R.id.find_fl_new_house_container);

        if (getIntent() != null) {
            // A keyword in the incoming HouseListRequest becomes the title text; a missing or
            // empty one keeps the bar as it is.
            HouseListRequest houseListRequest = (HouseListRequest) getIntent().getSerializableExtra("HouseListRequest");
            if (houseListRequest != null) {
                String keyword = houseListRequest.getKeyword();
                if (!TextUtils.isEmpty(keyword)) {
                    customSearchTitleBar.setTitleText(keyword);
                }
            }
        }
    }

    @Override
    public void setData() {
        newHouseListFragment = NewHouseListFragment.newInstance("新房", resource);
        FragmentUtils.addFragment(getSupportFragmentManager(), newHouseListFragment, R.id.find_fl_new_house_container);
    }

    @Override
    public void addListener() {
        KeyBoardUtils.registerSoftInputChangedListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int keyboardHeight) {
                // With the filter menu closed the listener leaves the current translation
                // untouched.
                if (!newHouseListFragment.isFilterMenuShowing()) {
                    return;
                }
                // Lifts the container just enough, e.g. keyboard height 800 and menu bottom 600
                // give offset 200 and translationY -200; a menu bottom at or above the keyboard
                // height, or a closed keyboard reporting 0, gives 0 and drops the container back.
                int fragmentBottom = newHouseListFragment.getFilterMenuBottom();
                int offset = 0;
                if (fragmentBottom < keyboardHeight) {
                    offset = keyboardHeight - fragmentBottom;
                }
                mRoot.animate().translationY(-offset);
            }
        });
        customSearchTitleBar.setOnChildClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (newHouseListFragment != null) {
                    newHouseListFragment.saveSearchHistory();
                }
            }
        });
        mEtSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field acts as a button: its current text seeds the search screen, whose
                // result returns to onActivityResult under 2000.
                UIManager.getInstance().startSearchAndRecommendForResult(NewHouseListActivity.this, view, 2000, HouseTypeEnum.NEW_HOUSE, mEtSearchInput.getText().toString());
                ZhuGeTrack.getInstance().trackBean(NewHouseListActivity.this, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_新房列表页_搜索").setCityName("").setOperantBehavior("点击搜索").setOperatingTime().build());
            }
        });
    }

    private EditText mEtSearchInput;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search screen applies the keyword to the field and the
        // fragment.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("KEYWORD");
            mEtSearchInput.setText(keyword);
            isSearch = true;
            newHouseListFragment.searchByKeyword(keyword);
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 1.0f).fitsSystemWindows(true).init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        KeyBoardUtils.unregisterSoftInputChangedListener(this);
        // Unregisters the keyboard listener added in addListener and the title bar's observer.
        customSearchTitleBar.unregisterObserver();
    }

    @Override
    public void onBackPressed() {
        // History is saved after super.onBackPressed, so it also runs when back closes the screen.
        super.onBackPressed();
        if (newHouseListFragment != null) {
            newHouseListFragment.saveSearchHistory();
        }
    }


    /**
     * Skips the exposure event on the first resume, which follows creation; only later returns to
     * the screen are tracked.
     */
    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        // Drops any lift the keyboard listener left behind, e.g. when the screen was left with the
        // filter menu open.
        if (mRoot.getTranslationY() != 0F) {
            mRoot.setTranslationY(0F);
        }
        if (!isFirst) {
            ZhuGeTrack.getInstance().trackBean(this, new ZhuGeTrackBean.TrackBeanBuilder("曝光事件_新房列表页")
                    .setExposureTime()
                    .setSource(isSearch ? "搜索" : "返回")
                    .setCityName("").build()
            );
            isSearch = false;
        } else {
            isFirst = false;
        }
    }
}
