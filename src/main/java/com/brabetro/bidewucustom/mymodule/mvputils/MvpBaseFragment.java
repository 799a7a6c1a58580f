/*
 * Base fragment that builds a presenter once its view exists and then relays each lifecycle
 * callback to it. Subclasses supply the presenter through createPresenter, called in
 * onViewCreated, and the fragment hands itself to the presenter as its MvpView. Every relay runs
 * after the super call and is skipped while presenter is null. Android calls onAttach and onCreate
 * before onViewCreated, so on a fresh instance those two relays do nothing.
 */
package com.brabetro.bidewucustom.mymodule.mvputils;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.brabetro.bidewucustom.mymodule.swipebackfragment.ImmersionDialogFragment;

public abstract class MvpBaseFragment<P extends MvpFragementPresenter> extends ImmersionDialogFragment implements MvpView {

    /**
     * Set in onViewCreated and kept after onDestroyView; when the view is created again,
     * createPresenter supplies a new presenter that replaces this one.
     */
    protected P presenter;

    public abstract P createPresenter();

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null return fails at once with NullPointerException, so the calls below always get a
        // presenter.
        presenter = createPresenter();
        if (presenter == null) {
            throw new NullPointerException("Presenter is null! Do you return null in createPresenter()?");
        }
        if (presenter != null) {
            // The presenter receives the root view through initView before attachView hands it
            // this fragment and the saved state.
            presenter.initView(view,savedInstanceState);
            presenter.attachView(this,savedInstanceState);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // The destroyed flag is raised before onDestroyView is relayed, so the presenter
            // already reports itself destroyed inside that callback.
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
