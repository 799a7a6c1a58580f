/*
 * Runs each presenter request as an API call and sends the reply back to the view. Each call
 * returns a stream that is composed with applyTransformer and subscribed with an anonymous
 * BaseObserver. Its onSuccess casts the untyped value to the expected response type and passes it
 * to a small helper, which forwards it to the matching view callback. onFailure does nothing in
 * any of the observers, so a failed call produces no view callback. The presenter has no fields of
 * its own, and the callbacks read nothing but the attached view from BaseMvpFragmentPresenter.
 */
package com.brabetro.bidewucustom.lookmodule.presenter;

import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.mvputils.BaseMvpFragmentPresenter;
import com.brabetro.bidewucustom.lookmodule.nio.RetrofitFactory;

/**
 * Every request builds its client with RetrofitFactory.initRetrofit() and applies
 * applyTransformer(). Results reach the view only if it is attached when they arrive, so a detached
 * view never receives a late response.
 */
public class ImageListPresenterImpl extends BaseMvpFragmentPresenter<ImageListPresenter.IImageListView> implements ImageListPresenter.IImageListPresnter {
    /**
     * This check controls whether anything is sent: with no view attached, neither the detail
     * request nor the read-count request is made. When a view is attached, the same newsId is
     * passed to both calls.
     */
    @Override
    public void loadNewsDetail(String url,Integer newsId) {
        if (isViewAttached()){
            RetrofitFactory.initRetrofit()
                    .getApiRequest()
                    .getNewsDetail(newsId)
                    .compose(applyTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object value) throws Exception {
                            // The cast assumes getNewsDetail emits a NewsDetailForAppResponse; any
                            // other type throws ClassCastException here, before the view is
                            // touched.
                            showNewsDetail((NewsDetailForAppResponse) value);
                        }

                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }

                        protected void  showNewsDetail(NewsDetailForAppResponse newsDetailForAppResponse) throws Exception {
                            // Checked again because the reply arrives later, and the view may have
                            // detached after the check at the start of loadNewsDetail.
                            if(ImageListPresenterImpl.this.isViewAttached()){
                                ImageListPresenterImpl.this.getView().initNewDetailInfoView(newsDetailForAppResponse);
                            }
                        }

                    });
            //资讯阅读量
            RetrofitFactory.initRetrofit()
                    .getApiRequest()
                    .addRead(newsId)
                    .compose(applyTransformer())
                    .subscribe(new BaseObserver() {
                        @Override
                        protected void onSuccess(Object value) throws Exception {
                            // The addRead reply must be an Integer, or this cast throws
                            // ClassCastException.
                            handleResult((Integer) value);
                        }
                        @Override
                        protected void onFailure(ApiException e) throws Exception {

                        }

                        protected void   handleResult(Integer  readCount) throws Exception {
                        }

                    });

        }
    }

    /**
     * Unlike loadNewsDetail, this sends the request whether or not a view is attached; attachment
     * is checked only when the reply is delivered.
     */
    @Override
    public void addNewsFavorite2(LookNewsCollectRequest addNewsFavoriteRequest) {

        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .addNewsFavorite(addNewsFavoriteRequest)
                .compose(applyTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object value) throws Exception {
                        handleFavoriteResponse((ChangeFavoriteResponse) value);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }

                    protected void  handleFavoriteResponse(ChangeFavoriteResponse  changeFavoriteResponse) throws Exception {
                        // Checked at delivery time, so a view that detached while the request was
                        // in flight is skipped instead of called.
                        if(ImageListPresenterImpl.this.isViewAttached()){
                            ImageListPresenterImpl.this.getView().addNewsFavorite(changeFavoriteResponse);
                        }
                    }

                });
    }

    /**
     * Same flow as addNewsFavorite2 with the same request type, but the reply goes to the view's
     * deletseNewsFavorite callback.
     */
    @Override
    public void deleteNewsFavorite(LookNewsCollectRequest deleteNewsFavoriteRequest) {
        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .deleteNewsFavorite(deleteNewsFavoriteRequest)
                .compose(applyTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object value) throws Exception {
                        handleFavoriteResponse((ChangeFavoriteResponse) value);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }

                    protected void  handleFavoriteResponse(ChangeFavoriteResponse   changeFavoriteResponse) throws Exception {
                        if(ImageListPresenterImpl.this.isViewAttached()){
                            ImageListPresenterImpl.this.getView().deletseNewsFavorite(changeFavoriteResponse);
                        }
                    }

                });
    }

    /**
     * Same flow for channel favorites, taking a LookChannelRequest; a successful reply goes to
     * addChannelFavorite, and the request is sent even when no view is attached.
     */
    @Override
    public void addChannelFavorite2(LookChannelRequest addChannelFavoriteRequest) {

        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .addChannelFavorite(addChannelFavoriteRequest)
                .compose(applyTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object value) throws Exception {
                        handleFavoriteResponse((ChangeFavoriteResponse) value);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }

                    protected void  handleFavoriteResponse(ChangeFavoriteResponse  changeFavoriteResponse) throws Exception {
                        if(ImageListPresenterImpl.this.isViewAttached()){
                            ImageListPresenterImpl.this.getView().addChannelFavorite(changeFavoriteResponse);
                        }
                    }

                });
    }

    /**
     * The removal counterpart of addChannelFavorite2; the reply reaches deleteChannelFavorite only
     * if a view is attached when it arrives.
     */
    @Override
    public void deleteChannelFavorite2(LookChannelRequest deleteChannelFavoriteRequest) {

        RetrofitFactory.initRetrofit()
                .getApiRequest()
                .deleteChannelFavorite(deleteChannelFavoriteRequest)
                .compose(applyTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    protected void onSuccess(Object value) throws Exception {
                        handleFavoriteResponse((ChangeFavoriteResponse) value);
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }

                    protected void  handleFavoriteResponse(ChangeFavoriteResponse changeFavoriteResponse) throws Exception {
                        if(ImageListPresenterImpl.this.isViewAttached()){
                            ImageListPresenterImpl.this.getView().deleteChannelFavorite(changeFavoriteResponse);
                        }
                    }

                });
    }
}
