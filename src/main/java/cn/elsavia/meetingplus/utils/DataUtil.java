package cn.elsavia.meetingplus.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import lib.app.BaseApp;

/**
 * Keeps serializable objects (drafts) in files of the app's private storage, one file per key.
 */
public class DataUtil {

    private static File fileOf(String key) {
        // The directory is created on every call. mkdirs just returns false when it already
        // exists.
        File dir = new File(BaseApp.getInstance().getFilesDir(), "objects");
        dir.mkdirs();
        // The key is used as a file name. A key with a separator would point into a subfolder that
        // is never created.
        return new File(dir, key);
    }

    /**
     * @return true when written; the object and all it holds must be Serializable
     */
    public static boolean writeObjectToFile(Object object, String key) {
        ObjectOutputStream out = null;
        try {
            // FileOutputStream truncates the old file. A failure midway leaves a partial file,
            // which reads back as null.
            out = new ObjectOutputStream(new FileOutputStream(fileOf(key)));
            out.writeObject(object);
            return true;
        } catch (Exception e) {
            // Errors are only logged; the caller sees false.
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * @return the object kept under the key, or null when there is none or it cannot be read
     */
    public static Object readObjectFromFile(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(file));
            // The cast is left to the caller. A class that changed since writing fails here and
            // gives null.
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public static boolean deleteFile(String key) {
        // Returns false when there was no file for the key.
        return fileOf(key).delete();
    }
}
