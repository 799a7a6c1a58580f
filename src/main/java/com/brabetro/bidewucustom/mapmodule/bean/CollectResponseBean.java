/*
 * Response to a collect request, holding a numeric id and a message.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

public class CollectResponseBean {
    public int id;
    public String msg;
}
