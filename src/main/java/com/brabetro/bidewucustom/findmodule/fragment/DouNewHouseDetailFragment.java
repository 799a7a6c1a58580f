/*
 * Adapts the second-hand house swipe-detail fragment for new houses. It reuses the parent's views,
 * adapter, request factory, position and paging counters, and overrides list loading, sharing and
 * favourites. loadHouseList calls one of two new-house endpoints, appends each page to the adapter
 * and updates the collect and phone buttons for the card at the current position. collectHouse and
 * cancelCollectHouse check the shared singleton set of favourited new-house ids first, call the
 * server, then update that set and the button's selected state. shareHouse builds a price label
 * for the current card and opens the mini-app share board.
 */
package com.brabetro.bidewucustom.findmodule.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.CollectionHouseIdsUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.util.SizeUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrackConstant;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.router.RouterManager;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.constant.ShareUrlConstants;
import com.brabetro.bidewucustom.findmodule.util.FindBidewuUtil;

import java.util.ArrayList;

public class DouNewHouseDetailFragment extends DouSecondHouseDetailFragment implements View.OnClickListener {

    private static final String TAG = "DouNewHouseDetailFragment";


    /**
     * Fragments need a public no-argument constructor so they can be recreated; arguments come in
     * through newInstance.
     */
    public DouNewHouseDetailFragment() {

    }


