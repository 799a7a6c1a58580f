/*
 * Models a node in an area-filter tree. Each entry has a display name, an id, a type code, a
 * selection flag and its own list of child entries, so a two-level menu can hang entries under a
 * parent. Fields are public, and the name, id, type and selection setters return this for
 * chaining.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.filter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FilterAreaEntity implements Serializable {


    public static final int NORMAL = 0;
    public static final int DEFAULT = 1;//不限
    public static final int SECONDLISTTYPE = 2;//类似于地铁/商圈两级菜单
    public static final int AREA = 4;//区域
    public static final int SUBWAY = 5;//地铁


    /**
     * Starts as NORMAL (0) and areaId starts at -1, so an entry built from a name alone reads type
     * 0 and id -1 until set.
     */
    public int itemType = NORMAL;
    public String name = "";
    public int areaId = -1;
    public boolean isSelect = false;
    /**
     * Starts empty; addSubItem appends in call order and allows duplicates, so each parent lists
     * its children in the order they were added.
     */
    public List<FilterAreaEntity> subItem = new ArrayList<>();

    /**
     * Coordinates and the int flag start at 0 and change only through their own setters or direct
     * field access.
     */
    public int iscircle;
    public double lat;
    public double lon;

    public FilterAreaEntity() {

    }

    public FilterAreaEntity(String name) {
        this.name = name;
    }

    /**
     * The only constructor that sets areaId; every other one leaves it at -1.
     */
    public FilterAreaEntity(String name, int areaId, int itemType, boolean isSelect) {
        this.itemType = itemType;
        this.areaId = areaId;
        this.name = name;
        this.isSelect = isSelect;
    }


    public FilterAreaEntity(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public FilterAreaEntity(String name, int itemType, boolean isSelect) {
        this.itemType = itemType;
        this.name = name;
        this.isSelect = isSelect;
    }

    public FilterAreaEntity setItemType(int itemType) {
        this.itemType = itemType;
        return this;
    }

    public FilterAreaEntity setName(String name) {
        this.name = name;
        return this;
    }

    public FilterAreaEntity setAreaId(int areaId) {
        this.areaId = areaId;
        return this;
    }

    public FilterAreaEntity setSelect(boolean select) {
        isSelect = select;
        return this;
    }

    public FilterAreaEntity addSubItem(FilterAreaEntity entity) {
        subItem.add(entity);
        return this;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public void setIscircle(int iscircle) {
        this.iscircle = iscircle;
    }

    public int getIscircle() {
        return iscircle;
    }
}
