package com.brabetro.bidewucustom.mymodule.bean;

import java.util.List;

/**
 * 我的服务单: the user's service order with its process steps; data is null when there is none.
 */
public class NewsHouseServiceBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;

        private String cityName;

        private String cstId;

        private List<NewsHouseServiceInfoBean> process;

        public int getId() {
            return id;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCstId() {
            return cstId;
        }

        public List<NewsHouseServiceInfoBean> getProcess() {
            return process;
        }
    }
}
