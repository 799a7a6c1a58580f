/*
 * Gathers the filters and paging of a listing query: area and layout id lists, a hall value, a
 * total price, a page number and a page size. The Integer fields stay null until set, so an unset
 * filter can be told apart from a zero.
 */
package com.brabetro.bidewucustom.indexmodule.bean.customize;

import java.util.ArrayList;

public class IndexSellRequest {
    /**
     * Package-private, so code in this package can read the fields directly and see null where the
     * getters return an empty list.
     */
    ArrayList<Integer> areaId;
    Integer hall;
    ArrayList<Integer> layoutId;
    Integer pageNum;
    Integer pageSize;
    Integer totalPrice;

    public ArrayList<Integer> getAreaId() {
        // A null list yields a new empty list that is not stored, so adding to it does not change
        // the request; for example, with areaId null, getAreaId().add(3) leaves areaId still null,
        // and only setAreaId keeps a list.
        if (areaId == null) return new ArrayList<>();
        return areaId;
    }

    public void setAreaId(ArrayList<Integer> areaId) {
        this.areaId = areaId;
    }

    public Integer getHall() {
        return hall;
    }

    public void setHall(Integer hall) {
        this.hall = hall;
    }

    public ArrayList<Integer> getLayoutId() {
        // Behaves like getAreaId: an unset layout list reads as empty, but that empty list is not
        // kept.
        if (layoutId == null) return new ArrayList<>();
        return layoutId;
    }

    public void setLayoutId(ArrayList<Integer> layoutId) {
        this.layoutId = layoutId;
    }

    public Integer getPageNum() {
        return pageNum;
    }

    public void setPageNum(Integer pageNum) {
        this.pageNum = pageNum;
    }

    public Integer getPageSize() {
        return pageSize;
    }

    public void setPageSize(Integer pageSize) {
        this.pageSize = pageSize;
    }

    public Integer getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(Integer totalPrice) {
        this.totalPrice = totalPrice;
    }
}
