/*
 * Captures, compresses, watermarks and locates photos stored in the user's picture directory.
 * takePhoto names a file there and asks the camera app to write into it. The caller then runs
 * compressImage or compress on that file, which decodes it downsampled, rotates it by its EXIF
 * orientation, adds a text band below it with watermarkBitmap and writes JPEG bytes back to the
 * same path. The static block creates the picture and thumbnail directories when the class loads,
 * so App must already hold a user workspace. The path helpers turn a stored name into a
 * displayable source or a dated FTP path, relying on the timestamp that generatePhotoFile puts
 * into each name.
 */
package cn.elsavia.meetingplus.utils.picture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.assistant.bean.Watermark;
import cn.elsavia.meetingplus.features.assistant.chooserimg.FontUtil;
import cn.elsavia.meetingplus.net.ConsNet;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import lib.utils.ui.DpUtil;

public class PictureUtil {

    private static final String TAG = "PictureUtil";
    /**
     * 压缩后启动页面所用的请求码
     */
    public static final int COMPRESS = 100;
    /**
     * 压缩时图片的最大边长
     */
    public static final int PICTURE_SIZE_LOW_RESOLUTION = 480;
    /**
     * Alternative edge limits; compressImage gives each its own JPEG quality and watermark font
     * size.
     */
    public static final int PICTURE_SIZE_MIN_LOW_RESOLUTION = 320;
    public static final int PICTURE_SIZE_MIDDLE_RESOLUTION = 800;
    public static final int PICTURE_SIZE_HIGH_RESOLUTION = 1024;
    /**
     * 缩略图大小
     */
    public static final int THUMBNAIL_PICTURE_HEIGTH = 50;
    public static final int THUMBNAIL_PICTURE_WIDTH = 50;

    /**
     * Resolved once at class load; every file from generatePhotoFile is placed here, and
     * getPhotoPath looks in the same directory through App directly.
     */
    private static File basePicPath = new File(App.getInstance()
            .getUserWorkSpace().getPictureDir());

    private static File thumbnailPath;

    static {
        if (!basePicPath.exists()) {
            // mkdir creates only the last level, so the parent of the picture directory must
            // already exist; the thumbnail folder below uses mkdirs, which creates the whole
            // chain.
            basePicPath.mkdir();
        }
        thumbnailPath = new File(basePicPath, "thumbnail");
        if (!thumbnailPath.exists()) {
            thumbnailPath.mkdirs();
        }
    }

    /**
     * 对于fragment来讲，拍照前，需要处理的事，就是弹出拍照按钮
     *
     * @param
     * @return 返回照片保存地址
     */
    public static File takePhoto(Fragment getObj) {
        return takePhoto(getObj, null, 0, null);
    }

    /**
     * 对于activity来讲，拍照前，处理事情的时候，就是弹出拍照按钮
     *
     * @param destroyActivity
     * @return 返回照片保存地址
     */
    public static File takePhoto(Activity destroyActivity) {
        return takePhoto(null, destroyActivity, 0, null);
    }

    /**
     * 对于fragment来讲，拍照前，需要处理的事，就是弹出拍照按钮
     *
     * @param getObj
     * @param requestCode 用于调用方自定义编码
     *                    ,这个值不能为0，如果为0，系统会设置为调用本方法入口的默认值
     * @return 返回照片保存地址
     */
    public static File takePhoto(Fragment getObj, int requestCode) {
        return takePhoto(getObj, null, requestCode, null);
    }

    /**
     * 对于activity来讲，拍照前，处理事情的时候，就是弹出拍照按钮，拍照后的处理，放在activity的onactivityResult中
     *
     * @param destroyActivity
     * @param requestCode     用于调用方自定义编码 ,这个值不能为0，如果为0，系统会设置为调用本方法入口的默认值
     * @return 返回照片保存地址
     */
    public static File takePhoto(Activity destroyActivity, int requestCode) {
        return takePhoto(null, destroyActivity, requestCode, null);
    }

