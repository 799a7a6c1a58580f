/*
 * Shrinks a photo: reads its EXIF orientation, decodes the file at a reduced sample size, rotates
 * the pixels upright and writes a JPEG named compress_ plus the original name next to the source.
 * saveBitmap then lowers the JPEG quality in steps until the data fits a limit given in KB.
 */
package com.brabetro.bidewucustom.commonbusiness.base.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具
 */
public class CompressUtils {

    private final static String TAG = "CompressUtil";

    /**
     * @param resourceFile 原图
     * @return 处理后的图片
     */
    public static File compressImage(File resourceFile) throws Exception {
        int orientation = getExifRotation(resourceFile.getAbsolutePath());
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only width and height; no pixels are decoded, and the returned
        // bitmap is null.
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeFile(resourceFile.getAbsolutePath(), options);
        int imageWidth = options.outWidth;
        int imageHeight = options.outHeight;
        int inSampleSize = 1;
        // Landscape images are reduced toward 1080 px wide and portrait ones toward 1920 px tall,
        // with the ratio truncated: a 4000x3000 photo gives 4000/1080 = 3.7, so 3, which the
        // decoder may lower further to a power of two. A square image matches neither branch and
        // is decoded at full size.
        if (imageWidth > imageHeight && imageWidth > 1080f) {
            inSampleSize = (int) (imageWidth / 1080f);
        } else if (imageWidth < imageHeight && imageHeight > 1920f) {
            inSampleSize = (int) (imageHeight / 1920f);
        } else {
            inSampleSize = 1;
        }

        options.inSampleSize = inSampleSize > 0 ? inSampleSize : 1;
        options.inJustDecodeBounds = false;
        bitmap = BitmapFactory.decodeFile(resourceFile.getAbsolutePath(), options);
        if (bitmap != null) {
            bitmap = rotateBitmap(bitmap, orientation);
        }
        if (bitmap != null) {
            File compressedFile = getCompressedFile(resourceFile);
            // Here 100 is the size limit in KB, not a quality.
            saveBitmap(bitmap, compressedFile, 100);
            bitmap.recycle();
            return compressedFile;
        } else {
            return null;
        }

    }

    public static File getCompressedFile(File resourceFile) {
        return new File(resourceFile.getParent(), "compress_" + resourceFile.getName());
    }

    /**
     * Starts at quality 100 and drops by 10 while the data is over size KB, stopping at quality 0
     * even if it is still too large. For example, 350 KB at quality 100 and 120 KB at 90 lead to
     * another pass at 80. Because of the integer division, data up to size KB plus 1023 bytes
     * passes.
     */
    private static void saveBitmap(Bitmap bitmap, File file, int size) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options = 100;

        while (baos.toByteArray().length / 1024 > size && options > 0) {  //循环判断如果压缩后图片是否大于size kb,大于继续压缩
            baos.reset();//重置baos即清空baos
            options -= 10;//每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
        }

        FileOutputStream fos = new FileOutputStream(file);
        try {
            fos.write(baos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
        Log.w(TAG, "Compress complete!");
    }

    /**
     * Rotates around the bitmap centre into a new bitmap. Returns null if memory runs out, which
     * makes compressImage return null.
     */
    private static Bitmap rotateBitmap(Bitmap src, int angle) {
        Matrix matrix = new Matrix();
        matrix.setRotate(angle, (float) src.getWidth() / 2, (float) src.getHeight() / 2);
        try {
            return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 获取图片角度
     */
    private static int getExifRotation(String filepath) {
        ExifInterface exifInterface = null;
        int result = 0;
        try {
            exifInterface = new ExifInterface(filepath);
            int ori = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (ori) {
                case ExifInterface.ORIENTATION_NORMAL:
                    result = 0;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    result = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    result = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    result = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
