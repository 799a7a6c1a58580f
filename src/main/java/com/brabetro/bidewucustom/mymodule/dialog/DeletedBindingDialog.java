/*
 * Confirmation dialog for removing a binding: the cancel button dismisses it, and the confirm
 * button sends a delete-binding request through the Retrofit API. The request runs on the io
 * scheduler and delivers its result on the Android main thread. On success the dialog shows a
 * toast, dismisses itself and notifies the optional DeletedBindingInterface listener. On a failure
 * or an error code it only shows a toast and stays open.
 */
package com.brabetro.bidewucustom.mymodule.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.base.BaseObserver;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.mymodule.R;
import com.brabetro.bidewucustom.mymodule.bean.EmptyBean;
import com.brabetro.bidewucustom.mymodule.nio.RetrofitFactory;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @Description 解除绑定对话框
 */

public class DeletedBindingDialog extends AlertDialog implements View.OnClickListener {
    public DeletedBindingDialog(@NonNull Context context) {
        this(context, R.style.my_invoke_dialog);
    }

    public DeletedBindingDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_deleted_binding_dialog);
        // Both buttons share this dialog's onClick, which tells them apart by view id.
        findViewById(R.id.cancle_deleted).setOnClickListener(this);
        findViewById(R.id.deleted_binding).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.cancle_deleted) {
            dismiss();
        } else if (view.getId() == R.id.deleted_binding) {
            unbind();
        }
    }

    /**
     * 设置线程 (访问网络 构建观察者者)
     */
    public <T> ObservableTransformer<T, T> schedulerTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstram) {
                // Subscribing on io keeps the network call off the main thread; observing on the
                // main thread lets the callbacks show toasts and dismiss the dialog.
                return upstram.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * Optional; when it is null, a successful unbind only shows a toast and dismisses the dialog.
     */
    DeletedBindingInterface bindingListener;


    public void setBindingListener(DeletedBindingInterface bindingListener) {
        this.bindingListener = bindingListener;
    }

    public interface DeletedBindingInterface {
        void unBindingSuccess();
    }

    /**
     * 解除绑定
     */
    void unbind() {
        // Issues the request without keeping the Disposable; results arrive through the
        // BaseObserver callbacks below.
        RetrofitFactory.initRetrofit().getApiRequest().deleteBinding()
                .compose(schedulerTransformer())
                .subscribe(new BaseObserver<EmptyBean>() {


                    @Override
                    protected void onSuccess(EmptyBean emptyBean) throws Exception {
                        // Hands off to handleUnbindSuccess; the EmptyBean payload is not read.
                        handleUnbindSuccess(emptyBean);
                    }

                    protected void handleUnbindSuccess(EmptyBean emptyBean) throws Exception {
                        ToastUtil.showToast(getContext(), "解绑成功", 500);
                        // Dismiss runs before the listener, so the listener is notified after the
                        // dialog has closed.
                        dismiss();
                        if (bindingListener != null)
                            bindingListener.unBindingSuccess();
                    }

                    @Override
                    protected void onFailure(ApiException throwable) throws Exception {

                        // The dialog stays open after a failure, so the user can tap confirm again
                        // or cancel.
                        ToastUtil.showToast(getContext(), throwable.getDisplayMessage(), 500);
                    }

                    @Override
                    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
                        // Runs the base error handling first, then shows the server message.
                        super.onCodeError(codeErrorBean);

                        ToastUtil.showToast(getContext(), codeErrorBean.message, 500);
                    }
                });
    }
}
