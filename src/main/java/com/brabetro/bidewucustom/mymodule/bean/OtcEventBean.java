/*
 * Pairs an int code what with any event object; both fields are public and mutable.
 */
package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 简单的消息bean
 */
public class OtcEventBean {
    public Object event;
    public int what;
    public OtcEventBean(int what,Object obj){
        this.event=obj;
        this.what=what;
    }
}
