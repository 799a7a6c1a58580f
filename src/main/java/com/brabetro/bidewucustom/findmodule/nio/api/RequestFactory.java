/*
 * Offers one method per search request, and each one forwards its arguments to the APIRequest
 * service shared through RetrofitFactory.initRetrofit(). The caller picks the endpoint by method
 * and supplies the request data. Results and errors reach the caller only through the BaseObserver
 * it passes, since no method returns anything. getRentHouseList is the only method that changes
 * its input before sending; every other method passes its arguments through unchanged. Each call
 * starts an independent request, so calling a method twice sends two requests.
 */
package com.brabetro.bidewucustom.findmodule.nio.api;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.RentHouseResponse;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.SellHouseSearchResponse;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.findmodule.bean.AddCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CancelCollectEntity;
import com.brabetro.bidewucustom.findmodule.bean.CollectResponseEntity;
import com.brabetro.bidewucustom.findmodule.bean.HouseCountEntity;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailBean;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailHouseResponse;
import com.brabetro.bidewucustom.findmodule.bean.PlotDetailRentHouseNumResponse;
import com.brabetro.bidewucustom.findmodule.bean.RentDetailSimilaEntity;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotAroundInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotDetailRentHouseResponse;
import com.brabetro.bidewucustom.findmodule.bean.plotbean.PlotReviewInfoBean;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.KeywordResponseResult;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.SecondAdviseBean;
import com.brabetro.bidewucustom.findmodule.bean.requestResultbean.ThirdAdviseBean;
import com.brabetro.bidewucustom.findmodule.nio.RetrofitFactory;

import java.util.Map;

/**
 * 网络请求 工厂模式
 */

public class RequestFactory extends ContextWrapper {

    public RequestFactory(Context base) {
        super(base);
    }

