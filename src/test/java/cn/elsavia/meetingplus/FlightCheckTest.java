/*
 * Tests the meeting-round flight-check audit. Rows loaded into the round list are opened by item
 * click into FlightCheckActivity, whose item ListView is filled, saved, left as a draft or
 * reloaded. Setup mounts external storage and repoints PictureUtil's static basePicPath by
 * reflection, so that photos written by the tests and by the camera land where the app looks. Each
 * test sets LocationClient's device location, and an After method clears it. Two tests start
 * Server and read back what it recorded. Methods run in name order, so aRecycledRemarkRow comes
 * first and savesADraft comes after keepsADraft.
 */
package cn.elsavia.meetingplus;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

import javax.imageio.ImageIO;

import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.assistant.AssistantMainActivity;
import cn.elsavia.meetingplus.features.assistant.FlightActivity;
import cn.elsavia.meetingplus.features.assistant.FlightCheckActivity;
import cn.elsavia.meetingplus.features.assistant.bean.FlightEntity;
import cn.elsavia.meetingplus.features.assistant.bean.ParameterEntity;
import cn.elsavia.meetingplus.features.assistant.bean.Pic;
import cn.elsavia.meetingplus.features.assistant.bean.Value;
import cn.elsavia.meetingplus.utils.DataUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J43: a meeting round's flight-check audit, from the assistant's home. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class FlightCheckTest {

    /**
     * The address that the device location set on LocationClient reports; tests wait until
     * tv_location shows it, and the first audit also expects it in the saved record.
     */
    private static final String ADDRESS = "上海市浦东新区世纪大道 100 号";

    /**
     * demo01 signed in, on a device whose storage is there (the photos live on it). PictureUtil keeps the
     * user's picture folder it found when first loaded in this JVM; each Robolectric test has storage of its
     * own, so it is pointed at this test's.
     */
    @Before
    public void signInWithStorage() throws Exception {
        // Storage is mounted first, because the following lines set up the work directory and user
        // workspace that sit on it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
        // basePicPath is static, so it is written with a null target; setAccessible lifts any
        // access check on the field.
        Field basePicPath = PictureUtil.class.getDeclaredField("basePicPath");
        basePicPath.setAccessible(true);
        basePicPath.set(null, new File(App.getInstance().getUserWorkSpace().getPictureDir()));
    }

    @After
    public void noFix() {
        // Cleared after every test so that a location set by one case does not carry into the
        // next.
        LocationClient.setDeviceLocation(null);
    }

    @Test
    public void auditsARoundWithAPhotoAndSeesItOnReload() throws Exception {
        Server server = Server.start();
        LocationClient.setDeviceLocation(new BDLocation(31.23, 121.52, ADDRESS, null));

        AssistantMainActivity home = Robolectric.setupActivity(AssistantMainActivity.class);
        TestSupport.click(home.findViewById(R.id.ll_assistant));
        FlightActivity rounds = Robolectric.buildActivity(FlightActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView list = (ListView) rounds.findViewById(R.id.lv_flight);
        // unaudited rounds of the last week, latest first
        TestSupport.waitFor(() -> rows(list).getCount() == 2);
        // rows strips the footer, so index 0 is the first round.
        assertEquals("R1001", ((FlightEntity) rows(list).getItem(0)).getRoundId());

        FlightCheckActivity audit = open(rounds, list, 0);
        // The item list must reach four rows and the location text must match before any row is
        // edited; row 0 has a member field and row 3 a remark field.
        final ListView items = (ListView) audit.findViewById(R.id.ll_img_check_info);
        TestSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4
                && ADDRESS.equals(text(audit, R.id.tv_location)));
        ((EditText) row(items, 0).findViewById(R.id.edt_member)).setText("86");
        ((EditText) row(items, 3).findViewById(R.id.edt_mark)).setText("投影仪已调试");

        // the add tile of 会场布置 opens the camera, which writes its picture to the file the media store scanned
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        // Position 0 of row 1's grid is the add tile. MediaScanner is registered just before, so
        // the path the app hands the media store ends up in MediaScanner.scanned.
        GridView photos = (GridView) row(items, 1).findViewById(R.id.gv_img);
        photos.performItemClick(photos, 0, 0);
        ShadowActivity.IntentForResult camera = shadowOf(audit).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A 64 by 48 JPEG is written to that path before the result arrives, so the app finds a
        // real file when it handles RESULT_OK; the result carries no data intent.
        File shot = new File(MediaScanner.scanned);
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", shot);
        shadowOf(audit).receiveResult(camera.intent, Activity.RESULT_OK, null);

        TestSupport.click(audit.findViewById(R.id.btn_common_title_bar_right)); // 保存: upload, then commit
        // Polls until the server holds a record for R1001; valueList follows the row order, so
        // entries 0, 1 and 3 are the member count, the photos and the remark.
        TestSupport.waitFor(() -> server.audit.record("R1001") != null);
        JsonArray values = server.audit.record("R1001").getAsJsonArray("valueList");
        assertEquals("86", values.get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("投影仪已调试", values.get(3).getAsJsonObject().get("value").getAsString());
        JsonObject pic = values.get(1).getAsJsonObject().getAsJsonArray("picList").get(0).getAsJsonObject();
        // The uploaded photo is matched by file name, and its filePath must name a file that the
        // FTP side received.
        assertEquals(shot.getName(), pic.get("fileName").getAsString());
        assertNotNull(server.ftp.file(pic.get("filePath").getAsString()));
        assertEquals(ADDRESS, server.audit.record("R1001").get("address").getAsString());

        // reload: the round is now submitted, found through the filter's 已提交
        TestSupport.click(rounds.findViewById(R.id.btn_common_title_bar_right));
        // The filter is a DialogFragment; its view holds the state radio buttons and the search
        // button.
        View filter = ((DialogFragment) rounds.getSupportFragmentManager().findFragmentByTag("")).getView();
        TestSupport.click(filter.findViewById(R.id.rb_pop_flight_check_filter_state_submitted));
        TestSupport.click(filter.findViewById(R.id.btn_pop_flight_check_filter_search));
        // Searching submitted rounds must give exactly one row, with audit status 1.
        TestSupport.waitFor(() -> rows(list).getCount() == 1 && ((FlightEntity) rows(list).getItem(0)).getAuditStatus() == 1);

        FlightCheckActivity reloaded = open(rounds, list, 0);
        final ListView shown = (ListView) reloaded.findViewById(R.id.ll_img_check_info);
        TestSupport.waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getCount() == 4
                && ADDRESS.equals(text(reloaded, R.id.tv_location)));
        // Reopened, the rows hold the saved values, the photo grid has one item, and the
        // right-hand button reads Edit.
        assertEquals("86", ((EditText) row(shown, 0).findViewById(R.id.edt_member)).getText().toString());
        assertEquals("投影仪已调试", ((EditText) row(shown, 3).findViewById(R.id.edt_mark)).getText().toString());
        assertEquals(1, ((GridView) row(shown, 1).findViewById(R.id.gv_img)).getAdapter().getCount());
        assertEquals(reloaded.getString(R.string.action_edit), text(reloaded, R.id.btn_common_title_bar_right));

        // edited again and left with a draft; reopened, Edit is pressed before the saved values are back (the
        // stand-in's audit area is held busy meanwhile, so its answers come only after the tap): the draft is shown
        TestSupport.click(reloaded.findViewById(R.id.btn_common_title_bar_right));
        // A fresh row view for position 0 is taken after Edit is tapped, and its member text
        // becomes 42.
        EditText member = (EditText) row(shown, 0).findViewById(R.id.edt_member);
        member.setText("42");
        member.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.click(reloaded.findViewById(R.id.btn_common_title_bar_left));
        // Confirming the latest SweetAlert dialog answers the keep-draft question raised by the
        // left button.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        FlightCheckActivity drafted;
        // The lock on server.audit is released only after Edit is tapped, so any server code that
        // synchronizes on the same object waits until then.
        synchronized (server.audit) {
            drafted = open(rounds, list, 0);
            View edit = drafted.findViewById(R.id.btn_common_title_bar_right);
            assertTrue(edit.isShown() && drafted.getString(R.string.action_edit).equals(text(drafted, R.id.btn_common_title_bar_right)));
            TestSupport.click(edit);
        }
        // After the block, Edit has become Save, the draft bar ll_cachedata is visible, and row 0
        // shows the draft's 42 rather than the saved 86.
        assertEquals(drafted.getString(R.string.action_save), text(drafted, R.id.btn_common_title_bar_right));
        assertEquals(View.VISIBLE, drafted.findViewById(R.id.ll_cachedata).getVisibility());
        ListView redrafted = (ListView) drafted.findViewById(R.id.ll_img_check_info);
        assertEquals("42", ((EditText) row(redrafted, 0).findViewById(R.id.edt_member)).getText().toString());
    }

    @Test
    public void keepsADraftOnLeavingAndOffersItOnReopening() throws Exception {
        LocationClient.setDeviceLocation(new BDLocation(31.23, 121.52, ADDRESS, null));
        FlightActivity rounds = Robolectric.setupActivity(FlightActivity.class);
        final ListView list = (ListView) rounds.findViewById(R.id.lv_flight);
        // positionOf is evaluated again on every poll and returns -1 until R1004 is listed.
        TestSupport.waitFor(() -> positionOf(list, "R1004") >= 0);

        FlightCheckActivity audit = open(rounds, list, positionOf(list, "R1004"));
        final ListView items = (ListView) audit.findViewById(R.id.ll_img_check_info);
        TestSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4);
        EditText member = (EditText) row(items, 0).findViewById(R.id.edt_member);
        member.setText("42");
        member.onEditorAction(EditorInfo.IME_ACTION_DONE);
        TestSupport.click(audit.findViewById(R.id.btn_common_title_bar_left)); // asks whether to keep a draft
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // Confirming keeps the draft and finishes the audit screen.
        assertTrue(audit.isFinishing());

        FlightCheckActivity again = open(rounds, list, positionOf(list, "R1004"));
        final ListView restored = (ListView) again.findViewById(R.id.ll_img_check_info);
        TestSupport.waitFor(() -> restored.getAdapter() != null && restored.getAdapter().getCount() == 4);
        // Reopened from the same list, the draft bar is visible and the member row shows the draft
        // value.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_cachedata).getVisibility());
        assertEquals("42", ((EditText) row(restored, 0).findViewById(R.id.edt_member)).getText().toString());

        // 清除 drops the draft: the round starts blank again
        TestSupport.click(again.findViewById(R.id.removedata));
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The wait covers both the hidden draft bar and the emptied member field; row builds a new
        // view each time, so it reads the adapter's current value.
        TestSupport.waitFor(() -> again.findViewById(R.id.ll_cachedata).getVisibility() == View.GONE
                && ((EditText) row(restored, 0).findViewById(R.id.edt_member)).getText().length() == 0);
    }

    /**
     * A draft kept over the turn of a month holds photos of both months: Save puts each into its own month's
     * folder, so the commit finds them. Runs last: it submits R1004, which the other cases expect unaudited.
     */
    @Test
    public void savesADraftWithPhotosOfTwoMonths() throws Exception {
        Server server = Server.start();
        LocationClient.setDeviceLocation(new BDLocation(31.23, 121.52, ADDRESS, null));
        // the last day of the month before last and the first of last month, as the camera names its photos
        Calendar day = Calendar.getInstance();
        // Setting day 1 and then going back one month gives the first of last month; one more day
        // back gives the last day of the month before. In March, that is 1 February and then 31
        // January.
        day.set(Calendar.DAY_OF_MONTH, 1);
        day.add(Calendar.MONTH, -1);
        String second = photo(day.getTimeInMillis());
        day.add(Calendar.DAY_OF_MONTH, -1);
        String first = photo(day.getTimeInMillis());
        // Gson reads this relaxed JSON, with bare keys and single quotes, because fromJson parses
        // leniently.
        ParameterEntity layout = new Gson().fromJson("{parameterId: 2, parameterName: '会场布置', parameterType: 2, sequence: 2}", ParameterEntity.class);
        layout.setValue(new Value());
        layout.getValue().setParameterId(2);
        layout.getValue().setParameterType(2);
        layout.getValue().setPicList(new ArrayList<>(Arrays.asList(pic(first), pic(second))));
        // The draft list, holding only the layout parameter, is stored under the user id followed
        // by the round id: user 7 gives 7R1004.
        DataUtil.writeObjectToFile(new ArrayList<>(Collections.singletonList(layout)), UserHelper.getUserId() + "R1004");

        FlightActivity rounds = Robolectric.setupActivity(FlightActivity.class);
        final ListView list = (ListView) rounds.findViewById(R.id.lv_flight);
        TestSupport.waitFor(() -> positionOf(list, "R1004") >= 0);
        FlightCheckActivity audit = open(rounds, list, positionOf(list, "R1004"));
        final ListView items = (ListView) audit.findViewById(R.id.ll_img_check_info);
        TestSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 4
                && ADDRESS.equals(text(audit, R.id.tv_location)));
        // The written draft is picked up, so the draft bar shows before saving.
        assertEquals(View.VISIBLE, audit.findViewById(R.id.ll_cachedata).getVisibility());

        TestSupport.click(audit.findViewById(R.id.btn_common_title_bar_right)); // 保存: upload, then commit
        // Waits until the latest dialog stops being the progress type, then requires the success
        // type; the title text becomes the failure message.
        TestSupport.waitFor(() -> ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() != SweetAlertDialog.PROGRESS_TYPE);
        SweetAlertDialog done = (SweetAlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(done.getTitleText(), SweetAlertDialog.SUCCESS_TYPE, done.getAlerType());
        JsonArray pics = server.audit.record("R1004").getAsJsonArray("valueList").get(1).getAsJsonObject().getAsJsonArray("picList");
        // Both photos must be in the commit, and each must reach the FTP path that
        // generateFtpPhotoPath gives with the audit/ prefix.
        assertEquals(2, pics.size());
        assertNotNull(server.ftp.file(PictureUtil.generateFtpPhotoPath(first, "audit/")));
        assertNotNull(server.ftp.file(PictureUtil.generateFtpPhotoPath(second, "audit/")));
    }

    /** A photo of the signed-in user taken at this time, on the device. */
    private static String photo(long takenAt) throws Exception {
        // The name joins A_, the client id, the user id and the timestamp in milliseconds: client
        // 3 and user 7 at time 1000 give A_3_7_1000.jpg.
        String name = "A_" + UserHelper.getClientId() + "_" + UserHelper.getUserId() + "_" + takenAt + ".jpg";
        // The picture is written into the signed-in user's picture directory, which setup also
        // gave to PictureUtil.
        File dir = new File(App.getInstance().getUserWorkSpace().getPictureDir());
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, name));
        return name;
    }

    /** The photo as the app keeps it in a value: its name and its place on the FTP server. */
    private static Pic pic(String name) {
        // Only the client id, the file name and the FTP path are set.
        Pic pic = new Pic();
        pic.setClientId(UserHelper.getClientId());
        pic.setFileName(name);
        pic.setFilePath(PictureUtil.generateFtpPhotoPath(name, "audit/"));
        return pic;
    }

    /**
     * The device's media store: the camera's output file is scanned into it (Intent does so for apps targeting
     * below R) and the camera is handed the content Uri; the camera here writes the scanned file itself.
     */
    public static class MediaScanner extends ContentProvider {
        /**
         * Static so that the test can read it after the app's call; it holds the arg of the last
         * call.
         */
        static String scanned;

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            // Records the arg and answers with a bundle that holds a content Uri under
            // EXTRA_STREAM.
            scanned = arg;
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; the other operations return null or 0
            // and do nothing.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /** examplecorp's round has two remark rows: the list hands the first row's view to the second, and each keeps its own text. */
    @Test
    public void aRecycledRemarkRowWritesOnlyItsOwnValue() throws Exception {
        // Signs in as a different user from the one in setup; that user's round R2001 has three
        // item rows.
        TestSupport.signIn("examplecorp", "test01", "test123");
        LocationClient.setDeviceLocation(new BDLocation(31.23, 121.52, ADDRESS, null));
        FlightActivity rounds = Robolectric.setupActivity(FlightActivity.class);
        final ListView list = (ListView) rounds.findViewById(R.id.lv_flight);
        TestSupport.waitFor(() -> positionOf(list, "R2001") >= 0);

        FlightCheckActivity audit = open(rounds, list, positionOf(list, "R2001"));
        final ListView items = (ListView) audit.findViewById(R.id.ll_img_check_info);
        TestSupport.waitFor(() -> items.getAdapter() != null && items.getAdapter().getCount() == 3);
        ListAdapter adapter = items.getAdapter();
        // getView with a null convertView builds a new row for position 1; that same view is then
        // passed back for position 2, as a ListView recycles rows.
        View row = adapter.getView(1, null, items);
        ((EditText) row.findViewById(R.id.edt_mark)).setText("签到顺利");
        row = adapter.getView(2, row, items);
        ((EditText) row.findViewById(R.id.edt_mark)).setText("茶歇延后");
        // Each parameter's value must hold only the text typed while its own row was bound.
        assertEquals("签到顺利", ((ParameterEntity) adapter.getItem(1)).getValue().getValue());
        assertEquals("茶歇延后", ((ParameterEntity) adapter.getItem(2)).getValue().getValue());
    }

    private static FlightCheckActivity open(FlightActivity rounds, ListView list, int position) {
        // Positions count the list's own rows, since the footer sits after them; the started
        // intent builds the audit through full setup.
        shadowOf(list).performItemClick(position);
        Intent intent = shadowOf(rounds).getNextStartedActivity();
        return Robolectric.buildActivity(FlightCheckActivity.class, intent).setup().get();
    }

    /** The list's own rows, without the load-more footer. */
    private static ListAdapter rows(ListView list) {
        // The ListView wraps its adapter in a HeaderViewListAdapter for the footer, and the cast
        // fails if it is not wrapped.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    private static int positionOf(ListView list, String roundId) {
        // Scans the wrapped rows in order and returns the first index whose round id matches.
        for (int i = 0; i < rows(list).getCount(); i++) {
            if (roundId.equals(((FlightEntity) rows(list).getItem(i)).getRoundId())) {
                return i;
            }
        }
        return -1;
    }

    private static View row(ListView list, int position) {
        // Each call builds a new view for the position with no convertView, so two calls give
        // different views over the same item.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
