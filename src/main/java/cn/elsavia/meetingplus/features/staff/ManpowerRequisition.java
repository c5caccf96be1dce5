/*
 * Serializable model of one staffing request: who asks, where and when, its deadline and status,
 * and two nested lists. Each ManpowerRequisitionDetailsEntity describes one line of the request
 * with its own list of ManpowerRequisitionTargetsEntity people, and each ManpowerReceiving records
 * a staff member taking the request. Children carry requisitionId or requisitionDetailId back to
 * their parent. All accessors are plain field reads and writes. Lists are stored and returned as
 * given, with no copies or empty defaults, so unset lists are null.
 */
package cn.elsavia.meetingplus.features.staff;

import java.io.Serializable;
import java.util.List;

/**
 * 服务人员需求
 */
public class ManpowerRequisition implements Serializable {

    /**
     * The request key is a String, while clientId and the location ids are ints.
     */
    private String requisitionId;
    private int clientId;
    /**
     * Location is kept twice: numeric ids for province and city, plus the city name as text. The
     * setters do not keep them in step.
     */
    private int provinceId;
    private int cityId;
    private String city;
    /**
     * Dates are plain strings; nothing here parses or compares them.
     */
    private String serviceDate; // 服务日期
    private String contactName;
    private String contactNo;
    private String expireTime; // 截止日期
    private String description; // 需求描述
    /**
     * Only 0 is named here; any other code passes through unchecked.
     */
    private int status; // 0-草稿
    private String statusDesc;
    private String staffTypeDesc; // 服务类型
    /**
     * An int total, separate from the per-line num strings, so it is not recomputed when details
     * change.
     */
    private int totalNum; // 总人数
    /**
     * Null until set; the setter keeps the caller's list itself, so later changes to that list
     * show here.
     */
    private List<ManpowerRequisitionDetailsEntity> manpowerRequisitionDetails;
    private List<ManpowerReceiving> manpowerReceivings; // 接单

    public String getRequisitionId() {
        return requisitionId;
    }

    /**
     * Plain assignment with no null or format check.
     */
    public void setRequisitionId(String requisitionId) {
        this.requisitionId = requisitionId;
    }

    public int getClientId() {
        return clientId;
    }

