/*
 * Fetches one page of push messages, ten per page, and turns each item into a time row plus a
 * message row for the list view. loadNewsList returns without making a request when no view is
 * attached. The response passes through applySchedulers, then handleNoticeList parses each item's
 * JSON content and passes the new rows to onBindListView. Request errors go to the view's onError.
 */
package com.brabetro.bidewucustom.immodule.presenter;

import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseTimeBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeBean;
import com.brabetro.bidewucustom.immodule.bean.notice.MsgNoticeListBean;
import com.brabetro.bidewucustom.immodule.mvputils.BaseMvpPresenter;
import com.brabetro.bidewucustom.immodule.nio.RetrofitFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息详情的接口实现类
 *
 */

public class NewsListPresenterImpl extends BaseMvpPresenter<NewsListPresenter.INewsListView> implements NewsListPresenter.INewsListPresnter {

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void loadNewsList(final int pageNum,final  List<MsgBaseBean> dataList) {
        // Checking before the request avoids a network call for a detached view; each callback
        // checks again because the view can detach while the request is in flight.
        if (!isViewAttached())
            return;
        RetrofitFactory.initRetrofit().getApiRequest()
                .getAppPushList(pageNum, 10)
                .compose(applySchedulers())
                .subscribe(new BaseObserver<MsgNoticeListBean>() {

                    @Override
                    protected void onSuccess(MsgNoticeListBean response) throws Exception {
                      handleNoticeList(response);
                    }

                    /**
                     * 处理消息详情的数据
                     * @param response
                     */
                    protected void handleNoticeList(MsgNoticeListBean response)throws Exception{
                        ArrayList<MsgBaseBean> data = new ArrayList<>();
                        // Page 1 means a refresh, so the caller's list is emptied; later pages
                        // leave it as it is. The new rows are passed only to the view, never added
                        // to dataList here.
                        if(pageNum==1){
                            dataList.clear();
                        }
                        for (MsgNoticeListBean.DataBean dataBean : response.getData()) {
                            // Each item carries a JSON string. When it parses to a non-null
                            // notice, a time row with its push time goes in first, so 3 parsed
                            // items give 6 rows.
                            MsgNoticeBean msgNoticeBean = GsonUtils.fromJson(dataBean.getContent(), MsgNoticeBean.class);
                            if (msgNoticeBean != null) {
                                //消息时间
                                data.add(new MsgNewsHouseTimeBean(msgNoticeBean.getPushTime()));
                            }
                            //消息主体
                            data.add(msgNoticeBean);
                        }

                        if (isViewAttached()) {
                            getView().onBindListView(data);
                        }
                    }

                    // On failure the view gets the error and keeps its current rows.
                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        if (isViewAttached()) {
                            getView().onError(e.getDisplayMessage());
                        }
                    }
                });

    }

}
