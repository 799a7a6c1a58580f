/*
 * A vertical layout built in code with three children: a row of equal-width tabs, a thin
 * underline, and a frame. The frame stacks the caller's content view, a tinted mask and a
 * container holding one popup per tab. Clicking a tab shows its popup, and animates the container
 * and mask in when nothing was open. Clicking the open tab, clicking the mask or calling closeMenu
 * hides them and reports onMenuClosed once the mask has faded. currentTab is the shared state: -1
 * means closed, and otherwise it is the index of the open tab and its popup. Tabs and popups are
 * matched by index, so setTabTitles and setDropDownMenu must both run, with lists of matching
 * length, before any tab is clicked. Each tab view's Boolean tag records whether the tab holds a
 * chosen value; when the tab loses focus, the tag decides whether it keeps its selected look.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view.filter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 顶部可伸缩下拉菜单
 */
public class DropDownMenu extends LinearLayout {
    private LinearLayout tabStrip;
    private ArrayList<TextView> tabTextViews = new ArrayList<>();

    private FrameLayout menuContainer;
    private View maskView;
    private FrameLayout popupContainer;

    private int selectedIconRes;
    private int unselectedIconRes;
    /**
     * Index of the open tab, or -1 when the menu is closed; isMenuOpen and setTabText depend on
     * it.
     */
    private int currentTab = -1;
    /**
     * ARGB defaults, used when the XML does not set the matching attribute.
     */
    private int dividerColor = 0xffcccccc;
    private int selectedTextColor = 0xff890c85;
    private int unselectedTextColor = 0xff111111;
    private int maskColor = 0x88888888;

    /**
     * The default of 50 is in raw pixels; only a value from XML is converted from a dimension.
     */
    private int titleHeight = 50;
    private OnDropDownMenuListener menuListener;
    /**
     * Written by the layout listener in onTabClicked. It stays 0 until a popup has been laid out
     * once, and keeps its last value after the menu closes.
     */
    private int menuViewBottom;