    public void setClientId(int clientId) {
        this.clientId = clientId;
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

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getServiceDate() {
        return serviceDate;
    }

    public void setServiceDate(String serviceDate) {
        this.serviceDate = serviceDate;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getStaffTypeDesc() {
        return staffTypeDesc;
    }

    public void setStaffTypeDesc(String staffTypeDesc) {
        this.staffTypeDesc = staffTypeDesc;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }

    /**
     * Returns the stored list itself, so callers may get null, and any edits go straight into this
     * request.
     */
    public List<ManpowerRequisitionDetailsEntity> getManpowerRequisitionDetails() {
        return manpowerRequisitionDetails;
    }

    public void setManpowerRequisitionDetails(List<ManpowerRequisitionDetailsEntity> manpowerRequisitionDetails) {
        this.manpowerRequisitionDetails = manpowerRequisitionDetails;
    }

    /**
     * Same null and sharing behaviour as the detail list.
     */
    public List<ManpowerReceiving> getManpowerReceivings() {
        return manpowerReceivings;
    }

    public void setManpowerReceivings(List<ManpowerReceiving> manpowerReceivings) {
        this.manpowerReceivings = manpowerReceivings;
    }

    /**
     * 需求明细：一种服务类型的人数、时间、地点和费用
     */
    public static class ManpowerRequisitionDetailsEntity implements Serializable {

        /**
         * Own key plus the parent's requisitionId, so a detail can be matched to its request by
         * itself.
         */
        private String requisitionDetailId;
        private String requisitionId;
        /**
         * Orders the lines within one request; nothing here enforces uniqueness.
         */
        private int sequence;
        private int staffType; // 服务类型
        /**
         * Head count held as text, unlike the parent's int totalNum. Details with "2" and "3" add
         * up to 5 only after parsing each with Integer.parseInt.
         */
        private String num; // 人数
        private String meetingName; // 会议名称
        private String language; // 语种
        private String startTime;
        private String addr;
        /**
         * An int, so only whole units are held; the unit is not stated here.
         */
        private int workTime; // 工作时长
        /**
         * Kept as a string, so this class never rounds or reformats amounts.
         */
        private String serviceCharges; // 费用
        /**
         * An int id; 0 is also the default when the field was never set.
         */
        private int consulateId; // 领事馆
        private String detailedDescription; // 备注
        /**
         * Null until set, like the parent's lists.
         */
        private List<ManpowerRequisitionTargetsEntity> manpowerRequisitionTargets; // 服务对象

        public String getRequisitionDetailId() {
            return requisitionDetailId;
        }

        public void setRequisitionDetailId(String requisitionDetailId) {
            this.requisitionDetailId = requisitionDetailId;
        }

        public String getRequisitionId() {
            return requisitionId;
        }

        public void setRequisitionId(String requisitionId) {
            this.requisitionId = requisitionId;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getStaffType() {
            return staffType;
        }

        public void setStaffType(int staffType) {
            this.staffType = staffType;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getMeetingName() {
            return meetingName;
        }

        public void setMeetingName(String meetingName) {
            this.meetingName = meetingName;
        }

        public String getLanguage() {
            return language;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getAddr() {
            return addr;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public int getWorkTime() {
            return workTime;
        }

        public void setWorkTime(int workTime) {
            this.workTime = workTime;
        }

        public String getServiceCharges() {
            return serviceCharges;
        }

        public void setServiceCharges(String serviceCharges) {
            this.serviceCharges = serviceCharges;
        }

        public int getConsulateId() {
            return consulateId;
        }

        public void setConsulateId(int consulateId) {
            this.consulateId = consulateId;
        }

        public String getDetailedDescription() {
            return detailedDescription;
        }

        public void setDetailedDescription(String detailedDescription) {
            this.detailedDescription = detailedDescription;
        }

        /**
         * Returns the list itself, not a copy.
         */
        public List<ManpowerRequisitionTargetsEntity> getManpowerRequisitionTargets() {
            return manpowerRequisitionTargets;
        }

        public void setManpowerRequisitionTargets(List<ManpowerRequisitionTargetsEntity> manpowerRequisitionTargets) {
            this.manpowerRequisitionTargets = manpowerRequisitionTargets;
        }

        /**
         * 服务对象（陪同、接送的人）
         */
        public static class ManpowerRequisitionTargetsEntity implements Serializable {

            /**
             * Own key; requisitionDetailId below links the person back to one detail line.
             */
            private String manpowerTargetId;
            private String requisitionDetailId;
            /**
             * Int reference, 0 when unset.
             */
            private int passengerId;
            private String name;
            /**
             * Int code; its values are not defined here.
             */
            private int sex;
            /**
             * Birthday as plain text, never parsed here.
             */
            private String birthday;
            private String mobileNo;
            private String passportNo; // 护照号

            public String getManpowerTargetId() {
                return manpowerTargetId;
            }

            public void setManpowerTargetId(String manpowerTargetId) {
                this.manpowerTargetId = manpowerTargetId;
            }

            public String getRequisitionDetailId() {
                return requisitionDetailId;
            }

            public void setRequisitionDetailId(String requisitionDetailId) {
                this.requisitionDetailId = requisitionDetailId;
            }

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

            public String getPassportNo() {
                return passportNo;
            }

            public void setPassportNo(String passportNo) {
                this.passportNo = passportNo;
            }
        }
    }

    /**
     * 接单：服务人员接受需求
     */
    public static class ManpowerReceiving implements Serializable {

        /**
         * One acceptance record; requisitionId ties it to the parent request.
         */
        private String receivingId;
        private String requisitionId;
        /**
         * Who took the request and under which service type, both stored as ints.
         */
        private int staffId;
        private int staffType;
        /**
         * Name and phone of the accepting user, kept as text.
         */
        private String userName;
        private String userMobileNo;
        /**
         * Its own status code, separate from the request's status.
         */
        private int status;

        public String getReceivingId() {
            return receivingId;
        }

        public void setReceivingId(String receivingId) {
            this.receivingId = receivingId;
        }

        public String getRequisitionId() {
            return requisitionId;
        }

        public void setRequisitionId(String requisitionId) {
            this.requisitionId = requisitionId;
        }

        public int getStaffId() {
            return staffId;
        }

        public void setStaffId(int staffId) {
            this.staffId = staffId;
        }

        public int getStaffType() {
            return staffType;
        }

        public void setStaffType(int staffType) {
            this.staffType = staffType;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserMobileNo() {
            return userMobileNo;
        }

        public void setUserMobileNo(String userMobileNo) {
            this.userMobileNo = userMobileNo;
        }

        public int getStatus() {
            return status;
        }

        /**
         * Plain assignment; no range of codes is enforced.
         */
        public void setStatus(int status) {
            this.status = status;
        }
    }
}
