package com.brabetro.bidewucustom.findmodule.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One price-trend series (getFoldLineInfoIos): its name, months, average prices by month and the
 * month-on-month ratio as text ("-1.20%").
 */
public class FoldLineInfoBean {

    private String name = "";

    private List<String> date = new ArrayList<>();

    private List<Double> price = new ArrayList<>();

    private String rindRatio = "0.00%";

    public String getName() {
        return name;
    }

    public List<String> getDate() {
        return date;
    }

    public List<Double> getPrice() {
        return price;
    }

    public String getRindRatio() {
        return rindRatio;
    }
}
