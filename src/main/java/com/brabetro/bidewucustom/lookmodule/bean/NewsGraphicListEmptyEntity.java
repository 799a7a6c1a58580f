/*
 * List item whose getItemType always returns 1, ignoring setItemType.
 */
package com.brabetro.bidewucustom.lookmodule.bean;

public class NewsGraphicListEmptyEntity extends NewsGraphicEntity {
    @Override
    public int getItemType() {
        return 1;
    }
}
