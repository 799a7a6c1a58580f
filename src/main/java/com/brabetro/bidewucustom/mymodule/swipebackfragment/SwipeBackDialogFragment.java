/*
 * Wraps a DialogFragment's content in a SwipeBackDialogLayout so it can be dismissed by a
 * back-swipe gesture. onCreate restores the saved hidden state onto any existing dialog and builds
 * the transparent wrapper. Subclasses pass their own view to attachContent or
 * attachContentWithEdge from onCreateView and return the wrapper. onActivityCreated then gives the
 * content a background and makes the root clickable. The background comes from the host
 * SwipeBackActivity's resource, or else from the theme's windowBackground. Hiding the fragment
 * notifies the layout, and the hidden flag is saved across recreation.
 */
package com.brabetro.bidewucustom.mymodule.swipebackfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brabetro.bidewucustom.mymodule.R;

/**
 * 支持手势侧滑返回的 DialogFragment
 *
 */

public class SwipeBackDialogFragment extends DialogFragment {

    private SwipeBackDialogLayout swipeLayout;
    /**
     * Set through the Activity overload of onAttach; it is read only to find a SwipeBackActivity
     * host's background.
     */
    protected Activity activity;
    boolean hiddenFlag = false;
    private static final String SAVE_IS_HIDDEN_KEY = "SWIPEBACKFRAGMENT_STATE_SAVE_IS_HIDDEN";
    private Animation enterAnimation;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This applies only on recreation: a saved true dismisses the dialog and false shows it,
        // and nothing happens while no dialog exists yet.
        if (savedInstanceState != null) {
            boolean isSupportHidden = savedInstanceState.getBoolean(SAVE_IS_HIDDEN_KEY);

            Dialog dialog = getDialog();
            if (dialog != null) {
                if (isSupportHidden) {
                    dialog.dismiss();
                } else {
                    dialog.show();
                }
            }
        }

        enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.my_no_anim);


        // The wrapper is built here, before onCreateView, so the attach and setter methods can use
        // it from onCreateView onward; calling them earlier throws NullPointerException.
        initSwipeLayout();
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // isHidden reflects hide and show calls made through fragment transactions; onCreate reads
        // this value back.
        outState.putBoolean(SAVE_IS_HIDDEN_KEY, isHidden());
    }

    private void initSwipeLayout() {
        swipeLayout = new SwipeBackDialogLayout(getActivity());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        swipeLayout.setLayoutParams(params);
        swipeLayout.setBackgroundColor(Color.TRANSPARENT);
    }

    protected View attachContent(View lastView) {
        // The returned wrapper, not lastView, is what onCreateView must return.
        swipeLayout.attachToFragment(this, lastView);
        return swipeLayout;
    }

    protected View attachContentWithEdge(View lastView, SwipeBackDialogLayout.EdgeLevel edgeLevel) {
        swipeLayout.attachToFragment(this, lastView);
        // The edge level is applied after attaching, on the same wrapper.
        swipeLayout.setEdgeLevel(edgeLevel);
        return swipeLayout;
    }


    protected void setEdgeLevel(SwipeBackDialogLayout.EdgeLevel edgeLevel) {
        swipeLayout.setEdgeLevel(edgeLevel);
    }

    protected void setEdgeLevelValue(int edgeLevel) {
        swipeLayout.setEdgeLevel(edgeLevel);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only the transition to hidden is forwarded; showing the fragment again sends the layout
        // nothing.
        if (hidden && swipeLayout != null) {
            swipeLayout.onFragmentHidden();
        }
    }


    /**
     * Provide the SwipeBack background (or theme).
     * <p/>
     * If user didn't set the background, set android's default background to ContentView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // When attachContent was used, this is the swipe wrapper rather than the subclass layout.
        final View rootView = getView();
        applyBackground(rootView);
        if (rootView != null) {
            // A clickable root consumes touches, so they do not fall through to views beneath the
            // dialog.
            rootView.setClickable(true); //防止事件穿透
        }
    }

    private void applyBackground(View rootView) {
        // The background goes on the wrapper's first child, the subclass content, so the wrapper
        // itself stays transparent.
        if (rootView instanceof SwipeBackDialogLayout) {
            applyBackgroundDrawable(((SwipeBackDialogLayout) rootView).getChildAt(0));
        } else {
            applyBackgroundDrawable(rootView);
        }
    }

    private void applyBackgroundDrawable(View rootView) {
        if (rootView == null) return;
        // A background set in the layout is kept; only a view without one gets a fallback.
        if (rootView.getBackground() == null) {
            int backgroundRes = 0;
            if (activity instanceof SwipeBackActivity) {
                backgroundRes = ((SwipeBackActivity) activity).getBackgroundRes();
            }

            // For example, if the host is a SwipeBackActivity that called setBackgroundRes, that
            // resource is used; any other host, or 0, falls back to the theme's windowBackground.
            if (backgroundRes == 0) {
                int defaultBg = getDefaultBackgroundRes();
                rootView.setBackgroundResource(defaultBg);
            } else {
                rootView.setBackgroundResource(backgroundRes);
            }
        }
    }



    protected int getDefaultBackgroundRes() {
        Resources.Theme theme = getActivity().getTheme();
        // getResourceId returns 0 when windowBackground is not a resource reference, and
        // setBackgroundResource(0) then leaves the view without a background.
        TypedArray a = theme.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int defaultBg = a.getResourceId(0, 0);
        // recycle returns the array to the framework's pool, so it must come after the last read.
        a.recycle();
        return defaultBg;
    }

    public SwipeBackDialogLayout getSwipeLayout() {
        return swipeLayout;
    }


    /**
     * The layout exists only after onCreate, so calling this earlier throws NullPointerException.
     */
    public void setGestureEnabled(boolean flag) {
        swipeLayout.setEnableGesture(flag);
    }


}
