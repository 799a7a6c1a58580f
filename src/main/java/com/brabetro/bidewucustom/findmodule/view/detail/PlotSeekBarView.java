/*
 * Displays a labelled progress level. initView inflates the layout and turns off clicking,
 * enabling, selection and focus on the SeekBar, so it only shows a value. setData then sets the
 * title, the bar range and a styled value text.
 */
package com.brabetro.bidewucustom.findmodule.view.detail;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabetro.bidewucustom.commonbusiness.base.util.RichTextUtils;
import com.brabetro.bidewucustom.findmodule.R;

/**
 * <br/>ClassName:   自定义SeekBar
 * <br/>Description: 自定义SeekBar
 */
public class PlotSeekBarView extends LinearLayout {

    TextView titleText;
    TextView valueText;
    SeekBar seekBar;

    public PlotSeekBarView(Context context) {
        super(context);
        initView();
    }

    public PlotSeekBarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The SeekBar is disabled here because it is only used as a gauge, never as an input.
     */
    void initView(){

        LayoutInflater.from(getContext()).inflate(R.layout.find_activity_plot_detail_info_data_info_seekbar,this);
        titleText = findViewById(R.id.plot_detail_data_seek_bar_tv_1);
        valueText = findViewById(R.id.plot_detail_data_seek_bar_tv_2);
        seekBar = findViewById(R.id.plot_detail_data_seek_bar);
        seekBar.setClickable(false);
        seekBar.setEnabled(false);
        seekBar.setSelected(false);
        seekBar.setFocusable(false);
    }

    /**
     * maxPr and currentPr set only the bar; for example, max 100 and current 40 fill 40%. The
     * value text is built separately from prefix, unit and value, so the bar and the text need not
     * agree.
     */
    public void setData(String title,int maxPr,int currentPr,String unit,String prefix, int value){
        if(titleText!= null){
            titleText.setText(title);
        }
        if(seekBar!= null){
            seekBar.setMax(maxPr);
            seekBar.setProgress(currentPr);
        }
        if(valueText!=null){
            //设置数值文字
            RichTextUtils.getBuilder("" + prefix).append(unit).setForegroundColor(Color.parseColor("#282828")).setProportion(2f/3).
                    append(" "+value).into(valueText);
        }
    }
}
