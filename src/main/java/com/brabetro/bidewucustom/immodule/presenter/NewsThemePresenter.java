/*
 * Groups the view and presenter contracts for a theme message list: loadNewsTheme fetches from a
 * last message id, and the view receives the rows and the next id to page from.
 */
package com.brabetro.bidewucustom.immodule.presenter;

import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.mvputils.MvpPresenter;
import com.brabetro.bidewucustom.immodule.mvputils.MvpView;

import java.util.List;

/**
 * 消息主题的MVP
 */

public class NewsThemePresenter {
    public interface INewsThemeView extends MvpView {
        void onBindThemeList(List<MsgBaseBean> data);
        void onLastMessageId(int lastMessageId);
    }

    public interface INewsThemePresnter extends MvpPresenter<INewsThemeView> {
        void loadNewsTheme(int contentType,int lastMessageId,String previousTime);
    }
}
