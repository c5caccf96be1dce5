/*
 * Connects the app to the IM SDK. init prepares the current client user, records CONNECTING and
 * starts SDK initialisation. The SDK then calls onInitialized, which registers this singleton as
 * the connection and chat listener and logs in. onConnectState records each state. On success it
 * saves the user id, loads contacts, syncs groups and sends a broadcast named after the package
 * plus ".inited". Received messages are stored through IMessageSqlManager, and group notices go to
 * GroupService. All state lives in the one static instance.
 */
package cn.elsavia.crm.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECGroupManager;
import com.yuntongxun.ecsdk.ECInitParams;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.utils.ECPreferenceSettings;
import cn.elsavia.crm.common.utils.ECPreferences;
import cn.elsavia.crm.common.utils.LogUtil;
import cn.elsavia.crm.core.ClientUser;
import cn.elsavia.crm.core.ContactsCache;
import cn.elsavia.crm.storage.IMessageSqlManager;
import cn.elsavia.crm.ui.chatting.ChattingActivity;
import cn.elsavia.crm.ui.group.GroupService;
import cn.elsavia.meetingplus.im.ConsSync;
import lib.utils.io.PreferenceUtils;

/**
 * 即时通讯 SDK 的初始化、登录、连接状态与消息接收
 */
public class SDKCoreHelper implements ECDevice.InitListener, ECDevice.OnECDeviceConnectListener,
        ECDevice.OnChatReceiveListener {

    private static final String TAG = "SDKCoreHelper";

    /**
     * The single instance is handed to the SDK as its listener, and every static method reads or
     * writes its fields.
     */
    private static final SDKCoreHelper instance = new SDKCoreHelper();

    private Context mContext;
    /**
     * Null after logout, CONNECTING while init runs, and afterwards whatever the SDK last reported
     * or CONNECT_FAILED on an init error.
     */
    private ECDevice.ECConnectState mConnectState;

    /**
     * 初始化 SDK 并以当前用户登录；未设置当前用户（或是另一账号）时取登录时保存的登录名与即时通讯账号
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        ClientUser current = CCPAppManager.getClientUser();
        // A new client user is built when none is set, or when its id differs from the one saved
        // under "contact_user_id"; for example, saved "cp_12" against current "cp_7" replaces the
        // user.
        if (current == null || !TextUtils.equals(current.getUserId(), PreferenceUtils.getString("contact_user_id", ""))) {
            ClientUser clientUser = new ClientUser();
            clientUser.setUserName(PreferenceUtils.getString(ConsSync.LOGIN_NAME, ""));
            clientUser.setAppKey("YOUR_APP_KEY");
            clientUser.setAppToken("YOUR_APP_TOKEN");
            clientUser.setUserId(PreferenceUtils.getString("contact_user_id", ""));
            clientUser.setLoginAuthType(ECInitParams.LoginAuthType.NORMAL_AUTH);
            CCPAppManager.setClientUser(clientUser);
        }
        // Only the application context is kept, so the long-lived singleton does not hold an
        // activity; it is used later for broadcasts and group notices.
        instance.mContext = context.getApplicationContext();
        // Set before initial so that getConnectState already reports CONNECTING while
        // initialisation is in progress.
        instance.mConnectState = ECDevice.ECConnectState.CONNECTING;
        ECDevice.initial(instance.mContext, instance);
    }

    public static ECDevice.ECConnectState getConnectState() {
        return instance.mConnectState;
    }

    public static ECGroupManager getECGroupManager() {
        return ECDevice.getECGroupManager();
    }

    /**
     * 退出即时通讯登录
     */
    public static void logout() {
        // The state is cleared at once, even when the SDK was never initialised; unInitial runs
        // only after the SDK confirms logout.
        instance.mConnectState = null;
        if (!ECDevice.isInitialized()) {
            return;
        }
        ECDevice.logout(new ECDevice.OnLogoutListener() {
            @Override
            public void onLogout() {
                ECDevice.unInitial();
            }
        });
    }

    @Override
    public void onInitialized() {
        // The listeners are set before login so that connection states and messages caused by this
        // login reach this instance. Without a client user, login goes out with null id, key and
        // token and NORMAL_AUTH.
        ClientUser clientUser = CCPAppManager.getClientUser();
        ECDevice.setOnDeviceConnectListener(this);
        ECDevice.setOnChatReceiveListener(this);
        ECInitParams params = ECInitParams.createParams();
        params.setUserid(clientUser == null ? null : clientUser.getUserId());
        params.setAppKey(clientUser == null ? null : clientUser.getAppKey());
        params.setToken(clientUser == null ? null : clientUser.getAppToken());
        params.setAuthType(clientUser == null ? ECInitParams.LoginAuthType.NORMAL_AUTH : clientUser.getLoginAuthType());
        ECDevice.login(params);
    }

    @Override
    public void onError(Exception exception) {
        LogUtil.d(TAG, "init error " + exception.getMessage());
        mConnectState = ECDevice.ECConnectState.CONNECT_FAILED;
    }

    @Override
    public void onConnectState(ECDevice.ECConnectState state, ECError error) {
        // Every reported state is stored, including states between connecting and success or
        // failure.
        mConnectState = state;
        if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
            // After a successful login the user id is saved under the auto-login setting, then
            // contacts load, all groups sync and the ready broadcast goes out.
            ECPreferences.getSharedPreferences().edit()
                    .putString(ECPreferenceSettings.SETTINGS_REGIST_AUTO.getId(), CCPAppManager.getClientUser().getUserId())
                    .apply();
            ContactsCache.getInstance().load();
            // A null callback keeps any callback a screen has already registered with
            // GroupService, because syncGroup replaces it only when the argument is non-null.
            GroupService.syncGroup(null);
            mContext.sendBroadcast(new Intent(mContext.getPackageName() + ".inited"));
        } else if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
            LogUtil.d(TAG, "connect failed " + (error == null ? "" : error.errorCode + " " + error.errorMsg));
        }
    }

    @Override
    public void onReceivedMessage(ECMessage message) {
        // 正在聊天的会话不计未读
        boolean unread = !TextUtils.equals(message.getSessionId(), ChattingActivity.getChattingSessionId());
        // The insert also updates the session row and notifies observers, so an open chat screen
        // reloads and shows the message.
        IMessageSqlManager.insertIMessage(message, unread);
    }

    @Override
    public void onReceiveGroupNoticeMessage(ECGroupNoticeMessage notice) {
        // Uses the stored application context, which GroupService needs for notice text and the
        // group-deleted broadcast.
        GroupService.onGroupNotice(mContext, notice);
    }
}
