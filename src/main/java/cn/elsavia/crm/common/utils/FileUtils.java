/*
 * Copies one file to another path in 8 KB chunks and reports the outcome as a boolean instead of
 * throwing; a helper closes both streams quietly.
 */
package cn.elsavia.crm.common.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具
 */
public class FileUtils {

    /**
     * 复制文件
     *
     * @param srcPath   源文件路径
     * @param destPath  目标文件路径，上级目录不存在时创建
     * @param overwrite 目标已存在时是否覆盖；不覆盖时保留原目标
     * @return 是否复制成功
     */
    public static boolean copyFile(String srcPath, String destPath, boolean overwrite) {
        File src = new File(srcPath);
        File dest = new File(destPath);
        // Fails at once when the source does not exist or is a directory.
        if (!src.isFile()) {
            return false;
        }
        // An existing target is left untouched unless overwrite is set.
        if (dest.exists() && !overwrite) {
            return false;
        }
        // Creates any missing parent folders; the mkdirs result is not checked, so a failure
        // surfaces as an IOException when the output stream opens.
        if (dest.getParentFile() != null && !dest.getParentFile().exists()) {
            dest.getParentFile().mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(src);
            out = new FileOutputStream(dest);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on success and on failure, and close errors are swallowed so
            // they cannot change the returned result.
            close(in);
            close(out);
        }
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
