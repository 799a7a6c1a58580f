/*
 * Holds one row of a multi-type list: an item type that a MultiItemEntity adapter reads to choose
 * the row layout, plus the request inputs, header data, sale-listing or rent-listing payload and
 * view that such a row may need. Every setter returns the same instance, so a row can be built in
 * one chained expression. Nothing ties fields to types, so callers must fill the fields their
 * chosen type reads and may leave the rest null.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentDetailsListEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseEntity;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.indexmodule.view.customize.BaseCustomizeView;

import java.util.Map;

public class PrivateCustomizeEntity implements MultiItemEntity {
    /**
     * Possible itemType values; 10 is taken by BOTTOMLINE, so the head numbering jumps from 9 to
     * 11, and any new type must avoid every value listed here because rows are told apart by this
     * integer alone.
     */
    public static final int CUSTOMIZEHEAD1 = 1;
    public static final int CUSTOMIZEHEAD2 = 2;
    public static final int CUSTOMIZEHEAD3 = 3;
    public static final int CUSTOMIZEHEAD4 = 4;
    public static final int CUSTOMIZEHEAD5 = 5;
    public static final int CUSTOMIZEHEAD6 = 6;
    public static final int CUSTOMIZEHEAD7 = 7;
    public static final int CUSTOMIZEHEAD8 = 8;
    public static final int CUSTOMIZEHEAD9 = 9;
    public static final int CUSTOMIZEHEAD11 = 11;
    public static final int CUSTOMIZEHEAD12 = 12;
    public static final int BOTTOMLINE = 10;



    /**
     * 当前data的itemtype
     * 默认值是1
     */
    private int itemType = CUSTOMIZEHEAD1;
    /**
     * Stays false unless setRentType is called, so a row built without it reads as not a rent row.
     */
    private boolean isRentType = false;//是否是租房类型
    private BaseCustomizeView mBaseCustomizeView;
    /**
     * Free-form inputs keyed by string; values can be of any type, so readers must cast them.
     */
    private Map<String, Object> getCustomNewHouseRecommend;//请求入参
    private PrivateCustomizeRequest.GetPlotByRecommendCondition getPlotByRecommendCondition;//请求入参
    private PrivateCustomizeRequest.GetRecommendTopic getRecommendTopic;//请求入参
    private PrivateCustomizeRequest mPrivateCustomizeRequest;//我的私人订制header数据
    private SellHouseEntity mSellHouseEntity;//二手房订制列表
    private RentDetailsListEntity mDetailsListEntity;//租房订制列表
    /**
     * Defaults to false; only setResetRedfresh changes it.
     */
    private boolean isResetRedfresh = false;//是否是重置刷新


    public BaseCustomizeView getmBaseCustomizeView() {
        return mBaseCustomizeView;
    }

    /**
     * Stores the view reference as given and returns this for chaining.
     */
    public PrivateCustomizeEntity setmBaseCustomizeView(BaseCustomizeView mBaseCustomizeView) {
        this.mBaseCustomizeView = mBaseCustomizeView;
        return this;
    }

    /**
     * Returns whatever setItemType stored last, or CUSTOMIZEHEAD1 if it was never called.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * No range check is done, so a value outside the constants above reaches the adapter
     * unchanged.
     */
    public PrivateCustomizeEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public PrivateCustomizeEntity setRentType(boolean rentType) {
        isRentType = rentType;
        return this;
    }

    public boolean isResetRedfresh() {
        return isResetRedfresh;
    }

    public PrivateCustomizeEntity setResetRedfresh(boolean resetRedfresh) {
        isResetRedfresh = resetRedfresh;
        return this;
    }

    public boolean isRentType() {
        return isRentType;
    }

    public Map<String, Object> getGetCustomNewHouseRecommend() {
        return getCustomNewHouseRecommend;
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map are seen
     * through getGetCustomNewHouseRecommend.
     */
    public PrivateCustomizeEntity setGetCustomNewHouseRecommend(Map<String, Object> getCustomNewHouseRecommend) {
        this.getCustomNewHouseRecommend = getCustomNewHouseRecommend;
        return this;
    }

    public PrivateCustomizeRequest.GetPlotByRecommendCondition getGetPlotByRecommendCondition() {
        return getPlotByRecommendCondition;
    }

    public PrivateCustomizeEntity setGetPlotByRecommendCondition(PrivateCustomizeRequest.GetPlotByRecommendCondition getPlotByRecommendCondition) {
        this.getPlotByRecommendCondition = getPlotByRecommendCondition;
        return this;
    }

    public PrivateCustomizeRequest.GetRecommendTopic getGetRecommendTopic() {
        return getRecommendTopic;
    }

    public PrivateCustomizeEntity setGetRecommendTopic(PrivateCustomizeRequest.GetRecommendTopic getRecommendTopic) {
        this.getRecommendTopic = getRecommendTopic;
        return this;
    }

    public PrivateCustomizeRequest getPrivateCustomizeRequest() {
        return mPrivateCustomizeRequest;
    }

    public PrivateCustomizeEntity setPrivateCustomizeRequest(PrivateCustomizeRequest privateCustomizeRequest) {
        mPrivateCustomizeRequest = privateCustomizeRequest;
        return this;
    }

    public SellHouseEntity getSellHouseEntity() {
        return mSellHouseEntity;
    }

    public PrivateCustomizeEntity setSellHouseEntity(SellHouseEntity sellHouseEntity) {
        mSellHouseEntity = sellHouseEntity;
        return this;
    }

    public RentDetailsListEntity getDetailsListEntity() {
        return mDetailsListEntity;
    }

    public PrivateCustomizeEntity setDetailsListEntity(RentDetailsListEntity detailsListEntity) {
        mDetailsListEntity = detailsListEntity;
        return this;
    }
}
