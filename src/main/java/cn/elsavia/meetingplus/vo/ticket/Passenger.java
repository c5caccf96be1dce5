/*
 * Serializable passenger record for the edit screen. generatePassenger seeds a new one with the
 * current client and user ids and sex 1, the editor fills in the rest, and isPassportType uses the
 * chosen document type to decide whether the number belongs in passportNo or idNumber. Only sex,
 * birthday, idType and expiresEnd have setters; no method here writes the other fields.
 */
package cn.elsavia.meetingplus.vo.ticket;

import android.text.TextUtils;

import cn.elsavia.meetingplus.features.app.UserHelper;

import java.io.Serializable;

/**
 * 乘机人（编辑页使用），证件类型 idType 保存选项的显示文字
 */
public class Passenger implements Serializable {

    /**
     * Stays 0 on a passenger made by generatePassenger, since nothing here assigns it.
     */
    private int passengerId;
    private int clientId;
    private int userId;
    private String name; // 中文姓名
    private String lastName; // 英文姓
    private String firstName; // 英文名
    private int sex; // 1-男，2-女
    private String birthday;
    private String mobileNo;
    private String nationality; // 国籍
    private String idType; // 证件类型
    private String idNumber; // 证件号码
    private String passportNo; // 护照号码
    private String expiresEnd; // 有效期至

    public int getPassengerId() {
        return passengerId;
    }

    public String getName() {
        return name;
    }

    public String getLastName() {
        return lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public String getNationality() {
        return nationality;
    }

    public String getIdType() {
        return idType;
    }

    public void setIdType(String idType) {
        this.idType = idType;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getPassportNo() {
        return passportNo;
    }

    public String getExpiresEnd() {
        return expiresEnd;
    }

    public void setExpiresEnd(String expiresEnd) {
        this.expiresEnd = expiresEnd;
    }

    /**
     * 是否选中（不提交）
     */
    public boolean isChecked;

    /**
     * 新建当前用户名下的乘机人，默认男性
     */
    public static Passenger generatePassenger() {
        // The names, document fields and mobile number stay null until they are filled in.
        Passenger passenger = new Passenger();
        passenger.clientId = UserHelper.getClientId();
        passenger.userId = UserHelper.getUserId();
        passenger.setSex(1);
        return passenger;
    }

    /**
     * 证件类型是护照（中文“护照”或英文“Passport”）时，号码填在 passportNo
     */
    public boolean isPassportType() {
        // The empty check comes first, so a null idType never reaches contains. Examples: "护照" and
        // "PASSPORT" give true (the second after lowercasing), "身份证" gives false, and null or ""
        // give false.
        return !TextUtils.isEmpty(idType) && (idType.contains("护照") || idType.toLowerCase().contains("passport"));
    }
}
