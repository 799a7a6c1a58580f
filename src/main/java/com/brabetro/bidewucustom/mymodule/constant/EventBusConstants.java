package com.brabetro.bidewucustom.mymodule.constant;

/**
 * Event type codes. The two values must stay distinct so receivers can tell them apart.
 */
public class EventBusConstants {

    //类型为 1 选择工号
    public final static int eventTypeOne = 1;

    //类型为 2 选择报备单
    public final static int eventTypeTwo = 2;
}
