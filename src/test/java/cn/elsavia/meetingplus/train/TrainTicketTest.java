/*
 * Walks the train ticket jobs screen by screen under Robolectric with Chinese resources, so
 * literal texts such as seat class names match what the screens show. A test builds its first
 * activity with setup(), clicks as a user would, and follows each started intent with next(),
 * which builds the activity the intent names. A picker's answer goes back to the screen that
 * opened it through receiveResult, or through newIntent for the change screen. Assertions then
 * read the JSON the Server stored. Its orders and seat counts are shared by every test in the
 * class, so several tests read a count before acting and compare it afterwards.
 */
package cn.elsavia.meetingplus.train;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.support.v7.widget.SearchView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketCabinListActivity;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketChoosePassengerActivity;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketHelper;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketInquireListActivity;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketPaymentActivity;
import cn.elsavia.meetingplus.features.ticket.train.my.MyTrainTicketDetailActivity;
import cn.elsavia.meetingplus.features.ticket.train.my.MyTrainTicketListActivity;
import cn.elsavia.meetingplus.features.ticket.train.my.TrainTicketEndorseActivity;
import cn.elsavia.meetingplus.features.ticket.train.my.TrainTicketRefundActivity;
import cn.elsavia.meetingplus.features.ticket.train.search.TrainTicketSearchPagerActivity;
import cn.elsavia.meetingplus.features.ticket.train.station.TrainStationListActivity;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.Server;

