package cn.elsavia.meetingplus.staff;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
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
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.click;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.next;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.settle;
import static cn.elsavia.meetingplus.car.CarStaffTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

/**
 * J41 a labour requisition (date, city, one staff category with a staff member picked from the
 * catalogue) submitted and shown in J42's list; without a city the app refuses it.
 */
@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Before
    public void signIn() throws Exception {
        CarStaffTestSupport.signInWithReferenceData();
    }

    @Test
    public void j41_requisitionWithOneCategorySubmittedAndListed() throws Exception {
        StaffMainActivity main = Robolectric.buildActivity(StaffMainActivity.class, StaffMainActivity.intent()).setup().get();
        settle();
        ListView header = (ListView) main.findViewById(R.id.lv_staff_main_header);
        shadowOf(header).populateItems();
        content(header, 0).setText("2027-05-20");
        // the city row opens the city picker; Beijing comes back
        content(header, 1).performClick();
        Intent cityPick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(CityPagerActivity.class.getName(), cityPick.getComponent().getClassName());
        shadowOf(main).receiveResult(cityPick, Activity.RESULT_OK,
                new Intent().putExtra("CityPagerActivity.extraCity", CityPagerActivity.searchCityById(1)));

        // category 0: meeting staff
        GridView categories = (GridView) main.findViewById(R.id.gv_staff_main_content);
        categories.performItemClick(categories.getAdapter().getView(0, null, categories), 0, 0);
        Intent detailIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        StaffDetailFragmentActivity detail = Robolectric.buildActivity(StaffDetailFragmentActivity.class, delivered(detailIntent)).setup().get();
        settle();
        ListView details = (ListView) detail.findViewById(R.id.lv_staff_detail);
        shadowOf(details).populateItems();
        ListView rows = (ListView) details.getChildAt(0).findViewById(R.id.content);
        shadowOf(rows).populateItems();
        content(rows, 0).setText("春季年会会务");
        content(rows, 1).setText("国家会议中心");
        content(rows, 4).setText("2");

        // a staff member from the catalogue: only Beijing's meeting staff are offered
        click(detail.findViewById(R.id.tv_add_staff_target));
        Intent staffPick = shadowOf(detail).getNextStartedActivityForResult().intent;
        SingleStaffActivity catalogue = Robolectric.buildActivity(SingleStaffActivity.class, delivered(staffPick)).setup().get();
        settle();
        ListView staffList = (ListView) catalogue.findViewById(R.id.lv_data);
        waitFor(() -> !staffList.getAdapter().isEmpty());
        assertEquals("赵敏", ((StaffEntity) staffList.getAdapter().getItem(0)).getName());
        staffList.getAdapter().getView(0, null, staffList).findViewById(R.id.cb_check).performClick();
        click(catalogue.findViewById(R.id.tv_askPrice_staff));
        shadowOf(detail).receiveResult(staffPick, Activity.RESULT_OK, delivered(shadowOf(catalogue).getResultIntent()));

        click(detail.findViewById(R.id.btn_common_title_bar_right));
        shadowOf(main).receiveResult(detailIntent, Activity.RESULT_OK, delivered(shadowOf(detail).getResultIntent()));

        click(main.findViewById(R.id.btn_common_title_bar_right));
        waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        MyManpowerListActivity list = next(main, MyManpowerListActivity.class);

        ListView listView = (ListView) list.findViewById(R.id.lv_rfq_data);
        waitFor(() -> mine(listView.getAdapter()) != null);
        ManpowerRequisition listed = mine(listView.getAdapter());
        assertEquals(1, listed.getCityId());
        assertEquals(7, listed.getManpowerRequisitionDetails().get(0).getStaffType());
        assertEquals("2", listed.getManpowerRequisitionDetails().get(0).getNum());
        assertEquals("国家会议中心", listed.getManpowerRequisitionDetails().get(0).getAddr());
        assertEquals(1, listed.getManpowerReceivings().size());
        assertEquals("赵敏", listed.getManpowerReceivings().get(0).getUserName());
    }

    @Test
    public void requisitionWithoutCityIsRefusedByTheApp() throws Exception {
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

    private static TextView content(ListView list, int row) {
        return (TextView) list.getChildAt(row).findViewById(R.id.tv_base_info_content);
    }

    /** The listed requisition this test made, found by its meeting name. */
    private static ManpowerRequisition mine(ListAdapter adapter) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof ManpowerRequisition) {
                List<ManpowerRequisition.ManpowerRequisitionDetailsEntity> details = ((ManpowerRequisition) item).getManpowerRequisitionDetails();
                if (details != null && !details.isEmpty() && "春季年会会务".equals(details.get(0).getMeetingName())) {
                    return (ManpowerRequisition) item;
                }
            }
        }
        return null;
    }
}
