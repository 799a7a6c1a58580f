/*
 * Holds a label's text, link and two color strings, all starting empty rather than null. Each
 * setter returns the same object, so a label can be built in one chained expression; values are
 * stored as given, without checks.
 */
package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import java.io.Serializable;

public class HouseColorLableEntity implements Serializable {

    private String backColor = "";
    private String fontColor = "";
    private String text = "";
    private String url = "";

    public String getBackColor() {
        return backColor;
    }

    public HouseColorLableEntity setBackColor(String backColor) {
        this.backColor = backColor;
        return this;
    }

    public String getFontColor() {
        return fontColor;
    }

    public HouseColorLableEntity setFontColor(String fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public String getText() {
        return text;
    }

    public HouseColorLableEntity setText(String text) {
        this.text = text;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public HouseColorLableEntity setUrl(String url) {
        this.url = url;
        return this;
    }
}
