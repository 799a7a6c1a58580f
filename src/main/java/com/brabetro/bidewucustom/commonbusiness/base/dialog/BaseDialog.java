package com.brabetro.bidewucustom.commonbusiness.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * Base of the project's dialogs: a title-less dialog on a transparent window that inflates
 * getLayoutId() when created, then runs initView, initData and initListener. The hooks run in
 * onCreate, so a subclass may set its fields after calling the constructor.
 */
public abstract class BaseDialog extends Dialog {

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.common_dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId == 0 ? R.style.common_dialog : themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
