/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): the device's connection to
 * the IM cloud. The cloud is kept on this machine (ECCloud): a login with an account and app key
 * reports connected and hands over what was sent to the account while it was away; callbacks come
 * back at once, on the caller's thread.
 */
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage;

import java.util.List;

public class ECDevice {

    public enum ECConnectState {
        CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
    }

    public interface InitListener {
        void onInitialized();

        void onError(Exception exception);
    }

    public interface OnECDeviceConnectListener {
        void onConnectState(ECConnectState state, ECError error);
    }

    public interface OnChatReceiveListener {
        void onReceivedMessage(ECMessage message);

        void onReceiveGroupNoticeMessage(ECGroupNoticeMessage notice);
    }

    public interface OnLogoutListener {
        void onLogout();
    }

    private static boolean initialized;
    private static String userId;
    private static OnECDeviceConnectListener connectListener;
    private static OnChatReceiveListener receiveListener;
    private static final ECChatManager chatManager = new ECChatManager();
    private static final ECGroupManager groupManager = new ECGroupManager();

    public static void initial(Context context, InitListener listener) {
        if (context == null) {
            listener.onError(new IllegalArgumentException("context is null"));
            return;
        }
        initialized = true;
        userId = null;
        listener.onInitialized();
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static void unInitial() {
        initialized = false;
        userId = null;
        connectListener = null;
        receiveListener = null;
    }

    public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
        connectListener = listener;
    }

    public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
        receiveListener = listener;
    }

    public static void login(ECInitParams params) {
        if (!initialized) {
            throw new IllegalStateException("ECDevice.initial has not been called");
        }
        report(ECConnectState.CONNECTING, null);
        if (TextUtils.isEmpty(params.getUserid()) || TextUtils.isEmpty(params.getAppKey())
                || TextUtils.isEmpty(params.getToken())) {
            report(ECConnectState.CONNECT_FAILED, new ECError(520016, "account or app key missing"));
            return;
        }
        userId = params.getUserid();
        report(ECConnectState.CONNECT_SUCCESS, ECError.ok());
        // what was sent to this account while it was away
        for (Object item : ECCloud.takeInbox(userId)) {
            deliver(item);
        }
    }

    public static void logout(OnLogoutListener listener) {
        userId = null;
        if (listener != null) {
            listener.onLogout();
        }
    }

    /** The chat manager of the logged-in account, or null before login. */
    public static ECChatManager getECChatManager() {
        return userId == null ? null : chatManager;
    }

    /** The group manager of the logged-in account, or null before login. */
    public static ECGroupManager getECGroupManager() {
        return userId == null ? null : groupManager;
    }

    static String getUserId() {
        return userId;
    }

    /** Hands a message or notice to the account: at once when it is logged in here, else at its next login. */
    static void send(String account, Object item) {
        if (account == null) {
            return;
        }
        if (account.equals(userId) && receiveListener != null) {
            deliver(item);
        } else {
            ECCloud.addToInbox(account, item);
        }
    }

    private static void deliver(Object item) {
        if (receiveListener == null) {
            return;
        }
        if (item instanceof ECMessage) {
            receiveListener.onReceivedMessage((ECMessage) item);
        } else {
            receiveListener.onReceiveGroupNoticeMessage((ECGroupNoticeMessage) item);
        }
    }

    private static void report(ECConnectState state, ECError error) {
        if (connectListener != null) {
            connectListener.onConnectState(state, error);
        }
    }

}
