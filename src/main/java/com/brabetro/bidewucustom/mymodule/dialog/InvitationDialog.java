/*
 * Shows the user's own invitation code and invite count, and lets them enter the code of the
 * person who invited them, using two radio tabs that switch one shared set of views. initData
 * fetches the code record and keeps it in invitationCodeBean, which both tab views read later. One
 * button serves two purposes, and its label decides which: the label "提交" submits the typed code,
 * and any other label copies the shown code. Network calls are moved off the main thread and their
 * results are delivered back on it. Close and successful submit both report to an optional
 * CancleListener.
 */
package com.brabetro.bidewucustom.mymodule.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.dialog.BaseDialog;
import com.brabetro.bidewucustom.commonbusiness.base.util.KeyBoardUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SPUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.base.util.UserInfoManager;
import com.brabetro.bidewucustom.commonbusiness.base.view.NiceImageView;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.PostUserInvitationBean;
import com.brabetro.bidewucustom.mymodule.bean.UserInvitationCodeBean;
import com.brabetro.bidewucustom.mymodule.bean.UserInvitationResponseBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;
import com.brabetro.bidewucustom.mymodule.util.MyBiduwuUtlis;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class InvitationDialog extends BaseDialog {
    TextView inviteCodeText;
    TextView titleText;
    RadioButton myCodeButton;
    EditText inputEdit;
    RadioButton myPeopleButton;
    ImageView closeImage;
    RadioGroup tabGroup;
    TextView copyButton;
    LinearLayout contentLayout;
    TextView inviteCountText;
    /**
     * Stays null until the code request succeeds. Until then, the "my code" tab keeps whatever
     * text the code view already has, and the inviter tab falls back to input mode.
     */
    UserInvitationCodeBean invitationCodeBean;
    /**
     * Cleared and refilled on each copy, so it holds only the latest copy count.
     */
    HashMap<String, Object> statsMap;
    public Context context;
    CancleListener cancelListener;
    View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                // allow the soft keyboard to interact with the input once it is focused
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.my_invitation_dialog;
    }

    /**
     * Subscribes on the IO scheduler and observes on the Android main thread. This lets the
     * BaseObserver callbacks below update views and show toasts directly.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public InvitationDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void initView() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        tabGroup = (RadioGroup) findViewById(R.id.radioGroup);
        statsMap = new HashMap<>();
        titleText = (TextView) findViewById(R.id.title_str);
        myCodeButton = (RadioButton) findViewById(R.id.my_code);
        inviteCodeText = (TextView) findViewById(R.id.my_invitation_code_tv);
        inviteCodeText.setVisibility(View.VISIBLE);
        closeImage = (ImageView) findViewById(R.id.my_invitation_close_img);
        myPeopleButton = (RadioButton) findViewById(R.id.my_people);
        inputEdit = (EditText) findViewById(R.id.dialog_edit);
        inputEdit.setVisibility(View.GONE);
        inviteCountText = (TextView) findViewById(R.id.my_invitation_num_tv);
        contentLayout = (LinearLayout) findViewById(R.id.content_layout);
        copyButton = (TextView) findViewById(R.id.copy_code);
        // Adds focusListener only when no focus listener is already set, so a listener installed
        // earlier is not replaced.
        if (inputEdit.getOnFocusChangeListener() == null) {
            inputEdit.setOnFocusChangeListener(focusListener);
        }
        // Hides the keyboard each time the dialog appears, because the default tab shows no input
        // field.
        setOnShowListener(new OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                KeyBoardUtils.closeKeyboard(inputEdit, getContext());
            }
        });

        NiceImageView niceImageView = (NiceImageView) findViewById(R.id.img_bottom);
        niceImageView.setCornerBottomRightRadius(4);
        niceImageView.setCornerBottomLeftRadius(4);
        myCodeButton.setTextSize(16);
        myCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    @Override
    public void initData() {
        String deviceId = AppConstants.deviceId;
        String userId = UserInfoManager.getInstance().getUserId();
        // Sends the device id and user id together. A failed request is dropped, so both labels
        // keep their layout text.
        RetrofitFactory.initRetrofit().getApiRequest().getUserInvitationCode(deviceId, userId).compose(applySchedulers()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                setInvitationInfo((UserInvitationCodeBean) o);
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

            }

            // Stores the bean before the null check, so a null result also clears any earlier
            // record. The "+ """ turns values that may not be strings into text.
            protected void setInvitationInfo(UserInvitationCodeBean bean) throws Exception {
                invitationCodeBean = bean;
                if (bean != null) {
                    inviteCodeText.setText(bean.getCode() + "");
                    inviteCountText.setText(bean.getInviteTotal() + "");
                }
            }
        });
    }


    @Override
    public void initListener() {
        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelListener != null) {
                    KeyBoardUtils.closeKeyboard(inputEdit, getContext());
                    cancelListener.onCancel();
                }
            }
        });

        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The mode is read back from the label that showMyCodeView or showInviterView last
                // set. Changing either label string also changes which branch runs here.
                if ("提交".equals(copyButton.getText().toString())) {
                    submitInvitationCode();
                } else {
                    // Copies the code text currently displayed, not the value in
                    // invitationCodeBean.
                    MyBiduwuUtlis.copyToClipboard(getContext(), inviteCodeText.getText().toString());
                    statsMap.clear();
                    // The count is kept in default preferences, so it persists across dialogs. For
                    // example, a stored 2 is written back as 3 and put into statsMap as 3.
                    int copyTimes = SPUtils.getDefaultInstance().getInt("COPY_COUNT", 0);
                    copyTimes = copyTimes + 1;
                    SPUtils.getDefaultInstance().putInt("COPY_COUNT", copyTimes);
                    statsMap.put(" _bio_copytimes", copyTimes);
                }
            }
        });

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The selected tab gets 16sp bold text and the other gets 14sp normal text,
                // matching the default styling set in initView.
                if (checkedId == R.id.my_code) {
                    myPeopleButton.setChecked(false);
                    myCodeButton.setChecked(true);
                    myCodeButton.setTextSize(16);
                    myCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    myPeopleButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    myPeopleButton.setTextSize(14);
                    showMyCodeView();
                } else if (checkedId == R.id.my_people) {
                    myPeopleButton.setChecked(true);
                    myCodeButton.setChecked(false);
                    myCodeButton.setTextSize(14);
                    myCodeButton.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    myPeopleButton.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    myPeopleButton.setTextSize(16);
                    showInviterView();
                }

            }
        });

    }

    public void showMyCodeView() {
        // Undoes every change showInviterView can make, including the label, so the copy branch is
        // taken again.
        contentLayout.setVisibility(View.VISIBLE);
        inputEdit.setVisibility(View.GONE);
        inviteCodeText.setVisibility(View.VISIBLE);
        copyButton.setText("复制我的邀请码");
        titleText.setText("快发送验证码,邀请好友下载吧");
        copyButton.setVisibility(View.VISIBLE);
        inviteCodeText.setTextColor(Color.parseColor("#FE4D4D"));
        if (invitationCodeBean != null) {
            // Refreshes from the stored bean only if it has arrived; otherwise the earlier text
            // stays.
            inviteCodeText.setText(invitationCodeBean.getCode() + "");
        }

    }

    public void showInviterView() {
        // An existing history entry means an inviter is already recorded. The first entry's code
        // is then shown read-only instead of offering input.
        if (invitationCodeBean != null && invitationCodeBean.getInvateHistoryDos().size() > 0) {

            inviteCodeText.setText(invitationCodeBean.getInvateHistoryDos().get(0).getInvitationCode() + "");
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the content
            // does not shift.
            copyButton.setVisibility(View.INVISIBLE);
            inputEdit.setVisibility(View.GONE);
            inviteCodeText.setVisibility(View.VISIBLE);
            titleText.setText("我的邀请人:");
            inviteCodeText.setTextColor(Color.parseColor("#282828"));

        } else {
            copyButton.setVisibility(View.VISIBLE);
            inputEdit.setVisibility(View.VISIBLE);
            inputEdit.requestFocus();
            inviteCodeText.setVisibility(View.GONE);
            // This label switches the shared button into submit mode.
            copyButton.setText("提交");
            titleText.setText("请输入邀请人发送给您的邀请码:");
        }
        // Applies to both branches, so the count area is hidden whichever inviter view is shown.
        contentLayout.setVisibility(View.INVISIBLE);
    }

    void submitInvitationCode() {
        // Rejects empty text first, then anything that does not parse to a non-zero int, with the
        // same toast. For example, "abc" and "99999999999" both throw and leave theCode at 0, "0"
        // is rejected as well, and "12345" is posted.
        String contentStr = inputEdit.getText().toString();
        if (TextUtils.isEmpty(contentStr)) {
            ToastUtil.showToast(getContext(), R.string.my_intput_invitation_code, 500);
            return;
        }
        int theCode = 0;

        try {
            theCode = Integer.valueOf(contentStr);

        } catch (Exception e) {

        }
        if (theCode == 0) {
            ToastUtil.showToast(getContext(), R.string.my_intput_invitation_code, 500);
            return;
        }

        String userId = UserInfoManager.getInstance().getUserId();
        String deviceId = AppConstants.deviceId;
        // The parsed int, not the raw text, is sent, so leading zeros are lost. For example,
        // "00123" is posted as 123.
        RetrofitFactory.initRetrofit().getApiRequest().postUserInvitation(new PostUserInvitationBean(theCode, userId, deviceId)).compose(applySchedulers()).subscribe(new BaseObserver() {
            @Override
            protected void onSuccess(Object o) throws Exception {
                handleSubmitResult((UserInvitationResponseBean) o);
            }


            protected void handleSubmitResult(UserInvitationResponseBean bean) throws Exception {
                // On a non-null response, the server's data string is shown, the listener is
                // notified, and the keyboard is closed. A null response shows the generic failure
                // toast instead.
                if (bean != null) {
                    ToastUtil.showToast(InvitationDialog.this.getContext(), bean.getData(), 500);
                    if (cancelListener != null) {
                        cancelListener.onCancel();
                    }
                    KeyBoardUtils.closeKeyboard(inputEdit, InvitationDialog.this.getContext());

                } else {

                    ToastUtil.showToast(InvitationDialog.this.getContext(), "提交失败", 500);
                }
            }

            @Override
            protected void onFailure(ApiException e) throws Exception {

                ToastUtil.showToast(InvitationDialog.this.getContext(), "提交失败", 500);
            }

            @Override
            protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                // Runs the base handling first, then shows the server's error message.
                super.onCodeError(codeErrorBean);
                ToastUtil.showToast(InvitationDialog.this.getContext(), codeErrorBean.message, 500);
            }

        });


    }

    /**
     * Holds a single listener; each call replaces the previous one, and passing null turns off
     * close and submit notifications.
     */
    public void setCancleListener(CancleListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface CancleListener {

        void onCancel();

    }

}
