/*
 * Lets the user pick a city, either from two tabs (domestic and international) or by typing in the
 * title bar search. Each tab holds a CityListFragment told by the ARG_IS_INTERNATIONAL argument
 * which half to list. The search list filters every cached city, and picking a result records it
 * in that country group's history and returns it under EXTRA_CITY. The static helpers read the
 * city cache without an activity instance.
 */
package cn.elsavia.meetingplus.features.common.city;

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
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.global.ConsPaper;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lib.app.BaseActivity;

/**
 * 城市选择：国内/国际两页（CityListFragment）加顶部搜索，选中的城市以
 * "CityPagerActivity.extraCity" 返回给调用方
 */
public class CityPagerActivity extends BaseActivity {

    /**
     * 返回结果的 key
     */
    public static final String EXTRA_CITY = "CityPagerActivity.extraCity";
    /**
     * 当前城市（可为空），决定默认显示国内还是国际页
     */
    private static final String EXTRA_CURRENT_CITY = "EXTRA_CURRENT_CITY";

    /**
     * Filled by ButterKnife.bind in onCreate, so none of these views is usable before
     * setContentView and bind have run.
     */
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

    /**
     * Created in initSearch and shared by the query listener and the item click listener.
     */
    private CitySearchAdapter searchAdapter;

    public static Intent intent() {
        return new Intent(App.getInstance(), CityPagerActivity.class);
    }

    /**
     * The current city only chooses which tab opens first.
     */
    public static Intent intent(City city) {
        return intent().putExtra(EXTRA_CURRENT_CITY, city);
    }

    /**
     * 按拼音排序的城市列表（取自 CacheHelper），基础数据未加载时为空列表
     *
     * @param countryType 0=全部, 1=国内, 2=国际
     */
    public static List<City> loadCityList(int countryType) {
        // Before the cache is loaded, callers get an empty list rather than null.
        if (CacheHelper.getCityList() == null) {
            return new ArrayList<>();
        }
        // The cached list is copied first so that sorting does not reorder the cache itself.
        List<City> cityList = new ArrayList<>(CacheHelper.getCityListByCountry(countryType));
        // The order comes from City's natural ordering.
        Collections.sort(cityList);
        return cityList;
    }

    /**
     * @return 缓存中该 id 的城市，没有则为 null
     */
    public static City searchCityById(int cityId) {
        // A linear scan that returns the first city with a matching id. An unloaded cache, or no
        // match, gives null.
        List<City> cityList = CacheHelper.getCityList();
        if (cityList != null) {
            for (City city : cityList) {
                if (city.getCityId() == cityId) {
                    return city;
                }
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search_pager);
        // Views are bound before any of the init steps, since each of them uses bound fields.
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
        // The two titles set the page count to 2. Position 0 is the domestic page and position 1
        // the international page.
        final String[] titles = {getString(R.string.city_tab_domestic), getString(R.string.city_tab_international)};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                CityListFragment fragment = new CityListFragment();
                Bundle args = new Bundle();
                // Each new page gets its own arguments, so a page the adapter recreates still
                // knows which list it shows.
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
        City city = (City) getIntent().getSerializableExtra(EXTRA_CURRENT_CITY);
        // Opens on the international tab only for a known city (cityId not 0) whose countryId is
        // not 1. For example, countryId 1, or cityId 0, leaves the domestic tab showing.
        if (city != null && city.getCityId() != 0 && city.getCountryId() != 1) {
            viewPager.setCurrentItem(1, false);
        }
    }

    private void initSearch() {
        // The adapter begins empty. setData stores all cities for searching but still shows
        // nothing until a keyword is typed.
        searchAdapter = new CitySearchAdapter(mContext, null);
        searchAdapter.setData(loadCityList(0));
        lvSearchContent.setAdapter(searchAdapter);
        searchView.setQueryHint(getString(R.string.city_search_hint));
        // These three calls keep the search field expanded instead of showing only an icon.
        searchView.setIconified(false);
        searchView.onActionViewCollapsed();
        searchView.setIconifiedByDefault(false);
        // Focus is cleared after the view has been laid out, so the keyboard does not open when
        // the screen appears.
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit to SearchView's default, because filtering already
                // happens on each change.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The result list appears only while the query is non-empty, so clearing the text
                // reveals the tabs again.
                lvSearchContent.setVisibility(TextUtils.isEmpty(newText) ? View.GONE : View.VISIBLE);
                searchAdapter.getFilter().filter(newText.trim());
                return true;
            }
        });
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the empty-result row is shown, rows are disabled, so this is reached only
                // for a real city.
                selectCity((City) parent.getItemAtPosition(position));
            }
        });
    }

    /**
     * 搜索选中：记入对应（国内/国际）的历史城市后返回
     */
    private void selectCity(City city) {
        // A countryId of 1 goes into the domestic history; every other value goes into the
        // international history.
        String key = city.getCountryId() == 1 ? ConsPaper.City.HISTORY_CITY_DOMESTIC : ConsPaper.City.HISTORY_CITY_INTERNATIONAL;
        List<City> history = UserHelper.getUserPaperBook().read(key, new ArrayList<City>());
        // Removing the city first (by City's equals) and then inserting it at index 0 moves a
        // repeat pick to the front instead of duplicating it.
        history.remove(city);
        history.add(0, city);
        // Caps the history: a full list of 9 grows to 10 on insert, and the oldest entry is
        // dropped back to 9.
        if (history.size() > 9) {
            history.remove(history.size() - 1);
        }
        UserHelper.getUserPaperBook().write(key, history);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_CITY, city);
        // The chosen city goes back to the caller as RESULT_OK under EXTRA_CITY.
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back acts in three steps: it first clears a typed query, then drops search focus, and
        // only then leaves the screen.
        if (searchView.getQuery().length() > 0) {
            searchView.setQuery("", false);
        } else if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            super.onBackPressed();
        }
    }
}
