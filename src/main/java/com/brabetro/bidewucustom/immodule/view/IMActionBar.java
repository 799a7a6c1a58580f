/*
 * Title bar inflated from a layout into this LinearLayout. It exposes a title and right-side text
 * and forwards left-button and right-text clicks, by view id, to a single IOnBarClickListener.
 * Every constructor runs init, which looks up the views and wires only the left button; the right
 * text becomes clickable once setRightRes is called.
 */
package com.brabetro.bidewucustom.immodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.immodule.R;

public class IMActionBar extends LinearLayout implements View.OnClickListener {

    TextView titleView;
    TextView rightText;
    IOnBarClickListener barListener;

    public IMActionBar(Context context) {
        super(context);
        init(context);
    }

    public IMActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IMActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.im_layout_actionbar_img, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        rightText = (TextView) findViewById(R.id.im_bar_right_tv);
        findViewById(R.id.btn_left).setOnClickListener(this);
    }

    public void setTitile(String title) {
        // findViewById gives null when the inflated layout has no view with that id, in which case
        // the title is silently not set.
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    public void setRightRes(String rightRes){
        if (rightText!=null) {
            rightText.setText(rightRes);
            // Clicks on the right text reach onClick only after this call registers the bar as its
            // listener.
            rightText.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_left) {
            // A click with no listener registered is ignored.
            if (barListener!=null)barListener.onClickLeft();
        } else if (id == R.id.im_bar_right_tv) {
            if (barListener!=null)barListener.onClickRight();
        }
    }

    /**
     * Returns this bar so the call can be chained.
     */
    public LinearLayout setBarClickListener(IOnBarClickListener listener) {
        this.barListener = listener;
        return this;
    }

    public interface IOnBarClickListener {
        void onClickLeft();
        void onClickRight();
    }

}
