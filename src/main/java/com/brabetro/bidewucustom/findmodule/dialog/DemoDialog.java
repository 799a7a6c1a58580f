/*
 * Provides a dialog skeleton built on BaseDialog, with empty setup hooks and a one-second click
 * lock. onClick ignores clicks while the clicked flag is set. Each accepted click posts a runnable
 * on the clicked view that clears the flag 1000 ms later. Its switch has no cases, so an accepted
 * click does nothing beyond setting the lock.
 */
package com.brabetro.bidewucustom.findmodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.findmodule.R;

public class DemoDialog extends BaseDialog
        implements View.OnClickListener {
    private static final String LOG_TAG = "DemoDialog";
    /**
     * True during the 1000 ms after an accepted click.
     */
    private boolean clicked;
    private OnClickListener clickListener;
    private Context context;

    public DemoDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Override
    public int getLayoutId() {
        return R.layout.find_dialog_demo;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
        // Clicks are debounced across all views: clicks at 0 ms and 400 ms run once, while a click
        // at 1200 ms is accepted again.
        if (clicked) {
            return;
        }
        clicked = true;
        resetClickLock( view);

        switch (view.getId()) {
        }
    }



    /**
     * The reset is posted through the view, so it runs on the main thread, where onClick also
     * reads the flag.
     */
    private void resetClickLock(final View view) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    public interface OnClickListener {
        void onAction();
    }


}
