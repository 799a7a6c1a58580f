/*
 * Implements the gallery presenter by sending one Retrofit request per user action. Each request
 * is built through RetrofitFactory, passed through applyTransformer from the base presenter, and
 * subscribed with a BaseObserver. On success, the response goes to the matching view callback, but
 * only if a view is still attached when it arrives. Every onFailure body is empty, so the view
 * receives no callback when a request fails. Loading a detail also sends a second, independent
 * read-count request whose result is discarded.
 */
package com.brabetro.bidewucustom.mymodule.presenter;

import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.mymodule.bean.news.MyChannelRequest;
import com.brabetro.bidewucustom.mymodule.bean.news.MyNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.mvputils.BaseMvpFragmentPresenter;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;

public class ImageListPresenterImpl  extends BaseMvpFragmentPresenter<ImageListPresenter.IImageListView> implements ImageListPresenter.IImageListPresnter {

    @Override
    public void loadNewsDetail(String id, Integer channelId) {
        // When no view is attached, both requests are skipped entirely. The favorite methods below
        // behave differently: they send the request anyway and check attachment only on success.
        if (isViewAttached()) {

            //新版新闻详情
            RetrofitFactory.initRetrofit().getApiRequest().getNewsDetail(channelId)
                    .compose(applyTransformer())
                    .subscribe(new BaseObserver<NewsDetailForAppResponse>() {
                        @Override
                        protected void onSuccess(NewsDetailForAppResponse response) throws Exception {
                            // The view can detach while the request is in flight, so attachment is
                            // checked again before getView() is used.
                            if (ImageListPresenterImpl.this.isViewAttached()) {
                                ImageListPresenterImpl.this.getView().showNewsDetail(response);
                            }
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }
                    });

            //点击计数
            RetrofitFactory.initRetrofit().getApiRequest().addRead(channelId)
                .compose(applyTransformer())
                .subscribe(new BaseObserver<Integer>() {
                    // The returned count is ignored. The request exists only for its effect on the
                    // server.
                    @Override
                    protected void onSuccess(Integer t) throws Exception {

                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });

        }
    }

    @Override
    public void addNewsFavorite(MyNewsCollectRequest request) {
        // No attachment check happens before sending, so the request goes out even without a view;
        // only the UI update is gated.
        RetrofitFactory.initRetrofit().getApiRequest().addNewsFavorite(request)
                .compose(applyTransformer())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse t) throws Exception {
                        // If the view detached meanwhile, the result is dropped silently, although
                        // the server change has already happened.
                        if (ImageListPresenterImpl.this.isViewAttached()) {
                            ImageListPresenterImpl.this.getView().showNewsFavoriteAdded(t);
                        }
                    }

                    // A failed request ends here, and the view is never told that the favorite
                    // state did not change.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }


    @Override
    public void removeNewsFavorite(MyNewsCollectRequest request) {
        // This follows the same pattern as addNewsFavorite; only the endpoint and the view
        // callback differ.
        RetrofitFactory.initRetrofit().getApiRequest().deleteNewsFavorite(request)
                .compose(applyTransformer())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse t) throws Exception {
                        if (ImageListPresenterImpl.this.isViewAttached()) {
                            ImageListPresenterImpl.this.getView().showNewsFavoriteRemoved(t);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    @Override
    public void addChannelFavorite(MyChannelRequest request) {
        // Channel favorites follow the news-favorite pattern, with MyChannelRequest as the body.
        RetrofitFactory.initRetrofit().getApiRequest().addChannelFavorite(request)
                .compose(applyTransformer())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse t) throws Exception {
                        if (ImageListPresenterImpl.this.isViewAttached()) {
                            ImageListPresenterImpl.this.getView().showChannelFavoriteAdded(t);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }

    @Override
    public void removeChannelFavorite(MyChannelRequest request) {
        // On success this reports to showChannelFavoriteRemoved; failures are dropped like the
        // others.
        RetrofitFactory.initRetrofit().getApiRequest().deleteChannelFavorite(request)
                .compose(applyTransformer())
                .subscribe(new BaseObserver<ChangeFavoriteResponse>() {
                    @Override
                    protected void onSuccess(ChangeFavoriteResponse t) throws Exception {
                        if (ImageListPresenterImpl.this.isViewAttached()) {
                            ImageListPresenterImpl.this.getView().showChannelFavoriteRemoved(t);
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }


}
