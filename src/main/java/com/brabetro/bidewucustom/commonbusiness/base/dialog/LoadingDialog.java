package com.brabetro.bidewucustom.commonbusiness.base.dialog;

import android.content.Context;
import android.support.annotation.NonNull;

import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * Small "loading" dialog with a spinner, shown by LoadingManager while a request runs.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_dialog_loading;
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
}
