package com.brabetro.bidewucustom.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.R;
import com.brabetro.bidewucustom.commonbusiness.base.constant.ZhuGeTrackConstants;
import com.brabetro.bidewucustom.commonbusiness.base.view.redsopt.BidewuRedView;
import com.brabetro.bidewucustom.commonbusiness.base.view.redsopt.UnreadMsgHuBanUtils;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;

import pl.droidsonroids.gif.GifImageView;

/**
 * Five-tab bottom bar. Indices 0 to 4 stand for the index, find, im, look and my tabs, and the
 * listener gets that same index.
 */
public class BottomNavigationView extends FrameLayout {

    private GifImageView indexIcon;
    private GifImageView findIcon;
    private GifImageView imIcon;
    private GifImageView lookIcon;
    private GifImageView myIcon;

    private TextView indexText;
    private TextView findText;
    private TextView imText;
    private TextView lookText;
    private TextView myText;

    private RelativeLayout indexTab;
    private RelativeLayout findTab;
    private RelativeLayout imTab;
    private RelativeLayout lookTab;
    private RelativeLayout myTab;

    private Context context;
    private OnTabSelectedListener tabSelectedListener;

    public BottomNavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public BottomNavigationView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        // With a null root the inflated root's layout_* attributes are ignored, so addView below
        // gives it default FrameLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.custom_bottom_navigation, null);
        indexTab = view.findViewById(R.id.rl_index);
        findTab = view.findViewById(R.id.rl_find);
        imTab = (RelativeLayout) view.findViewById(R.id.rl_im);
        lookTab = (RelativeLayout) view.findViewById(R.id.rl_look);
        myTab = (RelativeLayout) view.findViewById(R.id.rl_my);
        indexIcon = (GifImageView) view.findViewById(R.id.gif_index);
        findIcon = (GifImageView) view.findViewById(R.id.gif_find);
        imIcon = (GifImageView) view.findViewById(R.id.gif_im);
        // The red-dot views are package-private fields declared further down and are assigned
        // here.
        msgRedView = (BidewuRedView) view.findViewById(R.id.tab_msg_num);
        myRedView = (BidewuRedView) view.findViewById(R.id.tab_my_num);
        lookIcon = (GifImageView) view.findViewById(R.id.gif_look);
        myIcon = (GifImageView) view.findViewById(R.id.gif_my);
        indexText = view.findViewById(R.id.tv_index);
        findText =  view.findViewById(R.id.tv_find);
        imText =  view.findViewById(R.id.tv_im);
        lookText =  view.findViewById(R.id.tv_look);
        myText =  view.findViewById(R.id.tv_my);
        //index有选中样式
        selectTab(0, false);
        addView(view);
        //添加点击事件
        bindClickListeners();
    }

    private void bindClickListeners() {
        // The listener is called without a null check, so setmListener must be called before the
        // first tap.
        indexTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(0, true);
                tabSelectedListener.onTabSelect(0);
            }
        });
        findTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1, true);
                tabSelectedListener.onTabSelect(1);
            }
        });

        imTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(2, true);
                tabSelectedListener.onTabSelect(2);
            }
        });
        lookTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3, true);
                tabSelectedListener.onTabSelect(3);

            }
        });
        myTab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(4, true);
                tabSelectedListener.onTabSelect(4);
            }
        });
    }

    /**
     * 切换Tab选中
     * @param view 显示文字的view
     */
    private void setSelected(View view) {
        //如果已经选中就不用处理了
        if (view.isSelected()) {
            // Reselecting the current tab skips resetIcons. selectTab then sets the same selected
            // icon again, so nothing visibly changes.
            return;
        }
        //重置所有Icon
        resetIcons();
        view.setSelected(true);
    }

    /**
     * 重置所有Icon
     */
    private void resetIcons() {
        // Puts every icon and label back to the unselected state, so after selectTab exactly one
        // tab looks selected.
        indexIcon.setImageResource(R.drawable.menu_index);
        findIcon.setImageResource(R.drawable.menu_find);
        imIcon.setImageResource(R.drawable.menu_im);
        lookIcon.setImageResource(R.drawable.menu_look);
        myIcon.setImageResource(R.drawable.menu_my);
        indexText.setSelected(false);
        findText.setSelected(false);
        imText.setSelected(false);
        lookText.setSelected(false);
        myText.setSelected(false);
    }


    public interface OnTabSelectedListener {
        void onTabSelect(int position);
    }

    public void setmListener(OnTabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * An index outside 0 to 4 falls to default and changes nothing. Only case 0 checks istrack.
     * Cases 1 to 4 always send the tracking event.
     */
    public void selectTab(int currentTab, boolean istrack) {
        switch (currentTab) {
            case 0:
                setSelected(indexText);
                // This must come after setSelected, because resetIcons there resets every icon,
                // including this one.
                indexIcon.setImageResource(R.drawable.menu_index_selected);
                if (istrack) {
                    ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_底栏tab切换")
                            .setTabName("首页")
                            .setOperatingTime()
                            .build());
                }
                break;
            case 1:
                setSelected(findText);
                findIcon.setImageResource(R.drawable.menu_find_selected);
                // Each time tab 1 is selected, this overwrites a shared static field before the
                // event is tracked.
                ZhuGeTrackConstants.userId = "逛逛-二手房进入";
                ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_底栏tab切换")
                        .setTabName("逛逛")
                        .setOperatingTime()
                        .build());
                break;
            case 2:
                setSelected(imText);
                imIcon.setImageResource(R.drawable.menu_im_selected);
                ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_底栏tab切换")
                        .setTabName("消息")
                        .setOperatingTime()
                        .build());
                break;
            case 3:
                setSelected(lookText);
                lookIcon.setImageResource(R.drawable.menu_look_selected);
                ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_底栏tab切换")
                        .setTabName("看看")
                        .setOperatingTime()
                        .build());
                break;
            case 4:
                setSelected(myText);
                myIcon.setImageResource(R.drawable.menu_my_selected);
                ZhuGeTrack.getInstance().trackBean(context, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_底栏tab切换")
                        .setTabName("我的")
                        .setOperatingTime()
                        .build());
                break;
            default:
                break;
        }
    }

    /**
     * Assigned in initView, and either may be null if the layout lacks the id.
     */
    BidewuRedView msgRedView;
    BidewuRedView myRedView;

    public void setMsgNum(int num) {
        // A zero count hides the dot when the view exists. Any other count, or a null view, goes
        // to setCount.
        if (msgRedView != null && num == 0) {
            msgRedView.setVisibility(GONE);
        } else {
            UnreadMsgHuBanUtils.setCount(msgRedView, num);
        }
    }

    public void setMyRedNum(int num) {
        if (myRedView != null && num == 0) {
            myRedView.setVisibility(GONE);
        } else {
            UnreadMsgHuBanUtils.setCount(myRedView, 0);
        }
    }
}
