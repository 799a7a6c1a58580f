/*
 * Previews a splash advert in a dialog. initViews reads back the advert passed to newInstance,
 * loads its 1080x1920 image with Glide, and starts a countdown of the advert's set time in
 * seconds. The countdown updates the skip label and dismisses the dialog when it ends. Tapping the
 * image, when the advert has a URL, ends the countdown and opens that URL in an HTML page. Tapping
 * skip ends the countdown without opening anything, and onDestroyView cancels the timer.
 */
package com.brabetro.bidewucustom.lookmodule.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.brabetro.bidewucustom.commonbusiness.base.html.HtmlUtils;
import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.bean.AppAdvertInfoBean;
import com.brabetro.bidewucustom.mymodule.swipebackfragment.ImmersionDialogFragment;
import com.brabetro.bidewucustom.lookmodule.util.UIManager;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 开屏广告预览对话框
 */
public class PerSplashImageDialogFragment extends ImmersionDialogFragment implements View.OnClickListener  {
    TextView skipView;
    ImageView imageView;
    String targetUrl;
    CountDownTimer countDownTimer;



    /**
     * Caches both the original and the transformed images on disk.
     */
    private RequestOptions requestOptions = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL);


    /**
     * Subscribes upstream on the IO scheduler and delivers results on the Android main thread.
     */
    public <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }


    public static PerSplashImageDialogFragment newInstance(AppAdvertInfoBean bean) {
        PerSplashImageDialogFragment fragment = new PerSplashImageDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("bean", bean);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.look_fragment_look_per_splash_dialog;
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageView = (ImageView) rootView.findViewById(R.id.gif_image_view);
        skipView = (TextView) rootView.findViewById(R.id.tv_skip);
        imageView.setOnClickListener(this);
        skipView.setOnClickListener(this);
        // The advert stored by newInstance under "bean" must be present, because loadAdvert reads
        // its fields directly.
        AppAdvertInfoBean bean = getArguments().getParcelable("bean");
        loadAdvert(bean);
    }

    @Override
    protected void initData() {

    }


    void loadAdvert(AppAdvertInfoBean bean) {
        Glide.with(getActivity()).load(bean.getImg1080x1920()).apply(requestOptions).into(imageView);
        targetUrl = bean.getUrl();
        int times = 0;
        // A missing or non-numeric set time makes valueOf throw, so times stays 0.
        try {
            times = Integer.valueOf(bean.getSetTime());
        } catch (Exception ex) {
            // 时长无效时按0处理
        }
        // When times is 0 or less, the timer finishes as soon as it starts, so the dialog is
        // dismissed right away.
        startCountDown(times);
    }


    /**
     * 开始倒计时
     */
    private void startCountDown(int times) {
        // Ticks once a second for times seconds, and dismisses the dialog in onFinish.
        countDownTimer = new CountDownTimer(1000L * times, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (null != skipView) {
                    // Example with times 5: the first tick reports just under 5000 ms, so 4 + 1 =
                    // 5 is shown, and the count goes down to 1 on the last tick.
                    skipView.setText((millisUntilFinished / 1000 + 1) + " 跳过");
                }
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != countDownTimer) {
            // Cancelling stops further ticks and any later onFinish, which would dismiss a dialog
            // whose view is already gone.
            countDownTimer.cancel();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gif_image_view) {
            //关闭对话框
            if (!TextUtils.isEmpty(targetUrl)) {
                if (null != countDownTimer) {
                    // Calling onFinish directly reuses its dismiss; the timer keeps running until
                    // onDestroyView cancels it.
                    countDownTimer.onFinish();
                }

                // Opens the advert URL on an HTML page with a fixed title, after the dismiss has
                // been requested.
                UIManager.getInstance().startHtmlActivity(getActivity(), targetUrl, HtmlUtils.HtmlActivityType.TITLE_LOADING_TYPE, "预览开屏广告");
            }
        } else if (v.getId() == R.id.tv_skip) {
            if (null != countDownTimer) {
                countDownTimer.onFinish();
            }
        }
    }


}
