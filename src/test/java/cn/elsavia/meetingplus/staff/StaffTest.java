/*
 * Tests the labour-requisition flow from the staff main screen. The main screen's header list
 * holds the date, city, contact and mobile rows. A grid of categories opens a detail screen for
 * each category, which hands its result back to the main screen. The test fills three categories
 * (meeting staff with two details and a catalogue pick, a translator, a visa accompany), submits,
 * and finds the stored requisition in the list screen the app moves to. A second test leaves out
 * the city and expects a toast with no stored change. The helpers at the end read rows by position
 * inside ListViews after populateItems lays them out.
 */
package cn.elsavia.meetingplus.staff;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.car.CarStaffTestSupport;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyManpowerListActivity;
import cn.elsavia.meetingplus.features.single.SingleStaffActivity;
import cn.elsavia.meetingplus.features.single.bean.StaffEntity;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;
import cn.elsavia.meetingplus.features.staff.StaffMainActivity;
import cn.elsavia.meetingplus.features.staff.detail.StaffDetailFragmentActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.click;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.next;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.settle;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * J41 a labour requisition (date, city, three staff categories, a staff member picked from the
 * catalogue) submitted and shown in J42's list; without a city the app refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Before
    public void signIn() throws Exception {
        // Signs in and loads reference data; the city lookup and the fees asserted below come from
        // that data.
        CarStaffTestSupport.signInWithReferenceData();
    }

    @Test
    public void j41_requisitionWithThreeCategoriesSubmittedAndListed() throws Exception {
        StaffMainActivity main = Robolectric.buildActivity(StaffMainActivity.class, StaffMainActivity.intent()).setup().get();
        settle();
        ListView header = (ListView) main.findViewById(R.id.lv_staff_main_header);
        // A ListView creates no children until it is laid out; populateItems does this so
        // getChildAt can find the rows.
        shadowOf(header).populateItems();
        // The date row is set through content() rather than type(), so it is not required to be
        // shown.
        content(header, 0).setText("2027-05-20");
        // another contact than the signed-in user, typed over the one offered
        type(header, 2, "李四");
        type(header, 3, "13900000002");
        // the city row opens the city picker; Shanghai comes back
        content(header, 1).performClick();
        // The city picker is started for a result; its intent is kept and used as the key when the
        // result is fed back.
        Intent cityPick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityPagerActivity.class.getName(), cityPick.getComponent().getClassName());
        // The picked city is city 2, which the listed requisition later reports as its cityId.
        shadowOf(main).receiveResult(cityPick, Activity.RESULT_OK,
                new Intent().putExtra("CityPagerActivity.extraCity", CityPagerActivity.searchCityById(2)));
        // the header drawn again keeps the typed contact
        shadowOf(header).populateItems();
        assertEquals("李四", content(header, 2).getText().toString());
        assertEquals("13900000002", content(header, 3).getText().toString());

        // meeting staff: two details, each showing its seven fields, the city's hours and the fee of those hours
        Intent meetingIntent = category(main, 0);
        StaffDetailFragmentActivity meeting = detail(meetingIntent);
        ListView details = (ListView) meeting.findViewById(R.id.lv_staff_detail);
        ListView rows = fields(details, 0);
        type(rows, 0, "春季年会会务");
        type(rows, 1, "国家会议中心");
        type(rows, 4, "2");
        // Row 3 of a meeting-staff detail is a Spinner of hours, not a text field; item 1 is the
        // 8-hour choice.
        Spinner hours = (Spinner) rows.getChildAt(3).findViewById(R.id.sp_base_info_content);
        assertEquals("8" + meeting.getString(R.string.service_staff_type_meeting_duration_unit), hours.getAdapter().getItem(1));
        hours.setSelection(1);
        // Choosing an hour redraws the detail, so the rows are fetched again before the fee is
        // read.
        settle();
        rows = fields(details, 0);
        // With 8 hours picked, the fee row shows 800 in the fee-unit format; the stored detail
        // later repeats both 8 and 800.
        assertEquals(meeting.getString(R.string.service_staff_type_meeting_fee_unit, "800"), content(rows, 5).getText().toString());
        // The add control on the first detail appends a second detail, which becomes child 1 of
        // the details list.
        View add = details.getChildAt(0).findViewById(R.id.tv_staff_detail_add);
        assertTrue(add.isShown() && ((TextView) add).getText().length() > 0);
        click(add);
        // The second detail's hours are left untouched; only its name, place and number are typed.
        ListView rows2 = fields(details, 1);
        type(rows2, 0, "春季年会签到");
        type(rows2, 1, "会展中心");
        type(rows2, 4, "3");

        // a staff member from the catalogue: only Shanghai's meeting staff are offered
        click(meeting.findViewById(R.id.tv_add_staff_target));
        Intent staffPick = shadowOf(meeting).getNextStartedActivityForResult().intent;
        // The catalogue is built from the started intent; delivered() is applied both to this
        // intent and to its result.
        SingleStaffActivity catalogue = Robolectric.buildActivity(SingleStaffActivity.class, delivered(staffPick)).setup().get();
        settle();
        ListView staffList = (ListView) catalogue.findViewById(R.id.lv_data);
        // The staff list loads asynchronously; its first entry is the one checked, by clicking its
        // checkbox in a freshly inflated row view.
        waitFor(() -> !staffList.getAdapter().isEmpty());
        assertEquals("周洁", ((StaffEntity) staffList.getAdapter().getItem(0)).getName());
        staffList.getAdapter().getView(0, null, staffList).findViewById(R.id.cb_check).performClick();
        click(catalogue.findViewById(R.id.tv_askPrice_staff));
        // The catalogue's result intent is handed back under the same request intent that started
        // it, so the meeting screen takes it as the staff pick.
        shadowOf(meeting).receiveResult(staffPick, Activity.RESULT_OK, delivered(shadowOf(catalogue).getResultIntent()));
        save(main, meetingIntent, meeting);

        // a translator: language and number, the city's 8 hours at their fee
        Intent translateIntent = category(main, 2);
        StaffDetailFragmentActivity translate = detail(translateIntent);
        rows = fields((ListView) translate.findViewById(R.id.lv_staff_detail), 0);
        type(rows, 0, "日语");
        type(rows, 4, "1");
        assertEquals(translate.getString(R.string.service_staff_type_meeting_fee_unit, "1300"), content(rows, 5).getText().toString());
        save(main, translateIntent, translate);

        // a visa accompany: the consulate fills the place, the fee is the city's
        Intent accompanyIntent = category(main, 3);
        StaffDetailFragmentActivity accompany = detail(accompanyIntent);
        rows = fields((ListView) accompany.findViewById(R.id.lv_staff_detail), 0);
        assertEquals("上海市淮海中路1469号", content(rows, 2).getText().toString());
        type(rows, 3, "1");
        assertEquals(accompany.getString(R.string.service_staff_type_meeting_fee_unit, "1000"), content(rows, 4).getText().toString());
        save(main, accompanyIntent, accompany);

        click(main.findViewById(R.id.btn_common_title_bar_right));
        // Submission ends in a success dialog; confirming it moves the app to the requisition
        // list.
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        MyManpowerListActivity list = next(main, MyManpowerListActivity.class);

        ListView listView = (ListView) list.findViewById(R.id.lv_rfq_data);
        // The list loads from the server and may hold other requisitions, so the test polls until
        // mine() finds the one with this meeting name.
        waitFor(() -> mine(listView.getAdapter()) != null);
        ManpowerRequisition listed = mine(listView.getAdapter());
        assertEquals(2, listed.getCityId());
        assertEquals("2027-05-20 上海", listed.getServiceDate() + " " + listed.getCity());
        assertEquals("李四 13900000002", listed.getContactName() + " " + listed.getContactNo());
        List<ManpowerRequisition.ManpowerRequisitionDetailsEntity> stored = listed.getManpowerRequisitionDetails();
        // Four details are expected: the two meeting-staff details, then the translator, then the
        // accompany, in that order.
        assertEquals(4, stored.size());
        assertEquals(7, stored.get(0).getStaffType());
        assertEquals("国家会议中心", stored.get(0).getAddr());
        assertEquals("2", stored.get(0).getNum());
        assertEquals(8, stored.get(0).getWorkTime());
        assertEquals("800", stored.get(0).getServiceCharges());
        assertEquals("春季年会签到", stored.get(1).getMeetingName());
        assertEquals("会展中心", stored.get(1).getAddr());
        assertEquals("3", stored.get(1).getNum());
        assertEquals("日语", stored.get(2).getLanguage());
        assertEquals("1300", stored.get(2).getServiceCharges());
        assertEquals(8, stored.get(3).getStaffType());
        assertEquals("1000", stored.get(3).getServiceCharges());
        // The single receiving entry comes from the one staff member checked in the catalogue.
        assertEquals(1, listed.getManpowerReceivings().size());
        assertEquals("周洁", listed.getManpowerReceivings().get(0).getUserName());
    }

    @Test
    public void requisitionWithoutCityIsRefusedByTheApp() throws Exception {
        // The refusal is checked through the store count, so a request sent in spite of the toast
        // would make the last assertion fail.
        int before = Server.start().carStaff.requisitionsOf(1, 101).size();
        StaffMainActivity main = Robolectric.buildActivity(StaffMainActivity.class, StaffMainActivity.intent()).setup().get();
        settle();
        ListView header = (ListView) main.findViewById(R.id.lv_staff_main_header);
        shadowOf(header).populateItems();
        // service date entered; contact and mobile come from the signed-in user; no city chosen
        content(header, 0).setText("2026-12-20");
        click(main.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(main.getString(R.string.msg_required_fields_not_empty), ShadowToast.getTextOfLatestToast());
        assertEquals(before, Server.start().carStaff.requisitionsOf(1, 101).size());
    }

    /**
     * Returns the content TextView of the header row at a given position; the list must already be
     * laid out, otherwise getChildAt returns null.
     */
    private static TextView content(ListView list, int row) {
        return (TextView) list.getChildAt(row).findViewById(R.id.tv_base_info_content);
    }

    /** Types into a field that is shown. */
    private static void type(ListView list, int row, String text) {
        TextView field = content(list, row);
        // Asserting visibility first keeps a test from typing into a row that the screen hides.
        assertTrue(field.isShown());
        field.setText(text);
    }

    /** Taps a staff category on the main screen and gives the intent of the detail screen it opens. */
    private static Intent category(StaffMainActivity main, int position) {
        GridView categories = (GridView) main.findViewById(R.id.gv_staff_main_content);
        // The click is given a new view from the adapter rather than the on-screen child, with id
        // 0; only the position selects the category.
        categories.performItemClick(categories.getAdapter().getView(position, null, categories), position, 0);
        // The started intent is returned so that save() can feed the detail's result back under
        // it.
        return shadowOf(main).getNextStartedActivityForResult().intent;
    }

    private static StaffDetailFragmentActivity detail(Intent intent) {
        // delivered() is applied to the intent before the detail screen is built from it.
        StaffDetailFragmentActivity detail = Robolectric.buildActivity(StaffDetailFragmentActivity.class, delivered(intent)).setup().get();
        settle();
        return detail;
    }

    /** The fields of a detail, laid out: all seven rows of the inner list are there and shown. */
    private static ListView fields(ListView details, int detail) {
        shadowOf(details).populateItems();
        // A detail is one row of the outer list; its fields live in an inner ListView with id
        // content.
        ListView rows = (ListView) details.getChildAt(detail).findViewById(R.id.content);
        // Every detail in these tests lays out exactly seven field rows, and all of them must be
        // shown.
        assertEquals(7, rows.getChildCount());
        for (int i = 0; i < rows.getChildCount(); i++) {
            assertTrue(rows.getChildAt(i).isShown());
        }
        return rows;
    }

    /** Saves a detail screen and hands its requisition back to the main screen. */
    private static void save(StaffMainActivity main, Intent intent, StaffDetailFragmentActivity detail) throws Exception {
        click(detail.findViewById(R.id.btn_common_title_bar_right));
        // The detail's result intent is fed back under the request intent that opened it, which is
        // how the main screen learns the category's requisition.
        shadowOf(main).receiveResult(intent, Activity.RESULT_OK, delivered(shadowOf(detail).getResultIntent()));
    }

    /** The listed requisition this test made, found by its meeting name. */
    private static ManpowerRequisition mine(ListAdapter adapter) {
        // Rows that are not ManpowerRequisition are skipped, and so are requisitions with no
        // details.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ManpowerRequisition) {
                List<ManpowerRequisition.ManpowerRequisitionDetailsEntity> details = ((ManpowerRequisition) item).getManpowerRequisitionDetails();
                if (details != null && !details.isEmpty() && "春季年会会务".equals(details.get(0).getMeetingName())) {
                    return (ManpowerRequisition) item;
                }
            }
        }
        // A null return means the row is not listed yet; the caller keeps polling.
        return null;
    }
}
