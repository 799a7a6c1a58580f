/*
 * Holds one page of comment records and a total count. Neither field has a default, so each stays
 * null when the reply lacks it.
 */
package com.brabetro.bidewucustom.findmodule.bean;

import java.util.List;

/**
 * Reply of queryNewHouseComments.
 */
public class NewHouseCommentsResult {
    private List<NewHouseReviewResponseBean.NewHouseReviewDo> data;
    private Integer totalNum;

    public List<NewHouseReviewResponseBean.NewHouseReviewDo> getData() {
        return data;
    }

    public Integer getTotalNum() {
        return totalNum;
    }
}
