package com.brabetro.bidewucustom.immodule.bean;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * One page of house-type messages (getHouseTypeMessage). lastMessageId is the cursor for the next
 * page; totalCount counts the messages left after this page.
 */
public class MsgPushInfoResponseBean {
    List<DataBean> data;
    int lastMessageId;
    int totalCount;

    public List<DataBean> getData() {
        return data;
    }

    public int getLastMessageId() {
        return lastMessageId;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * One message: the subscription it answers (messageTheme JSON), its house data ("count" of new
     * houses) and the houses themselves.
     */
    public static class DataBean {
        String createTime;
        JsonObject houseData;
        JsonObject messageTheme;
        List<MsgNewsHouseBean> messageSellHouseDos;
        int subscribeType;
        int newcode;

        public String getCreateTime() {
            return createTime;
        }

        public JsonObject getHouseData() {
            return houseData;
        }

        public JsonObject getMessageTheme() {
            return messageTheme;
        }

        public List<MsgNewsHouseBean> getMessageSellHouseDos() {
            return messageSellHouseDos;
        }

        public int getSubscribeType() {
            return subscribeType;
        }

        public int getNewcode() {
            return newcode;
        }
    }
}
