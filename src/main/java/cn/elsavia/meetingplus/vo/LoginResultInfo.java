/*
 * Login reply holder pairing one UserEntity with one ClientEntity; both nested types are plain
 * getter-and-setter records. The whole result can be written with Java object streams only because
 * both nested classes are Serializable too; otherwise writing a filled result throws
 * NotSerializableException. No serialVersionUID is declared, so the version id is computed from
 * each class's shape. Adding, removing or renaming a field therefore makes objects written before
 * the change unreadable.
 */
package cn.elsavia.meetingplus.vo;

import java.io.Serializable;

/**
 * 登录返回：用户与其所属客户（公司）
 */
public class LoginResultInfo implements Serializable {

    /**
     * Null until set, so callers must check it before reading any user field.
     */
    private UserEntity user;
    /**
     * Null until set, and set independently of user, so one can be present without the other.
     */
    private ClientEntity client;

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    public ClientEntity getClient() {
        return client;
    }

    public void setClient(ClientEntity client) {
        this.client = client;
    }

    /**
     * Profile of the logged-in user. Int fields keep Java's default 0 and String fields stay null
     * when nothing assigns them, so 0 and null cannot be told apart from a missing value.
     */
    public static class UserEntity implements Serializable {
        private int userId;
        /**
         * A plain number; nothing here checks that it matches the clientId of the paired
         * ClientEntity.
         */
        private int clientId;
        private String loginName;
        private String name;
        private String mobileNo;
        private String email;
        /**
         * sysRoleId, type and sex are raw int codes; this class defines no constants or checks for
         * their values.
         */
        private int sysRoleId;
        private int type;
        private int sex;
        private int countryId;
        private int provinceId;
        private int cityId;
        /**
         * photo and idcardPhoto are kept as text exactly as set; no path or URL handling happens
         * here.
         */
        private String photo;
        private String idcardPhoto;
        /**
         * Held as a String, so it must be parsed before any arithmetic, and it may be null or
         * empty.
         */
        private String servicePrice; // 咨询服务价格（自由咨询师）
        private String introduce; // 自我介绍（自由咨询师）

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public int getClientId() {
            return clientId;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public String getLoginName() {
            return loginName;
        }

        public void setLoginName(String loginName) {
            this.loginName = loginName;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public int getSysRoleId() {
            return sysRoleId;
        }

        public void setSysRoleId(int sysRoleId) {
            this.sysRoleId = sysRoleId;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getCountryId() {
            return countryId;
        }

        public void setCountryId(int countryId) {
            this.countryId = countryId;
        }

        public int getProvinceId() {
            return provinceId;
        }

        public void setProvinceId(int provinceId) {
            this.provinceId = provinceId;
        }

        public int getCityId() {
            return cityId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }

        public String getIdcardPhoto() {
            return idcardPhoto;
        }

        public void setIdcardPhoto(String idcardPhoto) {
            this.idcardPhoto = idcardPhoto;
        }

        public String getServicePrice() {
            return servicePrice;
        }

        public void setServicePrice(String servicePrice) {
            this.servicePrice = servicePrice;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }
    }

    /**
     * The company side of the login result; it follows the same default rules as UserEntity.
     */
    public static class ClientEntity implements Serializable {
        /**
         * Same int form as UserEntity.clientId.
         */
        private int clientId;
        private String clientName;
        /**
         * clientType, settlementType and status are raw int codes with no constants or validation
         * in this class.
         */
        private int clientType;
        private int settlementType;
        private int status;
        /**
         * The three image fields are plain strings like the user's photos. idcardPhoto here is
         * separate from the user's field of the same name.
         */
        private String businessLicencePhoto;
        private String officalSealPhoto;
        private String idcardPhoto;
        private String contactName; // 联系人
        private String contactNo; // 联系电话

        public int getClientId() {
            return clientId;
        }

        public void setClientId(int clientId) {
            this.clientId = clientId;
        }

        public String getClientName() {
            return clientName;
        }

        public void setClientName(String clientName) {
            this.clientName = clientName;
        }

        public int getClientType() {
            return clientType;
        }

        public void setClientType(int clientType) {
            this.clientType = clientType;
        }

        public int getSettlementType() {
            return settlementType;
        }

        public void setSettlementType(int settlementType) {
            this.settlementType = settlementType;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getBusinessLicencePhoto() {
            return businessLicencePhoto;
        }

        public void setBusinessLicencePhoto(String businessLicencePhoto) {
            this.businessLicencePhoto = businessLicencePhoto;
        }

        public String getOfficalSealPhoto() {
            return officalSealPhoto;
        }

        public void setOfficalSealPhoto(String officalSealPhoto) {
            this.officalSealPhoto = officalSealPhoto;
        }

        public String getIdcardPhoto() {
            return idcardPhoto;
        }

        public void setIdcardPhoto(String idcardPhoto) {
            this.idcardPhoto = idcardPhoto;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        /**
         * Like contactName, null unless set, with no format check on the number.
         */
        public String getContactNo() {
            return contactNo;
        }

        public void setContactNo(String contactNo) {
            this.contactNo = contactNo;
        }
    }
}
