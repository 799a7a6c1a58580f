/*
 * Rental version of the swipe-through house detail page. It reuses the second-hand house
 * fragment's views, adapter, paging counters and request factory, and overrides only the hooks
 * that depend on rental data. initView moves the collect button after the parent builds the
 * layout. loadHouseList fetches the next page with houseRequest and appends it to the adapter. It
 * then sets the collect and phone buttons and the load-more state from the card at position.
 * shareHouse, collectHouse and cancelCollectHouse each act on one RentDetailsListEntity and keep
 * the shared set of collected rental ids in CollectionHouseIdsUtil in step with the server's
 * replies.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.List;

/**
 * Fields used here but not declared here, such as adapter, position, houseRequest, requestFactory,
 * collectButton, phoneButton, emptyDataView, totalNum, loadedNum, agentPhone and houseDataList,
 * come from the parent class.
 */
public class DouRentingDetailFragment extends DouSecondHouseDetailFragment implements View.OnClickListener {
    private static final String TAG = "DouRentingDetailFragment";

    /**
     * 新建并且返回一个租房的实例
     */
    public static DouRentingDetailFragment newInstance(int houseType) {
        // The house type goes into the arguments Bundle under the key HOUSETYPE, so it is kept
        // when the framework recreates the fragment.
        DouRentingDetailFragment fragment = new DouRentingDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("HOUSETYPE", houseType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // The parent must build the views first, because collectButton is read only afterwards and
        // its params are cast to ConstraintLayout.LayoutParams, which requires the button to sit
        // directly in a ConstraintLayout.
        super.initView(view);
        ConstraintLayout.LayoutParams imageButtonParam = (ConstraintLayout.LayoutParams) collectButton.getLayoutParams();
        // 272dp is converted to pixels for the screen density, and setLayoutParams is called again
        // so the changed margin takes effect.
        imageButtonParam.topMargin = SizeUtils.dp2px(272.0F);
        collectButton.setLayoutParams(imageButtonParam);

    }


    /**
     * 分享
     */
    @Override
    public void shareHouse() {
        // Each guard returns silently: no adapter, no data, an empty list or a position past the
        // end all mean there is no card to share.
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null) {
            return;
        }
        if (adapter.getData().size() == 0) {
            return;
        }

        if (adapter.getData().size() <= position) {
            return;
        }
        // position indexes the card now on screen, so the share describes that house.
        RentDetailsListEntity entity = (RentDetailsListEntity) adapter.getData().get(position);
        trackHouseEvent(entity, "点击事件_租房逛逛页_分享");
        if (entity == null) {
            ToastUtil.showToast(getActivity(), "数据访问失败");
            return;
        }
        // Builds the title as name, district, area and price; for name A, district B, area C and
        // price 3000 it gives "A | B C | 3000元/月". Each separator depends on the whole builder
        // being non-empty, so separators after the first part still appear when only a later part
        // is empty.
        StringBuilder sb = new StringBuilder();
        sb.append(entity.getZufangName());
        if (sb.length() > 0) {
            sb.append(" | ");
        }
        sb.append(entity.getDistrictName());
        if (sb.length() > 0) {
            sb.append(" ");
        }
        sb.append(entity.getAreaName());
        if (sb.length() > 0) {
            sb.append(" | ");
        }
        sb.append(entity.getRentHousePrice()).append("元/月");
        // Passes the MINAPP share type, the built title, an empty fourth argument, a cover URL
        // built from the title image, an app route to this rental's detail tagged with the page
        // name, and a share URL for the house id.
        ShareBoardManage.getInstance().showShareBoard(
                getActivity(),
                ShareBoardManage.ShareType.MINAPP.name(),
                sb.toString(),
                "",
                FindBidewuUtil.buildCoverImageUrl(entity.getHouseTitleImg()),
                RouterManager.getInstance().buildHouseDetailUrl(HouseTypeEnum.RENT_HOUSE,
                        entity.getHouseId(), "租房逛逛页"),
                ShareUrlConstants.getRentDetailUrl(entity.getHouseId()));
        // Two tracking events are recorded after the board is shown, one under each event name.
        trackHouseView("租房-点击分享icon", entity);
        trackHouseView("点击事件_租房逛逛页_分享", entity);
    }

