/*
 * Exercises the hotel flow with Robolectric against the in-process test server: the list for a
 * city, the star filter, a hotel's detail with its map and room types, the rate pager, booking
 * through the guest form, the order in the order list with its detail, and the card guarantee for
 * a late arrival. Before each test, storage is mounted, the root work dir is set, a user signs in,
 * reference data is loaded to the current cache version and a device location is set on
 * LocationClient. openList picks the city by writing or deleting the remembered city before the
 * list is built. hotelPage, form and book chain together, each reaching the next screen through
 * next, which consumes the next started intent. Orders are counted in the server's store before
 * and after an action, so orders left by earlier tests do not affect the checks.
 */
package cn.elsavia.meetingplus.hotel;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.features.hotel.HotelChoosePassengerActivity;
import cn.elsavia.meetingplus.features.hotel.HotelDetailActivity;
import cn.elsavia.meetingplus.features.hotel.HotelDetailPagerActivity;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.hotel.my.MyHotelDetailActivity;
import cn.elsavia.meetingplus.features.hotel.my.MyHotelPagerActivity;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.weex.WxPageActivity;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J24 search hotels in a city, filter by star, open a hotel and its rooms; J25 book a room; J26 the
 * order in my hotel orders and its detail; a city without hotels shows an empty list.
 */
@RunWith(RobolectricTestRunner.class)
public class HotelTest {

    /**
     * One server serves the whole class, so its stored orders build up across tests.
     */
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * The steps run in a fixed order: storage and work dir, sign-in, reference data, then
     * location. The location comes last so that a list opened with no remembered city resolves to
     * the located one.
     */
    @Before
    public void signIn() throws Exception {
        // the device's storage is there (pictures are cached on it)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The root work dir is named after the app, on the storage just marked as mounted.
        App.getInstance().setRootWorkDir(App.getInstance().getAppName());
        TestSupport.signIn();
        // the reference data (cities, districts, CBDs, chains), loaded as the main screen does
        NormalDataHelper.loadIfOutdated(this);
        // The list and the filter popup read cities, districts and chains from the cache, so the
        // test waits for the current version before any list opens.
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
        // the device is in Beijing
        LocationClient.setDeviceLocation(new BDLocation(39.913, 116.432, "北京市东城区", new Address("北京市")));
    }

    /**
     * Only the ids and the name are set, and the list queries by these.
     */
    private static City city(int countryId, int provinceId, int cityId, String name) {
        City city = new City(cityId);
        city.setCountryId(countryId);
        city.setProvinceId(provinceId);
        city.setCity(name);
        return city;
    }

