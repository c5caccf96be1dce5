/*
 * Reads a photo's EXIF orientation and turns it into the clockwise rotation in degrees needed to
 * show the photo upright.
 */
package cn.elsavia.meetingplus.features.assistant.chooserimg;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * 图片辅助方法
 */
public class ImgHelper {

    /**
     * 读取照片 EXIF 中记录的方向，换算成需要旋转的角度（0、90、180、270）；读不到时为 0
     */
    public static int getImageFileRotate(String filePath) {
        try {
            // The constructor throws IOException on a file it cannot read, which the catch turns
            // into 0.
            ExifInterface exif = new ExifInterface(filePath);
            // A missing tag defaults to NORMAL, which gives 0.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                // Only the three pure rotations map to an angle; mirrored, transposed and
                // undefined orientations all give 0.
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
