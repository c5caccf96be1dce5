/*
 * Stand-in for the Yuntongxun ECSDK (cloud IM, no registry serves it): one member of a group;
 * role 1 is the owner, 2 an administrator, 3 a member.
 */
package com.yuntongxun.ecsdk.im;

public class ECGroupMember {

    private String belong;
    private String voipAccount;
    private String displayName;
    private String remark;
    private int role = 3;

    public String getBelong() {
        return belong;
    }

    public void setBelong(String belong) {
        this.belong = belong;
    }

    public String getVoipAccount() {
        return voipAccount;
    }

    public void setVoipAccount(String voipAccount) {
        this.voipAccount = voipAccount;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
