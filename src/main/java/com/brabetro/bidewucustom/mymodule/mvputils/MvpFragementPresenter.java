package com.brabetro.bidewucustom.mymodule.mvputils;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

/**
 * Presenter of a fragment: receives the fragment's view and follows its lifecycle.
 */
public interface MvpFragementPresenter<V extends MvpView> extends MvpPresenter<V> {

    void initView(View view, Bundle savedInstanceState);

    void onAttach(Context context);

    void onActivityCreated(Bundle savedInstanceState);

    void onPause();

    void onStop();

    void onDestroyView();

    void onDestroy();

    void onDetach();

    void onSaveInstanceState(Bundle outState);
}
