/*
 * Lets the user pick a railway station and returns it to the caller as an activity result.
 * onCreate binds the views, then initData loads and sorts the cached station list on an IO thread,
 * collects the hot stations and reads the saved history, and back on the main thread fills a
 * sticky-grouped RecyclerView with history and hot grids as headers. A letter side bar scrolls
 * that list, and a search box filters an overlay ListView. Any pick from the list, the grids or
 * the search results goes through selectRailwayStation, which moves the station to the front of
 * the history before finishing.
 */
package cn.elsavia.meetingplus.features.ticket.train.station;

import android.app.Activity;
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
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.vo.normal.RailwayStation;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gavin.com.library.StickyDecoration;
import com.gavin.com.library.listener.GroupListener;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import lib.app.BaseActivity;
import lib.utils.language.LanguageUtil;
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
 * 火车站搜索页面
 */
public class TrainStationListActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    /**
     * Intent 传递data 专用key
     */
    public static final String EXTRA_DATA = "EXTRA_PAGE_DATA";

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.sv_common_title_bar_mid)
    SearchView searchView;
    /**
     * Filters station search results for the overlay list; it starts with no data and receives
     * allData only after loading finishes.
     */
    private StationSearchAdapter searchAdapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.side_bar)
    WaveSideBar waveSideBar;
    @BindView(R.id.lv_common_search_content)
    ListView lvSearchContent;
    /**
     * Main alphabetical list; its header slot sits at adapter position 0, so data item i shows at
     * adapter position i + 1.
     */
    private BaseQuickAdapter<RailwayStation, BaseViewHolder> adapter;
    @BindView(R.id.include_common_title_bar)
    LinearLayout titleBar;
    // 热门数据、历史数据、全部数据
    private List<RailwayStation> hotStations = new ArrayList<>();
    /**
     * Most recent picks first, at most nine; replaced by the list read from storage during
     * loading.
     */
    private List<RailwayStation> historyStations = new ArrayList<>();
    /**
     * Sorted copy of the full station list, given to the search adapter.
     */
    private List<RailwayStation> allData = new ArrayList<>();

    /**
     * Explicit intent built on the application context; the caller should start it for a result,
     * since the pick comes back through setResult.
     */
    public static Intent intent() {
        Intent intent = new Intent(App.getInstance(), TrainStationListActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_train_station_search);
        ButterKnife.bind(this);
        initTitle();
        initData();
    }

    private void initTitle() {
        titleBar.setVisibility(View.VISIBLE);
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
     * The search adapter is attached before loading so the overlay list already has an adapter
     * when the query listener casts it.
     */
    private void initData() {
        // 1.上方搜索栏功能
        searchAdapter = new StationSearchAdapter(mContext, null);
        lvSearchContent.setAdapter(searchAdapter);

        initRecyclerView();

        showProgressDialog();

        // fromCallable and map both run on the IO thread because of subscribeOn, so hot and
        // history lists are filled off the main thread and are only read in the main-thread
        // subscriber.
        Observable.fromCallable(new Callable<List<RailwayStation>>() {
            @Override
            public List<RailwayStation> call() throws Exception {
                return loadRailwayStationList();
            }
        }).map(new Func1<List<RailwayStation>, List<RailwayStation>>() {
            @Override
            public List<RailwayStation> call(List<RailwayStation> stations) {
                for (RailwayStation station : stations) {
                    if (station.getIsHot() == 1) {
                        hotStations.add(station);
                    }
                }
                // Reads the stored history; a missing entry gives null, which is replaced by an
                // empty list so add2History can still work.
                historyStations = (List<RailwayStation>) UserHelper.getUserPaperBook().read("history_railway_station");
                if (historyStations == null) {
                    historyStations = new ArrayList<>();
                }
                return stations;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<RailwayStation>>() {
                    @Override
                    public void call(List<RailwayStation> list) {
                        searchAdapter.setData(allData);
                        adapter.setNewData(list);
                        // 添加头部view
                        addHeaderHistory(historyStations);
                        addHeaderHot(hotStations);

                        dismissDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                    }
                });

        // 3.火车站站点、站码搜索
        searchView.setQueryHint(getString(R.string.city_search_hint));//提示语
        searchView.setIconified(false);
        searchView.onActionViewCollapsed();
        searchView.setIconifiedByDefault(false);
        // 清除焦点
        searchView.post(new Runnable() {
            @Override
            public void run() {
                searchView.clearFocus();
            }
        });
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Text of only spaces still shows the overlay, but the filter then receives an
                // empty string after trim.
                if (!TextUtils.isEmpty(newText)) {
                    lvSearchContent.setVisibility(View.VISIBLE);
                } else {
                    lvSearchContent.setVisibility(View.GONE);
                }
                ((StationSearchAdapter) lvSearchContent.getAdapter()).getFilter().filter(newText.trim());
                return true;
            }
        });
        lvSearchContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RailwayStation railwayStation = (RailwayStation) parent.getItemAtPosition(position);
                selectRailwayStation(railwayStation);
            }
        });
    }

    /**
     * A "#" index scrolls to the header slot; a letter scrolls to the first station whose sort
     * name starts with it, shifted one for the header, e.g. a first "B" at data index 5 goes to
     * position 6. A letter with no match leaves the list where it is.
     */
    private void initRecyclerView() {
        waveSideBar.setIndexItems("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                if (index.equals("#")) {
                    ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(0, 0);
                } else {

                    for (int i = 0; i < adapter.getData().size(); i++) {
                        // Assumes every sort name is non-empty; substring(0, 1) throws on an empty
                        // one.
                        if (adapter.getData().get(i).getSortName().substring(0, 1).toUpperCase().equals(index)) {
                            ((LinearLayoutManager) recyclerView.getLayoutManager()).scrollToPositionWithOffset(i + 1, 0);
                            return;
                        }
                    }
                }

            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.gray_light).showLastDivider().build());

        StickyDecoration stickyDecoration = StickyDecoration.Builder
                .init(new GroupListener() {
                    @Override
                    public String getGroupName(int position) {

                        return (position == 0) ? "#" :
                                adapter.getData().get(position - 1).getSortName().substring(0, 1).toUpperCase();
                    }
                })
                .setGroupBackground(Color.LTGRAY)
                .setGroupTextColor(Color.BLACK)
                .setGroupTextSize(DpUtil.sp2px(16))
                .setGroupHeight(DpUtil.dip2px(30))
                .setTextSideMargin(DpUtil.dip2px(10))
                .build();
        recyclerView.addItemDecoration(stickyDecoration);
        // Chinese locales show the plain station name; others show "English (Chinese)".
        adapter = new BaseQuickAdapter<RailwayStation, BaseViewHolder>(R.layout.item_train_station_content) {
            @Override
            protected void convert(BaseViewHolder helper, RailwayStation item) {
                if (LanguageUtil.isZh()) {
                    helper.setText(R.id.tv_item_train_station_content_text, item.getStationName());
                } else {
                    helper.setText(R.id.tv_item_train_station_content_text, item.getStationNameEn() + " (" + item.getStationNameCn() + ")");
                }


            }
        };
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                selectRailwayStation((RailwayStation) baseQuickAdapter.getItem(i));
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Skipped when no station is marked hot, so no empty grid appears.
     */
    private void addHeaderHot(List<RailwayStation> hotStations) {
        if (hotStations.size() == 0) {
            return;
        }
        // 添加头部view
        View view = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);
        InnerGridView gridView = (InnerGridView) view.findViewById(R.id.gd_hot_city);
        // 设置热门文字
        ((TextView) view.findViewById(R.id.recentHint)).setText(R.string.flight_ticket_hot_city);
        gridView.setAdapter(new SimpleBeanAdapter<RailwayStation>(this, hotStations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_flight_hot_city, null);
                }
                TextView cityName = (TextView) ViewHolder.get(convertView, R.id.city);
                RailwayStation item = getItem(position);
                if (LanguageUtil.isZh()) {
                    CommUtil.setText(cityName, item.getStationName());
                } else {
                    CommUtil.setText(cityName, item.getStationNameEn() + "\n" + item.getStationNameCn());
                }
                cityName.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                cityName.setBackgroundResource(R.drawable.shape_border_tv_no_select);
                return convertView;
            }
        });
        // Grid clicks go to this activity's onItemClick, which is shared with the history grid.
        gridView.setOnItemClickListener(this);
        adapter.addHeaderView(view);
        ((LinearLayout.LayoutParams) view.getLayoutParams()).setMargins(0, 0, 0, DpUtil.dip2px(10));
    }

    /**
     * Same grid as the hot header but titled as history and with no bottom margin; skipped when
     * there is no history.
     */
    private void addHeaderHistory(List<RailwayStation> historyStations) {
        if (historyStations.size() == 0) {
            return;
        }
        // 添加头部view
        View view = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);
        InnerGridView gridView = (InnerGridView) view.findViewById(R.id.gd_hot_city);
        ((TextView) view.findViewById(R.id.recentHint)).setText(R.string.flight_ticket_history_city);
        gridView.setAdapter(new SimpleBeanAdapter<RailwayStation>(this, historyStations) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.item_flight_hot_city, null);
                }
                TextView cityName = (TextView) ViewHolder.get(convertView, R.id.city);
                RailwayStation item = getItem(position);
                if (LanguageUtil.isZh()) {
                    CommUtil.setText(cityName, item.getStationName());
                } else {
                    CommUtil.setText(cityName, item.getStationNameEn() + "\n" + item.getStationNameCn());
                }
                cityName.setTextColor(activity.getResources().getColor(R.color.gray_dark));
                cityName.setBackgroundResource(R.drawable.shape_border_tv_no_select);
                return convertView;
            }
        });
        gridView.setOnItemClickListener(this);
        adapter.addHeaderView(view);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RailwayStation railwayStation = (RailwayStation) parent.getItemAtPosition(position);
        selectRailwayStation(railwayStation);
    }


    /**
     * The history is saved before the result is set, so the next opening shows this pick first.
     * mContext receives the result and finishes.
     */
    public void selectRailwayStation(RailwayStation railwayStation) {
        // 写入历史数据
        add2History(railwayStation);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_DATA, railwayStation);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }


    /**
     * 添加到缓存中
     *
     * @param railwayStation 选中数据
     */
    public void add2History(RailwayStation railwayStation) {
        if (historyStations.contains(railwayStation)) {
            historyStations.remove(railwayStation);
        }
        historyStations.add(0, railwayStation);
        if (historyStations.size() > 9) {
            historyStations.remove(historyStations.size() - 1);
        }
        UserHelper.getUserPaperBook().write("history_railway_station", historyStations);
    }


    /**
     * 加载火车站列表并排序
     */
    private List<RailwayStation> loadRailwayStationList() {
        List<RailwayStation> railwayStationList = CacheHelper.getRailwayStationList();
        // 排序
        Collections.sort(railwayStationList);
        allData = new ArrayList<>(railwayStationList);

        return railwayStationList;
    }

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
}
