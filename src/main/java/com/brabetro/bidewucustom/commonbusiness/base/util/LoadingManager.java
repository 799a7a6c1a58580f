/*
 * Keeps one loading dialog at a time through a lazily created shared instance. `showLoading` skips
 * a `BaseActivity` that is finishing and hands off to `show`, which cancels any dialog still
 * showing before it builds the new one. `dismiss` cancels the current dialog. Both swallow every
 * exception from the dialog calls.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.content.Context;

import com.brabetro.bidewucustom.commonbusiness.base.activity.BaseActivity;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.LoadingDialog;

public class LoadingManager {
    private LoadingDialog loadingDialog;

    private static LoadingManager instance;

    protected LoadingManager() {
    }

    public static LoadingManager getInstance() {
        if (instance == null) {
            instance = new LoadingManager();
        }
        return instance;
    }

    public void showLoading(Context context) {
        if (null != context) {
            // Showing a dialog on an activity that is finishing would fail, so that case is
            // dropped without any effect.
            if (context instanceof BaseActivity) {
                if (!((BaseActivity) context).isFinishing()) {
                    show(context, false);
                }
            } else {
                show(context, false);
            }
        }
    }

    /**
     * 显示
     */
    public void show(Context context, boolean isCancelable) {
        try {
            // The old dialog is cancelled before its reference is replaced, so it does not stay on
            // screen with nothing left to close it.
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setCancelable(isCancelable);
            loadingDialog.show();

        } catch (Exception e) {
        }
    }

    public void dismiss() {
        try {
            if (loadingDialog == null) {
                return;
            }
            // Calling this when nothing is showing, or calling it twice, does nothing.
            if (loadingDialog.isShowing()) {
                loadingDialog.cancel();
            }
        } catch (Exception e) {

        }
    }


}
