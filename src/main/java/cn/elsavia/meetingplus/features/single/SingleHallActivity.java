/*
 * Shows a pull-to-refresh, paged list of halls fetched from data/queryHall and lets the user
 * collect halls into a selection that is written back into an RfqEntity. The city picker result,
 * the chain picker and the keyword box each store a filter field (cityIds, chainId, keyWords) and
 * start a refresh, which calls loadData(1); reaching the end of the list calls loadData with the
 * next page. selectedTargetInfoList is seeded from the entity's existing target infos, shown in a
 * bottom sheet and counted in tv_selected_num. Submitting replaces the entity's target infos with
 * the selection and then either returns the entity to the caller (pageType 1) or opens a
 * meeting-editing screen.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;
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
import cn.elsavia.meetingplus.features.hall.SingleHallDetailActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.HallSelectedAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.adaper.HallAdapter;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import cn.elsavia.meetingplus.vo.normal.Chain;

import com.bigkoo.pickerview.OptionsPickerView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class SingleHallActivity extends SingleBaseActivity {

    @BindView(R.id.tv_hall_addnum)
    TextView tv_selected_num;
    @BindView(R.id.lv_data)
    ListView listView;
    @BindView(R.id.refresh_view)
    PtrFrameLayout loadNewView;
    @BindView(R.id.load_more_list_view_container)
    LoadMoreListViewContainer loadMoreView;
    @BindView(R.id.bottomSheetLayout)
    BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.tv_add_car)
    ImageView tv_add_car;
    @BindView(R.id.et_search_by_keyword)
    EditText et_search_by_keyword;
    @BindView(R.id.ll_show_selectedhall)
    LinearLayout showCar;
    @BindView(R.id.iv_arrow)
    ImageView iv_arrow;

    @BindView(R.id.ll_select_city)
    LinearLayout llSelectCity;//select city
    @BindView(R.id.tv_city_name)
    TextView cityName;
    @BindView(R.id.et_hall_search)
    ClearEditText clearEditText;
    @BindView(R.id.ll_hal_location)
    LinearLayout ll_location;
    @BindView(R.id.ll_hall_filter)
    LinearLayout ll_filter;
    @BindView(R.id.tv_choose_list)
    TextView tvFilter;
    @BindView(R.id.tv_askPrice_hall)
    TextView tvSubmitQuotation;


    // 缓存rfq
    @BindExtra
    @SaveState
    RfqEntity rfqEntity;
    /**
     * A value of 1 selects caller-return mode: onClickSubmit hands the entity back through
     * setResult instead of opening the next screen, and the submit button gets a different label.
     */
    @BindExtra
    @NotRequired
    @SaveState
    int pageType;

    public HallAdapter adapter;
    /**
     * getSelectedTargetInfoList returns this list itself rather than a copy, so changes made
     * through the getter land here. Its size drives the count label and whether the sheet opens,
     * and its contents are what onClickSubmit writes.
     */
    List<HallInfo> selectedTargetInfoList = new ArrayList<>();
    View bottomSheet;
    ListView selectedLv;
    HallSelectedAdapter adapterSelected;

    /**
     * Filter state read by every loadData call: cityIds comes from the city picker result,
     * keyWords from the search box, and a chainId of 0 or below sends no chain value.
     */
    String cityIds = "";
    String keyWords = "";
    int chainId = 0;

    public static Intent intent(RfqEntity rfqEntity) {
        return intent(rfqEntity, 0);
    }

    /**
     * A null rfqEntity is replaced by RfqEntity.generateRfqEntity(2, 1), so the required entity
     * extra is always present; the page type is always written as well.
     */
    public static Intent intent(RfqEntity rfqEntity, int pageType) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleHallActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity == null ? RfqEntity.generateRfqEntity(2, 1) : rfqEntity);
        intent.putExtra("EXTRA_PAGE_TYPE", pageType);
        return intent;
    }

    public List<HallInfo> getSelectedTargetInfoList() {
        return selectedTargetInfoList;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_hall;
    }

    @Override
    protected void initComponents() {
        // 标题
        tvCommonTitleBarMid.setText(getResources().getStringArray(R.array.rfqTypeNames)[1]);

        initFilter();
        initLoadNewOrMoreView();
        adapter = new HallAdapter(this, 0);
        listView.setAdapter(adapter);

        iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        // 将已经选中的列表初始化
        adapterSelected = new HallSelectedAdapter(this);
        // Each existing target of the entity becomes a HallInfo holding only its id and name, so
        // halls chosen earlier show as already selected. The count label is set only when every
        // getter in the chain returns non-null.
        if (rfqEntity != null
                && rfqEntity.getRfqHallAndTargetInfos() != null
                && rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos() != null) {
            for (RfqTargetInfo rfqTargetInfo : rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos()) {
                HallInfo hallInfo = new HallInfo();
                hallInfo.setHallId(rfqTargetInfo.getTargetId());
                hallInfo.setHallName(rfqTargetInfo.getTargetName());
                selectedTargetInfoList.add(hallInfo);
            }
            tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfoList.size()));
        }

        if (pageType == 1) {
            tvSubmitQuotation.setText(R.string.rfq_submit_quotation_next);
        }
    }

    private void initFilter() {
        cityName.setText(getString(R.string.city_city));
        llSelectCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1903 is the request code that onActivityResult matches; the current cityIds are
                // passed along.
                CitySelectActivity.actionStart(mContext, 1903,
                        2, cityIds);
            }
        });
        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtil.show(R.string.coming_soon);
            }
        });
        ll_filter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chain list is read from CacheHelper on every tap. The picker preselects the
                // row whose id equals chainId; with no match, no row is preselected.
                final List<Chain> chainList = CacheHelper.getChainList();
                OptionsPickerView pvOptions = new OptionsPickerView(mContext);
                pvOptions.setPicker((ArrayList) chainList);
                pvOptions.setCyclic(false);
                pvOptions.setCancelable(true);
                // 控制默认选中
                for (int i = 0; i < chainList.size(); i++) {
                    if (chainList.get(i).getChainId() == chainId) {
                        pvOptions.setSelectOptions(i);
                        break;
                    }
                }
                pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3) {
                        // options1 is the index into chainList. The chosen id and label are
                        // stored, then the refresh reloads page 1 with the new chain.
                        chainId = chainList.get(options1).getChainId();
                        tvFilter.setText(chainList.get(options1).getChainName());
                        RefreshViewHelper.beginRefreshing(loadNewView);
                    }
                });
                pvOptions.show();
            }
        });

        // Every text change stores the text as keyWords and restarts the list from page 1.
        clearEditText.addTextChangedListener(new AdapterTextWatcher("") {
            @Override
            public void onTextChanged(String s) {
                keyWords = s;
                // 开始刷新
                RefreshViewHelper.beginRefreshing(loadNewView);
            }
        });
    }

    private void initLoadNewOrMoreView() {
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(1);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down starts only when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }
        });
        RefreshViewHelper.beginRefreshing(loadNewView);
        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // The next page is derived from 10 halls per page using integer division: with 20
                // loaded, 20 / 10 + 1 = 3.
                loadData(adapter.getCount() / 10 + 1);
            }
        });
    }

    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View view) {
        onBackPressed();
    }

    /**
     * Posts the current filters and the page number to data/queryHall. The response is parsed as
     * ResultEntity<List<HallInfo>>, with dates in yyyy-MM-dd HH:mm:ss format, and handled by
     * ListPageCallBack together with both refresh views, the adapter and the page.
     */
    protected void loadData(final int page) {
        OkHttpUtils
                .post()
                .url(ConsNet.API("data/queryHall"))
                .addParams("clientId", "" + UserHelper.getClientId())
                .addParams("userId", "" + UserHelper.getUserId())
                .addParams("cityIDS", "" + cityIds)
                .addParams("keyword", "" + keyWords)
                .addParams("chainId", chainId <= 0 ? "" : ("" + chainId))
                .addParams("page", "" + page)
                .tag(this)
                .build()
                .execute(new ListPageCallBack<List<HallInfo>>(loadNewView, loadMoreView, adapter, page) {
                    @Override
                    public Gson getGson() {
                        return new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create();
                    }

                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<HallInfo>>>() {
                        }.getType();
                    }
                });
    }

    private View createBottomSheetView() {
        // Inflated against the decor view so it gets layout params, but not attached to it; the
        // sheet layout shows it later.
        View view = LayoutInflater.from(this).inflate(R.layout.bottom_selected_hall,
                (ViewGroup) getWindow().getDecorView(), false);
        selectedLv = (ListView) view.findViewById(R.id.lv_selected_hall);
        TextView close = (TextView) view.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.dismissSheet();
            }
        });
        selectedLv.setAdapter(adapterSelected);
        // setData is skipped when the selection is empty.
        if (selectedTargetInfoList.size() > 0) {
            adapterSelected.setData(selectedTargetInfoList);
        }
        return view;
    }

    @OnClick(R.id.ll_show_selectedhall)
    public void onClickShopCart(View view) {
        // Taps do nothing while the selection is empty.
        if (selectedTargetInfoList.size() > 0) {
            showBottomSheet();
        }
    }

    private void showBottomSheet() {
        // The sheet view is built once and reused on later calls.
        if (bottomSheet == null) {
            bottomSheet = createBottomSheetView();
        }
        // Works as a toggle: an open sheet closes, and a closed sheet opens only when something is
        // selected. The arrow icon follows the resulting state.
        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        } else if (selectedTargetInfoList.size() != 0) {
            bottomSheetLayout.showWithSheetView(bottomSheet);
            iv_arrow.setBackgroundResource(R.drawable.arrowbottom);
        } else {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);

        }
        // Whenever the sheet reaches PEEKED, the selected-hall list is redrawn to show the current
        // contents of the selection.
        bottomSheetLayout.addOnSheetStateChangeListener(new BottomSheetLayout.OnSheetStateChangeListener() {
            @Override
            public void onSheetStateChanged(BottomSheetLayout.State state) {
                if (state == BottomSheetLayout.State.PEEKED && adapterSelected != null) {
                    adapterSelected.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled. 1903 is the city picker started in initFilter; its
        // city name and codes replace the city label and cityIds before a reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1903:
                    String cName = data.getStringExtra("EXTRA_CITY_NAME");
                    cityIds = data.getStringExtra("EXTRA_CITY_CODES");
                    cityName.setText(cName);
                    RefreshViewHelper.beginRefreshing(loadNewView);
                    break;

                default:
                    break;
            }
        }
    }

    public void startAnim(View add_image) {
        final ImageView goods = new ImageView(this);
        goods.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);
        // getLocationInWindow fills this array with the tapped view's x and y; the marker image
        // animates from that point to the count label.
        int[] start_location = new int[2];
        add_image.getLocationInWindow(start_location); // 获取点击view在当前窗口的x，y坐标
        AddAnimationUtils animationUtils = new AddAnimationUtils();
        animationUtils.setAnim(goods, start_location, tv_selected_num, SingleHallActivity.this);
    }

    /**
     * Updates the count label and closes the sheet once the selection becomes empty.
     */
    public void refreshSelectedCount() {
        tv_selected_num.setText(String.format(getString(R.string.rfq_msg_selected_count), selectedTargetInfoList.size()));
        if (bottomSheetLayout.isSheetShowing() && selectedTargetInfoList.size() < 1) {
            bottomSheetLayout.dismissSheet();
        }
    }

    @OnClick(R.id.tv_askPrice_hall)
    public void onClickSubmit(View view) {
        // Requires a non-null rfqEntity and hall-and-target holder. The entity's targets are
        // replaced, not merged, by the current selection, each converted with
        // conversion2TargetInfo(rfqEntity, 1).
        rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos().clear();
        for (HallInfo single : selectedTargetInfoList) {
            rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos().add(single.conversion2TargetInfo(rfqEntity,1));
        }
        // With pageType 1, the updated entity is returned to the caller and the screen closes.
        if (pageType == 1) {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // rfqClass 1 goes to AddMeetingActivity. Any other class goes to AddTMCActivity,
            // unless the status is 1 and the user is not a salesman; in that case only a toast is
            // shown and the screen stays open.
            if (rfqEntity.getRfqClass() == 1) {
                startActivity(AddMeetingActivity.intent(rfqEntity));
            } else {
                // 跳转到完整新增会议页
                // 判断是否可编辑修改，可编辑可选,其他只读
                if (rfqEntity.getStatus() == 1 && !UserHelper.isSalesMan()) {
                    ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
                } else {
                    startActivity(AddTMCActivity.intent(rfqEntity));
                }
            }
        }
    }

    @OnItemClick(R.id.lv_data)
    public void jumpToDetail(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen for the hall at the tapped position, passing the entity and 0.
        startActivity(SingleHallDetailActivity.intent(rfqEntity, 0, adapter.getItem(position)));
    }
}
