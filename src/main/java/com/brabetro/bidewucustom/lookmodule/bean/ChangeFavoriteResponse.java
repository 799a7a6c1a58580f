package com.brabetro.bidewucustom.lookmodule.bean;

/**
 * Result of adding or removing a news or channel (topic) favourite: flag is true when it changed.
 */
public class ChangeFavoriteResponse {
    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
