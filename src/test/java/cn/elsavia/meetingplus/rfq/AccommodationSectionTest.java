package cn.elsavia.meetingplus.rfq;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.rfq.HotelServiceActivity;
import cn.elsavia.meetingplus.features.rfq.bean.AccommodationDetail;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import static cn.elsavia.meetingplus.car.CarStaffTestSupport.delivered;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * J29 the accommodation section of a meeting: one row a night between the meeting's dates; the
 * rooms entered come back to the editor in the request; targets are picked in the hotel list.
 */
@RunWith(RobolectricTestRunner.class)
public class AccommodationSectionTest {

    @Before
    public void signIn() throws Exception {
        // External storage is reported as mounted before the work dir is set and the user signs
        // in.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
    }

    @Test
    public void roomsPerNightReturnToTheEditor() throws Exception {
        RfqEntity rfq = RfqEntity.generateRfqEntity(1, 1);
        rfq.setRfqName("春季年会");
        // A stay from 04-01 to 04-03 gives two nights, 04-01 and 04-02, so the list below has two
        // rows.
        rfq.setStartTime("2027-04-01");
        rfq.setEndTime("2027-04-03");
        // as the meeting editor opens the section (grid position 2)
        Activity editor = Robolectric.setupActivity(Activity.class);
        HotelServiceActivity.actionStart(editor, 1, rfq, null, 1003);
        // actionStart started the section for a result from the editor. The section is built from
        // that same intent.
        Intent intent = shadowOf(editor).getNextStartedActivityForResult().intent;
        HotelServiceActivity section = Robolectric.buildActivity(HotelServiceActivity.class, intent).setup().get();

        // the target hotels are picked in the hotel list's selection mode, for the stay's dates;
        // the list answers with the request
        TestSupport.click(section.findViewById(R.id.tv_add_targets));
        Intent pick = shadowOf(section).getNextStartedActivityForResult().intent;
        assertEquals(HotelMainListActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals("2027-04-01", pick.getStringExtra("EXTRA_START_DATE"));
        assertEquals("2027-04-03", pick.getStringExtra("EXTRA_END_DATE"));
        // The hotel list is answered with the request it was given, unchanged.
        shadowOf(section).receiveResult(pick, Activity.RESULT_OK, delivered(new Intent().putExtra("EXTRA_RFQ_ENTITY", pick.getSerializableExtra("EXTRA_RFQ_ENTITY"))));

        // then the rooms of the first night (the refreshed nights all count as needed); the
        // second night is not needed
        ListView nights = (ListView) section.findViewById(R.id.ll_meeting_order_detail_hotel);
        assertEquals(2, nights.getAdapter().getCount());
        // A null convertView makes the adapter build a fresh row for night 0.
        View first = nights.getAdapter().getView(0, null, nights);
        assertEquals("2027-04-01", ((TextView) first.findViewById(R.id.et_meeting_order_detail_hotel_time)).getText().toString());
        ((EditText) first.findViewById(R.id.tv_meeting_order_detail_hotel_bj)).setText("10");
        ((EditText) first.findViewById(R.id.tv_meeting_order_detail_hotel_dcf)).setText("5");
        // The row total is the sum of the rooms typed in: 10 + 5 = 15.
        assertEquals("15", ((TextView) first.findViewById(R.id.tv_meeting_order_room_total)).getText().toString());
        nights.getAdapter().getView(1, null, nights).findViewById(R.id.tv_need_or_not).performClick();

        TestSupport.click(section.findViewById(R.id.btn_common_title_bar_right));
        // Saving the section must set RESULT_OK before the request is read back from the result.
        assertEquals(Activity.RESULT_OK, shadowOf(section).getResultCode());
        RfqEntity back = (RfqEntity) shadowOf(section).getResultIntent().getSerializableExtra("EXTRA_RFQ_ENTITY");
        List<AccommodationDetail> details = back.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails();
        // only the night marked as needed is kept
        assertEquals(1, details.size());
        // Room counts come back as strings, exactly as typed.
        assertEquals("2027-04-01", details.get(0).getAccommodationDate());
        assertEquals("10", details.get(0).getStandardRoomCount());
        assertEquals("5", details.get(0).getDoubleRoomCount());
    }
}
