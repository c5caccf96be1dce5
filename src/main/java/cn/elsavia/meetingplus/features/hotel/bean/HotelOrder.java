/*
 * Models one hotel booking: the booking party, hotel and room, stay dates, money and payment,
 * source ids, and a per-night breakdown in OrderDetail. A new order starts from
 * generateHotelOrder, which fills the identity fields that have no setter, and callers then fill
 * the rest through setters. Fields such as orderNo, the status texts and sourceFromText have
 * getters only, so they are set only by that factory or by deserialization.
 */
package cn.elsavia.meetingplus.features.hotel.bean;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.vo.CreditCard;
import cn.elsavia.meetingplus.vo.normal.BaseOrderDetailEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 酒店订单
 */
public class HotelOrder implements Serializable {

    /**
     * orderId, orderNo, clientId, createBy and createTime have no setters; outside
     * generateHotelOrder they are filled only by reflection or deserialization.
     */
    private String orderId;
    private String orderNo; // 订单号
    private int clientId;
    /**
     * createBy has no getter and is not read anywhere in this class.
     */
    private int createBy;
    /**
     * Holds text in yyyy-MM-dd HH:mm:ss form when made by generateHotelOrder.
     */
    private String createTime;
    private int orderType; // 1-普通，2-RFQ
    private int hallId;
    private String hallName;
    private String hotelName;
    private String addr;
    private int roomId;
    private String roomName;
    private String bedType;
    private int maxPersons; // 最多入住人数
    private int hasBroadband;
    private int roomNum; // 房间数
    private String guestName; // 入住人，逗号分隔
    private String contact;
    private String contactNo;
    private String contactEmail;
    /**
     * startTime and endTime are plain strings; the class neither parses them nor checks that
     * endTime follows startTime.
     */
    private String startTime; // 入住日期
    private String endTime; // 离店日期
    private String latestArrivalTime; // 最晚到店时间
    private String specialRequirement; // 特殊要求
    /**
     * totalAmount is set directly and is not recomputed from orderDetails here.
     */
    private double totalAmount;
    private String currencyType;
    private double guaranteeAmount; // 担保金额
    private int paymentType; // 1-在线支付
    private int paymentMethod; // 1-到店付，2-在线付，3-担保，9-月结
    /**
     * 0 is both the default int and the value generateHotelOrder sets, so a freshly built or
     * default-constructed order reads as unpaid.
     */
    private int paymentStatus; // 0-未支付
    private String paymentStatusText;
    private String ticketStatusText; // 订单状态
    /**
     * paymentId, paymentPlatform, acount and creditCard are write-only here: they have setters
     * without getters.
     */
    private String paymentId; // 担保的信用卡 id
    private String paymentPlatform;
    private String acount; // 担保的信用卡号
    private CreditCard creditCard;
    /**
     * sourceFrom, sourceId and sourceRateplanId are write-only; of the source fields, only
     * sourceFromText can be read back.
     */
    private int sourceFrom;
    private String sourceFromText;
    private String sourceId;
    private String sourceRateplanId;
    /**
     * col2, col3 and remark are write-only as well.
     */
    private String col2;
    private String col3;
    private String remark;
    /**
     * Starts as an empty ArrayList in generateHotelOrder; setOrderDetails replaces the list
     * reference without copying it.
     */
    private List<OrderDetail> orderDetails; // 每晚的明细

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public int getClientId() {
        return clientId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setHallId(int hallId) {
        this.hallId = hallId;
    }

    public String getHallName() {
        return hallName;
    }

    public void setHallName(String hallName) {
        this.hallName = hallName;
    }

    public void setHotelName(String hotelName) {
        this.hotelName = hotelName;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getBedType() {
        return bedType;
    }

    public void setBedType(String bedType) {
        this.bedType = bedType;
    }

    public int getMaxPersons() {
        return maxPersons;
    }

    public int getHasBroadband() {
        return hasBroadband;
    }

    public void setHasBroadband(int hasBroadband) {
        this.hasBroadband = hasBroadband;
    }

    public int getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(int roomNum) {
        this.roomNum = roomNum;
    }

    public String getGuestName() {
        return guestName;
    }

    public void setGuestName(String guestName) {
        this.guestName = guestName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactNo() {
        return contactNo;
    }

    public void setContactNo(String contactNo) {
        this.contactNo = contactNo;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getLatestArrivalTime() {
        return latestArrivalTime;
    }

    public void setLatestArrivalTime(String latestArrivalTime) {
        this.latestArrivalTime = latestArrivalTime;
    }

    public String getSpecialRequirement() {
        return specialRequirement;
    }

    public void setSpecialRequirement(String specialRequirement) {
        this.specialRequirement = specialRequirement;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(String currencyType) {
        this.currencyType = currencyType;
    }

    public double getGuaranteeAmount() {
        return guaranteeAmount;
    }

    public void setGuaranteeAmount(double guaranteeAmount) {
        this.guaranteeAmount = guaranteeAmount;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(int paymentMethod) {
        this.paymentMethod = paymentMethod;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
    }

    public String getTicketStatusText() {
        return ticketStatusText;
    }

    public void setPaymentId(String paymentId) {
        this.paymentId = paymentId;
    }

    public void setPaymentPlatform(String paymentPlatform) {
        this.paymentPlatform = paymentPlatform;
    }

    public void setAcount(String acount) {
        this.acount = acount;
    }

    public void setCreditCard(CreditCard creditCard) {
        this.creditCard = creditCard;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public String getSourceFromText() {
        return sourceFromText;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public void setSourceRateplanId(String sourceRateplanId) {
        this.sourceRateplanId = sourceRateplanId;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    public void setOrderDetails(List<OrderDetail> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * 新建当前用户的订单：客户端生成订单 id、订单号（下单时刻，精确到毫秒）和创建时间，未支付
     */
    public static HotelOrder generateHotelOrder() {
        // One timestamp feeds both orderNo and createTime, so they name the same instant.
        Date now = new Date();
        HotelOrder hotelOrder = new HotelOrder();
        // The random UUID is the unique key, while orderNo depends only on the clock.
        hotelOrder.orderId = UUID.randomUUID().toString();
        // Produces 17 digits: four for the year, two each for month, day, hour (24-hour clock),
        // minute and second, and three for milliseconds. The fixed locale keeps the digits Latin
        // whatever the device language, while the device time zone still applies.
        hotelOrder.orderNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(now);
        hotelOrder.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now);
        // Client and user ids are the values UserHelper returns at this moment.
        hotelOrder.clientId = UserHelper.getClientId();
        hotelOrder.createBy = UserHelper.getUserId();
        // Sets the unpaid state that isUnPay checks.
        hotelOrder.paymentStatus = 0;
        // Uses an empty list so nightly details can be added without a null check.
        hotelOrder.orderDetails = new ArrayList<>();
        return hotelOrder;
    }

    /**
     * 未支付（paymentStatus 0）：在线支付的新订单，可在创建后 30 分钟内支付
     */
    public boolean isUnPay() {
        // Checks only the status code, not the time since creation; paymentStatusText is not
        // consulted.
        return paymentStatus == 0;
    }

    /**
     * 每晚的明细
     */
    public static class OrderDetail extends BaseOrderDetailEntity {

        /**
         * checkInDate is stored as text; nothing here orders the entries or checks for duplicate
         * nights.
         */
        private String checkInDate; // 入住日期
        /**
         * salePrice is kept as given; nothing here multiplies it by roomNum or adds it into
         * totalAmount.
         */
        private double salePrice;
        /**
         * breakfastType is write-only, with no getter, while breakfastNum can be read back.
         */
        private int breakfastType;
        private int breakfastNum; // 早餐份数

        public String getCheckInDate() {
            return checkInDate;
        }

        public void setCheckInDate(String checkInDate) {
            this.checkInDate = checkInDate;
        }

        public double getSalePrice() {
            return salePrice;
        }

        public void setSalePrice(double salePrice) {
            this.salePrice = salePrice;
        }

        public void setBreakfastType(int breakfastType) {
            this.breakfastType = breakfastType;
        }

        public int getBreakfastNum() {
            return breakfastNum;
        }

        public void setBreakfastNum(int breakfastNum) {
            this.breakfastNum = breakfastNum;
        }
    }
}
