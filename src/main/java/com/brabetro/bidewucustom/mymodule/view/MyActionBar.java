/*
 * A title bar with a left button, a title and an optional right image button, inflated from a
 * layout into itself. The left button is wired to this view's click handler at construction, while
 * the right area only becomes visible and clickable after setRightRes. Clicks are routed by view
 * id to one of two optional callbacks, and nothing happens when the matching callback is unset.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.mymodule.R;

public class MyActionBar extends LinearLayout implements View.OnClickListener {

    TextView titleText;
    IOnBarRightClickListener rightClickListener;
    IOnBarClickListener leftClickListener;
    LinearLayout rightLayout;
    ImageView rightImage;

    public MyActionBar(Context context) {
        super(context);
        initView(context);
    }

    public MyActionBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MyActionBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.my_layout_actionbar_view, this);
        titleText = (TextView) findViewById(R.id.tv_title);
        rightLayout = (LinearLayout) findViewById(R.id.my_right_ll);
        rightImage = (ImageView) findViewById(R.id.my_bar_right_img);
        findViewById(R.id.btn_left).setOnClickListener(this);
    }

    public void setTitile(String title) {
        // Null checks let the title and icon setters run without failing if the layout lacks the
        // view.
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setRightRes(int res) {
        if (rightLayout != null) {
            rightLayout.setVisibility(View.VISIBLE);
            rightLayout.setOnClickListener(this);
        }
        if (rightImage != null) {
            rightImage.setImageResource(res);
        }

    }

    @Override
    public void onClick(View view) {
        // Ids are compared rather than view references, so the right area only counts once
        // setRightRes has given it this listener.
        if (view.getId() == R.id.btn_left) {
            if (leftClickListener != null) {
                leftClickListener.onClickLeft();
            }
        } else if (view.getId() == R.id.my_right_ll) {
            if (rightClickListener != null) {
                rightClickListener.onClicRight();
            }
        }
    }

    /**
     * Returns this view, typed as LinearLayout, so the call can be chained.
     */
    public LinearLayout setOnBarClickListener(IOnBarClickListener clickListener) {
        this.leftClickListener = clickListener;
        return this;
    }

    public void setOnBarRightClickListener(IOnBarRightClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public interface IOnBarClickListener {
        void onClickLeft();
    }

    public interface IOnBarRightClickListener {
        void onClicRight();
    }
}
