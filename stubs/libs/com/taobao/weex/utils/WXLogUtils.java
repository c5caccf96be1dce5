/*
 * Stand-in for Weex's WXLogUtils: the engine's log.
 */
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {

    public static void e(String msg, Throwable t) {
        Log.e("weex", msg, t);
    }
}
