/*
 * Drives one stand-alone car request end to end under Robolectric. From the request list it opens
 * the fleet list, answers its city picker with city 1, opens one fleet's detail, picks that fleet
 * and asks price. It then fills the request's row, copies it to a second row and submits; the
 * success dialog leads back to the list, where the request must appear. Finally it reads what the
 * backend stored, reopens the request, submits it unchanged and checks that both rows' dates keep
 * a single seconds suffix. Each screen is built by hand from the intent its predecessor started,
 * parcelled by delivered so that its extras arrive as copies.
 */
package cn.elsavia.meetingplus.car;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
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

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.car.CarServiceActivity;
import cn.elsavia.meetingplus.features.car.SingleCarDetailActivity;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleCarActivity;
import cn.elsavia.meetingplus.features.single.bean.CarEntity;
import cn.elsavia.meetingplus.rfq.RfqTestSupport;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.Server;

import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.click;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.next;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.settle;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J32 a stand-alone car request: my car requests → "add" → the fleets of the chosen city, one
 * picked (its detail seen) → the request's rows → submitted, and listed in my car requests.
 */
@RunWith(RobolectricTestRunner.class)
public class CarRequestTest {

    @Before
    public void signIn() throws Exception {
        CarStaffTestSupport.signInWithReferenceData();
    }

