/*
 * Holds the three strings of a header card with plain getters and setters; nothing is checked, so
 * a null or empty name, description or icon passes through unchanged.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

/**
 * A card of the topic page header: name, description and icon.
 */
public class CardBean {
    private String name;
    private String descrption;
    private String icon;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescrption() {
        return descrption;
    }

    public void setDescrption(String descrption) {
        this.descrption = descrption;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
