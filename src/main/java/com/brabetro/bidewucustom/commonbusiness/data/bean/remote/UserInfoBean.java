package com.brabetro.bidewucustom.commonbusiness.data.bean.remote;

import com.brabetro.bidewucustom.commonbusiness.network.http.bean.BaseEntity;

import java.io.Serializable;

/***
 * 用户相关信息
 */
public class UserInfoBean extends BaseEntity implements Serializable {

    public String rongCloudToken;
    /** The login token, sent back in the "token" header of every request. */
    public String token;
    public String userId;
    public String avatar;
    public String userName;
    public String userOnlySign;
    public String userPhone;
    /**
     * The only field with an explicit default; it stays false unless the payload sets it.
     */
    public boolean isWxBind = false;
}
