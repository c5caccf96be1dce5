/*
 * Loads a domestic or international city list off the main thread when the fragment first becomes
 * visible. During the load it picks out the hot cities and reads the saved history, then shows a
 * letter-grouped RecyclerView with history and hot-city grids as headers. A letter side bar jumps
 * to the first city of that letter, and sticky group labels come from each city's sort letters.
 * Picking a city from the list or from either grid moves it to the front of the history and saves
 * that under a key chosen by isInternational. The city is then returned to the host activity as
 * the result, and the activity finishes.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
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

import lib.app.BaseLazyFragment;
import lib.utils.ui.DpUtil;
import lib.widget.listview.InnerGridView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindArgument;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class CityListFragment extends BaseLazyFragment implements AdapterView.OnItemClickListener {

  @BindView(R.id.recyclerView)
  RecyclerView recyclerView;
  @BindView(R.id.side_bar)
  WaveSideBar waveSideBar;
  public BaseQuickAdapter<City, BaseViewHolder> adapter;

  /**
   * Filled from the argument bundle. It chooses both the list type passed to loadCityList (2
   * international, 1 domestic) and the history storage key.
   */
  @BindArgument
  boolean isInternational = false; // 是否国际城市
  @BindView(R.id.include_common_title_bar)
  LinearLayout llTitleContainer;


  /**
   * Filled on the io thread by the first map step and read on the main thread once loading
   * finishes.
   */
  private List<City> hotCityList = new ArrayList<>();
  /**
   * Replaced by the saved history on load, then kept most-recent-first and capped at nine by
   * add2History.
   */
  private List<City> historyCityList = new ArrayList<>();


  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // Reuses the train station search layout; its own title bar is hidden once the view is first
    // visible.
    View view = inflater.inflate(R.layout.activity_train_station_search, null);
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
    llTitleContainer.setVisibility(View.GONE);
    // The adapter must exist before the load finishes, because the subscriber calls
    // adapter.setNewData.
    initRecyclerView();

    // The dialog is dismissed in the subscriber once the list and headers are in place.
    mContext.showProgressDialog();

    Observable
        .fromCallable(new Callable<List<City>>() {

          @Override
          public List<City> call() throws Exception {
            return CityPagerActivity.loadCityList(isInternational ? 2 : 1);
          }
        })
        .map(new Func1<List<City>, List<City>>() {
          @Override
          public List<City> call(List<City> cityList) {
            // Null entries are skipped, and a city counts as hot only when getIsHot() equals 1.
            // The full list is passed on unchanged.
            for (City city : cityList) {
              if (city == null)
                continue;
              if (city.getIsHot() == 1) { // isHot
                hotCityList.add(city);
              }
            }
            return cityList;
          }
        })
        .map(new Func1<List<City>, List<City>>() {
          @Override
          public List<City> call(List<City> cityList) {
            String catheKey = isInternational ? "history_city_international" : "history_city_domestic";

            // A missing entry reads as null and is replaced by an empty list, so the size checks
            // and add2History never see null.
            historyCityList = UserHelper.getUserPaperBook().read(catheKey);
            if (historyCityList == null) {
              historyCityList = new ArrayList<>();
            }
            return cityList;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<City>>() {
          @Override
          public void call(List<City> list) {
            adapter.setNewData(list);
            // History is added before hot cities, so when both exist the history grid sits above
            // the hot grid.
            addHeaderHistory(historyCityList);
            addHeaderHot(hotCityList);
            mContext.dismissDialog();
          }
        });

  }

  private void initRecyclerView() {


    // "#" stands for the header area at the top. The other letters are matched against the
    // upper-cased first character of each city's sort letters.
    waveSideBar.setIndexItems("#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z");
    waveSideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
      @Override
      public void onSelectIndexItem(String index) {

        // For a letter, scans the data in order and jumps to the first matching city, shifted by
        // one for the header row. For example, if the first "B" city is at data index 5, the list
        // scrolls to position 6. If no city matches, nothing scrolls, and "#" scrolls to the top.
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
//    布局
    recyclerView.setLayoutManager(layoutManager);
    recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
        .colorResId(R.color.gray_light)
        .showLastDivider()
        .build());


    StickyDecoration stickyDecoration = StickyDecoration.Builder
        .init(new GroupListener() {
          // Position 0 is the header row and is grouped under "#". Every later position maps to
          // data index position minus one, the same one-row shift the side bar uses.
          @Override
          public String getGroupName(int position) {
            //获取群组名
            if (position == 0) {
              return "#";
            } else {
              return adapter.getData().get(position - 1).getSortLetters().substring(0, 1).toUpperCase();
            }
          }
        })
        .setGroupBackground(-3355444)//背景色
        .setGroupTextColor(Color.BLACK)//字体颜色
        .setGroupTextSize(DpUtil.sp2px(16))//字体大小
        .setGroupHeight(DpUtil.dip2px(30))
        .setTextSideMargin(DpUtil.dip2px(10))//悬浮文字左右边距
        .build();

    recyclerView.addItemDecoration(stickyDecoration);


    // Each row shows only the city name.
    adapter = new BaseQuickAdapter<City, BaseViewHolder>(R.layout.item_train_station_content) {
      @Override
      protected void convert(BaseViewHolder helper, City item) {
        helper.setText(R.id.tv_item_train_station_content_text, item.getCity());
      }

    };

    adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // A tap on a list row selects that city directly.
        City city = (City) baseQuickAdapter.getItem(i);
        selectCity(city);

      }
    });

    recyclerView.setAdapter(adapter);

  }


  private void addHeaderHot(List<City> hotStations) {


    // An empty hot list adds no header at all.
    if (hotStations.size() == 0) {// 热门城市为空时不添加头部
    } else {// 否则 就显示

      View headView = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);//flight_hot_city 布局 同机票选择城市布局
      InnerGridView gridView = (InnerGridView) headView.findViewById(R.id.gd_hot_city);
      TextView recentHint = (TextView) headView.findViewById(R.id.recentHint);
      recentHint.setText(R.string.flight_ticket_hot_city);//设置头部文字
      // Each grid cell shows the city name in fixed gray text with the unselected border
      // background, reusing convertView when one is given.
      gridView.setAdapter(new SimpleBeanAdapter<City>(this, hotStations) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_flight_hot_city, null);
          }
          TextView cityName = ViewHolder.get(convertView, R.id.city);
          City item = getItem(position);
          CommUtil.setText(cityName, item.getCity());
          cityName.setTextColor(activity.getResources().getColor(R.color.gray_dark));
          cityName.setBackgroundResource(R.drawable.shape_border_tv_no_select);
          return convertView;
        }
      });
      // Grid taps go to this fragment's onItemClick, which reads the city from the tapped grid's
      // own adapter.
      gridView.setOnItemClickListener(this);
      adapter.addHeaderView(headView);

      // Gives the hot-city header a 10dp bottom margin, set on its layout params after it is
      // attached.
      LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) headView.getLayoutParams();
      layoutParams.setMargins(0, 0, 0, DpUtil.dip2px(10));
    }
  }

  private void addHeaderHistory(List<City> historyStations) {


    // Same as the hot header but with the history title and no extra margin; an empty history adds
    // nothing.
    if (historyStations.size() == 0) {// 历史城市为空时不添加头部
    } else {// 否则 就显示

      View headView = LayoutInflater.from(mContext).inflate(R.layout.flight_hot_city, null);//flight_hot_city 布局 同机票选择城市布局
      InnerGridView gridView = (InnerGridView) headView.findViewById(R.id.gd_hot_city);
      TextView recentHint = (TextView) headView.findViewById(R.id.recentHint);
      recentHint.setText(R.string.flight_ticket_history_city);//设置头部文字
      gridView.setAdapter(new SimpleBeanAdapter<City>(this, historyStations) {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
          if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_flight_hot_city, null);
          }
          TextView cityName = ViewHolder.get(convertView, R.id.city);
          City item = getItem(position);
          CommUtil.setText(cityName, item.getCity());
          cityName.setTextColor(activity.getResources().getColor(R.color.gray_dark));
          cityName.setBackgroundResource(R.drawable.shape_border_tv_no_select);
          return convertView;
        }
      });
      gridView.setOnItemClickListener(this);
      adapter.addHeaderView(headView);

    }
  }


  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // parent is the grid that was tapped, so position indexes that grid's list.
    City station = (City) parent.getItemAtPosition(position);
    selectCity(station);

  }

  /**
   * Saves the history before finishing. The result carries the City under the
   * "CityPagerActivity.extraCity" extra with RESULT_OK, and the host activity is then closed.
   */
  public void selectCity(City city) {
    add2History(city);
    Intent intent = new Intent();
    intent.putExtra("CityPagerActivity.extraCity", city);
    mContext.setResult(Activity.RESULT_OK, intent);
    mContext.finish();
  }


  public void add2History(City city) {
    // A repeated city is moved to the front instead of duplicated; contains and remove rely on
    // City equality.
    if (historyCityList.contains(city)) {
      historyCityList.remove(city);
    }
    historyCityList.add(0, city);
    // Caps the history at nine. For example, with nine entries, adding a new city makes ten and
    // the last (oldest) one is dropped.
    if (historyCityList.size() > 9) {
      historyCityList.remove(historyCityList.size() - 1);
    }
    // Writes the whole list under the same key that is read during loading, so domestic and
    // international histories stay separate.
    String catheKey = isInternational ? "history_city_international" : "history_city_domestic";
    UserHelper.getUserPaperBook().write(catheKey, historyCityList);
  }

}
