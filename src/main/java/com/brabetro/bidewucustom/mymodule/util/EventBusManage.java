/*
 * Routes events through the default EventBus singleton: subscribers register and unregister here,
 * and each post is an OtcEventBean pairing a type code with a payload, so receivers branch on that
 * code.
 */
package com.brabetro.bidewucustom.mymodule.util;

import com.brabetro.bidewucustom.mymodule.bean.OtcEventBean;

import org.greenrobot.eventbus.EventBus;

/**
 * eventbus工具类
 */
public class EventBusManage {

    //注册
    public static void register(Object subscriber) {
        EventBus.getDefault().register(subscriber);
    }

    //解除注册
    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /**
     * 发布事件
     *
     * @param eventType 事件类型
     * @param msg       内容
     */
    public static void postEvent(int eventType, Object msg) {
        EventBus.getDefault().post(new OtcEventBean(eventType, msg));
    }

}
