/*
 * Loads theme messages for a content type from a last message id and turns them into rows for the
 * theme view. handleThemeResponse walks the items in order and inserts a date row whenever an
 * item's day differs from the day before it. It builds one theme row per item with its count,
 * topic type, image and newcode. The rows go to onBindThemeList, then a positive last message id
 * goes to onLastMessageId for the next page.
 */
package com.brabetro.bidewucustom.immodule.presenter;

import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseThemeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsHouseTimeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgNewsThemeBean;
import com.brabetro.bidewucustom.immodule.bean.MsgPushInfoResponseBean;
import com.brabetro.bidewucustom.immodule.mvputils.BaseMvpPresenter;
import com.brabetro.bidewucustom.immodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.immodule.util.IMBidewuUtils;

import java.util.ArrayList;

/**
 *轮播类型消息主题的实现类
 */

public class NewsThemePresenterImpl extends BaseMvpPresenter<NewsThemePresenter.INewsThemeView> implements NewsThemePresenter.INewsThemePresnter {

    @Override
    public void pause() {
        super.pause();
    }

    @Override
    public void loadNewsTheme( int contentType, final int lastMessageId,final String previousTime) {
        if (!isViewAttached())
            return;
        RetrofitFactory.initRetrofit().getApiRequest()
                .getHouseTypeMessage(contentType, lastMessageId)
                .compose(applySchedulers())
                .subscribe(new BaseObserver<MsgPushInfoResponseBean>() {
                    @Override
                    protected void onSuccess(MsgPushInfoResponseBean response) throws Exception {
                        handleThemeResponse(response);
                    }


                    protected void handleThemeResponse(MsgPushInfoResponseBean response)throws Exception{
                        ArrayList<MsgBaseBean> data = new ArrayList<>();
                        // lastTime starts as the previousTime passed in by the caller, so the
                        // first item gets a date row only when its day differs from that time.
                        String lastTime=previousTime;
                        if (response != null) {
                            int count = response.getData().size();
                            for (int i = 0; i < count; i++) {

                                MsgPushInfoResponseBean.DataBean dataBean = response.getData().get(i);
                                MsgNewsHouseTimeBean msgNewsHouseTimeBean = new MsgNewsHouseTimeBean(dataBean.getCreateTime());

                                // Later items are compared with the previous item in this
                                // response. For example, with previousTime on day A and items on
                                // A, A, B, the rows are theme, theme, date B, theme.
                                if (i > 0) {
                                    lastTime = response.getData().get(i - 1).getCreateTime();
                                }

                                // 与上一条不是同一天时插入时间条目
                                if (!IMBidewuUtils.toDateString(lastTime).equals(IMBidewuUtils.toDateString(dataBean.getCreateTime()))){
                                    data.add(msgNewsHouseTimeBean);
                                }

                                MsgNewsThemeBean themeBean = new MsgNewsThemeBean();
                                // count comes from the count field of the houseData JSON object,
                                // or 0 when that field is missing; with no houseData the count is
                                // never set.
                                if (dataBean.getHouseData() != null) {
                                    themeBean.setCount(dataBean.getHouseData() != null && dataBean.getHouseData().has("count") ? dataBean.getHouseData().get("count").getAsInt() : 0);
                                }

                                // The theme JSON is kept on the entity as a string, and the
                                // subscribe type becomes the topic type that the switch below
                                // reads.
                                MsgNewsHouseThemeBean entity=new MsgNewsHouseThemeBean(dataBean.getMessageTheme().toString());

                                entity.setTopicType(dataBean.getSubscribeType());
                                //设置消息的属性
                                themeBean.setEntity(entity);

                                // Topic types 1, 2 and 3 each pick a fixed image URL; any other
                                // value leaves the image unset.
                                switch (entity.getTopicType()){
                                    case 1:  //Dos 标签推送
                                        themeBean.setImgUrl(IMBidewuUtils.jianlouImageUrl());
                                        break;
                                    case 2:  //二手房推送
                                        themeBean.setImgUrl(IMBidewuUtils.qiangshouImageUrl());
                                        break;
                                    case 3: //新房推送
                                        themeBean.setImgUrl(IMBidewuUtils.jiangjiaImageUrl());
                                        break;

                                }


                                themeBean.setNewcode(dataBean.getNewcode());

                                data.add(themeBean);
                            }
                        }

                        if (isViewAttached()) {
                            getView().onBindThemeList(data);
                        }
                        // Only a positive id is reported, so a zero or negative id never reaches
                        // the view.
                        if (response != null && isViewAttached() && response.getLastMessageId() > 0) {
                            getView().onLastMessageId(response.getLastMessageId());
                        }
                    }


                    @Override
                    protected void onFailure(ApiException e) throws Exception {

                    }
                });
    }
}
