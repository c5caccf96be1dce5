/*
 * Calls the Weex page's native modules through its SDK instance and checks what each one hands
 * back to its JSCallback. Every callback argument lands in the answers list, and the tests read
 * its first entry. Before each test the user signs in and the option cache is replaced with two
 * known lists, which the option and payment modules then read. Each page is opened and the main
 * looper idled, and results that come from other screens are fed back through receiveResult. The
 * payment test registers an order book with the server, so the charge created for the order can be
 * inspected.
 */
package cn.elsavia.weex;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.taobao.weex.bridge.JSCallback;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.weex.config.WeexRouter;
import cn.elsavia.weex.module.WXLocationModule;
import cn.pedant.SweetAlert.SweetAlertDialog;
import server.OrderPayApi;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: the native modules' work, called as a page calls them. */
@RunWith(RobolectricTestRunner.class)
public class WeexModulesTest {

    /**
     * JUnit builds a new instance for each test, so this list starts empty every time and get(0)
     * is the module's first answer.
     */
    private final List<Object> answers = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("演示账号", "demo01", "demo123");
        // The whole option map is replaced, so only these two keys exist for the duration of each
        // test.
        Map<String, List<Option>> options = new HashMap<>();
        options.put("ticket_class", options("[{optionId:1,optionValue:1,optionText:'经济舱'},{optionId:2,optionValue:2,optionText:'商务舱'}]"));
        options.put("payment_channel", options("[{optionId:3,optionValue:1,optionText:'alipay'},{optionId:4,optionValue:2,optionText:'wx'}]"));
        CacheHelper.setOptionMap(options);
    }

    private static List<Option> options(String json) {
        // The JSON uses unquoted keys and single quotes, which Gson's fromJson on a String accepts
        // because it reads leniently.
        return new Gson().fromJson(json, new TypeToken<List<Option>>() {
        }.getType());
    }

    private static WxPageActivity open(String route) {
        WxPageActivity page = Robolectric.buildActivity(WxPageActivity.class, WxPageActivity.intent(route)).setup().get();
        // Idling the main looper runs the work the page posts while it loads, before any module is
        // called.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    @Test
    public void selectContactAnswersThePassengerPicked() throws Exception {
        WxPageActivity page = open(WeexRouter.RFQ.MEETING_TICKET);
        // selectContact takes no parameters and answers only once the passenger list returns a
        // result.
        page.getWXSDKInstance().callModule("dataHelper", "selectContact", null, (JSCallback) answers::add);

        ShadowActivity.IntentForResult opened = shadowOf(page).getNextStartedActivityForResult();
        PassengerListActivity list = Robolectric.buildActivity(PassengerListActivity.class, WxPageTest.throughTheSystem(opened.intent)).setup().get();
        RecyclerView recyclerView = (RecyclerView) list.findViewById(R.id.recyclerView);
        // The passenger list loads asynchronously, so the test waits until a holder exists for
        // position 0.
        TestSupport.waitFor(() -> recyclerView.findViewHolderForAdapterPosition(0) != null);
        Passenger picked = (Passenger) ((BaseQuickAdapter) recyclerView.getAdapter()).getData().get(0);
        ((CheckBox) recyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ckb_item_passenger_edit_choose)).setChecked(true);
        TestSupport.click(list.findViewById(R.id.btn_common_title_bar_right));

        // The list must end with RESULT_OK before its result intent is handed back to the page.
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        shadowOf(page).receiveResult(opened.intent, Activity.RESULT_OK, WxPageTest.throughTheSystem(shadowOf(list).getResultIntent()));
        Map<String, Object> answer = (Map<String, Object>) answers.get(0);
        assertEquals("success", answer.get("result"));
        // The answer is a map with result set to success and data holding the passenger; names are
        // compared because the passenger object has been passed through an intent.
        assertEquals(picked.getName(), ((Passenger) answer.get("data")).getName());
    }

    @Test
    public void getOptionListAnswersTheCachedOptions() {
        WxPageActivity page = open(WeexRouter.Car.pickup);
        page.getWXSDKInstance().callModule("option", "getOptionList", "ticket_class", (JSCallback) answers::add);
        // assertSame shows that the module answers with the cached list itself, not a copy.
        assertSame(CacheHelper.getOptionMap().get("ticket_class"), answers.get(0));
        assertEquals("商务舱", ((List<Option>) answers.get(0)).get(1).getOptionText());
    }

    @Test
    public void pickDateTimeAnswersHalfPastMidnight() throws Exception {
        WxPageActivity page = open(WeexRouter.Car.pickup);
        // The picker is opened at the given value, and submitting without changing it must answer
        // that same value unchanged.
        page.getWXSDKInstance().callModule("option", "pickDateTime", JSONObject.parseObject("{value:'2026-05-01 00:30'}"), (JSCallback) answers::add);
        View submit = page.findViewById(com.bigkoo.pickerview.R.id.pickerview_submit);
        assertTrue(submit.isShown());
        TestSupport.click(submit);
        assertEquals("2026-05-01 00:30", ((Map<String, Object>) answers.get(0)).get("data"));
    }

    @Test
    public void poiSearchAnswersThePlacesOfTheCityWithTheKeyword() {
        WxPageActivity page = open(WeexRouter.Car.pickup);
        page.getWXSDKInstance().callModule("location", "poiSearch", JSONObject.parseObject("{city:'上海',keyword:'虹桥'}"), (JSCallback) answers::add);
        // The search result is posted to the main looper, so it must be idled before the answer
        // can be read.
        shadowOf(Looper.getMainLooper()).idle();
        List<WXLocationModule.PoiResultEntity> places = (List<WXLocationModule.PoiResultEntity>) answers.get(0);
        // Two places are expected, and latitude is compared as a string.
        assertEquals(2, places.size());
        assertEquals("上海虹桥国际机场", places.get(0).getName());
        assertEquals("31.204", places.get(0).getLatitude());
    }

    @Test
    public void payCreatesTheChargeAndEndsUnpaid() throws Exception {
        WxPageActivity page = open(WeexRouter.RFQ.MEETING_TICKET);
        // a meeting-ticket order the backend holds, as the RFQ's ticket page would pay it
        Server.start().orderPay.register(new OrderPayApi.OrderBook() {
            // The book knows only this one order number: byId always gives null, and checkPayable
            // accepts any amount.
            final JsonObject order = new JsonObject();

            public JsonObject byNo(String orderNo) {
                return "MT20260001".equals(orderNo) ? order : null;
            }

            public JsonObject byId(String orderId) {
                return null;
            }

            public void checkPayable(JsonObject order, int clientId, int userId, long amount) {
            }

            public void paid(JsonObject order) {
                order.addProperty("paid", true);
            }

            public Object cancel(JsonObject order, int clientId, int userId) {
                return null;
            }
        });
        // The amount is in yuan: 1280.5 becomes 128050 in the stored charge, in cents.
        JSONObject order = JSONObject.parseObject("{orderNo:'MT20260001',subject:'会展机票',body:'北京-上海',amount:1280.5}");
        page.getWXSDKInstance().callModule("payment", "pay", order, (JSCallback) answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        // The payment channels appear as a ListView in the window's decor view; the first row
        // matches the first payment_channel option set in signIn.
        ListView channels = find((ViewGroup) page.getWindow().getDecorView(), ListView.class);
        View first = channels.getAdapter().getView(0, null, channels);
        channels.performItemClick(first, 0, 0);
        // Nothing marks this charge paid, so the page ends on the payment-failed dialog, which is
        // polled for because the flow is asynchronous.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SweetAlertDialog
                && page.getString(R.string.pay_result_failed).equals(((SweetAlertDialog) ShadowDialog.getLatestDialog()).getTitleText()));

        List<Map<String, Object>> charges = Server.start().orderPay.chargesOf("MT20260001");
        assertEquals(1, charges.size());
        assertEquals("alipay", charges.get(0).get("channel"));
        assertEquals(128050L, charges.get(0).get("amount"));
        assertFalse((Boolean) charges.get(0).get("paid"));
        assertEquals(SweetAlertDialog.ERROR_TYPE, ((SweetAlertDialog) ShadowDialog.getLatestDialog()).getAlerType());
    }

    /**
     * Depth-first like TrainTestSupport.find, but matching with isInstance, so subclasses of the
     * type also match.
     */
    private static <T extends View> T find(ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (type.isInstance(child)) return type.cast(child);
            if (child instanceof ViewGroup) {
                T found = find((ViewGroup) child, type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
