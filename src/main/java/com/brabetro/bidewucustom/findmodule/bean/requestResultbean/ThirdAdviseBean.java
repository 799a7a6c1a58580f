/*
 * Holds the list of subject entries returned for a city and house type, each a display text with
 * its URL; the fields have getters only and start null.
 */
package com.brabetro.bidewucustom.findmodule.bean.requestResultbean;

import java.util.List;

/**
 * Search tags of a city and house type (selectSearchTagsByCityIdAndType).
 */
public class ThirdAdviseBean {
    private List<HouseSubjectListBean> houseSubjectList;

    public List<HouseSubjectListBean> getHouseSubjectList() {
        return houseSubjectList;
    }

    public static class HouseSubjectListBean {
        private String text;
        private String url;

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }
}
