/*
 * Keeps the device's Baidu push registration and its binding on the app server in step. Both push
 * ids and a "bound" flag live in preferences. bind2Server joins the two ids into a token and posts
 * it with bundOrNot=1. On success it sets the flag, which stops resumePushWork from binding again.
 * resumePushWork starts the SDK when push is off, or rebinds when push is on but the flag is
 * false. stopPushWork stops the SDK and, if the flag is set, clears it and posts bundOrNot=0.
 * notify shows a system notification that opens MainActivity.
 */
package cn.elsavia.meetingplus.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;

import com.baidu.android.pushservice.PushManager;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import lib.app.BaseApp;
import lib.utils.environment.EnvironmentConfigUtil;
import lib.utils.io.PreferenceUtils;

public class PushHelper {
    /**
     * 保存到sharePreference 中关键值，避免重复拿到
     */
    public static final String KEY_BAIDU_CHANNEL_ID = "key_baidu_channel_id";
    /**
     * bind2Server reads both ids under these keys. If either one is empty, it restarts the SDK
     * instead of posting to the server.
     */
    public static final String KEY_BAIDU_USER_ID = "key_baidu_user_id";
    /**
     * 是否与app服务器绑定
     */
    private static final String KEY_IS_BIND_SERVER = "key_app_server_is_bind";

    private static final String TAG = "PushHelper";
    /**
     * 是否正在绑定
     */
    private static boolean isBinding2AppServer = false;

    /**
     * Returns true unconditionally, so the guarded branches in stopPushWork and resumePushWork
     * always run.
     */
    public static boolean isSafeRun() {
        return true;
    }

    /**
     * Defaults to false. The flag becomes true only after a successful bind, and goes false again
     * through stopPushWork, clearLastUserPushInfo or a successful unbind.
     */
    public static boolean isBound() {
        return PreferenceUtils.getBoolean(KEY_IS_BIND_SERVER, false);
    }

    /**
     * 暂停 百度推送SDK和与app服务器的绑定
     */
    public static void stopPushWork() {
        if (isSafeRun()) {
            PushManager.stopWork(BaseApp.getInstance());
            if (isBound()) {
                // The flag is cleared before the unbind request is sent, so local state reads as
                // unbound even if that request fails, and a later resumePushWork will bind again.
                PreferenceUtils.setBoolean(KEY_IS_BIND_SERVER, false);
                unBind2Server(null);
            }
        }
    }

    /**
     * 清理数据
     */
    public static void clearLastUserPushInfo() {
        // With both ids removed, the next bind2Server finds them empty and restarts the SDK rather
        // than posting the previous user's token.
        PreferenceUtils.setBoolean(KEY_IS_BIND_SERVER, false);
        PreferenceUtils.removeKey(KEY_BAIDU_CHANNEL_ID);
        PreferenceUtils.removeKey(KEY_BAIDU_USER_ID);
    }

    /**
     * 推送未开启时启动百度推送，已开启但未与app服务器绑定时重新绑定
     */
    public static void resumePushWork() {
        if (isSafeRun()) {
            // Push off: start the SDK and make no server call. Push on but unbound: rebind. Push
            // on and bound: do nothing.
            if (!PushManager.isPushEnabled(BaseApp.getInstance())) {
                String apkKey = EnvironmentConfigUtil.getBaiduPushKey();
                Log.e(TAG, "PushWork start apkKey: " + apkKey);
                // Login type 0 with the API key from the environment config. This call only starts
                // the SDK and does not contact the app server.
                PushManager.startWork(BaseApp.getInstance(), 0, apkKey);
            } else if (!isBound()) {
                Log.e(TAG, "PushWork reBindAppServer ");
                bind2Server(null);
            }
        }
    }

