/*
 * Wraps a SeekBar with a number label and a unit label from an inflated layout, and passes each
 * accepted value to an optional listener. The view registers itself as the SeekBar's change
 * listener, so setProgress and user drags both pass through onProgressChanged. That method keeps
 * the value at 1 or more and updates the label before notifying the listener.
 */
package com.brabetro.bidewucustom.mymodule.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.brabetro.bidewucustom.mymodule.R;

public class MortgageCalculatorSeekBar extends LinearLayout implements SeekBar.OnSeekBarChangeListener {

    SeekBar seekBar;
    TextView numText;
    MyOnSeekBarChangeListener progressListener;
    TextView unitText;

    public MortgageCalculatorSeekBar(Context context) {
        super(context);
        initView();
    }

    public MortgageCalculatorSeekBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public MortgageCalculatorSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    void initView() {

        // Inflates into this layout itself; every constructor runs it, so the layout must supply
        // the three ids looked up below.
        LayoutInflater.from(getContext()).inflate(R.layout.my_activity_mortgage_calculator_seek_bar, this);

        seekBar = (SeekBar) findViewById(R.id.seek_bar);
        numText = (TextView) findViewById(R.id.tv_seek_bar_num);
        unitText = (TextView) findViewById(R.id.tv_seek_bar_unit);

        seekBar.setOnSeekBarChangeListener(this);

    }

    public void setUnit(String unit) {
        if (TextUtils.isEmpty(unit)) {
            // Null or empty input falls back to the year unit.
            unit = "年";
        }
        unitText.setText(unit);
    }

    public void setMaxSeekBar(int max) {
        // Zero is treated as unset and replaced by 100; other values pass through.
        if (max == 0) {
            max = 100;
        }
        seekBar.setMax(max);
    }

    public void setProgress(int num) {
        seekBar.setProgress(num);
    }

    public int getCurrentProgress(){
        return seekBar.getProgress();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (i < 1) {
            // Pushing 0 back to 1 calls this method again with 1, so the label and the listener
            // only ever see values of 1 and up.
            seekBar.setProgress(1);
        } else {
            if (i < 10) {
                // Single digits get a leading space, so 7 shows as " 7" and 12 as "12".
                numText.setText(" " + i);
            } else {
                numText.setText(i + "");
            }
            if (progressListener != null) {
                progressListener.onValueChanged(i);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    public interface MyOnSeekBarChangeListener {
        void onValueChanged(int num);
    }

    public void setMyOnSeekBarChangeListener(MyOnSeekBarChangeListener onSeekBarChangeListener) {
        this.progressListener = onSeekBarChangeListener;
    }
}
