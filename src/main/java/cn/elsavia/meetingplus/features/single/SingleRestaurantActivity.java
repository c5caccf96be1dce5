/*
 * Restaurant search and selection screen for an RfqEntity. It pages restaurant results from the
 * data/queryRestaurant endpoint, filtered by the city codes and keyword in cityIds and keyWords.
 * The city picker result and the search box update those fields and then restart a page-1 refresh.
 * Chosen restaurants are held in selectedTargetInfo and listed in a bottom sheet. On submit they
 * replace the entity's target infos, and the entity is either returned to the caller when pageType
 * is 1 or passed on to the meeting or TMC editing screen.
 */
package cn.elsavia.meetingplus.features.single;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.restaurant.SingleRestaurantDetailActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.RestaurantSelectedAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.MealAndTargetInfos;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.adaper.RestaurantAdapter;
import cn.elsavia.meetingplus.features.single.bean.RestaurantInfo;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import lib.third.location.LocationHelper;
import lib.utils.ui.ToastUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class SingleRestaurantActivity extends SingleBaseActivity {

    //----------以下是自定义变量---------------
    public RestaurantAdapter adapter;
    public RestaurantSelectedAdapter adapterSelected;
    View bottomSheet;
    /**
     * The chosen restaurants. Seeded from the entity's target infos in initComponents, then read
     * by the count label, the bottom sheet and onClickSubmit; getSelectedTargetInfo hands out this
     * same list instance.
     */
    List<RestaurantInfo> selectedTargetInfo = new ArrayList<>();
    ListView lvSelected;//底部弹出的listview
    //---------------以下是注解变量--------------
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreView;
    @BindView(R.id.refresh_view)
    PtrFrameLayout loadNewView;
    @BindExtra
    @SaveState
    RfqEntity rfqEntity;
    @BindExtra
    @NotRequired
    @SaveState
    int pageType;
    @BindView(R.id.lv_data)
    ListView listView;
    @BindView(R.id.tv_city_name)
    TextView cityName;
    @BindView(R.id.et_res_search)
    ClearEditText clearEditText;
    @BindView(R.id.ll_show_selectedres)
    LinearLayout showSelectedRestaurant;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.tv_res_addnum)
    TextView tv_selected_num;
    @BindView(R.id.ll_select_city)
    LinearLayout llSelectCity;
    @BindView(R.id.tv_capacity_list)
    TextView tv_capacity_list;
    @BindView(R.id.tv_food_list)
    TextView tv_food_list;
    @BindView(R.id.tv_choose_list)
    TextView tv_choose_list;
    @BindView(R.id.tv_askPrice_res)
    TextView tv_ask_resPrice;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;
    @BindView(R.id.ll_buttom)
    LinearLayout llLocationBottom;
    @BindView(R.id.ll_resauto_filter)
    LinearLayout ll_auto_filter;
    @BindView(R.id.ll_res_filter)
    LinearLayout ll_filter;
    @BindView(R.id.ll_res_food)
    LinearLayout ll_food;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.et_search_by_keyword)
    EditText et_search_by_keyword;
    private SweetAlertDialog locationDialog;

    /**
     * Current query filters, sent with every loadData call; cityIds is replaced by the city picker
     * result and keyWords by each edit of the search box.
     */
    String cityIds = "";
    String keyWords = "";

    /**
     * No EXTRA_PAGE_TYPE is added here, so pageType stays 0 and submit moves forward to the
     * meeting or TMC screen instead of returning.
     */
    public static void actionStart(Activity activity, RfqEntity rfqEntity) {
        Intent intent = generateIntent(activity, null, rfqEntity);
        activity.startActivity(intent);
    }

    public static void actionStartForResult(Activity activity, RfqEntity rfqEntity, int reqCode) {
        actionStartForResult(activity, null, rfqEntity, reqCode);
    }

    public static void actionStartForResult(Activity activity, Fragment fragment, RfqEntity rfqEntity, int reqCode) {
        Intent intent = generateIntent(activity, fragment, rfqEntity);
        intent.putExtra("EXTRA_PAGE_TYPE", 1);
        // Starting from the fragment sends the result to that fragment's onActivityResult instead
        // of the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, reqCode);
        } else {
            activity.startActivityForResult(intent, reqCode);
        }
    }

    @NonNull
    private static Intent generateIntent(Activity activity, Fragment fragment, RfqEntity rfqEntity) {
        // With a fragment, its host activity is the launch context and the activity argument is
        // not used.
        Intent intent = new Intent(fragment != null ? fragment.getActivity() : activity, SingleRestaurantActivity.class);
        if (rfqEntity == null) {
            // A null entity is replaced with one from RfqEntity.generateRfqEntity, so the required
            // extra is always present.
            rfqEntity = RfqEntity.generateRfqEntity(5, 1);
        }
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        return intent;
    }

    public List<RestaurantInfo> getSelectedTargetInfo() {
        return selectedTargetInfo;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_restaurant;
    }

    @Override
    @OnClick(R.id.back_t_c)
    public void onClickBack(View view) {
        onBackPressed();
    }

    @Override
    protected void initComponents() {
        // Title is the entry at index 4 of the rfqTypeNames array.
        tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.rfqTypeNames)[4]);

        initFilter();//初始化筛选条件已经随之而来的动作
        initLoadNewOrMoreView();//初始化刷新操作

        adapter = new RestaurantAdapter(this);
        listView.setAdapter(adapter);
        iv_arrow.setBackgroundResource(R.drawable.arrowtop);

        adapterSelected = new RestaurantSelectedAdapter(this);
        //初始化已经选中的餐厅
        if (rfqEntity != null && rfqEntity.getMealAndTargetInfos() != null && rfqEntity.getMealAndTargetInfos().getRfqTargetInfos() != null) {
            // Each stored target becomes a RestaurantInfo carrying only its id and name, so
            // earlier choices show as selected and are kept on submit.
            for (RfqTargetInfo rfqTargetInfo : rfqEntity.getMealAndTargetInfos().getRfqTargetInfos()) {
                RestaurantInfo item = new RestaurantInfo();
                item.setRestaurantId(rfqTargetInfo.getTargetId());
                item.setRestaurantName(rfqTargetInfo.getTargetName());
                selectedTargetInfo.add(item);
            }
        }
        tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfo.size()));

        // In result mode the submit button gets the "next" label.
        if (pageType == 1) {
            tv_ask_resPrice.setText(R.string.rfq_submit_quotation_next);
        }
    }

    private void initFilter() {
        cityName.setText(getString(R.string.city_city));

        llSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1903 is the one handled in onActivityResult; the current cityIds
                // are passed along to the picker.
                CitySelectActivity.actionStart(mContext, 1903, 2, cityIds);
            }
        });

        ll_food.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(R.string.coming_soon);
            }
        });
        ll_auto_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(R.string.coming_soon);
            }
        });
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(R.string.coming_soon);
            }
        });
        // Every text change stores the new keyword and starts a refresh, so each edit issues a
        // fresh page-1 query.
        clearEditText.addTextChangedListener(new AdapterTextWatcher("") {
            @Override
            public void onTextChanged(String s) {
                keyWords = s;
                RefreshViewHelper.beginRefreshing(loadNewView);
            }
        });
    }

    private void initLoadNewOrMoreView() {
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull or a programmatic refresh always reloads from page 1 with the current
                // filters.
                loadData(1, cityIds, keyWords);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is allowed only when the result list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });

        // Starts the first load as soon as the screen is set up, with empty filters.
        RefreshViewHelper.beginRefreshing(loadNewView);

        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Next page number from the row count, assuming 10 rows per page: 20 rows gives
                // 20/10+1 = 3, and 25 rows gives 25/10+1 = 3 as well, because of integer division.
                int page = adapter.getCount() / 10 + 1;
                loadData(page, cityIds, keyWords);
            }
        });
    }

    /**
     * 获取数据，
     *
     * @param page 页数
     */
    protected void loadData(final int page, String cityIds, String keyWords) {

        // Posts client and user ids, cityIDS, keyword and page. tag(this) marks the request with
        // this activity. The callback gets the refresh and load-more views, the adapter and the
        // page number, and getTypeToken makes it parse the body as a ResultEntity wrapping a list
        // of RestaurantInfo.
        OkHttpUtils.post().url(ConsNet.API("data/queryRestaurant"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("cityIDS", cityIds)
                .addParams("keyword", keyWords)
                .addParams("page", page + "").tag(this).build().execute(new ListPageCallBack<List<RestaurantInfo>>(loadNewView, loadMoreView, adapter, page) {
            @Override
            public Type getTypeToken(String jsonData) {
                return new TypeToken<ResultEntity<List<RestaurantInfo>>>() {
                }.getType();
            }
        });
    }

    private void showBottomSheet() {
        // The sheet view is built once and reused on later calls.
        if (bottomSheet == null) {
            bottomSheet = createBottomSheetView();
        }
        // Acts as a toggle: an open sheet closes with the arrow pointing up. A closed sheet opens
        // with the arrow pointing down only if something is selected; otherwise it stays closed.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        } else if (selectedTargetInfo.size() != 0) {
            bottomSheetLayout.showWithSheetView(bottomSheet);
            iv_arrow.setBackgroundResource(R.drawable.arrowbottom);
        } else {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        }
        bottomSheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                // When the sheet reaches PEEKED, the selected list is redrawn so it reflects
                // changes made while it was hidden.
                if (state == BottomSheetLayout.State.PEEKED && adapterSelected != null) {
                    adapterSelected.notifyDataSetChanged();
                }
            }
        });
    }

    private View createBottomSheetView() {
        // The decor view is passed only to resolve layout parameters; with attachToRoot false the
        // view is not added to the window.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_selected_restaurant, (ViewGroup) getWindow().getDecorView(), false);
        lvSelected = (ListView) view.findViewById(R.id.lv_selected_restaurant);
        TextView close = (TextView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.dismissSheet();
            }
        });
        lvSelected.setAdapter(adapterSelected);
        // Data is handed to the adapter only when the list is non-empty at the time the sheet view
        // is built.
        if (selectedTargetInfo.size() > 0) {
            adapterSelected.setData(selectedTargetInfo);
        }
        return view;
    }

    /**
     * 显示已选择的餐厅
     */
    @OnClick(R.id.ll_show_selectedres)
    public void onClickShopCart(View v) {
        // Taps are ignored while nothing is selected.
        if (selectedTargetInfo.size() > 0) {
            showBottomSheet();
        }
    }

    /**
     * Shows a progress dialog, registers a listener and starts LocationHelper. On success the
     * coordinates go to the adapter and the address to tvLocation, then the helper stops and the
     * dialog closes. On failure the same dialog turns into an error with a retry button.
     */
    private void requestLocation() {
        tvLocation.setText(R.string.location);
        locationDialog = showProgressDialog(getString(R.string.location_loading));
        LocationHelper.getInstance().registerLocationListener(new LocationHelper.LocationListener() {
            @Override
            public void onReceiveLocation(LocationHelper.Location location) {
                if (location.isSuccess) {
                    adapter.setLangtitude(location.latitude);
                    adapter.setLongtitude(location.longitude);
                    adapter.notifyDataSetChanged();
                    tvLocation.setText(location.addressStr);
                    LocationHelper.getInstance().stop();
                    locationDialog.dismiss();
                } else {
                    locationDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    locationDialog.setTitleText(getString(R.string.location_request_failed))
                            .setConfirmText(getString(R.string.action_repeat))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    // Retry runs the whole request again, which opens a new
                                    // progress dialog and registers another listener.
                                    requestLocation();
                                }
                            })
                            .setCancelText(getString(R.string.action_cancel))
                            .setCancelClickListener(null);
                    tvLocation.setText(R.string.location_unknown_location);
                }
            }
        });
        LocationHelper.getInstance().start();
    }

    @OnClick(R.id.ll_loc_change)
    public void onClickRefresh(View v) {
        tvLocation.setText(R.string.location);
        requestLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped before the request code is checked, so backing
        // out of the city picker keeps the current filter.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // City picker result: store the chosen codes, show the name and reload from page 1
            // with the new filter.
            case 1903:
                String name = data.getStringExtra("EXTRA_CITY_NAME");
                cityIds = data.getStringExtra("EXTRA_CITY_CODES");
                cityName.setText(name);
                RefreshViewHelper.beginRefreshing(loadNewView);
                break;
        }
    }

    /**
     * 添加餐厅的动画效果
     */
    public void startAnim(View view) {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);
        int[] loc = new int[2];
        // Window coordinates of the tapped view are the start point for the animation toward
        // tv_selected_num.
        view.getLocationInWindow(loc);
        AddAnimationUtils addAnimationUtils = new AddAnimationUtils();
        addAnimationUtils.setAnim(imageView, loc, tv_selected_num, this);// 开始执行动画
    }

    /**
     * 刷新餐厅选择的数目
     */
    public void refreshSelectedCount() {
        tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfo.size()));
        // Closes the sheet once the last selection is removed while it is open, so an empty list
        // is never left showing.
        if (bottomSheetLayout.isSheetShowing() && selectedTargetInfo.size() < 1) {
            bottomSheetLayout.dismissSheet();
        }
    }

    /**
     * 点击去询价
     */
    @OnClick(R.id.tv_become_quotation_restaurant)
    public void onClickSubmit(View v) {
        // Creates the MealAndTargetInfos container and its list when absent, so the later calls
        // cannot hit null.
        if (rfqEntity.getMealAndTargetInfos() == null) {
            rfqEntity.setMealAndTargetInfos(new MealAndTargetInfos());
        }
        if (rfqEntity.getMealAndTargetInfos().getRfqTargetInfos() == null) {
            rfqEntity.getMealAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
        }
        // Clearing first makes the entity's targets mirror the current selection exactly; a
        // restaurant deselected here is dropped from the entity.
        rfqEntity.getMealAndTargetInfos().getRfqTargetInfos().clear();
        for (RestaurantInfo item : selectedTargetInfo) {
            RfqTargetInfo rfqTargetInfo = new RfqTargetInfo();
            // Each target gets a new random id and takes its object id and type from the entity.
            // Target type is fixed at 3 for restaurants picked on this screen.
            rfqTargetInfo.setRfqTargetInfoId(UUID.randomUUID().toString());
            rfqTargetInfo.setRfqObjId(rfqEntity.getRfqId());
            rfqTargetInfo.setRfqObjType(rfqEntity.getRfqType());
            rfqTargetInfo.setTargetType(3);
            rfqTargetInfo.setTargetId(item.getRestaurantId());
            rfqTargetInfo.setTargetName(item.getRestaurantName());
            rfqEntity.getMealAndTargetInfos().getRfqTargetInfos().add(rfqTargetInfo);
        }
        // Result mode: the edited entity goes back under EXTRA_RFQ_ENTITY and this screen closes.
        if (pageType == 1) {//选择餐厅完成,直接返回结果
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // rfqClass 1 moves to AddMeetingActivity. Any other class goes to AddTMCActivity,
            // except when status is 1 and the user is not a salesman: then only a toast appears,
            // although the entity's targets have already been rewritten.
            if (rfqEntity.getRfqClass() == 1) {
                startActivity(AddMeetingActivity.intent(rfqEntity));
            } else {
                if (rfqEntity.getStatus() == 1 && !UserHelper.isSalesMan()) {
                    ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
                } else {
                    startActivity(AddTMCActivity.intent(rfqEntity));
                }
            }
        }
    }

    //---------单项操作----------------------
    /**
     * 跳转到详情
     */
    @OnItemClick(R.id.lv_data)
    public void jumpToDetail(AdapterView<?> adapterView, View view, int position, long l) {
        // The tapped row's restaurant and the current entity are both passed to the detail screen.
        RestaurantInfo restaurantInfo = adapter.getItem(position);
        startActivity(SingleRestaurantDetailActivity.intent(rfqEntity, restaurantInfo));
    }
}
