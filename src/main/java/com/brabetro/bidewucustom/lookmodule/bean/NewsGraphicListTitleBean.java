/*
 * List item carrying no data; getItemType always returns 5, ignoring setItemType.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class NewsGraphicListTitleBean extends NewsGraphicEntity {

    @Override
    public int getItemType() {
        return 5;
    }
}
