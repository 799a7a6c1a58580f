/*
 * Shows the rental house list by reusing the second-hand list screen. newInstance packs the house
 * type and display flags into arguments. requestList records a tracking event and fetches one page
 * of rental results. It snapshots the resets counter so that a response arriving after a restart
 * is dropped; otherwise it appends rows and decides whether more pages remain. loadFilterData
 * fetches the rent filter and pushes it into the filter view.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.filter.FilterDataEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import io.reactivex.functions.Consumer;

/**
 * 租房列表
 */

public class RentingHouseListFragment extends SecondHandListFragment implements View.OnClickListener {


    /**
     * This is the same as newInstance with showHead false.
     */
    public static RentingHouseListFragment newInstance(HouseTypeEnum houseType, boolean showHistory, String resouce) {
        // Delegates with showHead set to false.
        return newInstance(houseType, showHistory, false, resouce);
    }

    public static RentingHouseListFragment newInstance(HouseTypeEnum houseType, boolean showHistory, boolean showHead, String resouce) {
        RentingHouseListFragment fragment = new RentingHouseListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("HOUSE_TYPE", houseType);
        bundle.putBoolean("IS_SHOW_HISTORY", showHistory);
        bundle.putBoolean("is_show_head", showHead);
        bundle.putString("resource", resouce);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void requestList(final HouseListRequest houseListRequest) {
        trackSearch(houseListRequest);
        // Snapshot of the restart counter when the request is sent, compared once the response
        // arrives.
        final int reset = resets;
        requestFactory.getRentHouseList(houseListRequest, new BaseObserver<RentHouseResponse>() {
            @Override
            protected void onSuccess(RentHouseResponse rentHouseResponse) throws Exception {
                handleSuccess(rentHouseResponse);
            }

            protected void handleSuccess(RentHouseResponse rentHouseResponse) throws Exception {
                // An earlier restart's answer is dropped, as the second-hand list does.
                if (reset != resets) return;

                recyclerView.finishLoading();
                // A totalNum of -2 clears the existing rows before this page is appended.
                if (totalNum == -2) {
                    listAdapter.setNewData(null);
                }
                totalNum = rentHouseResponse.getTotalCount();
                // The adapter is still empty before addData only on the first page. The count
                // toast is therefore shown once per search, and only for real (non-guess) results
                // with a positive total.
                if (listAdapter.getData().size() == 0 && totalNum > 0 && rentHouseResponse.getIsGuess() != 1) {
                    ToastUtil.showToast(getActivity(), "当前找到" + totalNum + "套房源 ");
                }
                listAdapter.addData(rentHouseResponse.getRentDetailsList());
                loadedCount = listAdapter.getData().size();
                // Paging stops when the loaded rows reach the total. For example, a total of 25
                // loaded as 20 then 5 ends after the second page.
                if (totalNum == loadedCount) {
                    listAdapter.loadMoreEnd(false);
                } else {
                    listAdapter.loadMoreComplete();
                }
                // Tells the empty state whether these are guess results and whether this page had
                // any rows.
                updateEmptyState(rentHouseResponse.getIsGuess() == 1, rentHouseResponse.getRentDetailsList().size() > 0);
                //数据埋点
                ZhuGeTrack.getInstance().trackBean(getActivity(),
                        new ZhuGeTrackBean.TrackBeanBuilder("点击事件_租房列表_筛选")
                                .setCityName("").setOperatingTime()
                                .setSearchNum(rentHouseResponse.getIsGuess() != 1 ? totalNum + "" : "0")
                                .setSearchInfo(houseListRequest, HouseTypeEnum.RENT_HOUSE).build());
            }


            @Override
            protected void onFailure(ApiException e) throws Exception {

                listAdapter.loadMoreFail();

                // The error is shown in the empty view only if no total has been received yet.
                // Otherwise the loaded rows stay and just the load-more footer shows the failure.
                if (totalNum <= 0) {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                    emptyText.setText(e.getDisplayMessage());
                }
                recyclerView.finishLoading();
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {


                if (totalNum <= 0) {
                    listAdapter.setNewData(null);
                    listAdapter.setEmptyView(emptyView);
                    emptyText.setText(codeErrorBean.message);
                }
                listAdapter.loadMoreFail();
                recyclerView.finishLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Load-more is re-enabled after every completed request.
                listAdapter.setEnableLoadMore(true);
                recyclerView.finishLoading();
            }
        });
    }

    @Override
    protected void loadFilterData(HouseListRequest houseListRequest) {
        // The callback stores the loaded filter entity and hands it to filterTotaView.
        filterDataFactory.loadRentFullFilter(houseListRequest, filterData, new Consumer<FilterDataEntity>() {
            @Override
            public void accept(FilterDataEntity filterDataEntity) throws Exception {
                handleFilterData(filterDataEntity);
            }

            public void handleFilterData(FilterDataEntity filterDataEntity) throws Exception {
                filterData = filterDataEntity;
                filterTotaView.setData(filterData);

            }
        });
    }

}
