/*
 * A dialog built on BaseDialog that shows R.layout.im_dialog_demo and drops repeated clicks.
 * onClick sets a lock flag and posts its release one second later on the clicked view, then
 * switches on the view id. A separate DemoDialog.OnClickListener can be stored through
 * setOnClickListener.
 */
package com.brabetro.bidewucustom.immodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.immodule.R;

public class DemoDialog extends BaseDialog
        implements View.OnClickListener {
    private Context context;
    private static final String TAG = "DemoDialog";
    private boolean clickLocked;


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
        return R.layout.im_dialog_demo;
    }

    /**
     * 界面及控件初始化
     */
    @Override
    public void initView() {

    }

    /**
     * 按键点击处理
     * @param v
     */
    @Override
    public void onClick(View v) {

        // The flag is shared by the whole dialog, so while it is set a click on any view this
        // listener serves is dropped.
        if (clickLocked){
            return ;
        }
        // The lock is set before dispatch, so the window starts at the accepted tap: taps at 0 ms
        // and 600 ms run once, and a tap at 1100 ms runs again.
        clickLocked = true;
        enableClickAfterDelay(v);

        switch (v.getId()) {
            default:
        }
    }

    private void enableClickAfterDelay(View v) {
        // View.postDelayed runs the release on the main thread, where clicks are also handled, so
        // the flag is only touched from one thread.
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickLocked = false;
            }
        },1000);
    }

    /**
     * 设置数据
     */
    @Override
    public void initData() {

    }

    /**
     * 设置监听
     */
    @Override
    public void initListener() {

    }

    public interface OnClickListener {
        void onDialogClick();
    }
    /**
     * Stored by setOnClickListener and kept apart from the View.OnClickListener that the dialog
     * implements itself.
     */
    private DemoDialog.OnClickListener clickListener;

    public void setOnClickListener(DemoDialog.OnClickListener listener) {
        this.clickListener = listener;
    }
}
