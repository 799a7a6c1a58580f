package com.brabetro.bidewucustom.findmodule.bean.NewHouseDetail;

import com.brabetro.bidewucustom.findmodule.bean.NewHouseDetailEntity;

import java.util.List;

/**
 * Consultants of the new houses (getNewHouseHeaderList).
 */
public class NewHouseConsultantBean {
    private List<NewHouseHeaderConsultantDo> data;
    private int totalNum;

    public List<NewHouseHeaderConsultantDo> getData() {
        return data;
    }

    public int getTotalNum() {
        return totalNum;
    }

    /** One consultant: the same record as the detail's consultant list entry. */
    public static class NewHouseHeaderConsultantDo extends NewHouseDetailEntity.NewHouseConsultantBeanList {
    }
}
