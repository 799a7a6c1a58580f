// Stand-in for Umeng share/sign-in (com.umeng.socialize), a sign-in service: plain stand-in: the Activity that receives WeChat's callbacks.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

public class WXCallbackActivity extends Activity {
}
