/*
 * Groups the view and presenter contracts for the paged push-message list: the presenter loads one
 * page and hands the rows it builds to onBindListView.
 */
package com.brabetro.bidewucustom.immodule.presenter;

import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.mvputils.MvpPresenter;
import com.brabetro.bidewucustom.immodule.mvputils.MvpView;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息列表的MVP
 */

public class NewsListPresenter {
    public interface INewsListView extends MvpView {
        void onBindListView(ArrayList<MsgBaseBean> data);
    }

    public interface INewsListPresnter extends MvpPresenter<INewsListView> {
        void loadNewsList(int pageNum,List<MsgBaseBean> dataList);

    }
}
