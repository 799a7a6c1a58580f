/*
 * Shows a confirmation dialog whose title is a string resource chosen by the caller, with cancel
 * and confirm actions. Both actions dismiss the dialog, and confirm first notifies an optional
 * listener. Each time window focus changes, the window is resized to 80% of the screen in both
 * directions.
 */
package com.brabetro.bidewucustom.mymodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.mymodule.R;

public class MySetDialog extends BaseDialog implements View.OnClickListener {
    TextView cancelText, confirmText, titleText;
    OnDialogConfirmListener confirmListener;
    /**
     * Read in initData, so it must be a valid string resource id; an invalid id fails when the
     * dialog loads its data.
     */
    int messageResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public MySetDialog(@NonNull Context context, int resId) {
        super(context);
        this.messageResId = resId;

    }


    @Override
    public int getLayoutId() {
        return R.layout.my_set_dialog;
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.my_dialog_title_tv);
        confirmText = (TextView) findViewById(R.id.my_dialog_confirm_tv);
        cancelText = (TextView) findViewById(R.id.my_dialog_cancle_tv);

    }


    @Override
    public void initData() {

        // Guards against a layout that has no title view.
        if (titleText != null) {
            titleText.setText(getContext().getResources().getString(messageResId));
        }

    }

    @Override
    public void initListener() {

        cancelText.setOnClickListener(this);
        confirmText.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.my_dialog_cancle_tv) {
            dismiss();

        } else if (v.getId() == R.id.my_dialog_confirm_tv) {
            // The listener runs before dismiss, so it sees the dialog still showing.
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismiss();

        }

    }


    /**
     * Returns this so the listener can be set in the same expression that creates the dialog.
     */
    public MySetDialog setConfirmListener(OnDialogConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics dm = this.getContext().getResources().getDisplayMetrics();
        // Casting truncates the result. For example, a 1080x1920 screen gives 864 wide and 1536
        // high. This runs on every focus change, so a size set elsewhere is overwritten.
        params.height = (int) (dm.heightPixels * 0.8f);
        params.width = (int) (dm.widthPixels * 0.8f);
        window.setAttributes(params);

    }

    public interface OnDialogConfirmListener {

        void onConfirm();

    }


}
