/*
 * Plays a sequence of drawable frames, listed in an array resource, once through on an ImageView
 * and then reports completion. getInstance hands out one shared container whose frame array and
 * rate are overwritten on every call. createAnimation reads those current values to build a
 * FramesSequenceAnimation. That animation drives itself with a Handler: each tick reposts itself,
 * advances to the next frame and draws it, decoding into one reused bitmap where the platform
 * allows. Reaching the last frame clears the running flag, and the following tick ends the loop
 * and calls the stop listener.
 */
package com.brabetro.bidewucustom.indexmodule.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.widget.ImageView;

import com.brabetro.bidewucustom.commonbusiness.base.constant.AppConstants;
import com.brabetro.bidewucustom.indexmodule.R;

import java.lang.ref.SoftReference;

public class AnimationsContainer {

    /**
     * Shared instance created lazily by getInstance; every caller gets and reconfigures this same
     * object.
     */
    private static AnimationsContainer instance;
    /**
     * frame rate = 40 image/second
     */
    public int frameRate = 40;
    /**
     * Default frame list, replaced by setFrames; holds the id of an array resource whose entries
     * are drawable ids.
     */
    private int frameArrayId = R.array.index_ding_zhi_gif;

    /**
     * Resources are resolved through AppConstants.application, read once when the singleton is
     * built.
     */
    private Context context = AppConstants.application;

    /**
     * single instance procedure
     */
    public static AnimationsContainer getInstance(int fid, int fps) {

        // The instance is built on the first call only, but setFrames runs on every call, so a
        // later getInstance with other arguments changes what an earlier caller's next
        // createAnimation produces.
        if (instance == null)
            instance = new AnimationsContainer();


        instance.setFrames(fid, fps);
        return instance;
    }

    public void setFrames(int fid, int fps) {
        this.frameArrayId = fid;
        this.frameRate = fps;
    }

    /**
     * Builds a new animation from the frame array and rate set at this moment; the ids are copied
     * into an int array here, so later setFrames calls do not affect an animation already created.
     */
    public FramesSequenceAnimation createAnimation(ImageView iv) {
        return new FramesSequenceAnimation(iv, loadFrameIds(frameArrayId), frameRate);
    }

    public interface OnAnimationStoppedListener {
        void onAnimationStopped();
    }

    /**
     * Reads each entry of the typed array as a resource id, using 0 for entries that are not
     * resources; recycle returns the TypedArray to the system, so it must not be touched
     * afterwards.
     */
    private int[] loadFrameIds(int resId) {
        TypedArray ta = context.getResources().obtainTypedArray(resId);
        int nArrays = ta.length();
        int[] res = new int[ta.length()];
        for (int i = 0; i < nArrays; i++) {
            res[i] = ta.getResourceId(i, 0);
        }
        ta.recycle();
        return res;
    }

    public class FramesSequenceAnimation {
        private OnAnimationStoppedListener stopListener;
        private int[] frameIds;
        private int delayMillis;
        private Bitmap reusableBitmap = null;
        private int currentIndex;
        private boolean running;
        private boolean scheduled;
        private SoftReference<ImageView> viewRef;
        private BitmapFactory.Options decodeOptions;

        private Handler handler = new Handler();

        /**
         * currentIndex starts at -1 so the first nextFrameId lands on index 0. delayMillis uses
         * integer division: 40 fps gives 1000 / 40 = 25 ms, 30 fps gives 33 ms, and 0 fps throws
         * ArithmeticException.
         */
        public FramesSequenceAnimation(ImageView imageView, int[] frameIds, int fps) {
            this.frameIds = frameIds;
            currentIndex = -1;
            viewRef = new SoftReference<ImageView>(imageView);
            running = false;
            scheduled = false;
            delayMillis = 1000 / fps;
            // Shows frame 0 at once; this requires a non-empty frame array, and it gives the
            // ImageView the drawable whose size the reused bitmap copies below.
            imageView.setImageResource(this.frameIds[0]);

            // if we're on HONEYCOMB or newer, try and use inBitmap
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The cast needs the first frame to be a BitmapDrawable. The reusable bitmap takes
                // that frame's width, height and config. With inBitmap and inMutable set, the
                // decoder writes each later frame into this same memory when it fits, instead of
                // allocating a bitmap per tick.
                Bitmap bitmap = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                reusableBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), bitmap.getConfig());
                decodeOptions = new BitmapFactory.Options();
                decodeOptions.inBitmap = reusableBitmap;
                decodeOptions.inMutable = true;
                decodeOptions.inSampleSize = 1;
            }
        }

        /**
         * Advances and returns the next frame id. Hitting the last index calls stop, so the last
         * frame is still drawn and the loop ends on the next tick; with 3 frames the ticks show
         * indices 0, 1, 2 and then halt. After a restart the index passes the end and wraps to 0.
         */
        private int nextFrameId() {
            currentIndex++;
            //播放最后一帧时停止
            if (currentIndex == frameIds.length - 1) {
                stop();
            }
            if (currentIndex >= frameIds.length)
                currentIndex = 0;
            return frameIds[currentIndex];
        }

        /**
         * The scheduled check keeps a second runnable from being posted while one is pending. A
         * start after stop, but before the pending tick runs, only sets running again, and that
         * tick carries on.
         */
        synchronized public void start() {
            running = true;
            if (scheduled) return;
            
            Runnable frameSwitcher = new Runnable() {
                @Override
                public void run() {
                    ImageView imageView = viewRef.get();
                    // The loop actually ends here, not in stop: when running is false or the view
                    // was reclaimed, scheduled is cleared so start can post again, and the
                    // listener fires on the handler's thread.
                    if (!running || imageView == null) {
                        scheduled = false;
                        if (stopListener != null) {
                            stopListener.onAnimationStopped();
                        }
                        return;
                    } else {
                        // Reposting happens before drawing so the cadence holds even when the
                        // frame is skipped below.
                        scheduled = true;
                        handler.postDelayed(this, delayMillis);
                    }
                    // A hidden view keeps ticking but does not advance, so the sequence resumes
                    // where it left off once the view is shown.
                    if (!imageView.isShown())
                        return;
                    int imageRes = nextFrameId();
                    // On a null decode result the frame falls back to setImageResource. Bitmap
                    // reuse is then dropped for all later ticks by recycling and clearing
                    // reusableBitmap.
                    if (reusableBitmap != null) {
                        Bitmap bitmap = null;
                        try {
                            bitmap = BitmapFactory.decodeResource(imageView.getResources(), imageRes, decodeOptions);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        } else {
                            imageView.setImageResource(imageRes);
                            reusableBitmap.recycle();
                            reusableBitmap = null;
                        }
                    } else {
                        imageView.setImageResource(imageRes);
                    }
                }
            };
            handler.post(frameSwitcher);
        }

        /**
         * Only clears the flag; the listener is called later, by the next tick.
         */
        synchronized public void stop() {
            running = false;
        }

        public void setOnAnimStopListener(OnAnimationStoppedListener listener) {
            this.stopListener = listener;
        }
    }
}
