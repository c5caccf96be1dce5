/*
 * Lists motorcades for one city, lets the user pick some for a quotation request, and then hands
 * the request on. The request (rfqEntity), page mode (pageType) and city arrive as extras or saved
 * state. initComponents wires the city picker, search box, pull-to-refresh and load-more, and each
 * of them reloads through loadData, which posts city, keyword and page to data/getMotorcadeList.
 * The picks live in selectedCarList: it is seeded from the request's existing targets, changed
 * through add and delete, and shown in a bottom sheet. Submitting copies the picks back into the
 * request as target infos.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.car.CarServiceActivity;
import cn.elsavia.meetingplus.features.car.SingleCarDetailActivity;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.CarSelectedAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.adaper.CarAdapter;
import cn.elsavia.meetingplus.features.single.bean.CarEntity;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.vo.normal.City;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.app.BaseApp;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class SingleCarActivity extends SingleBaseActivity {

    @BindView(R.id.tv_car_addnum)
    public TextView tv_car_addnum;
    @BindView(R.id.tv_car_filter)
    TextView cityName;
    @BindView(R.id.et_hall_search)
    ClearEditText clearEditText;
    @BindView(R.id.lv_data)
    ListView lv_car;
    @BindView(R.id.ll_show_selectedcar)
    LinearLayout showCar;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.tv_askPrice_car)
    TextView tvSubmitQuotation;//提交询价单
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    /**
     * Holds the loaded motorcade rows; its item count also decides which page load-more asks for
     * next.
     */
    public CarAdapter adapter;
    CarSelectedAdapter selectedCarAdapter;

    @BindView(R.id.refresh_view)
    PtrFrameLayout loadNewView;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreView;
    /**
     * Built on the first showBottomSheet call and reused afterwards.
     */
    View bottomSheet;
    /**
     * Stays null until createBottomSheetView runs.
     */
    ListView carSelected;

    /**
     * The current picks. delete matches entries by motorcade id, and the size feeds the counter
     * text in updateView.
     */
    List<CarEntity> selectedCarList = new ArrayList<>();//选择的数据集合
    /**
     * Filled from EXTRA_RFQ_ENTITY or from saved state; initBundle replaces a null with a fresh
     * request.
     */
    @BindExtra
    @NotRequired
    @SaveState
    RfqEntity rfqEntity;
    /**
     * Only the value 1 is tested. It relabels the submit button, returns the request to the caller
     * on submit, and keeps the city button unclickable when a city was also passed.
     */
    @BindExtra
    @NotRequired
    @SaveState
    int pageType;
    /**
     * Supplies cityIDS for loadData and is passed to the picker and detail screens; a successful
     * picker result replaces it.
     */
    @BindExtra
    @NotRequired
    @SaveState
    City city;
    /**
     * Current search text, sent as the keyword parameter; it starts empty so the first load is
     * unfiltered.
     */
    String keyWords = "";

    public static Intent intent(RfqEntity rfqEntity) {
        // Passes a null city, so on start the posted runnable in initComponents opens the city
        // picker instead of loading.
        return intent(rfqEntity, 0, null);
    }

    public static Intent intent(RfqEntity rfqEntity, int pageType, City city) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleCarActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_PAGE_TYPE", pageType);
        intent.putExtra("EXTRA_CITY", city);
        return intent;
    }


    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Later code dereferences rfqEntity without null checks, so a default request is created
        // here when none was bound.
        if (rfqEntity == null) {
            rfqEntity = RfqEntity.generateRfqEntity(6, 1);
        }
    }

    /**
     * Returns the live list, not a copy, so changes made by callers change the selection itself.
     */
    public List<CarEntity> getSelectedCarList() {
        return selectedCarList;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_car;
    }

    @Override
    protected void initComponents() {
        tvCommonTitleBarMid.setText(R.string.车队列表);
        // Shows the request's event city name, or a generic city label when that name is empty.
        if (TextUtils.isEmpty(rfqEntity.getEventCityName())) {
            btnCommonTitleBarRight.setText(R.string.city_title);
        } else {
            btnCommonTitleBarRight.setText(rfqEntity.getEventCityName());
        }

        // In page mode 1 with a city supplied, the button only displays the city and cannot change
        // it.
        if (pageType != 1 || city == null) {
            btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivityForResult(CityPagerActivity.intent(city), 1903);
                }
            });
        }

        // Posted so it runs after the first layout pass. With no event city (0) or no city the
        // picker opens at once with no transition; otherwise the list refreshes.
        btnCommonTitleBarRight.post(new Runnable() {
            @Override
            public void run() {
                if (rfqEntity.getEventCity() == 0 || city == null) {
                    overridePendingTransition(0, 0);
                    startActivityForResult(CityPagerActivity.intent(city), 1903);
                } else {
                    RefreshViewHelper.beginRefreshing(loadNewView);
                }
            }
        });

        // Every text change stores the keyword and starts a fresh refresh, which reloads from page
        // 1.
        clearEditText.addTextChangedListener(new AdapterTextWatcher("") {
            @Override
            public void onTextChanged(String s) {
                keyWords = s;
                RefreshViewHelper.beginRefreshing(loadNewView);
            }
        });
        // Installs the handler that turns a refresh into loadData(1); the search box and the
        // posted runnable both rely on it.
        initLoadNewOrMoreView();

        adapter = new CarAdapter(this);
        lv_car.setAdapter(adapter);

        // Created now, but it only gets its data when the bottom sheet view is first built.
        selectedCarAdapter = new CarSelectedAdapter(this);

        // Each existing target becomes a CarEntity carrying only its id and name. For example, two
        // targets give a list of two and a counter formatted with 2.
        if (rfqEntity != null && rfqEntity.getInCityAndTargetInfos() != null && rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos() != null) {
            for (RfqTargetInfo rfqTargetInfo : rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos()) {
                CarEntity carEntity = new CarEntity();
                carEntity.setMotorcadeId(rfqTargetInfo.getTargetId());
                carEntity.setName(rfqTargetInfo.getTargetName());
                selectedCarList.add(carEntity);
            }
            tv_car_addnum.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedCarList.size()));
        }

        if (pageType == 1) {
            tvSubmitQuotation.setText(R.string.rfq_submit_quotation_next);
        }

    }

    /**
     * A null entity is not added, but the views still refresh. Duplicates are not checked here.
     */
    public void add(CarEntity carEntity, boolean update) {
        if (carEntity != null) {
            selectedCarList.add(carEntity);
        }
        updateView(update);
    }

    /**
     * Removes through the iterator so the list can change during the loop. Every entry whose
     * motorcade id matches is removed, not just the first.
     */
    public void delete(CarEntity carEntity, boolean update) {
        if (carEntity != null) {
            Iterator<CarEntity> it = selectedCarList.iterator();
            while (it.hasNext()) {
                CarEntity entity = it.next();
                if (entity.getMotorcadeId() == carEntity.getMotorcadeId()) {
                    it.remove();
                }
            }
        }
        updateView(update);
    }

    /**
     * The update flag controls only the main list; the sheet's list is always refreshed. An open
     * sheet is closed once the selection becomes empty.
     */
    public void updateView(boolean update) {
        tv_car_addnum.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedCarList.size()));
        if (adapter != null && update) {
            adapter.notifyDataSetChanged();
        }
        if (selectedCarAdapter != null) {
            selectedCarAdapter.notifyDataSetChanged();
        }
        if (bottomSheetLayout.isSheetShowing() && selectedCarList.size() < 1) {
            bottomSheetLayout.dismissSheet();
        }
    }

    /**
     * Toggles the sheet: if it is open it closes and the arrow points up; if it is closed it opens
     * only when something is selected and the arrow points down.
     */
    private void showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = createBottomSheetView();
        }
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        } else {
            if (selectedCarList.size() != 0) {
                bottomSheetLayout.showWithSheetView(bottomSheet);
                iv_arrow.setBackgroundResource(R.drawable.arrowbottom);
            } else {
                bottomSheetLayout.dismissSheet();
                iv_arrow.setBackgroundResource(R.drawable.arrowtop);
            }
        }
        bottomSheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                // When the sheet settles in its peeked state, the selected list is redrawn from
                // the current picks.
                if (state == BottomSheetLayout.State.PEEKED) {
                    if (selectedCarAdapter != null) {
                        selectedCarAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    private View createBottomSheetView() {

        // The decor view is passed only so the layout gets proper parameters. Passing false keeps
        // the view unattached until the sheet layout shows it.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_selected_car,
                (ViewGroup) getWindow().getDecorView(), false);

        carSelected = (ListView) view.findViewById(R.id.lv_selected_car);
        TextView close = (TextView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.dismissSheet();
            }
        });

        carSelected.setAdapter(selectedCarAdapter);
        // onClickShopCart only reaches this point with a non-empty selection, so the first build
        // always has data to hand over.
        if (selectedCarList.size() > 0) {
            selectedCarAdapter.setData(selectedCarList);
        }

        return view;
    }


    @OnClick(R.id.ll_show_selectedcar)
    public void onClickShopCart(View view) {
        // A tap with nothing selected does nothing.
        if (selectedCarList.size() > 0) {
            showBottomSheet();
        }
    }


    private void initLoadNewOrMoreView() {
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull-down is allowed only when lv_car is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_car, header);
            }
        });

        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // pages hold 10 items each
                loadData(adapter.getCount() / 10 + 1);
            }
        });
    }

    /**
     * city must be non-null here, because its full city id is sent as cityIDS. The posted start-up
     * runnable only refreshes once a city exists. The response goes to ListPageCallBack together
     * with both containers, the adapter and the page number.
     */
    protected void loadData(final int page) {
        OkHttpUtils.post().url(ConsNet.API("data/getMotorcadeList"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("cityIDS", city.getFullCityId())
                .addParams("keyword", keyWords + "")
                .addParams("page", page + "")
                .tag(this)
                .build()
                .execute(new ListPageCallBack<List<CarEntity>>(loadNewView, loadMoreView, adapter, page) {
                    @Override
                    public Gson getGson() {
                        // Dates in the response are parsed with this pattern.
                        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();//设置日期转换格式
                    }

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // An anonymous TypeToken subclass keeps the full generic type
                        // ResultEntity<List<CarEntity>>, which a plain class literal would lose to
                        // erasure.
                        return new TypeToken<ResultEntity<List<CarEntity>>>() {
                        }.getType();
                    }
                });
    }

    @OnItemClick(R.id.lv_data)
    public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        CarEntity carEntity = adapter.getItem(position);
        // Opens the detail screen for the tapped motorcade, passing along the current city.
        startActivity(SingleCarDetailActivity.intent(carEntity, city));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Same request code as both picker launches in initComponents.
        if (requestCode == 1903) {
            if (resultCode == RESULT_OK) {
                // The chosen city is stored on the screen and in the request. A null city leaves
                // the previous state unchanged.
                city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                if (city != null) {
                    btnCommonTitleBarRight.setText(city.getCity());
                    rfqEntity.setEventCity(city.getCityId());
                    rfqEntity.setEventCityName(city.getCity());
                    RefreshViewHelper.beginRefreshing(loadNewView);
                }
            } else {
                // Any non-OK result from the picker closes this screen, whether the picker opened
                // automatically or was opened from the button.
                finish();
            }
        }
    }

    @OnClick(R.id.tv_askPrice_car)
    public void onClickSubmit(View view) {
        // Rebuilds the request's targets from the current picks. For example, three selected
        // motorcades leave exactly three target infos, whatever the list held before.
        rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos().clear();
        for (CarEntity item : selectedCarList) {
            rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos().add(item.conversion2TargetInfo(rfqEntity));
        }

        // Mode 1 sends the edited request back as RESULT_OK under EXTRA_RFQ_ENTITY and closes.
        // Other modes forward it, along with the city, to CarServiceActivity.
        if (pageType == 1) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            startActivity(CarServiceActivity.intent(1, rfqEntity, city));
        }

    }

}
