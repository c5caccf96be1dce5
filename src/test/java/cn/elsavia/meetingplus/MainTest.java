/*
 * Tests the main screen as a real login leaves it: each test signs in through TestSupport.signIn
 * against the server started once for the class, then works the home pager, banners, tab pages and
 * the Me rows. tab selects a tab and returns that page's fragment view, looked up by its pager
 * tag. started reads and consumes the next Intent the main screen started. swipeUp feeds a
 * synthetic drag and then draws frames so the pager's scroll actually runs. The password tests
 * sign in as demo04 and demo03, so the demo01 login the other tests use keeps its password.
 */
package cn.elsavia.meetingplus;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import cn.elsavia.meetingplus.catalogue.CatalogueTest;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.NestedFragmentActivity;
import cn.elsavia.meetingplus.features.assistant.AssistantMainActivity;
import cn.elsavia.meetingplus.features.auth.login.LoginActivity;
import cn.elsavia.meetingplus.features.car.CarChooseActivity;
import cn.elsavia.meetingplus.features.car.my.MyCarPagerActivity;
import cn.elsavia.meetingplus.features.common.CommonWebViewActivity;
import cn.elsavia.meetingplus.features.hall.SingleHallDetailActivity;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.hotel.my.MyHotelPagerActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyManpowerListActivity;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.TicketChooseActivity;
import cn.elsavia.meetingplus.features.sysmsg.SysMessageActivity;
import cn.elsavia.meetingplus.features.ticket.air.my.MyAirTicketPagerActivity;
import cn.elsavia.meetingplus.features.ticket.train.my.MyTrainTicketListActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.rfq.RfqTestSupport;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.jude.rollviewpager.RollPagerView;
import lib.utils.io.PreferenceUtils;
import lib.utils.language.LanguageUtil;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J03, J04, J05, J09, J10, J11, the home's "more" page (J36) and the joins of the other jobs: the main screen as login opens it. */
@RunWith(RobolectricTestRunner.class)
public class MainTest {

