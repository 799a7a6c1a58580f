package com.brabetro.bidewucustom.commonbusiness.base.util;

import com.brabetro.bidewucustom.commonbusiness.data.bean.ad.AdEntity;
import com.brabetro.bidewucustom.commonbusiness.network.http.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;

import java.util.Map;

/**
 * Loads the content of an ad position (banners, search hints, list headers) for the screens that
 * show ads.
 */
public class AdDataManager {

    private static AdDataManager instance;

    private AdDataManager() {
    }

    public static AdDataManager getInstance() {
        if (instance == null) {
            instance = new AdDataManager();
        }
        return instance;
    }

    /** params: positionId (and cityId where the screen sends it); the observer gets the AdEntity. */
    public void loadAd(Map<String, String> params, BaseObserver<AdEntity> observer) {
        RetrofitFactory.initRetrofit()
                .getApiFunction()
                .queryAd(params)
                .compose(Transformer.<retrofit2.Response<AdEntity>>handleResponse())
                .subscribe(observer);
    }
}
