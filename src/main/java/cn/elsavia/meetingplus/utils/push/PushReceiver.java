/*
 * Receives Baidu push callbacks and hands the work on to PushHelper.
 */
package cn.elsavia.meetingplus.utils.push;

import android.content.Context;
import android.util.Log;

import com.baidu.android.pushservice.PushMessageReceiver;

import lib.utils.io.PreferenceUtils;

/**
 * 百度推送回调：绑定成功后保存 channelId 与 userId 并与app服务器绑定，收到消息后发出通知。
 */
public class PushReceiver extends PushMessageReceiver {
    private static final String TAG = "PushReceiver";

    @Override
    public void onBind(Context context, int errorCode, String appid, String userId, String channelId, String requestId) {
        Log.i(TAG, "onBind errorCode=" + errorCode + " userId=" + userId + " channelId=" + channelId);
        // Only code 0 counts as success. On any other code nothing is stored and no server binding
        // is tried.
        if (errorCode == 0) {
            PreferenceUtils.setString(PushHelper.KEY_BAIDU_CHANNEL_ID, channelId);
            PreferenceUtils.setString(PushHelper.KEY_BAIDU_USER_ID, userId);
            // Runs only after both ids have been saved to preferences, and passes null as its
            // argument.
            PushHelper.bind2Server(null);
        }
    }

    @Override
    public void onMessage(Context context, String message, String customContentString) {
        // The notification id comes from the clock, reduced into int range by the modulo, so
        // messages usually get different ids.
        PushHelper.notify(context, (int) (System.currentTimeMillis() % Integer.MAX_VALUE), message);
    }
}
