/*
 * Shared steps for the train tests, all static on a class that cannot be instantiated. They sign
 * in and make sure the cached reference data is current, look up stations by name, and build
 * search input for the next day. They also talk to the server directly over its form API through
 * one post helper that checks the result code. paidOrder builds an order the way the app builds
 * one, posts it, pays it, then reads it back. The view helpers lay out a RecyclerView and search a
 * window for a view of an exact class.
 */
package cn.elsavia.meetingplus.train;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
import lib.utils.lang.DateUtil;
import server.Server;

/** Train tests' shared steps: the signed-in user with the reference data, and orders placed as the app places them. */
final class TrainTestSupport {

    private TrainTestSupport() {
    }

    /** demo01 signed in, with the stations and options the app loads after login. */
    static void signInWithReferenceData() throws Exception {
        TestSupport.signIn();
        // Deletes the remembered train search, so a search saved by an earlier test does not
        // prefill the next screen.
        UserHelper.getUserPaperBook().delete("TRAIN_SEARCH_INFO");
        // The reference data is reloaded only when the cached version differs, and the method then
        // blocks until the cache reports the current version.
        if (CacheHelper.getVersion() != CacheHelper.VERSION) {
            NormalDataHelper.loadIfOutdated(new Object());
            TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
        }
    }

    static RailwayStation station(String name) {
        // Stations are matched by exact Chinese name; a missing name fails the test with an
        // AssertionError rather than returning null.
        for (RailwayStation station : CacheHelper.getRailwayStationList()) {
            if (station.getStationNameCn().equals(name)) {
                return station;
            }
        }
        throw new AssertionError("no station " + name);
    }

    static Date tomorrow() {
        // The day after today's date as DateUtil gives it, so searches never ask for a date
        // already past.
        return DateUtil.addDays2Date(DateUtil.getCurrentDateInString(), 1);
    }

    static TrainSearchInfo searchInfo(String from, String to) {
        TrainSearchInfo searchInfo = new TrainSearchInfo();
        searchInfo.setDepartStation(station(from));
        searchInfo.setArriveStation(station(to));
        searchInfo.setDepartDate(tomorrow());
        return searchInfo;
    }

