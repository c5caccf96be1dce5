/*
 * Airport city picker with two pager pages of AirportCityFragment (domestic at index 0,
 * international at index 1) and a search box. The search result list is shown only while the query
 * is non-empty. Picking a search result puts it at the front of a per-country history in the
 * user's Paper book, capped at nine entries. It then finishes with RESULT_OK and the Airport under
 * EXTRA_AIRPORT. Back first clears the query, then the search focus, and only then leaves.
 */
package cn.elsavia.meetingplus.features.ticket.air.airport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.SearchFilterAdapter;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.ConsPaper;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;

/**
 * 机票城市（机场）选择：国内/国际两页（AirportCityFragment）加顶部搜索，
 * 选中的机场以 "extra_airport" 返回给调用方
 */
public class FlightAirportPagerActivity extends BaseActivity {

    public static final String EXTRA_AIRPORT = "extra_airport";
    /**
     * 默认显示的页：0=国内，1=国际
     */
    private static final String EXTRA_POSITION = "EXTRA_POSITION";

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.sv_common_title_bar_mid)
    SearchView searchView;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.lv_common_search_content)
    ListView lvSearchContent;
    @BindView(R.id.tab_common_pager)
    BadgeTabLayout tabLayout;
    @BindView(R.id.vp_common_pager)
    ViewPager viewPager;

    private AirportSearchAdapter searchAdapter;

    public static Intent intent() {
        return intent(0);
    }

    /**
     * Only 1 opens the international page; initPager treats any other value as 0.
     */
    public static Intent intent(int position) {
        return new Intent(App.getInstance(), FlightAirportPagerActivity.class).putExtra(EXTRA_POSITION, position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_pager);
        ButterKnife.bind(this);
        initTitle();
        initPager();
        initSearch();
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnCommonTitleBarRight.setVisibility(View.GONE);
    }

    private void initPager() {
        final String[] titles = {getString(R.string.city_tab_domestic), getString(R.string.city_tab_international)};
        // FragmentPagerAdapter calls getItem only when it holds no fragment for a position, so
        // each page is configured entirely through its arguments.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                AirportCityFragment fragment = new AirportCityFragment();
                Bundle args = new Bundle();
                // Page 1 is the only one flagged international.
                args.putBoolean("ARG_IS_INTERNATIONAL", position == 1);
                fragment.setArguments(args);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();
        // false skips the scroll animation so the screen opens directly on the chosen page.
        viewPager.setCurrentItem(getIntent().getIntExtra(EXTRA_POSITION, 0) == 1 ? 1 : 0, false);
    }

    private void initSearch() {
        // 同一城市的多个机场只列一次（按城市三字码查询航班）
        Map<String, Airport> cities = new LinkedHashMap<>();
        // A missing airport cache gives an empty search list instead of a null one.
        List<Airport> airports = CacheHelper.getAirportList() == null ? new ArrayList<Airport>() : CacheHelper.getAirportListByCountry(0);
        for (Airport airport : airports) {
            // LinkedHashMap keeps the first airport seen for each city code, in cache order, and
            // later airports of that city are ignored.
            if (!cities.containsKey(airport.getCityCode())) {
                cities.put(airport.getCityCode(), airport);
            }
        }
        searchAdapter = new AirportSearchAdapter(mContext);
        searchAdapter.setData(new ArrayList<>(cities.values()));
        lvSearchContent.setAdapter(searchAdapter);
        searchView.setQueryHint(getString(R.string.city_search_hint));
        searchView.setIconified(false);
        searchView.onActionViewCollapsed();
        searchView.setIconifiedByDefault(false);
        // Posting clearFocus runs it after the view is attached, leaving the field expanded but
        // unfocused so the keyboard does not open on entry.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default handling; filtering
                // already follows every text change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query hides the result list so the pager underneath is usable again.
                lvSearchContent.setVisibility(TextUtils.isEmpty(newText) ? View.GONE : View.VISIBLE);
                searchAdapter.getFilter().filter(newText.trim());
                return true;
            }
        });
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the item from the current filtered results, not the
                // full list.
                selectAirport((Airport) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * 搜索选中：记入对应（国内/国际）的历史城市后返回
     */
    private void selectAirport(Airport airport) {
        // countryId 1 goes to the domestic history and any other value to the international one,
        // matching the country-name rule in getDisplayText.
        String key = airport.getCountryId() == 1 ? ConsPaper.AirTicket.HISTORY_AIR_PORT_DOMESTIC : ConsPaper.AirTicket.HISTORY_AIR_PORT_INTERNATIONAL;
        List<Airport> history = UserHelper.getUserPaperBook().read(key, new ArrayList<Airport>());
        // Every stored entry with the same city code is removed before the new one is put first,
        // so a city appears once. With nine other cities stored, the list reaches ten and the
        // oldest is dropped.
        for (Iterator<Airport> iterator = history.iterator(); iterator.hasNext(); ) {
            if (iterator.next().getCityCode().equals(airport.getCityCode())) {
                iterator.remove();
            }
        }
        history.add(0, airport);
        if (history.size() > 9) {
            history.remove(history.size() - 1);
        }
        UserHelper.getUserPaperBook().write(key, history);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_AIRPORT, airport);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Each back press undoes one step: first the query text, then the search focus, then the
        // screen.
        if (searchView.getQuery().length() > 0) {
            searchView.setQuery("", false);
        } else if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 机场城市搜索结果：按城市名、英文名、拼音、城市或机场三字码、机场名筛选
     */
    static class AirportSearchAdapter extends SearchFilterAdapter<Airport> {

        AirportSearchAdapter(Activity activity) {
            // Created with no data; initSearch fills it through setData.
            super(activity, null);
        }

        @Override
        protected String[] getSearchTexts(Airport item) {
            // The query is matched against the Chinese city name, the city name, the city code,
            // the airport code and the airport name.
            return new String[]{item.getCityNameCn(), item.getCityName(), item.getCityCode(), item.getCode(), item.getName()};
        }

        @Override
        protected String getDisplayText(Airport item) {
            String text = item.getCityName() + " (" + item.getCityCode() + ")";
            // Gives "City (CODE)" for countryId 1 or a missing country name, and otherwise appends
            // ", Country".
            return item.getCountryId() == 1 || TextUtils.isEmpty(item.getCountryName()) ? text : text + ", " + item.getCountryName();
        }
    }
}
