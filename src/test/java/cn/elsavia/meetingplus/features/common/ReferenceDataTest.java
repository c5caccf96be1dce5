/*
 * Checks with Robolectric that the reference data (countries, cities, airports, stations, option
 * texts) is fetched from the test server once per cache version and then read from CacheHelper. It
 * also checks that the city, airport and station pickers filter that data and hand the chosen item
 * back as an activity result. Every test starts signed in, and the picker tests first call
 * loadNormalData so the cache already holds the current version when the activity is built.
 * Pickers are driven through a search box and a result list found by id: search types a query and
 * pick simulates a row click. The last test clears the static station cache by reflection because
 * that field outlives any single test.
 */
package cn.elsavia.meetingplus.features.common;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.ticket.air.airport.FlightAirportPagerActivity;
import cn.elsavia.meetingplus.features.ticket.train.station.TrainStationListActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reference data loaded after login, and the city, airport and station pickers. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDataTest {

    /**
     * Runs before each test, so every activity built below sees a signed-in user.
     */
    @Before
    public void signIn() throws Exception {
        TestSupport.signIn();
    }

    /**
     * Starts the load and blocks until the cached version equals CacheHelper.VERSION. A picker
     * built before that point would find no cached data.
     */
    private static void loadNormalData() throws Exception {
        NormalDataHelper.loadIfOutdated(new Object());
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
    }

    /** Types into the picker's search box and waits for the filtered results. */
    private static ListView search(Activity activity, String query) throws Exception {
        ((SearchView) activity.findViewById(R.id.sv_common_title_bar_mid)).setQuery(query, false);
        // setQuery with false changes the text without submitting, so the rows come from filtering
        // as the text changes. The wait ends as soon as any row exists, and the single empty-state
        // row also counts.
        final ListView list = (ListView) activity.findViewById(R.id.lv_common_search_content);
        TestSupport.waitFor(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * A fresh row view is built with a null convertView, and the position is passed as both the
     * position and the id of the click.
     */
    private static void pick(ListView list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Clearing the version forces one fetch. The server's request counter is read before and
     * after, so a second MainActivity launch that fetched again would show as requests + 2.
     */
    @Test
    public void mainScreenLoadsReferenceDataOnceWhileVersionHolds() throws Exception {
        // With the version cleared, the cache counts as outdated, so the first MainActivity must
        // request the data.
        CacheHelper.clearVersion();
        // The counter belongs to the server shared by every test, so only the difference from this
        // baseline is checked.
        int requests = Server.start().normalData.requests;
        Robolectric.setupActivity(MainActivity.class);
        TestSupport.waitFor(() -> CacheHelper.getVersion() == CacheHelper.VERSION);
        assertEquals(requests + 1, Server.start().normalData.requests);
        assertEquals("美国", CacheHelper.getCountryList().get(0).getCountryName()); // sorted by pinyin
        // The fourth country in sorted order must hold exactly five provinces, and country id 1
        // must hold six cities.
        assertEquals(5, CacheHelper.getCountryList().get(3).getProvinceList().size());
        assertEquals(6, CacheHelper.getCityListByCountry(1).size());
        assertEquals("NRT", CacheHelper.getAirportListByCountry(2).get(0).getCode());
        // Option texts are looked up by group name and numeric value.
        assertEquals("alipay", CacheHelper.getOptionTextByValue("payment_channel", 1));

        // The second launch happens with the version still current. The sleep gives any background
        // request time to reach the server before the counter is read again.
        Robolectric.setupActivity(MainActivity.class);
        Thread.sleep(300);
        TestSupport.waitFor(() -> true);
        assertEquals(requests + 1, Server.start().normalData.requests);
    }

    @Test
    public void cityPickedFromTheListReturnsToTheCallerAndEntersHistory() throws Exception {
        loadNormalData();
        // The picker is built with its own intent so that it returns a result, then set up through
        // the full lifecycle.
        CityPagerActivity activity = Robolectric.buildActivity(CityPagerActivity.class, CityPagerActivity.intent()).setup().get();
        final RecyclerView recyclerView = (RecyclerView) activity.findViewById(R.id.recyclerView);
        TestSupport.waitFor(() -> recyclerView.getAdapter().getItemCount() > 0);
        // A RecyclerView creates child views only during layout, so it is measured and laid out by
        // hand. The 4000-pixel height lets many rows be bound at once.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 4000);
        // The target text comes from the cache through searchCityById(2) rather than a literal, so
        // the match follows the loaded data.
        String shanghaiText = CityPagerActivity.searchCityById(2).getCity();
        View shanghai = null;
        // Only attached children are scanned. Rows without the text view are skipped by the null
        // check, and if several rows match, the last one wins.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            TextView text = (TextView) recyclerView.getChildAt(i).findViewById(R.id.tv_item_train_station_content_text);
            if (text != null && shanghaiText.equals(text.getText().toString())) {
                shanghai = recyclerView.getChildAt(i);
            }
        }
        TestSupport.click(shanghai);

        // Picking finishes the picker with RESULT_OK and puts the City under the extra key read
        // below.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        City city = (City) shadowOf(activity).getResultIntent().getSerializableExtra("CityPagerActivity.extraCity");
        assertEquals(2, city.getCityId());
        // The pick is also written to the user's store under the domestic history key, with the
        // newest entry at index 0.
        List<City> history = UserHelper.getUserPaperBook().read("history_city_domestic");
        assertEquals(city, history.get(0));
    }

    @Test
    public void airportFoundByPinyinReturnsToTheCaller() throws Exception {
        loadNormalData();
        FlightAirportPagerActivity activity = Robolectric.buildActivity(FlightAirportPagerActivity.class,
                FlightAirportPagerActivity.intent(1)).setup().get();
        // The query is pinyin, and it must narrow the airports down to exactly one row.
        ListView list = search(activity, "dongjing");
        assertEquals(1, list.getAdapter().getCount());
        pick(list, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Airport airport = (Airport) shadowOf(activity).getResultIntent().getSerializableExtra("extra_airport");
        assertEquals("TYO", airport.getCityCode());
        // The result's country id 2 is the same country whose first airport was NRT in the first
        // test.
        assertEquals(2, airport.getCountryId());
    }

    @Test
    public void stationFoundByInitialsReturnsToTheCallerAndNoMatchShowsEmptyState() throws Exception {
        loadNormalData();
        TrainStationListActivity activity = Robolectric.buildActivity(TrainStationListActivity.class,
                TrainStationListActivity.intent()).setup().get();
        // A query with no match still yields one row, which holds the empty-state text.
        ListView list = search(activity, "zzzz");
        assertEquals(activity.getString(R.string.common_search_empty),
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // The empty-state row is disabled, so it cannot be picked.
        assertTrue(!list.getAdapter().isEnabled(0));

        list = search(activity, "shhq");
        // The earlier empty-state row already satisfies search's count check, so the list is
        // fetched again and the test waits until row 0 is enabled, that is, until a real station
        // is listed.
        TestSupport.waitFor(() -> ((ListView) activity.findViewById(R.id.lv_common_search_content)).getAdapter().isEnabled(0));
        pick(list, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("上海虹桥", ((RailwayStation) result.getSerializableExtra(TrainStationListActivity.EXTRA_DATA)).getStationNameCn());
    }

    /** Before the reference data has come in, the station picker closes its loading dialog and stays open. */
    @Test
    public void stationPickerWithNoStationsCachedClosesItsLoadingDialog() throws Exception {
        // railwayStationList is private and static, so it is reached by reflection, and null is
        // passed as the receiver.
        java.lang.reflect.Field cached = CacheHelper.class.getDeclaredField("railwayStationList");
        cached.setAccessible(true);
        cached.set(null, null); // the JVM-wide cache of an earlier test; this test's storage holds none
        TrainStationListActivity activity = Robolectric.buildActivity(TrainStationListActivity.class,
                TrainStationListActivity.intent()).setup().get();
        // getLatestDialog must be non-null here, so the picker has to show a loading dialog during
        // setup. The test waits until that dialog is dismissed.
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // With no stations cached, the picker neither finishes nor hides its search box.
        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.sv_common_title_bar_mid).isShown());
    }
}
