// Stand-in for Umeng share/sign-in (com.umeng.socialize), a sign-in service: plain stand-in: the platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, WEIXIN_FAVORITE, QQ, QZONE, SINA
}
