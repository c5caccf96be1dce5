/*
 * Robolectric tests of WxPageActivity: a native screen opens a page with options, a page's
 * navigator pop returns data to that screen as an activity result, a route with no bundle reaches
 * the error toast, and navigator push opens a native screen by class name. The local server is
 * started once for the class and each test signs in before it runs. Intents passed between
 * activities go through throughTheSystem, so each side gets them parcelled as a device would
 * deliver them.
 */
package cn.elsavia.weex;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.vo.Passenger;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: the Weex container. */
@RunWith(RobolectricTestRunner.class)
public class WxPageTest {

    @BeforeClass
    public static void startServer() {
        // Runs once for the whole class, before any test's sign-in.
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("演示账号", "demo01", "demo123");
    }

    /** The passenger list opens the passenger_detail page; the page saves a passenger and pops it back. */
    @Test
    public void nativeCallerReceivesWhatThePagePops() throws Exception {
        // setup() drives the list through create, start and resume, so it begins loading at once.
        final PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class,
                PassengerListActivity.intent(PassengerListActivity.TYPE_MANAGE)).setup().get();
        final RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The list's first load has to finish before the title bar button is pressed.
        TestSupport.waitFor(() -> recyclerView.getAdapter().getItemCount() > 0);
        TestSupport.click(list.findViewById(R.id.btn_common_title_bar_right2));

        // This intent is also the request key that receiveResult matches further down.
        Intent opened = shadowOf(list).getNextStartedActivityForResult().intent;
        // Parcelled first, so the page reads its data as a started activity really gets it, not as
        // the caller built it.
        WxPageActivity page = Robolectric.buildActivity(WxPageActivity.class, throughTheSystem(opened)).setup().get();
        // Runs the work the page posted to the main looper, so the instance has its bundle URL and
        // options before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("file:///bundlejs/passenger_detail.js", page.getWXSDKInstance().getBundleUrl());
        assertEquals(PassengerListActivity.TYPE_MANAGE, page.getWXSDKInstance().getOptions().get("pageType"));
        assertEquals(ConsNet.getAPI(), page.getWXSDKInstance().getOptions().get("urlApi"));

        // The page's own work: it saves the passenger at urlApi, then pops with it.
        String saved = new OkHttpClient().newCall(new Request.Builder().url(ConsNet.API("passenger/add"))
                .post(new FormBody.Builder().add("passenger", "{clientId:1,userId:101,name:'韩梅梅',mobileNo:'13811119999',"
                        + "idType:'身份证',idNumber:'110101199001010022'}").build()).build()).execute().body().string();
        // The saved passenger is taken from the response's data member and sent back as the pop
        // payload.
        JsonObject passenger = Server.GSON.fromJson(saved, JsonObject.class).getAsJsonObject("data");
        // A pop that carries data should finish the page with RESULT_OK and a result intent.
        page.getWXSDKInstance().callModule("navigator", "pop", "{\"data\":{\"passenger\":" + passenger + "}}", null);

        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The result intent is parcelled as well, then handed to the list against the intent it
        // opened.
        shadowOf(list).receiveResult(opened, shadowOf(page).getResultCode(), throughTheSystem(shadowOf(page).getResultIntent()));
        TestSupport.waitFor(() -> names(recyclerView).contains("韩梅梅"));
        // Taking the result must not close the list.
        assertFalse(list.isFinishing());
    }

    /** An intent as the started activity gets it: parcelled on the way, so the page data comes back a HashMap. */
    static Intent throughTheSystem(Intent intent) {
        // A pooled Parcel; it is recycled once the copy is read.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinds to the start, since writing left the position at the end and reading from there
        // would fail.
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return received;
    }

    private static String names(RecyclerView recyclerView) {
        StringBuilder names = new StringBuilder();
        // The names are joined with a trailing comma, e.g. two passengers A and B give "A,B,", and
        // the caller checks for a substring.
        for (Object p : ((BaseQuickAdapter) recyclerView.getAdapter()).getData()) {
            names.append(((Passenger) p).getName()).append(',');
        }
        return names.toString();
    }

    @Test
    public void routeWithoutBundleReachesTheErrorPath() {
        // The intent helper builds a page from a route name alone, and nothing here provides this
        // bundle.
        WxPageActivity page = Robolectric.buildActivity(WxPageActivity.class, WxPageActivity.intent("no-such-page")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("file:///bundlejs/no-such-page.js", page.getWXSDKInstance().getBundleUrl());
        // A missing bundle shows a toast built from the fixed prefix and the SDK's
        // ERR_BUNDLE_NOT_FOUND code.
        assertEquals("页面加载失败:" + WXSDKInstance.ERR_BUNDLE_NOT_FOUND, ShadowToast.getTextOfLatestToast());
        // The container view is laid out even though the load failed, and back still finishes the
        // page.
        assertNotNull(page.findViewById(R.id.wxpage_container));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    /** A page pushes a native screen by its class name alone, with neither data nor config. */
    @Test
    public void activityPushWithoutDataOrConfigOpensTheScreen() {
        // The missing route only gives a host page; pushing a native screen needs no bundle.
        WxPageActivity page = Robolectric.buildActivity(WxPageActivity.class, WxPageActivity.intent("no-such-page")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        page.getWXSDKInstance().callModule("navigator", "push",
                "{\"url\":\"activity://" + PassengerListActivity.class.getName() + "\"}", null);
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(PassengerListActivity.class.getName(), opened.getComponent().getClassName());
        // Masked to show that FLAG_ACTIVITY_CLEAR_TOP is not set when the push carries no config.
        assertEquals(0, opened.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertFalse(page.isFinishing());
    }
}
