/*
 * Bottom-anchored, full-width dialog where the user types a review and submits it. The constructor
 * sizes the window; onCreate then inflates the layout, finds the views and wires the focus and
 * show listeners so the keyboard is toggled when the dialog appears. Submit passes trimmed,
 * non-empty text to the callback set through setSubmitCallBack.
 */
package com.brabetro.bidewucustom.mymodule.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;

/**
 * @Description 添加点评对话框
 */

public class AddReviewDialog extends Dialog {
    RelativeLayout submitLayout;

    ImageView closeButton;

    EditText editText;

    Context context;
    SubmitCallBack callBack;

    /**
     * 获取焦点时允许弹出输入法
     */
    View.OnFocusChangeListener focusListener=new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                // Clearing FLAG_ALT_FOCUSABLE_IM lets the edit box take input method focus; this
                // runs only when focus is gained.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    };

    public AddReviewDialog(@NonNull Context context) {
        super(context, R.style.share_style_bottom_dialog);
        this.context = context;
        // Runs in the constructor, before onCreate, so the width, height and gravity are already
        // in place when the dialog first shows.
        initWindow();
    }

    public void initWindow() {
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        // Removing the decor padding lets the MATCH_PARENT width reach both screen edges.
        decorView.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.brabetro.bidewucustom.mymodule.R.layout.my_add_review_dialog);
        editText = findViewById(com.brabetro.bidewucustom.mymodule.R.id.edit);
        submitLayout = findViewById(com.brabetro.bidewucustom.mymodule.R.id.submit);
        closeButton = findViewById(com.brabetro.bidewucustom.mymodule.R.id.close_dialog);
        // The focus listener is installed only when none is present, so an existing listener is
        // kept.
        if(editText.getOnFocusChangeListener()==null){
            editText.setOnFocusChangeListener(focusListener);
        }
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Placed in the show listener, so the keyboard call happens after the dialog
                // window is displayed rather than during onCreate.
                KeyBoardUtils.toggleSoftInput(editText,getContext());
            }
        });
        bindListeners();
    }

    /**
     * Must run after onCreate has found the views; called earlier, the view fields are still null.
     */
    public void bindListeners() {
        submitLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Empty text shows a toast and does not call back. Emptiness is checked after
                // trimming, and the callback receives the trimmed text.
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    KeyBoardUtils.toggleSoftInput(editText, getContext());
                    // callBack is not null-checked, so setSubmitCallBack must be called before the
                    // user can submit. Submitting does not dismiss the dialog.
                    callBack.onSubmit(editText.getText().toString().trim());
                } else {
                    // Input made only of spaces counts as empty; for example, "   " shows this
                    // toast.
                    ToastUtil.showToast(context, "请输入评价", 100);
                }
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyBoardUtils.toggleSoftInput(editText, getContext());
                dismiss();
            }
        });
    }

    public void setSubmitCallBack(SubmitCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * Receives the trimmed review text, and is called only when that text is non-empty.
     */
    public interface SubmitCallBack {
        void onSubmit(String content);
    }
}
