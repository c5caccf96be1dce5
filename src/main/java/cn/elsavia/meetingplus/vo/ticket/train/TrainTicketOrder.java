/*
 * Serializable train ticket order together with one detail row per passenger.
 * generateTrainTicketOrder starts a new order on the device with a random UUID orderId, a
 * millisecond-timestamp orderNo, the current client and user, and an empty detail list.
 * generateTrainTicketOrderDetail then makes each OrderDetail for that orderId, and because
 * getOrderTrainDetails returns the order's own list, rows added to it belong to the order. An
 * order can also hold further orders of the same class in changeList, and it exposes its payment
 * state and change and refund flags at both the order and the row level.
 */
package cn.elsavia.meetingplus.vo.ticket.train;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.vo.normal.BaseOrderDetailEntity;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 火车票订单
 */
public class TrainTicketOrder implements Serializable {

    private String orderId;
    /**
     * Made on the device by generateTrainTicketOrder, not received from elsewhere; only a getter
     * exists.
     */
    private String orderNo; // 订单号
    private String oldOrderId; // 改签前的订单
    private int clientId;
    private int createBy;
    private String createTime;
    private int orderType; // 1-普通，2-RFQ
    private int sourceFrom; // 供应商
    private int approvalStatus;
    private int ticketStatus;
    private String ticketStatusText;
    private int paymentType; // 1-在线支付，2-月结
    private int paymentStatus; // 0-未支付，10-待支付
    private String paymentStatusText;
    private String contact;
    private String contactNo;
    private String names; // 乘车人，逗号分隔
    private String trainCode; // 车次
    private String startStation; // 始发站
    private String endStation; // 终点站
    private String departStation; // 出发站
    private String arriveStation; // 到达站
    /**
     * Full date and time text, unlike the HH:mm strings of TrainTicketInquireVO; nothing here
     * parses or checks the format.
     */
    private String departTime; // yyyy-MM-dd HH:mm:ss
    private String arriveTime; // yyyy-MM-dd HH:mm:ss
    /**
     * Whole minutes, so 95 means 1 h 35 min.
     */
    private int duration; // 历时（分钟）
    /**
     * The price of one ticket, while serviceFee is the order's total: two tickets at 100.0 with a
     * fee of 10.0 come to 210.0 by hand, but totalAmount is set on its own and is never computed
     * from these here.
     */
    private double ticketPrice; // 票价（每张）
    private double serviceFee; // 服务费（合计）
    private double totalAmount;
    /**
     * Kept as an int with 1 for allowed, not as a boolean; each OrderDetail carries its own
     * canChange and canRefund as well.
     */
    private int canChange; // 1-可改签
    private int canRefund; // 1-可退票
    private String col1; // 团号
    /**
     * Holds orders of this same class, so serializing an order also serializes every order in its
     * change list.
     */
    private List<TrainTicketOrder> changeList; // 改签订单
    /**
     * Returned as the live list, not a copy; it is null on an order that was not made by
     * generateTrainTicketOrder and was never filled.
     */
    private List<OrderDetail> orderTrainDetails;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOldOrderId(String oldOrderId) {
        this.oldOrderId = oldOrderId;
    }

