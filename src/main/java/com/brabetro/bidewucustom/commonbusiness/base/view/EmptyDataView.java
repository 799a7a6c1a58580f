/*
 * Placeholder view for an empty list, inflated from a layout with a message text, an icon and a
 * button. Callers set the text by resource id or by string, set the icon, and fetch the button to
 * wire it up. Taps on this view are ignored again for 200 ms after each accepted tap.
 */
package com.brabetro.bidewucustom.commonbusiness.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;

public class EmptyDataView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private TextView textView;
    private boolean clickLocked;
    private ImageView icon;

    public EmptyDataView(Context context) {
        this(context, null);
    }

    public EmptyDataView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmptyDataView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
        initListeners();
        initData();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.empty_data_layout, this);
        textView = findViewById(R.id.tv_text);
        icon = findViewById(R.id.iv_icon);
    }

    private void initListeners() {

    }

    private void initData() {

    }

    @Override
    public void onClick(View view) {
        // The first tap locks, and taps inside the next 200 ms return early.
        if (clickLocked) return;
        clickLocked = true;
        unlockAfterDelay(view);

        switch (view.getId()) {

        }
    }

    private void unlockAfterDelay(final View view) {
        view.postDelayed(new Runnable() {

            @Override
            public void run() {
                clickLocked = false;
            }
        }, 200);
    }

    public void setText(int id) {
        textView.setText(id);
    }

    public void setIcon(int id) {
        icon.setImageResource(id);
    }

    /**
     * String variant of setText; the int overload resolves a string resource instead.
     */
    public void setText(String text) {
        textView.setText(text);
    }

    private OnClickListener clickListener;


    /**
     * Takes the nested no-argument OnClickListener, so it overloads View's setOnClickListener
     * instead of overriding it.
     */
    public void setOnClickListener(OnClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public interface OnClickListener {
        void onClick();
    }

    /**
     * Looks the button up again on every call instead of caching it.
     */
    public TextView getButton() {
        return findViewById(R.id.bt_button);
    }
}
