/*
 * Subclass of BaseEntity whose only own field, data, holds a DataBean of customCount, desc and
 * totalCount, all reached through plain accessors.
 */
package com.brabetro.bidewucustom.indexmodule.bean;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

/*
  房源搜索筛选条件房源总数bean
 */
public class ReponseFilterNum extends BaseEntity implements Serializable {
    private DataBean data;


    /**
     * Returns null until setData is called, so callers must check before reading counts.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without a ReponseFilterNum; both counts are ints and read 0
     * when unset.
     */
    public static class DataBean {
        private int customCount;
        private String desc;
        private int totalCount;

        public int getCustomCount() {
            return customCount;
        }

        public void setCustomCount(int customCount) {
            this.customCount = customCount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }
    }
}
