/*
 * Holds one message string; it stays null until setMessage is called.
 */
package com.brabetro.bidewucustom.mymodule.bean;

public class EmptyBean {

    String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
