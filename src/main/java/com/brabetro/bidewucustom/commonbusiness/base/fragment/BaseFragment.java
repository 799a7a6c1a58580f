/*
 * Base class for support-library fragments that builds the view through four abstract steps and
 * forwards lifecycle and visibility callbacks to an ImmersionProxy. onCreateView calls lazyLoad,
 * then inflates getLayout, then runs initView, addListener and setData in that order. The proxy
 * turns resume, pause, user-visible-hint and hidden changes into onVisible, onInvisible and
 * further lazyLoad calls on this same fragment.
 */
package com.brabetro.bidewucustom.commonbusiness.base.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public abstract class BaseFragment extends Fragment implements ImmersionOwner {
    /**
     * Created in the field initializer with this, and BaseFragment implements ImmersionOwner, so
     * the proxy constructor's type check passes for every subclass.
     */
    private ImmersionProxy proxy = new ImmersionProxy(this);

    //线程切换（在io线程订阅，在主线程接收结果）
    public <T> ObservableTransformer<T, T> ioToMainTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(
                    Observable<T> upstream) {
                // subscribeOn puts the upstream subscription on the io pool, and observeOn moves
                // every emission to the main thread so subscribers can touch views; each call
                // returns a new transformer to pass to compose.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // lazyLoad runs here on every view creation, before inflation, so an implementation cannot
        // rely on views from getLayout at this point.
        lazyLoad();
        View view = inflater.inflate(getLayout(), container, false);
        initView(view);
        addListener();
        setData();
        return view;
    }

    public abstract void initView(View view);

    public abstract int getLayout();

    public abstract void addListener();

    public abstract void setData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // super must run first, because the proxy reads getUserVisibleHint from the fragment
        // rather than using the argument.
        super.setUserVisibleHint(isVisibleToUser);
        proxy.dispatchUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        super.onResume();
        proxy.dispatchResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        proxy.dispatchPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        proxy.dispatchDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxy.dispatchConfigurationChanged(newConfig);
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        proxy.dispatchHiddenChanged(hidden);
    }

    //Fragment本身包含三种Visible回调：onResume 、setUserVisibleHint、onHiddenChanged
    //如果Fragment显示，需要该Fragment不被隐藏，即onHiddenChanged(false)，且ViewPager中该fragment被选中，即setUserVisibleHint(true)，且是已经Resume的。所以三个条件都满足，才算真正显示
    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

    @Override
    public boolean useImmersionBar() {
        return true;
    }
}
