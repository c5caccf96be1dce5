/*
 * Frequent-traveller record used by the passenger picker: personal fields plus a list of identity
 * documents in Details, with a public isChecked flag on both the passenger and each document.
 * Selecting a passenger means checking the passenger and one of its documents, and
 * getSelectedCertificate reads that document back. getDisplayName picks the label shown in lists.
 * compareTo orders passengers by sortName, so every element needs one before a sort.
 */
package cn.elsavia.meetingplus.vo;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 常用旅客，带证件列表；选择时勾选旅客和其中一个证件
 */
public class Passenger implements Serializable, Comparable<Passenger> {

    private int passengerId;
    private String name; // 中文姓名
    private String lastName; // 英文姓
    private String firstName; // 英文名
    private int sex; // 1-男，2-女
    private String birthday;
    private String mobileNo;
    private String company; // 公司
    private String tag; // 标签
    /**
     * Has no initializer, so it is null on a plain new Passenger(); generatePassenger puts an
     * empty ArrayList here, and getSelectedCertificate treats null like an empty list.
     */
    private List<Details> details; // 证件
    private String sortName; // 显示名称的拼音，用于排序
    private String sideIndex; // 侧边索引字母

    public int getPassengerId() {
        return passengerId;
    }

    public void setPassengerId(int passengerId) {
        this.passengerId = passengerId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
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

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<Details> getDetails() {
        return details;
    }

    public void setDetails(List<Details> details) {
        this.details = details;
    }

    public String getSortName() {
        return sortName;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public String getSideIndex() {
        return sideIndex;
    }

    public void setSideIndex(String sideIndex) {
        this.sideIndex = sideIndex;
    }

    /**
     * 是否选中
     */
    public boolean isChecked;

    /**
     * 新建旅客（证件列表为空）
     */
    public static Passenger generatePassenger() {
        Passenger passenger = new Passenger();
        passenger.setDetails(new ArrayList<Details>());
        return passenger;
    }

    /**
     * 显示名称：有中文姓名时用中文姓名，否则用英文的“姓/名”
     */
    public String getDisplayName() {
        // TextUtils.isEmpty counts both null and "" as empty, so a blank Chinese name falls
        // through to the English parts; a name of only spaces is not empty and is returned
        // unchanged.
        if (!TextUtils.isEmpty(name)) {
            return name;
        }
        // Without a surname the result is firstName or "", never null.
        if (TextUtils.isEmpty(lastName)) {
            return TextUtils.isEmpty(firstName) ? "" : firstName;
        }
        // Example: name null, lastName "Doe", firstName "Jane" gives "Doe/Jane"; with firstName
        // empty it gives just "Doe".
        return TextUtils.isEmpty(firstName) ? lastName : lastName + "/" + firstName;
    }

    /**
     * 选中的证件（第一个勾选的），没有勾选时为 null
     */
    public Passenger.Details getSelectedCertificate() {
        if (details != null) {
            // Scans in list order and returns at the first checked document, so when several are
            // checked only the earliest is reported; null comes back when details is null or
            // nothing is checked.
            for (Details detail : details) {
                if (detail.isChecked) {
                    return detail;
                }
            }
        }
        return null;
    }

    /**
     * Both this and o need a non-null sortName, or String.compareTo throws NullPointerException;
     * the order is plain case-sensitive character order.
     */
    @Override
    public int compareTo(@NonNull Passenger o) {
        // Sorts by sortName, which the list screen fills before sorting.
        return sortName.compareTo(o.sortName);
    }

    /**
     * 证件
     */
    public static class Details implements Serializable {

        private int idType; // 证件类型：1-护照，2-身份证
        private String idTypeDesc; // 证件类型名称
        private String idNumber; // 证件号码
        /**
         * Kept as an unparsed String; no date checking happens in this class.
         */
        private String expiresEnd; // 有效期至

        public int getIdType() {
            return idType;
        }

        public void setIdType(int idType) {
            this.idType = idType;
        }

        public String getIdTypeDesc() {
            return idTypeDesc;
        }

        public void setIdTypeDesc(String idTypeDesc) {
            this.idTypeDesc = idTypeDesc;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getExpiresEnd() {
            return expiresEnd;
        }

        public void setExpiresEnd(String expiresEnd) {
            this.expiresEnd = expiresEnd;
        }

        /**
         * 是否选中
         */
        public boolean isChecked;
    }
}
