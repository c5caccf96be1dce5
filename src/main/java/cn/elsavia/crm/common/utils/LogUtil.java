/*
 * Thin wrapper over Android debug logging; the one-argument form logs under the fixed CRM tag.
 */
package cn.elsavia.crm.common.utils;

import android.util.Log;

/**
 * 即时通讯日志
 */
public class LogUtil {

    private static final String TAG = "CRM";

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
