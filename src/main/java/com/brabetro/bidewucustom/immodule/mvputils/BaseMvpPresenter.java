/*
 * Base for presenters that hold their view only through a WeakReference between attachView and
 * detachView, so getView returns null once the view is detached or collected. Subclasses wrap
 * requests with applySchedulers and check isViewAttached before touching the view. destroy
 * detaches, and the other lifecycle hooks do nothing.
 */
package com.brabetro.bidewucustom.immodule.mvputils;

import android.os.Bundle;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;

/**
 * Base presenter: keeps the attached view weakly, so a reply that arrives after the screen has
 * gone is dropped, and runs requests off the main thread with results back on it.
 */
public abstract class BaseMvpPresenter<V extends MvpView> implements MvpPresenter<V> {

    private WeakReference<V> viewRef;

    @Override
    public void attachView(V mvpView, Bundle savedInstanceState) {
        viewRef = new WeakReference<>(mvpView);
    }

    @Override
    public void detachView(boolean retainInstance) {
        if (viewRef != null) {
            viewRef.clear();
            // Nulling the reference as well makes getView return null right away.
            viewRef = null;
        }
    }

    public V getView() {
        return viewRef == null ? null : viewRef.get();
    }

    public boolean isViewAttached() {
        return getView() != null;
    }

    protected <T> ObservableTransformer<T, T> applySchedulers() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                // subscribeOn puts the work on the io pool, and observeOn delivers results on the
                // main thread; apply it with compose.
                return upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    @Override
    public void saveState(Bundle outState) {
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        detachView(false);
    }
}
