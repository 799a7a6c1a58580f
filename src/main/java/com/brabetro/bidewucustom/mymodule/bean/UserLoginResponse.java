package com.brabetro.bidewucustom.mymodule.bean;

import com.brabetro.bidewucustom.commonbusiness.data.bean.remote.UserInfoBean;

/**
 * 用户资料 as the user endpoints return it.
 */
public class UserLoginResponse extends UserInfoBean {
}
