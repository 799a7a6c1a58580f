package com.brabetro.bidewucustom.commonbusiness.network.http.base;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.ToastUtil;
import com.brabetro.bidewucustom.commonbusiness.network.http.bean.CodeErrorBean;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.ApiException;
import com.brabetro.bidewucustom.commonbusiness.network.http.exception.CustomException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Observer of a Retrofit call declared {@code Observable<Response<T>>}. A 2xx answer hands its body
 * to onSuccess; any other answer carries a {@link CodeErrorBean} body and goes to onCodeError (or to
 * onFailure when that body can't be read); transport errors go to onFailure. onRequestEnd runs
 * after each of them.
 */
public abstract class BaseObserver<T> implements Observer<Response<T>> {

    public static final String TAG = "BaseObserver";

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Response<T> response) {
        try {
            if (response.isSuccessful()) {
                onSuccess(response.body());
            } else {
                CodeErrorBean codeErrorBean = readCodeError(response);
                if (codeErrorBean != null) {
                    onCodeError(codeErrorBean);
                } else {
                    onFailure(new ApiException(response.code(), response.message(), "接口错误"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private CodeErrorBean readCodeError(Response<T> response) {
        ResponseBody errorBody = response.errorBody();
        if (errorBody == null) {
            return null;
        }
        try {
            CodeErrorBean bean = GsonUtils.fromJson(errorBody.string(), CodeErrorBean.class);
            if (bean != null && bean.message == null) {
                bean.message = bean.msg;
            }
            return bean;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onError(Throwable e) {
        try {
            onFailure(CustomException.toApiException(e));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        onRequestEnd();
    }

    @Override
    public void onComplete() {
        onRequestEnd();
    }

    protected abstract void onSuccess(T t) throws Exception;

    protected void onFailure(ApiException e) throws Exception {
    }

    /** Shows the server's message (a refusal such as 请先登录). */
    protected void onCodeError(CodeErrorBean codeErrorBean) throws Exception {
        ToastUtil.showToast(AppConstants.application, codeErrorBean.message);
    }

    protected void onRequestEnd() {
    }
}
