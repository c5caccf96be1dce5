/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): a group or discussion
 * group as the cloud keeps it.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroup {

    public enum Permission {
        AUTO_JOIN, NEED_AUTH, PRIVATE
    }

    private String groupId;
    private String name;
    private String owner;
    private boolean isDiscuss;
    private boolean isNotice;
    private Permission permission = Permission.AUTO_JOIN;
    private int count;
    private long dateCreated;

    /** Copies the cloud's fields onto this group (the SDK fills in the object it was given). */
    public void copyFrom(ECGroup other) {
        groupId = other.groupId;
        name = other.name;
        owner = other.owner;
        isDiscuss = other.isDiscuss;
        isNotice = other.isNotice;
        permission = other.permission;
        count = other.count;
        dateCreated = other.dateCreated;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public boolean isDiscuss() {
        return isDiscuss;
    }

    public void setIsDiscuss(boolean isDiscuss) {
        this.isDiscuss = isDiscuss;
    }

    public boolean isNotice() {
        return isNotice;
    }

    public void setIsNotice(boolean isNotice) {
        this.isNotice = isNotice;
    }

    public Permission getPermission() {
        return permission;
    }

    public void setPermission(Permission permission) {
        this.permission = permission;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDateCreated() {
        return dateCreated;
    }

    public void setDateCreated(long dateCreated) {
        this.dateCreated = dateCreated;
    }
}
