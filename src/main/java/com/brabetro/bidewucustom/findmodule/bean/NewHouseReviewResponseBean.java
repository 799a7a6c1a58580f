package com.brabetro.bidewucustom.findmodule.bean;

import java.util.List;

/**
 * Consultant reviews of a new house (getNewHouseReviewList).
 */
public class NewHouseReviewResponseBean {
    private List<NewHouseReviewDo> data;
    private Integer totalNum;

    public List<NewHouseReviewDo> getData() {
        return data;
    }

    public Integer getTotalNum() {
        return totalNum;
    }

    /** One consultant review: the same record as the detail's ProjReview. */
    public static class NewHouseReviewDo extends NewHouseDetailEntity.ProjReview {
    }
}