    /** Lays the list out and clicks the row at this adapter position. */
    private static View clickRow(RecyclerView recyclerView, int position) {
        // findViewByPosition returns null for a row that was never laid out, so the list is first
        // given an exact 480 by 1600 size. A position below that area fails the assertNotNull.
        // Despite the name, the row is only returned, and callers click it or one of its children.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 1600);
        View row = recyclerView.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, row);
        return row;
    }

    /**
     * Cast so that getData can be read. The result is null while the RecyclerView has no adapter,
     * which is why hotelPage checks for null.
     */
    private static BaseQuickAdapter<?, ?> adapterOf(Activity activity, int id) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) activity.findViewById(id)).getAdapter();
    }

    /**
     * getNextStartedActivity removes the intent from the queue, so each started screen can be
     * taken only once. Building the activity with that same intent carries its extras over.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The hotel list as the home tile opens it; with no city given, the located one. */
    private HotelMainListActivity openList(City city) {
        // With the key deleted, the list falls back to the device location. Writing it forces the
        // given city.
        if (city == null) {
            UserHelper.getUserPaperBook().delete("last_select_city");
        } else {
            UserHelper.getUserPaperBook().write("last_select_city", city);
        }
        return Robolectric.buildActivity(HotelMainListActivity.class, HotelMainListActivity.intent()).setup().get();
    }

    @Test
    public void j24_searchFilterByStarOpenHotelAndRooms() throws Exception {
        final HotelMainListActivity list = openList(null);
        final BaseQuickAdapter<?, ?> hotels = adapterOf(list, R.id.recyclerView);
        // For the located city the server returns three hotels.
        TestSupport.waitFor(() -> hotels.getData().size() == 3);

        // filter: five stars only
        TestSupport.click(list.findViewById(R.id.tv_hotel_main_list_bottom_filter_2));
        // The popup is held only in a private field, so it is read by reflection. Its content view
        // is not part of the activity's layout.
        Field field = HotelMainListActivity.class.getDeclaredField("hotelFilterPopup");
        field.setAccessible(true);
        View popup = ((PopupWindow) field.get(list)).getContentView();
        clickRow((RecyclerView) popup.findViewById(R.id.rv_popup_air_ticket_filter_left), 2).performClick(); // 酒店星级
        // Row 2 on the left selects the star category, and row 4 on the right is checked by its
        // text before it is clicked, so a reordered list fails here rather than filtering on the
        // wrong star.
        View fiveStars = clickRow((RecyclerView) popup.findViewById(R.id.rv_popup_air_ticket_filter_right), 4);
        assertEquals("五星级/豪华", ((TextView) fiveStars.findViewById(R.id.tv_popup_item_hotel_filter_left)).getText().toString());
        fiveStars.performClick();
        popup.findViewById(R.id.tv_popup_hotel_filter_confirm).performClick();
        // The test waits for both a single result and the end of the refresh, so the list is not
        // read in the middle of a reload.
        TestSupport.waitFor(() -> hotels.getData().size() == 1 && !((android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeLayout)).isRefreshing());
        assertEquals("北京国际饭店", ((cn.elsavia.meetingplus.features.single.bean.HallInfo) hotels.getData().get(0)).getHallName());

        // the hotel: its map and its rooms
        clickRow((RecyclerView) list.findViewById(R.id.recyclerView), 0).performClick();
        final HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        final BaseQuickAdapter<?, ?> rooms = adapterOf(detail, R.id.rv_hotel_detail_room);
        // The two room types arrive asynchronously after the detail screen is set up.
        TestSupport.waitFor(() -> rooms.getData().size() == 2);
        FrameLayout map = (FrameLayout) detail.findViewById(R.id.fl_hotel_detail_info_map_container);
        // The map view is added to its container later. There must then be one map with exactly
        // one marker.
        TestSupport.waitFor(() -> map.getChildCount() == 1);
        assertEquals(1, ((MapView) map.getChildAt(0)).getMap().getMarkers().size());

        // The room title opens the pager, which lists the same two room types.
        TestSupport.click(detail.findViewById(R.id.tv_hotel_detail_room_title));
        HotelDetailPagerActivity pager = next(detail, HotelDetailPagerActivity.class);
        RecyclerView offer = (RecyclerView) pager.findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) offer.getAdapter()).getData().size());
    }

    @Test
    public void j24_cityWithoutHotelsShowsEmptyList() throws Exception {
        // The server holds no hotels for this city id, so the list must end its refresh with no
        // rows rather than keep loading.
        final HotelMainListActivity list = openList(city(1, 5, 6, "成都"));
        final android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeLayout);
        TestSupport.waitFor(() -> !refresh.isRefreshing());
        assertEquals(0, adapterOf(list, R.id.recyclerView).getData().size());
    }

    /**
     * The device is located in a city the reference data lacks. The list must stop loading, stay
     * empty and offer the city button, which opens CityPagerActivity for a result.
     */
    @Test
    public void locatedCityNotFoundLeavesTheListEmptyUntilACityIsPicked() throws Exception {
        // the device is located in a city the reference data does not know, and no city is remembered
        LocationClient.setDeviceLocation(new BDLocation(30.0, 110.0, "无名市", new Address("无名市")));
        final HotelMainListActivity list = openList(null);
        final android.support.v4.widget.SwipeRefreshLayout refresh = (android.support.v4.widget.SwipeRefreshLayout) list.findViewById(R.id.swipeLayout);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()); // the location step is over
        assertFalse("still loading: loadData failed on the missing city", refresh.isRefreshing());
        assertEquals(0, adapterOf(list, R.id.recyclerView).getData().size());

        TextView cityButton = (TextView) list.findViewById(R.id.btn_common_title_bar_right);
        // With no city resolved, the title button shows the generic city label.
        assertEquals(list.getString(R.string.city_city), cityButton.getText().toString());
        assertTrue(cityButton.isShown());
        TestSupport.click(cityButton);
        assertEquals(CityPagerActivity.class.getName(), shadowOf(list).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    /** The first hotel's page in Beijing, with its two room types loaded. */
    private HotelDetailActivity hotelPage() throws Exception {
        // The remembered city is set explicitly here, so the page does not depend on the location.
        final HotelMainListActivity list = openList(city(1, 1, 1, "北京"));
        final BaseQuickAdapter<?, ?> hotels = adapterOf(list, R.id.recyclerView);
        TestSupport.waitFor(() -> hotels.getData().size() == 3);
        clickRow((RecyclerView) list.findViewById(R.id.recyclerView), 0).performClick();
        HotelDetailActivity detail = next(list, HotelDetailActivity.class);
        // the rooms' list gets its adapter once the hotel's detail is in
        TestSupport.waitFor(() -> adapterOf(detail, R.id.rv_hotel_detail_room) != null && adapterOf(detail, R.id.rv_hotel_detail_room).getData().size() == 2);
        return detail;
    }

    /**
     * Expanding changes the positions. After the second room type is expanded first, its one rate
     * sits at row 2. Expanding the first room type then inserts its two rates at rows 1 and 2, so
     * the rows become 0 first type, 1 and 2 its rates, 3 second type and 4 its rate.
     */
    @Test
    public void bookingTheRateOfARoomTypeAfterExpandingOneAboveIt() throws Exception {
        HotelDetailActivity detail = hotelPage();
        RecyclerView roomList = (RecyclerView) detail.findViewById(R.id.rv_hotel_detail_room);
        clickRow(roomList, 1).findViewById(R.id.tv_hotel_detail_guest_room_type_price).performClick(); // 行政套房's one rate, row 2
        clickRow(roomList, 0).findViewById(R.id.tv_hotel_detail_guest_room_type_price).performClick(); // 高级大床房's two rates above it
        View suiteRate = clickRow(roomList, 4).findViewById(R.id.fl_hotel_detail_guest_room_price_right);
        assertTrue(suiteRate.isShown());
        suiteRate.performClick();
        // The start happens asynchronously. peekNextStartedActivity leaves the intent queued, so
        // getNextStartedActivity can still read it below.
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);

        HotelRoomType booked = (HotelRoomType) shadowOf(detail).getNextStartedActivity().getSerializableExtra("EXTRA_HOTEL_ROOM_TYPE");
        assertEquals("行政套房", booked.getName());
        // The selected rate index points into the rate plans by source, and the first plan of that
        // entry carries the expected source id.
        assertEquals(0, booked.getSelectedRateIndex());
        assertEquals("RP100121", booked.getRatePlanPerSourceList().get(booked.getSelectedRateIndex()).getRatePlanList().get(0).getSourceId());
    }

    /** Opens the booking form of a rate (row 1 or 2) of the first hotel's first room type, from the hotel page. */
    private HotelChoosePassengerActivity form(int rateRow) throws Exception {
        // Once the first room type is expanded, its two rates sit at rows 1 and 2, which are the
        // only rows meant as rateRow.
        HotelDetailActivity detail = hotelPage();
        RecyclerView roomList = (RecyclerView) detail.findViewById(R.id.rv_hotel_detail_room);
        clickRow(roomList, 0).findViewById(R.id.tv_hotel_detail_guest_room_type_price).performClick(); // show the rates
        // The right-hand frame of a rate row is what starts the booking form.
        clickRow(roomList, rateRow).findViewById(R.id.fl_hotel_detail_guest_room_price_right).performClick();
        TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return next(detail, HotelChoosePassengerActivity.class);
    }

    /** Books one room of the first (prepaid) rate of the first hotel's first room type. */
    private MyHotelDetailActivity book(String guest) throws Exception {
        // Row 1 is the prepaid rate, and submitting it leads straight to the order detail.
        final HotelChoosePassengerActivity form = form(1);

        RecyclerView guests = (RecyclerView) form.findViewById(R.id.rv_hotel_choose_passenger_room_passenger);
        ((EditText) clickRow(guests, 0).findViewById(R.id.et_hotel_choose_passenger_name)).setText(guest);
        // Submitting starts the next screen asynchronously, hence the peek before next consumes
        // it.
        TestSupport.click(form.findViewById(R.id.tv_hotel_choose_passenger_bottom_next));
        TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return next(form, MyHotelDetailActivity.class);
    }

    @Test
    public void j25_bookARoomToAStoredOrder() throws Exception {
        // Baseline of orders stored for these server arguments. The store is shared by the whole
        // class.
        int before = Server.start().hotel.ordersOf(1, 101).size();
        final MyHotelDetailActivity order = book("王小明");

        List<JsonObject> orders = Server.start().hotel.ordersOf(1, 101);
        assertEquals(before + 1, orders.size());
        // The newest order is appended last.
        JsonObject stored = orders.get(orders.size() - 1);
        assertEquals("王小明", stored.get("guestName").getAsString());
        assertEquals(1, stored.get("roomNum").getAsInt());
        assertEquals(0, stored.get("paymentStatus").getAsInt()); // online, not paid yet
        // Only a lower bound on the total is checked.
        assertTrue(stored.get("totalAmount").getAsDouble() >= 880);

        final TextView info = (TextView) order.findViewById(R.id.tv_my_hotel_detail_order_info);
        // The order screen shows the stored order number once loaded. The payment button stays
        // visible because the order is unpaid.
        TestSupport.waitFor(() -> info.getText().toString().contains(stored.get("orderNo").getAsString()));
        assertEquals(View.VISIBLE, order.findViewById(R.id.tv_my_hotel_detail_bottom_payment).getVisibility());
    }

    @Test
    public void j26_orderInMyHotelOrdersAndItsDetail() throws Exception {
        // Booking first makes sure at least one order exists for the list to show.
        book("李四");
        MyHotelPagerActivity pager = Robolectric.buildActivity(MyHotelPagerActivity.class, MyHotelPagerActivity.intent()).setup().get();
        final RecyclerView orders = (RecyclerView) pager.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> orders.getAdapter() != null && ((BaseQuickAdapter<?, ?>) orders.getAdapter()).getData().size() > 0);
        TextView row = (TextView) clickRow(orders, 0).findViewById(R.id.tv_item_my_hotel_list_left);
        assertTrue(row.getText().toString().contains("北京国际饭店"));
        assertTrue(row.getText().toString().contains("李四"));

        // The list is laid out again before clicking, because the row found earlier may have been
        // rebound.
        clickRow(orders, 0).performClick();
        final MyHotelDetailActivity detail = next(pager, MyHotelDetailActivity.class);
        final TextView check = (TextView) detail.findViewById(R.id.tv_my_hotel_detail_check_info);
        TestSupport.waitFor(() -> check.getText().toString().contains("李四"));
        assertFalse(((TextView) detail.findViewById(R.id.tv_my_hotel_detail_status_title)).getText().toString().isEmpty());
    }

    @Test
    public void lateArrivalAtAPayAtHotelRateAsksForACardGuarantee() throws Exception {
        int before = Server.start().hotel.ordersOf(1, 101).size();
        // Row 2 is the pay-at-hotel rate, whose form offers eleven arrival times.
        final HotelChoosePassengerActivity form = form(2);
        final TextView guarantee = (TextView) form.findViewById(R.id.rv_hotel_choose_passenger_guarantee_amount);
        final RecyclerView times = (RecyclerView) form.findViewById(R.id.rv_hotel_choose_passenger_retain_time);
        TestSupport.waitFor(() -> times.getAdapter().getItemCount() == 11);
        assertEquals(View.GONE, guarantee.getVisibility()); // 17:00 needs none

        TestSupport.click(form.findViewById(R.id.tv_hotel_choose_passenger_retain_time));
        // The time is chosen through the button inside row 8. Picking that later time makes the
        // guarantee amount appear.
        clickRow(times, 8).findViewById(R.id.btn_hotel_choose_passenger_room_count).performClick(); // 22:00
        assertEquals(View.VISIBLE, guarantee.getVisibility());

        RecyclerView guests = (RecyclerView) form.findViewById(R.id.rv_hotel_choose_passenger_room_passenger);
        ((EditText) clickRow(guests, 0).findViewById(R.id.et_hotel_choose_passenger_name)).setText("赵六");
        TestSupport.click(form.findViewById(R.id.tv_hotel_choose_passenger_bottom_next));
        // The form opens the card page instead of the order, and the order count stays at the
        // baseline.
        Intent card = shadowOf(form).getNextStartedActivity();
        assertEquals(WxPageActivity.class.getName(), card.getComponent().getClassName());
        assertEquals(before, Server.start().hotel.ordersOf(1, 101).size()); // nothing stored without the card
    }
}
