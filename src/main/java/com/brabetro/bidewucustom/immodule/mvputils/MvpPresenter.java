/*
 * Presenter contract driven by BaseMvpActivity: attachView on create, start, resume, pause and
 * stop with the activity, saveState on save, then detachView and destroy.
 */
package com.brabetro.bidewucustom.immodule.mvputils;

import android.os.Bundle;

/**
 * 基类Presenter
 *
 */

public interface MvpPresenter <V extends MvpView>{

    void saveState(Bundle outState);

    void attachView(V mvpView, Bundle savedInstanceState);

    void detachView(boolean retainInstance);

    // 各种生命周期回调,V是实现的P层的View
    void start();
    void resume();
    void pause();
    void stop();

    void destroy();

}
