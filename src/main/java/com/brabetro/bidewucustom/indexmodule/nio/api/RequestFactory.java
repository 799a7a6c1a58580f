/*
 * Gives screens one-call wrappers around APIRequest. Each method fetches the shared client through
 * RetrofitFactory.initRetrofit, calls one endpoint, passes the result through
 * Transformer.handleResponse and subscribes the caller's BaseObserver. Results and errors reach
 * the caller only through that observer, since the methods return nothing and keep no fields of
 * their own. Several methods take a full PrivateCustomizeRequest and send only one nested bean
 * from it. The news and topic calls add the current city id from CityManager themselves.
 */
package com.brabetro.bidewucustom.indexmodule.nio.api;

import android.content.Context;
import android.content.ContextWrapper;

import com.brabetro.bidewucustom.commonbusiness.base.util.CityManager;
import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.PrivateCustomizeRequest;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;
import com.brabetro.bidewucustom.indexmodule.bean.NewHouseHomeBean;
import com.brabetro.bidewucustom.indexmodule.bean.PrivateCustomizeHomeRequest;
import com.brabetro.bidewucustom.indexmodule.bean.ReponseFilterNum;
import com.brabetro.bidewucustom.indexmodule.bean.customize.AddSubscribeReq;
import com.brabetro.bidewucustom.indexmodule.bean.customize.AddSubscribeRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.CityTopSRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewHouseRecommentEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.NewsListRefreshRes;
import com.brabetro.bidewucustom.indexmodule.bean.customize.PlotDetailsFewDoListEntity;
import com.brabetro.bidewucustom.indexmodule.bean.customize.RecommendTopicDomain;
import com.brabetro.bidewucustom.indexmodule.bean.customize.SaveReportRes;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.HomePagerNewHouseResList;
import com.brabetro.bidewucustom.indexmodule.bean.newhousehome.NewHouseHomeTypeList;
import com.brabetro.bidewucustom.indexmodule.nio.RetrofitFactory;

import java.util.Map;

public class RequestFactory extends ContextWrapper {


    public RequestFactory(Context base) {
        super(base);
    }

    /**
     * initRetrofit only builds the client on its first call and returns the cached instance
     * afterwards. Only the nested bean from getRecommendEsBean is posted, not the whole request.
     * The compose step turns the Response stream into one that a BaseObserver of the body type
     * accepts. subscribe(Observer) hands back no Disposable, so cancelling is left to the
     * observer.
     */
    public void loadRecommendSellHouses(PrivateCustomizeRequest req, BaseObserver<SellHouseSearchResponse> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().queryRecommendSecondHouses(req.getRecommendEsBean())
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * The caller already supplies the nested GetRecommendTopic body, so nothing has to be
     * extracted here.
     */
    public void loadRecommendTopics(PrivateCustomizeRequest.GetRecommendTopic getRecommendTopic, BaseObserver<RecommendTopicDomain> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().queryRecommendTopics(getRecommendTopic)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void loadRecommendPlots(PrivateCustomizeRequest.GetPlotByRecommendCondition recommendCondition, BaseObserver<PlotDetailsFewDoListEntity> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().queryRecommendPlots(recommendCondition)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * The map is turned into query parameters as given, so it must not contain null keys or
     * values.
     */
    public void loadCustomNewHouses(Map<String,Object> queryMap, BaseObserver<NewHouseRecommentEntity> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getCustomNewHouseRecommend(queryMap)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * Despite the parameter name, a full PrivateCustomizeRequest comes in, and only its
     * getRentByUserFavoriteBean part is posted.
     */
    public void requestRentHouseList(PrivateCustomizeRequest getRentByUserFavorite, BaseObserver<RentHouseResponse> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().queryRentByUserFavorite(getRentByUserFavorite.getRentByUserFavoriteBean())
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * Same pattern as requestRentHouseList: only the getSaveHomePageReportBean part of the request
     * is sent.
     */
    public void saveHomePageReport(PrivateCustomizeRequest saveHomePageReport, BaseObserver<SaveReportRes> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().saveHomePageReport(saveHomePageReport.getSaveHomePageReportBean())
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void saveSubscribe(AddSubscribeReq req, BaseObserver<AddSubscribeRes> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().saveTopicSubscribe(req)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void deleteSubscribe(String id, BaseObserver<BaseEntity> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().deleteSubscribe(id)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * This method and loadHomeCustomCondition post to the same path with different body classes,
     * and both deliver a ReponseFilterNum.
     */
    public void loadCustomCondition(PrivateCustomizeRequest getCustomCondition, BaseObserver<ReponseFilterNum> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getCustomCondition(getCustomCondition)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void loadHomeCustomCondition(PrivateCustomizeHomeRequest homeRequest, BaseObserver<ReponseFilterNum> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getHomeCustomCondition(homeRequest)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * ids is passed through as a single query value; the caller decides how several ids are joined
     * into it.
     */
    public void loadNewHouseByIds(String ids, BaseObserver<HomePagerNewHouseResList> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getAdRecommendNewHouses(ids)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * Retrofit drops any null argument from the query string, so unset filters can be passed as
     * null.
     */
    public void loadRecommendNewHouses(String newHouseIds, String districtId, String avgPrice, String totalPrice, BaseObserver<NewHouseHomeTypeList> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getRecommendNewHouses(newHouseIds,districtId,avgPrice,totalPrice)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void loadNewHouseIndex(BaseObserver<NewHouseHomeBean> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getNewHouseIndex()
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * The city is read from CityManager at call time, so a city switch applies to the next
     * request. Concatenating with an empty string turns the id into text, for example 12 becomes
     * "12".
     */
    public void getCustomizeNews(String districtIds, BaseObserver<NewsListRefreshRes> observer) {
        RetrofitFactory.initRetrofit().getApiRequest().getCustomerNews(""+CityManager.getInstance().getCityId(),districtIds)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void getCityTopics(BaseObserver<CityTopSRes> observer) {
        // Same per-call city lookup as getCustomizeNews.
        RetrofitFactory.initRetrofit().getApiRequest().getCityTopics(""+CityManager.getInstance().getCityId())
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }
}
