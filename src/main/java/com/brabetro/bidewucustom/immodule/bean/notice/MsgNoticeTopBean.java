package com.brabetro.bidewucustom.immodule.bean.notice;

/**
 * The newest push log and the count of push notices sent after the given time (getTopTitleV2).
 */
public class MsgNoticeTopBean {
    MsgNoticeListBean.DataBean appPushLog;
    int unReadCount;

    public MsgNoticeListBean.DataBean getAppPushLog() {
        return appPushLog;
    }

    public int getUnReadCount() {
        return unReadCount;
    }
}
