/*
 * Holds the message of a send-code reply, which toString wraps in a one-line summary.
 */
package com.brabetro.bidewucustom.mymodule.bean;

/**
 * 发送验证码结果.
 */
public class VerifyCodeBeanResponseBean {

    private String msg;

    @Override
    public String toString() {
        return "VerifyCodeBeanResponseBean{msg='" + msg + "'}";
    }
}
