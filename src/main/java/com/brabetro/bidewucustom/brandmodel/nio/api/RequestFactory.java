/*
 * Wraps each brand endpoint in a fire-and-forget call. It fetches the shared APIRequest through
 * RetrofitFactory.initRetrofit(), applies Transformer.handleResponse() to the Observable, and
 * subscribes the caller's BaseObserver, which receives the result or the error. Extending
 * ContextWrapper only carries a Context, and no method in this class reads it. The paged loaders
 * fix pageSize at 10 and pass the caller's page through unchanged.
 */
package com.brabetro.bidewucustom.brandmodel.nio.api;

import android.content.Context;
import android.content.ContextWrapper;

import com.brabetro.bidewucustom.brandmodel.bean.BrandFavoriteBean;
import com.brabetro.bidewucustom.brandmodel.bean.BrandInfoBean;
import com.brabetro.bidewucustom.brandmodel.bean.DynamicBean;
import com.brabetro.bidewucustom.brandmodel.nio.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.CommunityListResultBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HomePageNewHouseResponseList;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;

public class RequestFactory extends ContextWrapper {

    public RequestFactory(Context base) {
        super(base);
    }

    /**
     * The brandHallId argument is sent as the brandHallId query value.
     */
    public void loadBrandInfo(String brandHallId,BaseObserver<BrandInfoBean> baseObserver){
        // The request goes out only at subscribe. subscribe(Observer) returns nothing, so any
        // cancelling has to use the Disposable the observer receives.
        RetrofitFactory.initRetrofit().getApiRequest().getBrandInfo(brandHallId)
                .compose(Transformer.handleResponse())
                .subscribe(baseObserver);
    }

    /**
     * This adds the hall to favourites. The observer gets whatever handleResponse emits for the
     * BrandFavoriteBean response.
     */
    public void addFavoriteBrand(String brandHallId,BaseObserver<BrandFavoriteBean> baseObserver){
        RetrofitFactory.initRetrofit().getApiRequest().createFavoriteBrand(brandHallId)
                .compose(Transformer.handleResponse())
                .subscribe(baseObserver);
    }

    /**
     * This is the mirror of addFavoriteBrand and hits the delete path with the same brandHallId
     * query.
     */
    public void removeFavoriteBrand(String brandHallId,BaseObserver<BrandFavoriteBean> baseObserver){
        RetrofitFactory.initRetrofit().getApiRequest().deleteFavoriteBrand(brandHallId)
                .compose(Transformer.handleResponse())
                .subscribe(baseObserver);
    }

    public void loadNewHouses(String brandHallId, int page, BaseObserver<HomePageNewHouseResponseList> baseObserver){
        // pageSize is always 10. page is forwarded as pageNum with no check on zero or negative
        // values.
        RetrofitFactory.initRetrofit().getApiRequest().getBrandNewHouses(brandHallId, page, 10)
                .compose(Transformer.handleResponse())
                .subscribe(baseObserver);
    }

    public void loadBrandNews(String brandHallId, int page, BaseObserver<DynamicBean> baseObserver){
        // The int page is autoboxed, so it is never null and both paging values always appear in
        // the query.
        RetrofitFactory.initRetrofit().getApiRequest().getBrandNews(brandHallId,page,10)
                .compose(Transformer.handleResponse())
                .subscribe(baseObserver);
    }

    public void loadBrandPlots(String id, int page, BaseObserver<CommunityListResultBean> baseObserver){
        // id is sent under the brandHallId query name, the same as the other loaders.
        RetrofitFactory.initRetrofit().getApiRequest().getBrandPlots(id,page,10)
                .compose(Transformer.handleResponse())
                .subscribe(baseObserver);
    }
}
