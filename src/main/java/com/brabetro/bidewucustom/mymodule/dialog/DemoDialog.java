/*
 * Template dialog built on BaseDialog that supplies only its layout id and leaves initView,
 * initData and initListener empty. Its onClick sets a click lock and posts a reset one second
 * later; clicks that arrive while the lock is set return early.
 */
package com.brabetro.bidewucustom.mymodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.mymodule.R;

public class DemoDialog extends BaseDialog implements View.OnClickListener {
    private static final String TAG = "DemoDialog";
    /**
     * Read and written by onClick and by the posted reset; both run on the main thread.
     */
    private boolean clickLocked;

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
        return R.layout.my_dialog_demo;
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

    private OnClickListener clickListener;

    public void onClick(View v) {
        if (clickLocked) { //限制点击事件的执行
            return;
        }
        clickLocked = true;
        delayClickReset(v);
        int vId = v.getId();
    }

    private void delayClickReset(View v) {
        // The reset is posted to the clicked view; for example, a click at t=0 blocks further
        // clicks until about t=1000 ms.
        v.postDelayed(new Runnable() {
            public void run() {
                clickLocked = false;
            }
        }, 1000);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnClickListener {
        void onItemClick();
    }
}
