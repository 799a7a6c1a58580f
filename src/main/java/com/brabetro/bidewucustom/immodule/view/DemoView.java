/*
 * Custom RelativeLayout that ignores repeated clicks: onClick sets a busy flag, and a Runnable
 * posted on the clicked view clears it 200 ms later, so taps inside that window return early. The
 * constructor runs the view, data and listener setup hooks in that order.
 */
package com.brabetro.bidewucustom.immodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemoView extends RelativeLayout implements View.OnClickListener {
    private Context context;
    private OnClickListener listener;
    private boolean busy;
    private TextView textView;

    public DemoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DemoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setupViews();
        setupData();
        setupListeners();
    }

    private void setupViews() {

    }

    private void setupData() {

    }

    private void setupListeners() {
    }

    @Override
    public void onClick(View v) {
        if (busy) {
            return;
        }

        busy = true;
        unlockAfterDelay(v);

        switch (v.getId()) {
        }
    }

    private void unlockAfterDelay(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                busy = false;
            }
        }, 200);
    }

    /**
     * Takes the nested DemoView.OnClickListener, which hides View.OnClickListener inside this
     * class, so this overloads rather than overrides View's setOnClickListener.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onTriggered();
    }
}
