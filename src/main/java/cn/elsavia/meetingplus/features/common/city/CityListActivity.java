/*
 * Shows a searchable list of cities grouped by letter and returns the city the user picks to the
 * calling screen. On creation the views are bound and the title bar is set up. initData then
 * builds an empty recycler adapter and loads the cities off the main thread. The loaded list fills
 * both the grouped list and the search adapter, and the cities flagged hot become a grid header
 * above the list. A list row, a search result row and a hot-city cell all end in
 * selectRailwayStation, which sets RESULT_OK with the city and finishes. Because the header sits
 * at adapter position 0, the side bar and the sticky group headers shift data indexes by one.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.vo.normal.City;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import lib.app.BaseActivity;
import lib.utils.ui.DpUtil;
import lib.widget.listview.InnerGridView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Implements OnItemClickListener itself so that the hot and history header grids can share one
 * click handler.
 */
public class CityListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Result-intent key holding the chosen City.
     */
    public static final String EXTRA_DATA = "EXTRA_PAGE_DATA";

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.side_bar)
    WaveSideBar waveSideBar;

    /**
     * Builds an explicit intent against the application context. Launch it for a result, since the
     * picked city only comes back through setResult.
     */
    public static Intent intent() {
        Intent intent = new Intent(App.getInstance(), CityListActivity.class);
        return intent;
    }


    /**
     * Backs the main grouped list. initRecyclerView creates it, and it must exist before the load
     * callback calls setNewData and addHeaderView on it.
     */
    public BaseQuickAdapter<City, BaseViewHolder> adapter;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.sv_common_title_bar_mid)
    SearchView searchView;


    @BindView(R.id.lv_common_search_content)
    ListView lvSearchContent;
    /**
     * Starts empty and receives the full city list once loading finishes. Its filter then narrows
     * that list as the query changes.
     */
    private CitySearchAdapter searchAdapter;

    /**
     * Filled on the io thread by the map step of the load chain, then read on the main thread to
     * build the header.
     */
    private List<City> hotCityList = new ArrayList<>();
    /**
     * Most recent first, holding at most nine entries; add2History maintains it.
     */
    private List<City> historyCityList = new ArrayList<>();
    private List<City> allData = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_station_search);
        // Binding must come before initTitle and initData, because both dereference the bound view
        // fields.
        ButterKnife.bind(this);
        initTitle();
        initData();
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

    /**
     * Back unwinds the search in steps. A non-empty query is cleared first, then an empty but
     * focused field loses focus, and only a third press leaves the screen.
     */
    @Override
    public void onBackPressed() {
        if (searchView.getQuery().length() > 0) {
            searchView.setQuery("", false);
        } else if (searchView.hasFocus()) {
            searchView.clearFocus();
        } else {
            super.onBackPressed();
        }
    }


    private void initData() {
        searchAdapter = new CitySearchAdapter(mContext, null);
        lvSearchContent.setAdapter(searchAdapter);
        // The recycler adapter is created before the load starts, so the main-thread callback
        // always finds it.
        initRecyclerView();

        // Dismissed in the success callback below, after both adapters are filled.
        showProgressDialog();
        Observable.fromCallable(new Callable<List<City>>() {
            @Override
            public List<City> call() throws Exception {
                return CityPagerActivity.loadCityList(0);
            }
        }).map(new Func1<List<City>, List<City>>() {
            @Override
            public List<City> call(List<City> stationList) {
                // Runs on the io scheduler, because subscribeOn applies to the whole upstream
                // chain. It collects every city whose isHot equals 1 and passes the full list
                // through unchanged.
                for (City railwayStation : stationList) {
                    if (railwayStation.getIsHot() == 1) hotCityList.add(railwayStation);
                }
                return stationList;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<List<City>>() {
                    @Override
                    public void call(final List<City> stations) {
                        // The same list backs both the searchable list and the grouped list. The
                        // hot header is built only here, after the map step has finished filling
                        // hotCityList.
                        searchAdapter.setData(stations);

                        adapter.setNewData(stations);
                        addHeaderHot(hotCityList);
                        dismissDialog();
                    }
                });

        searchView.setQueryHint(getString(R.string.city_search_hint));
        // These calls keep the field expanded with its hint showing instead of collapsed to an
        // icon. The posted clearFocus runs after the current UI work, so the screen opens without
        // the field focused.
        searchView.setIconified(false);
        searchView.onActionViewCollapsed();
        searchView.setIconifiedByDefault(false);
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView's default behaviour.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // The result list overlays the grouped list only while there is query text. An
                // empty query hides it but still runs the filter, so its contents reset.
                if (!TextUtils.isEmpty(newText)) {
                    lvSearchContent.setVisibility(View.VISIBLE);
                } else {
                    lvSearchContent.setVisibility(View.GONE);
                }
                CitySearchAdapter searchAdapter = (CitySearchAdapter) lvSearchContent
                        .getAdapter();
                // Filter runs asynchronously, so the list updates after this call returns.
                searchAdapter.getFilter().filter(newText);
                return true;
            }
        });

        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                City item = (City) parent.getItemAtPosition(position);
                selectRailwayStation(item);
            }
        });


    }


    private void initRecyclerView() {
        // The "#" entry maps to the top of the list, where the hot-city header sits.
        waveSideBar.setIndexItems("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // Scans for the first city whose upper-cased sort letter matches the index, and
                // the +1 skips the header at position 0. For example, if the first C city is at
                // data index 12, the list scrolls to adapter position 13. If no city matches, the
                // list does not move. Every city needs a non-empty sortLetters, or substring
                // throws.
                if (!index.equals("#")) {
                    for (int i = 0; i < adapter.getData().size(); i++) {
                        if (adapter.getData().get(i).getSortLetters().substring(0, 1).toUpperCase().equals(index)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);
                            return;
                        }
                    }
                } else {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                }
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.gray_light).showLastDivider().build());

        // Group names decide where a new sticky header starts. Adapter position 0, the header
        // view, is group "#", and position n uses the first letter of data item n - 1. The data
        // must already be ordered by sortLetters for each letter to form a single block.
        StickyDecoration decoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {
                        //获取组名，用于判断是否是同一组
                        return position == 0 ? "#" : adapter.getData().get(position - 1).getSortLetters().substring(0, 1).toUpperCase();
                    }
                })
                .setGroupBackground(0xFFCCCCCC)
                .setGroupTextColor(Color.BLACK)
                .setGroupTextSize(DpUtil.sp2px(16))
                .setGroupHeight(DpUtil.dip2px(30))
                .setTextSideMargin(DpUtil.dip2px(10))
                .build();

        recyclerView.addItemDecoration(decoration);

        // Each row shows only the city name.
        adapter = new BaseQuickAdapter<City, BaseViewHolder>(R.layout.item_train_station_content) {
            @Override
            protected void convert(BaseViewHolder helper, City item) {
                helper.setText(R.id.tv_item_train_station_content_text, item.getCity());
            }
        };

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                City city = (City) adapter.getItem(position);
                selectRailwayStation(city);
            }
        });

        recyclerView.setAdapter(adapter);
    }


    /**
     * Skips the header entirely when no city is hot. Otherwise it inflates the hot-city layout,
     * fills its grid with one cell per city and attaches it as the recycler's header. Inflated
     * with no parent, the view has no layout params until addHeaderView places it in a
     * LinearLayout container, so the bottom margin can only be set afterwards.
     */
    private void addHeaderHot(List<City> hotStations) {
        if (hotStations.size() != 0) {
            View flHotCtiy = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);

            InnerGridView gridView = (InnerGridView) flHotCtiy.findViewById(R.id.gd_hot_city);

            TextView tvTitle = (TextView) flHotCtiy.findViewById(R.id.recentHint);
            tvTitle.setText(R.string.flight_ticket_hot_city);


            gridView.setAdapter(new SimpleBeanAdapter<City>(this, hotStations) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Reuses the recycled cell when one is given. Every cell gets the same
                    // unselected text colour and border.
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_flight_hot_city,
                                null);
                    }

                    TextView tvCity = ViewHolder.get(convertView, R.id.city);
                    final City station = getItem(position);
                    CommUtil.setText(tvCity, station.getCity());
                    tvCity.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                    tvCity.setBackgroundResource(R.drawable.shape_border_tv_no_select);

                    return convertView;
                }
            });
            // Grid taps are routed to this activity's onItemClick.
            gridView.setOnItemClickListener(this);

            adapter.addHeaderView(flHotCtiy);
            ((LinearLayout.LayoutParams) flHotCtiy.getLayoutParams()).setMargins(0, 0, 0, DpUtil.dip2px(10f));

        }
    }

    /**
     * Same as addHeaderHot, but titled as history and with no bottom margin added.
     */
    private void addHeaderHistory(List<City> historyStations) {
        if (historyStations.size() != 0) {
            View flHotCtiy = LayoutInflater.from(mContext)
                    .inflate(R.layout.flight_hot_city, null);

            InnerGridView gridView = (InnerGridView) flHotCtiy
                    .findViewById(R.id.gd_hot_city);

            TextView tvTitle = (TextView) flHotCtiy.findViewById(R.id.recentHint);
            tvTitle.setText(R.string.flight_ticket_history_city);


            gridView.setAdapter(new SimpleBeanAdapter<City>(this, historyStations) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    if (convertView == null) {
                        convertView = inflater.inflate(R.layout.item_flight_hot_city,
                                null);
                    }

                    TextView tvCity = ViewHolder.get(convertView, R.id.city);
                    final City station = getItem(position);
                    CommUtil.setText(tvCity, station.getCity());
                    tvCity.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                    tvCity.setBackgroundResource(R.drawable.shape_border_tv_no_select);

                    return convertView;
                }
            });
            gridView.setOnItemClickListener(this);

            adapter.addHeaderView(flHotCtiy);

        }
    }


    /**
     * Handles taps in the header grids. getItemAtPosition yields the City from the grid's
     * SimpleBeanAdapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        City item = (City) parent.getItemAtPosition(position);
        selectRailwayStation(item);
    }

    /**
     * Ends the picker: the City goes into the result under EXTRA_DATA with RESULT_OK, and the
     * activity finishes. Nothing is added to history here.
     */
    public void selectRailwayStation(City item) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, item);
        mContext.setResult(RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * Moves the city to the front of the history without duplicates, matching by City.equals. It
     * caps the list at nine by dropping the oldest entry and saves it under
     * "history_railway_station". For example, with nine entries and a new city, insertion makes
     * ten and the last one is removed. Re-adding an existing entry just moves it to the front.
     */
    public void add2History(City item) {
        if (historyCityList.contains(item)) {
            historyCityList.remove(item);
        }
        historyCityList.add(0, item);
        if (historyCityList.size() > 9) {
            historyCityList.remove(historyCityList.size() - 1);
        }
        UserHelper.getUserPaperBook().write("history_railway_station", historyCityList);
    }

}
