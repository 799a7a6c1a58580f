/*
 * Keeps one process-wide copy of the ids the user has collected, split into new houses, plots,
 * rent listings and sell listings. getCollections stores a listener and starts a request;
 * refreshCollections repeats the request. Each success replaces the cached entity and then
 * notifies the stored listener. The getters read the cached entity.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import com.brabetro.bidewucustom.commonbusiness.data.bean.CollectIdListEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Caches the user's collected house ids from one network request. Until a response arrives, or
 * after clear(), the getters return new empty lists.
 */
public class CollectionHouseIdsUtil {
    private static CollectionHouseIdsUtil instance;
    private CollectIdListEntity collectIdList;
    public static CollectionHouseIdsUtil getInstance(){
        if(instance == null){
            instance = new CollectionHouseIdsUtil();
        }
        return instance;
    }

    private GetCollectionsSuccess callback;
    private CollectionHouseIdsUtil(){
        super();
    }

    public void getCollections(GetCollectionsSuccess callback){
        // The listener is stored before the request, so it is also called on each later
        // refreshCollections success until another getCollections call replaces it.
        this.callback = callback;
        refreshCollections();
    }

    public void refreshCollections(){
        RetrofitFactory.initRetrofit()
                .getApiFunction()
                .request()
                .compose(Transformer.switchSchedulers())
                .subscribe(new BaseObserver<CollectIdListEntity>() {
                    @Override
                    protected void onSuccess(CollectIdListEntity collectIdListEntity) throws Exception {
                        handleResult(collectIdListEntity);
                    }

                    protected void handleResult(CollectIdListEntity collectIdListEntity) throws Exception {
                        // The cache is replaced before the listener runs, so a listener that calls
                        // the getters sees the new ids.
                        collectIdList = collectIdListEntity;
                        if(callback != null){
                            callback.onSuccess(collectIdListEntity);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    public interface GetCollectionsSuccess{
        void onSuccess(CollectIdListEntity collectIdListEntity);
    }

    /**
     * Returns a new empty list when nothing is cached, so callers can iterate without a null
     * check.
     */
    public List<Integer> getNewHouseIds(){
        if(collectIdList != null){
            return collectIdList.getNewHouseIds();
        } else {
            return new ArrayList<>();
        }
    }

    public List<Integer> getPlotIds(){
        if(collectIdList != null){
            return collectIdList.getPlotIds();
        } else {
            return new ArrayList<>();
        }
    }

    public List<String> getRentHouseIds(){
        if(collectIdList != null){
            return collectIdList.getRentHouseIds();
        } else {
            return new ArrayList<>();
        }
    }

    public List<String> getSellHouseIds(){
        if(collectIdList != null){
            return collectIdList.getSellHouseIds();
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Returns this for chaining, for example clear().getCollections(cb). The stored callback is
     * kept.
     */
    public CollectionHouseIdsUtil clear(){
        collectIdList = null;
        return this;
    }

    public CollectIdListEntity getCollectIdList(){
        return collectIdList;
    }
}
