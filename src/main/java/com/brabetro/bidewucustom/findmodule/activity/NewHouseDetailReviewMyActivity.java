/*
 * Shows the user's own reviews in a screen whose only content is a NewHouseDetailReviewMyFragment
 * placed in frame_layout, with a close button that finishes the activity.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.view.View;
import android.widget.ImageView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.FragmentUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.fragment.NewHouseDetailReviewMyFragment;

public class NewHouseDetailReviewMyActivity extends BaseActivity {
    ImageView close_house_review;


    @Override
    public int getLayout() {
        return R.layout.find_new_house_detail_review_my_activity;
    }


    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).statusBarColor(R.color.find_common_white_ffffff).init();
    }


    @Override
    public void initView() {
        close_house_review = findViewById(R.id.close_house_review);
    }

    @Override
    public void setData() {
        // setData builds a fresh fragment instance from newInstance() for the frame_layout
        // container.
        FragmentUtils.addFragment(getSupportFragmentManager(), NewHouseDetailReviewMyFragment.newInstance(), R.id.frame_layout);

    }

    @Override
    public void addListener() {
        // Uses the view found in initView; closing simply finishes, with no result set for the
        // caller.
        close_house_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


}
