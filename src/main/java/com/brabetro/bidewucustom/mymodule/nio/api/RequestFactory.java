/*
 * Context-bound helper that fires a few favorite and subscription requests. Each one fetches the
 * shared APIRequest from RetrofitFactory, passes the Observable through
 * Transformer.responseTransformer and subscribes the caller's BaseObserver. Every method starts
 * its request immediately and returns nothing, so results, errors and cancellation all go through
 * the observer.
 */
package com.brabetro.bidewucustom.mymodule.nio.api;

import android.content.Context;
import android.content.ContextWrapper;

import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.mymodule.bean.CancelMyFavoriteBean;
import com.brabetro.bidewucustom.mymodule.bean.MessageBean;
import com.brabetro.bidewucustom.mymodule.bean.MyConcernThemeListBean;
import com.brabetro.bidewucustom.mymodule.bean.mybean.MyFavoriteListBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.commonbusiness.base.util.Transformer;

public class RequestFactory extends ContextWrapper {
    public RequestFactory(Context base) {
        super(base);
    }


    /**
     * 取消收藏的楼盘列表
     *
     * @param cancelMyFavoriteBean
     * @param observer
     */
    public void cancelFavorite(CancelMyFavoriteBean cancelMyFavoriteBean, BaseObserver<MessageBean> observer) {
        // compose turns Retrofit's Observable<Response<MessageBean>> into one that emits
        // MessageBean, matching the observer's type; subscribe(Observer) returns void, so no
        // Disposable comes back here.
        RetrofitFactory.initRetrofit().getApiRequest().cancelFavoriteHouse(cancelMyFavoriteBean)
                .compose(Transformer.responseTransformer())
                .subscribe(observer);
    }

    /**
     * 个人中心查询我的收藏楼盘列表
     *
     * @param pageNum
     * @param observer
     */
    public void fetchFavoriteHouses(int pageNum, BaseObserver<MyFavoriteListBean> observer) {
        // pageNum is a primitive int and goes straight into the pageNum query parameter; for
        // example 1 gives ?pageNum=1.
        RetrofitFactory
                .initRetrofit().getApiRequest().fetchFavoriteHouseList(pageNum)
                .compose(Transformer.responseTransformer())
                .subscribe(observer);
    }

    /**
     * 个人中心我的收藏专题列表
     *
     * @param page
     * @param observer
     */
    public void fetchSubscribeList(int page, BaseObserver<MyConcernThemeListBean> observer) {
        // The int page autoboxes to a non-null Integer, so listSubscribe always sends pageNum.
        RetrofitFactory.initRetrofit().getApiRequest().listSubscribe(page)
                .compose(Transformer.responseTransformer())
                .subscribe(observer);
    }

    /**
     * 删除专题
     *
     * @param id
     * @param observer
     * */
    public void deleteSubscribe(int id, BaseObserver<MessageBean> observer) {
        // The id goes out as the id query parameter, and the observer receives the unwrapped
        // MessageBean or an error.
        RetrofitFactory.initRetrofit().getApiRequest().deleteSubscribe(id)
                .compose(Transformer.responseTransformer())
                .subscribe(observer);
    }
}
