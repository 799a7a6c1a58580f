/*
 * Groups the MVP contract of the image list screen. The presenter interface declares five
 * requests: load news detail, add or remove a news favorite, and add or remove a channel favorite;
 * the view interface declares one callback for each, taking the matching response type.
 */
package com.brabetro.bidewucustom.mymodule.bean.news;

import com.brabetro.bidewucustom.lookmodule.bean.ChangeFavoriteResponse;
import com.brabetro.bidewucustom.lookmodule.bean.NewsDetailForAppResponse;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpFragementPresenter;
import com.brabetro.bidewucustom.mymodule.mvputils.MvpView;

public class ImageListPresenter {
    public interface IImageListPresnter extends MvpFragementPresenter<IImageListView> {
        void getNewDetailInfo(String type, Integer newId);

        void deletesNewsFavoriteRequest(MyNewsCollectRequest request);

        void addNewsFavoriteRequest(MyNewsCollectRequest request);


        /**
         * Channel calls take a list of topic ids, so several topics can go in one request.
         */
        void addChannelFavorite(MyChannelRequest request);

        void deleteChannelFavorite(MyChannelRequest request);
    }

    public interface IImageListView extends MvpView {
        void initNewDetailInfoView(NewsDetailForAppResponse newsDetailForAppResponse);

        void deletseNewsFavorite(ChangeFavoriteResponse newsFavoriteResponse);

        void addNewsFavorite(ChangeFavoriteResponse addNewsFavoriteResponse);

        void addChannelFavorite(ChangeFavoriteResponse addChannelFavoriteResponse);

        void deleteChannelFavorite(ChangeFavoriteResponse deleteChannelFavoriteResponse);
    }

}
