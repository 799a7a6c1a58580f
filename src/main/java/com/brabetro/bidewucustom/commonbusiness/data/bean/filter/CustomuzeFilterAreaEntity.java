/*
 * Wraps one selectable filter area that holds a selection flag and either a circle record or a
 * subway record, both null until set. Each setter returns the same instance, so an entry can be
 * built and marked in one chained expression.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.filter;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.CircleData;
import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.SubwayData;

import java.io.Serializable;

public class CustomuzeFilterAreaEntity implements Serializable {
    private boolean isSelect;//是否被选中
    private CircleData mCircleData;
    private SubwayData mSubwayData;

    public boolean isSelect() {
        return isSelect;
    }

    public CustomuzeFilterAreaEntity setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public CircleData getCircleData() {
        return mCircleData;
    }

    public CustomuzeFilterAreaEntity setCircleData(CircleData circleData) {
        mCircleData = circleData;
        return this;
    }

    public SubwayData getSubwayData() {
        return mSubwayData;
    }

    public CustomuzeFilterAreaEntity setSubwayData(SubwayData subwayData) {
        mSubwayData = subwayData;
        return this;
    }
}
