// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), a chart renderer: plain stand-in: a plain View that keeps the chart's data,
// description, legend, x axis, marker, renderer and listener. highlightValue() selects a value: the
// marker gets refreshContent and the listener onValueSelected.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.renderer.DataRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Never draws anything: with no onDraw, the data, highlights and marker are only stored here,
 * while the library's Chart draws them and shows the no-data text when no data is set.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {
    protected T mData;
    protected Description mDescription;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected DataRenderer mRenderer;
    protected IMarker mMarker;
    protected boolean mDrawMarkers = true;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mDragDecelerationEnabled = true;
    protected boolean mHighLightPerTapEnabled = true;
    protected String mNoDataText = "No chart data available.";
    protected int mNoDataTextColor = Color.rgb(247, 189, 51);
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    protected void init() {
        mAnimator = new ChartAnimator();
        mViewPortHandler = new ViewPortHandler();
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
    }

    /** Keeps the data, takes the axes' ranges from it and redraws. */
    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data == null) {
            return;
        }
        calcMinMax();
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Takes the ranges from the data again after it changed. */
    public void notifyDataSetChanged() {
        if (mData != null) {
            calcMinMax();
        }
        invalidate();
    }

    protected void calcMinMax() {
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void highlightValue(float x, int dataSetIndex) {
        highlightValue(x, dataSetIndex, true);
    }

    public void highlightValue(float x, int dataSetIndex, boolean callListener) {
        if (mData == null || dataSetIndex < 0 || dataSetIndex >= mData.getDataSetCount()) {
            highlightValue(null, callListener);
            return;
        }
        Entry e = mData.getDataSetByIndex(dataSetIndex).getEntryForXValue(x);
        highlightValue(e == null ? null : new Highlight(x, e.getY(), dataSetIndex), callListener);
    }

    public void highlightValue(Highlight highlight) {
        highlightValue(highlight, false);
    }

    /** Selects the value (null clears the selection); the marker shows it, the listener may hear of it. */
    public void highlightValue(Highlight highlight, boolean callListener) {
        Entry e = highlight == null || mData == null ? null : mData.getEntryForHighlight(highlight);
        if (e == null) {
            mIndicesToHighlight = null;
        } else {
            mIndicesToHighlight = new Highlight[]{highlight};
            // Calls the marker's refreshContent as soon as a value is selected, whereas the
            // library calls it while drawing the markers during onDraw; the stub never calls the
            // marker's draw.
            if (mMarker != null && mDrawMarkers) {
                mMarker.refreshContent(e, highlight);
            }
        }
        if (callListener && mSelectionListener != null) {
            if (e == null) {
                mSelectionListener.onNothingSelected();
            } else {
                mSelectionListener.onValueSelected(e, highlight);
            }
        }
        invalidate();
    }

    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
        invalidate();
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
        invalidate();
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    public IMarker getMarker() {
        return mMarker;
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setDragDecelerationEnabled(boolean enabled) {
        mDragDecelerationEnabled = enabled;
    }

    public boolean isDragDecelerationEnabled() {
        return mDragDecelerationEnabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public String getNoDataText() {
        return mNoDataText;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    /**
     * Keeps the offsets exactly as given; the library's setters convert these dp values to pixels
     * first.
     */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setExtraLeftOffset(float offset) {
        mExtraLeftOffset = offset;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraRightOffset(float offset) {
        mExtraRightOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartAnimator getAnimator() {
        return mAnimator;
    }

    public DataRenderer getRenderer() {
        return mRenderer;
    }

    public void setRenderer(DataRenderer renderer) {
        mRenderer = renderer;
    }

    public float getXChartMin() {
        return mXAxis.mAxisMinimum;
    }

    public float getXChartMax() {
        return mXAxis.mAxisMaximum;
    }

    /**
     * Gives 0 when no data is set, where the library's getYMin and getYMax read straight from the
     * data and would throw a NullPointerException.
     */
    public float getYMin() {
        return mData == null ? 0f : mData.getYMin();
    }

    public float getYMax() {
        return mData == null ? 0f : mData.getYMax();
    }
}
