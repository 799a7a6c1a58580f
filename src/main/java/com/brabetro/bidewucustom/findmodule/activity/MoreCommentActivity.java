/*
 * Shows a house's review as a list: a header with the house name, area price, two counts and a
 * rounded image, then one entry for each non-empty review section. All of its data comes from the
 * serializable "data" extra read in initView, and nothing is loaded afterwards.
 */
package com.brabetro.bidewucustom.findmodule.activity;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.GlideUtils;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.adapter.MoreCommentAdapter;
import com.brabetro.bidewucustom.findmodule.bean.SecHouseReviewBean;

import java.util.ArrayList;
import java.util.List;

public class MoreCommentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set from the "data" extra; initView dereferences it and its data field without checks, so
     * both must be present.
     */
    private SecHouseReviewBean mData;
    private ImageView mIvBack;
    private RecyclerView mRcView;
    private MoreCommentAdapter mAdapter;
    /**
     * Filled by initData before the adapter is built around this same list.
     */
    private List<String> mDataList = new ArrayList<>();

    @Override
    public int getLayout() {
        return R.layout.find_activity_more_comment;
    }

    @Override
    protected void initImmersionBar() {
        // Dark status-bar icons on a white status bar, with the content laid out clear of the
        // status bar.
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.find_common_white_ffffff)
                .init();
    }

    @Override
    public void initView() {
        mData = (SecHouseReviewBean) getIntent().getSerializableExtra("data");
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mRcView = (RecyclerView) findViewById(R.id.rc_view);
        // Runs before the adapter is created, so the list already holds the section entries when
        // it is handed over.
        initData();
        mAdapter = new MoreCommentAdapter(mDataList);
        View headView = View.inflate(this, R.layout.find_header_more_comment, null);
        TextView tvName = (TextView) headView.findViewById(R.id.tv_name);
        tvName.setText(mData.name);
        TextView tvPrice = (TextView) headView.findViewById(R.id.tv_price);
        tvPrice.setText(mData.areaPrice);
        TextView tvNum1 = (TextView) headView.findViewById(R.id.tv_num_1);
        tvNum1.setText(mData.num1);
        TextView tvNum2 = (TextView) headView.findViewById(R.id.tv_num_2);
        tvNum2.setText(mData.num2);
        ImageView imageView = (ImageView) headView.findViewById(R.id.iv_img);
        GlideUtils.getInstance().loadRoundImage(this, mData.img, imageView, 5);
        // Added as a header, so it sits above the section entries and scrolls with them.
        mAdapter.addHeaderView(headView);
        mRcView.setAdapter(mAdapter);

    }

    // each entry is "<text>$<section title>"
    private void initData() {
        // Sections are appended in a fixed order and skipped when null or empty; e.g. a summary
        // "quiet street" with every other section empty yields the single entry "quiet street$综述".
        SecHouseReviewBean.Data data = mData.data;
        if(!TextUtils.isEmpty(data.summarize)){
            mDataList.add(data.summarize + "$综述");
        }
        if(!TextUtils.isEmpty(data.merits)){
            mDataList.add(data.merits + "$优点");
        }
        if(!TextUtils.isEmpty(data.demerits)){
            mDataList.add(data.demerits + "$缺点");
        }
        if(!TextUtils.isEmpty(data.parking)){
            mDataList.add(data.parking + "$车位");
        }
        if(!TextUtils.isEmpty(data.property)){
            mDataList.add(data.property + "$物业");
        }
        if(!TextUtils.isEmpty(data.traffic)){
            mDataList.add(data.traffic + "$交通");
        }
        if(!TextUtils.isEmpty(data.coordinate)){
            mDataList.add(data.coordinate + "$配套");
        }
    }

    /**
     * Left empty because all content is built in initView.
     */
    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        mIvBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow is the only view registered with this listener.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
