package cn.elsavia.meetingplus.staff;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.staff.StaffMainActivity;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StaffTest {

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
    }

    @Test
    public void requisitionWithoutCityIsRefusedByTheApp() throws Exception {
        StaffMainActivity main = Robolectric.buildActivity(StaffMainActivity.class, StaffMainActivity.intent()).setup().get();
        ListView header = (ListView) main.findViewById(R.id.lv_staff_main_header);
        shadowOf(header).populateItems();
        // service date entered; contact and mobile come from the signed-in user; no city chosen
        ((TextView) header.getChildAt(0).findViewById(R.id.tv_base_info_content)).setText("2026-12-20");
        TestSupport.click(main.findViewById(R.id.btn_common_title_bar_right));
        assertEquals(main.getString(R.string.msg_required_fields_not_empty), ShadowToast.getTextOfLatestToast());
        assertTrue(Server.start().carStaff.requisitionsOf(1, 101).isEmpty());
    }
}
