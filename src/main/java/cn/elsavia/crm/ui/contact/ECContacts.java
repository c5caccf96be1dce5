/*
 * A plain holder for an IM contact with its account id, nickname and remark, accessed only through
 * getters and setters.
 */
package cn.elsavia.crm.ui.contact;

/**
 * 即时通讯联系人：contactid 为即时通讯账号（cp_用户id），remark 为拼音首字母
 */
public class ECContacts {

    private String contactid;
    private String nickname;
    private String remark;

    public String getContactid() {
        return contactid;
    }

    public void setContactid(String contactid) {
        this.contactid = contactid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
