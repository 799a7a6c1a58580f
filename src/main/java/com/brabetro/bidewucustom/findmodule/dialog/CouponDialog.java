/*
 * Shows a centred coupon dialog that collects a name and a phone number and hands them to a
 * callback. BaseDialog supplies the layout through getLayoutId and runs the initView, initData and
 * initListener hooks. initView binds the views, so setPhone and setName need it to have run first.
 * The offer text is copied from the static NewHouseDetailActivity.coupStr when the view is built.
 * The close, dismiss and confirm actions all call the CallBackHide given to setCallBackHide
 * without a null check, so it must be set before the dialog is used.
 */
package com.brabetro.bidewucustom.findmodule.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.findmodule.R;
import com.brabetro.bidewucustom.findmodule.activity.NewHouseDetailActivity;

/**
 * description ：优惠券弹框
 */
public class CouponDialog extends BaseDialog {

    TextView phoneText;
    EditText nameEdit;
    RelativeLayout confirmLayout;
    ImageView closeImage;
    Context context;
    TextView offerText;

    /**
     * When the name field gains focus, this clears the alt-focusable IME flag and forces the soft
     * keyboard visible, so typing into the dialog brings the keyboard up.
     */
    View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            }
        }
    };

    public CouponDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.find_coupon_dialog;
    }


    @Override
    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        phoneText = findViewById(R.id.editPhone);
        offerText = findViewById(R.id.coup_offer);
        closeImage = findViewById(R.id.closeDialog);
        confirmLayout = findViewById(R.id.lingLayout);
        nameEdit = findViewById(R.id.editName);
        // The listener is installed only when the field has none, so an existing focus listener is
        // never replaced.
        if (nameEdit.getOnFocusChangeListener() == null) {
            nameEdit.setOnFocusChangeListener(focusChangeListener);
        }
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard, then cancels. cancel() also ends in dismissal, so the
                // dismiss listener from initListener runs as well as the direct cancleDialog call
                // below.
                KeyBoardUtils.closeKeyboard(nameEdit, getContext());
                CouponDialog.this.cancel();
                callBack.cancleDialog();
            }
        });

        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Keeps the keyboard closed when the dialog first appears; it opens only once the
                // name field takes focus.
                KeyBoardUtils.closeKeyboard(nameEdit, getContext());
            }
        });
        offerText.setText(NewHouseDetailActivity.coupStr);

        // Centres the window, gives it full width and content height, and applies the dialog's
        // window animation style.
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        window.setWindowAnimations(R.style.find_invoke_dialog);
    }

    /**
     * phoneText is null until initView has bound it.
     */
    public void setPhone(String phone) {
        phoneText.setText(phone);
    }

    public void setName(String name) {
        nameEdit.setText(name);
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                callBack.cancleDialog();
            }
        });
        confirmLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed. A blank name shows a toast and stops, and a blank phone
                // stops with no message. Only when both are non-empty is the callback given the
                // trimmed phone and name; for example, a name entered as '  ab ' is sent as 'ab'.
                if (TextUtils.isEmpty(nameEdit.getText().toString().trim())) {
                    ToastUtil.showToast(context, "请输入姓名", 100);
                    return;
                }
                if (TextUtils.isEmpty(phoneText.getText().toString().trim())) {
                    return;
                }
                // The keyboard is closed after the callback, and the dialog stays open unless the
                // callback closes it.
                callBack.getCoup(phoneText.getText().toString().trim(), nameEdit.getText().toString().trim());
                KeyBoardUtils.closeKeyboard(nameEdit, getContext());
            }
        });
    }

    /**
     * Receiver for confirm and close events; it stays null until setCallBackHide is called.
     */
    CallBackHide callBack;

    public void setCallBackHide(CallBackHide callBack) {
        this.callBack = callBack;
    }

    /**
     * getCoup receives the phone first, then the name. cancleDialog is called from the close
     * button and again from the dismiss listener.
     */
    public interface CallBackHide {
        void getCoup(String phone, String name);

        void cancleDialog();
    }
}
