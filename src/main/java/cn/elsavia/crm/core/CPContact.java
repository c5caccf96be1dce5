/*
 * Plain data holder for one company directory contact that can travel between components as a
 * Parcelable. A Parcel is read by position, so the Parcel constructor and writeToParcel must
 * handle the six string fields in the same order. CREATOR rebuilds instances from that stream.
 */
package cn.elsavia.crm.core;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 企业通讯录联系人（im/getContact 返回）
 */
public class CPContact implements Parcelable {

    private String clientUserId;
    private String name;
    /**
     * 拼音首字母（分组用）
     */
    private String pyName;
    private String mobileNo;
    private String positionName;
    private String structureName;

    public CPContact() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding a field means
     * changing both places together, or every later value shifts into the wrong field.
     */
    protected CPContact(Parcel in) {
        clientUserId = in.readString();
        name = in.readString();
        pyName = in.readString();
        mobileNo = in.readString();
        positionName = in.readString();
        structureName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clientUserId);
        dest.writeString(name);
        dest.writeString(pyName);
        dest.writeString(mobileNo);
        dest.writeString(positionName);
        dest.writeString(structureName);
    }

    @Override
    public int describeContents() {
        // No file descriptors are carried, so no special content flags are reported.
        return 0;
    }

    /**
     * Static field the platform looks up by name to rebuild this class from a Parcel.
     */
    public static final Creator<CPContact> CREATOR = new Creator<CPContact>() {
        @Override
        public CPContact createFromParcel(Parcel in) {
            return new CPContact(in);
        }

        @Override
        public CPContact[] newArray(int size) {
            return new CPContact[size];
        }
    };

    /**
     * The bare user id; the IM account used elsewhere is this value with a cp_ prefix.
     */
    public String getClientUserId() {
        return clientUserId;
    }

    public void setClientUserId(String clientUserId) {
        this.clientUserId = clientUserId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPyName() {
        return pyName;
    }

    public void setPyName(String pyName) {
        this.pyName = pyName;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getPositionName() {
        return positionName;
    }

    public void setPositionName(String positionName) {
        this.positionName = positionName;
    }

    public String getStructureName() {
        return structureName;
    }

    public void setStructureName(String structureName) {
        this.structureName = structureName;
    }
}
