/*
 * Screen that shows a page in a CustomWebView under an optional title bar with back, close and
 * share buttons. setData reads the URL and display flags from intent extras keyed by HtmlUtils and
 * starts the load. Page script reaches the activity through an MCJSWebViewDelegate whose callbacks
 * show or hide the title bar, set the title, set or trigger sharing and go back, each posted to
 * the UI thread. Back walks the web history first and finishes only at the root page. Sharing from
 * the button needs storage permission and resumes from the permission result.
 */
package com.brabetro.bidewucustom.commonbusiness.base.html;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.PermissionHelper;
import com.brabetro.bidewucustom.commonbusiness.base.util.ShareBoardManage;
import com.brabetro.bidewucustom.commonbusiness.base.view.CustomWebView;
import com.brabetro.bidewucustom.commonbusiness.data.bean.h5.HtmlTitleShare;

public class HtmlActivity extends BaseActivity implements View.OnClickListener {
  private static final String TAG = "HtmlActivity";

  /**
   * Start page; compared with the web view's current URL to decide whether the top close button
   * shows.
   */
  protected String url = "";
  protected boolean isLoading;
  protected int activityType;
  protected boolean hasTitle;
  /**
   * When false, setData skips the intent and uses url, isLoading, activityType and hasTitle as
   * already assigned, which these protected fields let a subclass do.
   */
  protected boolean readIntent = true;
  private RelativeLayout titleLayout;
  private ImageView backButton;
  private ImageView closeButton;
  private TextView titleView;
  private ImageView shareButton;
  private ImageView closeTopButton;
  private CustomWebView webView;
  /**
   * Last valid share description from page script; read by the share button and by the permission
   * callback.
   */
  private HtmlTitleShare shareInfo;
  /**
   * Debounce flag for onClick, cleared 200 ms after each accepted tap.
   */
  private boolean clickLocked;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void onDestroy() {
    // Requires initView to have run, since webView is dereferenced here without a null check.
    webView.destroy();
    super.onDestroy();
  }

  @Override
  public int getLayout() {
    return R.layout.activity_html;
  }

  @Override
  public void initView() {
    titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
    backButton = (ImageView) findViewById(R.id.iv_back);
    closeButton = (ImageView) findViewById(R.id.iv_close);
    titleView = (TextView) findViewById(R.id.tv_title);
    shareButton = (ImageView) findViewById(R.id.iv_share);
    closeTopButton = (ImageView) findViewById(R.id.iv_close);
    webView = (CustomWebView) findViewById(R.id.custom_webview);
  }

  @Override
  public void setData() {
    if (readIntent) {
      url = getIntent().getStringExtra(HtmlUtils.URL_KEY);
      // A missing extra leaves url null; it becomes an empty string so load and the
      // TextUtils.equals check get a non-null value.
      if (url == null) {
        url = "";
      }
      isLoading = getIntent().getBooleanExtra(HtmlUtils.IS_LOADING_KEY, false);
      // Defaults to the ordinal of TITLE_LOADING_TYPE, which is 2, when the extra is absent.
      activityType =
          getIntent().getIntExtra(HtmlUtils.ACTIVITY_TYPE_KEY, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE.ordinal());
      // A missing extra means the title bar is shown.
      hasTitle = getIntent().getBooleanExtra(HtmlUtils.HAS_TITLE_KEY, true);
    }

    if (hasTitle) {
      titleLayout.setVisibility(View.VISIBLE);
    } else {
      titleLayout.setVisibility(View.GONE);
    }

    webView.setLoading(isLoading);
    webView.load(url);
  }

