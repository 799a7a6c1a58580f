/*
 * Hosts a WebView with a progress bar and a loading overlay, and routes its link handling through
 * one client. Links are split by scheme: mailto and tel go to system intents or a confirm dialog,
 * ".apk" links go to an external viewer, and other http(s) links are loaded here and appended to a
 * private URL history. A link that follows the previous in-app load within REDIRECT_INTERVAL
 * replaces the last history entry instead of adding one. The constructor needs an Activity context
 * because both the progress callback and the JavaScript bridge cast it. Page-finish events hide
 * the loading overlay after a delay and notify the page through the JavaScript bridge.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.MaterialDialogUtil;
import com.brabetro.bidewucustom.commonbusiness.base.html.MCJSInterface;
import com.brabetro.bidewucustom.commonbusiness.base.html.MCJSWebViewDelegate;
import com.brabetro.bidewucustom.commonbusiness.base.util.AppUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ErrorUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.NetUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PhoneUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.Print;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomWebView extends RelativeLayout implements View.OnClickListener {

    private static final String TAG = CustomWebView.class.getSimpleName();
    private Context context;
    private WebView webView;
    /**
     * Set by onClick and cleared 200 ms later by unlockAfterDelay, so repeated taps inside that
     * window are ignored.
     */
    private boolean clickLocked;
    private OnCallBack callBack;

    private LoadingView loadingView;
    private ProgressBar progressBar;
    /**
     * Gate for the progress bar; while false, onProgressChanged leaves the bar untouched.
     */
    private boolean loading;
    private MCJSInterface jsInterface;

    private String currentUrl = "";

    /* 用来存储最近一次加载链接的时间 */
    private long lastLoadTime;
    /**
     * Milliseconds after the last in-app load within which a new link counts as a redirect. For
     * example, B loaded at t=1000 and C arriving at t=1050 gives a duration of 50 < 100, so B is
     * dropped and history ends with C.
     */
    private static final long REDIRECT_INTERVAL = 100;
    /* 用来存储当前访问页面之前的堆栈历史 */
    private List<String> history;
    /**
     * Drives the progress bar and reports page titles to the callback.
     */
    WebChromeClient chromeClient = new WebChromeClient() {

        @Override
        public void onProgressChanged(WebView view, final int progress) {
            Print.logDebugWithTrace(TAG, "onProgressChanged", progress + "");
            ((Activity) context).runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    // Progress 0 or 100 hides the bar and any value in between shows it;
                    // setProgress is applied in every case while loading is true.
                    if (loading) {
                        if (progress == 100 || progress == 0) {
                            progressBar.setVisibility(View.GONE);
                        } else {
                            progressBar.setVisibility(View.VISIBLE);
                        }
                        progressBar.setProgress(progress);
                    }
                }
            });
            super.onProgressChanged(view, progress);
        }



        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // Empty or null titles are not forwarded, so the callback only ever receives real
            // text.
            if (!TextUtils.isEmpty(title)) {

                if (callBack != null) {
                    callBack.onTitleReceived(title);
                }
            }
        }
    };

    WebViewClient webViewClient = new WebViewClient() {
        // URL of the page most recently reported by onPageStarted; a link equal to it is not
        // recorded again in history.
        private String pageUrl;
        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
            Print.logDebugWithTrace(TAG, "WebViewClient", "HtmlActivity  shouldOverrideUrlLoading: "+view.getScrollY());

            // Email links are handed to the system as ACTION_SENDTO and never loaded in the
            // WebView.
            if (url.startsWith("mailto:")) {
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                return true;
            }
            if (url.startsWith("tel:")) {

                // The number is everything after "tel:", and the call is only placed if the user
                // confirms the dialog.
                final String phoneNumber = url.substring("tel:".length());
                MaterialDialogUtil.showConfirmDialogMixed(context, phoneNumber, R.string.pickerview_cancel,R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        PhoneUtils.callPhone(phoneNumber);
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                return true;
            }
            // Any URL containing ".apk" is opened with ACTION_VIEW outside the WebView, and the
            // method then returns true without recording history.
            if (url.contains(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else if ((url.startsWith("http:") || url.startsWith("https:")) && !url.equals(pageUrl)) {
                // Locked on history because the download listener also removes entries from it.
                synchronized (history) {
                    long moment1 = System.currentTimeMillis();
                    long duration = moment1 - lastLoadTime;
                    if (duration < REDIRECT_INTERVAL && history.size() > 0) {
                        history.remove(history.size() - 1);
                    }
                    history.add(url);
                    if (callBack != null) {
                        callBack.onUrlChanged();
                    }
                }
                // Loading the URL here and returning true stops the WebView from loading it a
                // second time; lastLoadTime is only updated on this path, so load() never starts a
                // redirect window.
                view.loadUrl(url);
                lastLoadTime = System.currentTimeMillis();
            } else {
                // Other schemes, and a URL equal to pageUrl, return false so the WebView handles
                // them itself.
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
            return true;
        }

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, WebResourceRequest request) {
            // Newer request-based variant; it applies the same rules to the request URL as the
            // String overload above.
            final String url = request.getUrl().toString();
            Print.logDebugWithTrace(TAG, "WebViewClient", "shouldOverrideUrlLoading high: " + url);

            if (url.startsWith("mailto:")) {
                context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse(url)));
                return true;
            }
            if (url.startsWith("tel:")) {

                final String phoneNumber = url.substring("tel:".length());
                MaterialDialogUtil.showConfirmDialogMixed(context, phoneNumber, R.string.pickerview_cancel,R.string.pickerview_submit, new MaterialDialogUtil.OnDialogClickListener() {
                    @Override
                    public void onConfirm() {
                        PhoneUtils.callPhone(phoneNumber);
                    }
                    @Override
                    public void onCancel() {
                    }
                });
                return true;
            }
            if (url.contains(".apk")) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            } else if ((url.startsWith("http:") || url.startsWith("https:")) && !url.equals(pageUrl)) {
                synchronized (history) {
                    long moment1 = System.currentTimeMillis();
                    long duration = moment1 - lastLoadTime;
                    if (duration < REDIRECT_INTERVAL && history.size() > 0) {
                        history.remove(history.size() - 1);
                    }
                    history.add(url);
                    if (callBack != null) {
                        callBack.onUrlChanged();
                    }
                }
                view.loadUrl(url);
                lastLoadTime = System.currentTimeMillis();
            } else {
                super.shouldOverrideUrlLoading(view, url);
                return false;
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The loading overlay is shown for every page start and stays up until the delayed
            // handler message hides it.
            loadingView.setVisibility(View.VISIBLE);
            Print.logDebugWithTrace(TAG, "onPageStarted", url);
            pageUrl = url;
        }

        @Override
        public void onPageFinished(WebView view, final String url) {
            super.onPageFinished(view, url);
            try {
                // Hides the overlay 600 ms after the page finishes, through the handler; if
                // posting fails, the overlay is hidden at once.
                handler.sendEmptyMessageDelayed(0, 600);
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
            }


            // Tells the page that loading has finished, through the JavaScript bridge.
            jsInterface.callWeb("loadFinsh", "");
            Print.logDebugWithTrace(TAG, "onPageFinished", url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);

            // Each WebView error code maps to a replacement page, which is then loaded into the
            // same view.
            String errorUrl = ErrorUtil.getErrorUrl(errorCode);

            webView.loadUrl(errorUrl);

        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书无效时不继续加载
            handler.cancel();
        }
    };

    public CustomWebView(Context context) {
        this(context, null);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Order matters: initViews finds the WebView that initData configures through
        // setupWebView.
        this.context = context;
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.custom_webview_layout, this);
        progressBar = findViewById(R.id.mProgressBar);
        progressBar.setVisibility(View.GONE);
        webView = findViewById(R.id.webview);
        loadingView = findViewById(R.id.loading_view);

    }

    private void initData() {
        // Created before setupWebView so the download listener and the URL handlers always have a
        // list to lock on.
        history = new ArrayList<>();
        setupWebView();
    }

    private void initListeners() {

    }

    @Override
    public void onClick(View view) {
        // The first tap locks, and later taps are ignored until the delayed unlock runs.
        if (clickLocked) return;
        clickLocked = true;
        unlockAfterDelay(view);

        switch (view.getId()) {

        }
    }

    public void destroy() {
        if (webView != null) {
            // Clears the content and back stack, detaches the view from its parent, then destroys
            // it; afterwards getUrl returns "" and isAtRootPage returns false, but load and goBack
            // need a live WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
    }

    private void unlockAfterDelay(final View view) {
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                clickLocked = false;
            }
        }, 200);
    }


    private void setupWebView() {
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBlockNetworkImage(false);
        // On API 21 and later, compatibility mode lets some insecure subresources load inside
        // secure pages.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webView.getSettings().setDomStorageEnabled(true);

        // 1024 * 1024 * 8 = 8388608 bytes of application cache, stored in the app's cache
        // directory.
        webView.getSettings().setAppCacheMaxSize(1024 * 1024 * 8l);
        String appCachePath = AppConstants.application.getCacheDir().getAbsolutePath();
        webView.getSettings().setAppCachePath(appCachePath);
        webView.getSettings().setAppCacheEnabled(true);



        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        // Chosen once at construction: no cache when logging is enabled; otherwise normal caching
        // when the network is connected, or cached pages first when it is offline.
        if (AppConstants.isLogEnabled) {
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        } else {
            if (NetUtils.isNetworkConnected(context)) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT);
            } else {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            }
        }

        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setDefaultTextEncodingName("utf-8");
        UMUtils.getChannel(context);
        settings.setUserAgentString("dongfangdi_android_3.2.4_" + AppUtils.getUserAgentSuffix(context));
        // Pages reach the interface object as "jsObj"; the cast needs the view to be created with
        // an Activity context.
        jsInterface = new MCJSInterface((Activity) context, webView);
        webView.addJavascriptInterface(jsInterface, "jsObj");
        webView.setWebChromeClient(chromeClient);
        webView.setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype, long contentLength) {

                // A link that turns out to be a download is taken back out of history, and the
                // WebView stops loading.
                synchronized (history) {
                    if (history.size() > 0) {
                        history.remove(history.size() - 1);
                    }
                }

                webView.stopLoading();
            }
        });

        webView.setWebViewClient(webViewClient);
    }

    public void load(String url) {
        Print.logDebugWithTrace(TAG, "load", url);
        // Unlike the link path, this always appends the URL and does not touch lastLoadTime.
        history.add(url);
        webView.loadUrl(url);
        if (callBack != null) {
            callBack.onUrlChanged();
        }
    }

    public String getUrl() {
        // Returns "" once destroy has run.
        return webView != null ? webView.getUrl() : "";
    }

    public boolean isAtRootPage() {
        // True only while the WebView exists and has no back entry; after destroy it returns
        // false.
        return webView != null && !webView.canGoBack();
    }

    /**
     * Moves back in the WebView's own back stack; the private history list is not changed.
     */
    public void goBack() {
        webView.goBack();
    }


    /**
     * The JavaScript interface is created in the constructor, so a delegate can be set any time
     * after construction.
     */
    public void setMCJSWebViewDelegate(MCJSWebViewDelegate delegate) {
        this.jsInterface.setMCJSWebViewDelegate(delegate);
    }

    /**
     * Turns progress-bar updates on or off for later progress callbacks.
     */
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * An overload that takes an OnCallBack, so it does not replace View's click listener; the
     * callback receives titles and URL changes.
     */
    public void setOnClickListener(OnCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * onTitleReceived gets non-empty page titles, and onUrlChanged fires after each URL is
     * recorded in history.
     */
    public interface OnCallBack {
        void onTitleReceived(String title);

        void onUrlChanged();

        void onLoadStart();
    }

    /**
     * Hides the loading overlay when the delayed message from onPageFinished arrives, on the
     * thread that created the view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                loadingView.setVisibility(View.GONE);
            } catch (Exception e) {
                loadingView.setVisibility(View.GONE);
            }

        }
    };
}
