/*
 * Plain holder for one text content string, read and written through its two accessors.
 */
package com.brabetro.bidewucustom.immodule.bean;

public class MsgNewsContentBean {

    String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
