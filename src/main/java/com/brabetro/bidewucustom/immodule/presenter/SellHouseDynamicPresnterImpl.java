/*
 * Loads house-type messages for a content type from a last message id and flattens them into one
 * list for the sell-house view. For each item it adds a header entity built from the item's theme,
 * house data and create time, followed by all of that item's sell-house rows. The rows go to
 * getSellHouseDyanmic and a positive last message id goes to getLastMessageId. Both request errors
 * and code errors go to onError.
 */
package com.brabetro.bidewucustom.immodule.presenter;

import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseThemeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgPushInfoResponseBean;
import com.brabetro.bidewucustom.immodule.mvputils.BaseMvpPresenter;
import com.brabetro.bidewucustom.immodule.nio.RetrofitFactory;

import java.util.ArrayList;

/**
 * 盯盘类型消息详情实现类
 */

public class SellHouseDynamicPresnterImpl extends BaseMvpPresenter<SellHouseDynamicPresnter.ISellHouseDynamicView> implements SellHouseDynamicPresnter.ISellHouseDynamicPernter {

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void loadSellHouseDynamic( int contentType,int lastMessageId,String lastTime) {
        if (!isViewAttached())
            return;
        RetrofitFactory.initRetrofit().getApiRequest()
                .getHouseTypeMessage(contentType, lastMessageId)
                .compose(applySchedulers())
                .subscribe(new BaseObserver<MsgPushInfoResponseBean>() {
                    @Override
                    protected void onSuccess(MsgPushInfoResponseBean response) throws Exception {
                        handleDynamicResponse(response);
                    }


                    protected void handleDynamicResponse(MsgPushInfoResponseBean response)throws Exception{
                        ArrayList<MsgBaseBean> data = new ArrayList<>();
                        // A null response or a null data list yields an empty list, which is still
                        // sent to the view. Two items with 3 and 1 sell-house rows give header, 3
                        // rows, header, 1 row, which is 6 entries.
                        if (response != null && response.getData() != null) {
                            int count = response.getData() !=null ?  response.getData().size(): 0;
                            for (int i = 0; i < count; i++) {
                                    MsgPushInfoResponseBean.DataBean dataBean = response.getData().get(i);
                                // Theme and house data are kept on the entity as JSON strings
                                // together with the create time, and the subscribe type sets its
                                // topic type.
                                MsgNewsHouseThemeBean entity = new MsgNewsHouseThemeBean(dataBean.getMessageTheme().toString(), dataBean.getHouseData().toString(), dataBean.getCreateTime());
                                    entity.setTopicType(dataBean.getSubscribeType());


                                data.add(entity);

                                data.addAll(dataBean.getMessageSellHouseDos());
                            }
                        }

                        if (isViewAttached()) {
                            getView().getSellHouseDyanmic(data);
                        }

                        if (response != null && isViewAttached() && response.getLastMessageId() > 0) {
                            getView().getLastMessageId(response.getLastMessageId());
                        }
                    }

                    @Override
                    protected void onFailure(ApiException e) throws Exception {
                        if (isViewAttached()) {
                            getView().onError(e.getDisplayMessage());
                        }
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        // The superclass handling runs first, then the server's message reaches
                        // the view through onError, the same way a request failure does.
                        super.onCodeError(codeErrorBean);
                        if (isViewAttached()) {
                            getView().onError(codeErrorBean.message);
                        }
                    }
                });
    }
}
