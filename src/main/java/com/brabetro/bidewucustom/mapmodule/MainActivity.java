/*
 * Shows a web page in a WebView set up with caching, DOM storage and JavaScript, and lets the back
 * key step back through that page's history before leaving the screen. The public methods that
 * take a View open other screens through UI manager singletons. A flag drops clicks that arrive
 * within one second of the last accepted click. The nested receiver prints a message for each of
 * three fixed broadcast actions.
 */
package com.brabetro.bidewucustom.mapmodule;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.mapmodule.util.UIManager;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    private WebView webView;
    /**
     * True from an accepted click until the runnable posted by unlockClickAfterDelay runs; while
     * it is set, onClick returns at once for every view.
     */
    private boolean clicking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void citySelect(View v) {
        BaseUIManager.getInstance().openCitySelect(this);
    }

    public void houseFinder(View v) {
        UIManager.getInstance().openHouseFinder(this);
    }

    /**
     * Matches the action against three fixed strings and ignores any other action; error_code
     * falls back to 0 when the extra is absent.
     */
    public class SDKReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("permission check error")) {
                System.out.println("key 验证出错! 错误码 :" + intent.getIntExtra("error_code", 0)
                        + " ; 请在 AndroidManifest.xml 文件中检查 key 设置");
            } else if (action.equals("permission check ok")) {
                System.out.println("key 验证成功! 功能可以正常使用");
            } else if (action.equals("network error")){
                System.out.println("网络出错");
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.map_activity_main;
    }

    @Override
    public void initView() {
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    public void addListener() {

    }

    @Override
    public void setData() {

    }

    @Override
    public void onBackPressed() {
        // Steps back one page while the WebView has history, so the activity's own back handling
        // runs only from the first page.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        if (clicking) {
            return;
        }
        clicking = true;
        unlockClickAfterDelay(v);
        switch (v.getId()) {
        }
    }

    /**
     * The reset is posted to the clicked view's queue and runs on the UI thread 1000 ms later, so
     * the guard covers all views, not only the one clicked.
     */
    private void unlockClickAfterDelay(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicking = false;
            }
        }, 1000);
    }

    public void tongqin(View v) {
        UIManager.getInstance().openTongqin(this);
    }


}
