/*
 * Holds a total count of new-house entries next to a list of those entries, as a BaseEntity that
 * can also be serialized; each setter returns the same object so calls can be chained.
 */
package com.brabetro.bidewucustom.indexmodule.bean.newhousehome;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HomePagerNewHouseResList extends BaseEntity implements Serializable {
    private int totalNum;
    private List<NewHouseListResponsesEntity> data;

    public HomePagerNewHouseResList() {
        // Starts with an empty list, so getData returns null only after setData(null).
        data = new ArrayList<>();
    }

    public int getTotalNum() {
        return totalNum;
    }

    public HomePagerNewHouseResList setTotalNum(int totalNum) {
        this.totalNum = totalNum;
        return this;
    }

    public List<NewHouseListResponsesEntity> getData() {
        return data;
    }

    public HomePagerNewHouseResList setData(List<NewHouseListResponsesEntity> data) {
        this.data = data;
        return this;
    }
}
