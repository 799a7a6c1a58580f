/*
 * Shared fragment presenter: attachView stores the view weakly, getView and isViewAttached gate
 * work on it, and release or onDestroyView drop it; applyTransformer moves a stream's work to the
 * io scheduler and delivers results on the main thread. The other lifecycle hooks are empty and
 * are there to be overridden.
 */
package com.brabetro.bidewucustom.mymodule.mvputils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Base of fragment presenters: keeps the attached view weakly and runs requests off the main
 * thread with results back on it.
 */
public abstract class BaseMvpFragmentPresenter<V extends MvpView> implements MvpFragementPresenter<V> {

    /**
     * Weak, so a pending request held by the presenter does not keep a destroyed fragment's views
     * in memory.
     */
    private WeakReference<V> viewRef;
    /**
     * Set from outside through setDestroyed; it lets isViewAttached report false even while the
     * view reference is still alive.
     */
    private boolean destroyed;

    @Override
    public void attachView(V view, Bundle savedInstanceState) {
        viewRef = new WeakReference<>(view);
        // Re-attaching clears the flag, so a fragment recreated after setDestroyed(true) is usable
        // again.
        destroyed = false;
    }

    public V getView() {
        // Null before attachView, after release, or once the view has been garbage collected.
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return !destroyed && getView() != null;
    }

    /**
     * Meant to be used with compose on a request chain; subscribing then runs on io and onNext
     * reaches the view on the main thread.
     */
    protected <T> ObservableTransformer<T, T> applyTransformer() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    public void setDestroyed(boolean destroyed) {
        this.destroyed = destroyed;
    }

    @Override
    public void release() {
        // The null check lets release run twice without failing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    @Override
    public void onDestroyView() {
        // After this, getView returns null until attachView is called again.
        release();
    }

    @Override
    public void onSaveState() {
    }

    @Override
    public void onResumeView() {
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }
}
