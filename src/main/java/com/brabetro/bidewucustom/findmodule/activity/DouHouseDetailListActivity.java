/*
 * Full-screen house detail screen that picks one detail fragment from the HOUSETYPE extra and
 * hosts it in house_list_fragment, with back, share, pk and dot-layout buttons on top. initView
 * builds the fragments list that onClick later reads, and addListener wires the four views to the
 * same debounced onClick. getLayout adapts the screen density to a 750-wide design, and onDestroy
 * resets it. The status bar is transparent with white text, and content is drawn beneath it.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.graphics.Color;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenAdaptationUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.DouRentingDetailFragment;
import com.brabetro.bidewucustom.findmodule.fragment.DouSecondHouseDetailFragment;
import com.brabetro.bidewucustom.commonbusiness.base.view.dot.DotLayout;

import java.util.ArrayList;

public class DouHouseDetailListActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton ibtback;
    private ImageView ivshare, ivpk;
    private DotLayout tvpknum;
    /**
     * Its initial 1 is replaced in initView by the HOUSETYPE extra, which defaults to 0 when
     * absent.
     */
    private int housetype = 1;
    /**
     * Debounce flag: true from an accepted click until one second later, during which onClick
     * ignores further clicks.
     */
    private boolean clicked;


    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.find_common_transparency_b100)
                .statusBarDarkFont(false)
                .flymeOSStatusBarFontColorInt(Color.WHITE)
                .fitsSystemWindows(false)
                .init();
    }

    @Override
    public int getLayout() {
        // Density is adapted here with a 750 design width; onDestroy pairs this with resetDensity.
        ScreenAdaptationUtils.adaptDensity(this, 750);
        return R.layout.find_activity_house_detail_list;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ScreenAdaptationUtils.resetDensity(this);
    }

    @Override
    public void initView() {
        ivshare = (ImageView) findViewById(R.id.iv_share);
        ibtback = (ImageButton) findViewById(R.id.ibt_back);
        tvpknum = (DotLayout) findViewById(R.id.dotlayout);
        ivpk = (ImageView) findViewById(R.id.iv_pk);
        fragments = new ArrayList<>();
        // The space view becomes the status-bar placeholder, because fitsSystemWindows(false) in
        // initImmersionBar lets the layout extend under the status bar.
        ImmersionBar.setStatusBarView(this, findViewById(R.id.space));
        ImmersionBar.with(this).init();
        housetype = getIntent().getIntExtra("HOUSETYPE", 0);
        // If HOUSETYPE matches neither type constant, no fragment is put into the list.
        if (housetype == DouSecondHouseDetailFragment.TYPE_SECOND_HOUSE) {
            DouSecondHouseDetailFragment douSecondHouseDetailFragment = DouSecondHouseDetailFragment.newInstance(DouSecondHouseDetailFragment.TYPE_SECOND_HOUSE);
            fragments.add(douSecondHouseDetailFragment);
        }
        if (housetype == DouSecondHouseDetailFragment.TYPE_RENT_HOUSE) {
            DouRentingDetailFragment douRentingDetailFragment = DouRentingDetailFragment.newInstance(DouSecondHouseDetailFragment.TYPE_RENT_HOUSE);
            fragments.add(douRentingDetailFragment);
        }
        FragmentUtils.addFragments(getSupportFragmentManager(),
                fragments, R.id.house_list_fragment, 0);
    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        ibtback.setOnClickListener(this);
        ivshare.setOnClickListener(this);
        tvpknum.setOnClickListener(this);
        ivpk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if(clicked){
            return;
        }
        clicked=true;
        restoreClickableState(v);
        int vid=v.getId();
        if (vid == R.id.ibt_back) {
            finish();
        } else if (vid == R.id.iv_share) {
            // Only the second-hand fragment offers sharing, so on a rent detail screen the share
            // click does nothing; index 0 is the single fragment added in initView.
            if (fragments.get(0) instanceof DouSecondHouseDetailFragment) {
                DouSecondHouseDetailFragment douSecondHouseDetailFragment = (DouSecondHouseDetailFragment) fragments.get(0);
                douSecondHouseDetailFragment.shareHouse();
            }
        } else if (vid == R.id.iv_pk) {
            ToastUtil.showToast(v.getContext(), "pk");
        }

    }

    private void restoreClickableState(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked=false;
            }
        }, 1000);
    }

    private static final String TAG = "DouHouseDetailListActivity";
    private ArrayList<Fragment> fragments;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityCompat.finishAfterTransition(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the soft keyboard each time the screen returns to the foreground.
        KeyBoardUtils.hideKeyboard(this);
    }


}