import static cn.elsavia.meetingplus.train.TrainTestSupport.find;
import static cn.elsavia.meetingplus.train.TrainTestSupport.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J19, J20, J22, J23: train tickets, from each job's first screen with demo01 signed in (test01 for a settlement client's change), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "zh-rCN")
public class TrainTicketTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        // Runs before every test, so each one starts signed in with the reference data loaded; the
        // settlement-client test signs in again on top of it.
        TrainTestSupport.signInWithReferenceData();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity takes the intent off the shadow's queue, so a second call on the
        // same activity returns the following start, or null.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The target is built from the intent as it was started, so it gets the same extras the
        // app put in.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Picks the station in the station picker (by its search) and hands it back to the search form. */
    private static void pickStation(TrainTicketSearchPagerActivity pager, int field, String name) throws Exception {
        TestSupport.click(pager.findViewById(field));
        Intent intent = shadowOf(pager).getNextStartedActivity();
        TrainStationListActivity picker = Robolectric.buildActivity(TrainStationListActivity.class, intent).setup().get();
        ((SearchView) picker.findViewById(R.id.sv_common_title_bar_mid)).setQuery(name, false);
        ListView results = (ListView) picker.findViewById(R.id.lv_common_search_content);
        // The search runs asynchronously, so the first result is clicked only once one exists.
        TestSupport.waitFor(() -> results.getAdapter().getCount() > 0);
        results.performItemClick(null, 0, 0);
        assertTrue(picker.isFinishing());
        // The picker's answer is handed back with the intent that started it, so the search form
        // takes it as the reply to its own request.
        shadowOf(pager).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static TrainTicketInquireListActivity search(TrainTicketSearchPagerActivity pager) throws Exception {
        TestSupport.click(pager.findViewById(R.id.btn_train_ticket_search_search));
        TrainTicketInquireListActivity list = next(pager, TrainTicketInquireListActivity.class);
        // The list stops refreshing once its load has come back, whether or not it found trains.
        TestSupport.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeLayout)).isRefreshing());
        return list;
    }

    @SuppressWarnings("unchecked")
    private static List<TrainTicketInquireVO> rows(RecyclerView list) {
        // The adapter's backing data, read afresh on each call, so a wait on it also sees later
        // reloads.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<TrainTicketInquireVO, ?>) list.getAdapter()).getData();
    }

    /** Books the seat class in the cabin list's row (rows follow the one header row). */
    private static void book(TrainTicketCabinListActivity cabins, String seatType) throws Exception {
        RecyclerView list = laidOut(cabins, R.id.recyclerView);
        List<TrainTicketInquireVO.Seat> seats = cabins.trainTicketInquireVO.getSeats();
        for (int i = 0; i < seats.size(); i++) {
            if (seats.get(i).getType().equals(seatType)) {
                // Adapter position i + 1 skips the header; for example, the seat at index 2 sits
                // at position 3.
                TestSupport.click(list.findViewHolderForAdapterPosition(i + 1).itemView.findViewById(R.id.tv_item_train_ticket_cabin_booking));
                return;
            }
        }
        // Reached only when no seat has that type code.
        throw new AssertionError("no seat " + seatType);
    }

    private static void confirmSweetDialog() {
        // Presses confirm on the latest dialog, which must be the SweetAlert dialog just opened.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }

    /** Ticks the first ticket in the DialogPlus ticket picker that opens the refund and endorse screens, and confirms it. */
    private static void pickFirstTicket(Activity activity) throws Exception {
        ListView tickets = find(activity, ListView.class);
        // The ticket list carries a header, so position 1 is the first ticket and position 0 would
        // be the header.
        assertTrue(tickets.getAdapter() instanceof HeaderViewListAdapter);
        tickets.performItemClick(null, 1, 0);
        // The footer belongs to a dialog in the activity's window, so it is found from the decor
        // view.
        TestSupport.click(activity.getWindow().getDecorView().findViewById(R.id.tv_dialog_plus_footer_confirm));
    }

    @Test
    public void j19SearchToTheSeatClassesOfATrainAndADateWithNoTrains() throws Exception {
        TrainTicketSearchPagerActivity pager = Robolectric.buildActivity(TrainTicketSearchPagerActivity.class,
                TrainTicketSearchPagerActivity.intent()).setup().get();
        pickStation(pager, R.id.tv_train_ticket_search_from_city, "北京南");
        pickStation(pager, R.id.tv_train_ticket_search_to_city, "上海虹桥");
        assertEquals("北京南", ((TextView) pager.findViewById(R.id.tv_train_ticket_search_from_city)).getText().toString());

        TrainTicketInquireListActivity list = search(pager);
        RecyclerView trains = laidOut(list, R.id.recyclerView);
        // The search between these two stations lists two trains, with G1 first.
        assertEquals(2, rows(trains).size());
        assertEquals("G1", rows(trains).get(0).getTrainCode());
        assertEquals("G3", rows(trains).get(1).getTrainCode());
        assertTrue(((TextView) trains.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_item_train_ticket_inquire_cabin))
                .getText().toString().contains("二等座：400"));

        TestSupport.click(trains.findViewHolderForAdapterPosition(1).itemView);
        // Clicking position 1 opens the seat classes of G3.
        TrainTicketCabinListActivity cabins = next(list, TrainTicketCabinListActivity.class);
        RecyclerView seats = laidOut(cabins, R.id.recyclerView);
        // One header row plus three seat classes; position 3 holds the last seat class, second
        // class.
        assertEquals(1 + 3, seats.getAdapter().getItemCount());
        TextView second = (TextView) seats.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.tv_item_train_ticket_cabin_seat_type);
        assertEquals("二等座", second.getText().toString());
        assertEquals("G3", cabins.trainTicketInquireVO.getTrainCode());

        // the day before (today, at midnight), then today picked again in the date picker: not refused as earlier than today
        View dayBefore = list.findViewById(R.id.ll_ticket_inquire_list_top_left);
        assertTrue(dayBefore.isShown());
        TestSupport.click(dayBefore);
        // Going one day back reloads the list, and the wait lets that load finish before the date
        // picker opens.
        TestSupport.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeLayout)).isRefreshing());
        TestSupport.click(list.findViewById(R.id.ll_ticket_inquire_list_top_mid));
        DatePickerDialog todayPicker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar now = Calendar.getInstance();
        // The picker opens on today's date, so confirming it picks today again.
        assertEquals(now.get(Calendar.DAY_OF_MONTH), todayPicker.getDatePicker().getDayOfMonth());
        todayPicker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs whatever the confirm posted, so any refusal toast is already
        // shown when it is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast(list.getString(R.string.不能早于今天)));
        TestSupport.waitFor(() -> !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeLayout)).isRefreshing());

        // another date picked in the list: beyond the 30 days on sale there are no trains
        TestSupport.click(list.findViewById(R.id.ll_ticket_inquire_list_top_mid));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_MONTH, 40);
        // 40 days after today lies beyond the 30 days on sale.
        picker.updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // rows() reads the adapter afresh, so this waits for the reload that empties the list.
        TestSupport.waitFor(() -> rows(trains).isEmpty());
    }

    @Test
    public void j20BookAnOrderThatReachesPaymentAndPingppAnswersUnpaid() throws Exception {
        TrainTicketInquireVO g1 = TrainTestSupport.train("北京南", "上海虹桥", "G1");
        // The seat at index 2 is the class whose count is checked after booking.
        TrainTicketInquireVO.Seat secondClass = g1.getSeats().get(2);
        TrainTicketChoosePassengerActivity booking = Robolectric.buildActivity(TrainTicketChoosePassengerActivity.class,
                TrainTicketChoosePassengerActivity.intent(TrainTestSupport.searchInfo("北京南", "上海虹桥"), g1, secondClass, null)).setup().get();

        // the passenger from the frequent travellers, in certificate pick mode
        TestSupport.click(booking.findViewById(R.id.iv_train_ticket_choose_passenger_add_passenger));
        Intent pick = shadowOf(booking).getNextStartedActivity();
        PassengerListActivity passengers = Robolectric.buildActivity(PassengerListActivity.class, pick).setup().get();
        // The wait lets the picker's list load before its rows are read.
        TestSupport.waitFor(() -> ((RecyclerView) passengers.findViewById(R.id.recyclerView)).getAdapter().getItemCount() > 0);
        RecyclerView rows = laidOut(passengers, R.id.recyclerView);
        int liLei = 0;
        // The traveller's row is found by name in the adapter data; if the name is absent, the
        // index runs past the end and get throws.
        while (!"李雷".equals(((com.chad.library.adapter.base.BaseQuickAdapter<cn.elsavia.meetingplus.vo.Passenger, ?>) rows.getAdapter()).getData().get(liLei).getName())) {
            liLei++;
        }
        rows.findViewHolderForAdapterPosition(liLei).itemView.findViewById(R.id.ckb_item_passenger_edit_choose).performClick();
        TestSupport.click(passengers.findViewById(R.id.btn_common_title_bar_right));
        // The pick is delivered with the intent that opened the picker, as the answer to that
        // request.
        shadowOf(booking).receiveResult(pick, shadowOf(passengers).getResultCode(), shadowOf(passengers).getResultIntent());

        ((EditText) booking.findViewById(R.id.et_train_ticket_choose_passenger_contact_name)).setText("张伟");
        ((EditText) booking.findViewById(R.id.et_train_ticket_choose_passenger_contact_phone_no)).setText("13800000001");
        // Booking goes on only when the agreement box is ticked.
        booking.findViewById(R.id.ckb_train_ticket_choose_passenger_agree).performClick();
        TestSupport.click(booking.findViewById(R.id.tv_train_ticket_choose_passenger_bottom_next));
        // peek leaves the intent on the queue so next() can still take it; the wait covers the
        // order request that runs before payment opens.
        TestSupport.waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        TrainTicketPaymentActivity payment = next(booking, TrainTicketPaymentActivity.class);

        // The first order in the list is read as the one just booked.
        List<JsonObject> orders = Server.start().train.ordersOf(1, 101);
        JsonObject stored = orders.get(0);
        assertEquals("G1", stored.get("trainCode").getAsString());
        assertEquals("李雷", stored.get("names").getAsString());
        assertEquals(0, stored.get("paymentStatus").getAsInt());
        // The stored total is the seat price plus the train's service fee, compared within 0.001
        // because both are doubles.
        assertEquals(secondClass.getPrice() + g1.getServiceFee(), stored.get("totalAmount").getAsDouble(), 0.001);
        // The seat count is fetched again after the booking and reads 399 for that class.
        assertEquals(399, TrainTestSupport.train("北京南", "上海虹桥", "G1").getSeats().get(2).getNum());

        // pay online: the stand-in makes a Ping++ charge, and Ping++ answers unpaid
        TestSupport.click(payment.findViewById(R.id.btn_train_ticket_payment_pay));
        ListView channels = find(payment, ListView.class);
        // The row view is built with getView so the click listener gets a real view for channel 0.
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        // The order stays unpaid, so the screen ends on a dialog whose confirm text offers to pay
        // again.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && payment.getString(R.string.pay_action_repeat).equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getConfirmText()));
        List<Map<String, Object>> charges = Server.start().orderPay.chargesOf(stored.get("orderNo").getAsString());
        assertEquals(1, charges.size());
        // The charge amount is the total in the smallest currency unit, rounded; for example, a
        // total of 553.5 gives 55350.
        assertEquals(Math.round(stored.get("totalAmount").getAsDouble() * 100), ((Number) charges.get(0).get("amount")).longValue());
        assertEquals(false, charges.get(0).get("paid"));
        // The order itself stays at payment status 0.
        assertEquals(0, TrainTestSupport.stored(stored.get("orderId").getAsString()).get("paymentStatus").getAsInt());
    }

    @Test
    public void j21ThePaidOrderInItsTabAndItsDetail() throws Exception {
        TrainTicketOrder order = TrainTestSupport.paidOrder(TrainTestSupport.train("北京南", "上海虹桥", "G3"), "rz2", "韩梅梅", "110101199107020022");
        MyTrainTicketListActivity orders = Robolectric.buildActivity(MyTrainTicketListActivity.class, MyTrainTicketListActivity.intent()).setup().get();
        ((android.support.v4.view.ViewPager) orders.findViewById(R.id.vp_my_flight_ticket_list)).setCurrentItem(2);
        android.support.v4.app.Fragment paidTab = null;
        for (android.support.v4.app.Fragment fragment : orders.getSupportFragmentManager().getFragments()) {
            // The paid tab is the fragment whose page type argument is 3; if several match, the
            // last one is kept.
            if (fragment.getArguments().getInt("ARG_PAGE_TYPE") == 3) {
                paidTab = fragment;
            }
        }
        ListView list = (ListView) paidTab.getView().findViewById(R.id.lv_my_flight_ticket_list);
        int row = -1;
        // the pull-to-refresh headers' animation posts itself until its time is up: run the looper
        // task by task with its clock moving on, through the loads of the shown tabs and their headers'
        // way back, until it has stayed idle a while (idle() would spin on a header still moving)
        org.robolectric.shadows.ShadowLooper looper = shadowOf(android.os.Looper.getMainLooper());
        // Each step moves the clock on by 5 ms. The 40000-step cap therefore allows 200 s of clock
        // time, and 1000 settled steps mean 5 s of idle time with the order found.
        for (int step = 0, settled = 0; step < 40000 && settled < 1000; step++) {
            org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofMillis(5));
            if (looper.isIdle()) {
                // When nothing is queued, the thread sleeps a millisecond so that replies from
                // other threads can post to the looper.
                Thread.sleep(1);
            } else {
                looper.runOneTask();
            }
            for (int i = 0; row < 0 && i < list.getAdapter().getCount(); i++) {
                Object item = list.getAdapter().getItem(i);
                if (item instanceof TrainTicketOrder && order.getOrderId().equals(((TrainTicketOrder) item).getOrderId())) {
                    row = i;
                }
            }
            // settled counts consecutive idle steps after the order is listed, and it drops back
            // to 0 whenever a task is queued.
            settled = row >= 0 && looper.isIdle() ? settled + 1 : 0;
        }
        assertTrue("the paid order is not in the paid tab", row >= 0);
        // The row index comes from the adapter the ListView returns, which counts any header
        // views, so it matches the positions performItemClick uses.
        list.performItemClick(null, row, 0);
        TestSupport.waitFor(() -> shadowOf(orders).peekNextStartedActivity() != null);
        Intent opened = shadowOf(orders).getNextStartedActivity();
        assertEquals(MyTrainTicketDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(order.getOrderId(), ((TrainTicketOrder) opened.getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER")).getOrderId());
        // Building the detail screen checks that it sets up from the order passed in the intent.
        Robolectric.buildActivity(MyTrainTicketDetailActivity.class, opened).setup();
    }

    @Test
    public void j22RefundATicket() throws Exception {
        TrainTicketOrder order = TrainTestSupport.paidOrder(TrainTestSupport.train("北京南", "上海虹桥", "G3"), "rz2", "李雷", "110101199007010011");
        // The seats left in G3's second class before the refund, for comparison afterwards.
        int left = TrainTestSupport.train("北京南", "上海虹桥", "G3").getSeats().get(2).getNum();
        MyTrainTicketDetailActivity detail = Robolectric.buildActivity(MyTrainTicketDetailActivity.class,
                MyTrainTicketDetailActivity.intent(1, order)).setup().get();

        TestSupport.click(detail.findViewById(R.id.tv_train_ticket_detail_refund));
        // Confirms the dialog that the refund button opened, which starts the refund screen.
        TestSupport.click(detail.getWindow().getDecorView().findViewById(R.id.tv_dialog_plus_footer_confirm));
        TrainTicketRefundActivity refund = next(detail, TrainTicketRefundActivity.class);
        pickFirstTicket(refund);
        TestSupport.click(refund.findViewById(R.id.tv_train_ticket_refund_commit));
        confirmSweetDialog();
        TestSupport.waitFor(refund::isFinishing);

        JsonObject stored = TrainTestSupport.stored(order.getOrderId());
        JsonObject ticket = stored.getAsJsonArray("orderTrainDetails").get(0).getAsJsonObject();
        // Status 5 with text 退票成功 marks the refunded ticket, and the order can no longer be
        // refunded.
        assertEquals(5, ticket.get("status").getAsInt());
        assertEquals("退票成功", ticket.get("statusText").getAsString());
        assertEquals(0, stored.get("canRefund").getAsInt());
        // The refunded seat goes back on sale, so the count is one more than before.
        assertEquals(left + 1, TrainTestSupport.train("北京南", "上海虹桥", "G3").getSeats().get(2).getNum());
    }

    /** From the paid order's detail: its first ticket changed to tomorrow's G3 in the same seat class, submitted. */
    private static TrainTicketEndorseActivity endorseToG3(TrainTicketOrder order) throws Exception {
        return endorseToG3(order, false);
    }

    /** As above (to G3 in second class); with ticketAfterTrain the opening ticket picker is confirmed empty and the ticket is ticked once G3 is chosen. */
    private static TrainTicketEndorseActivity endorseToG3(TrainTicketOrder order, boolean ticketAfterTrain) throws Exception {
        MyTrainTicketDetailActivity detail = Robolectric.buildActivity(MyTrainTicketDetailActivity.class,
                MyTrainTicketDetailActivity.intent(1, order)).setup().get();
        TestSupport.click(detail.findViewById(R.id.tv_train_ticket_detail_endorse));
        TestSupport.click(detail.getWindow().getDecorView().findViewById(R.id.tv_dialog_plus_footer_confirm));
        Intent endorseIntent = shadowOf(detail).getNextStartedActivity();
        // The controller is kept so that the cabin screen's answer can be delivered with
        // newIntent, as to an activity already running.
        ActivityController<TrainTicketEndorseActivity> endorseController = Robolectric.buildActivity(TrainTicketEndorseActivity.class, endorseIntent).setup();
        TrainTicketEndorseActivity endorse = endorseController.get();
        if (ticketAfterTrain) {
            // Confirming with nothing ticked closes the opening ticket picker empty; the ticket is
            // ticked later.
            TestSupport.click(endorse.getWindow().getDecorView().findViewById(R.id.tv_dialog_plus_footer_confirm));
        } else {
            pickFirstTicket(endorse);
        }

        // the new train: the search form keeps the order's stations
        TestSupport.click(endorse.findViewById(R.id.tv_ticket_endorse_new_trip_label));
        TrainTicketSearchPagerActivity pager = next(endorse, TrainTicketSearchPagerActivity.class);
        assertEquals("北京南", ((TextView) pager.findViewById(R.id.tv_train_ticket_search_from_city)).getText().toString());
        // The arrival station is locked to the order's station.
        assertFalse(pager.findViewById(R.id.tv_train_ticket_search_to_city).isEnabled());
        TrainTicketInquireListActivity list = search(pager);
        RecyclerView trains = laidOut(list, R.id.recyclerView);
        // Position 1 is G3, the second train listed.
        assertEquals("G3", rows(trains).get(1).getTrainCode());
        TestSupport.click(trains.findViewHolderForAdapterPosition(1).itemView);
        TrainTicketCabinListActivity cabins = next(list, TrainTicketCabinListActivity.class);
        book(cabins, "rz2");
        // The cabin screen answers by starting the change screen again rather than by setting a
        // result.
        Intent back = shadowOf(cabins).getNextStartedActivity();
        assertEquals(TrainTicketEndorseActivity.class.getName(), back.getComponent().getClassName());
        endorseController.newIntent(back);
        if (ticketAfterTrain) {
            // Reopens the ticket picker, now with the new train already set.
            TestSupport.click(endorse.findViewById(R.id.tv_ticket_endorse_pre_trip_label));
            pickFirstTicket(endorse);
        }

        TestSupport.click(endorse.findViewById(R.id.tv_train_ticket_endorse_commit));
        confirmSweetDialog();
        return endorse;
    }

    @Test
    public void j23EndorseToAnotherTrain() throws Exception {
        TrainTicketOrder order = TrainTestSupport.paidOrder(TrainTestSupport.train("北京南", "上海虹桥", "G1"), "rz2", "赵敏", "E87654321");
        TrainTicketEndorseActivity endorse = endorseToG3(order);
        // The payment channel list is the ListView without a header adapter, which tells it apart
        // from the ticket picker that is also found by type.
        TestSupport.waitFor(() -> find(endorse, ListView.class) != null && !(find(endorse, ListView.class).getAdapter() instanceof HeaderViewListAdapter));
        ListView channels = find(endorse, ListView.class);
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && endorse.getString(R.string.pay_action_repeat).equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getConfirmText()));

        JsonObject original = TrainTestSupport.stored(order.getOrderId());
        // The original ticket's status reads 2 once the change is submitted.
        assertEquals(2, original.getAsJsonArray("orderTrainDetails").get(0).getAsJsonObject().get("status").getAsInt());
        JsonObject change = Server.start().train.ordersOf(1, 101).get(0);
        // The change is stored as a new order that points back to the old one.
        assertEquals(order.getOrderId(), change.get("oldOrderId").getAsString());
        assertEquals("G3", change.get("trainCode").getAsString());
        assertEquals("赵敏", change.get("names").getAsString());
        assertEquals(false, Server.start().orderPay.chargesOf(change.get("orderNo").getAsString()).get(0).get("paid"));
        // The old order's detail lists exactly the one change.
        assertEquals(1, TrainTestSupport.detail(order.getOrderId()).getChangeList().size());
    }

    @Test
    public void j23TicketPickedAfterTheNewTrainIsInTheChangeAndItsAmount() throws Exception {
        // first class on G1, so the second-class seats the other cases count are left as they are
        TrainTicketOrder order = TrainTestSupport.paidOrder(TrainTestSupport.train("北京南", "上海虹桥", "G1"), "rz1", "赵敏", "E87654321");
        TrainTicketInquireVO g3 = TrainTestSupport.train("北京南", "上海虹桥", "G3");
        // Index 2 of G3 is the rz2 class that endorseToG3 books, so its price is the one the
        // change total must use.
        assertEquals("rz2", g3.getSeats().get(2).getType());
        int before = Server.start().train.ordersOf(1, 101).size();
        endorseToG3(order, true);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the stand-in answered the change

        assertEquals("the change is not stored", before + 1, Server.start().train.ordersOf(1, 101).size());
        JsonObject change = Server.start().train.ordersOf(1, 101).get(0);
        assertEquals(order.getOrderId(), change.get("oldOrderId").getAsString());
        assertEquals("G3", change.get("trainCode").getAsString());
        assertEquals("赵敏", change.get("names").getAsString());
        // The change total is that seat's price plus G3's service fee, within 0.001.
        assertEquals(g3.getSeats().get(2).getPrice() + g3.getServiceFee(), change.get("totalAmount").getAsDouble(), 0.001);
    }

    @Test
    public void j23SettlementClientsChangeIsChangedAndIssued() throws Exception {
        // Signs in a second time, over the @Before sign-in, as the settlement client.
        TestSupport.signIn("examplecorp", "test01", "test123");
        TrainTicketOrder order = TrainTestSupport.paidOrder(TrainTestSupport.train("北京南", "上海虹桥", "G1"), "rz2", "王芳", "110101198802020022");
        TrainTicketEndorseActivity endorse = endorseToG3(order);
        // For this client the change screen finishes by itself, with no payment step.
        TestSupport.waitFor(endorse::isFinishing);

        JsonObject original = TrainTestSupport.stored(order.getOrderId());
        assertEquals("已改签", original.getAsJsonArray("orderTrainDetails").get(0).getAsJsonObject().get("statusText").getAsString());
        // This account's orders are read with 2 and 201 rather than 1 and 101.
        JsonObject change = Server.start().train.ordersOf(2, 201).get(0);
        assertEquals(order.getOrderId(), change.get("oldOrderId").getAsString());
        assertEquals("已出票", change.get("ticketStatusText").getAsString());
        assertEquals("改签成功", change.getAsJsonArray("orderTrainDetails").get(0).getAsJsonObject().get("statusText").getAsString());
    }

    /** A hard sleeper's berth codes name their own berth, as the soft sleeper's do. */
    @Test
    public void hardSleeperBerthCodesNameTheirBerth() {
        // The codes ywz and ywx map to the middle and lower berth names.
        assertEquals(R.string.ticket_train_class_hard_sleeper_mid, TrainTicketHelper.getSeatTypeNameByType("ywz"));
        assertEquals(R.string.ticket_train_class_hard_sleeper_down, TrainTicketHelper.getSeatTypeNameByType("ywx"));
    }
}
