/*
 * Holds categories as a list of DataBeanX, each pairing a category name with its own list of
 * NewHouseListResponsesEntity projects. The data is read two levels deep: the outer data gives the
 * categories, and the inner data gives the projects of one category.
 */
package com.brabetro.bidewucustom.indexmodule.bean.newhousehome;

import java.util.List;

/**
 * New-house categories, each with its projects.
 */
public class NewHouseHomeTypeList {

    private List<DataBeanX> data;

    public List<DataBeanX> getData() {
        return data;
    }

    public void setData(List<DataBeanX> data) {
        this.data = data;
    }


    /**
     * Neither list level is null-checked, so a category read before its data is set returns null.
     */
    public static class DataBeanX {

        private String name;
        private List<NewHouseListResponsesEntity> data;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<NewHouseListResponsesEntity> getData() {
            return data;
        }

        public void setData(List<NewHouseListResponsesEntity> data) {
            this.data = data;
        }

    }
}
