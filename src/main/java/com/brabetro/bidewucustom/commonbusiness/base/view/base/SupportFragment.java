package com.brabetro.bidewucustom.commonbusiness.base.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base support Fragment. Inflates the layout that getLayoutId / getLayoutRes / getLayout names,
 * then runs the view, data and listener hooks in that order. Resume/pause, the user-visible hint
 * and hidden changes become one visible/invisible state: the first time the fragment is shown the
 * lazy hooks run once, and every show/hide calls the visible/invisible hooks.
 * Subclasses override only the hooks they need.
 */
public abstract class SupportFragment extends Fragment {
    protected FragmentActivity activity;
    protected FragmentActivity mActivity;
    protected View rootView;

    private Bundle savedState;
    private boolean supportVisible;
    private boolean lazyInitDone;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
        mActivity = activity;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layout = getLayoutId();
        if (layout == 0) layout = getLayoutRes();
        if (layout == 0) layout = getLayout();
        rootView = inflater.inflate(layout, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        savedState = savedInstanceState;
        initView(view);
        initViews(view);
        initFragments(savedInstanceState);
        initData(savedInstanceState);
        bindListeners();
        initListener();
        initListeners();
        setListeners();
        addListener();
        setData();
        initImmersionBar();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden() && getUserVisibleHint() && isParentVisible()) {
            dispatchSupportVisible(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchSupportVisible(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) {
            dispatchSupportVisible(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            dispatchSupportVisible(isVisibleToUser && !isHidden());
        }
    }

    @Override
    public void onDestroyView() {
        dispatchSupportVisible(false);
        onViewDestroyed();
        if (lazyInitDone) {
            onLazyRelease();
        }
        lazyInitDone = false;
        super.onDestroyView();
    }

    private boolean isParentVisible() {
        Fragment parent = getParentFragment();
        return parent == null || (!parent.isHidden() && parent.getUserVisibleHint());
    }

    private void dispatchSupportVisible(boolean visible) {
        if (supportVisible == visible || (visible && getView() == null)) {
            return;
        }
        supportVisible = visible;
        if (visible) {
            if (!lazyInitDone) {
                lazyInitDone = true;
                onLazyInitView(savedState);
                onFirstVisible();
                onLazyLoad();
                lazyLoad();
                loadData();
                onLoadData();
            }
            recordStartTime();
            onSupportVisible();
            onSupportVisible(savedState);
            onVisible();
            onFragmentShow();
        } else {
            trackStayTime();
            onSupportInvisible();
            onInvisible();
            onFragmentHide();
        }
    }

    public boolean isSupportVisible() {
        return supportVisible;
    }

    // ---- layout hooks: one of them names the layout ----
    public int getLayoutId() {
        return 0;
    }

    public int getLayoutRes() {
        return 0;
    }

    public int getLayout() {
        return 0;
    }

    // ---- view, data and listener hooks, in call order ----
    public void initView(View view) {
    }

    public void initViews(View view) {
    }

    public void initFragments(@Nullable Bundle savedInstanceState) {
    }

    public void initData(@Nullable Bundle savedInstanceState) {
        initData();
    }

    public void initData() {
    }

    public void bindListeners() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void setListeners() {
    }

    public void addListener() {
    }

    public void setData() {
    }

    public void initImmersionBar() {
    }

    // ---- first show (once per view) ----
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    public void onFirstVisible() {
    }

    public void onLazyLoad() {
    }

    public void lazyLoad() {
    }

    public void loadData() {
    }

    public void onLoadData() {
    }

    // ---- every show / hide ----
    public void onSupportVisible() {
    }

    public void onSupportVisible(@Nullable Bundle savedInstanceState) {
    }

    public void onVisible() {
    }

    public void onFragmentShow() {
    }

    public void onSupportInvisible() {
    }

    public void onInvisible() {
    }

    public void onFragmentHide() {
    }

    /** Called when the fragment becomes visible: start of the stay time. */
    public void recordStartTime() {
    }

    /** Called when the fragment stops being visible: report the stay time. */
    public void trackStayTime() {
    }

    public void onViewDestroyed() {
    }

    public void onLazyRelease() {
    }
}
