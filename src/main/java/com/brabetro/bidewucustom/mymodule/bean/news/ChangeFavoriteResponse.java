package com.brabetro.bidewucustom.mymodule.bean.news;

/**
 * Result of adding or removing a news or channel favourite.
 */
public class ChangeFavoriteResponse {

    private boolean flag;

    public boolean getFlag() {
        return flag;
    }
}
