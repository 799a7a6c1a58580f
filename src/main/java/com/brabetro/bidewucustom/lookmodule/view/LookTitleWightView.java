/*
 * Header block for a news item: it inflates a layout with a topic name, an icon, a top label, a
 * time and a source, and its setters fill those views. The title, time and source setters hide
 * their view when given null or empty text, while setTopText leaves visibility to the caller.
 */
package com.brabetro.bidewucustom.lookmodule.view;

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

import com.brabetro.bidewucustom.lookmodule.R;
import com.brabetro.bidewucustom.lookmodule.util.GlideUtil;

public class LookTitleWightView extends LinearLayout {

    View rootView;

    RelativeLayout bottomLayout;

    TextView topicNameTextView;

    ImageView ivImage;

    TextView topText;
    TextView textView_time;
    TextView textView_source;

    Context context;

    /**
     * Delegates to the two-argument constructor, which already stores the context and inflates the
     * layout, so the view is fully built by this point.
     */
    public LookTitleWightView(Context context) {
        this(context, null);
        this.context=context;
    }

    public LookTitleWightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // initView inflates with this context field, so the field has to be set before that call.
        this.context=context;
        initView();
    }

    public void initView() {
        rootView = LayoutInflater.from(context).inflate(R.layout.look_title_wight_view, this);
        topicNameTextView = (TextView) rootView.findViewById(R.id.topicname);
        bottomLayout = (RelativeLayout) rootView.findViewById(R.id.bottom_layout);
        ivImage = (ImageView) rootView.findViewById(R.id.icon_image_left);
        topText = (TextView) rootView.findViewById(R.id.top);
        textView_time = (TextView) rootView.findViewById(R.id.time);
        textView_source = (TextView) rootView.findViewById(R.id.souce);
    }


    /**
     * The listener is attached to the bottom layout, not to the topic name text.
     */
    public void setToplicListener(View.OnClickListener listener) {
        bottomLayout.setOnClickListener(listener);
    }


    public void setTopText(String text, int vsibility) {
        topText.setText(text);
        topText.setVisibility(vsibility);
    }

    public void setImageIcon(String url) {
        // Loads the url into the left icon through GlideUtil, using the stored context.
        GlideUtil.loadObject(context, url, ivImage);
    }

    public void setTitleStr(String title) {
        // TextUtils.isEmpty treats null as empty, so a null title hides the topic name instead of
        // showing blank text.
        if (TextUtils.isEmpty(title)) {
            topicNameTextView.setVisibility(GONE);
        } else {
            topicNameTextView.setText(title);
            topicNameTextView.setVisibility(VISIBLE);
        }

    }

    public void setSouceStr(String titile) {

        if (TextUtils.isEmpty(titile)) {
            textView_source.setVisibility(GONE);
        } else {
            textView_source.setText(titile);
            textView_source.setVisibility(VISIBLE);
        }


    }


    public void setTimeStr(String time) {
        if (TextUtils.isEmpty(time)) {
            textView_time.setVisibility(GONE);
        } else {
            textView_time.setText(time);
            textView_time.setVisibility(VISIBLE);
        }

    }

}
