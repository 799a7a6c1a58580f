/*
 * A RelativeLayout that drops repeat clicks: once a click is handled, further clicks are ignored
 * until a runnable posted 200 ms later on the clicked view clears the flag. Construction runs
 * view, listener and data setup in that order.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class DemoView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set on the first click and cleared only by the delayed runnable; both run on the UI thread.
     */
    private boolean clickBlocked;
    private Context context;
    private TextView titleView;
    private OnClickListener clickListener;
    
    public interface OnClickListener {
        void onDemoClick();
    }

    public DemoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public DemoView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        this.context = context;
        setupViews();
        setupListeners();
        setupData();
    }

    @Override
    public void onClick(View v) {
        if (clickBlocked) {
            return;
        }
        clickBlocked = true;
        disableClickTemporarily(v);

        v.getId();
    }

    private void disableClickTemporarily(View v) {
        v.postDelayed(new Runnable() {
            @Override
            public void run() {
                clickBlocked = false;
            }
        }, 200);
    }

    /**
     * Overloads rather than overrides View.setOnClickListener, because the parameter is the nested
     * OnClickListener type.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private void setupViews() {

    }

    private void setupListeners() {

    }

    private void setupData() {
    }
}
