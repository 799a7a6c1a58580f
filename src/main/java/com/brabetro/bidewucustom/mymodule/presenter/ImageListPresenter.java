/*
 * Declares the MVP contract for the image-gallery detail screen: the presenter interface takes
 * user actions (loading a news detail and adding or removing news and channel favorites), and the
 * view interface receives each server response. Each presenter action has a matching show callback
 * on the view.
 */
package com.brabetro.bidewucustom.mymodule.presenter;

import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.mymodule.bean.news.MyChannelRequest;
import com.brabetro.bidewucustom.mymodule.bean.news.MyNewsCollectRequest;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpFragementPresenter;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpView;

/**
 * 图集详情
 */

public class ImageListPresenter {

    /**
     * Each callback receives the response object unchanged, so the view decides what to show from
     * it.
     */
    public interface IImageListView extends MvpView {

        //新闻详情
        void showNewsDetail(NewsDetailForAppResponse response);

        //新闻收藏
        void showNewsFavoriteAdded(ChangeFavoriteResponse response);
        /**
         * Added and removed results arrive through separate callbacks, even though both carry a
         * ChangeFavoriteResponse.
         */
        void showNewsFavoriteRemoved(ChangeFavoriteResponse response);

        //媒体收藏
        void showChannelFavoriteAdded(ChangeFavoriteResponse response);
        void showChannelFavoriteRemoved(ChangeFavoriteResponse response);
    }

    /**
     * Bound to IImageListView through the generic parameter, so an implementation can reach these
     * callbacks only through that view type.
     */
    public interface IImageListPresnter extends MvpFragementPresenter<IImageListView> {

        //新闻详情
        void loadNewsDetail(String id, Integer channelId);

        //收藏文章
        void addNewsFavorite(MyNewsCollectRequest request);
        /**
         * Takes the same request type as addNewsFavorite; only the method chosen decides whether
         * the favorite is added or removed.
         */
        void removeNewsFavorite(MyNewsCollectRequest request);

        //收藏媒体
        void addChannelFavorite(MyChannelRequest request);
        /**
         * Channel favorites use MyChannelRequest, separate from the news request type.
         */
        void removeChannelFavorite(MyChannelRequest request);

    }


}
