package com.brabetro.bidewucustom.immodule.bean.notice;

import com.brabetro.bidewucustom.immodule.bean.MsgBaseBean;

/**
 * A push notice, parsed from the JSON text in a push log's content.
 */
public class MsgNoticeBean extends MsgBaseBean {
    String title;
    String summary;
    String imgurl;
    String pushLink;
    String pushTime;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPushLink() {
        return pushLink;
    }

    public String getPushTime() {
        return pushTime;
    }
}
