/*
 * Drives the frequent-traveller list screen under Robolectric against the Server started once for
 * the class, signed in as demo02. Each test opens the screen through open(), which waits until the
 * adapter holds as many rows as the server stores for that user. It then lays the RecyclerView out
 * with rows() so that row() can reach each row's checkbox. Tests that edit the server's stored
 * JSON restore it in a finally block, because that store outlives a single test and the other
 * tests count on its rows.
 */
package cn.elsavia.meetingplus.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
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
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.weex.WxPageActivity;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J08: frequent travellers of demo02 (userId 102), in manage mode as the "Me" tab opens it and in pick mode. */
@RunWith(RobolectricTestRunner.class)
public class PassengerListTest {

    @BeforeClass
    public static void startServer() {
        // The later tests also read the server's passenger store through the value Server.start()
        // returns.
        Server.start();
    }

    private static PassengerListActivity open(int type) throws Exception {
        TestSupport.signIn("演示账号", "demo02", "demo123");
        // setup() takes the activity through create, start and resume, which is where the list
        // request goes out.
        final PassengerListActivity activity = Robolectric.buildActivity(PassengerListActivity.class,
                PassengerListActivity.intent(type)).setup().get();
        // The list fills asynchronously, so the wait ends only when the row count matches the
        // user's stored travellers; without it rows() would see an empty adapter.
        TestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == Server.start().passenger.of(1, 102).size());
        return activity;
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    private static List<String> rows(Activity activity) {
        RecyclerView recyclerView = list(activity);
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list is first measured and laid out at 480 by 2000 pixels, tall enough for every row.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 2000);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
            // Each row's text is the label of its checkbox, which starts with the display name.
            rows.add(row(activity, i).getText().toString());
        }
        return rows;
    }

    private static CheckBox row(Activity activity, int position) {
        // Needs a layout from rows() first; a position with no view holder throws here.
        return (CheckBox) list(activity).findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.ckb_item_passenger_edit_choose);
    }

    @Test
    public void listSearchAndDelete() throws Exception {
        PassengerListActivity activity = open(PassengerListActivity.TYPE_MANAGE);
        List<String> rows = rows(activity);
        // sorted by the pinyin of the display name: BROWN/ANNA, 孙丽 (SUN), 周杰 (ZHOU)
        assertTrue(rows.get(0), rows.get(0).startsWith("BROWN/ANNA"));
        assertTrue(rows.get(1).startsWith("孙丽") && rows.get(1).contains("13822220002"));
        assertTrue(rows.get(2).startsWith("周杰"));

        EditText search = (EditText) activity.findViewById(R.id.search_et);
        // The query matches the pinyin spelling, so the Latin text finds the Chinese name.
        search.setText("zhou");
        assertEquals(1, rows(activity).size());
        assertTrue(rows(activity).get(0).startsWith("周杰"));
        // A fragment of a phone number is matched too, and here it finds the other traveller.
        search.setText("2220003");
        assertTrue(rows(activity).get(0).startsWith("BROWN/ANNA"));
        search.setText("");
        assertEquals(3, rows(activity).size());

        // Ticking a row in manage mode turns the title bar's right button into the delete action.
        row(activity, 1).performClick();
        TextView right = (TextView) activity.findViewById(R.id.btn_common_title_bar_right);
        assertEquals(activity.getString(R.string.action_del), right.getText().toString());
        TestSupport.click(right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestSupport.waitFor(() -> list(activity).getAdapter().getItemCount() == 2);
        // The ticked traveller is the one stored with passengerId 7, so no entry with that id may
        // remain on the server.
        for (com.google.gson.JsonObject p : Server.start().passenger.of(1, 102)) {
            assertTrue(p.get("passengerId").getAsInt() != 7);
        }
        assertTrue(rows(activity).get(0).startsWith("BROWN/ANNA") && rows(activity).get(1).startsWith("周杰"));
    }

    @Test
    public void pickModeReturnsTheChosenPassenger() throws Exception {
        PassengerListActivity activity = open(PassengerListActivity.TYPE_PASSENGER_SELECT_SINGLE);
        rows(activity);
        // In single pick mode, ticking the last row replaces the first pick, so the result below
        // holds one traveller: the last one listed.
        row(activity, 0).performClick();
        row(activity, rows(activity).size() - 1).performClick();
        TextView right = (TextView) activity.findViewById(R.id.btn_common_title_bar_right);
        assertEquals(activity.getString(R.string.action_confirm), right.getText().toString());
        TestSupport.click(right);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        @SuppressWarnings("unchecked")
        ArrayList<Passenger> picked = (ArrayList<Passenger>) result.getSerializableExtra(PassengerListActivity.EXTRA_DATA);
        assertEquals(1, picked.size());
        assertEquals("周杰", picked.get(0).getName());
        assertEquals("110101198701180011", picked.get(0).getDetails().get(0).getIdNumber());
    }

    /** The server refuses the delete (the traveller went from this user's list meanwhile): the progress dialog closes. */
    @Test
    public void refusedDeleteClosesTheProgressDialog() throws Exception {
        PassengerListActivity activity = open(PassengerListActivity.TYPE_MANAGE);
        int shown = rows(activity).size();
        row(activity, shown - 1).performClick(); // 周杰 (ZHOU), stored first
        // The last row in pinyin order is the first entry in the server's stored list.
        JsonObject zhou = Server.start().passenger.of(1, 102).get(0);
        // With userId 0 the stored traveller no longer belongs to user 102, so the server refuses
        // the delete.
        zhou.addProperty("userId", 0);
        try {
            TestSupport.click(activity.findViewById(R.id.btn_common_title_bar_right));
            ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
            // After the confirm button is pressed, the latest dialog is the progress dialog that
            // the delete opened.
            Dialog progress = ShadowDialog.getLatestDialog();
            TestSupport.waitFor(() -> !progress.isShowing());
            // The refused delete leaves every row in place.
            assertEquals(shown, list(activity).getAdapter().getItemCount());
        } finally {
            // Put back so the other tests find the same three travellers.
            zhou.addProperty("userId", 102);
        }
    }

    /** A traveller sent without any document list: listed in passport mode, and ticking it asks for a passport. */
    @Test
    public void travellerWithoutDocumentsIsListedAndAskedForAPassport() throws Exception {
        JsonObject zhou = Server.start().passenger.of(1, 102).get(0);
        // Removing the key sends this traveller with no document list at all; the removed element
        // is kept so it can be put back afterwards.
        JsonElement details = zhou.remove("details");
        try {
            PassengerListActivity activity = open(PassengerListActivity.TYPE_CERTIFICATE_SELECT_PASSPORT);
            List<String> rows = rows(activity);
            assertTrue(rows.get(rows.size() - 1).startsWith("周杰"));
            row(activity, rows.size() - 1).performClick();
            // Ticking a traveller who has no passport shows a toast and opens the weex page where
            // the passport is entered.
            assertEquals(activity.getString(R.string.请填写护照信息), ShadowToast.getTextOfLatestToast());
            assertEquals(WxPageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            zhou.add("details", details);
        }
    }
}
