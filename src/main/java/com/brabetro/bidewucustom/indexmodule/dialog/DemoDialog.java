/*
 * Dialog that inflates index_dialog_demo through BaseDialog's getLayoutId and leaves its view,
 * data and listener setup hooks empty. Clicks pass a one-second guard: onClick ignores any click
 * while a flag is set, otherwise sets it and posts a task on the clicked view that clears it after
 * 1000 ms.
 */
package com.brabetro.bidewucustom.indexmodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.indexmodule.R;

/**
 *  Demo
 *
 */
public class DemoDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "DemoDialog";
    private Context context;

    /**
     * True from an accepted click until the posted reset runs; both onClick and the posted task
     * run on the view's main thread.
     */
    private boolean clicked;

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
        return R.layout.index_dialog_demo;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    public interface OnClickListener {
        void onClicked();
    }

    private DemoDialog.OnClickListener clickListener;

    @Override
    public void onClick(View view) {
        // Drops clicks within 1000 ms of the last accepted one, e.g. taps at 0 ms and 500 ms count
        // once, a tap at 1200 ms counts again.
        if (clicked) return;
        clicked = true;
        enableClickAfterDelay(view);
        view.getId();
    }

    // Blocks repeated clicks for one second
    private void enableClickAfterDelay(View view) {
        // The reset runs through the clicked view's message queue, so the flag is shared by all
        // views that route clicks here.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    public void setOnClickListener(DemoDialog.OnClickListener onClickListener) {
        clickListener = onClickListener;
    }

}
