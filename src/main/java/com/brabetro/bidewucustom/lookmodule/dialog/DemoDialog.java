/*
 * Dialog on BaseDialog that shows the look_dialog_demo layout and keeps a confirm callback set
 * through setOnClickListener. Its click handler lets one tap through, then ignores taps until a
 * runnable posted on the tapped view clears the guard a second later; the switch on the view id
 * has no cases, so an accepted tap only starts that wait.
 */
package com.brabetro.bidewucustom.lookmodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.lookmodule.R;

public class DemoDialog extends BaseDialog implements View.OnClickListener {

    private static final String TAG = DemoDialog.class.getSimpleName();

    private Context context;

    /**
     * Set by an accepted tap and cleared 1000 ms later by scheduleClickReset; while it is set,
     * onClick returns at once.
     */
    private boolean clicked;

    public interface OnClickListener {
        void onConfirm();
    }

    private DemoDialog.OnClickListener listener;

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
        return R.layout.look_dialog_demo;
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

    @Override
    public void onClick(View v) {
        if (clicked) {
            return;
        }
        clicked = true;
        scheduleClickReset(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    private void scheduleClickReset(View v) {
        // The runnable goes on the view's message queue, so the reset runs on the UI thread that
        // also handles the taps.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clicked = false;
            }
        }, 1000);
    }

    public void setOnClickListener(DemoDialog.OnClickListener listener) {
        this.listener = listener;
    }

}
