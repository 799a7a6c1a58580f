/*
 * Compound header row that inflates its layout into itself and exposes setters for the title,
 * source, time, avatar and a top label. Each text setter hides its view on null or empty text and
 * shows it otherwise, so the row collapses around missing fields. initViews runs from the
 * two-argument constructor, which the one-argument constructor also reaches, so every setter can
 * rely on the child views being looked up.
 */
package com.brabetro.bidewucustom.brandmodel.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetro.bidewucustom.brandmodel.R;

public class BrandTitleWightView extends LinearLayout {
    View rootView;
    Context context;

    ImageView iconView;//头像

    TextView titleView;//标题

    TextView sourceView;//来源

    TextView timeView;//更新时间

    TextView topView;//置顶 广告

    RelativeLayout bottomLayout;

    public BrandTitleWightView(Context context) {
        this(context, null);
        this.context = context;
    }

    public BrandTitleWightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public void initViews() {
        // Passing this as the root attaches the inflated layout to this LinearLayout and returns
        // this, so rootView is the view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.brand_title_wight_view, this);
        // The lookups are unchecked. A layout lacking one of these ids leaves that field null.
        titleView = (TextView) rootView.findViewById(R.id.topicname);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        iconView = (ImageView) rootView.findViewById(R.id.icon_image_left);
        topView = (TextView) rootView.findViewById(R.id.top);
        timeView = (TextView) rootView.findViewById(R.id.time);
        sourceView = (TextView) rootView.findViewById(R.id.souce);
    }

    /**
     * Only the bottom layout receives this listener, and the rest of the row is left as it is.
     */
    public void setToplicListener(OnClickListener listener) {
        bottomLayout.setOnClickListener(listener);
    }

    /**
     * visibility goes straight to setVisibility, so it must be VISIBLE, INVISIBLE or GONE; the text is
     * set either way.
     */
    public void setTopText(String content, int visibility) {
        topView.setText(content);
        topView.setVisibility(visibility);
    }

    public void setImageIcon(String url) {
        // This uses Glide's default options with no placeholder. The request is bound to the
        // context passed to the constructor.
        Glide.with(context).load(url).into(iconView);
    }

    //当主的内容为null时，隐藏标题布局
    public void setTitleStr(String title) {
        if (TextUtils.isEmpty(title)) {
            titleView.setVisibility(GONE);
            return;
        }
        titleView.setText(title);
        titleView.setVisibility(View.VISIBLE);
    }


    /**
     * This follows the same hide-on-empty rule as setTitleStr, applied to the source view.
     */
    public void setSouceStr(String source) {
        if (TextUtils.isEmpty(source)) {
            sourceView.setVisibility(GONE);
            return;
        }
        sourceView.setText(source);
        sourceView.setVisibility(View.VISIBLE);
    }

    /**
     * The time view also uses hide-on-empty, so an empty time removes it from the row.
     */
    public void setTimeStr(String time) {
        if (TextUtils.isEmpty(time)) {
            timeView.setVisibility(GONE);
            return;
        }
        timeView.setText(time);
        timeView.setVisibility(View.VISIBLE);
    }

}
