/*
 * Builds a list of fixed conversation entries, one for each value in arrResIds, each paired by
 * index with a display name from arrResName. Because arrResIds is empty, the loop never runs and
 * an empty list is returned.
 */
package cn.elsavia.meetingplus.im.chart.service;

import cn.elsavia.crm.ui.chatting.model.Conversation;

import java.util.ArrayList;
import java.util.List;

public class ConversationService {

    public static final int[] arrResIds = new int[0];
    public static final String[] arrResName = new String[]{
            "批量提醒",
            "关注提醒",
            "指令提醒",
            "日志提醒",
            "工作提醒",
            "系统提醒",
            "微信助手"
    };


    /**
     * Each entry gets session id "Common" plus its index (for example "Common2"), the same index's
     * type and name, and the current time. arrResName must be at least as long as arrResIds.
     */
    public static List<Conversation> getConversations() {
        List<Conversation> conversations = new ArrayList<>();
        for (int i = 0; i < arrResIds.length; i++) {
            Conversation conversation = new Conversation();
            conversation.setSessionId("Common" + i);
            conversation.setMsgType(arrResIds[i]);
            conversation.setDateTime(System.currentTimeMillis());
            conversation.setUsername(arrResName[i]);
            conversations.add(conversation);
        }
        return conversations;
    }

}
