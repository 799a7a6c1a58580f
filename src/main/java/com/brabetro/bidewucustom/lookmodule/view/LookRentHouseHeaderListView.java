package com.brabetro.bidewucustom.lookmodule.view;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.lookmodule.adapter.LookRentingHouselistAdapter;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailHouseConditionsBean;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;

/**
 * Rental version of the house list: the adapter shows rent entries, and a tap opens the tapped
 * house as a rent house. handleRentResponse applies the same paging rules as the other header
 * lists to getRentDetailsList.
 */
public class LookRentHouseHeaderListView extends LookNewsHouseHeaderBaseListView {

    public LookRentHouseHeaderListView(Context context,NewsDetailHouseConditionsBean conditions) {
        super(context,conditions);

    }


    @Override
    public void initAdapter() {
        adapter=new LookRentingHouselistAdapter();
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Subtracts 1 from the position to account for the header added by the base class
                // before fetching the item.
                if (adapter.getItemCount()>position-1) {
                    Object object = adapter.getItem(position - 1);
                    if (object != null && object instanceof RentDetailsListEntity) {
                        RentDetailsListEntity bean = (RentDetailsListEntity) object;
                        if (bean != null) {
                            RouterManager.getInstance().openHouse(getContext(), HouseTypeEnum.RENT_HOUSE,bean.getHouseId()+"","看看","");
                        }
                    }
                }
            }
        });
        // This runs from the base constructor, so the first request starts as soon as the view is
        // built.
        getData();
    }

    @Override
    public void getData() {
        if (conditions!=null) {
            // Sends the conditions together with their city. The page number sent is the one last
            // written by the constructor or by a change tap. onFailure is empty, so errors leave
            // the rows and visibility unchanged.
            RetrofitFactory.initRetrofit().getApiRequest().getRentHouseList(conditions,conditions.getApiCity()).compose(ioToMainTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object o) throws Exception {
                            handleRentResponse((RentHouseResponse) o);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });
        }    }

    /**
     * Five or more rows counts as a full page, so pageNum advances for the next change tap; fewer
     * rows means the last page, so pageNum resets to 1. Example: pageNum 2 with 4 rows shows those
     * 4 rows and sets pageNum to 1, so the next tap returns to the first page.
     */
    protected void handleRentResponse(RentHouseResponse response) throws Exception {
        int houseSize=0;
        if (response!=null&&response.getRentDetailsList() !=null&&adapter!=null&&response.getRentDetailsList().size()>0){
            adapter.setNewData(response.getRentDetailsList());
            houseSize=response.getRentDetailsList().size();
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
