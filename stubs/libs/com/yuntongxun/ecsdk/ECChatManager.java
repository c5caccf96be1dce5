/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): sends messages. The cloud
 * stores each message and hands a copy to the receiver, or to every other member of a group.
 */
package com.yuntongxun.ecsdk;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.UUID;

public class ECChatManager {

    public interface OnSendMessageListener {
        void onSendMessageComplete(ECError error, ECMessage message);
    }

    ECChatManager() {
    }

    public String sendMessage(ECMessage message, OnSendMessageListener listener) {
        String from = ECDevice.getUserId();
        if (message.getMsgId() == null) {
            message.setMsgId(UUID.randomUUID().toString());
        }
        message.setForm(from);
        message.setMsgTime(System.currentTimeMillis());
        ECError error = ECError.ok();
        String to = message.getTo();
        if (from == null) {
            error = new ECError(170005, "not logged in");
        } else if (to == null || to.isEmpty() || message.getBody() == null) {
            error = new ECError(170001, "no receiver or body");
        } else if (to.startsWith("g")) {
            ECGroup group = ECCloud.groups.get(to);
            if (group == null || !ECCloud.membersOf(to).containsKey(from)) {
                error = new ECError(590010, "not a member of the group");
            } else {
                for (String account : ECCloud.membersOf(to).keySet()) {
                    if (!account.equals(from)) {
                        ECDevice.send(account, message.copyFor(to));
                    }
                }
            }
        } else {
            ECDevice.send(to, message.copyFor(from));
        }
        if (error.errorCode == ECError.SUCCESS) {
            ECCloud.messages.add(message);
            message.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
        } else {
            message.setMsgStatus(ECMessage.MessageStatus.FAILED);
        }
        if (listener != null) {
            listener.onSendMessageComplete(error, message);
        }
        return message.getMsgId();
    }
}
