/*
 * Groups the view and presenter contracts for a sell-house dynamic list: loadSellHouseDynamic
 * fetches from a last message id, and the view gets the rows through getSellHouseDyanmic and the
 * next id through getLastMessageId.
 */
package com.brabetro.bidewucustom.immodule.presenter;

import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.mvputils.MvpPresenter;
import com.brabetro.bidewucustom.immodule.mvputils.MvpView;

import java.util.List;

/**
 * 盯盘类型消息主题MVP
 */

public class SellHouseDynamicPresnter {
    public interface ISellHouseDynamicView extends MvpView {
        void getSellHouseDyanmic(List<MsgBaseBean> data);
        void getLastMessageId(int lastMessageId);
    }

    public interface ISellHouseDynamicPernter extends MvpPresenter<ISellHouseDynamicView> {
        void loadSellHouseDynamic(int contentType,int lastMessageId,String lastTime);
    }
}
