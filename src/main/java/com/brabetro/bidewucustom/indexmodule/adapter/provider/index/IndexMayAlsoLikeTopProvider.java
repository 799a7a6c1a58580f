/*
 * Draws the three-tab header of the "may also like" list (resale, new, rent) and reports tab
 * switches to a listener. bindTop runs on each bind: it stores the holder's three RadioButtons in
 * fields, sizes them from whichever one is checked, then calls setupTabListeners, which reads
 * those same fields. Each click restyles the tabs. If a listener is set and the clicked tab
 * differs from currentType, the click also sends a tracking event, calls onTypeChanged(old, new)
 * and updates currentType. currentType lives on the provider, not on the row.
 */
package com.brabetro.bidewucustom.indexmodule.adapter.provider.index;

import android.graphics.Typeface;
import android.view.View;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.brabetro.bidewucustom.commonbusiness.base.zhuge.ZhuGeTrack;
import com.brabetro.bidewucustom.commonbusiness.data.bean.datatrack.ZhuGeTrackBean;
import com.brabetro.bidewucustom.indexmodule.R;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexBaseBean;
import com.brabetro.bidewucustom.indexmodule.bean.index.IndexLikeTopHouseBean;

public class IndexMayAlsoLikeTopProvider extends BaseItemProvider {

    /**
     * Set from outside through setTypeListener; while it is null, clicks only restyle the tabs and
     * currentType never changes.
     */
    IndexHouseTypeInterface typeListener;
    /**
     * 1 is resale, 2 new and 3 rent, matching the codes passed to onTypeChanged; it starts at 1,
     * so a first click on the resale tab sends nothing.
     */
    int currentType = 1;
    RadioButton sellRadio, newRadio, rentRadio;


    public interface IndexHouseTypeInterface {
        /**
         * Receives the previous tab code first and the new one second.
         */
        void onTypeChanged(int preType, int currytype);
    }

    @Override
    public void convert(BaseViewHolder helper, Object data, final int position) {
        bindTop(helper, (IndexLikeTopHouseBean) data, position);
    }

    @Override
    public int viewType() {
        return IndexBaseBean.INDEXLIKETOPVIEW;
    }

    @Override
    public int layout() {
        return R.layout.index_may_also_like_top_provider;
    }

    public void bindTop(BaseViewHolder helper, IndexLikeTopHouseBean item, final int position) {
        long startTime = System.currentTimeMillis();
        // The buttons are taken from the holder that is passed on every bind, so styling and
        // wiring always apply to that holder's buttons.
        sellRadio = helper.getView(R.id.sell_radiobtn);
        rentRadio = helper.getView(R.id.rent_radiobtn);
        newRadio = helper.getView(R.id.new_radiobtn);
        // The checked tab gets 16sp text and the others 14sp; in the resale case the bold and
        // normal typefaces are set here too.
        if (sellRadio.isChecked()) {
            sellRadio.setTextSize(16);
            newRadio.setTextSize(14);
            rentRadio.setTextSize(14);
            sellRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            newRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            rentRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (newRadio.isChecked()) {
            sellRadio.setTextSize(14);
            newRadio.setTextSize(16);
            rentRadio.setTextSize(14);
        } else if (rentRadio.isChecked()) {
            sellRadio.setTextSize(14);
            newRadio.setTextSize(14);
            rentRadio.setTextSize(16);
        }
        // Must run after the three fields are assigned, since the click handlers read them.
        setupTabListeners();
    }


    /**
     * The three handlers differ only in their tab code and tracking tab name; each reads the
     * button fields when clicked, so it acts on the buttons from the latest bind.
     */
    public void setupTabListeners() {
        sellRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellRadio.setTextSize(16);
                newRadio.setTextSize(14);
                rentRadio.setTextSize(14);
                //字体加粗
                sellRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                newRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rentRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (typeListener != null) {
                    // Clicking the tab that is already current only restyles it, so onTypeChanged
                    // is never called with two equal codes.
                    if (currentType != 1) {
                        ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_猜你喜欢tab切换").setOperatingTime()
                                .setTabName("二手房").build());
                        // The listener is called before currentType changes, so it gets the old
                        // code as preType; e.g. moving from rent to resale gives onTypeChanged(3,
                        // 1).
                        typeListener.onTypeChanged(currentType, 1);
                        currentType = 1;
                    }
                }
            }
        });

        newRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellRadio.setTextSize(14);
                newRadio.setTextSize(16);
                rentRadio.setTextSize(14);
                sellRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                newRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                rentRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                if (typeListener != null) {
                    if (currentType != 2) {
                        ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_猜你喜欢tab切换").setOperatingTime()
                                .setTabName("新房").build());
                        // Starting from resale this calls onTypeChanged(1, 2), and currentType
                        // then becomes 2.
                        typeListener.onTypeChanged(currentType, 2);
                        currentType = 2;
                    }
                }
            }
        });

        rentRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sellRadio.setTextSize(14);
                newRadio.setTextSize(14);
                rentRadio.setTextSize(16);
                sellRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                newRadio.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                rentRadio.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                if (typeListener != null) {
                    if (currentType != 3) {
                        ZhuGeTrack.getInstance().trackBean(mContext, new ZhuGeTrackBean.TrackBeanBuilder("点击事件_首页_猜你喜欢tab切换").setOperatingTime()
                                .setTabName("租房").build());
                        typeListener.onTypeChanged(currentType, 3);
                        currentType = 3;
                    }
                }
            }
        });
    }


    public IndexHouseTypeInterface getTypeListener() {
        return typeListener;
    }

    /**
     * Replaces any earlier listener; passing null stops both tracking and callbacks on later
     * clicks.
     */
    public void setTypeListener(IndexHouseTypeInterface listener) {
        typeListener = listener;
    }
}
