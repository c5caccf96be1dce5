/*
 * Drives the meeting editor, its hall section, the venue picker, the group air-ticket inquiry and
 * the My requests lists through their screens under Robolectric, then checks what the in-process
 * Server stored and what a reopened editor shows. Each test signs in and waits for the cached
 * normal data, which answerAirport later reads airports from. Screens started for a result are
 * built from the recorded intent by nextForResult, and their results go back through returnResult.
 * Stored requests are found by name, so each test uses its own request name. The last two tests
 * check that requests missing required fields are refused with a toast and never reach the server.
 */
package cn.elsavia.meetingplus.rfq;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.car.CarStaffTestSupport;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.HallServiceActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.features.ticket.air.airport.FlightAirportPagerActivity;
import cn.elsavia.meetingplus.features.ticket.airgroup.AirGroupTicketInquiryActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.pedant.SweetAlert.SweetAlertDialog;
import in.srain.cube.views.ptr.PtrFrameLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.Server;

import static cn.elsavia.meetingplus.rfq.RfqTestSupport.click;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.loaded;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.openListed;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.position;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.nextForResult;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.returnResult;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J27 a meeting request whose hall section gets its venues from the venue list in pick mode;
 * J18 a group air-ticket request; both listed by class and type in My requests and reopened there
 * (J35); requests without their required fields are refused by the app before anything is sent.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingRfqTest {

    /**
     * Runs before every test: it signs in and then loads the normal data, blocking until the cache
     * version equals CacheHelper.VERSION, so the airport list and other cached data are ready
     * before any screen reads them.
     */
    @Before
    public void signIn() throws Exception {
        // Sets up mounted external storage and the app's work directory before signing in, as
        // RfqTestSupport.signIn does.
        RfqTestSupport.signIn();
        NormalDataHelper.loadIfOutdated(new Object());
        // Polls rather than idling once, because the load finishes asynchronously and only the
        // version bump shows that it is done.
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
    }

    /**
     * Looks the id up in the activity's whole window, so the same lookup serves header fields and
     * any view in the layout.
     */
    private static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /**
     * The cast to TextView covers EditText fields too; an id that is absent from the view fails
     * with a NullPointerException and does not write anywhere.
     */
    private static void type(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }

    /**
     * Reads a field as a String so it can be compared with assertEquals; it works for both labels
     * and edit fields.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The stored request of demo01 with this name, or null. */
    private static JsonObject stored(String rfqName) {
        // Scans every request the server holds under of(1, 101) in order and returns the first
        // whose rfqName matches exactly.
        for (JsonObject rfq : Server.start().rfq.of(1, 101)) {
            // Each test uses a distinct name, so the first match is the request that test
            // submitted.
            if (rfqName.equals(rfq.get("rfqName").getAsString())) {
                return rfq;
            }
        }
        // Null means nothing with this name was stored; the refusal test asserts exactly this.
        return null;
    }

    /**
     * Covers the full path: editor, hall section, venue pick, per-day times, submit, success
     * dialog, My meetings, and reopening the request.
     */
    @Test
    public void meetingWithHallSectionSubmittedListedAndReopened() throws Exception {
        // the home tile's new meeting: name and a two-day date
        AddMeetingActivity editor = Robolectric.buildActivity(AddMeetingActivity.class, AddMeetingActivity.intent(null)).setup().get();
        // The dates are typed straight into the header fields, skipping any picker; the end date
        // one day later gives the hall section two day rows.
        type(editor, R.id.et_meeting_detail_header_meetingname, "秋季经销商大会");
        type(editor, R.id.et_meeting_detail_header_item_time_start, "2027-09-10");
        type(editor, R.id.et_meeting_detail_header_item_time_end, "2027-09-11");
        ((AdapterView<?>) editor.findViewById(R.id.gv_add_meeting_item_header_rfq_type)).performItemClick(null, 1, 1);

        // the hall section (grid position 1)
        HallServiceActivity section = nextForResult(editor, HallServiceActivity.class);

        // its targets from the venue list in pick mode: the venues of Beijing, the first two picked
        click(section.findViewById(R.id.tv_add_target));
        // The tap on the add-target label must have started the venue list for a result; that list
        // is built from the very intent it recorded.
        SingleHallActivity venues = nextForResult(section, SingleHallActivity.class);
        // Waits for the first page and for the pull-to-refresh header to close before the city is
        // changed, so the city's reload is not mixed up with it.
        loaded(venues);
        click(venues.findViewById(R.id.ll_select_city));
        // The city label must start CitySelectActivity for a result.
        Intent cityPick = shadowOf(venues).getNextStartedActivityForResult().intent;
        assertEquals(CitySelectActivity.class.getName(), cityPick.getComponent().getClassName());
        // The pick is answered with a code string and a city name, the two extras the venue list
        // reads back from the city screen.
        shadowOf(venues).receiveResult(cityPick, Activity.RESULT_OK, new Intent()
                .putExtra(CitySelectActivity.EXTRA_CITY_CODES, "1_1_1").putExtra(CitySelectActivity.EXTRA_CITY_NAME, "北京"));
        // The list is read after the reload, so the rows checked below belong to the chosen city.
        final ListView list = (ListView) venues.findViewById(R.id.lv_data);
        loaded(venues);
        // The loop stops before the footer rows; a footer item is not a HallInfo, and casting it
        // would fail.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            // Every venue row must now have city id 1, which shows that the city result reloaded
            // the list.
            assertEquals(1, ((HallInfo) list.getAdapter().getItem(i)).getCityId());
        }
        // The first venue is remembered before anything is picked, so the stored target order can
        // be checked against it later.
        HallInfo first = (HallInfo) list.getAdapter().getItem(0);
        // A null convertView makes the adapter build a fresh row for position 0; clicking its
        // checkbox picks that venue.
        list.getAdapter().getView(0, null, list).findViewById(R.id.cb_check).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.cb_check).performClick();
        // The ask-price button finishes the venue list with the picked venues as its result.
        click(venues.findViewById(R.id.tv_askPrice_hall));
        // The result is copied as the system would deliver it, so the section gets its own objects
        // rather than the picker's.
        returnResult(section, venues);
        // The target label must read the formatted count string with 2, one for each picked venue.
        assertEquals(String.format(section.getString(R.string.rfq_msg_selected_count), 2), text(section.getWindow().getDecorView(), R.id.tv_add_target));
        // then each day's main hall, the second day in the first day's row view, reused as a list does
        StickyListHeadersListView days = (StickyListHeadersListView) section.findViewById(R.id.ll_meeting_order_detail_hall);
        // Day 0 is built without a view to reuse, and its main-hall start and end times are typed
        // into it.
        View day = days.getAdapter().getView(0, null, days);
        type(day, R.id.tv_meeting_order_detail_hall_main_starttime, "09:00");
        type(day, R.id.tv_meeting_order_detail_hall_mian_endtime, "17:00");
        // Day 1 reuses day 0's view, as a scrolling list would; the stored halls show 09:00 for
        // day 0 and 10:00 for day 1, so rebinding must not write day 1's times into day 0.
        day = days.getAdapter().getView(1, day, days);
        type(day, R.id.tv_meeting_order_detail_hall_main_starttime, "10:00");
        type(day, R.id.tv_meeting_order_detail_hall_mian_endtime, "16:00");
        // The title-bar button confirms the section, which finishes and hands the request back to
        // the editor.
        click(section.findViewById(R.id.btn_common_title_bar_right));
        // The editor must finish the hall section; returnResult asserts it is finishing before
        // handing over its result.
        returnResult(editor, section);

        // submitted; the success dialog leads to My meetings, which lists it and reopens it
        click(editor.findViewById(R.id.btn_common_title_bar_right));
        // Submission is asynchronous, so the test polls until the latest dialog is a
        // SweetAlertDialog of success type, not just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        // Confirming the success dialog starts My meetings, which TestSupport.next reads below.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The success dialog only appears after the server accepted the request, so the lookup is
        // used without a null check.
        JsonObject halls = stored("秋季经销商大会").getAsJsonObject("rfqHallAndTargetInfos");
        // The halls array keeps day order: index 0 holds 09:00 and index 1 holds 10:00.
        assertEquals("09:00", halls.getAsJsonArray("halls").get(0).getAsJsonObject().get("beginTime").getAsString());
        assertEquals("10:00", halls.getAsJsonArray("halls").get(1).getAsJsonObject().get("beginTime").getAsString());
        // The targets keep the order they were picked in, so element 0 must be the first venue's
        // hall id.
        JsonArray targets = halls.getAsJsonArray("rfqTargetInfos");
        assertEquals(2, targets.size());
        assertEquals(first.getHallId(), targets.get(0).getAsJsonObject().get("targetId").getAsInt());

        // The list opened by the dialog is built from the next started intent.
        MyMeetingActivity mine = TestSupport.next(editor, MyMeetingActivity.class);
        // Class 1 and type 1 make openListed also assert that every listed request has exactly
        // that class and type.
        Intent reopen = openListed(mine, "秋季经销商大会", 1, 1);
        // The reopened editor fills its fields asynchronously, so the test waits until the name
        // shows before it checks the start date.
        AddMeetingActivity reopened = Robolectric.buildActivity(AddMeetingActivity.class, reopen).setup().get();
        waitFor(() -> text(reopened.getWindow().getDecorView(), R.id.et_meeting_detail_header_meetingname).equals("秋季经销商大会"));
        assertEquals("2027-09-10", text(reopened.getWindow().getDecorView(), R.id.et_meeting_detail_header_item_time_start));
    }

    /**
     * Walks the group-ticket path: the type-7 list, a new inquiry with two trips, the stored
     * trips, reopening from the list, and absence from the type-6 list.
     */
    @Test
    public void groupTicketRequestSubmittedAndListed() throws Exception {
        // the Me tab's group tickets, then "add"
        MyMeetingActivity groupTickets = Robolectric.buildActivity(MyMeetingActivity.class, MyMeetingActivity.intent(1, 7)).setup().get();
        // The list has to finish loading before its add label is used.
        loaded(groupTickets);
        click(groupTickets.findViewById(R.id.tv_add_meeting));
        // Add starts the inquiry as a plain activity, not for a result, so TestSupport.next reads
        // it.
        AirGroupTicketInquiryActivity inquiry = TestSupport.next(groupTickets, AirGroupTicketInquiryActivity.class);
        type(inquiry, R.id.et_air_group_ticket_inquiry_rfq_name, "年会团队机票");

        // the trip: Beijing to Shanghai for 30 passengers (the airport picker answers with the airports)
        RecyclerView trips = (RecyclerView) inquiry.findViewById(R.id.recyclerView);
        // The first trip's row is taken from the RecyclerView's bound holder for position 0, which
        // needs the list to be laid out.
        View trip = trips.findViewHolderForAdapterPosition(0).itemView;
        // Each place label opens the airport picker, and answerAirport answers it at once, so the
        // two clicks must each be followed by their own answer.
        trip.findViewById(R.id.tv_start_place).performClick();
        Airport from = answerAirport(inquiry, "PEK");
        trip.findViewById(R.id.tv_arrive_place).performClick();
        Airport to = answerAirport(inquiry, "PVG");
        // Settling lets the airport results rebind the row; the holder is fetched again because
        // the view kept from before may no longer show position 0.
        CarStaffTestSupport.settle();
        trip = trips.findViewHolderForAdapterPosition(0).itemView;
        type(trip, R.id.tv_start_time, "2027-10-08");
        type(trip, R.id.et_air_group_ticket_inquiry_list_passenger_num, "30");
        // a second trip, copied from the first, four days later for 28: the rows rebind, the first keeps its own
        click(trip.findViewById(R.id.tv_air_group_ticket_inquiry_list_add));
        View trip2 = trips.findViewHolderForAdapterPosition(1).itemView;
        type(trip2, R.id.tv_start_time, "2027-10-12");
        type(trip2, R.id.et_air_group_ticket_inquiry_list_passenger_num, "28");
        click(inquiry.findViewById(R.id.btn_common_title_bar_right));

        // Submission finishes on the server asynchronously, so the test polls until the name
        // appears.
        waitFor(() -> stored("年会团队机票") != null);
        // Trips are stored under intercityCarInfos.intercityCar, in row order.
        JsonArray stored = stored("年会团队机票").getAsJsonObject("intercityCarInfos").getAsJsonArray("intercityCar");
        JsonObject trip0 = stored.get(0).getAsJsonObject();
        // Origin and destination are stored as the picked airports' city names, not their codes.
        assertEquals(from.getCityName(), trip0.get("origin").getAsString());
        assertEquals(to.getCityName(), trip0.get("destination").getAsString());
        assertEquals("30", trip0.get("passengerNum").getAsString());
        assertEquals("28", stored.get(1).getAsJsonObject().get("passengerNum").getAsString());
        // Only the start of useDate is checked, so any time the app appends after the date does
        // not break the check.
        assertTrue(trip0.get("useDate").getAsString().startsWith("2027-10-08"));
        assertTrue(stored.get(1).getAsJsonObject().get("useDate").getAsString().startsWith("2027-10-12"));

        // back to the group-ticket list (J35), which shows it among type-7 requests only; reopened
        waitFor(inquiry::isFinishing);
        // After finishing, the inquiry starts the group-ticket list, which is read from its next
        // started intent.
        MyMeetingActivity listed = TestSupport.next(inquiry, MyMeetingActivity.class);
        // Type 7 makes openListed assert that every listed row is a type-7 request.
        Intent reopen = openListed(listed, "年会团队机票", 1, 7);
        AirGroupTicketInquiryActivity reopened = Robolectric.buildActivity(AirGroupTicketInquiryActivity.class, reopen).setup().get();
        // The reopened inquiry loads asynchronously, so the test waits for the name before it
        // reads the first trip's row.
        waitFor(() -> text(reopened.getWindow().getDecorView(), R.id.et_air_group_ticket_inquiry_rfq_name).equals("年会团队机票"));
        trip = ((RecyclerView) reopened.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        assertEquals(from.getCityName(), text(trip, R.id.tv_start_place));
        assertEquals("30", text(trip, R.id.et_air_group_ticket_inquiry_list_passenger_num));

        // another Me row, the car rental requests, does not list it
        MyMeetingActivity carRentals = Robolectric.buildActivity(MyMeetingActivity.class, MyMeetingActivity.intent(1, 6)).setup().get();
        // The type-6 list is loaded separately; position returns -1 when no row carries the name.
        loaded(carRentals);
        assertEquals(-1, position((ListView) carRentals.findViewById(R.id.lv_rfq_data), "年会团队机票"));
    }

    /**
     * A request passed in already built, instead of one loaded by id, must show one empty trip row
     * that submit still checks.
     */
    @Test
    public void groupTicketRequestHandedInNewStartsWithOneBlankTrip() throws Exception {
        // a new request handed to the screen, not one to load: one blank trip, which submit checks
        AirGroupTicketInquiryActivity inquiry = Robolectric.buildActivity(AirGroupTicketInquiryActivity.class,
                AirGroupTicketInquiryActivity.intent(1, RfqEntity.generateRfqEntity(7, 1))).setup().get();
        // Settling lets the adapter receive its single blank trip before the count is read.
        CarStaffTestSupport.settle();
        RecyclerView trips = (RecyclerView) inquiry.findViewById(R.id.recyclerView);
        // Exactly one trip; the generated entity brings no trips of its own.
        assertEquals(1, trips.getAdapter().getItemCount());
        View trip = trips.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(trip.isShown());
        // The passenger count starts empty, and that is why submit is refused below.
        assertEquals("", text(trip, R.id.et_air_group_ticket_inquiry_list_passenger_num));
        type(inquiry, R.id.et_air_group_ticket_inquiry_rfq_name, "新建的团队机票");
        click(inquiry.findViewById(R.id.btn_common_title_bar_right));
        // The refusal toast must be the resource text formatted with 1, compared exactly with the
        // latest toast.
        assertEquals(inquiry.getString(R.string.行程必填项不能为空, 1), ShadowToast.getTextOfLatestToast());
    }

    /** Answers the airport picker the trip row opened with the airport of this code. */
    private static Airport answerAirport(AirGroupTicketInquiryActivity inquiry, String code) {
        // The trip row must have started FlightAirportPagerActivity for a result; any other screen
        // fails the test here.
        Intent pick = shadowOf(inquiry).getNextStartedActivityForResult().intent;
        assertEquals(FlightAirportPagerActivity.class.getName(), pick.getComponent().getClassName());
        // All cached airports are scanned and the last one with a matching code is kept; a code
        // with no match leaves null, which is then sent as the extra.
        Airport airport = null;
        for (Airport a : CacheHelper.getAirportList()) {
            if (code.equals(a.getCode())) {
                airport = a;
            }
        }
        // The result holds the airport under extra_airport and is handed back with RESULT_OK.
        shadowOf(inquiry).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_airport", airport));
        // The airport is returned so the stored origin and destination can be compared with its
        // city name.
        return airport;
    }

    /**
     * Each request lacks one required field, is refused with a toast, and is then checked to be
     * missing from the server.
     */
    @Test
    public void requestsWithoutRequiredFieldsAreRefused() throws Exception {
        // a meeting without dates
        AddMeetingActivity editor = Robolectric.buildActivity(AddMeetingActivity.class, AddMeetingActivity.intent(null)).setup().get();
        // With a name but no dates, submit must stop at the date check.
        type(editor, R.id.et_meeting_detail_header_meetingname, "没有日期的会议");
        click(editor.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(editor.getString(R.string.meeting_msg_time_not_empty), ShadowToast.getTextOfLatestToast());

        // a group ticket request without its trip's passengers
        AirGroupTicketInquiryActivity inquiry = Robolectric.buildActivity(AirGroupTicketInquiryActivity.class, AirGroupTicketInquiryActivity.intent(1)).setup().get();
        // A new inquiry from intent(1) has a name, but its single trip has no passenger count.
        type(inquiry, R.id.et_air_group_ticket_inquiry_rfq_name, "没有人数的团队机票");
        click(inquiry.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(inquiry.getString(R.string.行程必填项不能为空, 1), ShadowToast.getTextOfLatestToast());

        // Settling gives any send that had started time to reach the server, so the null checks
        // cannot pass just because a write is still pending.
        CarStaffTestSupport.settle();
        assertNull(stored("没有日期的会议"));
        assertNull(stored("没有人数的团队机票"));
    }
}
