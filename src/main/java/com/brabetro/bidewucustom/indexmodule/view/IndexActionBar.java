/*
 * Action bar built from an inflated layout with a title, a left button and a right button,
 * forwarding taps to two optional listeners. Every constructor calls initView, which caches the
 * title, right button and right icon and wires only the left button to onClick. showRightButton
 * and setRightRes make the right button visible and wire it; onClick then routes by view id to the
 * matching listener.
 */
package com.brabetro.bidewucustom.indexmodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.indexmodule.R;

public class IndexActionBar extends LinearLayout implements View.OnClickListener {

    IOnBarClickListener leftClickListener;
    IOnBarRightClickListener rightClickListener;
    TextView titleView;
    LinearLayout rightButton;
    ImageView rightIcon;

    public IndexActionBar(Context context) {
        super(context);
        initView(context);
    }

    public IndexActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public IndexActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        // With this as root the layout's children are attached to this bar and view is the bar
        // itself, so both findViewById calls search the same tree.
        View view = LayoutInflater.from(context).inflate(R.layout.index_layout_actionbar_view, this);
        titleView = (TextView) findViewById(R.id.tv_title);
        view.findViewById(R.id.btn_left).setOnClickListener(this);
        rightButton = (LinearLayout) view.findViewById(R.id.btn_right);
        rightIcon = (ImageView) view.findViewById(R.id.iv_right);

    }


    public void showRightButton() {
        rightButton.setVisibility(VISIBLE);
        rightButton.setOnClickListener(this);
    }

    public void setTitile(String title) {
        if (null != titleView)
            titleView.setText(title);
    }

    /**
     * Also shows and wires the right button, so showRightButton need not be called first.
     */
    public void setRightRes(int res) {
        if (null != rightButton) {
            rightButton.setVisibility(VISIBLE);
            rightButton.setOnClickListener(this);
        }
        if (null != rightIcon)
            rightIcon.setImageResource(res);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // A tap whose button has no listener set is ignored.
        if (id == R.id.btn_left) {
            if (null != leftClickListener)
                leftClickListener.onClickLeft();
        } else if (id == R.id.btn_right) {
            if (null != rightClickListener)
                rightClickListener.onClicRight();
        }
    }

    /**
     * Returns the bar, typed as LinearLayout, for chaining.
     */
    public LinearLayout setOnBarClickListener(IOnBarClickListener listener) {
        leftClickListener = listener;
        return this;
    }

    public void setOnBarRightClickListener(IOnBarRightClickListener listener) {
        this.rightClickListener = listener;
    }

    public interface IOnBarClickListener {
        void onClickLeft();
    }

    public interface IOnBarRightClickListener {
        void onClicRight();
    }
}
