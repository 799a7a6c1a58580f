/*
 * Response holder for the newest message of each content type, with its unread count; it and its
 * entries expose getters only.
 */
package com.brabetro.bidewucustom.immodule.bean.notice;

import java.util.List;

/**
 * The user's newest message of each content type (getHomeMessage) with its unread count.
 */
public class MsgNoticeHouseBean {
    List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One entry: its content type, unread count, two message texts and creation time.
     */
    public static class DataBean {
        int contentType;
        int unReadCount;
        String messageContent;
        String boldMessageContent;
        /** Epoch milliseconds. */
        long createTime;

        public int getContentType() {
            return contentType;
        }

        public int getUnReadCount() {
            return unReadCount;
        }

        public String getMessageContent() {
            return messageContent;
        }

        public String getBoldMessageContent() {
            return boldMessageContent;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