    /**
     * 二手房列表请求
     */
    public void fetchSellHouses(HouseListRequest request, BaseObserver<SellHouseSearchResponse> observer) {
        // Every fetch uses this chain: the shared service from RetrofitFactory, the endpoint call,
        // the common Transformer.handleResponse() step, then subscribe. Nothing goes out until subscribe.
        // subscribe(Observer) returns nothing, so any cancelling has to go through the observer.
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getSellHouseList(request)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * 租房列表请求
     */
    public void getRentHouseList(HouseListRequest request,BaseObserver<RentHouseResponse> observer) {
        // Only elo and jlo decide whether rentType is kept. TextUtils.isEmpty treats null and ""
        // alike, so elo="x" with jlo=null clears rentType, while elo and jlo both null or empty
        // leave it as set.
        String elo = request.getElo();
        String jlo = request.getJlo();

        //elo、jlo任一不为空时 就没有租房类型的筛选
        if (!TextUtils.isEmpty(elo) || !TextUtils.isEmpty(jlo)) {
            // This writes into the caller's HouseListRequest. The cleared rentType therefore stays
            // on that object after the call, and it is still cleared if the same request object is
            // sent again.
            request.setRentType("");
        }
        // The adjusted request is what gets serialized as the POST body. The clearing above must
        // come before this line, or the old rentType would be sent.
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getRentHouseList(request)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Unlike getRentHouseList, the request is sent unchanged and rentType is never cleared here.
     */
    public void getNewHouseList(HouseListRequest request, BaseObserver<HomePageNewHouseResponseList> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getNewHouseList(request)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * Same body and response type as getNewHouseList, but sent to the stroll path.
     */
    public void fetchNewHouseStroll(HouseListRequest request, BaseObserver<HomePageNewHouseResponseList> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .listNewHouseStroll(request)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * The request is posted as set. Unlike getRentHouseList, no field is cleared when elo or jlo
     * is filled.
     */
    public void fetchPlots(HouseListRequest request, BaseObserver<CommunityListResultBean> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotListByRequirement(request)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * Every map entry becomes a query parameter of the suggestion call. Retrofit rejects null keys
     * or values instead of sending them.
     */
    public void fetchKeywordSuggest(Map<String, String> map, BaseObserver<KeywordResponseResult> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getKeywordSuggest(map)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * keyword is sent as the keyword query. A null keyword is left out of the URL rather than sent
     * as text.
     */
    public void fetchHouseCount(String keyword, BaseObserver<HouseCountEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getHouseCount(keyword)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Calls the hot-plot endpoint getHotPlotByHouseType with the map entries as query parameters,
     * and the reply is parsed into SecondAdviseBean.
     */
    public void requestSecondAdvise(Map<String, String> map, BaseObserver<SecondAdviseBean> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getHotPlotList(map)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Calls the search-tag endpoint selectSearchTagsByCityIdAndType with the map entries as query
     * parameters, and the reply arrives as ThirdAdviseBean.
     */
    public void requestThirdAdvise(Map<String, String> map, BaseObserver<ThirdAdviseBean> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getSearchTags(map)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * The four add-favorite methods all take an AddCollectEntity and reply with
     * CollectResponseEntity. Only the path differs; this one posts to the esf favorite endpoint.
     */
    public void addSellHouseFavorite(AddCollectEntity param,BaseObserver<CollectResponseEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .addSellHouseFavorite(param)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * Same shape as addSellHouseFavorite, but posts to the rent favorite path.
     */
    public void addRentFavorite(AddCollectEntity param,BaseObserver<CollectResponseEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .addRentFavorite(param)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Same shape as the other add-favorite methods, but posts to the plots favorite path.
     */
    public void addPlotFavorite(AddCollectEntity param,BaseObserver<CollectResponseEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .addPlotFavorite(param)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Goes through addNewHouseCollect. That method shares the addNewHouseFavorite path with
     * APIRequest.addFavorite, but it posts an AddCollectEntity and parses the reply as
     * CollectResponseEntity.
     */
    public void addNewHouseFavorite(AddCollectEntity param,BaseObserver<CollectResponseEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .addNewHouseCollect(param)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * APIRequest has two cancelFavorite overloads on one path. The CancelCollectEntity argument
     * selects the overload that replies with CollectResponseEntity rather than
     * ChangeFavoriteResponseBean.
     */
    public void cancelFavorite(CancelCollectEntity param,BaseObserver<CollectResponseEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .cancelFavorite(param)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Posts RentDetailSimilaEntity as the body and reuses RentHouseResponse, the rent list's reply
     * type, so a BaseObserver of that type serves both calls.
     */
    public void fetchSimilarRentHouses(RentDetailSimilaEntity param,BaseObserver<RentHouseResponse> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getSimilarRentHouses(param)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * type is sent as the "type" query and areaId as "districtId". fetchPlotFoldLineByDistrict hits
     * the same endpoint with the same arguments.
     */
    public void getFoldLineInfo(int newcode,int type, String areaId,BaseObserver<JsonArray> observer) {
        // The observer receives the raw Gson JsonArray; no bean mapping happens in this chain.
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotFoldLineInfo(newcode,type,areaId)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * plotId is sent as the plotId query string exactly as given, after URL encoding.
     */
    public void fetchPlotDetail(String plotId,BaseObserver<PlotDetailBean> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotDetail(plotId)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void fetchPlotReviewInfo(String plotId,BaseObserver<PlotReviewInfoBean> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotReviewInfo(plotId)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    public void fetchPlotFoldLineByDistrict(int newcode, int type, String districtId,BaseObserver<JsonArray> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotFoldLineByDistrict(newcode, type,districtId)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }

    /**
     * plotId is an int here, while fetchPlotDetail takes a String. Both produce the same plotId
     * query text, for example 12 and "12".
     */
    public void fetchPlotAroundInfo(int plotId,BaseObserver<PlotAroundInfoBean> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotAroundInfo(plotId)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * The arguments come in the order plotId, pageNum, pageSize, and no room query is sent.
     */
    public void fetchPlotSellHouses(int plotId, int pageNum, int pageSize, BaseObserver<SellHouseSearchResponse> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotSellHouses(plotId,pageNum,pageSize)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * room is a String. Passing null drops the room query, which makes the request identical to
     * fetchPlotSellHouses with the same paging.
     */
    public void fetchPlotSellHousesByRoom(int plotId, String room, int pageNum, int pageSize, BaseObserver<SellHouseSearchResponse> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotSellHousesByRoom(plotId,room,pageNum,pageSize)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Map entries become query parameters of getRentOfPlotByPlotId, and the caller chooses which
     * keys to include.
     */
    public void fetchPlotRentHouses(Map<String,String> map,BaseObserver<PlotDetailRentHouseResponse> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotRentHouses(map)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Despite its name, map is a single String sent as the plotId query of getPlotsEsfList.
     */
    public void fetchPlotSellHouseList(String map,BaseObserver<PlotDetailHouseResponse> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotSellHouseList(map)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }


    /**
     * Here map is again a plot id String; it is sent as plotId to queryRentNumByPlotId, and the
     * reply is parsed into PlotDetailRentHouseNumResponse.
     */
    public void fetchPlotRentHouseCount(String map,BaseObserver<PlotDetailRentHouseNumResponse> observer) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .getPlotRentHouseCount(map)
                .compose(Transformer.handleResponse())
                .subscribe(observer);
    }



}