    /** 拍照。getObj, destroyActivity必须有一个不为空，不然就没有对象去启动拍照 photoPath是照片存储路径，
     * 如果外面调用的时候不传递，则内部根据clientid+userid+时间生成 一个文件名称
     * requestCode，照片操作编码，为0时使用默认值1901 */
    public static File takePhoto(Fragment getObj, Activity destroyActivity,
                                 int requestCode, File photoPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (photoPath == null) {
            photoPath = PictureUtil.generatePhotoFile();
        }
        // The camera app writes the full-size image to this file instead of returning it in the
        // result Intent, so the caller must keep the returned File to find the photo in
        // onActivityResult.
        Uri uri = Uri.fromFile(photoPath);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Example: a caller passing 0 receives its result under 1901, so its onActivityResult must
        // check for 1901.
        requestCode = requestCode == 0 ? 1901
                : requestCode;
        // A non-null Fragment wins, so the fragment's onActivityResult gets the result; if both
        // targets are null the else branch throws NullPointerException.
        if (getObj != null) {
            getObj.startActivityForResult(intent, requestCode);
        } else {
            destroyActivity.startActivityForResult(intent, requestCode);
        }
        Log.i("====photoPath", photoPath + "");
        // 返回照片保存路径
        return photoPath;
    }

    /** 压缩照片并添加水印，然后以请求码COMPRESS启动一个空Intent。
     * getObj, destroyActivity必须有一个不为空，不然就没有对象去启动
     */
    public static void compress(Fragment getObj, Activity destroyActivity,
                                int requestCode, File originFlie, Watermark watermark) {

        // compressImage runs synchronously first, so the file has already been rewritten when this
        // Intent starts, and the result arrives under COMPRESS.
        Intent intent = new Intent();
        PictureUtil.compressImage(originFlie, watermark);
        if (getObj != null) {
            getObj.startActivityForResult(intent, PictureUtil.COMPRESS);
        } else {
            destroyActivity.startActivityForResult(intent, PictureUtil.COMPRESS);
        }
    }

    /**
     * 压缩图片，并且添加水印，生成新图片，将新图片返回,以及照片方向
     *
     * @param originFlie 原生照片
     * @param watermark  水印对象，包含了需要加入水印的各种元素
     */
    public static int compressImage(File originFlie, Watermark watermark) {
        return compressImage(originFlie, watermark, true);
    }

    /**
     * Decodes bounds only, then asks for the larger of the two rounded-up ratios as sample size.
     * Example: 4000x3000 with a 50x50 goal gives ratios 80 and 60, so 80 is requested;
     * BitmapFactory rounds it down to a power of two, 64, giving about 62x46.
     */
    public static Bitmap getThumbBitmap(String imagePath, int goalWidth, int goalHeight) {
        //加载图片信息
        BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
        bmpFactoryOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, bmpFactoryOptions);
        int heightRatio = (int) Math.ceil(bmpFactoryOptions.outHeight / (float) goalHeight);
        int widthRatio = (int) Math.ceil(bmpFactoryOptions.outWidth / (float) goalWidth);

