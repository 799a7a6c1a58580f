/*
 * Inherits all behavior from Umeng's WeChat callback activity, adding and overriding nothing.
 */
package com.brabetro.bidewucustom.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
