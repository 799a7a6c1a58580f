/*
 * Login request body: a phone number and its verification code.
 */
package com.brabetro.bidewucustom.mapmodule.bean;

public class LoginRequest {
    public String userPhone;
    public String verifyCode;
}
