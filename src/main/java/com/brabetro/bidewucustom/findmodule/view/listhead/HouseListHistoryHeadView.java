/*
 * Shows stored search-history rows for one house type as a white header that starts hidden.
 * showHistory reads records from SearchHistoryDBUtil keyed by the enum's ordinal. When any exist,
 * it makes the header visible and has bindHistory rebuild the rows. Each row shows the keyword
 * plus the parsed filter's history strings, and tapping it reports to the OnHistorySelectListener.
 * Tapping a row's close icon shrinks the row's width to zero, then removes the row, deletes the
 * record and reports the deletion. Both actions also send a tracking event whose name depends on
 * the record's house type.
 */
package com.brabetro.bidewucustom.findmodule.view.listhead;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.GsonUtils;
import com.brabetro.bidewucustom.commonbusiness.base.util.SearchHistoryDBUtil;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackHouseBean;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseListRequest;
import com.brabetro.bidewucustom.commonbusiness.data.bean.house.HouseTypeEnum;
import com.brabetro.bidewucustom.commonbusiness.data.bean.lite.SearchKeywordHistory;
import com.brabetro.bidewucustom.findmodule.R;

import java.util.List;

/**
 *列表页历史记录view
 */
public class HouseListHistoryHeadView extends FrameLayout {

    /**
     * Container in the inflated layout that receives one inflated item per shown record. It is
     * emptied and refilled on each bindHistory call.
     */
    private LinearLayout historyLayout;
    /**
     * While this is null, row taps do nothing at all. Deletions still animate, remove the row and
     * delete the record, but report nothing.
     */
    private OnHistorySelectListener listener;

    public HouseListHistoryHeadView(Context context) {
        this(context, null);
    }

