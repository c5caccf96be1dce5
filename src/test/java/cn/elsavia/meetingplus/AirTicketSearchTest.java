/*
 * Drives the flight search screens end to end under Robolectric. Each test signs in, opens the
 * search pager from the ticket chooser, fills a page through helpers that answer the airport
 * picker with cached airports, and taps search. It then builds each following activity from the
 * intent that the previous one started. Domestic results are read as FlightObjectEntity lists and
 * international ones as AirTicketInquireIntVO lists, both from the BaseQuickAdapter of the
 * screen's recyclerView, after waiting for data. The helpers measure and lay out RecyclerViews at
 * a fixed size so that row holders exist before they are clicked.
 */
package cn.elsavia.meetingplus;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import cn.elsavia.meetingplus.features.single.TicketChooseActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketCabinListActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketCabinListIntActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketChoosePassengerIntActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketInquireListActivity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketInquireListIntActivity;
import cn.elsavia.meetingplus.features.ticket.air.airport.FlightAirportPagerActivity;
import cn.elsavia.meetingplus.features.ticket.air.search.AirTicketSearchBaseFragment;
import cn.elsavia.meetingplus.features.ticket.air.search.AirTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;
import cn.elsavia.meetingplus.vo.ticket.FlightObjectEntity;
import lib.utils.lang.DateUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J12 (one-way, round trip) and J13 (international): search from the ticket chooser to a cabin; an
 * unserved route and the list filter.
 */
@RunWith(RobolectricTestRunner.class)
public class AirTicketSearchTest {

    /**
     * Runs before every test. It waits until both the option map and the airport list are cached,
     * because pickAirport iterates CacheHelper.getAirportList() and would throw on a null list.
     */
    @Before
    public void signInWithReferenceData() throws Exception {
        TestSupport.signIn();
        NormalDataHelper.loadIfOutdated(this);
        TestSupport.waitFor(() -> CacheHelper.getOptionMap() != null && CacheHelper.getAirportList() != null);
    }

