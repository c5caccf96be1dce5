/*
 * Decodes an image file into a Bitmap downsampled toward a target size, and separately computes a
 * float scale for fitting a bitmap into a target box. decodeBitmap reads only the bounds first,
 * then picks a power-of-two sample size with calculateOriginal. It swaps the target width and
 * height when ImgHelper reports a rotation other than 0 or 180. The full decode is retried twice
 * after an Error, doubling the sample size each time.
 */
package cn.elsavia.meetingplus.features.assistant.chooserimg;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class BitmapDecodeTool {

    /**
     * Synchronized on the class, so concurrent decodes from different threads run one after
     * another.
     */
    public static synchronized Bitmap decodeBitmap(String filePath, int desiredWidth, int desiredHeight, final Bitmap.Config bitmapConfig,
                                                   boolean isScaleIn) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        // A file whose bounds read as empty is deleted and null is returned. If the file does not
        // exist, execution carries on past this check.
        if (options.outWidth < 1 || options.outHeight < 1) {
            File ft = new File(filePath);
            if (ft.exists()) {
                ft.delete();
                return null;
            }
        }
        options.inPreferredConfig = bitmapConfig;
        // 判断是否需要旋转图片
        int angle = ImgHelper.getImageFileRotate(filePath);
        // For a rotation of 90, for example, the stored image is sideways, so the target height is
        // compared with the file's width.
        if (angle != 0 && angle != 180) {
            //高宽调换
            options.inSampleSize = calculateOriginal(options.outWidth, options.outHeight, desiredHeight, desiredWidth, isScaleIn);
        } else {
            options.inSampleSize = calculateOriginal(options.outWidth, options.outHeight, desiredWidth, desiredHeight, isScaleIn);
        }
        // Keeps the sample size at least 1. calculateOriginal already returns 1 or more, so this
        // is a floor.
        if (options.inSampleSize < 1) {
            options.inSampleSize = 1;
        }

        options.inJustDecodeBounds = false;
        Bitmap bitmap = null;
        try {
            bitmap = BitmapFactory.decodeFile(filePath, options);
        } catch (Error e) {
            Runtime.getRuntime().runFinalization();
            try {
                Thread.sleep(600);
                options.inSampleSize *= 2;
                options.inJustDecodeBounds = false;
                options.inDither = true;
                options.inPreferredConfig = null;
                try {
                    bitmap = BitmapFactory.decodeFile(filePath, options);
                } catch (Error er) {
                    Runtime.getRuntime().runFinalization();
                    Thread.sleep(600);
                    options.inSampleSize *= 2;
                    options.inTempStorage = new byte[12 * 1024];
                    options.inJustDecodeBounds = false;
                    options.inDither = true;
                    options.inPreferredConfig = null;
                    try {
                        bitmap = BitmapFactory.decodeFile(filePath, options);
                    } catch (Error err) {
                        Runtime.getRuntime().runFinalization();
                        bitmap = null;
                    }
                }
            } catch (InterruptedException e1) {
            }
        }

        return bitmap;
    }

    /**
     * Returns the larger of the width and height ratios when isScaleIn is set (cover) and the
     * smaller otherwise (fit). Example: a 2000x1000 bitmap, a 500x500 target and angle 0 give
     * sx=0.25 and sy=0.5, so the result is 0.5 with isScaleIn and 0.25 without.
     */
    public static float calculateMaxScale(int bitmapW, int bitmapH, int desiredWidth, int desiredHeight, int angle, boolean isScaleIn) {
        float scale = 0;
        float sx, sy;
        if (angle != 0 && angle != 180) {
            //高宽调换
            sx = ((float) desiredWidth) / bitmapH;
            sy = ((float) desiredHeight) / bitmapW;
        } else {
            sx = ((float) desiredWidth) / bitmapW;
            sy = ((float) desiredHeight) / bitmapH;
        }

        if (isScaleIn) {
            scale = sx > sy ? sx : sy;
        } else {
            scale = sx < sy ? sx : sy;
        }
        return scale;
    }

    /**
     * Finds the largest power of two at which the target still fits. Example: 2000x1000 against
     * 300x300 with isScaleIn doubles 1→2→4, stops because 1200 is more than 1000, and returns 2.
     * Without isScaleIn, only one dimension has to fit, so it reaches 8 and returns 4.
     */
    private static int calculateOriginal(int bitmapW, int bitmapH, int desiredWidth, int desiredHeight, boolean isScaleIn) {
        int original = 1;
        if (isScaleIn) {
            if (bitmapH > desiredHeight && bitmapW > desiredWidth) {
                // The `original <= 1` term forces at least one doubling, so the shift after the
                // loop never drops the result below 1.
                while ((desiredHeight * original) <= bitmapH && (desiredWidth * original) <= bitmapW || original <= 1) {
                    original <<= 1;
                }
                original = original >> 1;
            }
        } else {
            // Unlike the isScaleIn branch, one oversized dimension is enough to start
            // downsampling.
            if (bitmapH > desiredHeight || bitmapW > desiredWidth) {
                while ((desiredHeight * original) <= bitmapH || (desiredWidth * original) <= bitmapW || original <= 1) {
                    original <<= 1;
                }
                original = original >> 1;
            }
        }

        return original;
    }

}
