// Stand-in for MPAndroidChart 3.1 (com.github.mikephil.charting), a chart renderer: plain stand-in: the animation phases, always at their end (1).
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    private float phaseX = 1f;
    private float phaseY = 1f;

    public float getPhaseX() {
        return phaseX;
    }

    public void setPhaseX(float phaseX) {
        this.phaseX = phaseX;
    }

    public float getPhaseY() {
        return phaseY;
    }

    public void setPhaseY(float phaseY) {
        this.phaseY = phaseY;
    }

    /** Jumps to the end of the animation; nothing is drawn step by step. */
    public void animateX(int durationMillis) {
        phaseX = 1f;
    }

    public void animateY(int durationMillis) {
        phaseY = 1f;
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        phaseX = 1f;
        phaseY = 1f;
    }
}
