// Stand-in for the Baidu panorama SDK (com.baidu.lbsapi.panoramaview), a renderer: plain stand-in: a plain view that keeps the panorama settings;
// setPanorama tells the listener that loading began and ended (on the main thread's next turn); no
// imagery is drawn.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class PanoramaView extends FrameLayout {
    public enum ImageDefinition { ImageDefinitionLow, ImageDefinitionMiddle, ImageDefinitionHigh }

    private PanoramaViewListener listener;
    private double x;
    private double y;
    private int coordType;
    private int zoomLevel;
    private float pitch;
    private float heading;
    private ImageDefinition imageLevel = ImageDefinition.ImageDefinitionMiddle;

    public PanoramaView(Context context) {
        super(context);
    }

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    public void setPanorama(double x, double y, int coordType) {
        this.x = x;
        this.y = y;
        this.coordType = coordType;
        // Reports begin and end on the next main-looper turn without loading any imagery, with a
        // JSON holding only x and y; the Baidu SDK fetches the panorama over the network first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onLoadPanoramaBegin();
                    listener.onLoadPanoramaEnd("{\"x\":" + PanoramaView.this.x + ",\"y\":" + PanoramaView.this.y + "}");
                }
            }
        });
    }

    public void setPanoramaZoomLevel(int level) {
        zoomLevel = level;
    }

    public int getPanoramaZoomLevel() {
        return zoomLevel;
    }

    public void setPanoramaPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getPanoramaPitch() {
        return pitch;
    }

    public void setPanoramaHeading(float heading) {
        this.heading = heading;
    }

    public float getPanoramaHeading() {
        return heading;
    }

    public void setPanoramaImageLevel(ImageDefinition level) {
        imageLevel = level;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        listener = null;
    }
}
