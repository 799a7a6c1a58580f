/*
 * Row view that inflates its layout into itself and exposes setters for the name text, content
 * text, icon and divider visibility, and a click listener on the inner layout. Only the
 * two-argument constructor inflates the layout, so a view built with the one-argument constructor
 * has null child fields and its setters throw.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;

public class NewHouseContentView extends LinearLayout {

    TextView nameView;
    LinearLayout newHouseLayout;
    View lineView;
    ImageView iconView;
    TextView contentView;

    /**
     * Does not call initView, unlike the attribute constructor.
     */
    public NewHouseContentView(Context context) {
        super(context);
    }

    public NewHouseContentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_content_view, this);
        nameView = findViewById(R.id.name);
        newHouseLayout = findViewById(R.id.layout_new_house);
        lineView =findViewById(R.id.view_line);
        iconView = findViewById(R.id.icon);
        contentView = findViewById(R.id.content);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE.
     */
    public void setIconState(int state){
        iconView.setVisibility(state);
    }

    public void setNameStr(String name){
        nameView.setText(name);
    }

    public void setText_contentStr(String contentStr){
        contentView.setText(contentStr);
    }

    /**
     * The listener goes on the inner layout, not on this view, so taps outside it are not handled.
     */
    public void setGoListener(View.OnClickListener listener){
        newHouseLayout.setOnClickListener(listener);
    }

    public void setLineStat(int stat){
        lineView.setVisibility(stat);
    }

}
