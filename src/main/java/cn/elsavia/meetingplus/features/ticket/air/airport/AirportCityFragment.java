/*
 * Shows a picker list of airports, one per city, for either the domestic or the international set
 * chosen by isInternational, and returns the tapped one as the host's result. On first visibility
 * it wires a side index bar, then loadData reads the cached airports and the stored search history
 * on an io thread and fills the list on the main thread. The history and hot cities are added
 * above the list as header grids. The history and hot airport lists are fields shared between the
 * background load, the header builders and add2History. Picking an airport moves it to the front
 * of the history, saves it, and finishes the host.
 */
package cn.elsavia.meetingplus.features.ticket.air.airport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.ticket.AirportAdapter;
import cn.elsavia.meetingplus.features.ticket.adapter.HotCityAdapter;
import cn.elsavia.meetingplus.features.ticket.adapter.OldCityAdapter;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.Airport;

import com.gjiazhe.wavesidebar.WaveSideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import lib.app.BaseLazyFragment;
import lib.widget.listview.InnerGridView;

import pocketknife.BindArgument;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class AirportCityFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {
    private static final String TAG = AirportCityFragment.class.getSimpleName();

    /**
     * Assigned on the io thread inside loadData's callable.
     */
    private List<Airport> airportList;
    /**
     * Filled as a side effect of loadAirportList and read afterwards on the main thread by
     * addHotCity.
     */
    private List<Airport> hotAirportList = new ArrayList<>();//热门机场
    /**
     * Null until loadData's map step runs; addHistoryCity and add2History need it loaded first.
     */
    private List<Airport> historyAirportList;//历史查询机场

    AirportAdapter adapter;
    HotCityAdapter hotCityAdapter;//热门城市
    OldCityAdapter historyCityAdapter;//历史城市

    /**
     * Filled from the ARG_IS_INTERNATIONAL argument; selects country type 2 or 1 and which history
     * key is read and written.
     */
    @BindArgument boolean isInternational;//是否国际机场
    @BindView(R.id.lv_content_list) ListView lv;
    @BindView(R.id.side_bar) WaveSideBar waveSideBar;
    @BindView(R.id.tv_preview_text) TextView tvPreviewText;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_airport_city_list, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onViewFirstVisible() {
        super.onViewFirstVisible();
        adapter = new AirportAdapter(mContext);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(this);
        waveSideBar.setIndexItems("History","Hot","A", "B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T",
                "U", "V", "W", "X", "Y", "Z");
        waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // The two multi-letter entries, History and Hot, both jump to the top, where the
                // header grids sit.
                if (index.length() > 1) {
                    lv.setSelection(0);
                } else {
                    // 该字母首次出现的位置
                    int position = adapter.getPositionForSection(index);
                    if (position != -1) {
                        // 受顶部列表头的影响
                        lv.setSelection(lv.getHeaderViewsCount() + position);
                    }
                }
            }
        });
        loadData();
    }

    /**
     * Reads the cache and history in the background, then fills the adapter and headers on the
     * main thread with a progress dialog shown meanwhile.
     */
    public void loadData(){
        Observable.fromCallable(new Callable<List<Airport>>() {
            @Override
            public List<Airport> call() throws Exception {
                airportList = loadAirportList(isInternational?2:1);//1:国内机场，2国外机场
                return airportList;
            }
        })
                .map(new Func1<List<Airport>, List<Airport>>() {
                    @Override
                    public List<Airport> call(List<Airport> airports) {
                        //获取搜索记录
                        historyAirportList = UserHelper.getUserPaperBook().read(isInternational?"history_air_port_international":"history_air_port_domestic");
                        // An absent history becomes an empty list, so the size checks and
                        // add2History never see null.
                        if (historyAirportList == null) historyAirportList = new ArrayList<>();
                        return airports;
                    }
                })
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mContext.showProgressDialog();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<Airport>>() {
                    @Override
                    public void call(List<Airport> airports) {
                        adapter.setData(airports);
                        // History is added before hot, so the History header sits above the Hot
                        // header, matching the side bar's order.
                        addHistoryCity();
                        addHotCity();
                        mContext.cancelDialog();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the dialog is dismissed and the list is left empty; the error
                        // is not reported.
                        mContext.cancelDialog();
                    }
                });
    }

    /**
     * 按城市代码去重，生成城市列表并收集热门城市
     */
    private List<Airport> loadAirportList(int countryType) {
        // Keyed by city code so only the first airport seen for each city is kept; HashMap order
        // is arbitrary, hence the sort below.
        Map<String, Airport> collect = new HashMap<>();
        for (Airport airport : CacheHelper.getAirportListByCountry(countryType)) {
            String key = airport.getCityCode();
            if (!collect.containsKey(key)) {
                collect.put(key, airport);
                // Only the kept airport of a city is checked, so a hot airport in a city already
                // seen is not added to the hot list.
                if (airport.getHot() == 1) {//热门机场
                    hotAirportList.add(airport);
                }
            }
        }
        List<Airport> airportList = new ArrayList<>(collect.values());
        // Relies on Airport's natural ordering.
        Collections.sort(airportList);
        Collections.sort(hotAirportList);
        return airportList;
    }

    /**
     * 添加热门城市
     */
    public void addHotCity() {
        // No header is added when there are no hot cities.
        if (hotAirportList.size()==0)return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);
        InnerGridView gridView = (InnerGridView) view.findViewById(R.id.gd_hot_city);
        TextView recentHint = (TextView) view.findViewById(R.id.recentHint);
        recentHint.setText(R.string.flight_ticket_hot_city);
        hotCityAdapter = new HotCityAdapter(mContext);
        gridView.setAdapter(hotCityAdapter);
        hotCityAdapter.setData(hotAirportList);
        gridView.setOnItemClickListener(this);
        // Each added header raises getHeaderViewsCount, which the side bar offsets its jumps by.
        lv.addHeaderView(view, null, true);
        lv.setHeaderDividersEnabled(false);
        lv.setFooterDividersEnabled(false);
    }

    /**
     * 添加历史搜索记录
     */
    public void addHistoryCity() {
        // No header is added when the history is empty.
        if (historyAirportList.size()==0)return;
        View view = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);
        InnerGridView gridView = (InnerGridView) view.findViewById(R.id.gd_hot_city);
        TextView recentHint = (TextView) view.findViewById(R.id.recentHint);
        recentHint.setText(R.string.flight_ticket_history_city);
        historyCityAdapter = new OldCityAdapter(mContext);
        gridView.setAdapter(historyCityAdapter);
        historyCityAdapter.setData(historyAirportList);
        gridView.setOnItemClickListener(this);
        lv.addHeaderView(view, null, true);
        lv.setHeaderDividersEnabled(false);
        lv.setFooterDividersEnabled(false);
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The parent may be the main list or either header grid. A header row in the main list
        // returns the null data given to addHeaderView, and that is skipped.
        Airport airport = (Airport) parent.getItemAtPosition(position);
        if (airport == null) return;
        selectAirport(airport);
    }

    public void selectAirport(Airport airport) {
        // History is saved before the activity finishes.
        add2History(airport);
        Intent intent = new Intent();
        intent.putExtra("extra_airport", airport);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * 保存历史记录
     */
    public void add2History(Airport airport) {
        // Removing an equal entry first moves a repeat pick to the front instead of storing it
        // twice; equality comes from Airport.equals.
        if (historyAirportList.contains(airport)) {
            historyAirportList.remove(airport);
        }
        historyAirportList.add(0, airport);
        // Caps the history at 9: with 9 stored, a new pick makes 10 and the oldest, last entry is
        // dropped.
        if (historyAirportList.size() > 9) {
            historyAirportList.remove(historyAirportList.size() - 1);
        }
        //保存到本地
        UserHelper.getUserPaperBook().write(isInternational?"history_air_port_international":"history_air_port_domestic", historyAirportList);
    }
}
