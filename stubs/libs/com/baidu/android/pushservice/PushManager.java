/*
 * Stand-in for the Baidu push SDK's PushManager (a push service that can't be had here): it only
 * keeps whether push work was started on this device.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    private static boolean enabled;

    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
    }

    public static void stopWork(Context context) {
        enabled = false;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }
}
