/*
 * Air-ticket order model for ordinary and RFQ bookings: order-level summary fields, payment and
 * ticket states, prices, and three nested collections holding flight segments (FlightSegment),
 * passenger details (OrderDetail, which extends BaseOrderDetailEntity) and orders produced by
 * changes (changeList). generateAirTicketOrder creates a new order with client-side ids, the
 * current user and empty segment and detail lists. OrderDetail.generateAirTicketOrderDetail
 * creates a detail for a given order id. isUnPay reports whether the payment state is the unpaid
 * code.
 */
package cn.elsavia.meetingplus.vo.ticket;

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
 * 机票订单
 */
public class AirTicketOrderV2 implements Serializable {

    private String orderId;
    private String orderNo; // 订单号
    /**
     * Only set through setOldOrderId; generateAirTicketOrder leaves it null.
     */
    private String oldOrderId; // 改签前的订单
    private int clientId;
    private int createBy;
    private String createTime;
    private int orderType; // 1-普通，2-RFQ
    private int directType; // 行程类型
    /**
     * domesticAbroad and paymentType are raw ints; the only documented values are 1 and 2, and any
     * other value passes through unchecked.
     */
    private int domesticAbroad; // 1-国内，2-国际
    private int sourceFrom; // 供应商
    /**
     * approvalStatus and ticketStatus have setters but no getters here; of the ticket state only
     * ticketStatusText can be read back.
     */
    private int approvalStatus;
    private int ticketStatus;
    private String ticketStatusText;
    private int paymentType; // 1-在线支付，2-月结
    private int paymentStatus; // 0-未支付，10-待支付
    /**
     * Unlike AirTicketOrder4RFQ, this class has no fallback from paymentStatus to a local label,
     * so getPaymentStatusText returns whatever was stored, possibly null.
     */
    private String paymentStatusText;
    private String contact;
    private String contactNo;
    /**
     * airlineCode through duration summarize the whole trip at order level, beside the per-leg
     * values in flightSegments; they have setters only, and nothing here derives them from the
     * segments.
     */
    private String airlineCode;
    private String departAirportCode;
    private String departTime;
    private String arriveAirportCode;
    private String returnTime; // 最后一段的到达时间
    /**
     * Minutes are held as a String, so they must be parsed before any arithmetic.
     */
    private String duration; // 飞行分钟数
    /**
     * Prices are doubles with no rounding in this class, and nothing here computes totalAmount
     * from ticketPrice and totalVat.
     */
    private double ticketPrice;
    private double totalVat; // 机建燃油
    private double totalAmount;
    /**
     * Raw int flags; only 1 has a documented meaning, so compare with 1 rather than treating any
     * non-zero value as allowed.
     */
    private int canChange; // 1-可改签
    private int canRefund; // 1-可退票
    /**
     * col1 to col4 are opaque extra strings with setters only; col5 alone has a getter.
     */
    private String col1;
    private String col2;
    private String col3;
    private String col4;
    private String col5; // 团号
    /**
     * Each entry is a full AirTicketOrderV2, so a changed order can carry its own segments,
     * details and further changes; with no initializer it is null unless filled.
     */
    private List<AirTicketOrderV2> changeList; // 改签订单
    /**
     * Neither list has an initializer: on a plain new AirTicketOrderV2() both are null, while
     * generateAirTicketOrder gives empty ArrayLists.
     */
    private List<FlightSegment> flightSegments;
    private List<OrderDetail> orderDetails;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getOldOrderId() {
        return oldOrderId;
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

    public int getDirectType() {
        return directType;
    }

    public void setDirectType(int directType) {
        this.directType = directType;
    }

    public int getDomesticAbroad() {
        return domesticAbroad;
    }

    public void setDomesticAbroad(int domesticAbroad) {
        this.domesticAbroad = domesticAbroad;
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

    public void setAirlineCode(String airlineCode) {
        this.airlineCode = airlineCode;
    }

    public void setDepartAirportCode(String departAirportCode) {
        this.departAirportCode = departAirportCode;
    }

    public void setDepartTime(String departTime) {
        this.departTime = departTime;
    }

    public void setArriveAirportCode(String arriveAirportCode) {
        this.arriveAirportCode = arriveAirportCode;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public double getTotalVat() {
        return totalVat;
    }

    public void setTotalVat(double totalVat) {
        this.totalVat = totalVat;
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

    public void setCol1(String col1) {
        this.col1 = col1;
    }

    public void setCol2(String col2) {
        this.col2 = col2;
    }

    public void setCol3(String col3) {
        this.col3 = col3;
    }

    public void setCol4(String col4) {
        this.col4 = col4;
    }

    public String getCol5() {
        return col5;
    }

    public void setCol5(String col5) {
        this.col5 = col5;
    }

    public List<AirTicketOrderV2> getChangeList() {
        return changeList;
    }

    public List<FlightSegment> getFlightSegments() {
        return flightSegments;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    /**
     * 新建当前用户的订单：客户端生成订单 id 和订单号（下单时刻，精确到毫秒），航段和明细为空列表
     */
    public static AirTicketOrderV2 generateAirTicketOrder() {
        AirTicketOrderV2 order = new AirTicketOrderV2();
        // A random (version 4) UUID, so orderId stays distinct even when two orders share an
        // orderNo.
        order.orderId = UUID.randomUUID().toString();
        // The pattern yields 17 digits: year (4), month, day, 24-hour hour, minute and second (2
        // each), then milliseconds (3), taken in the device's default time zone; two orders
        // created in the same millisecond get equal orderNo values.
        order.orderNo = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
        // clientId and createBy are copied from UserHelper once, at creation; later UserHelper
        // changes do not touch this order.
        order.clientId = UserHelper.getClientId();
        order.createBy = UserHelper.getUserId();
        // Empty lists rather than null, so segments and details can be added straight away.
        order.flightSegments = new ArrayList<>();
        order.orderDetails = new ArrayList<>();
        return order;
    }

    /**
     * 未支付（paymentStatus 0）：在线支付的新订单，可在创建后 30 分钟内支付
     */
    public boolean isUnPay() {
        // Only code 0 counts; code 10, which the field comment calls awaiting payment, returns
        // false here, as does every other code.
        return paymentStatus == 0;
    }

    /**
     * 航段
     */
    public static class FlightSegment implements Serializable {

        /**
         * segmentId has a getter but no setter, and orderId has a setter but no getter, so the
         * link to the order is only written from here.
         */
        private String segmentId;
        private String orderId;
        /**
         * sequence and inOut are plain ints that this class never checks or renumbers; code that
         * adds or reorders segments must keep them consistent.
         */
        private int sequence; // 第几段
        private int inOut; // 1-去程，2-返程
        private int status;
        private String airlineCode;
        private String airlineName;
        private String flightNo;
        /**
         * isShare is an int flag rather than a boolean, and nothing here ties its value to whether
         * realFlightNo and realAirlineName are filled.
         */
        private int isShare; // 1-共享航班
        private String realFlightNo; // 实际承运航班
        private String realAirlineName;
        private String planeModel;
        private String planeModelName;
        private String meal;
        private int punctualityRate; // 准点率
        /**
         * origin/destination, fromCity/toCity and the airport name and code pairs are separate
         * fields set independently; nothing here keeps them consistent.
         */
        private String origin;
        private String destination;
        private String fromCity;
        private String toCity;
        /**
         * Times are Strings stored as given; no parsing, and no check that arriveTime follows
         * departTime.
         */
        private String departTime;
        private String departAirport;
        private String departAirportCode;
        private String departTerminal;
        private String arriveTime;
        private String arriveAirport;
        private String arriveAirportCode;
        private String arriveTerminal;
        /**
         * A String like the order-level duration, so it must be parsed before legs can be summed.
         */
        private String segmentDuration; // 飞行时长
        private String clazz; // 舱位代码
        private String clazzLevel; // 舱位等级
        /**
         * The segment price has a setter but no getter here; the order-level ticketPrice is
         * separate and not derived from the segments in this class.
         */
        private double ticketPrice;
        private String refundEndorse; // 退改签规定
        /**
         * Raw JSON text that this class neither parses nor validates, so getStopOver returns it
         * unchanged and may be null.
         */
        private String stopOver; // 经停（json）
        private String col1;
        private String col2;
        private String col3;

        public String getSegmentId() {
            return segmentId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getSequence() {
            return sequence;
        }

        public void setSequence(int sequence) {
            this.sequence = sequence;
        }

        public int getInOut() {
            return inOut;
        }

        public void setInOut(int inOut) {
            this.inOut = inOut;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAirlineCode() {
            return airlineCode;
        }

        public void setAirlineCode(String airlineCode) {
            this.airlineCode = airlineCode;
        }

        public String getAirlineName() {
            return airlineName;
        }

        public void setAirlineName(String airlineName) {
            this.airlineName = airlineName;
        }

        public String getFlightNo() {
            return flightNo;
        }

        public void setFlightNo(String flightNo) {
            this.flightNo = flightNo;
        }

        public int getIsShare() {
            return isShare;
        }

        public void setIsShare(int isShare) {
            this.isShare = isShare;
        }

        public String getRealFlightNo() {
            return realFlightNo;
        }

        public void setRealFlightNo(String realFlightNo) {
            this.realFlightNo = realFlightNo;
        }

        public String getRealAirlineName() {
            return realAirlineName;
        }

        public void setRealAirlineName(String realAirlineName) {
            this.realAirlineName = realAirlineName;
        }

        public String getPlaneModel() {
            return planeModel;
        }

        public void setPlaneModel(String planeModel) {
            this.planeModel = planeModel;
        }

        public String getPlaneModelName() {
            return planeModelName;
        }

        public void setPlaneModelName(String planeModelName) {
            this.planeModelName = planeModelName;
        }

        public String getMeal() {
            return meal;
        }

        public void setMeal(String meal) {
            this.meal = meal;
        }

        public int getPunctualityRate() {
            return punctualityRate;
        }

        public void setPunctualityRate(int punctualityRate) {
            this.punctualityRate = punctualityRate;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getDestination() {
            return destination;
        }

        public void setDestination(String destination) {
            this.destination = destination;
        }

        public String getFromCity() {
            return fromCity;
        }

        public void setFromCity(String fromCity) {
            this.fromCity = fromCity;
        }

        public String getToCity() {
            return toCity;
        }

        public void setToCity(String toCity) {
            this.toCity = toCity;
        }

        public String getDepartTime() {
            return departTime;
        }

        public void setDepartTime(String departTime) {
            this.departTime = departTime;
        }

        public String getDepartAirport() {
            return departAirport;
        }

        public void setDepartAirport(String departAirport) {
            this.departAirport = departAirport;
        }

        public String getDepartAirportCode() {
            return departAirportCode;
        }

        public void setDepartAirportCode(String departAirportCode) {
            this.departAirportCode = departAirportCode;
        }

        public String getDepartTerminal() {
            return departTerminal;
        }

        public void setDepartTerminal(String departTerminal) {
            this.departTerminal = departTerminal;
        }

        public String getArriveTime() {
            return arriveTime;
        }

        public void setArriveTime(String arriveTime) {
            this.arriveTime = arriveTime;
        }

        public String getArriveAirport() {
            return arriveAirport;
        }

        public void setArriveAirport(String arriveAirport) {
            this.arriveAirport = arriveAirport;
        }

        public String getArriveAirportCode() {
            return arriveAirportCode;
        }

        public void setArriveAirportCode(String arriveAirportCode) {
            this.arriveAirportCode = arriveAirportCode;
        }

        public String getArriveTerminal() {
            return arriveTerminal;
        }

        public void setArriveTerminal(String arriveTerminal) {
            this.arriveTerminal = arriveTerminal;
        }

        public String getSegmentDuration() {
            return segmentDuration;
        }

        public void setSegmentDuration(String segmentDuration) {
            this.segmentDuration = segmentDuration;
        }

        public String getClazz() {
            return clazz;
        }

        public void setClazz(String clazz) {
            this.clazz = clazz;
        }

        public String getClazzLevel() {
            return clazzLevel;
        }

        public void setClazzLevel(String clazzLevel) {
            this.clazzLevel = clazzLevel;
        }

        public void setTicketPrice(double ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public String getRefundEndorse() {
            return refundEndorse;
        }

        public void setRefundEndorse(String refundEndorse) {
            this.refundEndorse = refundEndorse;
        }

        public String getStopOver() {
            return stopOver;
        }

        public void setStopOver(String stopOver) {
            this.stopOver = stopOver;
        }

        public void setCol1(String col1) {
            this.col1 = col1;
        }

        public void setCol2(String col2) {
            this.col2 = col2;
        }

        public void setCol3(String col3) {
            this.col3 = col3;
        }
    }

    /**
     * 乘机人明细
     */
    public static class OrderDetail extends BaseOrderDetailEntity {

        /**
         * Only generateAirTicketOrderDetail assigns orderDetailId, since there is no setter for
         * it.
         */
        private String orderDetailId;
        private int passengerId;
        private String name;
        /**
         * Holds the document type as text, unlike the int idType code of Passenger.Details; the
         * matching Passenger value is idTypeDesc, also a type name.
         */
        private String idType; // 证件类型名称
        private String idNumber;
        /**
         * Has a getter only and is set nowhere in this class.
         */
        private int changeStatus; // 改签状态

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

        public int getChangeStatus() {
            return changeStatus;
        }

        /**
         * 是否选中（退改签时）
         */
        public boolean isChecked;

        /**
         * 新建订单 orderId 下当前用户的明细
         */
        public static OrderDetail generateAirTicketOrderDetail(String orderId) {
            // The inherited init(orderId, 0) runs first and the fresh UUID is assigned after it,
            // so each detail gets an id of its own independent of orderId; passenger fields stay
            // unset until their setters are called.
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.init(orderId, 0);
            orderDetail.orderDetailId = UUID.randomUUID().toString();
            return orderDetail;
        }
    }
}
