package com.brabetro.bidewucustom.commonbusiness.data.bean.house;

import java.io.Serializable;

/**
 * A label shown on a house item: its text and an optional icon.
 */
public class HouseLableListEntity implements Serializable {

    private String text;
    private String icon;

    public String getText() {
        return text;
    }

    public String getIcon() {
        return icon;
    }
}
