// Stand-in for the Baidu map SDK (com.baidu.mapapi.map), a map renderer: plain stand-in: a marker icon's bitmap and its size.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private Bitmap bitmap;
    private final int width;
    private final int height;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.width = bitmap == null ? 0 : bitmap.getWidth();
        this.height = bitmap == null ? 0 : bitmap.getHeight();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    int getWidth() {
        return width;
    }

    int getHeight() {
        return height;
    }

    /** Frees the bitmap; markers already made from it keep their size. */
    public void recycle() {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        bitmap = null;
    }
}
