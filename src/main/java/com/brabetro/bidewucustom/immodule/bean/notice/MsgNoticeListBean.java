package com.brabetro.bidewucustom.immodule.bean.notice;

import java.util.List;

/**
 * One page of push logs (getAppPushListV2); each content is a MsgNoticeBean as JSON text.
 */
public class MsgNoticeListBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        String content;

        public String getContent() {
            return content;
        }
    }
}
