/*
 * Provides an abstract full-screen dialog fragment base built on SwipeBackDialogFragment. onCreate
 * applies the dialog style. onCreateView inflates the subclass layout, wraps it in the swipe
 * layout, and registers a listener that dismisses the dialog when a swipe finishes, while turning
 * the gesture off by default. onViewCreated sets up ImmersionBar and then calls initViews and
 * initData in that order. onStart makes the dialog window transparent and sizes it to the real
 * screen in pixels. onDestroy releases the ImmersionBar. Subclasses supply getLayoutId and may
 * override the init hooks.
 */
package com.brabetro.bidewucustom.mymodule.swipebackfragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gyf.barlibrary.ImmersionBar;
import com.brabetro.bidewucustom.mymodule.R;

/**
 * 集成沉浸式状态栏 / 手势左滑退出
 */

public abstract class ImmersionDialogFragment extends SwipeBackDialogFragment {

    /**
     * Set in onAttach by casting the context, so attaching to a context that is not an Activity
     * throws ClassCastException.
     */
    protected Activity hostActivity;
    /**
     * Holds the inflated subclass layout, not the swipe wrapper that onCreateView returns;
     * findView searches only this view.
     */
    protected View rootView;

    /**
     * Filled in onStart, so both values are 0 until the fragment first starts.
     */
    protected int screenWidth;
    protected int screenHeight;

    /**
     * Cached in onStart; it stays null before the fragment's first start.
     */
    protected Window window;

    /**
     * Created only when isImmersionEnabled returns true, which is why onDestroy checks it for
     * null.
     */
    protected ImmersionBar immersionBar;



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style must be set here in onCreate, because the dialog is created afterwards and a
        // later setStyle call no longer affects it.
        setStyle(STYLE_NORMAL, R.style.my_news_FragmentDialog);
    }

    @Override
    public void onStart() { //Fragment配置
        super.onStart();

        final Dialog dialog = getDialog();
        dialog.setCanceledOnTouchOutside(true);  //外部点击就消失

        window = dialog.getWindow();
        // MATCH_PARENT is a first pass; the exact pixel sizes set below replace it.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A transparent window background lets the content view's own background show;
        // SwipeBackDialogFragment assigns one in onActivityCreated.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // getRealMetrics includes the status and navigation bar areas. The resource metrics used
        // in the fallback can be smaller by the navigation bar's height.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {  //取包含系统栏的真实屏幕尺寸
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(dm);
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        } else {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
        }

        // Setting exact pixel sizes makes the window cover the full screen measured above.
        WindowManager.LayoutParams params = window.getAttributes();  //宽度和高度重新设置
        params.width = screenWidth;
        params.height = screenHeight;
        window.setAttributes(params);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the view enters the hierarchy through the swipe wrapper
        // returned below, not through the container.
        rootView = inflater.inflate(getLayoutId(), container, false);

        // The swipe layout already exists here, because SwipeBackDialogFragment builds it in
        // onCreate.
        getSwipeLayout().addSwipeListener(new SwipeBackDialogLayout.OnSwipeListener() {
            @Override
            public void onSwipeStateChanged(int state) {

            }

            @Override
            public void onSwipeEdgeChanged(int edgeFlag) {

            }

            @Override
            public void onSwipeScrolled(float fractionScreen) {

            }

            @Override
            public void onSwipeFinished() {
                // Only a finished swipe closes the dialog; the other swipe callbacks do nothing.
                dismiss();  //关闭当前页面
            }
        });

        // The dismiss listener stays registered, so a subclass can call setGestureEnabled(true) to
        // turn swipe-to-close back on.
        setGestureEnabled(false);  //禁止左滑手势
        // Returns the wrapper, so getView() later yields the swipe layout, and the superclass puts
        // the background on its first child.
        return attachContentWithEdge(rootView, SwipeBackDialogLayout.EdgeLevel.MAX);

    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Runs before initViews, so subclass view setup sees the bar already initialised.
        if (isImmersionEnabled()) {
            initImmersionBar();
        }
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // When immersion is disabled the field stays null and nothing is destroyed.
        super.onDestroy();
        //释放沉浸式状态栏
        if (immersionBar != null) {
            immersionBar.destroy();
        }
    }


    /**
     * 是否可以实现沉浸式,当为true的时候才可以执行initImmersionBar方法
     *
     * @return the boolean
     */
    protected boolean isImmersionEnabled() {
        // Override this to return false to skip initImmersionBar; immersionBar then stays null.
        return true;
    }

    protected void initImmersionBar() {
        // ImmersionBar is bound to this fragment, not to the host activity.
        immersionBar = ImmersionBar.with(this);
        immersionBar.init();
    }

    protected abstract int getLayoutId();

    /**
     * Calling this before onCreateView throws NullPointerException, because rootView is still
     * null; the generic return type lets callers assign the result without a cast.
     */
    protected <T extends View> T findView(@IdRes int resId) {
        // Ids are looked up in rootView, the layout inflated for this dialog.
        return rootView.findViewById(resId);
    }

    /**
     * Called from onViewCreated after immersion setup and before initData.
     */
    protected void initViews() {
    }

    protected void initData() {
    }


    protected void onLazyLoad() {

    }

}
