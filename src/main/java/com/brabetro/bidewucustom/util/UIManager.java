package com.brabetro.bidewucustom.util;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brabetro.bidewucustom.activity.MainActivity;
import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;

/**
 * UI界面管理类
 */

public class UIManager extends BaseUIManager {

    private static UIManager instance = null;

    private UIManager() {

    }

    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    /**
     * tabIndex is sent as the "currentPage" extra, the key MainActivity reads. "router_url" is added only when it is non-empty,
     * so a null or "" value leaves that extra absent.
     */
    public void openMainActivity(Activity activity, int tabIndex, String router_url) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("currentPage", tabIndex);
        if (!TextUtils.isEmpty(router_url)) {
            intent.putExtra("router_url", router_url);
        }
        activity.startActivity(intent);
    }

}
