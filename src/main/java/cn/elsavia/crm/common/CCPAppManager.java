/*
 * Holds the signed-in instant-messaging user in one static field shared by the whole process, and
 * opens the chat screen for a session by passing the session id and display name as intent extras.
 */
package cn.elsavia.crm.common;

import android.content.Context;
import android.content.Intent;

import cn.elsavia.crm.core.ClientUser;
import cn.elsavia.crm.ui.chatting.ChattingActivity;

/**
 * 即时通讯当前登录用户与界面跳转
 */
public class CCPAppManager {

    /**
     * Stays null until setClientUser is called; every caller reads and replaces the same instance.
     */
    private static ClientUser clientUser;

    public static ClientUser getClientUser() {
        return clientUser;
    }

    public static void setClientUser(ClientUser user) {
        clientUser = user;
    }

    /**
     * 打开会话界面
     *
     * @param sessionId 会话id：联系人账号(cp_用户id)或群组id
     * @param name      会话名称：联系人姓名或群组名称
     */
    public static void startChattingAction(Context context, String sessionId, String name) {
        startChattingAction(context, sessionId, name, false);
    }

    /**
     * @param clearTop 为 true 时关闭会话界面之上的界面
     */
    public static void startChattingAction(Context context, String sessionId, String name, boolean clearTop) {
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.RECIPIENTS, sessionId);
        intent.putExtra(ChattingActivity.CONTACT_USER, name);
        if (clearTop) {
            // With clearTop, if a chat screen is already running in the task, the screens above it
            // are closed instead of another copy being stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(intent);
    }
}
