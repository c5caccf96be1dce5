/*
 * Drives the profile screens end to end under Robolectric against the in-process Server. Each test
 * signs in, opens NestedFragmentActivity on a profile row, switches to edit mode, changes rows and
 * saves. It then checks both the server's stored record and what a freshly opened screen shows.
 * Helpers lay the ListView out at a fixed size so its rows exist, read a row's content text, click
 * rows and then idle the main looper, and wait for a SweetAlert dialog with a given title. Each
 * test signs in first, because the account decides which rows and records are in play.
 */
package cn.elsavia.meetingplus.profile;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.NestedFragmentActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import server.Server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J06 and J07: the "Me" tab's profile rows open NestedFragmentActivity; edit, save, and what the stand-in
 * then returns. The examplecorp account (test01, its company's administrator) is the one edited; the freelance
 * account (free01, of a client of type 4) adds a personal photo.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the class; the tests later call Server.start() again to reach the server's
        // stored records.
        Server.start();
    }

    /** The device's storage is there (the photos live on it). */
    @Before
    public void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The root work directory is reset before each test; companyProfileWithPhoto later reads
        // the user's picture directory under it.
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
    }

    /** Opens the screen as TabFragment4's row does, and waits until getBasicData has filled the list. */
    private static NestedFragmentActivity open(int row) throws Exception {
        // setup takes the activity through resume, so the data request is already under way when
        // the wait begins.
        final NestedFragmentActivity activity = Robolectric.buildActivity(NestedFragmentActivity.class,
                NestedFragmentActivity.intent(row, 0, 0)).setup().get();
        // Row 0 having text is the readiness signal, since text returns an empty result while the
        // list has no child at position 0.
        TestSupport.waitFor(() -> text(activity, 0).length() > 0);
        return activity;
    }

    /** The row's view of the list now on screen, laid out. */
    private static View row(Activity activity, int position) {
        // A ListView creates child views only on layout, so it is measured at 480 by 2000 and laid
        // out before getChildAt. Position is used as a child index, which matches the adapter
        // position only while the list sits at the top; a row that does not fit comes back null.
        ListView list = (ListView) activity.findViewById(R.id.lv_person_info_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position);
    }

    private static String text(Activity activity, int position) {
        View row = row(activity, position);
        // A missing row reads as empty instead of throwing.
        return row == null ? "" : ((TextView) row.findViewById(R.id.tv_base_info_content)).getText().toString();
    }

    private static void clickRow(Activity activity, int position) {
        ListView list = (ListView) activity.findViewById(R.id.lv_person_info_list);
        // The row's position is passed as its id as well; idling the main looper afterwards runs
        // whatever the click posted before the test goes on.
        list.performItemClick(row(activity, position), position, position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static TextView titleButton(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    private static Dialog dialogTitled(String title) throws Exception {
        // Polls until the latest dialog carries this exact title, so an earlier dialog that is
        // still the latest does not end the wait.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && title.equals(
                ((TextView) ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    private static JsonObject storedUser() {
        // Fetched again on every call rather than kept by the test, so each assertion reads the
        // record as it is at that moment.
        return Server.start().profile.stored(2, 201);
    }

    @Test
    public void personalProfileEditAndSave() throws Exception {
        TestSupport.signIn("examplecorp", "test01", "test123");
        TestSupport.waitFor(() -> CacheHelper.getCountryList() != null); // the city row names the user's city
        NestedFragmentActivity activity = open(R.id.tv_tab4_person_info);
        assertEquals("王芳", text(activity, 0));
        assertEquals("13900000001", text(activity, 1));

        // The right title button switches the list into edit mode, after which the row content
        // views are used as EditTexts.
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        ((EditText) row(activity, 1).findViewById(R.id.tv_base_info_content)).setText("13977776666");
        // basic info: name and sex on the nested page, back to the list
        clickRow(activity, 0);
        // Clicking row 0 opens the nested basic-info page, whose title is checked. On that page
        // row 0 holds the name and row 1 the sex buttons; clicking rb_1 leads to sex being stored
        // as 1.
        assertEquals(activity.getString(R.string.tab4_person_info),
                titleButton(activity, R.id.tv_common_title_bar_mid).getText().toString());
        ((EditText) row(activity, 0).findViewById(R.id.tv_base_info_content)).setText("王小芳");
        row(activity, 1).findViewById(R.id.rb_base_my_info_rb_1).performClick();
        // the city: the picker hands back 广州 as it does to every caller
        clickRow(activity, 2);
        // The city row starts the city picker for a result; the test answers with the city of id
        // 3, which is why cityId is stored as 3 below.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CityPagerActivity.class.getName(), picker.getComponent().getClassName());
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK,
                new Intent().putExtra("CityPagerActivity.extraCity", CityPagerActivity.searchCityById(3)));
        // Only the ending is checked, so any prefix before the city name is allowed.
        assertTrue(text(activity, 2), text(activity, 2).endsWith(CityPagerActivity.searchCityById(3).getCity()));
        // The left title button leaves the nested page, and the list then shows the edited name.
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_left));
        assertEquals("王小芳", text(activity, 0));

        // A second tap on the right button saves; confirming the success dialog finishes the
        // activity.
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        Dialog done = dialogTitled(activity.getString(R.string.dialog_title_submit_success));
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());
        // The name is checked on the locally cached user, while the mobile number, sex and city
        // are checked on the server's record.
        assertEquals("王小芳", UserHelper.getUserInfo().getUser().getName());
        assertEquals("13977776666", storedUser().get("mobileNo").getAsString());
        assertEquals(1, storedUser().get("sex").getAsInt());
        assertEquals(3, storedUser().get("cityId").getAsInt());

        // what the stand-in now returns
        NestedFragmentActivity again = open(R.id.tv_tab4_person_info);
        // A newly opened screen loads its data again, so it shows the saved values.
        assertEquals("王小芳", text(again, 0));
        assertEquals("13977776666", text(again, 1));
    }

    @Test
    public void failedSaveShowsTheStandInsMessage() throws Exception {
        TestSupport.signIn("examplecorp", "test01", "test123");
        // The number is read before any edit so the test can show that a rejected save leaves it
        // unchanged.
        String before = storedUser().get("mobileNo").getAsString();
        NestedFragmentActivity activity = open(R.id.tv_tab4_person_info);
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        ((EditText) row(activity, 1).findViewById(R.id.tv_base_info_content)).setText("12345");
        // Saving an invalid five-digit number brings up a dialog titled with the server's error
        // text, and the activity stays open.
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));

        dialogTitled("手机号格式不正确");
        assertFalse(activity.isFinishing());
        assertEquals(before, storedUser().get("mobileNo").getAsString());
    }

    @Test
    public void freelancerUploadsAPersonalPhoto() throws Exception {
        TestSupport.signIn("freelance", "free01", "free123");
        TestSupport.waitFor(() -> CacheHelper.getOptionMap() != null); // the service type row lists staff_type
        NestedFragmentActivity activity = open(R.id.tv_tab4_person_info);
        // Edit mode is needed before the photo row can be used.
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        // "My photos" (client type 4 only): the personal photo from the image picker, back
        assertEquals(activity.getString(R.string.profile_label_my_photo),
                ((TextView) row(activity, 2).findViewById(R.id.tv_base_info_left_label)).getText().toString());
        // Clicking row 2 opens the photo page, and its second picture slot must be visible.
        clickRow(activity, 2);
        View photo = activity.findViewById(R.id.tv_person_info_pic_2);
        assertTrue(photo.isShown());
        // Tapping the slot starts an image picker for a result; the test answers with a PNG from
        // the project's own resources as the picked file.
        TestSupport.click(photo);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(new File("src/main/res/drawable-xhdpi/ic_img_error.png"))));
        // Runs the work the picked result posted before leaving the page.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_left));

        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        dialogTitled(activity.getString(R.string.dialog_title_submit_success)).findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        // The photo path is read from the other account's stored user record; it must start with
        // /source/ and name a file the server's FTP store holds.
        String stored = Server.start().profile.stored(3, 301).get("photo").getAsString();
        assertTrue(stored, stored.startsWith("/source/"));
        assertNotNull(Server.start().ftp.file(stored));

        NestedFragmentActivity again = open(R.id.tv_tab4_person_info);
        View shown = row(again, 2).findViewById(R.id.tv_base_info_content2);
        // On a reopened screen, row 2 shows the photo view, which carries the stored path as its
        // image tag.
        assertTrue(shown.isShown());
        assertEquals(stored, shown.getTag(R.id.image_tag));
    }

    @Test
    public void companyProfileWithPhoto() throws Exception {
        TestSupport.signIn("examplecorp", "test01", "test123");
        NestedFragmentActivity activity = open(R.id.tv_tab4_company_info);
        // Row 0 of the company page shows the account's company name.
        assertEquals("examplecorp", text(activity, 0));

        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        ((EditText) row(activity, 1).findViewById(R.id.tv_base_info_content)).setText("刘洋");
        ((EditText) row(activity, 2).findViewById(R.id.tv_base_info_content)).setText("13966665555");
        // the licence photo: its page, the image picker, back
        clickRow(activity, 3);
        assertEquals(activity.getString(R.string.company_info_license),
                titleButton(activity, R.id.tv_common_title_bar_mid).getText().toString());
        // Tapping the licence image view must start an ACTION_GET_CONTENT picker.
        TestSupport.click(activity.findViewById(R.id.iv_base_info_pic));
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // A PNG from the project's resources is returned as the picked image.
        File image = new File("src/main/res/drawable-xhdpi/ic_img_error.png");
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_left));

        TestSupport.click(titleButton(activity, R.id.btn_common_title_bar_right));
        Dialog done = dialogTitled(activity.getString(R.string.dialog_title_submit_success));
        done.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        assertTrue(activity.isFinishing());

        // stored with a single id returns the client record, which holds the contact name and the
        // licence photo path.
        JsonObject client = Server.start().profile.stored(2);
        assertEquals("刘洋", client.get("contactName").getAsString());
        String photo = client.get("businessLicencePhoto").getAsString();
        assertTrue(photo, photo.startsWith("/source/"));
        File uploaded = Server.start().ftp.file(photo);
        assertNotNull(uploaded);
        // A file of the same name in the user's picture directory must hold the same bytes as the
        // one uploaded to the FTP store.
        File local = new File(App.getInstance().getUserWorkSpace().getPictureDir(), uploaded.getName());
        assertArrayEquals(Files.readAllBytes(local.toPath()), Files.readAllBytes(uploaded.toPath()));

        // The reopened company page shows the saved contact and mobile number, and the photo path
        // as row 3's image tag.
        NestedFragmentActivity again = open(R.id.tv_tab4_company_info);
        assertEquals("刘洋", text(again, 1));
        assertEquals("13966665555", text(again, 2));
        assertEquals(photo, row(again, 3).findViewById(R.id.tv_base_info_content1).getTag(R.id.image_tag));
    }
}
