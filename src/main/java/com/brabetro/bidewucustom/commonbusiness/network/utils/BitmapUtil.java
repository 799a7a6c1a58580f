package com.brabetro.bidewucustom.commonbusiness.network.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brabetro.bidewucustom.commonbusiness.base.util.Utils;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Prepares a picture for upload: scaled down to at most MAX_SIDE px on its longer side and saved
 * as JPEG in the cache folder.
 */
public class BitmapUtil {

    private static final int MAX_SIDE = 1280;

    /** The path of the prepared copy, or the original path when it can't be decoded or written. */
    public static String getUploadImagePath(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        File out = new File(Utils.getApplication().getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return path;
        } finally {
            bitmap.recycle();
        }
    }
}
