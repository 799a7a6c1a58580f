/*
 * Rent-house variant of BuyHouseCustomizeActivity that overrides three hooks: detail routing,
 * header setup and the paged list request. Fetched rent entries are wrapped as CUSTOMIZEHEAD12
 * items and appended to the inherited adapter. The inherited mCurrentNum, mTotalNum and
 * mCustomizeRequest then track progress. Failures step the page number back, so the next load-more
 * asks for the same page again.
 */
package com.brabetro.bidewucustom.indexmodule.activity;

import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PrivateCustomizeEntity;
import com.brabetro.bidewucustom.indexmodule.view.customize.BaseCustomizeView;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead1View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeHead7View;
import com.brabetro.bidewucustom.indexmodule.view.customize.CustomizeMapView;

import java.util.List;

public class RentHouseCustomizeActivity extends BuyHouseCustomizeActivity {
    @Override
    protected void jumpDouDetailList(int position){
        PrivateCustomizeEntity entity = handHouselistAdapter.getData().get(position);
        // Only rent rows open a detail page. Any other item type is ignored.
        if(entity.getItemType()==PrivateCustomizeEntity.CUSTOMIZEHEAD12){
            //详情界面
            RentDetailsListEntity detailsListEntity = entity.getDetailsListEntity();
            RouterManager.getInstance().openHouse(this, HouseTypeEnum.RENT_HOUSE, detailsListEntity.getHouseId(),"私人定制","");
        }
    }
    @Override
    protected void initHeadAndFooterData(){
        // Sets the inherited rent flag before the headers are built.
        isRemntType = true;
        // Cleared first so a repeated call rebuilds the list instead of growing it.
        mHeadView.clear();
        newHouseCustomizeHead1View  = new CustomizeHead1View(this,true);
        mHeadView.add(newHouseCustomizeHead1View);
        mHeadView.add(new CustomizeMapView(this));
        mNewHouseCustomizeHead7View = new CustomizeHead7View(this);
        mHeadView.add(mNewHouseCustomizeHead7View);

        // Headers are added in list order: head1 in rent mode, then the map, then head7.
        for (BaseCustomizeView baseCustomizeView:mHeadView) {
            handHouselistAdapter.addHeaderView(baseCustomizeView);
        }
    }
    @Override
    protected void getHouseData(){
        requestFactory.requestRentHouseList(mCustomizeRequest,new BaseObserver<RentHouseResponse>(){
            @Override
            protected void onSuccess(RentHouseResponse rentHouseResponse) throws Exception {
                // mTotalNum is the server's total, while mCurrentNum counts every adapter row
                // loaded so far. For example, two pages of 10 give mCurrentNum 20.
                mTotalNum = rentHouseResponse.getTotalCount();
                List<RentDetailsListEntity> rentDetailsList = rentHouseResponse.getRentDetailsList();
                for (RentDetailsListEntity item:rentDetailsList){
                    PrivateCustomizeEntity entity = new PrivateCustomizeEntity()
                            .setDetailsListEntity(item)
                            .setItemType(PrivateCustomizeEntity.CUSTOMIZEHEAD12);
                    handHouselistAdapter.addData(entity);
                }
                mCurrentNum = handHouselistAdapter.getData().size();
                //展示头部区域及底部查看更多的view
                mBtTop.setVisibility(View.VISIBLE);
                setRecomentLineGone();
                setSeeMoreData();
            }

            @Override
            protected void onFailure(ApiException exception) throws Exception {
                // Rows already present mean this was a load-more. Failing page 3, for example,
                // resets pageNum to 2, so a retry requests 3 again. A failed first page keeps its
                // page number.
                if(mCurrentNum>0){
                    //因为加载更多到底时，底部会显示查看更多，所以不需要设置，页数置回去即可
                    handHouselistAdapter.loadMoreFail();
                    mCustomizeRequest.setPageNum(mCustomizeRequest.getPageNum()-1);
                }
                setRecomentLineGone();
            }

            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                // Runs the superclass error handling first, then applies the same page rollback as
                // onFailure.
                super.onCodeError(errorBean);
                if(mCurrentNum>0){
                    //因为加载更多到底时，底部会显示查看更多，所以不需要设置，页数置回去即可
                    handHouselistAdapter.loadMoreFail();
                    mCustomizeRequest.setPageNum(mCustomizeRequest.getPageNum()-1);
                }
                setRecomentLineGone();
            }
        });
    }

    /**
     * Shows head7 only once rows exist. Any exception, such as head7 not yet created, is caught
     * and printed.
     */
    private void setRecomentLineGone(){
        try {
            if(mCurrentNum>0){
                mNewHouseCustomizeHead7View.setVisibility(View.VISIBLE);
            }else {
                mNewHouseCustomizeHead7View.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
