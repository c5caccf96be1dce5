/*
 * Stand-in for the Baidu push SDK's PushManager (a push service that can't be had here). startWork
 * "registers" this device: it makes a channel id and a user id and reports them to the app's
 * PushMessageReceiver as the SDK's bind answer; pushMessage hands a message to that receiver the
 * way the service would deliver one.
 */
package com.baidu.android.pushservice;

import android.content.Context;
import android.content.Intent;

import java.util.UUID;

public class PushManager {

    static final String ACTION_RECEIVE = "com.baidu.android.pushservice.action.RECEIVE";

    private static boolean enabled;

    /**
     * The ids are random and made locally here, where the real SDK gets them from the Baidu push
     * service.
     */
    public static void startWork(Context context, int loginType, String apiKey) {
        enabled = true;
        Intent bind = new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_BIND)
                .putExtra(PushMessageReceiver.EXTRA_APP_ID, apiKey)
                .putExtra(PushMessageReceiver.EXTRA_USER_ID, "bd-user-" + UUID.randomUUID().toString().substring(0, 8))
                .putExtra(PushMessageReceiver.EXTRA_CHANNEL_ID, "bd-channel-" + UUID.randomUUID().toString().substring(0, 8));
        context.sendBroadcast(bind);
    }

    public static void stopWork(Context context) {
        enabled = false;
    }

    public static boolean isPushEnabled(Context context) {
        return enabled;
    }

    /** Delivers a pushed message to the app, as the service does for a device whose push work runs. */
    public static void pushMessage(Context context, String message) {
        if (enabled) {
            context.sendBroadcast(new Intent(ACTION_RECEIVE).setPackage(context.getPackageName())
                    .putExtra(PushMessageReceiver.EXTRA_METHOD, PushMessageReceiver.METHOD_MESSAGE)
                    .putExtra(PushMessageReceiver.EXTRA_MESSAGE, message));
        }
    }
}
