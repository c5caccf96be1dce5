/*
 * Adds one passenger through the older passenger editor, opened with passenger type 1 after
 * reference data has been fetched afresh. It then checks the server's record and the selection
 * handed back. The test signs in, waits for the id_type options, and waits until the list shows as
 * many passengers as the server holds. It fills the add form, choosing the ID type from an
 * AlertDialog and the expiry from a DatePickerDialog, and saves the form. Finally it saves the
 * screen and reads the chosen list from the result intent.
 */
package cn.elsavia.meetingplus.profile;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.ticket.TicketEditPassengerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.ticket.Passenger;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older passenger editor: its type reaches the screen (child tickets, type 1), and an added passenger is stored and ticked. */
@RunWith(RobolectricTestRunner.class)
public class TicketEditPassengerTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; later calls to Server.start() reach its passenger store.
        Server.start();
    }

    @Test
    public void addPassengerStoresAndTicksIt() throws Exception {
        CacheHelper.clearVersion(); // the main screen fetches the reference data (the ID types) afresh
        TestSupport.signIn("演示账号", "demo02", "demo123");
        // The wait is for the id_type key itself, not just any option map, because the form's
        // ID-type dialog lists those options.
        TestSupport.waitFor(() -> CacheHelper.getOptionMap() != null && CacheHelper.getOptionMap().containsKey("id_type"));
        // The empty list means no passenger is preselected, and 1 is the passenger type passed to
        // the editor.
        final TicketEditPassengerActivity activity = Robolectric.buildActivity(TicketEditPassengerActivity.class,
                TicketEditPassengerActivity.intent(new ArrayList<Passenger>(), 1)).setup().get();
        final StickyListHeadersListView list = (StickyListHeadersListView) activity.findViewById(R.id.lv_flight_ticket_edit_passenger_list);
        // The expected count comes from the server's own store for the signed-in account, so the
        // test holds for whatever the seeded passengers are.
        final int stored = Server.start().passenger.of(1, 102).size();
        TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == stored);

        TestSupport.click(activity.findViewById(R.id.tv_flight_ticket_edit_passenger_add_passenger));
        // The add form is a fragment tagged add, and its view holds every field.
        Fragment add = activity.getSupportFragmentManager().findFragmentByTag("add");
        View form = add.getView();
        // For this passenger type, the child-ticket note must have text.
        assertFalse(((TextView) form.findViewById(R.id.tv_dialog_flight_ticket_edit_passenger_kids_faq)).getText().toString().isEmpty());
        ((EditText) form.findViewById(R.id.et_dialog_flight_ticket_edit_passenger_detail_name)).setText("吴桐");
        ((EditText) form.findViewById(R.id.et_dialog_flight_ticket_edit_passenger_detail_surname)).setText("WU");
        ((EditText) form.findViewById(R.id.et_dialog_flight_ticket_edit_passenger_detail_given_name)).setText("TONG");
        ((EditText) form.findViewById(R.id.et_dialog_flight_ticket_edit_passenger_detail_mobile_no)).setText("13822220009");
        ((EditText) form.findViewById(R.id.et_dialog_flight_ticket_edit_passenger_detail_nationality)).setText("中国");
        TestSupport.click(form.findViewById(R.id.tv_dialog_flight_ticket_edit_passenger_detail_id_type));
        AlertDialog idTypes = (AlertDialog) ShadowDialog.getLatestDialog();
        idTypes.getListView().performItemClick(null, 1, 1); // 护照
        ((EditText) form.findViewById(R.id.et_dialog_flight_ticket_edit_passenger_detail_id_num)).setText("E99990000");
        TestSupport.click(form.findViewById(R.id.tv_dialog_flight_ticket_edit_passenger_detail_expiry_date));
        DatePickerDialog expiry = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month index 4 is stored as month 05 below.
        expiry.updateDate(2031, 4, 1);
        TestSupport.click(expiry.getButton(DialogInterface.BUTTON_POSITIVE));
        // The form's own title-bar button saves the passenger.
        TestSupport.click(form.findViewById(R.id.btn_common_title_bar_right));

        // The list having one row more than the server held before shows that the save went
        // through.
        TestSupport.waitFor(() -> list.getAdapter().getCount() == stored + 1);
        assertEquals(activity.getString(R.string.msg_edit_success), ShadowToast.getTextOfLatestToast());
        JsonObject added = null;
        // The new record is found by name; its first ID detail is the passport entered above.
        for (JsonObject p : Server.start().passenger.of(1, 102)) {
            if ("吴桐".equals(p.get("name").getAsString())) added = p;
        }
        JsonObject passport = added.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals("E99990000", passport.get("idNumber").getAsString());
        assertEquals("2031-05-01", passport.get("expiresEnd").getAsString());

        // ticked at the top, and handed back on save
        TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
        // The extra is read back as Serializable, hence the unchecked cast to a passenger list.
        @SuppressWarnings("unchecked")
        List<Passenger> chosen = (List<Passenger>) shadowOf(activity).getResultIntent()
                .getSerializableExtra(TicketEditPassengerActivity.EXTRA_SELECTED_PASSENGER_LIST);
        // Only the new passenger is chosen, since the editor started with an empty selection.
        assertEquals(1, chosen.size());
        assertEquals("吴桐", chosen.get(0).getName());
        assertTrue(activity.isFinishing());
    }
}
