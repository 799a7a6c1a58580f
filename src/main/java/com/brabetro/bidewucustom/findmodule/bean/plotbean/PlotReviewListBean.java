package com.brabetro.bidewucustom.findmodule.bean.plotbean;

/**
 * One part of a plot review: its heading (综述, 优点, ...) and its text.
 */
public class PlotReviewListBean {

    String type;

    String content;

    public PlotReviewListBean(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
