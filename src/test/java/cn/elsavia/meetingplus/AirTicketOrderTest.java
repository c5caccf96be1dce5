/*
 * Robolectric tests drive the air-ticket screens against a test server reached through
 * Server.start(), and check both what the screens show and what the server stored. Each test
 * starts signed in, with option and airport data cached by the @Before step. The booking test
 * walks the search, flight list, cabin list, passenger and payment screens through
 * AirTicketSearchTest helpers. The other tests get a paid order straight from the HTTP API via
 * paidOrder, then open its detail and go into endorse or refund. Dialogs are found through the
 * window's view tree or Robolectric's latest dialog and popup shadows, and results between
 * activities are delivered by hand with receiveResult or newIntent.
 */
package cn.elsavia.meetingplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pingplusplus.ui.PingppUI;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Type;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketCabinListActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketChoosePassengerActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketInquireListActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketPaymentActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.AirTicketEndorseActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.AirTicketRefundActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.MyAirTicketListFragment;
import cn.elsavia.meetingplus.features.ticket.air.my.MyAirTicketPagerActivity;
import cn.elsavia.meetingplus.features.ticket.air.search.AirTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import lib.utils.lang.DateUtil;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J14 (book and pay), J15 (my air orders), J16 (endorse) and J17 (refund), with demo01 signed in,
 * against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AirTicketOrderTest {

    /**
     * Runs before every test. The wait ends only when both cached lists are non-null, so no test
     * starts before that reference data is present.
     */
    @Before
    public void signInWithReferenceData() throws Exception {
        TestSupport.signIn();
        NormalDataHelper.loadIfOutdated(this);
        TestSupport.waitFor(() -> CacheHelper.getOptionMap() != null && CacheHelper.getAirportList() != null);
    }

    @Test
    public void j14BookAFoundCabinAndPay() throws Exception {
        // a found cabin, booked from the cabin list
        AirTicketSearchPagerActivity pager = AirTicketSearchTest.searchPager();
        // Sets origin and destination on the single-trip page, then picks seat-class option 1
        // before searching.
        View single = AirTicketSearchTest.route(pager, "SHA", "PEK");
        AirTicketSearchTest.seatClass(single, 1);
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));
        AirTicketInquireListActivity list = AirTicketSearchTest.start(pager, AirTicketInquireListActivity.class);
        AirTicketSearchTest.loaded(list);
        // Row 0 is the first flight found; clicking it starts the cabin list for that flight.
        AirTicketSearchTest.clickRow(AirTicketSearchTest.recycler(list), 0);
        AirTicketCabinListActivity cabins = AirTicketSearchTest.start(list, AirTicketCabinListActivity.class);
        TestSupport.click(AirTicketSearchTest.holder(AirTicketSearchTest.recycler(cabins), 1).findViewById(R.id.tv_item_air_ticket_cabin_info_booking));
        // The passenger screen is built only after this wait sees a queued Intent; start then
        // creates the activity from that Intent.
        TestSupport.waitFor(() -> shadowOf(cabins).peekNextStartedActivity() != null);
        AirTicketChoosePassengerActivity booking = AirTicketSearchTest.start(cabins, AirTicketChoosePassengerActivity.class);

        // no passenger yet: the app's own check refuses
        ((EditText) AirTicketSearchTest.shown(booking, R.id.et_flight_ticket_choose_passenger_contact_name)).setText("张伟");
        ((EditText) AirTicketSearchTest.shown(booking, R.id.et_flight_ticket_choose_passenger_contact_phone_no)).setText("13800000001");
        // The contact and the agreement are filled first, so the refusal below can come only from
        // the empty passenger list.
        AirTicketSearchTest.shown(booking, R.id.ckb_flight_ticket_choose_passenger_agree).performClick();
        TextView next = (TextView) AirTicketSearchTest.shown(booking, R.id.tv_flight_ticket_choose_passenger_bottom_next);
        assertEquals(booking.getString(R.string.ticket_action_next), next.getText().toString());
        TestSupport.click(next);
        assertEquals(booking.getString(R.string.flight_ticket_choose_passenger_no_passenger_tips), ShadowToast.getTextOfLatestToast());
        // peek leaves the queue as it is; null shows that the refused tap started nothing.
        assertNull(shadowOf(booking).peekNextStartedActivity());

        // two frequent travellers picked, then the order goes in (demo01's client pays online)
        TestSupport.click(AirTicketSearchTest.shown(booking, R.id.iv_flight_ticket_choose_passenger_add_passenger));
        // getNext removes the Intent from the queue, and that same Intent is passed back later as
        // the request in receiveResult.
        Intent pick = shadowOf(booking).getNextStartedActivity();
        PassengerListActivity passengers = Robolectric.buildActivity(PassengerListActivity.class, pick).setup().get();
        RecyclerView rows = (RecyclerView) passengers.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> rows.getAdapter().getItemCount() > 0);
        // Two rows are ticked here, which is why two orderDetails are expected on the stored
        // order.
        AirTicketSearchTest.holder(rows, 0).findViewById(R.id.ckb_item_passenger_edit_choose).performClick();
        AirTicketSearchTest.holder(rows, 1).findViewById(R.id.ckb_item_passenger_edit_choose).performClick();
        TestSupport.click(passengers.findViewById(R.id.btn_common_title_bar_right));
        // The picker's result code and Intent are handed to the booking screen by hand, as if
        // returned from startActivityForResult.
        shadowOf(booking).receiveResult(pick, shadowOf(passengers).getResultCode(), shadowOf(passengers).getResultIntent());
        TestSupport.click(AirTicketSearchTest.shown(booking, R.id.tv_flight_ticket_choose_passenger_bottom_next));
        TestSupport.waitFor(() -> shadowOf(booking).peekNextStartedActivity() != null);
        AirTicketPaymentActivity payment = AirTicketSearchTest.start(booking, AirTicketPaymentActivity.class);

        // The order is read from the server's own store rather than through the app, so the
        // asserts below check what the app actually sent.
        JsonObject stored = Server.start().airTicket.ordersOf(1, 101).get(0);
        String orderNo = stored.get("orderNo").getAsString();
        TestSupport.waitFor(() -> ((TextView) payment.findViewById(R.id.tv_flight_ticket_payment_order_num)).getText().toString().contains(orderNo));
        assertEquals(0, stored.get("paymentStatus").getAsInt());
        assertEquals(2, stored.getAsJsonArray("orderDetails").size());
        JsonObject segment = stored.getAsJsonArray("flightSegments").get(0).getAsJsonObject();
        assertTrue(segment.get("departAirportCode").getAsString().matches("SHA|PVG"));
        // The total is (segment price + 80) per passenger, times two passengers. For example, a
        // 1000 ticket gives (1000 + 80) × 2 = 2160.
        assertEquals((segment.get("ticketPrice").getAsDouble() + 80) * 2, stored.get("totalAmount").getAsDouble(), 0.001);

        // pay online: the stand-in makes a Ping++ charge and Ping++ answers unpaid
        choosePaymentChannel(payment);
        // The unpaid answer shows as the SweetAlert confirm text changing to the repeat-pay label.
        // latestSweetConfirmText gives null for other dialogs, so the wait keeps going while they
        // are on top.
        TestSupport.waitFor(() -> payment.getString(R.string.pay_action_repeat).equals(latestSweetConfirmText()));
        List<Map<String, Object>> charges = Server.start().orderPay.chargesOf(orderNo);
        assertEquals(false, charges.get(0).get("paid"));
        // An unpaid charge leaves the order's paymentStatus at 0 on the server.
        assertEquals(0, Server.start().airTicket.order(stored.get("orderId").getAsString()).get("paymentStatus").getAsInt());

        // paying again with Ping++ set (by this test) to answer paid reaches the paid path
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        PingppUI.answerNextPayWith("success");
        pickFirstChannel(payment);
        TestSupport.waitFor(() -> payment.getString(R.string.ticket_action_view_order).equals(latestSweetConfirmText()));
        charges = Server.start().orderPay.chargesOf(orderNo);
        // The last charge in the list is the one from the second attempt. It is marked succeeded
        // on the server before the view-order confirm is pressed.
        Server.start().orderPay.chargeSucceeded((String) charges.get(charges.size() - 1).get("id"));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestSupport.waitFor(() -> shadowOf(payment).peekNextStartedActivity() != null);
        // The order passed on in the Intent extra must carry the server's state: paid (1) and
        // refundable (1).
        AirTicketOrderV2 paid = (AirTicketOrderV2) shadowOf(payment).getNextStartedActivity().getSerializableExtra("EXTRA_AIR_TICKET_ORDER");
        assertEquals(1, paid.getPaymentStatus());
        assertEquals(1, paid.getCanRefund());
    }

    @Test
    public void j15MyOrdersListAStoredOrderAndOpenIt() throws Exception {
        // The order is placed and paid over HTTP, skipping the booking screens.
        AirTicketOrderV2 order = paidOrder("李雷");
        MyAirTicketPagerActivity pager = Robolectric.buildActivity(MyAirTicketPagerActivity.class).setup().get();
        // ultra-ptr's autoRefresh scrolls its header on animation time, which never ends under
        // Robolectric's paused clock: with no refresh line the scroll is never started, and the
        // test asks for the paid tab's first page once through the tab's own refresh handler
        noRefreshLine(pager);
        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.vp_my_flight_ticket_list)).setCurrentItem(2, false); // 已支付
        TestSupport.waitFor(() -> true);
        // Called again after switching to index 2, because only fragments with a view are
        // searched. The first call's return value is ignored.
        MyAirTicketListFragment paidTab = noRefreshLine(pager);
        PtrFrameLayout refresh = (PtrFrameLayout) paidTab.getView().findViewById(R.id.refresh_view);
        // mPtrHandler is private in PtrFrameLayout, hence the reflection. Calling onRefreshBegin
        // directly stands in for the pull gesture.
        java.lang.reflect.Field handler = PtrFrameLayout.class.getDeclaredField("mPtrHandler");
        handler.setAccessible(true);
        ((PtrHandler) handler.get(refresh)).onRefreshBegin(refresh);
        ListView orders = (ListView) paidTab.getView().findViewById(R.id.lv_my_flight_ticket_list);
        // position returns -1 until the order is in the adapter, so this waits for the page to
        // load.
        TestSupport.waitFor(() -> position(orders, order.getOrderId()) >= 0);
        int row = position(orders, order.getOrderId());
        // performItemClick needs a row view, so one is built from the adapter with no recycled
        // view.
        orders.performItemClick(orders.getAdapter().getView(row, null, orders), row, 0);

        // The order detail is the payment activity again, this time started from the pager.
        AirTicketPaymentActivity detail = AirTicketSearchTest.start(pager, AirTicketPaymentActivity.class);
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_flight_ticket_payment_order_num)).getText().toString().contains(order.getOrderNo()));
        assertTrue(((TextView) detail.findViewById(R.id.tv_flight_ticket_payment_status_title)).getText().toString().contains("已支付"));
        assertEquals(detail.getString(R.string.ticket_endorse_title), ((TextView) AirTicketSearchTest.shown(detail, R.id.tv_air_ticket_detail_endorse)).getText().toString());
        assertEquals(detail.getString(R.string.ticket_refund_title), ((TextView) AirTicketSearchTest.shown(detail, R.id.tv_air_ticket_detail_refund)).getText().toString());
    }

    @Test
    public void j16EndorseAPaidOrderMakesAChangeOrder() throws Exception {
        AirTicketOrderV2 order = paidOrder("韩梅梅");
        List<FlightObjectEntity> flights = endorse(order);
        // "1" is the ticket status before endorsing; the wait ends once the server has moved it to
        // another value.
        TestSupport.waitFor(() -> !Server.start().airTicket.order(order.getOrderId()).get("ticketStatus").getAsString().equals("1"));

        JsonObject original = Server.start().airTicket.order(order.getOrderId());
        assertEquals("改签中", original.get("ticketStatusText").getAsString());
        JsonObject change = null;
        // The change order is the one whose oldOrderId points at the paid order. Orders without
        // that field compare against null and never match; if several match, the last one wins.
        for (JsonObject o : Server.start().airTicket.ordersOf(1, 101)) {
            if (order.getOrderId().equals(o.has("oldOrderId") ? o.get("oldOrderId").getAsString() : null)) {
                change = o;
            }
        }
        // The change must fly on the last flight of the endorse search, which endorse() picked.
        // flightNo is the airline code followed by the number, the same way paidOrder builds it.
        assertEquals(flights.get(flights.size() - 1).getAirlineCode() + flights.get(flights.size() - 1).getFlightNo(),
                change.getAsJsonArray("flightSegments").get(0).getAsJsonObject().get("flightNo").getAsString());
        assertEquals("韩梅梅", change.getAsJsonArray("orderDetails").get(0).getAsJsonObject().get("name").getAsString());
        // priceDifference = change price − original price. For example, 1200 − 1000 gives 200.
        assertEquals(change.get("ticketPrice").getAsDouble() - order.getTicketPrice(), change.get("priceDifference").getAsDouble(), 0.001);
        // The change order starts unpaid for this client.
        assertEquals(0, change.get("paymentStatus").getAsInt());
    }

    @Test
    public void j17RefundChangesTheStateAndASecondRefundIsRefused() throws Exception {
        AirTicketOrderV2 order = paidOrder("王芳");
        AirTicketPaymentActivity detail = openDetail(order);
        TestSupport.click(AirTicketSearchTest.shown(detail, R.id.tv_air_ticket_detail_refund));
        confirmRules();
        // confirmRules accepts the rules popup; only after that is the refund screen's Intent
        // queued on the detail.
        AirTicketRefundActivity refund = refund(shadowOf(detail).getNextStartedActivity());
        // The refund screen finishing is taken as the sign that the server accepted the refund.
        TestSupport.waitFor(refund::isFinishing);

        JsonObject stored = Server.start().airTicket.order(order.getOrderId());
        assertEquals("已退票", stored.get("ticketStatusText").getAsString());
        // Every entry of the first passenger's segmentStates must equal 4 after the refund.
        for (Map.Entry<String, JsonElement> seat : stored.getAsJsonArray("orderDetails").get(0).getAsJsonObject().getAsJsonObject("segmentStates").entrySet()) {
            assertEquals(4, seat.getValue().getAsInt());
        }
        assertEquals(0, stored.get("canRefund").getAsInt());

        // the same passenger again (from the order as it was): the stand-in refuses with its message
        AirTicketRefundActivity again = refund(AirTicketRefundActivity.intent(0, order));
        // The refusal shows only as a toast, and unlike a successful refund the screen stays open.
        TestSupport.waitFor(() -> "王芳的机票已退票或改签，不能退票".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!again.isFinishing());
    }

    @Test
    public void j16NewTripBeforeAnyTripIsChosenOnlyAsksForOne() throws Exception {
        AirTicketOrderV2 order = paidOrder("李娜");
        AirTicketPaymentActivity detail = openDetail(order);
        TestSupport.click(AirTicketSearchTest.shown(detail, R.id.tv_air_ticket_detail_endorse));
        confirmRules();
        // The endorse screen opens with its DialogPlus trip dialog already shown.
        AirTicketEndorseActivity endorse = Robolectric.buildActivity(AirTicketEndorseActivity.class, shadowOf(detail).getNextStartedActivity()).setup().get();

        // the trip dialog is closed by a tap beside it, no trip chosen
        View outside = endorse.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container);
        assertTrue(outside.isShown());
        // A down event at (1, 1) lands on the outer container. The asserts below expect the dialog
        // to be removed from the decor view.
        outside.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // The paused main looper is moved on one second, so any delayed work of the dismissal runs
        // before the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(endorse.getWindow().getDecorView().findViewById(com.orhanobut.dialogplus.R.id.dialogplus_outmost_container));

        // With no trip picked, tapping the new-trip label must show the select-trip toast and
        // start nothing.
        TestSupport.click(AirTicketSearchTest.shown(endorse, R.id.tv_ticket_endorse_new_trip_label));
        assertEquals(endorse.getString(R.string.ticket_endorse_select_trip), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(endorse).peekNextStartedActivity());
    }

    // ---------------------------------------------------------------- helpers

    /** Takes the refresh line off the order tabs' pull-to-refresh; the paid tab (ARG_PAGE_TYPE 3) if it is there. */
    private static MyAirTicketListFragment noRefreshLine(MyAirTicketPagerActivity pager) {
        // Fragments with no view yet are skipped, so a paid tab the pager has not created comes
        // back as null.
        MyAirTicketListFragment paidTab = null;
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MyAirTicketListFragment && fragment.getView() != null) {
                PtrFrameLayout refresh = (PtrFrameLayout) fragment.getView().findViewById(R.id.refresh_view);
                refresh.setRatioOfHeaderHeightToRefresh(0);
                // The paid tab has ARG_PAGE_TYPE 3, although the pager shows it at index 2.
                if (fragment.getArguments().getInt("ARG_PAGE_TYPE") == 3) {
                    paidTab = (MyAirTicketListFragment) fragment;
                }
            }
        }
        return paidTab;
    }

    /** Opens the refund screen, ticks the first passenger, takes the first reason and confirms the refund. */
    private static AirTicketRefundActivity refund(Intent intent) throws Exception {
        AirTicketRefundActivity refund = Robolectric.buildActivity(AirTicketRefundActivity.class, intent).setup().get();
        // the dialog's title row ticks no one; then the first passenger
        ListView passengers = listIn(refund);
        View header = passengers.getAdapter().getView(0, null, passengers);
        assertTrue(header.isShown());
        passengers.performItemClick(header, 0, 0);
        // Position 1 is clicked with a null view, so the list's item-click handling must not need
        // the row view.
        passengers.performItemClick(null, 1, 0);
        // The footer confirm closes the passenger dialog, and the positive button of the
        // AlertDialog that follows takes the reason.
        footerConfirm(refund).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Commit asks again in a SweetAlert, and pressing its confirm sends the refund.
        TestSupport.click(AirTicketSearchTest.shown(refund, R.id.tv_train_ticket_refund_commit));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return refund;
    }

    /** The order's detail screen (from my orders), loaded from the stand-in. */
    private static AirTicketPaymentActivity openDetail(AirTicketOrderV2 order) throws Exception {
        // The order number appearing in its field is taken as the end of loading.
        AirTicketPaymentActivity detail = Robolectric.buildActivity(AirTicketPaymentActivity.class,
                AirTicketPaymentActivity.intent(1, order, null)).setup().get();
        TestSupport.waitFor(() -> ((TextView) detail.findViewById(R.id.tv_flight_ticket_payment_order_num)).getText().toString().contains(order.getOrderNo()));
        return detail;
    }

    /** Accepts the change and refund rules shown before the endorse and refund screens. */
    private static void confirmRules() {
        // The rules come up in a PopupWindow, not a dialog, so they are found through the
        // application shadow's latest popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.tv_dialog_plus_footer_confirm).performClick();
    }

    private static void choosePaymentChannel(AirTicketPaymentActivity payment) throws Exception {
        // The pay button opens the channel list, and the first channel in it is used.
        TestSupport.click(AirTicketSearchTest.shown(payment, R.id.btn_flight_ticket_payment_pay));
        pickFirstChannel(payment);
    }

    private static void pickFirstChannel(Activity activity) throws Exception {
        ListView channels = listIn(activity);
        // Row 0 of the last ListView in the window, with its view built fresh from the adapter for
        // the click.
        channels.performItemClick(channels.getAdapter().getView(0, null, channels), 0, 0);
        TestSupport.waitFor(() -> true);
    }

    private static String latestSweetConfirmText() {
        // Returns null unless the latest dialog is a SweetAlertDialog, so waits that compare
        // against it simply keep waiting.
        return ShadowDialog.getLatestDialog() instanceof SweetAlertDialog ? ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getConfirmText() : null;
    }

    private static View footerConfirm(Activity activity) {
        // Searches the whole decor view, so it finds the DialogPlus footer wherever the dialog is
        // attached.
        return activity.getWindow().getDecorView().findViewById(R.id.tv_dialog_plus_footer_confirm);
    }

    /** The last ListView under the activity's window (DialogPlus puts its list there). */
    private static ListView listIn(Activity activity) {
        return lastList((ViewGroup) activity.getWindow().getDecorView(), null);
    }

    /**
     * Walks the children depth-first, in order. The exact-class test skips ListView subclasses,
     * and each later match overwrites found, so the last plain ListView in tree order wins; the
     * result is null if there is none.
     */
    private static ListView lastList(ViewGroup group, ListView found) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getClass() == ListView.class) {
                found = (ListView) child;
            } else if (child instanceof ViewGroup) {
                found = lastList((ViewGroup) child, found);
            }
        }
        return found;
    }

    private static int position(ListView list, String orderId) {
        // The adapter is read again on each pass because the list may be refilled. The result is
        // -1 when there is no adapter or no match.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i); // the load-more footer has no item
            if (item instanceof AirTicketOrderV2 && orderId.equals(((AirTicketOrderV2) item).getOrderId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends a form POST straight to the API. params must alternate name and value, since each step
     * reads params[i + 1].
     */
    private static <T> T post(String path, Type type, String... params) throws Exception {
        PostFormBuilder builder = OkHttpUtils.post().url(ConsNet.API(path));
        for (int i = 0; i < params.length; i += 2) {
            builder.addParams(params[i], params[i + 1]);
        }
        // execute() blocks for the response, and the body is parsed into ResultEntity with the
        // given generic type, so the data comes back typed.
        ResultEntity<T> result = new Gson().fromJson(builder.build().execute().body().string(), type);
        // Any result code other than 100 fails the test with the server's message.
        if (result.getResultCode() != 100) {
            throw new AssertionError(result.getResultMSG());
        }
        return result.getData();
    }

    /**
     * Endorses a paid order from its detail as a user does (trip, passenger, reason, then the same airline's
     * flights of the date) to the last flight found, and submits the change; the flights found.
     */
    private static List<FlightObjectEntity> endorse(AirTicketOrderV2 order) throws Exception {
        AirTicketPaymentActivity detail = openDetail(order);
        TestSupport.click(AirTicketSearchTest.shown(detail, R.id.tv_air_ticket_detail_endorse));
        confirmRules();
        // The controller is kept so the Intent coming back from the cabin list can be delivered to
        // this same activity through newIntent.
        ActivityController<AirTicketEndorseActivity> controller = Robolectric.buildActivity(AirTicketEndorseActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup();
        AirTicketEndorseActivity endorse = controller.get();

        // trip, then passenger, then reason: the reason's confirm opens the search in endorse mode
        ListView trips = listIn(endorse);
        // The trip at position 1 is picked. The one-second idle lets the next dialog replace this
        // one before listIn looks for a list again.
        trips.performItemClick(trips.getAdapter().getView(1, null, trips), 1, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ListView people = listIn(endorse);
        people.performItemClick(null, 1, 0);
        footerConfirm(endorse).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);
        AirTicketSearchPagerActivity pager = AirTicketSearchTest.start(endorse, AirTicketSearchPagerActivity.class);
        // Page 1's search is pressed with its fields left as they came.
        TestSupport.click(AirTicketSearchTest.page(pager, 1).findViewById(R.id.btn_search_ticket));

        // the stand-in finds the same airline's flights of the date
        AirTicketInquireListActivity list = AirTicketSearchTest.start(pager, AirTicketInquireListActivity.class);
        List<FlightObjectEntity> flights = AirTicketSearchTest.loaded(list);
        for (FlightObjectEntity flight : flights) {
            assertEquals(order.getFlightSegments().get(0).getAirlineCode(), flight.getAirlineCode());
        }
        // The last flight is chosen, and the endorse test then expects that flight on the change
        // order.
        AirTicketSearchTest.clickRow(AirTicketSearchTest.recycler(list), flights.size() - 1);
        AirTicketCabinListActivity cabins = AirTicketSearchTest.start(list, AirTicketCabinListActivity.class);
        TestSupport.click(AirTicketSearchTest.holder(AirTicketSearchTest.recycler(cabins), 1).findViewById(R.id.tv_item_air_ticket_cabin_info_booking));
        // Here, booking a cabin starts the endorse screen again rather than the passenger screen,
        // and that Intent is fed back with newIntent.
        Intent back = shadowOf(cabins).getNextStartedActivity();
        assertEquals(AirTicketEndorseActivity.class.getName(), back.getComponent().getClassName());
        controller.newIntent(back);

        // Commit, then the SweetAlert confirm, sends the change.
        TestSupport.click(AirTicketSearchTest.shown(endorse, R.id.tv_train_ticket_endorse_commit));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        return flights;
    }

    /**
     * A one-way order for one passenger on tomorrow's cheapest economy cabin from Shanghai to
     * Beijing, placed as the passenger screen places it and paid as the signed-in client pays: online
     * (settlement type 1, Ping++ reporting the charge paid, as only a test may) or by monthly
     * settlement (2, settled at once); the order as the stand-in answers it.
     */
    private static AirTicketOrderV2 paidOrder(String name) throws Exception {
        // Tomorrow's date, formatted with DF_YYYY_MM_DD, is the flight date.
        String date = DateUtil.DF_YYYY_MM_DD.format(DateUtil.addDays2Date(DateUtil.getCurrentDateInString(), 1));
        String client = String.valueOf(UserHelper.getClientId()), user = String.valueOf(UserHelper.getUserId());
        AirTicketInquireVO found = post("airTicket/V2/queryAirTicket", new TypeToken<ResultEntity<AirTicketInquireVO>>() {
        }.getType(), "clientId", client, "userId", user, "journeyType", "1", "flightList", date + "#SHA#PEK", "cabinType", "1", "isInternational", "0");
        FlightObjectEntity flight = found.getFromFlightSegment().getFlightObjectEntityList().get(0);
        FlightObjectEntity.CabinInfoEntity cabin = flight.getCabinInfoList().get(0);
        AirTicketOrderV2 order = AirTicketOrderV2.generateAirTicketOrder();
        order.setDirectType(1);
        order.setDomesticAbroad(1);
        order.setSourceFrom(cabin.getSourceFrom());
        // The payment type follows the signed-in client's settlement type, so this one helper
        // serves both kinds of client.
        int paymentType = UserHelper.getUserInfo().getClient().getSettlementType();
        order.setPaymentType(paymentType);
        order.setOrderType(1);
        order.setContact(name);
        order.setContactNo("13800000001");
        order.setAirlineCode(flight.getAirlineCode());
        AirTicketOrderV2.FlightSegment segment = new AirTicketOrderV2.FlightSegment();
        segment.setInOut(1);
        segment.setSequence(1);
        segment.setAirlineCode(flight.getAirlineCode());
        segment.setAirlineName(flight.getAirlineName());
        segment.setFlightNo(flight.getAirlineCode() + flight.getFlightNo());
        segment.setFromCity("上海");
        segment.setToCity("北京");
        segment.setOrigin("上海");
        segment.setDestination("北京");
        segment.setDepartTime(flight.getFromDate());
        segment.setDepartAirport(flight.getFromAirportName());
        segment.setDepartAirportCode(flight.getFromAirport());
        segment.setArriveTime(flight.getToDate());
        segment.setArriveAirport(flight.getToAirportName());
        segment.setArriveAirportCode(flight.getToAirport());
        segment.setClazz(cabin.getCabinCode());
        segment.setClazzLevel(cabin.getCabinRank());
        segment.setRefundEndorse(cabin.getEndorsement());
        segment.setTicketPrice(cabin.getFacePrice());
        segment.setCol2(cabin.getCol2());
        order.getFlightSegments().add(segment);
        // Taxes are the adult airport fee plus the adult fuel tax, and total = face price + taxes.
        // For example, 1000 + 50 + 30 gives 1080.
        double vat = flight.getAirportFee().getAdult() + flight.getFuelTax().getAdult();
        order.setTicketPrice(cabin.getFacePrice());
        order.setTotalVat(vat);
        order.setTotalAmount(cabin.getFacePrice() + vat);
        // The passenger detail is tied to the id the order got when it was generated.
        AirTicketOrderV2.OrderDetail detail = AirTicketOrderV2.OrderDetail.generateAirTicketOrderDetail(order.getOrderId());
        detail.setName(name);
        detail.setIdType("身份证");
        detail.setIdNumber("110101199001010011");
        order.getOrderDetails().add(detail);
        post("airTicket/V2/addTicketOrder", new TypeToken<ResultEntity<Void>>() {
        }.getType(), "clientId", client, "userId", user, "orderDetail", new Gson().toJson(order));
        Map<String, Object> charge = post("airTicket/V2/ticketOrderPay", new TypeToken<ResultEntity<Map<String, Object>>>() {
                }.getType(), "clientId", client, "userId", user, "orderNo", order.getOrderNo(), "paymentType", String.valueOf(paymentType), "channel", "alipay",
                "subject", "机票", "body", "机票", "amount", String.valueOf(Math.round(order.getTotalAmount() * 100)));
        // Only online payment (1) needs the charge marked succeeded on the server; for the other
        // type, the pay call alone is relied on.
        if (paymentType == 1) {
            Server.start().orderPay.chargeSucceeded((String) charge.get("id"));
        }
        // The order is read back from the API, so the returned object carries the server's state
        // rather than the one built here.
        return post("airTicket/V2/ticketOrder", new TypeToken<ResultEntity<AirTicketOrderV2>>() {
        }.getType(), "orderId", order.getOrderId());
    }

    /** J16 for a monthly-settlement client (examplecorp): the app neither pays the change nor offers anything for it. */
    @Test
    public void j16SettlementClientsChangeIsChangedAndIssued() throws Exception {
        // Replaces the @Before sign-in with another account, whose orders are then looked up under
        // ordersOf(2, 201).
        TestSupport.signIn("examplecorp", "test01", "test123");
        AirTicketOrderV2 order = paidOrder("王芳");
        endorse(order);
        TestSupport.waitFor(() -> !Server.start().airTicket.order(order.getOrderId()).get("ticketStatus").getAsString().equals("1"));

        // For this client the original order's status differs from the one expected in
        // j16EndorseAPaidOrderMakesAChangeOrder, and the change is issued without payment.
        assertEquals("已改签", Server.start().airTicket.order(order.getOrderId()).get("ticketStatusText").getAsString());
        // The first stored order of this client is taken as the change, and it must point back at
        // the paid order.
        JsonObject change = Server.start().airTicket.ordersOf(2, 201).get(0);
        assertEquals(order.getOrderId(), change.get("oldOrderId").getAsString());
        assertEquals("已出票", change.get("ticketStatusText").getAsString());
    }
}
