/*
 * Base for list item types; subclasses override getItemType with fixed values.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class NewsGraphicEntity {
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    int itemType;
}