    /**
     * Runs once before any test in the class, so every sign-in below reaches a running server.
     */
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** Picks a tab on the tab bar and returns its page. */
    private static View tab(MainActivity main, int index) {
        ((TabLayout) main.findViewById(R.id.tab_layout_main)).getTabAt(index).select();
        // Idles the main looper so the page switch and fragment work that the selection posted
        // have run before the fragment is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The tag follows the format FragmentPagerAdapter uses, "android:switcher:" + pager id +
        // ":" + position, so tab 3 is android:switcher:<vp_main id>:3. If that page was never
        // created, findFragmentByTag gives null and getView throws.
        return main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":" + index).getView();
    }

    /**
     * getNextStartedActivity removes the Intent it returns from the shadow's queue, so each call
     * sees only what started since the last one. Null means nothing new was started.
     */
    private static String started(MainActivity main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void j09HomeShowsTheClientsBannersAndTheModuleTiles() throws Exception {
        final MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        // The home page is tab 0 right after sign-in.
        assertEquals(0, main.viewPager.getCurrentItem());
        final RollPagerView banner = (RollPagerView) main.findViewById(R.id.rpv_new_home_banner);
        // The adapter is filled only once the banner data has arrived, so its count is polled
        // before being read.
        TestSupport.waitFor(() -> banner.getViewPager().getAdapter().getCount() > 0);
        // client 1 has three banners; client 2's one is not among them
        assertEquals(3, ((com.jude.rollviewpager.adapter.LoopPagerAdapter) banner.getViewPager().getAdapter()).getRealCount());
        // each shows its picture, which the stand-in serves
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            // Only the children the pager has created are checked, and each picture is polled
            // because it is loaded after the adapter is set.
            final ImageView picture = (ImageView) banner.getViewPager().getChildAt(i);
            TestSupport.waitFor(() -> picture.getDrawable() != null);
        }
        // Expected captions in tile order: ticket, trip application, hotels, meeting, limousine,
        // assistant. ids lists the tile layouts at the same indices.
        String[] tiles = {main.getString(R.string.module_name_ticket), main.getString(R.string.module_name_trip_application),
                main.getString(R.string.module_name_hotels), main.getString(R.string.module_name_meeting),
                main.getString(R.string.module_name_limousine), main.getString(R.string.module_name_assistant)};
        int[] ids = {R.id.ll_new_home_1_1, R.id.ll_new_home_1_2, R.id.ll_new_home_1_3, R.id.ll_new_home_2_1,
                R.id.ll_new_home_3_1, R.id.ll_new_home_3_2};
        for (int i = 0; i < ids.length; i++) {
            // Each tile is a ViewGroup whose second child (index 1) is the caption TextView; a
            // layout that moves the caption breaks this cast.
            assertEquals(tiles[i], ((TextView) ((ViewGroup) main.findViewById(ids[i])).getChildAt(1)).getText().toString());
        }
    }

    /** Swipes the home pager up as a finger does; the screen is drawn frame by frame, which runs the pager's scroll. */
    private static void swipeUp(View pager) {
        // Every event uses t as its down time, so the pager reads them all as one gesture.
        long t = SystemClock.uptimeMillis();
        // The drag runs along the pager's vertical middle line from 80% down to 20% of its height.
        // For a 600 px tall pager that is y 480 to y 120.
        float x = pager.getWidth() / 2f, from = pager.getHeight() * 0.8f, to = pager.getHeight() * 0.2f;
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten MOVE events 10 ms apart, each a tenth further. In the 600 px example, step 5 is
            // at 480 + (120 - 480) * 5 / 10 = 300.
            pager.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // UP comes at t + 110, 10 ms after the last MOVE, at the end point of the drag.
        pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, to, 0));
        View screen = pager.getRootView();
        // The bitmap is sized to the whole root view; an unmeasured view with zero width or height
        // would make createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each, about a second of clock time. Each frame advances the
        // Robolectric clock, draws the screen (drawing calls computeScroll, which moves the scroll
        // on) and idles the main looper for what the frame posted.
        for (int i = 0; i < 60; i++) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            screen.draw(canvas);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void j36MorePageVenuesOfACityTwoAskedForPriceListedInMyMeetings() throws Exception {
        MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        // The GridView of the more page is out of view until the home pager has been scrolled up.
        swipeUp(main.findViewById(R.id.vp_new_home_vp));
        GridView more = (GridView) main.findViewById(R.id.gv_tab1_content);
        // Cell 4 must be the venues module. Its caption is checked before the click, so a
        // reordered grid fails here rather than on a later screen.
        View cell = more.getChildAt(4);
        assertTrue(cell.isShown());
        assertEquals(main.getString(R.string.module_name_more_hall), ((TextView) cell.findViewById(R.id.tv_function_module_item)).getText().toString());
        // Passing position 4 and id 4 fires the grid's item listener as a tap on that cell would.
        more.performItemClick(cell, 4, 4);

        // the venues of Beijing; the first one's detail gives each meeting room's dimensions
        SingleHallActivity venues = CatalogueTest.next(main, SingleHallActivity.class);
        ListView list = CatalogueTest.inBeijing(venues);
        RfqTestSupport.loaded(venues);
        // getView(0, null, list) builds a fresh row view for the first venue; the click only needs
        // a view, position 0 and id 0.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        SingleHallDetailActivity hall = CatalogueTest.next(venues, SingleHallDetailActivity.class);
        final ListView rooms = (ListView) hall.findViewById(R.id.nlv_recommand_hall);
        // The rooms list gets its adapter only once the detail has loaded, so it is polled.
        TestSupport.waitFor(() -> rooms.getAdapter() != null);
        // Room sizes are shown as length×width×height; 40×20×6 is the first room of the first
        // venue in the list.
        assertEquals("40×20×6", ((TextView) rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.tv_hall_size)).getText().toString());

        // two picked, ask price: the meeting editor, sent; My meetings lists the request with both venues
        CatalogueTest.pickTwo(list, R.id.cb_check, venues, R.id.ll_show_selectedhall, R.id.lv_selected_hall);
        RfqTestSupport.click(venues.findViewById(R.id.tv_askPrice_hall));
        AddMeetingActivity editor = CatalogueTest.next(venues, AddMeetingActivity.class);
        ((TextView) editor.findViewById(R.id.et_meeting_detail_header_meetingname)).setText("两家会场询价");
        ((TextView) editor.findViewById(R.id.et_meeting_detail_header_item_time_start)).setText("2027-11-05");
        ((TextView) editor.findViewById(R.id.et_meeting_detail_header_item_time_end)).setText("2027-11-06");
        // The title bar's right button sends the meeting request.
        RfqTestSupport.click(editor.findViewById(R.id.btn_common_title_bar_right));
        // The alert type is checked as well as the class, so an earlier SweetAlertDialog of
        // another type cannot end the wait.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType() == SweetAlertDialog.SUCCESS_TYPE);
        // Confirming the success dialog is what leads on to MyMeetingActivity.
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        MyMeetingActivity mine = TestSupport.next(editor, MyMeetingActivity.class);
        RfqTestSupport.loaded(mine);
        ListView rows = (ListView) mine.findViewById(R.id.lv_rfq_data);
        // The row is found by the meeting name typed above rather than by position, so other
        // requests in the list do not matter.
        RfqEntity listed = (RfqEntity) rows.getAdapter().getItem(RfqTestSupport.position(rows, "两家会场询价"));
        assertEquals(2, listed.getRfqType());
        // The targets keep the order in which the two venues were picked: 1001 first, then 1002.
        assertEquals(1001, listed.getRfqHallAndTargetInfos().getRfqTargetInfos().get(0).getTargetId());
        assertEquals(1002, listed.getRfqHallAndTargetInfos().getRfqTargetInfos().get(1).getTargetId());
    }

    @Test
    public void j11BannerOpensItsPageJoinedToTheServerAddress() throws Exception {
        final MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        final ViewPager pages = ((RollPagerView) main.findViewById(R.id.rpv_new_home_banner)).getViewPager();
        // Waits until the banner pager has children before scanning them.
        TestSupport.waitFor(() -> pages.getChildCount() > 0);
        // the banners on the pager: those with a link open it, the one without has no click
        Set<String> links = new HashSet<>();
        // open keeps the Intent of the last banner clicked; it is reused below to open the web
        // page.
        Intent open = null;
        for (int i = 0; i < pages.getChildCount(); i++) {
            // Only banners with a click listener are clicked. The banner without a link has none,
            // so it adds nothing to links.
            if (pages.getChildAt(i).hasOnClickListeners()) {
                pages.getChildAt(i).performClick();
                open = shadowOf(main).getNextStartedActivity();
                assertEquals(CommonWebViewActivity.class.getName(), open.getComponent().getClassName());
                // EXTRA_URL holds only a path; the server base is added when the page is opened.
                links.add(open.getStringExtra("EXTRA_URL"));
            }
        }
        Set<String> expected = new HashSet<>();
        expected.add("/banner/spring_travel.html");
        expected.add("/banner/annual_meeting.html");
        // Two links from three banners.
        assertEquals(expected, links);

        // The web Activity is built from the banner's own Intent, so it gets the same extras.
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class, open).setup().get();
        String url = shadowOf((WebView) web.findViewById(R.id.wv_common_web_view)).getLastLoadedUrl();
        // The loaded URL is ConsNet's base plus the banner's path, for example the base followed
        // by /banner/annual_meeting.html.
        assertEquals(ConsNet.getBaseUrl() + open.getStringExtra("EXTRA_URL"), url);
        // the stand-in serves the page the banner links to
        String page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute().body().string();
        // The page is fetched over real HTTP with OkHttp and must contain the banner title passed
        // in EXTRA_TITLE. If the check fails, the page text is the failure message.
        assertTrue(page, page.contains(open.getStringExtra("EXTRA_TITLE")));
    }

    @Test
    public void j10ServiceTabDialsTheServiceNumber() throws Exception {
        MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        // Tab 2 is the service page; its title is taken from the same tabIndicatorTitles array as
        // the tab labels.
        View service = tab(main, 2);
        assertEquals(main.getResources().getStringArray(R.array.tabIndicatorTitles)[2],
                ((TextView) service.findViewById(R.id.tv_common_title_bar_mid)).getText().toString());
        // The number must open the dialer, not place a call: ACTION_DIAL with a tel: URI built
        // from R.string.tab3_service_num.
        TestSupport.click(service.findViewById(R.id.tv_tab3_service_num));
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + main.getString(R.string.tab3_service_num), dial.getData().toString());
    }

    @Test
    public void j03LogoutReturnsToLogin() throws Exception {
        MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        // Tab 3 is the Me page; its name row shows the signed-in user's name.
        View me = tab(main, 3);
        assertEquals("张伟", ((TextView) me.findViewById(R.id.tv_tab4_user_name)).getText().toString());
        // Logout is the title bar's right button on this tab. The asserts that follow run with no
        // wait, so finishing and starting LoginActivity must happen within the click.
        TestSupport.click(me.findViewById(R.id.btn_common_title_bar_right));
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), started(main));
        // The default passed is true, so this fails unless is_login was actually stored as false.
        assertFalse(PreferenceUtils.getBoolean("is_login", true));
    }

    /** The password dialog of the "Me" tab, filled in and confirmed. */
    private static void changePassword(MainActivity main, String old, String pwd) throws Exception {
        // Opens the dialog from tab 3 and fills the old password, the new one and its repeat. The
        // repeat is always the same value, so only the old password can be refused.
        TestSupport.click(tab(main, 3).findViewById(R.id.txt_update_pwd));
        // The dialog the click just opened is the latest one.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_pwd)).setText(old);
        ((EditText) dialog.findViewById(R.id.edt_pwd_new)).setText(pwd);
        ((EditText) dialog.findViewById(R.id.edt_pwd_new2)).setText(pwd);
        TestSupport.click(dialog.findViewById(R.id.txt_ok));
    }

    @Test
    public void j04ChangedPasswordIsTheOneTheNextLoginNeeds() throws Exception {
        // demo04 is the account no other test signs in with
        final MainActivity main = TestSupport.signIn("演示账号", "demo04", "demo123");
        changePassword(main, "demo123", "newpass4");
        // A successful change finishes the main screen and starts LoginActivity, so the user has
        // to sign in again.
        TestSupport.waitFor(main::isFinishing);
        assertEquals(main.getString(R.string.msg_success), ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), started(main));

        // The old password is now refused with the same message as any wrong password, and the
        // login screen stays open.
        final LoginActivity login = login("demo04", "demo123");
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        // Signing in with the new password works, which shows the change reached the server.
        TestSupport.signIn("演示账号", "demo04", "newpass4");
    }

    @Test
    public void j04WrongOldPasswordShowsTheServersMessageAndKeepsThePassword() throws Exception {
        final MainActivity main = TestSupport.signIn("演示账号", "demo03", "demo123");
        changePassword(main, "wrong", "newpass3");
        // The server's message is shown, and nothing else changes: no finish, no next Activity,
        // and demo03 still signs in with demo123 afterwards.
        TestSupport.waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(main.isFinishing());
        assertNull(started(main));
        TestSupport.signIn("演示账号", "demo03", "demo123");
    }

    /**
     * The same steps as LoginTest's fill, with the client name fixed. It returns right after the
     * click and leaves any waiting to the caller.
     */
    private static LoginActivity login(String user, String pwd) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_client_name)).setText("演示账号");
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
        TestSupport.click(login.findViewById(R.id.btn_login_login));
        return login;
    }

    @Test
    public void j05ChineseRestartsTheMainScreenInChinese() throws Exception {
        MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
        // AUTO follows the device, which speaks English here
        assertEquals("Home", ((TabLayout) main.findViewById(R.id.tab_layout_main)).getTabAt(0).getText().toString());
        // Opens the language choice from the Me tab.
        TestSupport.click(tab(main, 3).findViewById(R.id.tv_setting_language));
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Item 1 of the list is Chinese. Idling the looper lets the work the choice posted run
        // before the restart Intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
        // NEW_TASK together with CLEAR_TASK means the restart replaces the whole task, so no
        // English screen stays behind it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, restart.getFlags());
        assertEquals(1, LanguageUtil.getLocalPosition());
        // A fresh MainActivity built from that Intent shows the saved language: the tab and title
        // texts are checked in Chinese.
        MainActivity chinese = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        TabLayout tabs = (TabLayout) chinese.findViewById(R.id.tab_layout_main);
        assertEquals("首页", tabs.getTabAt(0).getText().toString());
        assertEquals("我的", tabs.getTabAt(3).getText().toString());
        assertEquals("退出", ((TextView) tab(chinese, 3).findViewById(R.id.btn_common_title_bar_right)).getText().toString());
    }

    @Test
    public void eachHomeTileAndEachMeRowStartsTheScreenItsCodeNames() throws Exception {
        MainActivity main = TestSupport.signIn("演示账号", "demo01", "demo123");
        // LinkedHashMap keeps insertion order, so the tiles are tried in a fixed order.
        Map<Integer, Class<?>> tiles = new LinkedHashMap<>();
        tiles.put(R.id.ll_new_home_1_1, TicketChooseActivity.class);
        tiles.put(R.id.ll_new_home_1_2, AddTMCActivity.class);
        tiles.put(R.id.ll_new_home_1_3, HotelMainListActivity.class);
        tiles.put(R.id.ll_new_home_2_1, AddMeetingActivity.class);
        tiles.put(R.id.ll_new_home_3_1, CarChooseActivity.class);
        tiles.put(R.id.ll_new_home_3_2, AssistantMainActivity.class);
        for (Map.Entry<Integer, Class<?>> tile : tiles.entrySet()) {
            TestSupport.click(main.findViewById(tile.getKey()));
            // started consumes each Intent, so every click is compared only with the Activity that
            // click started.
            assertEquals(tile.getValue().getName(), started(main));
        }

        View me = tab(main, 3);
        // the two folded groups open first
        TestSupport.click(me.findViewById(R.id.tv_tab4_my_order));
        // Clicking the two group headers unfolds the order and request rows; without this, the
        // visibility check below fails for those rows.
        TestSupport.click(me.findViewById(R.id.tv_tab4_my_rfq));
        Map<Integer, Class<?>> rows = new LinkedHashMap<>();
        // Several rows lead to the same class (NestedFragmentActivity, MyMeetingActivity). Only
        // the class name is compared, not the Intent extras.
        rows.put(R.id.tv_tab4_person_info, NestedFragmentActivity.class);
        rows.put(R.id.tv_tab4_company_info, NestedFragmentActivity.class);
        rows.put(R.id.tv_tab4_my_meeting, MyMeetingActivity.class);
        rows.put(R.id.tv_tab4_my_tmc, MyMeetingActivity.class);
        rows.put(R.id.tv_tab4_my_order_air_ticket, MyAirTicketPagerActivity.class);
        rows.put(R.id.tv_tab4_my_order_train, MyTrainTicketListActivity.class);
        rows.put(R.id.tv_tab4_my_order_accommodation, MyHotelPagerActivity.class);
        rows.put(R.id.tv_tab4_my_order_car, MyCarPagerActivity.class);
        rows.put(R.id.tv_tab4_my_car_rental, MyMeetingActivity.class);
        rows.put(R.id.tv_tab4_group_ticket, MyMeetingActivity.class);
        rows.put(R.id.tv_tab4_labour, MyManpowerListActivity.class);
        rows.put(R.id.tv_passenger, PassengerListActivity.class);
        rows.put(R.id.tv_tab4_msg, SysMessageActivity.class);
        for (Map.Entry<Integer, Class<?>> row : rows.entrySet()) {
            View view = me.findViewById(row.getKey());
            // Only the row's own visibility is checked; whether a parent hides it is not.
            assertEquals(View.VISIBLE, view.getVisibility());
            TestSupport.click(view);
            // The row's resource entry name is the failure message, so a wrong mapping names the
            // row it concerns.
            assertEquals(main.getResources().getResourceEntryName(row.getKey()), row.getValue().getName(), started(main));
        }
    }
}
