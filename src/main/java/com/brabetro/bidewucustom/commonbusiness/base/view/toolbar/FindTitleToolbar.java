package com.brabetro.bidewucustom.commonbusiness.base.view.toolbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.R;

/**
 * Title bar of the search-condition screens: a back button (id find_back, reported to the option
 * listener) and a centred title.
 */
public class FindTitleToolbar extends BaseToolbar {
    private TextView titleView;

    public FindTitleToolbar(Context context) {
        super(context);
    }

    public FindTitleToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FindTitleToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void initLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        setContentInsetsAbsolute(0, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.common_find_title_toolbar, this, false);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleView = view.findViewById(R.id.find_title);
        view.findViewById(R.id.find_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionItemClickListener != null) {
                    optionItemClickListener.onOptionItemClick(v);
                }
            }
        });
    }

    @Override
    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }
}
