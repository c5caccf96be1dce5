/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): a notice of a change to a
 * group, sent to its members (the one who made the change excepted).
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupNoticeMessage {

    public enum NoticeType {
        INVITE, REMOVE_MEMBER, QUIT, DISMISS, MODIFY_GROUP
    }

    private final NoticeType type;
    private final String groupId;
    private final String groupName;
    private final String admin;
    private final String member;
    private final long dateCreated;

    public ECGroupNoticeMessage(NoticeType type, String groupId, String groupName, String admin, String member) {
        this.type = type;
        this.groupId = groupId;
        this.groupName = groupName;
        this.admin = admin;
        this.member = member;
        this.dateCreated = System.currentTimeMillis();
    }

    public NoticeType getType() {
        return type;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The account that made the change. */
    public String getAdmin() {
        return admin;
    }

    /** The account the change is about (invited, removed or quitting), or null. */
    public String getMember() {
        return member;
    }

    public long getDateCreated() {
        return dateCreated;
    }
}
