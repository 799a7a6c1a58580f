/*
 * A header row with an icon that Glide loads from a URL and text fields for title, top label,
 * source and time, inflated from a layout into itself. The title, source and time setters hide
 * their field when given null or empty text and show it otherwise, while the top label takes its
 * visibility from the caller.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brabetro.bidewucustom.mymodule.R;

public class MyTitleWightView extends LinearLayout {

    ImageView iconImage;
    TextView titleText;
    TextView topText;
    TextView sourceText;
    TextView timeText;
    Context context;
    View rootView;

    public MyTitleWightView(Context context) {
        this(context, null);
        this.context = context;
    }

    public MyTitleWightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The context must be stored before initView runs, because inflation there reads this
        // field.
        this.context = context;
        initView();
    }

    public void initView() {
        // Inflating with this view as parent returns this view, so the lookups below search its
        // new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.my_title_wight_view, this);
        titleText = (TextView) rootView.findViewById(R.id.topicname);
        iconImage = (ImageView) rootView.findViewById(R.id.icon_image_left);
        topText = (TextView) rootView.findViewById(R.id.top);
        timeText = (TextView) rootView.findViewById(R.id.time);
        sourceText = (TextView) rootView.findViewById(R.id.souce);
    }

    public void setTopText(String str, int visibility) {

        topText.setText(str);
        // Expects View.VISIBLE, INVISIBLE or GONE.
        topText.setVisibility(visibility);
    }

    public void setImageIcon(String url) {
        // Glide loads the image asynchronously and sets it on iconImage when it is ready.
        Glide.with(context).load(url).into(iconImage);

    }

    public void setTitleStr(String str) {
        if (TextUtils.isEmpty(str)) {
            titleText.setVisibility(GONE);
        } else {
            titleText.setText(str);
            titleText.setVisibility(VISIBLE);
        }
    }

    //来源
    public void setSouceStr(String str) {
        if (TextUtils.isEmpty(str)) {
            sourceText.setVisibility(GONE);
        } else {
            sourceText.setText(str);
            sourceText.setVisibility(VISIBLE);
        }
    }

    public void setTimeStr(String str) {
        if (TextUtils.isEmpty(str)) {
            timeText.setVisibility(GONE);
        } else {
            timeText.setText(str);
            timeText.setVisibility(VISIBLE);
        }
    }

}
