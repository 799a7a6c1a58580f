/*
 * Read-only reply for the user's topic subscriptions, nested three levels deep. The outer bean
 * holds totalNum and one page of UserSubscribeListDoDataBean. Each subscription has its id, city,
 * new-house count and type, plus an untyped map and a typed UserSubscribeDetailBean. The detail
 * holds the topic's picture, district, area, price band, average price and link. Every getter
 * returns its field unchanged, so a list, map or detail left out of the reply comes back as null.
 */
package com.brabetro.bidewucustom.mymodule.bean;

import java.util.List;
import java.util.Map;

/**
 * 我的关注专题: one page of the user's topic subscriptions and the total number.
 */
public class MyConcernThemeListBean {

    private int totalNum;

    private List<UserSubscribeListDoDataBean> userSubscribeListDoData;

    public int getTotalNum() {
        return totalNum;
    }

    public List<UserSubscribeListDoDataBean> getUserSubscribeListDoData() {
        return userSubscribeListDoData;
    }

    public static class UserSubscribeListDoDataBean {

        private int id;

        private int cityId;

        /**
         * Houses added to the topic since the user last looked.
         */
        private int newCount;

        /**
         * 3 marks a subscription made from private customisation.
         */
        private int subscribeType;

        /**
         * Values are typed Object, so a reader has to cast each one by the key it expects. It must
         * also handle a null or differently typed value.
         */
        private Map<String, Object> userSubscribeMap;

        private UserSubscribeDetailBean userSubscribeDetail;

        public int getId() {
            return id;
        }

        public int getCityId() {
            return cityId;
        }

        public int getNewCount() {
            return newCount;
        }

        public int getSubscribeType() {
            return subscribeType;
        }

        public Map<String, Object> getUserSubscribeMap() {
            return userSubscribeMap;
        }

        public UserSubscribeDetailBean getUserSubscribeDetail() {
            return userSubscribeDetail;
        }

        public static class UserSubscribeDetailBean {

            /**
             * 1 降价榜, 2 捡漏榜, 3 抢手榜.
             */
            private int topicType;

            private String titleImg;

            private String districtName;

            private String areaName;

            /**
             * Prices, like endPrice and avgPrice below, are kept as strings. They can be shown as
             * received, but need parsing, guarded against empty or non-numeric text, before any
             * comparison or arithmetic.
             */
            private String beginPrice;

            private String endPrice;

            private String avgPrice;

            private String url;

            public int getTopicType() {
                return topicType;
            }

            public String getTitleImg() {
                return titleImg;
            }

            public String getDistrictName() {
                return districtName;
            }

            public String getAreaName() {
                return areaName;
            }

            public String getBeginPrice() {
                return beginPrice;
            }

            public String getEndPrice() {
                return endPrice;
            }

            public String getAvgPrice() {
                return avgPrice;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