    @Test
    public void j32_standAloneCarRequestSubmittedAndListed() throws Exception {
        // The list is opened with 6 as its second argument, the same value later asserted as the
        // submitted request's type.
        MyMeetingActivity requests = Robolectric.buildActivity(MyMeetingActivity.class, MyMeetingActivity.intent(1, 6)).setup().get();
        settle();
        click(requests.findViewById(R.id.tv_add_meeting));
        SingleCarActivity fleets = next(requests, SingleCarActivity.class);

        // without a city the picker opens at once; Beijing comes back
        Intent cityPick = shadowOf(fleets).getNextStartedActivityForResult().intent;
        // With no city given, the fleet list starts the city picker for a result straight away;
        // the test answers it itself below.
        assertEquals(CityPagerActivity.class.getName(), cityPick.getComponent().getClassName());
        // The answer mimics the picker's result, carrying the city looked up by id 1 under the
        // extra key the fleet list reads.
        shadowOf(fleets).receiveResult(cityPick, Activity.RESULT_OK,
                new Intent().putExtra("CityPagerActivity.extraCity", CityPagerActivity.searchCityById(1)));
        ListView fleetList = (ListView) fleets.findViewById(R.id.lv_data);
        // The fleets load after the city result, so the test polls. The adapter count includes
        // footer views, which is why they are subtracted in the next check.
        waitFor(() -> !fleetList.getAdapter().isEmpty());
        // Beijing's two fleets, not Shanghai's
        assertEquals(2, fleetList.getAdapter().getCount() - fleetList.getFooterViewsCount());
        CarEntity picked = (CarEntity) fleetList.getAdapter().getItem(0);
        assertEquals("京华商务车队", picked.getName());
        // its detail screen
        fleetList.performItemClick(fleetList.getAdapter().getView(0, null, fleetList), 0, 0);
        // next takes the intent the item click recorded and builds the detail screen from a
        // parcelled copy, then settles.
        SingleCarDetailActivity detail = next(fleets, SingleCarDetailActivity.class);
        // The contact number is filled in only once the detail's own request returns, so it is
        // polled and not read once.
        waitFor(() -> "13800010001".equals(((TextView) detail.findViewById(R.id.tv_contact_no)).getText().toString()));
        assertEquals("轿车,商务车,大巴", ((TextView) detail.findViewById(R.id.tv_vehicle_type)).getText().toString());
        // Checks the first fleet through a freshly inflated row for position 0, before asking
        // price with it.
        fleetList.getAdapter().getView(0, null, fleetList).findViewById(R.id.cb_check).performClick();
        click(fleets.findViewById(R.id.tv_askPrice_car));
        // The request screen is built from the fleet list's started intent after a Parcel round
        // trip, so it works on a copy of the request.
        CarServiceActivity request = Robolectric.buildActivity(CarServiceActivity.class,
                delivered(shadowOf(fleets).getNextStartedActivity())).setup().get();
        settle();
        // the fleets can be picked again from the request; the list answers with the request
        click(request.findViewById(R.id.tv_add_target));
        // Adding targets again starts the fleet list for a result.
        Intent again = shadowOf(request).getNextStartedActivityForResult().intent;
        assertEquals(SingleCarActivity.class.getName(), again.getComponent().getClassName());
        // The answer sent back is the same request extra, parcelled, as the list would return it.
        shadowOf(request).receiveResult(again, Activity.RESULT_OK, delivered(new Intent().putExtra("EXTRA_RFQ_ENTITY", again.getSerializableExtra("EXTRA_RFQ_ENTITY"))));

        ((EditText) request.findViewById(R.id.can_rental_service_header_name_et)).setText("春季年会用车");
        // firstRow lays the RecyclerView out by hand. Without measure and layout it has no
        // children to read.
        View row = firstRow(request);
        // The row's city comes from the city 1 pick made on the fleet list.
        assertEquals(CityPagerActivity.searchCityById(1).getCity(), ((TextView) row.findViewById(R.id.car_rental_service_item_city_tv)).getText().toString());
        ((TextView) row.findViewById(R.id.car_rental_service_item_start_time_tv)).setText("2027-05-20 09:00");
        row.findViewById(R.id.car_rental_service_item_car_type_tv).performClick();
        // Opening the vehicle type picker and pressing its submit button selects whichever type it
        // shows first.
        request.findViewById(R.id.pickerview_submit).performClick(); // the first vehicle type
        ((EditText) row.findViewById(R.id.car_rental_service_item_person_count_et)).setText("12");
        ((EditText) row.findViewById(R.id.et_air_group_ticket_inquiry_list_remark)).setText("机场接站");
        // a second row, a copy of the first
        View add = row.findViewById(R.id.tv_air_group_ticket_inquiry_list_add);
        // Asserted as shown so that the click below acts on a visible view.
        assertTrue(add.isShown());
        click(add);
        click(request.findViewById(R.id.btn_common_title_bar_right));

        // Until the backend's answer arrives, the latest dialog may be null or of another kind, so
        // both its class and its type are checked.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        // Confirming the success dialog is what starts the request list checked next.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        MyMeetingActivity listed = next(request, MyMeetingActivity.class);
        ListView list = (ListView) listed.findViewById(R.id.lv_rfq_data);
        // mine returns null until the list's load includes the new request.
        waitFor(() -> mine(list.getAdapter()) != null);
        assertEquals(6, mine(list.getAdapter()).getRfqType());

        // the stand-in holds it with its row and the picked fleet as target
        JsonObject cars = stored().getAsJsonObject("cityCarInfos");
        // The stored date has seconds that the text typed into the row lacked, so they were added
        // on submit.
        assertEquals("2027-05-20 09:00:00", cars.getAsJsonArray("cityCar").get(0).getAsJsonObject().get("useDate").getAsString());
        assertEquals(1, cars.getAsJsonArray("rfqTargetInfos").get(0).getAsJsonObject().get("targetId").getAsInt());

        // reopened from the list and submitted again as it came, the second row below the screen never drawn:
        // each stored date keeps its seconds once, not "09:00:00:00"
        list.performItemClick(null, RfqTestSupport.position(list, "春季年会用车"), 0);
        // The row's position is looked up by the request name, and the click opens the request
        // again in CarServiceActivity.
        CarServiceActivity reopened = next(listed, CarServiceActivity.class);
        EditText name = (EditText) reopened.findViewById(R.id.can_rental_service_header_name_et);
        // The name shows only after the reopened request has been loaded into the screen.
        waitFor(() -> "春季年会用车".equals(name.getText().toString()));
        View submit = reopened.findViewById(R.id.btn_common_title_bar_right);
        assertTrue(submit.isShown());
        click(submit);
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        JsonArray rows = stored().getAsJsonObject("cityCarInfos").getAsJsonArray("cityCar");
        // Both rows are stored, including the copy whose view was never laid out.
        assertEquals(2, rows.size());
        for (int i = 0; i < rows.size(); i++) {
            // Each row must carry exactly this text; a second seconds suffix would make it longer
            // and fail here.
            assertEquals("2027-05-20 09:00:00", rows.get(i).getAsJsonObject().get("useDate").getAsString());
        }
    }

    /** The stand-in's copy of the request this test made. */
    private static JsonObject stored() {
        JsonObject stored = null;
        // Reads the requests the backend holds under the keys 1 and 101, keeping the last one with
        // this test's name; null when none matches.
        for (JsonObject rfq : Server.start().rfq.of(1, 101)) {
            if ("春季年会用车".equals(rfq.get("rfqName").getAsString())) {
                stored = rfq;
            }
        }
        return stored;
    }

    private static View firstRow(Activity screen) {
        RecyclerView rows = (RecyclerView) screen.findViewById(R.id.recyclerView);
        // Measures at exactly 480 by 2000 and lays out, so the RecyclerView creates children for
        // the rows that fit. getChildAt(0) is null if there are none.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 2000);
        return rows.getChildAt(0);
    }

    /** The listed request this test made, found by its name. */
    private static RfqEntity mine(ListAdapter adapter) {
        // Every adapter position is scanned, footers included; the instanceof check skips items
        // that are not requests.
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof RfqEntity && "春季年会用车".equals(((RfqEntity) item).getRfqName())) {
                return (RfqEntity) item;
            }
        }
        return null;
    }
}