        bmpFactoryOptions.inJustDecodeBounds = false;
        bmpFactoryOptions.inSampleSize = heightRatio > widthRatio ? heightRatio : widthRatio;
        return  BitmapFactory.decodeFile(imagePath, bmpFactoryOptions);
    }
    /**
     * 压缩图片，并且添加水印，生成新图片，将新图片返回,以及照片方向
     *
     * @param originFlie 原生照片
     * @param watermark  水印对象，包含了需要加入水印的各种元素
     * @param isBackup   是否备份,备份到照片库
     */
    public static int compressImage(File originFlie, Watermark watermark,
                                    boolean isBackup) {
        try {
            // 判断是否备份到照片库
            if (!isBackup) {
                // 删除照片库中的原始图片
                PictureUtil.rmInvalidPicture(originFlie);
            }
            // getPictureSizeByQualityValue always returns 1024, so the switch below takes the
            // high-resolution branch: quality 100, font size 11.
            int getResolution = PictureUtil.getPictureSizeByQualityValue();

            // 读取照片方向
            ExifInterface exif = new ExifInterface(
                    originFlie.getAbsolutePath());
            // A missing tag gives -1, which skips rotation and is what the method returns for such
            // a file.
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    -1);
            // 根据图片分辨率进行抽稀压缩
            BitmapFactory.Options options = new BitmapFactory.Options();
            // This bounds-only pass fills outWidth and outHeight without allocating pixels, so the
            // sample size can be chosen before the real decode.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(originFlie.getAbsolutePath(), options);
            // 按照大图片规格，设置抽稀参数
            int decodeScale = (int) PictureUtil.getDecodeScale(options.outWidth,
                    options.outHeight, getResolution);

            options.inJustDecodeBounds = false;
            options.inInputShareable = true;
            options.inSampleSize = decodeScale;

            // 旋转图片
            Matrix m = new Matrix();
            Bitmap bmp = BitmapFactory.decodeFile(originFlie.getAbsolutePath(),
                    options);

            // Only the three rotation values set an angle; normal, mirrored and unknown
            // orientations stay at -1 and the bitmap is kept as decoded.
            int angle = -1;
            if (-1 != orientation) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_NORMAL:
                        angle = -1;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        angle = 90;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        angle = 180;
                        break;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        angle = 270;
                        break;
                    default:
                        angle = -1;
                        break;
                }
                if (-1 != angle) {
                    // Rotating about the centre and rebuilding through createBitmap yields a new
                    // bitmap whose width and height are swapped for 90 and 270, so the watermark
                    // is laid out on the upright picture.
                    m.postRotate(angle, bmp.getWidth() / 2, bmp.getHeight() / 2);

                    // 生成新图片
                    bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                            bmp.getHeight(), m, true);
                }
            }
            int quality = 100;
            float fontsize = 11;

            switch (getResolution) {
                case PICTURE_SIZE_LOW_RESOLUTION:
                    quality = 30;
                    fontsize = 11;
                    break;

                case PICTURE_SIZE_MIN_LOW_RESOLUTION:
                    quality = 15;
                    fontsize = 8;
                    break;

                case PICTURE_SIZE_MIDDLE_RESOLUTION:
                    quality = 50;
                    fontsize = 11;
                    break;

                case PICTURE_SIZE_HIGH_RESOLUTION:
                    quality = 100;
                    fontsize = 11;
                    break;
            }
            // The raised value reaches compressImageSize only as maxByte, which that method just
            // logs; the JPEG itself is encoded at quality 80.
            quality += 5;
            // 添加水印,生成新图,并替换原生图
            bmp = PictureUtil.watermarkBitmap(bmp, watermark, fontsize);
            // 最后保存图片
            byte[] temp;
            // Without backup the original is deleted and then recreated by createNewFile. With
            // backup, FileOutputStream truncates the existing file. Either way the compressed
            // bytes replace the original content at the same path.
            if (originFlie.exists()) {
                if (!isBackup) {
                    originFlie.delete();
                }
            }
            // Encoding has to happen before recycle, because a recycled bitmap can no longer be
            // compressed.
            temp = PictureUtil.compressImageSize(bmp, quality);
            if (!bmp.isRecycled()) {
                bmp.recycle();
                bmp = null;
            }
            originFlie.createNewFile();
            FileOutputStream fOut = new FileOutputStream(originFlie);
            fOut.write(temp);
            fOut.flush();
            fOut.close();
            if (bmp != null && !bmp.isRecycled()) {
                bmp.recycle();
            }

            // Returns the raw EXIF orientation so callers know which rotation was applied. Any
            // exception, such as a failed decode that leaves bmp null or an I/O error, ends in -1.
            return orientation;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 删除照片库中，缓存的未修改的原始图片
     *
     * @param mfile
     */
    public static void rmInvalidPicture(File mfile) {

        try {
            if (mfile == null) {
                return;
            }

            if (mfile.exists()) {

                // The gallery copy is matched only by file name under DCIM/Camera on external
                // storage, the same place movePicture2DCIM copies to.
                String fileName = mfile.getName();// 图像名称

                // 照片库路径
                String picGalleryPath = Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + "DCIM/Camera" + "/" + fileName;

                // 删除
                File picfile = new File(picGalleryPath);
                // deleteOnExit only registers the gallery file for removal when the virtual
                // machine exits, so nothing is deleted immediately; any exception is swallowed.
                picfile.deleteOnExit();

            }

        } catch (Exception e) {

        }

    }

    /**
     * 根据图片质量取得具体的型号，根据尺寸，进行抽稀压缩
     *
     * @return
     */
    private static int getPictureSizeByQualityValue() {
        return 1024;
    }

    /**
     * 取得图片压缩尺寸
     *
     * @param widthSrc  原图宽
     * @param heightSrc 原图高
     * @param maxSizeTo 最大设定尺寸
     * @return
     */
    public static float getDecodeScale(int widthSrc, int heightSrc,
                                       int maxSizeTo) {
        // Stays 1 when both edges fit. Otherwise it takes the larger per-edge ratio, counting an
        // edge that already fits as 1. Example: 1200x800 with limit 1024 gives 1.17 and 1, so 1.17
        // is returned.
        float decodeScale = 1.0f;
        if (widthSrc > maxSizeTo || heightSrc > maxSizeTo) {
            float widthRatio = 1.0f;
            float heightRatio = 1.0f;
            if (widthSrc > maxSizeTo) {
                widthRatio = (float) widthSrc / (float) maxSizeTo;
            }
            if (heightSrc > maxSizeTo) {
                heightRatio = (float) heightSrc / (float) maxSizeTo;
            }
            if (widthRatio > heightRatio) {
                decodeScale = widthRatio;
            } else {
                decodeScale = heightRatio;
            }
        }

        return decodeScale;
    }

    /**
     * 把本地照片复制到照片库中
     *
     * @param mfile
     */
    public static void movePicture2DCIM(File mfile) {

        try {
            if (mfile == null) {
                return;
            }

            if (mfile.exists()) {

                String fileName = mfile.getName();// 图像名称

                // 照片库路径
                String picGalleryPath = Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + "DCIM/Camera" + "/" + fileName;

                // /照片库目录
                File picfile = new File(Environment
                        .getExternalStorageDirectory()
                        + File.separator
                        + "DCIM/Camera");

                // mkdirs creates the whole DCIM/Camera chain if absent so copyFile can open the
                // target; a gallery file with the same name gets overwritten.
                if (!picfile.exists()) {
                    picfile.mkdirs();
                }

                PictureUtil
                        .copyFile(mfile.getAbsolutePath(),
                                picGalleryPath);

                Log.i("=======", "movePicture2DCIM成功");
            }

        } catch (Exception e) {

        }

    }

    /**
     * 复制单个文件
     *
     * @param oldPath String 原文件路径 如：c:/fqf.txt
     * @param newPath String 复制后路径 如：f:/fqf.txt
     * @return boolean
     */
    public static boolean copyFile(String oldPath, String newPath) {
        boolean isok = true;
        int bytesum = 0;
        try {
            File oldfile = new File(oldPath);
            // A missing source returns false without creating the target; an exception also
            // returns false after printing its stack trace.
            if (oldfile.exists()) { // 文件存在时
                InputStream inStream = new FileInputStream(oldPath); // 读入原文件
                FileOutputStream fs = new FileOutputStream(newPath);
                byte[] buffer = new byte[1024];
                int byteread = 0; // 读取的字节数
                // read returns -1 at end of stream, and only the bytes read on each pass are
                // written, so the last partial buffer is copied exactly.
                while ((byteread = inStream.read(buffer)) != -1) {
                    bytesum += byteread; // 字节数 文件大小
                    fs.write(buffer, 0, byteread);
                }
                fs.flush();
                fs.close();
                inStream.close();
            } else {
                isok = false;
            }
        } catch (Exception e) {
            System.out.println("复制单个文件操作出错");
            e.printStackTrace();
            isok = false;

        }

        return isok;
    }

    /**
     * 以JPEG质量80压缩图片，maxByte仅用于日志
     *
     * @param image
     * @param maxByte
     * @return
     */
    public static byte[] compressImageSize(Bitmap image, int maxByte) {
        ByteArrayOutputStream baos = null;
        Log.d(TAG, "PictureUtil.compressImageSize maxByte = " + maxByte);
        baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        return baos.toByteArray();
    }

    /**
     * 产生一个本地照片文件，文件名由clientid、userid和时间戳组成
     *
     * @return
     */
    public static File generatePhotoFile() {
        // The millisecond timestamp must stay directly before ".jpg", because
        // getPhotoYearMonth(String) reads it back from that fixed position for
        // generateFtpPhotoPath.
        Long currentTimeMill = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer();
        sb.append("A").append("_").append(UserHelper.getClientId()).append("_")
                .append(UserHelper.getUserId()).append("_")
                .append(currentTimeMill + ".jpg");
        File pathToSave = new File(basePicPath, sb.toString());
        Log.d(TAG, "新建照片路径:" + pathToSave.getAbsolutePath().toString());
        return pathToSave;
    }

    public static String getPhotoYearMonth() {
        // Month of the current device time, formatted in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String date = sdf.format(new Date());
        return date;
    }

    public static String getPhotoYearMonth(String photoPath) {
        // Expects a name ending in a four-character extension preceded by a 13-digit millisecond
        // timestamp, as generatePhotoFile produces. Example: for a 30-character name, end is 26
        // and start is 13. Any other layout makes parseLong throw NumberFormatException.
        int end = photoPath.length() - 4;
        int start = end - 13;
        long timeStamp = Long.parseLong(photoPath.substring(start, end));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * 获取photoname对应的ftp的存储路径
     *
     * @param photoName
     * @param configKey 存储目录前缀
     * @return
     */
    public static String generateFtpPhotoPath(String photoName,
                                              String configKey) {
        // Example: configKey "photos" gives "/photos/", then the year and month of the name's
        // timestamp, "/", and the name, so the folder follows capture time, not upload time.
        String ftpPath = "/";
        if (!configKey.endsWith("/")) {
            configKey = configKey + "/";
        }
        return ftpPath + configKey + getPhotoYearMonth(photoName) + "/"
                + photoName;
    }

    /**
     * 根据本地路径和前缀获取ftp的存储路径
     *
     * @param storePath
     * @param prefix
     * @return
     */
    public static String getUpdatePhotoPath(String storePath, String prefix) {
        // Uses the current month, unlike generateFtpPhotoPath, and returns a storePath with no
        // slash unchanged. Example: "dir/a.jpg" with prefix "up" becomes separator, "up/", current
        // yyyyMM, separator, "a.jpg".
        String realPath = storePath;
        if (!prefix.endsWith("/")) {
            prefix = prefix + "/";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMM");
        String date = sdf.format(new Date());
        if (storePath.contains("/")) {
            realPath = File.separator
                    + prefix
                    + date
                    + File.separator
                    + storePath.substring(storePath.lastIndexOf("/") + 1,
                    storePath.length());
        }
        return realPath;
    }

    /**
     * 设置图片，如果没有图片，设置本地空图
     *
     * @param filePath
     * @return
     */
    public static Object getPhotoPath(String filePath) {
        return getPhotoPath(filePath, 0);
    }

    /**
     * 设置图片，如果没有图片，设置本地空图
     *
     * @param filePath
     * @param emptyImg
     * @return
     */
    public static Object getPhotoPath(String filePath, int emptyImg) {
        return getPhotoPath(filePath, emptyImg, true);
    }

    public static Object getPhotoPath(String filePath, boolean isFullPath) {
        return getPhotoPath(filePath, 0, isFullPath);
    }

    /**
     * Returns either a String (web URL or file URI) or an Integer drawable id; PictureFragment
     * passes both kinds to Glide as a load source.
     */
    public static Object getPhotoPath(String filePath, int emptyImg, boolean isFullPath) {
        Object path = filePath;
        int emptyId = emptyImg == 0 ? R.drawable.ic_img_empty : emptyImg;
        if (TextUtils.isEmpty(filePath)) {
            path = emptyId;
        } else if (filePath.startsWith("http")) {
            return path;
        } else if (filePath.endsWith("jpg") || filePath.endsWith("jpeg")
                || filePath.endsWith("png") || filePath.endsWith("bmp")
                || filePath.endsWith("gif") || filePath.endsWith("webp")
                || filePath.endsWith("JPG") || filePath.endsWith("JPEG")
                || filePath.endsWith("PNG") || filePath.endsWith("BMP")
                || filePath.endsWith("GIF") || filePath.endsWith("WEBP")) {
            // 处理本地路径的问题.本地的位置可能是一个完整地址也可能是一个相对地址
            String fileName = filePath;
            // Only the last path segment is looked up locally, so a full path and a bare name with
            // the same file name find the same local copy.
            if (filePath.contains("/"))// 处理完整路径.
            {
                fileName = filePath.substring(filePath.lastIndexOf("/") + 1,
                        filePath.length());
            }

            // 判断本地是否存在
            File localFile = new File(App.getInstance().getUserWorkSpace()
                    .getPictureDir()
                    + File.separator + fileName);
            if (localFile.exists()) {
                path = "file://" + localFile.getAbsolutePath();
            } else {
                // isFullPath puts ConsNet.webRes() directly before the path, otherwise the base
                // URL plus a slash; the original filePath, not the shortened name, is appended.
                path = isFullPath ? ConsNet.webRes() + filePath : ConsNet.getBaseUrl() + "/" + filePath;
            }
        } else {
            // Strings with another extension or none are treated as having no image.
            path = emptyImg != 0 ? emptyImg : R.drawable.ic_img_empty;
        }

        return path;
    }

    public static File getPhotoPath(File filePath) {
        return filePath;

    }

    /**
     * 添加水印
     *
     * @param src
     * @param watermark 水印对象
     * @return
     */
    public static Bitmap watermarkBitmap(Bitmap src, Watermark watermark, float fontSize) {
        // A null source returns null rather than a bitmap holding only the text band.
        if (src == null) {
            return null;
        }
        Bitmap newb = null;
        try {
            int w = src.getWidth();
            int h = src.getHeight();

            String familyName = "宋体";
            Typeface font = Typeface.create(familyName, Typeface.BOLD);
            TextPaint textPaint = new TextPaint();
            textPaint.setColor(Color.BLACK);
            textPaint.setTypeface(font);
            textPaint.setTextSize(DpUtil.dip2px(fontSize));
            // Every width below is measured with textPaint at the scaled font size, and this
            // height also serves as the row pitch of the band.
            float height = FontUtil.getFontHeight(textPaint);
            float PictypeLen = FontUtil.getFontlength(textPaint, watermark.leftTopText);
            float userLen = FontUtil.getFontlength(textPaint, watermark.userText);
            String address = watermark.leftMid1Text + (TextUtils.isEmpty(watermark.leftMid2Text) ? "" : "-" + watermark.leftMid2Text);
            float addressLen = FontUtil.getFontlength(textPaint, address);
            float timeLen = FontUtil.getFontlength(textPaint, watermark.timeText);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setTypeface(font);
            address = TextUtils.ellipsize(address, new TextPaint(paint), addressLen, TextUtils.TruncateAt.END).toString();
            // 第一行过长时水印区域多留一行
            float timeLine, descTmpLine = 3.5f;
            // When the type and user texts plus a 10% margin exceed the width, the band gains a
            // row and the remark area moves down one. Example: w 1000 with lengths 600 and 350
            // gives 1050 > 1000, so 3.5 rows are reserved instead of 2.5.
            if (PictypeLen + userLen + w * 0.1 > w) {
                descTmpLine = 3.5f;
                timeLine = 4f;
            } else {
                descTmpLine = 2.5f;
                timeLine = 3f;
            }
            String desc = null;
            boolean isHasremark = false;
            int remarkLine = 0, remarkEachRowLen = 0;
            // 文字备注处理，分成多行
            if (!TextUtils.isEmpty(watermark.descText)) {
                isHasremark = true;
                desc = watermark.descText.toString();
                float remarkLen = FontUtil.getFontlength(textPaint, desc);
                float precent = remarkLen / (float) (w * 0.8);
                // The row count is the ceiling of the remark width over 80% of the image width,
                // and each row takes an equal share of characters. Example: a 30-character remark
                // 1200 px wide on a 1000 px image gives 1.5, so 2 rows of 20 characters.
                remarkLine = (int) precent < precent ? ((int) precent + 1) : ((int) precent);
                remarkEachRowLen = (int) (desc.length() / precent);
                if (remarkEachRowLen == 0) {
                    remarkEachRowLen = desc.length();
                }
            }

            // The band adds 1.1 font heights per remark row plus the fixed rows. Example: font
            // height 30, 2 remark rows and 2.5 fixed rows add 148 pixels below the photo.
            newb = Bitmap.createBitmap(w, h + (int) (height * 1.1 * (remarkLine + descTmpLine)), Bitmap.Config.ARGB_8888);
            // 创建一个与原图同宽、下方留出水印区域的位图
            Canvas cv = new Canvas(newb);
            // The white fill gives the band its background, because the photo only covers the top
            // h pixels of the new bitmap.
            cv.drawColor(Color.WHITE);
            // 在 0，0坐标开始画入src
            cv.drawBitmap(src, 0, 0, null);
            // Half the free width becomes the left start, centring type, user and time on the
            // first row with gaps of 1% and 2% of the width; if the texts exceed the width, the
            // start goes negative.
            float reserved = w - PictypeLen - userLen - timeLen;
            float firsetLineStartW = reserved / 2;

            // 第一行开始
            cv.drawText(watermark.leftTopText, firsetLineStartW, (int) (height * 1.05) + h, textPaint);
            cv.drawText(watermark.userText, firsetLineStartW + PictypeLen + (float) (w * 0.01), (int) (height * 1.05) + h, textPaint);
            cv.drawText(watermark.timeText, firsetLineStartW + PictypeLen + userLen + (float) (w * 0.02), (int) (height * 1.05) + h, textPaint);

            // 第二行开始
            cv.drawText(address, (w - addressLen) / 2, (int) (height * 1.1) * 2 + h, textPaint);
            // 第三行开始
            float descStartW = 0;
            float descStartH = 0;
            // 需要放在备注的判断前面
            if (timeLine == 3f) {
                descStartW = w - timeLen - (float) (w * 0.05);
                descStartH = h + 2 * height;
            } else {
                descStartW = w * 0.05f;
                descStartH = h + 3 * height;
            }
            // 备注只放在最左边
            if (isHasremark) {
                int startIndex = 0, endIndex = 0;
                String subDesc = null;
                for (int i = 0; i < remarkLine; i++) {
                    endIndex = startIndex + remarkEachRowLen;
                    if (endIndex > desc.length()) {
                        endIndex = desc.length();
                    }
                    subDesc = desc.substring(startIndex, endIndex);
                    // The increment inside the y argument moves down one font height before each
                    // row, so the first remark row sits one height below descStartH.
                    cv.drawText(subDesc, w * 0.05f, descStartH += height, textPaint);
                    startIndex = endIndex;
                    // Integer rounding of the row length can use up the text before remarkLine
                    // rows are drawn, so the loop stops once the end of the remark is reached.
                    if (startIndex >= desc.length()) {
                        break;
                    }
                }
            }
            cv.save(Canvas.ALL_SAVE_FLAG);
            cv.restore();
        } catch (Exception e) {
            // Any failure while drawing returns the source bitmap, so compressImage still gets an
            // image to save.
            newb = src;
            Log.e("照片添加水印失败", "");
        }
        return newb;
    }
}
