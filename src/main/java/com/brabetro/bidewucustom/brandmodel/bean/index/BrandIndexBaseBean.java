/*
 * Base for the brand hall home-list rows: each subclass passes one of the constants BRAND_INDEX_1
 * to BRAND_INDEX_11 to the constructor, which fixes its itemType, and then adds its own payload.
 */
package com.brabetro.bidewucustom.brandmodel.bean.index;

/**
 * <p>描述：品牌馆首页item基类<p/>
 */
public class BrandIndexBaseBean {

    public static final int BRAND_INDEX_1 = 1;
    public static final int BRAND_INDEX_2 = 2;
    public static final int BRAND_INDEX_3 = 3;
    public static final int BRAND_INDEX_4 = 4;
    public static final int BRAND_INDEX_5 = 5;
    public static final int BRAND_INDEX_6 = 6;
    public static final int BRAND_INDEX_7 = 7;
    public static final int BRAND_INDEX_8 = 8;
    public static final int BRAND_INDEX_9 = 9;
    public static final int BRAND_INDEX_10 = 10;
    public static final int BRAND_INDEX_11 = 11;
    /**
     * 该条数据的类型 BRAND_INDEX_1-11
     */
    public int itemType = -1;

    /**
     * This is the only constructor, so the -1 initializer is always overwritten; itemType stays
     * public and can still be reassigned later.
     */
    public BrandIndexBaseBean(int itemType) {
        this.itemType = itemType;
    }
}
