/*
 * Uploads named photos from the user's picture folder over one ContinueFTP connection. The
 * connection is opened first and closed in finally on every exit. Each remote path comes from
 * PictureUtil.generateFtpPhotoPath. The first failed upload ends the loop with a localized
 * message, so photos sent before it stay on the server and later ones are not tried.
 */
package cn.elsavia.meetingplus.utils;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import java.io.File;
import java.io.IOException;
import java.util.List;

import lib.utils.ftp.ContinueFTP;
import lib.utils.ftp.UploadStatus;

/**
 * 照片上传到FTP服务器（地址取自 EnvironmentConfigUtil 的FTP配置）
 */
public class FtpHelper {

    /**
     * 上传照片库中的照片，在服务器上的路径由 PictureUtil.generateFtpPhotoPath 生成（/目录前缀/年月/文件名）。
     * 本地照片库中没有的照片视为早已上传过，跳过。须在子线程中调用。
     *
     * @param photoNames 照片文件名（不含路径）
     * @param configKey  存储目录前缀，如 "source/"
     * @return 错误信息，null为成功
     */
    public static String uploadPhotos(List<String> photoNames, String configKey) {
        App app = App.getInstance();
        File pictureDir = new File(app.getUserWorkSpace().getPictureDir());
        ContinueFTP ftp = new ContinueFTP();
        try {
            if (!ftp.connect()) {
                // Nothing is uploaded when connect reports false.
                return app.getString(R.string.ftp_msg_connect_failed);
            }
            for (String photoName : photoNames) {
                File localFile = new File(pictureDir, photoName);
                if (!localFile.exists()) {
                    continue;
                }
                String remotePath = PictureUtil.generateFtpPhotoPath(photoName, configKey);
                UploadStatus status = ftp.upload(localFile.getAbsolutePath(), remotePath);
                // 0: 服务器上已有同样大小的文件，1: 上传成功，-1: 失败
                if (ContinueFTP.isSuccess(status) < 0) {
                    return app.getString(R.string.ftp_msg_upload_failed, photoName);
                }
            }
            // Null is also returned for an empty list, or when every file was skipped as missing.
            return null;
        } catch (IOException e) {
            // Any IOException from connect or upload ends up here, with its message appended to
            // the connect-failed text.
            return app.getString(R.string.ftp_msg_connect_failed) + " " + e.getMessage();
        } finally {
            try {
                // Runs even after a failed connect. An error while closing is ignored, so it
                // cannot replace the result already chosen.
                ftp.disconnect();
            } catch (IOException ignored) {
            }
        }
    }
}
