/*
 * Handles a tapped push notification: onMessage reads the intent's "body" extra as JSON and, when
 * it holds a non-empty body.custom string, hands that string to
 * UMPushNotificationUtils.handlePushClick; any other shape or a parse error opens SplashActivity
 * instead. The activity finishes after either path.
 */
package com.brabetro.bidewucustom.BidewuChatActivitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.brabetro.bidewucustom.commonbusiness.imrong.UMPushNotificationUtils;
import com.brabetro.bidewucustom.main.SplashActivity;
import com.umeng.message.UmengNotifyClickActivity;

import org.json.JSONObject;

public class MipushActivity extends UmengNotifyClickActivity {

  String tag = "MipushActivity";

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_mipush);
  }

  @Override
  public void onMessage(Intent intent) {
    super.onMessage(intent);
    String body = null;
    try {
      body = intent.getStringExtra("body");
      Print.logDebug(tag, "onMessage body:"+body);
      // A body that is not valid JSON object text throws here and falls to the catch, which also
      // opens the splash screen.
      JSONObject jsonData = new JSONObject(body);
      if (jsonData.has("body")) {
        JSONObject responseJSONObject = jsonData.getJSONObject("body");
        if (null == responseJSONObject) {
          startSplashActivity();
        } else if (responseJSONObject.has("custom")) {
          String custom = responseJSONObject.getString("custom");
          if (!TextUtils.isEmpty(custom)) {
            UMPushNotificationUtils.handlePushClick(this, custom);
          } else {
            startSplashActivity();
          }
        }else{
          startSplashActivity();
        }
      }else{
        startSplashActivity();
      }
    } catch (Exception e) {
      Print.logDebug(tag,"Exception:"+e.toString());
      Intent intentActivity = new Intent(this, SplashActivity.class);
      this.startActivity(intentActivity);
    }
    // Runs on every path, after the catch too, so this screen closes once a target is launched.
    finish();
  }

  /**
   * 推送内容无法处理时打开启动页
   * */
  void startSplashActivity(){
    Intent intentActivity = new Intent(this, SplashActivity.class);
    this.startActivity(intentActivity);
  }
}
