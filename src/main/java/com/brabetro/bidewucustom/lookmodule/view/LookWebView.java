/*
 * WebView for an article body. Both constructors run init, which enables JavaScript, sets UTF-8 as
 * the default encoding, hides the vertical scrollbar and installs a WebViewClient. That client's
 * onPageFinished forwards to the registered listener. loadHtmlData wraps a fragment in a full page
 * whose viewport and style scale images down to the screen width.
 */
package com.brabetro.bidewucustom.lookmodule.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows an article's HTML body inside the article screen and tells the screen when the page has
 * finished loading.
 */
public class LookWebView extends WebView {

    public interface LookWebViewInterface {
        void lookWebPageFinished();
    }

    private LookWebViewInterface lookWebViewInterface;

    public LookWebView(Context context) {
        super(context);
        init();
    }

    public LookWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        setVerticalScrollBarEnabled(false);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // The listener is optional and may be set after init. The null check lets a page
                // finish before one is registered, or without one at all.
                if (lookWebViewInterface != null) {
                    lookWebViewInterface.lookWebPageFinished();
                }
            }
        });
    }

    public void setLookWebViewInterface(LookWebViewInterface lookWebViewInterface) {
        this.lookWebViewInterface = lookWebViewInterface;
    }

    /** Shows an HTML fragment, images scaled to the width. */
    public void loadHtmlData(String html) {
        // A null fragment becomes an empty body, so the view shows a blank page instead of the
        // text null.
        String page = "<html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>"
                + (html == null ? "" : html) + "</body></html>";
        // With a null base URL the page loads as about:blank, so relative image paths in the
        // fragment do not resolve.
        loadDataWithBaseURL(null, page, "text/html", "utf-8", null);
    }
}
