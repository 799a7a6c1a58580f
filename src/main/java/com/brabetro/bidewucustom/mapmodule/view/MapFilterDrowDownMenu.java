/*
 * A vertical dropdown filter menu. It holds a tab row, a thin underline, and a content frame that
 * stacks a caller's content view, a dimming mask and a popup container. The popup container has
 * one popup view per tab, matched by index. `selectedIndex` tracks the open tab, with -1 meaning
 * none is open. Clicking a closed tab animates the mask and its popup in. Clicking another tab
 * swaps the visible popup, and clicking the same tab or the mask closes the menu. Each tab's tag
 * holds a Boolean saying whether it carries a chosen filter, and closing restores the tab's
 * selected state from that tag. The close listener fires when the mask fade-out ends.
 */
package com.brabetro.bidewucustom.mapmodule.view;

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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;
import com.brabetro.bidewucustom.commonbusiness.base.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class MapFilterDrowDownMenu extends LinearLayout {
    /**
     * First and last tabs from setTabs. With a single title, only areaFilterTab is set, because
     * the first-tab check wins.
     */
    private LinearLayout areaFilterTab, sortTab;
    //顶部菜单布局
    private LinearLayout tabLayout;
    //弹出菜单父布局
    private FrameLayout popupContainer;
    //内容容器，包含遮罩和弹出菜单
    private FrameLayout contentContainer;
    //遮罩半透明View，点击可关闭DropDownMenu
    private View maskView;
    //tabMenuView里面选中的tab位置，-1表示未选中
    private int selectedIndex = -1;
    //分割线颜色
    private int dividerColor = 0xffcccccc;
    //tab选中颜色
    private int textSelectedColor = 0xff890c85;
    //tab未选中颜色
    private int textUnselectedColor = 0xff111111;
    //遮罩颜色
    private int maskColor = 0xb2000000;
    //tab选中图标
    private int selectedIcon;
    //tab未选中图标
    private int unselectedIcon;
    //tab的标题高度
    private int titleHeight = 50;
    //当前dropDownMenu距离屏幕底边界的高度
    private int menuViewBottom;
    /**
     * Index-aligned with the tabs in tabLayout and with the children of popupContainer, so index i
     * names the same tab in all three.
     */
    private ArrayList<TextView> tabTextViews = new ArrayList<>();
    //dropDownMenu关闭时，通知外部用
    private OnDropDownMenuListener dropDownListener;

    public MapFilterDrowDownMenu(Context context) {
        this(context, null);
    }

    public MapFilterDrowDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapFilterDrowDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Children are added at fixed indexes: tab row at 0, underline at 1, content frame at 2.
        // Those indexes are the layout order top to bottom.
        setOrientation(VERTICAL);
        //load styles from attrs.xml
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DropDownMenu);
        int underlineColor = a.getColor(R.styleable.DropDownMenu_ddunderlineColor, 0xffcccccc);
        dividerColor = a.getColor(R.styleable.DropDownMenu_dddividerColor, dividerColor);
        textSelectedColor = a.getColor(R.styleable.DropDownMenu_ddtextSelectedColor, textSelectedColor);
        textUnselectedColor = a.getColor(R.styleable.DropDownMenu_ddtextUnselectedColor, textUnselectedColor);
        int menuBackgroundColor = a.getColor(R.styleable.DropDownMenu_ddmenuBackgroundColor, 0xffffffff);
        maskColor = a.getColor(R.styleable.DropDownMenu_ddmaskColor, maskColor);
        selectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuSelectedIcon, selectedIcon);
        unselectedIcon = a.getResourceId(R.styleable.DropDownMenu_ddmenuUnselectedIcon, unselectedIcon);
        titleHeight = a.getDimensionPixelSize(R.styleable.DropDownMenu_ddmenuTitleHeight, titleHeight);
        // The TypedArray is recycled only after the last attribute read, because values cannot be
        // read from it afterwards.
        a.recycle();

        //init tab layout and add it to this view
        tabLayout = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight);
        tabLayout.setOrientation(HORIZONTAL);
        tabLayout.setBackgroundColor(menuBackgroundColor);
        tabLayout.setLayoutParams(params);
        addView(tabLayout, 0);

        //init underline and add it to this view
        View underlineView = new View(getContext());
        LayoutParams underlineParams = new LayoutParams(LayoutParams.MATCH_PARENT, dpToPx(0.5f));
        underlineView.setLayoutParams(underlineParams);
        underlineView.setBackgroundColor(underlineColor);
        addView(underlineView, 1);

        //init content view
        contentContainer = new FrameLayout(context);
        FrameLayout.LayoutParams containerParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentContainer.setLayoutParams(containerParams);
        addView(contentContainer, 2);
    }

    /**
     * @param contentView 为popupMenu以外的alertdialog提供contentView容器
     */
    public void setContentView(@NonNull View contentView) {
        // Skipped when the container was never created.
        if (contentContainer != null) {
            // A view can have only one parent, so it is detached from any current parent before
            // being inserted. Otherwise addView would throw.
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) parent.removeView(contentView);
            contentContainer.removeView(contentView);
            // Inserted at index 0, the content is drawn under later children. It ends up below the
            // mask and popup only if this is called after setDropDownMenu, because that method
            // also inserts at index 0 and 1.
            contentContainer.addView(contentView, 0);
        }
    }

    /**
     * 初始化popupMenuViews
     *
     * @param popupViews 例如弹出列表
     */
    public void setDropDownMenu(@NonNull List<View> popupViews) {
        //add mask below menu
        if (maskView != null) contentContainer.removeView(maskView);
        // Old mask and popup are removed first, so repeated calls rebuild the layers instead of
        // stacking new ones on top.
        if (popupContainer != null) {
            contentContainer.removeView(popupContainer);
            popupContainer.removeAllViews();
        }
        maskView = new View(getContext());
        FrameLayout.LayoutParams maskParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        maskView.setLayoutParams(maskParams);
        maskView.setBackgroundColor(maskColor);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        // The mask goes beneath the popup. Clicks on the dimmed area outside the popup reach it
        // and close the menu.
        contentContainer.addView(maskView, 0);
        maskView.setVisibility(GONE);

        popupContainer = new FrameLayout(getContext());
        FrameLayout.LayoutParams popupParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // With WRAP_CONTENT height, the 50dp bottom margin caps a tall popup so it stops 50dp
        // above the frame's bottom.
        popupParams.setMargins(0, 0, 0, dpToPx(50));
        popupContainer.setLayoutParams(popupParams);
        popupContainer.setVisibility(GONE);
        contentContainer.addView(popupContainer, 1);
        // Popup i must correspond to tab i. onTabClicked looks up popupContainer.getChildAt(i) for
        // each tab, so there must be at least as many popups as tabs.
        for (int i = 0; i < popupViews.size(); i++) {
            View popupView = popupViews.get(i);
            popupView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            popupContainer.addView(popupView, i);
        }
    }

    /**
     * @param titles  tab的默认标题
     * @param tabText 每个tab的选中内容，为空时显示默认标题
     */
    public void setTabs(@NonNull String[] titles, String[] tabText) {
        // Both the text view list and the tab row are cleared, so their indexes stay aligned after
        // a rebuild.
        tabTextViews.clear();
        tabLayout.removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            final LinearLayout tab = (LinearLayout) View.inflate(getContext(), R.layout.filter_title_item, null);
            final TextView tabTitle = (TextView) tab.findViewById(R.id.tv_title);
            tabTextViews.add(tabTitle);
            tab.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f));
            //不设text显示默认title
            //判断是否有text 如有筛选条件 显示text
            tab.setSelected(!TextUtils.isEmpty(tabText[i]));
            // An empty tabText shows the default title plus two spaces. For example, title "Area"
            // with no text shows "Area  " and the tab stays unselected.
            tabTitle.setText(TextUtils.isEmpty(tabText[i]) ? titles[i] + "  " : tabText[i]);

            // The tag records whether this tab has a filter value. closeMenu and onTabClicked cast
            // it back to boolean to restore the selected state.
            tab.setTag(!TextUtils.isEmpty(tabText[i]));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTabClicked(tab);
                }
            });
            tabLayout.addView(tab);
            // add divider
            if (TextUtils.isEmpty(titles[i])) { // 排序tab
                tab.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
                tabTitle.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.select_filter_sort), null);
                View view = new View(getContext());
                LayoutParams params = new LayoutParams(dpToPx(0.5f), dpToPx(18));
                params.gravity = Gravity.CENTER_VERTICAL;
                view.setLayoutParams(params);
                view.setBackgroundColor(dividerColor);
                tab.addView(view, 0);
            }
            if (i == 0) { // 区域筛选：
                areaFilterTab = tab;
            } else if (i == titles.length - 1) { //智能排序：
                sortTab = tab;
            }
        }
    }

    public LinearLayout getAreaFilterTab() {
        return areaFilterTab;
    }

    public LinearLayout getSortTab() {
        return sortTab;
    }

    /**
     * @param text 选中内容
     */
    public void setTabText(String text) {
        // This only has an effect while a tab is open. With the menu closed, selectedIndex is -1
        // and the text is not changed.
        if (selectedIndex != -1) {
            tabTextViews.get(selectedIndex).setText(text);
        }
    }

    public void setTabTextAt(int index, String text) {
        // An index outside the tab list throws an IndexOutOfBoundsException. It is caught and
        // printed, and no text is changed.
        try {
            tabTextViews.get(index).setText(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否可以点击
     */
    public void setTabClickable(boolean clickable) {
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            tabLayout.getChildAt(i).setClickable(clickable);
        }
    }

    /**
     * 选择Tab样式
     */
    public void setTabSelect(boolean isSelect) {
        // Both the selected state and the tag are updated, so a later closeMenu restores this same
        // state instead of the one from setTabs.
        if (selectedIndex != -1) {
            tabLayout.getChildAt(selectedIndex).setSelected(isSelect);
            tabLayout.getChildAt(selectedIndex).setTag(isSelect);
        }
    }

    /**
     * 设置当前tab文字并关闭菜单
     */
    public void updateTabAndClose(String tabText) {
        // The text is set before closing, because closeMenu resets selectedIndex to -1, after
        // which setTabText would do nothing.
        setTabText(tabText);
        closeMenu();
    }

    /**
     * close dropdown menu
     */
    public void closeMenu() {
        // Closing with no tab open does nothing, and the listener is not called.
        if (selectedIndex != -1) {
            tabTextViews.get(selectedIndex).setTextColor(textUnselectedColor);
            //没有内容时不设置icon
            if (!TextUtils.isEmpty(tabTextViews.get(selectedIndex).getText().toString().trim()))
                tabTextViews.get(selectedIndex).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIcon), null);
            // The tab goes back to the selected state stored in its tag, so a tab with an active
            // filter stays highlighted after closing.
            tabLayout.getChildAt(selectedIndex).setSelected((boolean) tabLayout.getChildAt(selectedIndex).getTag());
            popupContainer.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_out));
            popupContainer.setVisibility(View.GONE);
            Animation mask_out = AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_out);
            maskView.setAnimation(mask_out);
            // selectedIndex is cleared at once, so isMenuShowing returns false while the mask is
            // still fading out. Listeners are notified only later, when the fade ends.
            selectedIndex = -1;
            mask_out.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The mask is hidden only after its fade-out finishes, so the animation stays
                    // visible.
                    maskView.setVisibility(GONE);
                    if (dropDownListener != null) {
                        dropDownListener.onMenuClosed();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * if dropdownMenu is showing
     *
     * @return true if a menu is open
     */
    public boolean isMenuShowing() {
        return selectedIndex != -1;
    }

    /**
     * change tab when it be clicked
     *
     * @param target the clicked tab
     */
    private void onTabClicked(View target) {
        // Every tab is visited. The clicked tab toggles its popup, and every other tab is reset to
        // the unselected colour and icon and has its popup hidden.
        for (int i = 0; i < tabLayout.getChildCount(); i++) {
            if (target == tabLayout.getChildAt(i)) {
                if (selectedIndex == i) {
                    //if tab is selected click again, close menu
                    closeMenu();
                } else {
                    // The container and mask animate in only when no menu is open. Switching from
                    // another tab only shows this tab's popup, since the loop hides the others.
                    if (selectedIndex == -1) {
                        //if no menu is showing, open menu
                        Animation menu_in = AnimationUtils.loadAnimation(getContext(), R.anim.dd_menu_in);
                        popupContainer.setAnimation(menu_in);
                        popupContainer.setVisibility(View.VISIBLE);

                        Animation mask_in = AnimationUtils.loadAnimation(getContext(), R.anim.dd_mask_in);
                        maskView.setAnimation(mask_in);
                        maskView.setVisibility(View.VISIBLE);
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    } else {
                        popupContainer.getChildAt(i).setVisibility(View.VISIBLE);
                    }
                    //设置当前选中
                    selectedIndex = i;
                    tabTextViews.get(i).setTextColor(textSelectedColor);
                    tabLayout.getChildAt(i).setSelected(true);
                    //如果tabText没有内容，则为筛选、智能排序等分类，点击无需设置icon
                    if (!TextUtils.isEmpty(tabTextViews.get(i).getText().toString().trim()))
                        tabTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(selectedIcon), null);
                    final View content = popupContainer.getChildAt(i);
                    // Position is read in a one-shot global layout callback, after the popup has
                    // been laid out. The listener removes itself so it runs once per open.
                    ViewTreeObserver observer = content.getViewTreeObserver();
                    observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            content.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            int[] location = new int[2];
                            content.getLocationOnScreen(location);
                            // This is the distance from the content's bottom edge to the screen's
                            // bottom. For example, on a 1920 px screen with the content's top at y
                            // 300 and getBottom() 600, the result is 1920 - 300 - 600 = 1020.
                            menuViewBottom = ScreenUtils.getScreenHeight(getContext()) - location[1] - content.getBottom();
                        }
                    });
                }
            } else {
                //点击其他item，关闭菜单，清除选中
                //设置没有选中时箭头向下
                //如果tabText没有内容，则为筛选、智能排序等分类，点击无需设置icon
                if (!TextUtils.isEmpty(tabTextViews.get(i).getText().toString().trim()))
                    tabTextViews.get(i).setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(unselectedIcon), null);
                tabTextViews.get(i).setTextColor(textUnselectedColor);
                // The tag is unboxed here, so it must hold a Boolean set by setTabs or
                // setTabSelect.
                tabLayout.getChildAt(i).setSelected((boolean) tabLayout.getChildAt(i).getTag());
                popupContainer.getChildAt(i).setVisibility(View.GONE);
            }
        }
    }

    /**
     * @return this menuView's bottom distance to the screen's bottom
     */
    public int getMenuViewBottom() {
        // Returns the value from the most recent layout after a tab opened. It is 0 until a popup
        // has been laid out.
        return menuViewBottom;
    }

    public int dpToPx(float value) {
        // applyDimension scales by density, then 0.5 is added before truncation to round. For
        // example, 0.5dp at density 3 gives 1.5 + 0.5 = 2 pixels.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()) + 0.5);
    }

    public interface OnDropDownMenuListener {
        void onMenuClosed();
    }

    /**
     * Called when the mask fade-out completes after closeMenu, not at the moment the menu starts
     * closing.
     */
    public void setOnDropDownMenuListener(OnDropDownMenuListener listener) {
        this.dropDownListener = listener;
    }
}
