// Stand-in for Umeng push (com.umeng.message): plain stand-in; the served com.umeng.umsdk:push 6.0.1 aar
// needs Taobao ACCS channel services and native libraries (libtnet, libcocklogic) that cannot run on the JVM:
// the Activity a tapped notification opens; once created it hands its Intent to onMessage on the main
// thread's next turn.
package com.umeng.message;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class UmengNotifyClickActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    onMessage(intent);
                }
            }
        });
    }

    public void onMessage(Intent intent) {
    }
}
