package com.brabetro.bidewucustom.commonbusiness.base.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.gyf.barlibrary.ImmersionBar;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Base of the app's screens: sets the layout from getLayout(), then runs initImmersionBar,
 * initView, setData and addListener in that order (screens such as SelectCityActivity and the
 * house details build in setData the adapters their listeners use).
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        initImmersionBar();
        initView();
        setData();
        addListener();
    }

    public abstract int getLayout();

    public abstract void initView();

    public abstract void addListener();

    public abstract void setData();

    /** A light status bar with dark text; screens with their own bar style override this. */
    protected void initImmersionBar() {
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).init();
    }

    /** Use with compose(): the request runs on the io scheduler, results arrive on the main thread. */
    public <T> ObservableTransformer<T, T> setThread() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
    }
}