    /**
     * Params are name, value pairs read two at a time, so an odd count ends in an
     * ArrayIndexOutOfBoundsException. The type must describe ResultEntity of T, not T itself. A
     * result code other than 100 throws with the server's message, and only the data part is
     * returned.
     */
    static <T> T post(String path, Type type, String... params) throws Exception {
        com.zhy.http.okhttp.builder.PostFormBuilder builder = OkHttpUtils.post().url(ConsNet.API(path));
        for (int i = 0; i < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        ResultEntity<T> result = new Gson().fromJson(builder.build().execute().body().string(), type);
        if (result.getResultCode() != 100) {
            throw new AssertionError(result.getResultMSG());
        }
        return result.getData();
    }

    /** The trains tomorrow between two stations, as the stand-in answers the search. */
    static TrainTicketInquireVO train(String from, String to, String trainCode) throws Exception {
        List<TrainTicketInquireVO> trains = post("train/queryTrainTickets", new TypeToken<ResultEntity<List<TrainTicketInquireVO>>>() {
        }.getType(), "departStation", from, "arriveStation", to, "departDate", DateUtil.DF_YYYY_MM_DD.format(tomorrow()));
        for (TrainTicketInquireVO vo : trains) {
            if (vo.getTrainCode().equals(trainCode)) {
                return vo;
            }
        }
        throw new AssertionError("no train " + trainCode);
    }

    /**
     * An order for one passenger in the seat class, placed and paid as the signed-in client pays: online (settlement
     * type 1, Ping++ reporting the charge paid, as only a test may) or by monthly settlement (2, settled at once).
     */
    static TrainTicketOrder paidOrder(TrainTicketInquireVO vo, String seatType, String name, String idNumber) throws Exception {
        // The loop keeps the last seat of the given type. If no seat matches, seat stays null and
        // the order cannot be priced.
        TrainTicketInquireVO.Seat seat = null;
        for (TrainTicketInquireVO.Seat s : vo.getSeats()) {
            if (s.getType().equals(seatType)) {
                seat = s;
            }
        }
        TrainTicketOrder order = TrainTicketOrder.generateTrainTicketOrder();
        order.setSourceFrom(vo.getSourceFrom());
        // The payment type is the signed-in client's settlement type, and the same value is sent
        // again when paying.
        int paymentType = UserHelper.getUserInfo().getClient().getSettlementType();
        order.setPaymentType(paymentType);
        order.setPaymentStatus(0);
        order.setOrderType(1);
        order.setContact(name);
        order.setContactNo("13800000001");
        order.setTrainCode(vo.getTrainCode());
        order.setDepartStation(vo.getDepartStation());
        order.setDepartTime(DateUtil.getTime(vo.getDepartDate()));
        order.setArriveStation(vo.getArriveStation());
        order.setArriveTime(DateUtil.getTime(vo.getArriveDate()));
        order.setDuration(vo.getCostTime());
        order.setStartStation(vo.getStartStation());
        order.setEndStation(vo.getEndStation());
        order.setTicketPrice(seat.getPrice());
        order.setServiceFee(vo.getServiceFee());
        // The total is the seat price plus the train's service fee; for example 553.0 plus 20.0
        // gives 573.0.
        order.setTotalAmount(seat.getPrice() + vo.getServiceFee());
        // The detail is generated with the order's id and added to the order before the order is
        // serialized.
        TrainTicketOrder.OrderDetail detail = TrainTicketOrder.OrderDetail.generateTrainTicketOrderDetail(order.getOrderId());
        detail.setName(name);
        detail.setIdType("身份证");
        detail.setIdNumber(idNumber);
        detail.setSeatType(seat.getType());
        detail.setSeatTypeCode(seat.getTypeCode());
        detail.setTicketPrice(seat.getPrice());
        order.getOrderTrainDetails().add(detail);
        String user = String.valueOf(UserHelper.getUserId()), client = String.valueOf(UserHelper.getClientId());
        // The whole order goes to the server as one JSON string in the orderDetail field.
        post("train/addTrainOrder", new TypeToken<ResultEntity<Void>>() {
        }.getType(), "clientId", client, "userId", user, "orderDetail", new Gson().toJson(order));
        Map<String, Object> charge = post("airTicket/V2/ticketOrderPay", new TypeToken<ResultEntity<Map<String, Object>>>() {
                }.getType(), "clientId", client, "userId", user, "orderNo", order.getOrderNo(), "paymentType", String.valueOf(paymentType), "channel", "alipay",
                "subject", "火车票", "body", vo.getDepartStation() + "-" + vo.getArriveStation(), "amount", String.valueOf(Math.round(order.getTotalAmount() * 100)));
        // Only a type-1 order has its charge marked succeeded on the server; other types are left
        // to the server's own settlement.
        if (paymentType == 1) {
            Server.start().orderPay.chargeSucceeded((String) charge.get("id"));
        }
        // The order is read back from the server, so the caller gets the stored state, including
        // the payment result, not the object built here.
        return detail(order.getOrderId());
    }

    /** The order as the app reads it from the stand-in. */
    static TrainTicketOrder detail(String orderId) throws Exception {
        return post("train/trainOrderListDetail", new TypeToken<ResultEntity<TrainTicketOrder>>() {
        }.getType(), "orderId", orderId);
    }

    static JsonObject stored(String orderId) {
        return Server.start().train.order(orderId);
    }

    /** Lays the list out so its rows exist. */
    static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = (RecyclerView) activity.findViewById(id);
        // Measuring at exactly 480 by 4000 pixels and then laying out makes the RecyclerView bind
        // view holders for the rows that fit in that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }

    /** The first view of exactly this class under the activity's window (DialogPlus puts its views there). */
    static <T extends View> T find(Activity activity, Class<T> type) {
        return find((ViewGroup) activity.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search in child order. Matching is by exact class, so subclasses of the type are
     * passed over, and null means no match anywhere under the group.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getClass() == type) {
                return type.cast(child);
            }
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
