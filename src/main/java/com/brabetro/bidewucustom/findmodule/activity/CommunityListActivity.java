/*
 * Shows a community list fragment beneath a CustomSearchTitleBar and records an exposure tracking
 * event carrying the source and searchText extras. The title keyword comes from searchText, then
 * from a passed HouseListRequest keyword, which wins if non-empty. Tapping the search field opens
 * a search page with request code 2000, and the returned keyword is written back into the field
 * and passed to the fragment's searchByKeyword. A soft-keyboard listener shifts the container up
 * so the fragment's filter menu stays visible. Back presses and title-bar child clicks both save
 * the fragment's search history.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.CommunityListFragment;
import com.brabetro.bidewucustom.findmodule.util.UIManager;
import com.brabetro.bidewucustom.findmodule.view.CustomSearchTitleBar;

public class CommunityListActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    private CustomSearchTitleBar customSearchTitleBar;
    private CommunityListFragment communityListFragment;
    private EditText etSearchInput;
    boolean isFirst = true;

    @Override
    public int getLayout() {
        return R.layout.find_activity_community_list;
    }

    private Context mContex;

    @Override
    public void initView() {
        this.mContex = this;
        customSearchTitleBar = (CustomSearchTitleBar) findViewById(R.id.find_cstl_search);
        etSearchInput = (EditText) customSearchTitleBar.findViewById(R.id.find_et_title_search);
        TextView mTvRight = customSearchTitleBar.findViewById(R.id.tv_title_map);
        // The map entry on the title bar is hidden on this screen.
        mTvRight.setVisibility(View.GONE);
        // Tells the title bar it serves the community house type.
        customSearchTitleBar.setActivityID(HouseTypeEnum.COMMUNITY);
        mRoot = findViewById(R.id.fl_community_list_container);
        // Tracking source for the exposure event below.
        source = getIntent().getStringExtra("source");
        String searchText = getIntent().getStringExtra("searchText");
        if (searchText != null) {
            customSearchTitleBar.setTitleText(searchText);
        }
        // The exposure event is sent once per initView, with the searchText extra as its keyword
        // even when that extra is null.
        ZhuGeTrack.getInstance().trackBean(this,
                new ZhuGeTrackBean
                        .TrackBeanBuilder("曝光事件_小区列表页")
                        .setExposureTime()
                        .setCityName("")
                        .setSource(source)
                        .setKeyWord(searchText)
                        .build());
        if (getIntent() != null) {
            // A non-empty request keyword replaces any title already set from searchText.
            HouseListRequest houseListRequest = (HouseListRequest) getIntent().getSerializableExtra("HouseListRequest");

            if (houseListRequest != null) {
                String keyword = houseListRequest.getKeyword();
                if (!TextUtils.isEmpty(keyword)) {
                    customSearchTitleBar.setTitleText(keyword);
                }
            }
        }

    }

    String source;

    @Override
    public void setData() {
        communityListFragment = CommunityListFragment.newInstance("小区");
        // Added to the same container view that the keyboard listener translates.
        FragmentUtils.addFragment(getSupportFragmentManager(), communityListFragment, R.id.fl_community_list_container);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    private View mRoot;

    @Override
    public void onResume() {
        super.onResume();
        currentTime = System.currentTimeMillis();
        // Resets any keyboard shift left from before the pause; exceptions here are swallowed
        // silently.
        try {
            if (mRoot.getTranslationY() != 0) {
                mRoot.setTranslationY(0);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void addListener() {
        // There is no try block here, so communityListFragment must exist before the keyboard
        // changes. Trace: a height of 500 and a filter menu bottom of 380 give translationY -120;
        // a menu bottom of 520 animates the content back to 0.
        KeyBoardUtils.registerSoftInputChangedListener(this, new KeyBoardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                // 软键盘弹出时上移内容，避免遮挡菜单
                int heightDifference = 0;
                // When the fragment reports that no offset is needed, the current translation is
                // left as it is.
                if (!communityListFragment.needsKeyboardOffset()) {
                    return;
                }
                int menuBottom = communityListFragment.getFilterMenuBottom();
                if (menuBottom < height) {
                    heightDifference = height - menuBottom;
                }
                mRoot.animate().translationY(-heightDifference);
            }
        });
        // Any child click on the title bar saves the fragment's search history first.
        customSearchTitleBar.setOnChildClickLitener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (communityListFragment != null) {
                    communityListFragment.saveSearchHistory();
                }
            }
        });
        etSearchInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the visible field text as the starting keyword with request code 2000,
                // then records the click event.
                UIManager.getInstance().startSearchAndRecommendForResult(CommunityListActivity.this, v, 2000, HouseTypeEnum.COMMUNITY, etSearchInput.getText().toString());
                ZhuGeTrack.getInstance().trackBean(CommunityListActivity.this,
                        new ZhuGeTrackBean
                                .TrackBeanBuilder("点击事件_小区列表页_搜索")
                                .setCityName("")
                                .setOperantBehavior("点击搜索")
                                .setOperatingTime()
                                .build());
            }
        });
    }

    long currentTime;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The returned keyword is written into the field and searched even when it is empty.
        if (requestCode == 2000 && resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("KEYWORD");
            etSearchInput.setText(keyword);
            communityListFragment.searchByKeyword(keyword);
        }
    }


    @Override
    protected void initImmersionBar() {
        // Sets dark status-bar font with fitsSystemWindows on, so content sits below the status
        // bar; the base implementation is not called here.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 1.0f)
                .fitsSystemWindows(true)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Search history is saved after the base back handling has run.
        super.onBackPressed();
        if (communityListFragment != null) {
            communityListFragment.saveSearchHistory();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Location results go to PermissionHelper with empty callbacks; other request codes
            // are ignored.
            case PermissionHelper.requestLocation:
                PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onGranted() {

                    }

                    @Override
                    public void onDenied() {

                    }
                });
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the title bar's observer registration.
        customSearchTitleBar.unregisterObserver();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