    /**
     * 与app服务器绑定，让app服务器能记住push_k，能给该手机推送消息。
     */
    public static void bind2Server(final BindCallBack bindCallBack) {
        // The static isBinding2AppServer guard makes a second call return at once while a bind
        // request is in flight, without invoking bindCallBack. The guard is reset only in
        // onFinish.
        if (isBinding2AppServer) {
            Log.e(TAG, "bind2Server 正在与服务器绑定...");
            return;
        }

        String baiduChannelId = PreferenceUtils.getString(KEY_BAIDU_CHANNEL_ID, null);
        String baiduUserId = PreferenceUtils.getString(KEY_BAIDU_USER_ID, null);
        Log.i(TAG, "bind2Server start baiduChannelId--->" + baiduChannelId + "   baiduUserId -->" + baiduUserId);
        // In this branch no request is sent and neither bindCallBack method is called.
        if (TextUtils.isEmpty(baiduChannelId) || TextUtils.isEmpty(baiduUserId)) {
            String apkKey = EnvironmentConfigUtil.getBaiduPushKey();
            Log.e(TAG, "bind2Server baiduChannelId or baiduChannelId is empty ," +
                    "重新开启百度推送绑定 " + apkKey);
            PushManager.startWork(BaseApp.getInstance(), 0, apkKey);
            isBinding2AppServer = false;
        } else {
            // The guard is set before posting so that overlapping calls are rejected until
            // onFinish runs.
            isBinding2AppServer = true;
            // Sends bundOrNot=1, the user id, deviceType=1 and the two ids joined by a comma:
            // channel "c1" and user "u9" give the token "c1,u9".
            OkHttpUtils.post()
                    .url(ConsNet.API("bundOrNot"))
                    .addParams("bundOrNot", "1")// 1绑定 0解绑
                    .addParams("userId", "" + UserHelper.getUserId())
                    .addParams("deviceType", "1")//传1安卓2ios
                    .addParams("token", baiduChannelId + "," + baiduUserId)
                    .build().execute(new JsonBeanCallBack<Void>() {

                @Override
                public Type getTypeToken(String jsonData) {
                    // Tells the callback to parse the reply as a ResultEntity envelope that
                    // carries no payload.
                    return new TypeToken<ResultEntity<Void>>() {
                    }.getType();
                }

                @Override
                protected void onSuccess(Void aVoid) {
                    // Persisting the flag here is what makes resumePushWork skip rebinding from
                    // now on.
                    PreferenceUtils.setBoolean(KEY_IS_BIND_SERVER, true);
                    Log.i(TAG, "bind2Server 与app服务器绑定成功 ");
                    if (bindCallBack != null) {
                        bindCallBack.onSuccessCallBack();
                    }
                }

                @Override
                protected void onFailed(String msg) {
                    Log.e(TAG, "bind2Server: 与app服务器绑定失败");
                    if (bindCallBack != null) {
                        bindCallBack.onFailureCallBack();
                    }
                }

                @Override
                protected void onFinish() {
                    super.onFinish();
                    // Clears the guard after either outcome, so the next bind2Server call can post
                    // again.
                    isBinding2AppServer = false;
                }
            });

        }
    }

    /**
     * After a server reply, callers get onSuccessCallBack or onFailureCallBack. Neither is called
     * when bind2Server returns early.
     */
    public interface BindCallBack {
        void onSuccessCallBack();

        void onFailureCallBack();
    }

    /**
     * 从 app服务器解绑
     */
    public static void unBind2Server(final BindCallBack bindCallBack) {
        Log.i(TAG, "unBind2Server run");
        // Sends bundOrNot=0 with the user id and device type but no token. Unlike bind2Server
        // there is no in-flight guard, so repeated calls each post.
        OkHttpUtils.post()
                .url(ConsNet.API("bundOrNot"))
                .addParams("bundOrNot", "0")// 1绑定 0解绑
                .addParams("userId", "" + UserHelper.getUserId())
                .addParams("deviceType", "1")//传1安卓2ios
                .build().execute(new JsonBeanCallBack<Void>() {

            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<Void>>() {
                }.getType();
            }

            @Override
            protected void onSuccess(Void aVoid) {
                // Clears the flag on success. A failure leaves the flag as it was.
                PreferenceUtils.setBoolean(KEY_IS_BIND_SERVER, false);
                Log.i(TAG, "unBind2Server 与app服务器解绑成功 ");
                if (bindCallBack != null) {
                    bindCallBack.onSuccessCallBack();
                }
            }

            @Override
            protected void onFailed(String msg) {
                Log.e(TAG, "unBind2Server: 与app服务器解绑失败");
                if (bindCallBack != null) {
                    bindCallBack.onFailureCallBack();
                }
            }
        });
    }

    public static void notify(Context context, int id, String notifyString) {

        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        // Request code 0 and flags 0, so every notification built here opens MainActivity the same
        // way.
        PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);

        Notification mNotification = new Notification.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(notifyString).setContentTitle(context.getString(R.string.app_name)).setContentText(notifyString)
                .setContentIntent(mPendingIntent).getNotification();

        // FLAG_AUTO_CANCEL removes the notification once the user taps it.
        mNotification.flags |= Notification.FLAG_AUTO_CANCEL;

        // Posting again with the same id replaces the notification already shown under that id.
        mNotificationManager.notify(id, mNotification);

    }

}
