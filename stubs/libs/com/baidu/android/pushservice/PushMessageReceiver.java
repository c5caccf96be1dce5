/*
 * Stand-in for the Baidu push SDK's PushMessageReceiver: turns the service's broadcasts into the
 * bind and message callbacks.
 */
package com.baidu.android.pushservice;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    static final String EXTRA_METHOD = "method";
    static final String EXTRA_APP_ID = "app_id";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_MESSAGE = "message";
    static final String METHOD_BIND = "method_bind";
    static final String METHOD_MESSAGE = "method_message";

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (METHOD_BIND.equals(intent.getStringExtra(EXTRA_METHOD))) {
            // Every bind is reported as a success, with error code 0 and an empty request id; the
            // real push service passes on its own code and request id.
            onBind(context, 0, intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_USER_ID),
                    intent.getStringExtra(EXTRA_CHANNEL_ID), "");
        } else if (METHOD_MESSAGE.equals(intent.getStringExtra(EXTRA_METHOD))) {
            onMessage(context, intent.getStringExtra(EXTRA_MESSAGE), null);
        }
    }

    public abstract void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId);

    public abstract void onMessage(Context context, String message, String customContentString);
}
