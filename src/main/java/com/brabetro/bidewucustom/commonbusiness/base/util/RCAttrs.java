/*
 * A contract for views with a stroke and rounded corners. Each corner radius can be set on its
 * own, the shape can become a full circle, and the background can be clipped. Radii are set as
 * `int` but read back as `float`.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

public interface RCAttrs {
    void setStrokeColor(int color);
    int getStrokeColor();
    void setStrokeWidth(int width);
    int getStrokeWidth();
    void setRadius(int radius);
    void setTopLeftRadius(int radius);
    void setTopRightRadius(int radius);
    void setBottomLeftRadius(int radius);
    void setBottomRightRadius(int radius);
    float getTopLeftRadius();
    float getTopRightRadius();
    float getBottomLeftRadius();
    float getBottomRightRadius();
    void setRoundAsCircle(boolean asCircle);
    void setClipBackground(boolean clip);
    boolean isRoundAsCircle();
    boolean isClipBackground();
}
