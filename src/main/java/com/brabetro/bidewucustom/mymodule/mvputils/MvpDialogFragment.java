/*
 * Dialog-fragment base that creates its presenter when the view is ready, passes it the view and
 * saved state, then calls onLazyLoad, and afterwards relays each lifecycle callback. The subclass
 * provides the presenter through createPresenter, and the fragment registers itself as the
 * presenter's MvpView. Relays run after the super call and are skipped while presenter is null. On
 * a new instance that includes onAttach and onCreate, because Android runs them before
 * onViewCreated.
 */
package com.brabetro.bidewucustom.mymodule.mvputils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brabetro.bidewucustom.mymodule.swipebackfragment.ImmersionDialogFragment;

public abstract class MvpDialogFragment<P extends MvpFragementPresenter> extends ImmersionDialogFragment implements MvpView {

    /**
     * Replaced on every onViewCreated; between onDestroyView and the next view it is kept with its
     * destroyed flag set.
     */
    protected P presenter;

    public abstract P createPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Throws NullPointerException if createPresenter returns null, so the code after this
        // point can count on a non-null presenter.
        presenter = createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
        if (presenter != null) {
            presenter.initView(view,savedInstanceState);
            presenter.attachView(this,savedInstanceState);
        }
        // onLazyLoad runs last, after attachView, so whatever it starts can already reach an
        // attached presenter.
        onLazyLoad();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // setDestroyed(true) comes before onDestroyView, so the presenter sees the flag
            // already set while it handles that callback.
            presenter.setDestroyed(true);
            presenter.onDestroyView();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (presenter != null) {
            presenter.onCreate(savedInstanceState);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (presenter != null) {
            presenter.onStop();
        }
    }



    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.onActivityCreated(savedInstanceState);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter != null) {
            presenter.onAttach(context);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (presenter != null) {
            presenter.onDetach();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null) {
            presenter.onSaveInstanceState(outState);
        }
    }
}
