/*
 * Wraps one SharedPreferences file, named after the package plus "_preferences", with typed
 * getters and setters. Every setter uses apply(), so a write is seen in memory at once and reaches
 * disk later.
 */
package lib.utils.io;

import android.content.Context;
import android.content.SharedPreferences;

import lib.app.BaseApp;

/**
 * The app's default SharedPreferences, read and written by key.
 */
public class PreferenceUtils {

    /**
     * Looked up on every call rather than kept in a field. The platform returns the same instance
     * for the same name, so reads see earlier apply() writes.
     */
    private static SharedPreferences sp() {
        return BaseApp.getInstance().getSharedPreferences(BaseApp.getInstance().getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /**
     * A missing key reads as "", so callers can't tell it apart from a stored empty string.
     */
    public static String getString(String key) {
        return getString(key, "");
    }

    public static String getString(String key, String defValue) {
        return sp().getString(key, defValue);
    }

    public static void setString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return sp().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    /**
     * There is no one-argument int getter; the caller always chooses the default.
     */
    public static int getInt(String key, int defValue) {
        return sp().getInt(key, defValue);
    }

    public static void setInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    public static void removeKey(String key) {
        sp().edit().remove(key).apply();
    }
}