    public HouseListHistoryHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HouseListHistoryHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
        // The header starts hidden, and only showHistory finding at least one record makes it
        // visible.
        this.setVisibility(GONE);
    }

    private void initView(){
        this.setBackgroundColor(Color.WHITE);
        // The layout is inflated with a null parent and then added, so the root's layout_
        // attributes are dropped and FrameLayout's default params apply.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.find_layout_house_list_head, null);
        addView(view);
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_history_search);
    }

    /**
     * 显示历史记录列表
     */
    public void showHistory(HouseTypeEnum houseType){
        // The enum's ordinal is the query key, so reordering HouseTypeEnum constants changes which
        // stored records match.
        List<SearchKeywordHistory> historyItems
                = SearchHistoryDBUtil.getInstance().queryDB(houseType.ordinal());

        // An empty result leaves the current visibility and any previous rows untouched.
        if (historyItems.size() > 0) {
            setVisibility(VISIBLE);
            bindHistory(historyLayout, historyItems);
        }
    }

    private void bindHistory(final LinearLayout layout, List<SearchKeywordHistory> historyItems) {
        // Old rows are cleared first, so calling this again replaces the rows rather than
        // appending to them.
        layout.removeAllViews();

        if (historyItems != null) {
            for (int i = 0; i < historyItems.size(); i++) {
                final SearchKeywordHistory history = historyItems.get(i);
                // Each row is inflated detached and is added to the layout only when it has text
                // to show.
                final FrameLayout itemView = (FrameLayout) View.inflate(getContext(), R.layout.find_layout_house_head_item, null);
                final TextView nameView = (TextView) itemView.findViewById(R.id.tv_history_name);
                final ImageView close = (ImageView) itemView.findViewById(R.id.iv_clear_history);
                // A failure while parsing or binding one record is printed and skipped, so later
                // records still get their rows.
                try {

                    final HouseListRequest historyRequest = GsonUtils.fromJson(history.getFilterValue(), HouseListRequest.class);
                    String keyWord = history.getKeyWord();
                    // When parsing yields a request, the row text joins the keyword and every
                    // non-empty history string with " | ". For example, keyword "A" with strings
                    // {"", "B", "C"} gives "A | B | C", and no keyword with {"B"} gives "B".
                    // Otherwise, only a non-empty keyword produces a row.
                    if (historyRequest != null) {
                        layout.addView(itemView);
                        String content = "";

                        if (!TextUtils.isEmpty(keyWord)) {
                            content += keyWord;
                        }
                        String[] historyStr = historyRequest.getHistoryStr();
                        for (int j = 0; j < historyStr.length; j++) {
                            if (!TextUtils.isEmpty(historyStr[j])) {
                                content += (TextUtils.isEmpty(content) ? "" : " | ")
                                        + historyStr[j];
                            }
                        }
                        // A single trailing comma is stripped from the joined text.
                        if (content.endsWith(",")) {
                            content = content.substring(0, content.length() - 1);
                        }
                        nameView.setText(content);

                    } else if (!TextUtils.isEmpty(keyWord)) {
                        layout.addView(itemView);
                        nameView.setText(history.getKeyWord());
                    }

                    // A tap tracks the click and passes the parsed request, which is null for
                    // keyword-only rows, together with the record to the listener.
                    nameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                ZhuGeTrackHouseBean bean = new ZhuGeTrackHouseBean();
                                bean.set_bio_keyword(history.getKeyWord());
                                trackSearchEvent(history.getHouseType(), "点击历史搜索");
                                listener.onHistoryClick(historyRequest, history);
                            }
                        }
                    });
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The animation runs from the row's measured width down to 0 over 500
                            // ms, rewriting the row's layout width on each frame.
                            ValueAnimator anim = ValueAnimator.ofInt(itemView.getMeasuredWidth(), 0).setDuration(500);
                            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                @Override
                                public void onAnimationUpdate(ValueAnimator animation) {
                                    ViewGroup.LayoutParams params = itemView.getLayoutParams();
                                    int width = (Integer) animation.getAnimatedValue();
                                    params.width = width;
                                    itemView.setLayoutParams(params);
                                    // On the final frame the row is removed. The whole header
                                    // hides when no rows remain, the stored record is deleted and
                                    // the listener is told. A failed delete is only printed and
                                    // does not restore the row.
                                    if (width == 0) {
                                        layout.removeView(itemView);
                                        itemView.clearAnimation();
                                        if (layout.getChildCount() == 0) {
                                            setVisibility(GONE);
                                        }
                                        try {
                                            SearchHistoryDBUtil.getInstance().deleteDBById(history);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        // The filter JSON is parsed again here to build the
                                        // request handed to the deletion callback.
                                        HouseListRequest request = GsonUtils.fromJson(history.getFilterValue(), HouseListRequest.class);
                                        if (listener != null) {
                                            listener.onHistoryDelete(request, history);
                                        }
                                    }
                                }
                            });
                            ZhuGeTrackHouseBean bean = new ZhuGeTrackHouseBean();
                            // The delete event is tracked as soon as the close icon is tapped,
                            // before the animation runs and whether or not a listener is set.
                            trackSearchEvent(history.getHouseType(), "删除历史搜索");
                            bean.set_bio_keyword(history.getKeyWord());
                            anim.start();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // If no record produced a row, the header hides again, even though showHistory had just
        // made it visible.
        if (layout.getChildCount() == 0) {
            setVisibility(GONE);
        }
    }
    /**
     * House types 1 to 4 each map to one list page's event name. Any other value leaves the name
     * empty, and the event is still sent with the given behaviour label and an empty city name.
     */
    void trackSearchEvent(int houseType, String operant_behavior) {
        String eventName = "";
        switch (houseType) {
            case 1:
                eventName = "点击事件_新房列表页_搜索";
                break;
            case 2:
                eventName = "点击事件_二手房列表页_搜索";
                break;
            case 3:
                eventName = "点击事件_小区列表页_搜索";
                break;
            case 4:
                eventName = "点击事件_租房列表页_搜索";
                break;
            default:
                break;
        }
        ZhuGeTrack.getInstance().trackBean(getContext(), (new ZhuGeTrackBean.TrackBeanBuilder(eventName))
                .setOperantBehavior(operant_behavior).setOperatingTime().setCityName("").build());
    }

    /**
     * Replaces any earlier listener; passing null stops all callbacks.
     */
    public void setOnHistorySelectListener(OnHistorySelectListener listener){
        this.listener = listener;
    }
    /**
     * Receives row taps and finished deletions, each with the parsed filter request and the stored
     * record.
     */
    public interface OnHistorySelectListener{

        void onHistoryClick(HouseListRequest request, SearchKeywordHistory history);
        void onHistoryDelete(HouseListRequest request, SearchKeywordHistory history);
    }
}
