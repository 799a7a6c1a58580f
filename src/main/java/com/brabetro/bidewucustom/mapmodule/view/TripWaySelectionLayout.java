/*
 * An overlay slides a panel in to pick a trip way from a radio group and a time from the embedded
 * TimeProgressView. It inflates map_popup_time_select as its child and starts GONE. toggle runs
 * show or hide, which animate the panel and fade the background, and the animating flag blocks
 * toggles and clicks meanwhile. selectedWay indexes both tripWayNames and the TRIP_WAY constants.
 * Radio and slider changes go to onTripWayChange, while the finish button calls
 * onTripWayChangeFinished and closes the panel, as a background tap also does.
 */
package com.brabetro.bidewucustom.mapmodule.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brabetro.bidewucustom.mapmodule.R;

public class TripWaySelectionLayout extends FrameLayout implements View.OnClickListener, PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {
    /**
     * These values 0 to 3 double as indexes into tripWayNames, so map_trip_ways needs at least
     * four entries.
     */
    public static final int TRIP_WAY_1 = 0;// 出行方式
    public static final int TRIP_WAY_2 = 1;
    public static final int TRIP_WAY_3 = 2;
    public static final int TRIP_WAY_4 = 3;
    private final View contentView;
    private Context context;
    private RadioGroup tripWayGroup;
    private PopupWindow popupWindow;
    private TimeProgressView timeProgressView;
    private String[] tripWayNames;// 出行方式名称
    /**
     * Starts at 0 (TRIP_WAY_1) until a radio change or setTripWay sets it.
     */
    private int selectedWay;// 当前选择的方式
    private OnTripWayChangeListener tripWayChangeListener;
    private TextView timeText;
    /**
     * True from the start to the end of a show or hide translate animation.
     */
    private boolean animating;
    /**
     * The state being animated towards, read by the end callback to decide whether to hide the
     * layout.
     */
    private boolean showing;
    private View backgroundView;
    private View selectorView;
    public interface OnShowListener {
        void onShow(boolean show);
    }
    private OnShowListener showListener;

    public TripWaySelectionLayout(Context context) {
        this(context, null);
    }

    public TripWaySelectionLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TripWaySelectionLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setVisibility(GONE);
        this.context = context;
        tripWayNames = context.getResources().getStringArray(R.array.map_trip_ways);
        contentView = inflate(context, R.layout.map_popup_time_select, null);
        addView(contentView);
        tripWayGroup = (RadioGroup) contentView.findViewById(R.id.rg_tripway);
        tripWayGroup.setOnCheckedChangeListener(this);
        contentView.findViewById(R.id.btn_finish).setOnClickListener(this);
        timeProgressView = (TimeProgressView) contentView.findViewById(R.id.timeProgress);
        timeText = (TextView) contentView.findViewById(R.id.tv_time);
        // These lookups on this layout search the inflated child, so both views come from the same
        // layout as the radio group.
        backgroundView = findViewById(R.id.bg_view);
        selectorView = findViewById(R.id.view_selector);
        // Consuming every touch on the panel keeps those touches from passing to views behind it.
        selectorView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        backgroundView.setOnClickListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id that none of the checks below match falls back to TRIP_WAY_2.
        selectedWay = TRIP_WAY_2;
        if (checkedId == R.id.way_1) {
            selectedWay = TRIP_WAY_1;
        } else if (checkedId == R.id.way_2) {
            selectedWay = TRIP_WAY_2;
        } else if (checkedId == R.id.way_3) {
            selectedWay = TRIP_WAY_3;
        }else if (checkedId == R.id.way_4) {
            selectedWay = TRIP_WAY_4;
        }