    public int getClientId() {
        return clientId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public int getSourceFrom() {
        return sourceFrom;
    }

    public void setSourceFrom(int sourceFrom) {
        this.sourceFrom = sourceFrom;
    }

    public void setApprovalStatus(int approvalStatus) {
        this.approvalStatus = approvalStatus;
    }

    public void setTicketStatus(int ticketStatus) {
        this.ticketStatus = ticketStatus;
    }

    public String getTicketStatusText() {
        return ticketStatusText;
    }

    public int getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(int paymentType) {
        this.paymentType = paymentType;
    }

    public int getPaymentStatus() {
        return paymentStatus;
    }

    public void setPaymentStatus(int paymentStatus) {
        this.paymentStatus = paymentStatus;
    }

    public String getPaymentStatusText() {
        return paymentStatusText;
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

    public String getNames() {
        return names;
    }

    public String getTrainCode() {
        return trainCode;
    }

    public void setTrainCode(String trainCode) {
        this.trainCode = trainCode;
    }

    public void setStartStation(String startStation) {
        this.startStation = startStation;
    }

    public void setEndStation(String endStation) {
        this.endStation = endStation;
    }

    public String getDepartStation() {
        return departStation;
    }

    public void setDepartStation(String departStation) {
        this.departStation = departStation;
    }

    public String getArriveStation() {
        return arriveStation;
    }

    public void setArriveStation(String arriveStation) {
        this.arriveStation = arriveStation;
    }

    public String getDepartTime() {
        return departTime;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public String getArriveTime() {
        return arriveTime;
    }

    public void setArriveTime(String arriveTime) {
        this.arriveTime = arriveTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public double getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(double serviceFee) {
        this.serviceFee = serviceFee;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCanChange() {
        return canChange;
    }

    public int getCanRefund() {
        return canRefund;
    }

    public String getCol1() {
        return col1;
    }

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public List<TrainTicketOrder> getChangeList() {
        return changeList;
    }

    public List<OrderDetail> getOrderTrainDetails() {
        return orderTrainDetails;
    }

    /**
     * 新建当前用户的订单：客户端生成订单 id 和订单号（下单时刻，精确到毫秒），明细为空列表
     */
    public static TrainTicketOrder generateTrainTicketOrder() {
        TrainTicketOrder order = new TrainTicketOrder();
        order.orderId = UUID.randomUUID().toString();
        // The pattern gives 17 digits: the year (4), then month, day, hour, minute and second (2
        // each), then milliseconds (3), all in the default time zone. Two orders created in the
        // same millisecond get the same orderNo, though their UUID orderIds still differ.
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // createBy takes the user id, the same value Passenger.generatePassenger stores as userId.
        order.clientId = UserHelper.getClientId();
        order.createBy = UserHelper.getUserId();
        // Starting with an empty list rather than null lets callers add detail rows straight away
        // through getOrderTrainDetails.
        order.orderTrainDetails = new ArrayList<>();
        return order;
    }

    /**
     * 未支付（paymentStatus 0）：在线支付的新订单，可在创建后 30 分钟内支付
     */
    public boolean isUnPay() {
        // Only code 0 counts; any other code, 10 included, gives false, and paymentType is not
        // consulted.
        return paymentStatus == 0;
    }

    /**
     * 乘车人明细
     */
    public static class OrderDetail extends BaseOrderDetailEntity {

        /**
         * Identifies the row; generateTrainTicketOrderDetail fills it with a random UUID after
         * init has run.
         */
        private String orderDetailId;
        private int passengerId;
        private String name;
        /**
         * Holds the type's display name rather than a code, like Passenger.idType.
         */
        private String idType; // 证件类型名称
        private String idNumber;
        private String seatType; // 席别
        private String seatTypeCode;
        private String seatNumber; // 座位号
        /**
         * Price of this passenger's ticket, separate from the order-level ticketPrice; nothing
         * here keeps the two equal.
         */
        private double ticketPrice;
        private int status;
        private String statusText;
        private int canChange; // 1-可改签
        private int canRefund; // 1-可退票

        public String getOrderDetailId() {
            return orderDetailId;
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

        public String getIdType() {
            return idType;
        }

        public void setIdType(String idType) {
            this.idType = idType;
        }

        public String getIdNumber() {
            return idNumber;
        }

        public void setIdNumber(String idNumber) {
            this.idNumber = idNumber;
        }

        public String getSeatType() {
            return seatType;
        }

        public void setSeatType(String seatType) {
            this.seatType = seatType;
        }

        public void setSeatTypeCode(String seatTypeCode) {
            this.seatTypeCode = seatTypeCode;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        public double getTicketPrice() {
            return ticketPrice;
        }

        public void setTicketPrice(double ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getStatusText() {
            return statusText;
        }

        public int getCanChange() {
            return canChange;
        }

        public int getCanRefund() {
            return canRefund;
        }

        /**
         * 是否选中（退改签时）
         */
        public boolean isChecked;

        /**
         * 新建订单 orderId 下当前用户的明细
         */
        public static OrderDetail generateTrainTicketOrderDetail(String orderId) {
            OrderDetail orderDetail = new OrderDetail();
            // orderDetailId is private to OrderDetail, so init in BaseOrderDetailEntity cannot set
            // it; the UUID assigned on the next line is the row's id.
            orderDetail.init(orderId, 0);
            orderDetail.orderDetailId = UUID.randomUUID().toString();
            return orderDetail;
        }
    }
}