  @Override
  public void addListener() {
    backButton.setOnClickListener(this);
    closeButton.setOnClickListener(this);
    shareButton.setOnClickListener(this);
    closeTopButton.setOnClickListener(this);

    webView.setOnClickListener(
            new CustomWebView.OnCallBack() {
              @Override
              public void onLoadStart() {}

              @Override
              public void onTitleReceived(String title) {
                titleView.setText(title);
                // Example: while still on the start url the close button stays gone; after
                // following a link to a different URL it becomes visible.
                closeTopButton.setVisibility(
                        TextUtils.equals(webView.getUrl(), url) ? View.GONE : View.VISIBLE);
              }

              @Override
              public void onUrlChanged() {
                initTitleBar();
              }
            });

    // Delegate methods may be invoked off the main thread, so every view change below goes through
    // runOnUiThread.
    webView.setMCJSWebViewDelegate(
            new MCJSWebViewDelegate() {
              @Override
              public void setHasClientTitle(boolean has) {
                // hasTitle is set immediately so the initImmersionBar call queued below picks the
                // status-bar style matching the new state.
                hasTitle = has;
                if (has) {
                  runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              titleLayout.setVisibility(View.VISIBLE);
                              initImmersionBar();
                            }
                          });
                } else {
                  runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              titleLayout.setVisibility(View.GONE);
                              initImmersionBar();
                            }
                          });
                }
              }

              @Override
              public void setHtmlTitle(final String title) {
                runOnUiThread(
                        new Runnable() {
                          @Override
                          public void run() {
                            titleView.setText(title);
                          }
                        });
              }

              @Override
              public void setTitleShare(HtmlTitleShare share) {
                if (share != null && !TextUtils.isEmpty(share.type)) {
                  runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              shareButton.setVisibility(View.VISIBLE);
                            }
                          });
                  // Stored on the calling thread, while only the button visibility change is
                  // posted to the UI thread.
                  shareInfo = share;
                } else {
                  runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              shareButton.setVisibility(View.INVISIBLE);
                            }
                          });
                }
              }

              @Override
              public void goBack() {
                runOnUiThread(
                        new Runnable() {
                          @Override
                          public void run() {
                            HtmlActivity.this.goBack();
                          }
                        });
              }

              @Override
              public void share(final HtmlTitleShare share) {
                // A null share or an empty type is ignored; otherwise the share board opens
                // directly with the values the page supplied.
                if (share != null && !TextUtils.isEmpty(share.type)) {
                  runOnUiThread(
                          new Runnable() {
                            @Override
                            public void run() {
                              ShareBoardManage.getInstance().showShareBoard(HtmlActivity.this, share.type, share.linkTitle, share.linkContent, share.iconURL, share.linkURL, share.path);
                            }
                          });
                }
              }
            });
  }

  @Override
  protected void initImmersionBar() {
    // With a title, the status bar keeps content below it and uses dark font, coloured
    // colorPrimaryDark from API 23 (M) upward and white below that. Without a title the bar is
    // transparent and the page draws beneath it.
    if (hasTitle) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.colorPrimaryDark)
                .init();
      } else {
        ImmersionBar.with(this)
                .statusBarDarkFont(true, 0.2f)
                .fitsSystemWindows(true)
                .statusBarColor(R.color.white)
                .init();
      }
    } else {
      ImmersionBar.with(this)
              .statusBarDarkFont(true, 0.2f)
              .flymeOSStatusBarFontColorInt(Color.WHITE)
              .fitsSystemWindows(false)
              .transparentStatusBar()
              .init();
    }
  }

  @Override
  public void onClick(View v) {
    // Example: a tap at 0 ms is handled and locks; another at 150 ms returns here; one at 250 ms
    // is handled again.
    if (clickLocked) {
      return;
    }
    clickLocked = true;
    unlockClickAfterDelay(v);

    int viewId = v.getId();
    if (viewId == R.id.iv_back) {
      goBack();
    } else if (viewId == R.id.iv_close) {
      // closeButton and closeTopButton are both looked up from iv_close, so this branch handles a
      // tap on either.
      finish();
    } else if (viewId == R.id.iv_share) {
      if (null != shareInfo) {
        // Without storage permission the request is made instead, and the board is shown later
        // from onRequestPermissionsResult if it is granted.
        if (PermissionHelper.getInstance().isPermissionGranted(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
          ShareBoardManage.getInstance().showShareBoard(this, shareInfo.type, shareInfo.linkTitle, shareInfo.linkContent, shareInfo.iconURL, shareInfo.linkURL, shareInfo.path);
        } else {
          PermissionHelper.getInstance().requestStoragePermission(this);
        }
      }
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only the storage request code is handled; any other code gets just the super call.
    if (requestCode == PermissionHelper.requestStorage) {
      PermissionHelper.getInstance().onPermissionResult(requestCode, grantResults, new PermissionHelper.PermissionCallback() {
        @Override
        public void onGranted() {
          // shareInfo is read again at grant time, so the latest description set by the page is
          // the one shared.
          if (shareInfo != null) {
            ShareBoardManage.getInstance().showShareBoard(HtmlActivity.this, shareInfo.type, shareInfo.linkTitle, shareInfo.linkContent, shareInfo.iconURL, shareInfo.linkURL, shareInfo.path);
          }
        }

        @Override
        public void onDenied() {
        }
      });
    }
  }

  private void unlockClickAfterDelay(View view) {
    view.postDelayed(
            new Runnable() {
              @Override
              public void run() {
                clickLocked = false;
              }
            },
            200);
  }

  @Override
  public void onBackPressed() {
    // super is not called, so the system back key first steps back through web history via goBack.
    goBack();
  }

  private void initTitleBar() {}

  private void goBack() {
    if (webView.isAtRootPage()) {
      finish();
    } else {
      goBackInWebView();
    }
  }

  private void goBackInWebView() {
    webView.goBack();
  }

  @Override
  public void onResume() {
    super.onResume();
    // Hides any keyboard still open when this screen comes back to the foreground.
    KeyBoardUtils.hideKeyboard(this);
  }
}
