/*
 * Shows a single-column list of house masters under a header, filled at startup with twelve
 * entries that share one name and one image URL, because setData does nothing. Tapping a row shows
 * its position in a toast. The adapter reports phone numbers through the CallBackPhone interface,
 * and callPhone shows them as a toast. The close button finishes the activity.
 */
package com.brabetro.bidewucustom.brandmodel.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.brandmodel.R;
import com.brabetro.bidewucustom.brandmodel.adapter.HouseMasterListActivityAdapter;
import com.brabetro.bidewucustom.brandmodel.bean.BrandHouseMasterBean;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;

public class HouseMasterListActivity extends BaseActivity implements HouseMasterListActivityAdapter.CallBackPhone {

    SwipeMenuRecyclerView recyclerView;
    ArrayList<BrandHouseMasterBean.BrandHouseListMasterBean> myList;
    HouseMasterListActivityAdapter adapter;
    View headView;
    ImageView close;

    @Override
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).fitsSystemWindows(true).init();
    }

    @Override
    public int getLayout() {
        return R.layout.brand_house_master_list_activity;
    }

    @Override
    public void initView() {
        myList = new ArrayList<>();
        headView = LayoutInflater.from(this).inflate(R.layout.brand_master_list_head_view, null);
        recyclerView = findViewById(R.id.recycler);
        close = findViewById(R.id.close);
        // Builds the twelve entries locally; no request replaces them later.
        for (int i = 0; i < 12; i++) {
            BrandHouseMasterBean.BrandHouseListMasterBean entity = new BrandHouseMasterBean.BrandHouseListMasterBean();
            entity.setName("点击返回点击返回");
            entity.setImage("http://pic41.nipic.com/20140508/18609517_112216473140_2.jpg");
            myList.add(entity);
        }
        adapter = new HouseMasterListActivityAdapter(myList);
        // Lets the adapter send phone numbers back to callPhone in this activity.
        adapter.setCallBackPhone(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The header is attached after setAdapter, unlike the grid screen, which attaches it
        // first.
        adapter.addHeaderView(headView);

    }

    @Override
    public void setData() {

    }

    @Override
    public void addListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The toast shows the adapter position of the tapped row.
                ToastUtil.show(HouseMasterListActivity.this, "" + position, 100);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void callPhone(String phone) {
        ToastUtil.show(this, phone, 100);
    }
}
