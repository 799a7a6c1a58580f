/*
 * Holds one unread count, which defaults to 0 until set.
 */
package com.brabetro.bidewucustom.mymodule.bean;

public class NewsHouseServiceUnReadBean {
    int unRead;

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
