/*
 * Contract for a presenter bound to an MvpView: attaching with saved state, lifecycle hooks, a
 * destroyed flag and release.
 */
package com.brabetro.bidewucustom.mymodule.mvputils;

import android.os.Bundle;

public interface MvpPresenter<V extends MvpView> {

    void setDestroyed(boolean destroyed);

    void release();

    void onSaveState();

    void onResumeView();

    void attachView(final V view, Bundle savedInstanceState);

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();
}
