/*
 * Provides an abstract appcompat Toolbar that subclasses extend to build their own layout. All
 * three constructors chain into the full one, which calls init and then the subclass's initLayout,
 * so the layout is built while the object is still being constructed. The class also stores a
 * listener for right-side option clicks for subclasses to use, and offers helpers for parent
 * checks and dp-to-pixel conversion.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.toolbar;

import android.content.Context;
import android.support.v7.appcompat.R;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

/**
 * Toolbar的基类，提供自定义Toolbar时定制的接口。<br>
 * 子类通过{@link #initLayout(Context, AttributeSet, int)}完成自身布局的初始化。
 */
public abstract class BaseToolbar extends Toolbar {

    /**
     * 右侧选项被点击时的监听<br>
     */
    protected OnOptionItemClickListener optionItemClickListener;

    public BaseToolbar(Context context) {
        this(context, null);
    }

    public BaseToolbar(Context context, AttributeSet attrs) {
        // A null style falls back to appcompat's toolbarStyle attribute, so the theme's toolbar
        // style still applies.
        this(context, attrs, R.attr.toolbarStyle);
    }

    public BaseToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // initLayout runs from inside the superclass constructor, so a subclass's own field
        // initializers have not yet run when its initLayout executes.
        init(context, attrs, defStyleAttr);
    }

    /**
     * 完成初始化操作<br>
     */
    protected void init(Context context, AttributeSet attrs, int defStyleAttr) {
        initLayout(context, attrs, defStyleAttr);
    }

    /**
     * 初始化View的布局<br>
     */
    protected abstract void initLayout(Context context, AttributeSet attrs, int defStyleAttr);

    /**
     * 判断一个view是不是这个Toolbar的直接子view<br>
     */
    public boolean isDirectChild(View view) {
        // A null view returns false. Only the immediate parent is compared, so a grandchild view
        // gives false.
        return view != null && view.getParent() == this;
    }

    /**
     * 判断一个view是不是指定的直接父亲view的子view<br>
     */
    public boolean isChildOf(View view, ViewParent parent) {
        return view != null && view.getParent() == parent;
    }

    /**
     * 设置右侧选项被点击的监听<br>
     */
    public void setOnOptionItemClickListener(OnOptionItemClickListener onOptionItemClickListener) {
        optionItemClickListener = onOptionItemClickListener;
    }


    // --------------- 供组合子类使用的方法 开始 ---------------

    /**
     * dp转像素<br>
     */
    public int dpToPx(float dp) {
        // Math.round rounds half up, so 16dp at density 2.0 gives 32px, and 15dp at density 1.5
        // (22.5) gives 23px.
        return Math.round(dp * getResources().getDisplayMetrics().density);
    }

    // --------------- 供组合子类使用的方法 结束 ---------------

    /**
     * Toolbar右侧选项被点击的监听器<br>
     */
    public interface OnOptionItemClickListener {
        void onOptionItemClick(View v);
    }
}
