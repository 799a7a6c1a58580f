/*
 * Plain mutable record of one line of laid-out text: its string, start and end character offsets,
 * top, bottom and baseline positions, height and measured width, each read and written only
 * through its accessors and never checked.
 */
package com.brabetro.bidewucustom.findmodule.view;

/**
 * One laid-out line of MyExpandTextView: its text, character range and vertical metrics.
 */
public class LineText {

    private int start;
    private int end;
    private String text;
    private int top;
    private int bottom;
    private int baseline;
    /**
     * Stored on its own rather than derived from top and bottom, so changing one leaves the other
     * as it was set.
     */
    private int height;
    private float width;

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    /**
     * The baseline is stored as an int and widened to float here.
     */
    public float getBaseline() {
        return baseline;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