    /**
     * 加载下一批租房房屋信息
     */
    @Override
    protected void loadHouseList() {
        // The loading text stays until the response appends cards or replaces it with an empty or
        // error message.
        if (emptyDataView != null) {
            emptyDataView.setText("正在加载");
        }
        HouseListRequest request;
        // For search type 2 the request is deep-copied through Gson. Clearing district, city, area
        // and subway filters then affects only this call, and the shared houseRequest keeps its
        // values for later pages.
        if (houseRequest.getSearchType() == 2) {
            try {
                request = GsonUtils.deepCopy(houseRequest);
                request.setDistrictId(0).setCityId(0).setAreaId(null).setSubwayLineId(0).setSubwayStationId(null);
            } catch (Exception e) {
                e.printStackTrace();
                // If the copy throws, the shared request is sent as is, so its location filters
                // are not cleared for this call.
                request = houseRequest;
            }
        } else {
            request = houseRequest;
        }
        // the list this page is for: a reset (a city switch, 推荐/附近, conditions) replaces it
        final List askedList = adapter.getData();
        requestFactory.getRentHouseList(request, new BaseObserver<RentHouseResponse>() {
            @Override
            protected void onSuccess(RentHouseResponse rentHouseResponse) throws Exception {
                handleResponse(rentHouseResponse);
            }

            protected void handleResponse(RentHouseResponse rentHouseResponse) throws Exception {
                if (adapter.getData() != askedList) return; // a later request's answer fills the new list
                // totalNum is the server's total and loadedNum the adapter count after appending;
                // if they are equal, paging ends. For example, a total of 25 with 20 shown and 5
                // new gives 25 == 25, so loadMoreEnd is called.
                totalNum = rentHouseResponse.getTotalCount();
                adapter.addData(rentHouseResponse.getRentDetailsList());
                loadedNum = adapter.getData().size();

                // A guessed result (isGuess 1) is shown only when houseDataList is non-null, and
                // isGuess 0 is always handled; any other case clears the list and shows the
                // no-data text.
                if ( (rentHouseResponse.getIsGuess() == 1 && houseDataList!= null)
                        || rentHouseResponse.getIsGuess() ==0 ) {
                    // The collect and phone button state comes from the card shown.
                    if (totalNum > 0 && rentHouseResponse.getRentDetailsList().size() > 0) {
                        // Reads the card at position rather than the first new item, so the
                        // buttons match what the user is looking at.
                        RentDetailsListEntity currentEntity = (RentDetailsListEntity) adapter.getData().get(position);
                        collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getRentHouseIds().contains(currentEntity.getHouseId()));
                        // agentPhone is reset first, so a previous card's number never carries
                        // over when this card has no agent.
                        agentPhone = "";
                        if (currentEntity.getAgentBaseDo() != null) {
                            agentPhone = currentEntity.getAgentBaseDo().getDisplayPhone();
                        }
                        if (TextUtils.isEmpty(agentPhone)) {
                            phoneButton.setVisibility(View.GONE);
                        } else {
                            phoneButton.setVisibility(View.VISIBLE);
                        }

                        if (totalNum == loadedNum) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }

                        // The guide is shown only after a page with cards has been displayed.
                        showGuide();
                    } else if (loadedNum > 0) {
                        // An empty page after earlier pages keeps the loaded cards and only stops
                        // paging; with nothing loaded at all, the list is cleared and the empty
                        // view is shown.
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.setNewData(null);
                        emptyDataView.setText("无数据");
                        adapter.setEmptyView(emptyDataView);
                    }
                }else {
                    adapter.setNewData(null);
                    emptyDataView.setText("无数据");
                    adapter.setEmptyView(emptyDataView);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failure toasts and also replaces the whole list with the error text, dropping
                // any cards already loaded.
                ToastUtil.showToast(getActivity(), e.getDisplayMessage());
                adapter.setNewData(null);
                emptyDataView.setText(e.getDisplayMessage());
                adapter.setEmptyView(emptyDataView);
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                // The base class handles the code error first; the list is then cleared and the
                // server's message becomes the empty text.
                super.onCodeError(bean);
                adapter.setNewData(null);
                emptyDataView.setText(bean.message);
                adapter.setEmptyView(emptyDataView);
            }
        });
    }

    /**
     * 收藏房源
     */
    @Override
    protected void collectHouse(final Object object, final View view) {
        // The object is cast to RentDetailsListEntity; a house already in the collected set is
        // ignored, so a repeated tap sends no request.
        RentDetailsListEntity entity = (RentDetailsListEntity) object;
        if (CollectionHouseIdsUtil.getInstance().getRentHouseIds().contains(entity.getHouseId())) {
            return;
        }
        trackHouseView("租房-点击收藏icon", entity);
        AddCollectEntity addCollectEntity = new AddCollectEntity();
        // The city id comes from the current city in CityManager, not from the entity; the other
        // fields are copied from the card.
        addCollectEntity.setAreaName(entity.getAreaName())
                .setBuildingName(entity.getZufangName())
                .setCityId(CityManager.getInstance().getCityId())
                .setCompanyIcon(entity.getCompanyIcon())
                .setDistrictName(entity.getDistrictName())
                .setForward(entity.getForward())
                .setHall(entity.getHall())
                .setHouseArea(Double.valueOf(entity.getHouseArea()))
                .setHouseId(entity.getHouseId())
                .setHousePhotoTitle(entity.getHouseTitleImg())
                .setHouseTitle(entity.getHouseTitle())
                .setRentPrice(Double.valueOf(entity.getRentHousePrice()))
                .setRentType(entity.getRentType())
                .setRoom(Integer.valueOf(entity.getRoom()))
                .setTags(entity.getRentHouseTagsName());
        ZhuGeTrackConstant.defaultValueB = "收藏";
        requestFactory.addRentFavorite(addCollectEntity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                handleCollectSuccess(collectResponseEntity);
            }

            protected void handleCollectSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                // On success the id returned in the response is added to the shared set and the
                // tapped view is selected.
                ToastUtil.showToast(getActivity(), "收藏成功");
                CollectionHouseIdsUtil.getInstance().getRentHouseIds().add(collectResponseEntity.getId());
                view.setSelected(true);
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                // After the base handling, the server's message is toasted; the view and the id
                // set stay as they were.
                ToastUtil.showToast(getActivity(), bean.message);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                ToastUtil.showToast(getActivity(), "收藏失败");
            }
        });
    }

    /**
     * 取消房源的收藏
     */
    @Override
    protected void cancelCollectHouse(final Object object, final View view) {
        // Only a house present in the collected set is sent for cancelling, so a tap on an
        // uncollected house does nothing.
        RentDetailsListEntity entity = (RentDetailsListEntity) object;
        if (!CollectionHouseIdsUtil.getInstance().getRentHouseIds().contains(entity.getHouseId())) {
            return;
        }
        trackHouseView("租房-取消收藏", entity);
        CancelCollectEntity collectEntity = new CancelCollectEntity();
        // The cancel request is keyed by the house id with type 4.
        collectEntity.setId(entity.getHouseId()).setType(4);
        requestFactory.cancelFavorite(collectEntity, new BaseObserver<CollectResponseEntity>() {
            @Override
            protected void onSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                handleCollectSuccess(collectResponseEntity);
            }

            protected void handleCollectSuccess(CollectResponseEntity collectResponseEntity) throws Exception {
                // The id from the response is removed from the shared set and the view is
                // deselected.
                CollectionHouseIdsUtil.getInstance().getRentHouseIds().remove(collectResponseEntity.getId());
                view.setSelected(false);
            }

            @Override
            protected void onCodeError(CodeErrorBean bean) throws Exception {
                super.onCodeError(bean);
                ToastUtil.showToast(getActivity(), bean.message);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {
                // A failure only toasts; the selected state and the id set are left unchanged.
                ToastUtil.showToast(getActivity(), "收藏失败");
            }
        });
    }

}