    @Test
    public void oneWaySearchReachesTheCabinsOfAFoundFlight() throws Exception {
        // Each test begins from a fresh chooser and pager, so no activity is carried over between
        // cases.
        AirTicketSearchPagerActivity pager = searchPager();
        View single = route(pager, "SHA", "PEK");
        seatClass(single, 1); // 经济舱
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));

        AirTicketInquireListActivity list = start(pager, AirTicketInquireListActivity.class);
        // loaded waits only for a non-empty list, but the price check below reads entries 0 and 1,
        // so a search returning a single flight would fail with an index error.
        List<FlightObjectEntity> flights = loaded(list);
        for (FlightObjectEntity flight : flights) {
            // matches needs the whole code to fit the alternation, so either airport of each city
            // passes: SHA or PVG for departure, PEK or PKX for arrival.
            assertTrue(flight.getFromAirport().matches("SHA|PVG") && flight.getToAirport().matches("PEK|PKX"));
            for (FlightObjectEntity.CabinInfoEntity cabin : flight.getCabinInfoList()) {
                assertEquals("经济舱", cabin.getClazzName());
            }
        }
        // price ascending by default: the cheapest economy fare of today's flights comes first
        assertTrue(flights.get(0).getMinPrice().getAdult() <= flights.get(1).getMinPrice().getAdult());

        // clickRow skips header rows, so this taps the first flight in the data, the same one
        // whose cabin count is compared next.
        clickRow(recycler(list), 0);
        AirTicketCabinListActivity cabins = start(list, AirTicketCabinListActivity.class);
        RecyclerView cabinList = recycler(cabins);
        // The cabin screen must list exactly as many cabins as the chosen flight carried in the
        // result list.
        assertEquals(flights.get(0).getCabinInfoList().size(), ((BaseQuickAdapter) cabinList.getAdapter()).getData().size());
        // Adapter position 1 is the second cabin; holder lays the list out so that its row view
        // exists before the booking button is clicked.
        View row = holder(cabinList, 1);
        TestSupport.click(row.findViewById(R.id.tv_item_air_ticket_cabin_info_booking));
        // re-priced by the stand-in at the fare it holds, then handed on to the passenger screen
        TestSupport.waitFor(() -> shadowOf(cabins).peekNextStartedActivity() != null);
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity here still
        // returns it; the class is compared by name string.
        assertEquals("cn.elsavia.meetingplus.features.ticket.air.AirTicketChoosePassengerActivity",
                shadowOf(cabins).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void roundTripReachesTheReturnLeg() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        // The round-trip page is searched without picking airports, so it uses the route already
        // on the page, and the checks below expect that route to run between the Shanghai and
        // Beijing airports.
        View round = page(pager, 2);
        TestSupport.click(round.findViewById(R.id.btn_search_ticket));

        AirTicketInquireListActivity outbound = start(pager, AirTicketInquireListActivity.class);
        loaded(outbound);
        clickRow(recycler(outbound), 0);
        // Picking an outbound flight starts the inquiry list again rather than a cabin screen; the
        // extra defaults to 0, so a missing EXTRA_JOURNEY_POSITION fails the check against 1.
        Intent intent = shadowOf(outbound).getNextStartedActivity();
        assertEquals(1, intent.getIntExtra("EXTRA_JOURNEY_POSITION", 0));
        // The intent has already been taken from the queue, so the activity is built from it
        // directly; calling start would read a second, absent intent.
        AirTicketInquireListActivity back = Robolectric.buildActivity(AirTicketInquireListActivity.class, intent).setup().get();
        List<FlightObjectEntity> returns = loaded(back);
        for (FlightObjectEntity flight : returns) {
            assertTrue(flight.getFromAirport().matches("PEK|PKX") && flight.getToAirport().matches("SHA|PVG"));
        }
        // The title bar's middle text must contain the return-leg label from the string resources.
        assertTrue(((TextView) back.findViewById(R.id.tv_common_title_bar_mid)).getText().toString()
                .contains(back.getString(R.string.ticket_air_trip_label_back)));
    }

    @Test
    public void internationalSearchReachesItsCabinList() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        View single = route(pager, "PVG", "NRT");
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));

        // A foreign arrival leads to the international list activity rather than the domestic one.
        AirTicketInquireListIntActivity list = start(pager, AirTicketInquireListIntActivity.class);
        RecyclerView recycler = recycler(list);
        // The international adapter is polled inline; the wait ends once at least one itinerary is
        // loaded.
        TestSupport.waitFor(() -> ((BaseQuickAdapter) recycler.getAdapter()).getData().size() > 0);
        AirTicketInquireIntVO first = (AirTicketInquireIntVO) ((BaseQuickAdapter) recycler.getAdapter()).getData().get(0);
        // The last segment's arrival must be the city code TYO, not the airport code NRT that was
        // picked.
        assertEquals("TYO", first.getSegmentList().get(first.getSegmentList().size() - 1).getToCity());

        clickRow(recycler, 0);
        AirTicketCabinListIntActivity cabins = start(list, AirTicketCabinListIntActivity.class);
        RecyclerView cabinList = recycler(cabins);
        // Adapter position 1 of the international cabin list; its class text must contain the
        // first segment's cabin rank text.
        View row = holder(cabinList, 1);
        assertTrue(((TextView) row.findViewById(R.id.tv_item_air_ticket_cabin_info_int_class)).getText().toString()
                .contains(first.getSegmentList().get(0).getCabinRankText()));
        TestSupport.click(row.findViewById(R.id.tv_item_air_ticket_cabin_info_int_booking));
        // Booking goes straight to the international passenger screen; shown fails if the
        // add-passenger control or the next button is not visible.
        AirTicketChoosePassengerIntActivity booking = start(cabins, AirTicketChoosePassengerIntActivity.class);
        shown(booking, R.id.iv_flight_ticket_choose_passenger_add_passenger);
        assertEquals(booking.getString(R.string.ticket_action_next),
                ((TextView) shown(booking, R.id.tv_flight_ticket_choose_passenger_bottom_next)).getText().toString());
    }

    @Test
    public void multiCityLegsKeepTheirOwnDates() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        View multi = page(pager, 3);
        // The legs are rows of a ListView, and leg fills one row at a time.
        ListView legs = (ListView) multi.findViewById(R.id.nsl_rounds_ticket);
        // Dates three and six days ahead of today, kept as DateUtil strings so that startsWith can
        // compare them with the segments' from dates.
        String first = DateUtil.addDays(DateUtil.getCurrentDateInString(), 3);
        String second = DateUtil.addDays(DateUtil.getCurrentDateInString(), 6);
        leg(pager, legs, 0, "PEK", "NRT", first);
        leg(pager, legs, 1, "NRT", "PVG", second);
        TestSupport.click(multi.findViewById(R.id.btn_search_tickets));

        AirTicketInquireListIntActivity list = start(pager, AirTicketInquireListIntActivity.class);
        RecyclerView recycler = recycler(list);
        TestSupport.waitFor(() -> ((BaseQuickAdapter) recycler.getAdapter()).getData().size() > 0);
        List<AirTicketInquireIntVO.SegmentListEntity> segments =
                ((AirTicketInquireIntVO) ((BaseQuickAdapter) recycler.getAdapter()).getData().get(0)).getSegmentList();
        // The first segment's first scheduled flight must leave on the first leg's date, and the
        // last segment's on the second leg's date.
        assertTrue(segments.get(0).getFlightScheduled().get(0).getFromDate().startsWith(first));
        assertTrue(segments.get(segments.size() - 1).getFlightScheduled().get(0).getFromDate().startsWith(second));
    }

    @Test
    public void routeTheTimetableDoesNotServeShowsTheEmptyState() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        // The route SHA to CTU is expected to return nothing, so the list stays empty.
        View single = route(pager, "SHA", "CTU");
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));

        AirTicketInquireListActivity list = start(pager, AirTicketInquireListActivity.class);
        String noData = list.getString(R.string.msg_no_data);
        // An empty result shows the no-data toast instead of rows; the wait ends when that toast
        // is the latest one.
        TestSupport.waitFor(() -> noData.equals(ShadowToast.getTextOfLatestToast()));
        // Zero rows are checked directly, because loaded would wait for a row that never arrives.
        assertEquals(0, ((BaseQuickAdapter) recycler(list).getAdapter()).getData().size());
    }

    @Test
    public void classFilterNarrowsTheList() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        View single = route(pager, "SHA", "PEK");
        seatClass(single, 0); // 不限舱位
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));
        AirTicketInquireListActivity list = start(pager, AirTicketInquireListActivity.class);
        // The unfiltered flight count and cabin total are kept for later comparison; the second
        // loaded call returns at once, since the list is already filled.
        int all = loaded(list).size();
        int cabins = cabins(loaded(list));

        TestSupport.click(list.findViewById(R.id.tv_air_ticket_inquire_list_bottom_filter_1));
        // The filter opens as a popup window, and the application's shadow hands back the most
        // recently shown one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        clickRow((RecyclerView) content.findViewById(R.id.rv_popup_air_ticket_filter_left), 3); // 舱位类型
        // Row 2 is picked in the right-hand list once category row 3 is chosen on the left.
        clickRow((RecyclerView) content.findViewById(R.id.rv_popup_air_ticket_filter_right), 2); // 商务舱
        content.findViewById(R.id.tv_popup_air_ticket_filter_confirm).performClick();

        List<FlightObjectEntity> shown = ((BaseQuickAdapter) recycler(list).getAdapter()).getData();
        // Business class must keep some flights and drop at least one, so the results must mix
        // flights with and without business cabins.
        assertTrue(shown.size() > 0 && shown.size() < all);
        for (FlightObjectEntity flight : shown) {
            for (FlightObjectEntity.CabinInfoEntity cabin : flight.getCabinInfoList()) {
                assertEquals("商务舱", cabin.getClazzName());
            }
        }

        // 不限 again: every flight is back with all of its cabins
        TestSupport.click(list.findViewById(R.id.tv_air_ticket_inquire_list_bottom_filter_1));
        // The popup is looked up again after reopening rather than reusing the earlier content
        // view.
        content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickRow((RecyclerView) content.findViewById(R.id.rv_popup_air_ticket_filter_left), 3);
        // Right row 0 clears the class choice.
        clickRow((RecyclerView) content.findViewById(R.id.rv_popup_air_ticket_filter_right), 0);
        content.findViewById(R.id.tv_popup_air_ticket_filter_confirm).performClick();
        // Clearing must bring back every cabin. The check compares total cabin counts rather than
        // flight counts, because the business filter also dropped cabins inside the flights it
        // kept.
        assertEquals(cabins, cabins(((BaseQuickAdapter) recycler(list).getAdapter()).getData()));
    }

    /**
     * Adds up the cabins of all flights: flights with 3, 2 and 4 cabins give 9, and an empty list
     * gives 0.
     */
    private static int cabins(List<FlightObjectEntity> flights) {
        int count = 0;
        for (FlightObjectEntity flight : flights) {
            count += flight.getCabinInfoList().size();
        }
        return count;
    }

    @Test
    public void multiCitySearchWhoseLastLegIsDomesticStarts() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        View multi = page(pager, 3);
        ListView legs = (ListView) multi.findViewById(R.id.nsl_rounds_ticket);
        String last = DateUtil.addDays(DateUtil.getCurrentDateInString(), 6);
        // The first leg starts abroad, NRT to PEK, three days out; the second is domestic, PEK to
        // SHA.
        leg(pager, legs, 0, "NRT", "PEK", DateUtil.addDays(DateUtil.getCurrentDateInString(), 3));
        leg(pager, legs, 1, "PEK", "SHA", last);
        TestSupport.click(multi.findViewById(R.id.btn_search_tickets));

        // searched as an international journey, the domestic last leg included
        List<AirTicketInquireIntVO.SegmentListEntity> segments =
                loaded(start(pager, AirTicketInquireListIntActivity.class)).get(0).getSegmentList();
        // The last segment is the domestic leg; its first scheduled flight must fly on the last
        // leg's date and arrive in SHA.
        AirTicketInquireIntVO.SegmentListEntity arrival = segments.get(segments.size() - 1);
        assertTrue(arrival.getFlightScheduled().get(0).getFromDate().startsWith(last));
        assertEquals("SHA", arrival.getToCity());
    }

    @Test
    public void directFlightsCheckedOnTheTransferCitiesLeaveARightListToTap() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        View single = route(pager, "PVG", "NRT");
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));
        AirTicketInquireListIntActivity list = start(pager, AirTicketInquireListIntActivity.class);
        loaded(list);

        TestSupport.click(shown(list, R.id.tv_air_ticket_inquire_list_bottom_filter_1));
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        RecyclerView left = (RecyclerView) content.findViewById(R.id.rv_popup_air_ticket_filter_left);
        RecyclerView right = (RecyclerView) content.findViewById(R.id.rv_popup_air_ticket_filter_right);
        // Transfer cities sit at row 5 of the left-hand category list.
        clickRow(left, 5); // 中转城市
        // The direct-flights checkbox must be visible once the transfer-city category is open.
        View direct = content.findViewById(R.id.ckb_popup_air_ticket_filter_direction);
        assertTrue(direct.isShown());
        TestSupport.click(direct);
        // After direct is ticked, right row 0 is tapped.
        clickRow(right, 0);
        content.findViewById(R.id.tv_popup_air_ticket_filter_confirm).performClick();

        List<AirTicketInquireIntVO> shown = ((BaseQuickAdapter) recycler(list).getAdapter()).getData();
        assertTrue(shown.size() > 0);
        for (AirTicketInquireIntVO itinerary : shown) {
            // Splitting getRangeSegmentCount on commas must give one part per segment; a value
            // with two comma-separated parts must come with two segments.
            assertEquals(itinerary.getRangeSegmentCount().split(",").length, itinerary.getSegmentList().size());
        }
    }

    @Test
    public void todayPickedInTheListsDatePickerIsSearched() throws Exception {
        AirTicketSearchPagerActivity pager = searchPager();
        View single = route(pager, "SHA", "PEK");
        TestSupport.click(single.findViewById(R.id.btn_search_ticket));
        AirTicketInquireListActivity list = start(pager, AirTicketInquireListActivity.class);
        loaded(list);

        TestSupport.click(shown(list, R.id.ll_ticket_inquire_list_top_mid));
        // Tapping the middle of the top bar shows a DatePickerDialog, which is read as the latest
        // dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar today = java.util.Calendar.getInstance();
        // Calendar months count from 0, as DatePickerDialog's month argument also does, so today's
        // fields pass through unchanged.
        picker.updateDate(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH), today.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(() -> true);

        // The latest toast must not be the 不能早于今天 string, so picking today itself is accepted.
        assertTrue(!list.getString(R.string.不能早于今天).equals(ShadowToast.getTextOfLatestToast()));
        // The top bar must show today in DF_MM_DD_EEEE form, and every reloaded flight must depart
        // today.
        assertEquals(DateUtil.DF_MM_DD_EEEE.format(today.getTime()), ((TextView) shown(list, R.id.tv_ticket_inquire_list_top_mid)).getText().toString());
        for (FlightObjectEntity flight : loaded(list)) {
            assertTrue(flight.getFromDate().startsWith(DateUtil.getCurrentDateInString()));
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The home tile's screen, then its flight row. */
    static AirTicketSearchPagerActivity searchPager() throws Exception {
        // The chooser is set up fresh, and its flight row must start the search pager, which start
        // checks by class name.
        TicketChooseActivity choose = Robolectric.setupActivity(TicketChooseActivity.class);
        TestSupport.click(choose.findViewById(R.id.ll_flight_ticket));
        return start(choose, AirTicketSearchPagerActivity.class);
    }

    /** The search page of a journey type (1 one-way, 2 return), brought into view. */
    static View page(AirTicketSearchPagerActivity pager, int journeyType) throws Exception {
        ((android.support.v4.view.ViewPager) pager.findViewById(R.id.vp_air_ticket_pager)).setCurrentItem(journeyType - 1);
        TestSupport.waitFor(() -> true);
        // Every attached fragment is cast to AirTicketSearchBaseFragment, so any other fragment
        // type would throw ClassCastException. The first whose journeyType matches supplies the
        // page; the multi-city tests ask for type 3.
        for (Fragment fragment : pager.getSupportFragmentManager().getFragments()) {
            if (((AirTicketSearchBaseFragment) fragment).journeyType == journeyType) {
                return fragment.getView();
            }
        }
        // No matching fragment fails the test with the type that was requested.
        throw new AssertionError("no page " + journeyType);
    }

    /** The one-way page with its departure and arrival picked (the last search is kept per user). */
    static View route(AirTicketSearchPagerActivity pager, String from, String to) throws Exception {
        // Departure is picked before arrival; each pickAirport consumes one started intent, so the
        // calls must follow the order of the picker launches.
        View single = page(pager, 1);
        pickAirport(pager, single.findViewById(R.id.tv_start_place), from);
        pickAirport(pager, single.findViewById(R.id.tv_arrive_place), to);
        return single;
    }

    /** Fills a multi-city leg as laid out in the list: its airports from the picker, then its date. */
    static void leg(AirTicketSearchPagerActivity pager, ListView legs, int row, String from, String to, String date) throws Exception {
        // populateItems makes the ListView create its row views; it runs again before each
        // getChildAt, so the row that is read reflects the list after the previous picker's
        // result.
        shadowOf(legs).populateItems();
        pickAirport(pager, legs.getChildAt(row).findViewById(R.id.tv_start_place), from);
        shadowOf(legs).populateItems();
        pickAirport(pager, legs.getChildAt(row).findViewById(R.id.tv_arrive_place), to);
        // The date is then written straight into the row's tv_start_time text rather than chosen
        // through a picker.
        shadowOf(legs).populateItems();
        ((TextView) legs.getChildAt(row).findViewById(R.id.tv_start_time)).setText(date);
    }

    /** Picks a row of the cabin-class dialog. */
    static void seatClass(View page, int row) throws Exception {
        // tv_choose_seat opens a dialog whose lv_item list gets a click on the given row, 0 for
        // any class and 1 for economy in the tests above.
        TestSupport.click(page.findViewById(R.id.tv_choose_seat));
        shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_item)).performItemClick(row);
    }

    /** Opens the airport picker from a place field and answers it with the airport of the code. */
    static Airport pickAirport(Activity pager, View placeField, String code) throws Exception {
        // The click must start FlightAirportPagerActivity. Instead of running it, the result is
        // fed back with RESULT_OK and the cached Airport under extra_airport. Codes are compared
        // exactly, and a code missing from the cache fails.
        TestSupport.click(placeField);
        Intent picker = shadowOf(pager).getNextStartedActivity();
        assertEquals(FlightAirportPagerActivity.class.getName(), picker.getComponent().getClassName());
        for (Airport airport : CacheHelper.getAirportList()) {
            if (airport.getCode().equals(code)) {
                shadowOf(pager).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("extra_airport", airport));
                return airport;
            }
        }
        throw new AssertionError("no airport " + code);
    }

    /**
     * Takes, and so removes, the next intent started by from, checks its target class by name, and
     * builds that activity through Robolectric's full setup.
     */
    static <T extends Activity> T start(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A view of the screen that the user sees (a hidden form fails the test). */
    static View shown(Activity activity, int id) {
        // isShown is true only when the view and all its ancestors are visible and it is attached
        // to a window.
        View view = activity.findViewById(id);
        assertTrue(view.isShown());
        return view;
    }

    static RecyclerView recycler(Activity activity) {
        // Every list screen here is read through the same recyclerView id.
        return (RecyclerView) activity.findViewById(R.id.recyclerView);
    }

    @SuppressWarnings("unchecked")
    static List<FlightObjectEntity> loaded(AirTicketInquireListActivity list) throws Exception {
        // The adapter is cast without its type, so the list is returned unchecked; a search with
        // no results never meets this wait.
        BaseQuickAdapter adapter = (BaseQuickAdapter) recycler(list).getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() > 0);
        return adapter.getData();
    }

    @SuppressWarnings("unchecked")
    static List<AirTicketInquireIntVO> loaded(AirTicketInquireListIntActivity list) throws Exception {
        // The same wait as the domestic overload, for international itineraries.
        BaseQuickAdapter adapter = (BaseQuickAdapter) recycler(list).getAdapter();
        TestSupport.waitFor(() -> adapter.getData().size() > 0);
        return adapter.getData();
    }

    /** Lays the list out and returns the row view of an adapter position. */
    static View holder(RecyclerView recyclerView, int adapterPosition) {
        // Lays the list out at a fixed 1080 by 4000 pixels so that the RecyclerView creates
        // holders for the rows that fit; a position beyond that height has no holder, and reading
        // itemView would throw.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1080, 4000);
        return recyclerView.findViewHolderForAdapterPosition(adapterPosition).itemView;
    }

    /** Clicks a row of the list (its position among the rows, headers not counted). */
    static void clickRow(RecyclerView recyclerView, int position) throws Exception {
        // Header views take the first adapter positions, so the row is shifted past them: with one
        // header, row 0 is adapter position 1.
        int headers = ((BaseQuickAdapter) recyclerView.getAdapter()).getHeaderLayoutCount();
        TestSupport.click(holder(recyclerView, position + headers));
    }
}
