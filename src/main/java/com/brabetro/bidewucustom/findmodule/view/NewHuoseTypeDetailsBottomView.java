/*
 * Inflates a row layout into itself and gives setters for its title text, its content text and the
 * visibility of its top and bottom divider lines.
 */
package com.brabetro.bidewucustom.findmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetro.bidewucustom.findmodule.R;

public class NewHuoseTypeDetailsBottomView extends LinearLayout {

    TextView titleView;
    TextView contentView;
    View firstLine;
    View bottomLine;

    public NewHuoseTypeDetailsBottomView(Context context) {
        super(context);
        // The layout is inflated with this view as its root, so its views become children here;
        // initViews must come after, or the lookups find nothing.
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_type_detail_bottom_item, this);
        initViews();
    }

    public NewHuoseTypeDetailsBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(getContext()).inflate(R.layout.find_new_house_type_detail_bottom_item, this);
        initViews();
    }

    /**
     * Caches the four views by id; every setter below depends on these fields being filled by the
     * constructor.
     */
    public void initViews() {
        firstLine = findViewById(R.id.first_line);
        titleView = findViewById(R.id.title);
        contentView = findViewById(R.id.content);
        bottomLine = findViewById(R.id.bottom_line);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setContent(String content) {
        contentView.setText(content);
    }

    /**
     * Each argument goes straight to View.setVisibility, so it takes VISIBLE, INVISIBLE or GONE;
     * the first controls the top line, the second the bottom line.
     */
    public void setLineVisibility(int firstLineVisibility, int bottomLineVisibility) {
        firstLine.setVisibility(firstLineVisibility);
        bottomLine.setVisibility(bottomLineVisibility);
    }
}
