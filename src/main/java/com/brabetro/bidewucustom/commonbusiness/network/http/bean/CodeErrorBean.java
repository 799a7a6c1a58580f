package com.brabetro.bidewucustom.commonbusiness.network.http.bean;

/**
 * The body of a refused request (HTTP 400/401): {"code":..,"message":"..","msg":".."}.
 */
public class CodeErrorBean {
    public int code;
    public String message;
    public String msg;
}
