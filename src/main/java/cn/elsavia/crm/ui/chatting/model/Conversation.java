/*
 * A plain holder for one row of the conversation list: session id, display name, time, message
 * type code, unread count and last message text. It only stores what the setters are given, with
 * no checks or conversions, so the unit of dateTime and the meaning of msgType depend on whoever
 * fills it.
 */
package cn.elsavia.crm.ui.chatting.model;

/**
 * 会话列表的一条会话
 */
public class Conversation {

    private String sessionId;
    /**
     * 会话名称：联系人姓名或群组名称
     */
    private String username;
    private long dateTime;
    private int msgType;
    private int unreadCount;
    /**
     * 最后一条消息
     */
    private String content;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getDateTime() {
        return dateTime;
    }

    public void setDateTime(long dateTime) {
        this.dateTime = dateTime;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
