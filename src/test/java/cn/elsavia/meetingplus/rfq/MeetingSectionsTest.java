/*
 * Covers the meal, DMC and ticket sections of a new two-day meeting, each opened from the editor's
 * grid by newMeeting at its grid position. The meal and DMC sections are opened with open, get
 * their targets from a catalogue in pick mode, return through back, and are then checked in the
 * editor's list row and in the JSON the server stored, read by submitted. The ticket section is a
 * Weex page: the test adds a flight to the RfqEntity from its data extra and returns it as a
 * fastjson object. Each result goes through delivered, so the receiver gets a copy and not the
 * sender's objects.
 */
package cn.elsavia.meetingplus.rfq;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.DmcServiceActivity;
import cn.elsavia.meetingplus.features.rfq.RestaurantServiceActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqIntercity;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.weex.WxPageActivity;
import server.Server;

import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.click;
import static cn.elsavia.meetingplus.rfq.RfqTestSupport.loaded;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J30 meals, J31 DMC and J33 tickets: sections of a new meeting, opened from the editor's grid,
 * their targets picked in the catalogues in pick mode (the ticket section is a Weex page, answered
 * as it answers); each returns to the editor, which lists it, and is sent with the request.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingSectionsTest {

    /**
     * Signs in, then waits until the cached normal data reaches CacheHelper.VERSION, so the
     * sections and catalogues open with that data loaded.
     */
    @Before
    public void signIn() throws Exception {
        // Mounts external storage and sets the app's work directory before signing in, as
        // RfqTestSupport.signIn does.
        RfqTestSupport.signIn();
        NormalDataHelper.loadIfOutdated(new Object());
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
    }

    /**
     * Two restaurants are picked as targets; then one meal is set, a lunch on the first day, and
     * both show up in the stored request.
     */
    @Test
    public void mealSectionWithTwoRestaurants() throws Exception {
        // Grid position 3 opens the restaurant section.
        AddMeetingActivity editor = newMeeting("冬季客户答谢会", 3);
        RestaurantServiceActivity section = open(editor, RestaurantServiceActivity.class);

        click(section.findViewById(R.id.tv_add_targets));
        SingleRestaurantActivity restaurants = open(section, SingleRestaurantActivity.class);
        // The first page must finish loading before the city is changed, or its late answer would
        // overlap the reload.
        loaded(restaurants);
        click(restaurants.findViewById(R.id.ll_select_city));
        // The city screen is answered with a code string and a city name, and the catalogue then
        // reloads for that city.
        shadowOf(restaurants).receiveResult(started(restaurants, CitySelectActivity.class), Activity.RESULT_OK, new Intent()
                .putExtra(CitySelectActivity.EXTRA_CITY_CODES, "1_1_1").putExtra(CitySelectActivity.EXTRA_CITY_NAME, "北京"));
        loaded(restaurants);
        // Rows 0 and 1 are each built fresh, and their add buttons pick those two restaurants.
        row(restaurants, R.id.lv_data, 0).findViewById(R.id.tvAdd).performClick();
        row(restaurants, R.id.lv_data, 1).findViewById(R.id.tvAdd).performClick();
        // The adapter field is read directly to record the first restaurant's id before
        // confirming, so the stored target order can be checked.
        int first = restaurants.adapter.getItem(0).getRestaurantId();
        click(restaurants.findViewById(R.id.tv_askPrice_res));
        // back asserts the catalogue is finishing, then gives its result to the section.
        back(section, restaurants);
        // then, of the two days, the first one's lunch for 80
        View day = row(section, R.id.ll_meeting_order_detail_restaurant, 0);
        // The first day's need marker is clicked before its lunch box and head count are set; the
        // editor later lists only this day.
        day.findViewById(R.id.tv_need_or_not).performClick();
        ((CheckBox) day.findViewById(R.id.cb_meeting_restaurant_mid_food)).setChecked(true);
        ((TextView) day.findViewById(R.id.et_meeting_order_detail_restaurant_mid_personnum)).setText("80");
        click(section.findViewById(R.id.btn_common_title_bar_right));
        // The confirmed section hands the request back to the editor, whose meal list is then
        // read.
        back(editor, section);

        // the editor lists the day's meal only; the request carries the meal and both restaurants
        assertEquals(1, ((ListView) editor.findViewById(R.id.lv_restaurant_list)).getAdapter().getCount());
        View meal = row(editor, R.id.lv_restaurant_list, 0);
        // The single listed meal is dated on the meeting's first day and shows lunch checked for
        // 80.
        assertEquals("2027-12-01", text(meal.findViewById(R.id.tv_meeting_restaurant_time)));
        assertTrue(((CheckBox) meal.findViewById(R.id.cb_mid_food)).isChecked());
        assertEquals("80", text(meal.findViewById(R.id.tv_mid_food_num)));
        JsonObject sent = submitted(editor, "冬季客户答谢会").getAsJsonObject("mealAndTargetInfos");
        // The stored meals carry the head count as lunchCount.
        assertEquals("80", sent.getAsJsonArray("meals").get(0).getAsJsonObject().get("lunchCount").getAsString());
        assertEquals(2, sent.getAsJsonArray("rfqTargetInfos").size());
        // Targets are stored in pick order, so element 0 is the first restaurant.
        assertEquals(first, sent.getAsJsonArray("rfqTargetInfos").get(0).getAsJsonObject().get("targetId").getAsInt());
    }

    /**
     * One company is picked, then a car service for 50 is filled in; the editor row and the stored
     * serviceItems show it.
     */
    @Test
    public void dmcSectionWithOneCompany() throws Exception {
        // Grid position 0 opens the DMC section.
        AddMeetingActivity editor = newMeeting("华东区域培训会", 0);
        DmcServiceActivity section = open(editor, DmcServiceActivity.class);

        click(section.findViewById(R.id.tv_add_dmc_target));
        SingleDMCActivity dmcs = open(section, SingleDMCActivity.class);
        loaded(dmcs);
        // Clicking the select area of row 0 picks the first company; its id is read from the
        // adapter just after.
        row(dmcs, R.id.lv_data, 0).findViewById(R.id.ll_select_dmc).performClick();
        int picked = dmcs.adapter.getItem(0).getDmcId();
        click(dmcs.findViewById(R.id.tv_askPrice));
        back(section, dmcs);
        // the service is filled in after the pick
        ((CheckBox) section.findViewById(R.id.cb_dmc_car)).setChecked(true);
        ((TextView) section.findViewById(R.id.et_dmc_person_num)).setText("50");
        click(section.findViewById(R.id.btn_common_title_bar_right));
        back(editor, section);

        View service = row(editor, R.id.lv_dmc_list, 0);
        // With only the car box checked, the editor row shows the pickup service string, and the
        // stored serviceItems is "1".
        assertEquals(editor.getString(R.string.dmc_service_type_pickup), text(service.findViewById(R.id.tv_service_need)));
        assertEquals("50", text(service.findViewById(R.id.tv_dmc_pernum)));
        JsonObject sent = submitted(editor, "华东区域培训会").getAsJsonObject("dmcAndTargetInfos");
        assertEquals("1", sent.getAsJsonObject("rfqDmc").get("serviceItems").getAsString());
        assertEquals(picked, sent.getAsJsonArray("rfqTargetInfos").get(0).getAsJsonObject().get("targetId").getAsInt());
    }

    /**
     * The ticket section is a WxPageActivity; the test plays the page, returning a request with
     * one flight, then checks the editor row and the stored intercity data.
     */
    @Test
    public void ticketSectionAnsweredByItsWeexPage() throws Exception {
        // Grid position 8 starts the Weex page and not a native section.
        AddMeetingActivity editor = newMeeting("西南经销商年会", 8);
        // The page intent is copied as delivered, so the RfqEntity read from it below is the
        // page's own copy.
        Intent page = delivered(started(editor, WxPageActivity.class));
        // The page is chosen by its url extra, and the data map carries pageMode 1 and the
        // request.
        assertEquals("rfq/meeting-ticket", page.getStringExtra("url"));
        Map<?, ?> pageData = (Map<?, ?>) page.getSerializableExtra("data");
        assertEquals(1, pageData.get("pageMode"));
        // the page adds a flight for 30 to the request it was given and hands it back as its data
        RfqEntity rfq = (RfqEntity) pageData.get("rfqEntity");
        // The flight is built like the page's: transportation 1, a destination, a date and 30
        // passengers, added to the request's intercity list.
        RfqIntercity flight = new RfqIntercity();
        flight.setTransportation(1);
        flight.setDestination("成都");
        flight.setUseDate("2027-12-01");
        flight.setPassengerNum("30");
        rfq.getIntercityCarInfo().getRfqIntercityList().add(flight);
        // The page answers with fastjson's JSONObject of the whole request under data, and the
        // editor reads the request back from that.
        Intent answer = new Intent().putExtra("data", (JSONObject) JSON.toJSON(rfq));
        shadowOf(editor).receiveResult(page, Activity.RESULT_OK, delivered(answer));

        // The editor's ticket list shows the flight's date and a detail text containing the
        // destination.
        View ticket = row(editor, R.id.lv_ticket_list, 0);
        assertEquals("2027-12-01", text(ticket.findViewById(R.id.tv_meeting_car_time)));
        assertTrue(text(ticket.findViewById(R.id.tv_meeting_car_detail)).contains("成都"));
        // The stored intercityCar array carries the flight's destination.
        JsonObject sent = submitted(editor, "西南经销商年会").getAsJsonObject("intercityCarInfos");
        assertEquals("成都", sent.getAsJsonArray("intercityCar").get(0).getAsJsonObject().get("destination").getAsString());
    }

    /** The home tile's new meeting, named, over two days; the grid's section at this position tapped. */
    private static AddMeetingActivity newMeeting(String name, int section) {
        // intent(null) opens an empty editor; the name and the fixed dates 2027-12-01 to
        // 2027-12-02 are typed straight into the header.
        AddMeetingActivity editor = Robolectric.buildActivity(AddMeetingActivity.class, AddMeetingActivity.intent(null)).setup().get();
        ((TextView) editor.findViewById(R.id.et_meeting_detail_header_meetingname)).setText(name);
        ((TextView) editor.findViewById(R.id.et_meeting_detail_header_item_time_start)).setText("2027-12-01");
        ((TextView) editor.findViewById(R.id.et_meeting_detail_header_item_time_end)).setText("2027-12-02");
        ((AdapterView<?>) editor.findViewById(R.id.gv_add_meeting_item_header_rfq_type)).performItemClick(null, section, section);
        // The grid click passes the position as both position and id, and the section it starts is
        // waiting to be read by open or started.
        return editor;
    }

    /** Starts what the screen started for a result, its extras copied as the system hands them on. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // Builds the started screen from a delivered copy of its intent, so it does not share
        // objects with the caller.
        return Robolectric.buildActivity(type, delivered(started(from, type))).setup().get();
    }

    /** What the screen started for a result last, which must be of the given type. */
    private static Intent started(Activity from, Class<? extends Activity> type) {
        // Takes the next intent the screen started for a result and fails if its component is not
        // the expected class.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Hands a finished screen's result back to the screen that started it, copied likewise. */
    private static void back(Activity to, Activity finished) {
        // The screen must be finishing; its recorded result code and a delivered copy of its
        // result intent go to the caller, with the finished screen's own intent as the request.
        assertTrue(finished.isFinishing());
        shadowOf(to).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), delivered(shadowOf(finished).getResultIntent()));
    }

    /** Submits the request in the editor; the stored request of demo01 with this name. */
    private static JsonObject submitted(AddMeetingActivity editor, String rfqName) throws Exception {
        // The editor's title-bar button submits the request; the server's store is then polled
        // until a request with this name appears.
        click(editor.findViewById(R.id.btn_common_title_bar_right));
        waitFor(() -> stored(rfqName) != null);
        return stored(rfqName);
    }

    private static JsonObject stored(String rfqName) {
        // Same lookup as MeetingRfqTest's, written as a stream: the first request under of(1, 101)
        // with this exact name, or null.
        return Server.start().rfq.of(1, 101).stream().filter(rfq -> rfqName.equals(rfq.get("rfqName").getAsString())).findFirst().orElse(null);
    }

    /** A row of the list as its adapter shows it. */
    private static View row(Activity screen, int list, int position) {
        // Passes no view to reuse, so each call gets a newly built row from the adapter, not the
        // one on screen.
        ListView rows = (ListView) screen.findViewById(list);
        return rows.getAdapter().getView(position, null, rows);
    }

    private static String text(View view) {
        // The view must be a TextView; the text is returned as a String for comparison.
        return ((TextView) view).getText().toString();
    }
}