    public interface OnDropDownMenuListener {
        void onMenuClosed();
    }

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        //获取xml中定义的属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        // The underline and strip background colours are used only in this constructor, so they
        // are not kept as fields.
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);

        selectedTextColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, selectedTextColor);
        unselectedTextColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, unselectedTextColor);

        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);

        selectedIconRes = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, selectedIconRes);
        unselectedIconRes = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, unselectedIconRes);


        titleHeight = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTitleHeight, titleHeight);
        a.recycle();

        //初始化tabStrip并添加到当前布局
        tabStrip = new LinearLayout(context);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, titleHeight);
        tabStrip.setOrientation(HORIZONTAL);
        tabStrip.setBackgroundColor(menuBackgroundColor);
        tabStrip.setLayoutParams(params);
        // The fixed indices 0, 1 and 2 keep the tabs on top, the underline next and the menu frame
        // below.
        addView(tabStrip, 0);

        View underlineView = new View(getContext());
        underlineView.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(0.5f)));
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, 1);

        menuContainer = new FrameLayout(context);
        menuContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // This frame holds the content view at index 0, with the mask and popups drawn above it.
        addView(menuContainer, 2);
    }

    public void setContentView(@NonNull View contentView) {
        if (menuContainer != null) {
            //调整布局层级
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
            menuContainer.removeView(contentView);
            menuContainer.addView(contentView, 0);
        }
    }

    public void setDropDownMenu(@NonNull List<View> popupViews) {
        // Calling this again replaces the previous mask and popups instead of stacking duplicates.
        if (maskView != null) {
            menuContainer.removeView(maskView);
        }
        if (popupContainer != null) {
            menuContainer.removeView(popupContainer);
            popupContainer.removeAllViews();
        }
        //添加遮罩层
        maskView = new View(getContext());
        maskView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                closeMenu();
            }
        });
        // Added after the content so it draws over it; the popup container is added last so it
        // draws over the mask.
        menuContainer.addView(maskView);
        //遮罩层默认隐藏
        maskView.setVisibility(GONE);
        //添加菜单prensterview
        popupContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, dpToPx(50));
        popupContainer.setLayoutParams(params);
        popupContainer.setVisibility(GONE);
        menuContainer.addView(popupContainer);

        //把每个Popup的布局添加到popupContainer容器中，PS：每个popup对应一个tab
        for (int i = 0; i < popupViews.size(); i++) {
            // Popup i is placed at index i so it lines up with tab i; each popup is full width and
            // as tall as its content.
            popupViews.get(i).setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            popupContainer.addView(popupViews.get(i), i);
        }
    }

    //创建tabmenu并写入文案
    public void setTabTitles(@NonNull String[] titles, String[] contents, boolean sortTab) {
        // Both lists are cleared together so tabTextViews stays index-aligned with the strip's
        // children.
        tabTextViews.clear();
        tabStrip.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final LinearLayout tabView = (LinearLayout) inflate(getContext(), R.layout.filter_title_item, null);
            final TextView tabTextView = tabView.findViewById(R.id.tv_title);
            tabTextViews.add(tabTextView);
            tabView.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f));
            // A non-empty contents[i] is shown in place of the title and marks the tab as
            // selected; the tag stores the same flag. contents must be at least as long as titles.
            tabView.setSelected(!TextUtils.isEmpty(contents[i]));
            tabTextView.setText(!TextUtils.isEmpty(contents[i]) ? contents[i] : titles[i]);
            tabView.setTag(!TextUtils.isEmpty(contents[i]));

            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    onTabClicked(tabView);
                }
            });
            tabStrip.addView(tabView);

            //设置排序tab及分割线
            if (TextUtils.isEmpty(titles[i])) {
                tabView.setSelected(sortTab);
                tabView.setTag(sortTab);
                tabTextView.setText("");
                tabTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_filter_sort), null);
                //添加分割线
                View sortDivideView = new View(getContext());
                LayoutParams lpSortDivide = new LayoutParams(dpToPx(0.5f), dpToPx(18f));
                lpSortDivide.gravity = Gravity.CENTER_VERTICAL;
                sortDivideView.setLayoutParams(lpSortDivide);
                sortDivideView.setBackgroundColor(dividerColor);
                tabView.addView(sortDivideView, 0);
            }
        }
    }

    public void setTabText(String tabText) {
        // Only the open tab's text changes; when the menu is closed this does nothing.
        if (currentTab != -1) {
            tabTextViews.get(currentTab).setText(tabText);
        }
    }

    public void setTabTextAt(int tabPosition, String tabText) {
        // An out-of-range position throws; the exception is printed and nothing changes.
        try {
            tabTextViews.get(tabPosition).setText(tabText);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void setTabClickable(boolean tabClickable) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setClickable(tabClickable);
        }
    }

    public void setTabSelect(boolean select) {
        if (currentTab != -1) {
            // Both the look and the tag are updated, so closeMenu later restores this state and
            // not the one set earlier.
            tabStrip.getChildAt(currentTab).setSelected(select);
            tabStrip.getChildAt(currentTab).setTag(select);
        }
    }

    public void updateTabAndClose(String tabText) {
        // The text is set before closing because closeMenu resets currentTab to -1, after which
        // setTabText would do nothing.
        setTabText(tabText);
        closeMenu();
    }

    public void closeMenu() {
        if (currentTab != -1) {
            tabTextViews.get(currentTab).setTextColor(unselectedTextColor);
            // The arrow icon is swapped only for tabs with non-blank text; the sort tab's text is
            // empty, so it keeps its sort drawable.
            if (!TextUtils.isEmpty(tabTextViews.get(currentTab).getText().toString().trim())) {
                tabTextViews.get(currentTab).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
            }
            // The tab keeps its selected look only if its tag says it holds a value.
            tabStrip.getChildAt(currentTab).setSelected((Boolean) tabStrip.getChildAt(currentTab).getTag());
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            popupContainer.setVisibility(GONE);
            AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out);

            // currentTab is cleared before the fade starts, so isMenuOpen returns false at once,
            // while onMenuClosed waits for the 250 ms fade to end.
            currentTab = -1;
            maskView.animate().alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    maskView.setVisibility(GONE);
                    if (menuListener != null) {
                        menuListener.onMenuClosed();
                    }
                }
            }).start();
        }
    }

    public boolean isMenuOpen() {
        return currentTab != -1;
    }

    public void toggleTab(int tab) {
        try {
            // Goes through the same open and close logic as a real tap; any exception thrown is
            // printed and not rethrown.
            onTabClicked(tabStrip.getChildAt(tab));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * tabmenu点击的时候的处理
     *
     * @param tabView 被点击的tab
     */
    private void onTabClicked(View tabView) {
        // Every tab is visited: the clicked one opens or closes, and all the others are returned
        // to their resting look with their popups hidden.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            if (tabView == tabStrip.getChildAt(i)) {
                //隐藏或显示菜单,再次点击
                if (currentTab == i) {
                    closeMenu();
                }
                //打开菜单
                else {
                    // The enter animations run only when going from closed to open; switching
                    // between tabs just swaps which popup is visible.
                    if (currentTab == -1) {
                        popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in));
                        popupContainer.setVisibility(VISIBLE);
                        // A ViewPropertyAnimator keeps its listener between animate() calls.
                        // Setting it to null stops the fade-in's end from running closeMenu's
                        // callback, which would hide the mask and report a close.
                        maskView.animate().alpha(1f).setDuration(300).setListener(null).start();
                        maskView.setVisibility(VISIBLE);
                    }
                    popupContainer.getChildAt(i).setVisibility(VISIBLE);
                    currentTab = i;
                    tabTextViews.get(i).setTextColor(selectedTextColor);
                    tabStrip.getChildAt(i).setSelected(true);
                    if (!TextUtils.isEmpty(tabTextViews.get(i).getText().toString().trim())) {
                        tabTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIconRes), null);
                    }
                    final View childAtView = popupContainer.getChildAt(i);
                    // The position is read after the next layout pass, once the popup has its
                    // final size. The listener removes itself, so it runs once per open.
                    childAtView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            childAtView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            childAtView.getLocationOnScreen(location);
                            // For example, a screen height of 1920, a top of 300 and a bottom
                            // of 800 give 820.
                            menuViewBottom = ScreenUtils.getScreenHeight(getContext()) - location[1] - childAtView.getBottom();
                        }
                    });
                }
            }
            //其他项的处理
            else {
                if (!TextUtils.isEmpty(tabTextViews.get(i).getText().toString().trim())) {
                    tabTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIconRes), null);
                }
                tabTextViews.get(i).setTextColor(unselectedTextColor);
                tabStrip.getChildAt(i).setSelected((Boolean) tabStrip.getChildAt(i).getTag());
                popupContainer.getChildAt(i).setVisibility(GONE);
            }
        }
    }

    public int getMenuViewBottom() {
        return menuViewBottom;
    }


    public int dpToPx(float value) {
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 0.5dp at density
        // 3 gives 1.5 + 0.5, which is 2px, and at density 1 it gives 1px.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }

    public void setOnDropDownMenuListener(OnDropDownMenuListener listener) {
        this.menuListener = listener;
    }
}
