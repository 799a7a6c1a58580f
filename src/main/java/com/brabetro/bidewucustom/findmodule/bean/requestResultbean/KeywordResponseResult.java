/*
 * Wraps the suggestion list, which is null when the reply has none, so check it before iterating.
 */
package com.brabetro.bidewucustom.findmodule.bean.requestResultbean;

import java.util.List;

/**
 * Suggestions for a keyword (getSuggestByKeyword).
 */
public class KeywordResponseResult {
    private List<SearchEnginesListBean> searchEnginesList;

    public List<SearchEnginesListBean> getSearchEnginesList() {
        return searchEnginesList;
    }

    /**
     * One suggestion. searchTypeSings and searchId are ints that read 0 when absent, while
     * searchName and district stay null.
     */
    public static class SearchEnginesListBean {
        private int searchTypeSings;
        private String searchName;
        private String district;
        private int searchId;

        public int getSearchTypeSings() {
            return searchTypeSings;
        }

        public String getSearchName() {
            return searchName;
        }

        public String getDistrict() {
            return district;
        }

        public int getSearchId() {
            return searchId;
        }
    }
}
