/*
 * Holds the preferences file name and key where the chat list stores the push header's last tap
 * time.
 */
package com.brabetro.bidewucustom.immodule.constant;

public class SharedConstants {
    public static final String pushNoticeTimeKey = "msg_push_notice_time";//客户点击push消息列表的时间（毫秒）
    public static final String pushClickTimeKey = "im_push_click_time";//保存push点击时间的SP文件名

    public static final String demoName = "demo";

}
