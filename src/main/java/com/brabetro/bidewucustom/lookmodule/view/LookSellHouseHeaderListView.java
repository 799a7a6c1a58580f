package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.lookmodule.adapter.LookSecondHandHouselistAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailHouseConditionsBean;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;

/**
 * Second-hand listing version of the house list. initAdapter installs the adapter and a tap
 * handler, then requests the first page. handleSellResponse puts the response rows into the
 * adapter and derives visibility and the next page number from how many rows came back.
 */
public class LookSellHouseHeaderListView extends LookNewsHouseHeaderBaseListView {

    public LookSellHouseHeaderListView(Context context,NewsDetailHouseConditionsBean conditions) {
        super(context,conditions);

    }


    @Override
    public void initAdapter() {
        adapter=new LookSecondHandHouselistAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The header added by the base class takes up a position, so the tapped item is at
                // position - 1.
                if (adapter.getItemCount()>position-1) {
                    Object object = adapter.getItem(position-1);
                    if (object != null && object instanceof SellHouseEntity) {
                        SellHouseEntity bean = (SellHouseEntity) object;
                        if (bean != null) {
                            // Opens the house with the second-hand type, passing its id converted
                            // to a string.
                            RouterManager.getInstance().openHouse(getContext(), HouseTypeEnum.SECOND_HOUSE,bean.getHouseId()+"","看看","");
                        }
                    }

                }
            }
        });
        getData();
    }

    @Override
    public void getData() {
        if (conditions!=null) {
            // onSuccess casts the response to SellHouseSearchResponse. Failures are ignored, so a
            // failed change tap leaves both the current rows and pageNum as they were.
            RetrofitFactory.initRetrofit().getApiRequest().getSellHouseList(conditions,conditions.getApiCity()).compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleSellResponse((SellHouseSearchResponse) o);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        }
    }

    /**
     * setNewData replaces the rows rather than appending to them, so each change tap shows exactly
     * one page. Example: page 1 returns 0 rows, so the whole view is hidden. If page 1 returns 6
     * rows instead, the view is visible, the change button stays and pageNum becomes 2.
     */
    protected void handleSellResponse(SellHouseSearchResponse response) throws Exception {
        int houseSize=0;
        if (response!=null&&response.getData() !=null&&adapter!=null&&response.getData().size()>0){
            adapter.setNewData(response.getData());
            houseSize=response.getData().size();
        }else{
            if (pageNum>1){
                // A later page came back empty: keep the current rows and start over from page 1.
                pageNum=1;
                return;
            }
            pageNum=1;
        }
        // An empty response on page 1 hides the whole view.
        if (pageNum==1&&houseSize==0) {
            this.setVisibility(View.GONE);
        }else{
            this.setVisibility(View.VISIBLE);
        }
        if (pageNum==1&&houseSize<5){
            hideChangeView();
        }

        if (houseSize<5){
            pageNum=1;
        }else{
            pageNum++;
        }
    }

}
