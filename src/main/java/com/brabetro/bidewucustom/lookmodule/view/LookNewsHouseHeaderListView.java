/*
 * Loads new-house listings into the base list. initAdapter installs the adapter and a tap handler
 * that opens the tapped house, then starts the first request. Each response goes through
 * handleHouseList, which fills the rows, shows or hides the view and sets the next page number.
 */
package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.lookmodule.adapter.LookHouseHomelistAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailHouseConditionsBean;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;

public class LookNewsHouseHeaderListView extends LookNewsHouseHeaderBaseListView {

    public LookNewsHouseHeaderListView(Context context,NewsDetailHouseConditionsBean conditions) {
        super(context,conditions);
    }


    public void initAdapter(){
        adapter=new LookHouseHomelistAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions count the header row added by the base class, so the item index is
                // position - 1.
                if (adapter.getItemCount()>position-1) {
                    Object object = adapter.getItem(position - 1);
                    if (object != null && object instanceof HomePageNewHouseResponseList.DataBean) {
                        HomePageNewHouseResponseList.DataBean bean = (HomePageNewHouseResponseList.DataBean) object;
                        if (bean != null) {
                            // The id is turned into a string by concatenating it with an empty
                            // string, then routed with the new-house type.
                            RouterManager.getInstance().openHouse(getContext(), HouseTypeEnum.NEW_HOUSE,bean.getBuildingNameId()+"","看看","");
                        }
                    }

                }
            }
        });
        getData();
    }


    /**
     * Uses whatever page number the conditions currently hold. Only the constructor and a change
     * tap set it, so the first call fetches page 1. A failed request does nothing and leaves the
     * view as it was.
     */
    public void getData(){
        if (conditions!=null) {
            RetrofitFactory.initRetrofit().getApiRequest().getNewHouseList(conditions,conditions.getApiCity()).compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleHouseList((HomePageNewHouseResponseList) o);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        }
    }

    /**
     * Example: page 1 returns 5 houses, so the view is shown and pageNum becomes 2. The next
     * change tap fetches page 2; if that returns 3 houses, they replace the rows and pageNum goes
     * back to 1. If page 1 itself returns 3, the change button is hidden and pageNum stays 1.
     */
    protected void handleHouseList(HomePageNewHouseResponseList list) throws Exception {
        int houseSize=0;
        if (list!=null&&list.getData()!=null&&adapter!=null&&list.getData().size()>0){
            adapter.setNewData(list.getData());
            houseSize=list.getData().size();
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
