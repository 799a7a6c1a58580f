package com.brabetro.bidewucustom.mymodule.bean;

/**
 * One row of the settings list.
 */
public class UserSetBean {

    private String title;

    public UserSetBean(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
