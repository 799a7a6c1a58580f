/*
 * Defines the presenter and view contract for a news screen: the presenter takes requests to load
 * a news detail and to add or remove news and channel favorites, and the view gets each outcome
 * through its own callback. In ImageListPresenterImpl, loadNewsDetail ends in
 * initNewDetailInfoView, addNewsFavorite2 in addNewsFavorite, deleteNewsFavorite in
 * deletseNewsFavorite, addChannelFavorite2 in addChannelFavorite and deleteChannelFavorite2 in
 * deleteChannelFavorite.
 */
package com.brabetro.bidewucustom.lookmodule.presenter;

import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.LookChannelRequest;
import com.brabetro.bidewucustom.lookmodule.bean.LookNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpFragementPresenter;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpView;

/**
 * Serves only as a container for the two nested interfaces and declares no fields or methods of
 * its own.
 */
public class ImageListPresenter {
    /**
     * Binding the view type to IImageListView lets the base presenter return a view that has every
     * result callback declared below.
     */
    public interface IImageListPresnter extends MvpFragementPresenter<IImageListView>{
        /**
         * 加载新闻的头部显示详情信息及添加阅读量
         */
        void  loadNewsDetail(String url,Integer newsId);
        /**
         * 加载新闻收藏
         * @param addNewsFavoriteRequest
         */
        void  addNewsFavorite2(LookNewsCollectRequest addNewsFavoriteRequest);
        /**
         * 加载  取消新闻收藏
         * @param deleteNewsFavoriteRequest
         */
        void  deleteNewsFavorite(LookNewsCollectRequest deleteNewsFavoriteRequest);
        /**
         * 加载  首页收藏
         * @param addChannelFavoriteRequest
         */
        void  addChannelFavorite2(LookChannelRequest addChannelFavoriteRequest);
        /**
         * 加载  首页取消收藏
         * @param deleteChannelFavoriteRequest
         */
        void deleteChannelFavorite2(LookChannelRequest deleteChannelFavoriteRequest);

    }

    public interface  IImageListView extends MvpView{

        /**
         * Receives the news detail that loadNewsDetail fetched; the implementation calls it only
         * while the view is attached.
         */
        void  initNewDetailInfoView(NewsDetailForAppResponse newsDetailForAppResponse);

        /**
         * 新闻收藏结果
         * @param addNewsFavoriteResponse
         */
        void  addNewsFavorite(ChangeFavoriteResponse addNewsFavoriteResponse);

        /**
         * 加载  取消新闻收藏
         * @param deleteNewsFavoriteResponse
         */
        void  deletseNewsFavorite(ChangeFavoriteResponse deleteNewsFavoriteResponse);

        /**
         * 首页收藏结果
         * @param addChannelFavoriteResponse
         */
        void  addChannelFavorite(ChangeFavoriteResponse addChannelFavoriteResponse);

        /**
         * 加载  首页取消收藏
         * @param deleteChannelFavoriteResponse
         */
        void  deleteChannelFavorite(ChangeFavoriteResponse deleteChannelFavoriteResponse);

    }


}
