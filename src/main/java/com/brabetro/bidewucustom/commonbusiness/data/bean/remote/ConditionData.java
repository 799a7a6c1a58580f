/*
 * Describes the filter options for one listing category. Most options come as lists of small
 * value/text classes, alongside a price unit, contact fields and a couple of URL or flag strings.
 * Every nested class is Serializable, so a whole ConditionData can be serialized in one piece.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import java.io.Serializable;
import java.util.List;

public class ConditionData implements Serializable {
    public List<Price> price;
    public String priceUnit;
    public List<Area> area;
    /**
     * A list of plain integers rather than value/text pairs, unlike most option lists here;
     * shakeArea below has the same shape.
     */
    public List<Integer> shakePrice;
    public List<SaleStatus> saleStatus;
    public List<Label> label;
    public List<Forward> forward;
    public List<Elo> elo;
    public List<Integer> shakeArea;
    public List<Jlo> jlo;
    public List<Layout> layout;
    public String contactPhone;
    public String contactIM;
    public String real;
    /**
     * Starts as an empty string on a newly built instance, while every other String field here
     * starts null.
     */
    public String dingzhiUrl = "";
    /**
     * Reuses the Price option type, so total-price options have the same value/text shape as price
     * options.
     */
    public List<Price> totalPrice;
    public String renqiTop;
    public List<Sort> sort;
    public List<OtherLabel> otherLabel;
    public List<HouseYear> houseYear;

    public static class HouseYear implements Serializable {
        public String value;
        public String text;
    }

    /**
     * The only option type with a third field named string next to text and value.
     */
    public static class OtherLabel implements Serializable {
        public String string;
        public String text;
        public String value;
    }

    public static class Sort implements Serializable {
        public String value;
        public String text;
    }

    public static class Area implements Serializable {
        public String value;
        public String text;
    }

    public static class Price implements Serializable {
        public String value;
        public String text;
    }

    public static class SaleStatus implements Serializable {
        public String value;
        public String text;
    }

    public static class Label implements Serializable {
        public String value;
        public String text;
    }

    public static class Forward implements Serializable {
        public String value;
        public String text;
    }

    /**
     * Layout, Elo and Jlo each add a second text field, text1, beside value and text.
     */
    public static class Layout implements Serializable {
        public String text;
        public String value;
        public String text1;
    }

    public static class Elo implements Serializable {
        public String value;
        public String text;
        public String text1;
    }

    public static class Jlo implements Serializable {
        public String value;
        public String text;
        public String text1;

    }
}