    /**
     * The type is stored under the key 'HOUSETYPE', which reading code must match exactly.
     */
    public static DouNewHouseDetailFragment newInstance(int type) {
        DouNewHouseDetailFragment fragment = new DouNewHouseDetailFragment();
        Bundle args = new Bundle();
        args.putInt("HOUSETYPE", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The cast assumes collectButton sits in a ConstraintLayout. This moves the button to a
        // 272 dp top margin and makes the chat button visible.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) collectButton.getLayoutParams();
        layoutParams.topMargin = SizeUtils.dp2px(272.0F);
        collectButton.setLayoutParams(layoutParams);
        chatButton.setVisibility(View.VISIBLE);
    }


    /**
     * Returns silently when there is no adapter, the data is null or empty, or position is greater
     * than the list size.
     */
    @Override
    public void shareHouse() {
        //分享
        if (adapter == null) {
            return;
        }
        if (adapter.getData() == null) {
            return;
        }
        if (0 == adapter.getData().size()) {
            return;
        }
        if (adapter.getData().size() < position) {
            return;
        }
        HomePageNewHouseResponseList.DataBean item = (HomePageNewHouseResponseList.DataBean) adapter.getData().get(position);
        if (item == null) {
            ToastUtil.showToast(getActivity(), "数据访问失败");
            return;
        }
        trackHouseView("新房-点击分享icon", item);
        trackHouseEvent(item, "点击事件_新房逛逛页_分享");
        // Chooses the price label: the average price with '元/㎡' when it is non-zero, otherwise the
        // total price with '万/套', otherwise '售价待定'. For example, an average of '0' with a total of
        // '350' gives '350  万/套', and two zeros give '售价待定'. The unit branch compares references,
        // which works because pricePre holds one of the two original strings. Both values must
        // parse as numbers, or parseDouble throws.
        String price = item.getAveragePrice();
        String totalPrice = item.getTotalPrice();
        String priceDrawable = "";
        String pricePre = price;
        if (Double.parseDouble(pricePre) == 0) {
            pricePre = totalPrice;
        }
        if (Double.parseDouble(pricePre) == 0) {
            priceDrawable = "售价待定";
        } else {
            if (pricePre == price) {
                priceDrawable = pricePre + "  元/㎡";
            } else if (pricePre == totalPrice) {
                priceDrawable = pricePre + "  万/套";
            }
        }

        // The title joins the building name, the district plus address, and the price label with '
        // | '. The remaining arguments are an empty string, the cover image from FindBidewuUtil, a
        // router detail URL tagged with the page name, and the mini-app path from
        // ShareUrlConstants.
        ShareBoardManage.getInstance().showShareBoard(getActivity(), ShareBoardManage.ShareType.MINAPP.name(), item.getBuildingName() + " | " + item.getDistrictName() + " " + item.getBuildingAddress() + " | " +
                priceDrawable, "", FindBidewuUtil.buildCoverImageUrl(item.getBuildingTitleImg()), RouterManager.getInstance().buildHouseDetailUrl(HouseTypeEnum.NEW_HOUSE, item.getBuildingNameId() + "", "新房逛逛页")
                , ShareUrlConstants.getNewHouseDetailUrl(item.getBuildingNameId() + ""));
    }


    @Override
    protected void loadHouseList() {
        // The loading text is set before the null check, so it still reads '正在加载' when no request
        // exists.
        if (emptyDataView != null) {
            emptyDataView.setText("正在加载");
        }
        if (houseRequest == null) {
            return;
        }
        BaseObserver houseListObserver = new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleList((HomePageNewHouseResponseList) data);
            }

            protected void handleList(HomePageNewHouseResponseList homePageHouseResponse) throws Exception {
                // totalNum is overwritten by each response's total, while loadedNum below counts
                // the whole adapter list rather than this page.
                totalNum = homePageHouseResponse.getTotalNum();
                //有数据时展示：1.房源列表不是猜你喜欢。2.是猜你喜欢，且已有房源数据
                if ((homePageHouseResponse.getIsGuess() == 1 && houseDataList != null) || homePageHouseResponse.getIsGuess() == 0) {
                    // A page counts only if the total is positive and the page has items;
                    // otherwise paging ends, or on a first page "无数据" is shown.
                    if (totalNum > 0 && homePageHouseResponse.getData().size() > 0) {
                        // Appends instead of replacing, so each page extends the list. The card is
                        // then read at position across the whole list.
                        adapter.addData(homePageHouseResponse.getData());
                        HomePageNewHouseResponseList.DataBean dataBean = (HomePageNewHouseResponseList.DataBean) adapter.getData().get(position);
                        // Collect state and phone button follow the card shown.
                        collectButton.setSelected(CollectionHouseIdsUtil.getInstance().getNewHouseIds().contains(dataBean.getBuildingNameId()));
                        // An empty sale phone on the current card hides the phone button.
                        agentPhone = "";
                        agentPhone = dataBean.getSaletelphone();
                        if (TextUtils.isEmpty(agentPhone)) {
                            phoneButton.setVisibility(View.GONE);
                        } else {
                            phoneButton.setVisibility(View.VISIBLE);
                        }

                        // Paging ends only when the loaded count equals the total. For example, a
                        // total of 25 loaded as 10, 10 and 5 ends after the third page; otherwise
                        // loadMoreComplete keeps load-more open.
                        loadedNum = adapter.getData().size();
                        if (totalNum == loadedNum) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                        showGuide();
                    } else if (loadedNum > 0) {
                        adapter.loadMoreEnd(false);
                    } else {
                        adapter.setNewData(null);
                        emptyDataView.setText("无数据");
                        adapter.setEmptyView(emptyDataView);
                    }
                } else {
                    // Reached when isGuess is 1 and houseDataList is null, or when isGuess is
                    // neither 0 nor 1. It clears the list and shows '无数据'.
                    adapter.setNewData(null);
                    emptyDataView.setText("无数据");
                    adapter.setEmptyView(emptyDataView);
                }
            }


            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                // Any failure clears every loaded card, not just this page, and uses the error
                // text as the empty view.
                ToastUtil.showToast(getActivity(), apiException.getDisplayMessage());
                adapter.setNewData(null);
                emptyDataView.setText(apiException.getDisplayMessage());
                adapter.setEmptyView(emptyDataView);
            }

            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                // Server code errors run the base handling first, then clear the list and show the
                // server message.
                super.onCodeError(errorBean);
                adapter.setNewData(null);
                emptyDataView.setText(errorBean.message);
                adapter.setEmptyView(emptyDataView);
            }
        };
        // A searchType of 1 uses the stroll endpoint and any other value uses the plain new-house
        // list; both share the observer above.
        if (houseRequest.getSearchType() == 1) {
            requestFactory.fetchNewHouseStroll(houseRequest, houseListObserver);
        } else {
            requestFactory.getNewHouseList(houseRequest, houseListObserver);
        }

    }


    @Override
    protected void collectHouse(Object o, final View view) {
        HomePageNewHouseResponseList.DataBean secondHouseBean = (HomePageNewHouseResponseList.DataBean) o;
        // An id already in the shared set returns without a request, so repeated taps do nothing.
        if (CollectionHouseIdsUtil.getInstance().getNewHouseIds().contains(secondHouseBean.getBuildingNameId())) {
            return;
        }
        trackHouseView("新房-点击收藏icon", secondHouseBean);
        AddCollectEntity addCollectEntity = new AddCollectEntity();
        // Both prices go through Double.valueOf, which throws for non-numeric text; this happens
        // outside the try below.
        addCollectEntity.setAreaName(secondHouseBean.getBuildingAddress())
                .setAveragePrice(Double.valueOf(secondHouseBean.getAveragePrice()))
                .setBuildingId(secondHouseBean.getBuildingNameId()).setBuildingName(secondHouseBean.getBuildingName())
                .setBuildingTitleImg(secondHouseBean.getBuildingTitleImg()).setCityId(CityManager.getInstance().getCityId())
                .setDistrictName(secondHouseBean.getDistrictName()).setHouseMaxArea(secondHouseBean.getHouseMaxArea())
                .setHouseMinArea(secondHouseBean.getHouseMinArea()).setIsActive(secondHouseBean.getIsActive())
                .setTags(secondHouseBean.getBuildingTags()).setTotalPrice(Double.valueOf(secondHouseBean.getTotalPrice()));
        // Room types arrive as comma-separated numbers, and empty pieces are skipped, so '2,,3'
        // becomes [2, 3]. A non-numeric piece aborts the loop and leaves roomType unset.
        try {
            String[] roomStrings = secondHouseBean.getRoomType().split(",");
            ArrayList<Integer> roomList = new ArrayList<>();
            for (String roomNum : roomStrings) {
                if (!TextUtils.isEmpty(roomNum)) {
                    roomList.add(Integer.valueOf(roomNum));
                }
            }
            addCollectEntity.setRoomType(roomList);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Sets a shared static tracking value before the request; any later reader of
        // ZhuGeTrackConstant.defaultValueB sees '收藏'.
        ZhuGeTrackConstant.defaultValueB = "收藏";
        requestFactory.addNewHouseFavorite(addCollectEntity, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleCollectResult((CollectResponseEntity) data);
            }

            protected void handleCollectResult(CollectResponseEntity collectResponseEntity) throws Exception {
                // The server-returned id is added to the shared set. Later contains checks compare
                // against getBuildingNameId, so the two must be the same number for repeat taps to
                // be skipped.
                ToastUtil.showToast(getActivity(), "收藏成功");
                //更新单例收藏id列表、更新房源头部收藏状态
                CollectionHouseIdsUtil.getInstance().getNewHouseIds().add(Integer.valueOf(collectResponseEntity.getId()));
                view.setSelected(true);
            }


            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                super.onCodeError(errorBean);
                ToastUtil.showToast(getActivity(), errorBean.message);
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                // On transport failure only a toast is shown, and the set and button stay
                // unchanged.
                ToastUtil.showToast(getActivity(), apiException.getDisplayMessage());
            }
        });
    }


    @Override
    protected void cancelCollectHouse(Object obj, final View view) {
        HomePageNewHouseResponseList.DataBean dataBean = (HomePageNewHouseResponseList.DataBean) obj;
        // Only ids already in the set proceed. The building id is sent as a string with type 1.
        if (!CollectionHouseIdsUtil.getInstance().getNewHouseIds().contains(dataBean.getBuildingNameId())) {
            return;
        }
        trackHouseView("新房-取消收藏", dataBean);
        CancelCollectEntity entity = new CancelCollectEntity();
        entity.setId(dataBean.getBuildingNameId() + "").setType(1);
        requestFactory.cancelFavorite(entity, new BaseObserver() {
            @Override
            protected void onSuccess(Object data) throws Exception {
                handleCancelResult((CollectResponseEntity) data);
            }

            // remove receives an Integer, so the id is removed as a value, not as a list index;
            // the button is then deselected.
            protected void handleCancelResult(CollectResponseEntity collectResponseEntity) throws Exception {
                //更新单例id列表、更新房源头部收藏状态
                CollectionHouseIdsUtil.getInstance().getNewHouseIds().remove(Integer.valueOf(collectResponseEntity.getId()));
                view.setSelected(false);
            }


            @Override
            protected void onCodeError(CodeErrorBean errorBean) throws Exception {
                super.onCodeError(errorBean);
                ToastUtil.showToast(getActivity(), errorBean.message);
            }

            @Override
            protected void onFailure(ApiException apiException) throws Exception {
                // Any transport failure shows a fixed toast and leaves the id set and button as
                // they were.
                ToastUtil.showToast(getActivity(), "收藏失败");
            }
        });
    }

}
