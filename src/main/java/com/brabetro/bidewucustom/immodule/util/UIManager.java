/*
 * Lazily created singleton extending BaseUIManager that launches this module's MainActivity with
 * an explicit intent from the caller's activity; the instance is built on the first getInstance
 * call and reused afterward.
 */
package com.brabetro.bidewucustom.immodule.util;

import android.app.Activity;
import android.content.Intent;

import com.brabetro.bidewucustom.commonbusiness.base.util.BaseUIManager;
import com.brabetro.bidewucustom.immodule.MainActivity;

public class UIManager extends BaseUIManager {
    private static UIManager instance;

    private UIManager() {
    }

    public static UIManager getInstance() {
        if (instance == null) {
            instance = new UIManager();
        }
        return instance;
    }

    public void openMainActivity(Activity activity){
        Intent intent=new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
    }
}