        if (tripWayChangeListener != null) {
            // The slider's current label is sent with the new way, so the listener gets both
            // values together.
            tripWayChangeListener.onTripWayChange(selectedWay, tripWayNames[selectedWay], timeProgressView.getTime());
        }
    }

    /**
     * 出行方式改变事件响应
     */
    public interface OnTripWayChangeListener {
        void onTripWayChangeFinished(int tripWay, String desc, String time);

        void onTripWayChange(int tripWay, String desc, String time);
    }

    /**
     * 设置出行方式改变回调
     *
     * @param listener 出行方式改变回调
     */
    public void setOnTripWayChangeListener(OnTripWayChangeListener listener) {
        this.tripWayChangeListener = listener;
        // The slider listener is installed only here, so until this is called, dragging the slider
        // leaves timeText unchanged.
        timeProgressView.setOnTimeChangeListener(new TimeProgressView.OnTimeChangeListener() {
            @Override
            public void onTimeChanged(String time) {
                // timeText is formatted from the same slider label that is passed on as time.
                timeText.setText(String.format(context.getString(R.string.map_in_minuite), timeProgressView.getTime()));
                tripWayChangeListener.onTripWayChange(selectedWay, tripWayNames[selectedWay], time);
            }
        });
    }

    public void toggle(){
        // Ignored while an animation runs so show and hide never overlap; isShown decides which
        // one runs.
        if(animating) return;
        if (isShown()){
            hide();
        }else {
            show();
        }
    }

    private void hide(){
        if (showListener != null){
            showListener.onShow(false);
        }
        showing = false;
        // Slides the panel up by its own height (0 to -1 relative to itself) while the background
        // fades out; fillAfter holds the final frame until the end callback sets the layout GONE.
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        translateAnimation.setDuration(300);
        translateAnimation.setFillAfter(true);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        alphaAnimation.setDuration(300);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        // Only the translate animation carries the listener, so it alone drives animating and the
        // final GONE; both animations last 300 ms.
        translateAnimation.setAnimationListener(getAnimListener());
        backgroundView.startAnimation(alphaAnimation);
        selectorView.startAnimation(translateAnimation);
    }

    private void show(){
        if (showListener != null){
            showListener.onShow(true);
        }
        // The layout is made visible before the animations start so they can be drawn; no
        // fillAfter is needed because they end at the normal position.
        setVisibility(VISIBLE);
        showing = true;
        TranslateAnimation translateAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        translateAnimation.setDuration(300);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(300);
        alphaAnimation.setInterpolator(new DecelerateInterpolator());
        translateAnimation.setAnimationListener(getAnimListener());
        backgroundView.startAnimation(alphaAnimation);
        selectorView.startAnimation(translateAnimation);
    }

    @NonNull
    private Animation.AnimationListener getAnimListener() {
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                // After hide, showing is false and the layout goes GONE; after show it stays
                // visible.
                if (!showing){
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };
    }

    /**
     * 设置选择的出行方式
     *
     * @param tripWay 出行方式
     * @param time    时间
     */
    public void setTripWay(int tripWay, int time) {
        // selectedWay is set first. Checking a different button also fires onCheckedChanged,
        // which, with a listener set, reports onTripWayChange with the slider's old time before
        // setCurrentPosition runs.
        selectedWay = tripWay;
        if (tripWay == TRIP_WAY_1) {
            ((RadioButton) findViewById(R.id.way_1)).setChecked(true);
        } else if (tripWay == TRIP_WAY_2) {
            ((RadioButton) findViewById(R.id.way_2)).setChecked(true);
        } else if (tripWay == TRIP_WAY_3) {
            ((RadioButton) findViewById(R.id.way_3)).setChecked(true);
        }else if (tripWay == TRIP_WAY_4) {
            ((RadioButton) findViewById(R.id.way_4)).setChecked(true);
        }
        // time is a slider stop index, not a label; for example, 2 selects the third label.
        timeProgressView.setCurrentPosition(time);
        timeText.setText(String.format(context.getString(R.string.map_in_minuite), timeProgressView.getTime()));
    }

    public String getDefInfo() {
        // The way name is joined to the slider label with no separator.
        return tripWayNames[selectedWay] + timeProgressView.getTime();
    }

    public String getTraficType() {
        // Returns the index as text, for example "2" for TRIP_WAY_3.
        return String.valueOf(selectedWay);
    }

    public String getTime() {
        return timeProgressView.getTime();
    }


    @Override
    public void onClick(View v) {
        // Clicks are dropped while the panel animates.
        if(animating){
            return;
        }
        if (v.getId() == R.id.btn_finish) {
            if (tripWayChangeListener != null) {
                // The finish button reports and closes the panel only when a listener is set.
                tripWayChangeListener.onTripWayChangeFinished(selectedWay, tripWayNames[selectedWay], timeProgressView.getTime());
                hide();
            }
        }else if (v.getId() == R.id.bg_view){
            hide();
        }
    }

    @Override
    public void onDismiss() {
        popupWindow.dismiss();
    }

    /**
     * The listener hears onShow(true) or onShow(false) at the start of show or hide, before the
     * animation runs.
     */
    public void setOnShowListener(OnShowListener showListener){
        this.showListener = showListener;
    }

    public String getTraficTypeName() {
        return tripWayNames[selectedWay];
    }
}
