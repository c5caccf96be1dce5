/*
 * Shows a paged, searchable list of staff for one city and builds a set of chosen staff that is
 * handed back to the caller as the activity result. Callers launch it through intent(), whose
 * extras seed cityId, staffType, requisitionId and manpowerReceivingList; initComponents converts
 * the incoming list into staffSelectedList. The add and delete methods change that list, and
 * updateView refreshes the count label, the list adapters and the bottom sheet. Pull-to-refresh
 * and load-more both go through loadData(page, city, keyword), and a change of search text, staff
 * type or city restarts a refresh. The ask-price button rebuilds manpowerReceivingList from the
 * selection and returns it under EXTRA_RECEIVING.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.StaffSelectedAdapter;
import cn.elsavia.meetingplus.features.single.adaper.StaffAdapter;
import cn.elsavia.meetingplus.features.single.bean.StaffEntity;
import cn.elsavia.meetingplus.features.single.dialog.StaffTypeDialog;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;
import cn.elsavia.meetingplus.features.staff.SingleStaffDetailActivity;
import cn.elsavia.meetingplus.features.ticket.ClearEditText;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.ListPageCallBack;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Option;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lib.utils.lang.DigestUtil;
import lib.widget.RefreshViewHelper;
import lib.widget.listview.AdapterTextWatcher;
import lib.widget.loadmore.LoadMoreContainer;
import lib.widget.loadmore.LoadMoreHandler;
import lib.widget.loadmore.LoadMoreListViewContainer;

import pocketknife.BindExtra;
import pocketknife.SaveState;

public class SingleStaffActivity extends SingleBaseActivity {
    /**
     * Zero means no city is chosen: the title button then shows the generic city label. The value
     * is sent to the server as the last part of the cityIDS parameter.
     */
    @BindExtra @SaveState int cityId;
    private City city;
    public StaffAdapter adapter;
    @BindView(R.id.load_more_list_view_container) LoadMoreListViewContainer loadMoreView;
    @BindView(R.id.refresh_view) PtrFrameLayout loadNewView;
    @BindView(R.id.lv_data) ListView lv_staff;
    @BindView(R.id.tv_staff_filter) TextView staffFilter;
    @BindView(R.id.et_staff_search) ClearEditText clearEditText;
    @BindView(R.id.iv_arrow) ImageView iv_arrow;
    @BindView(R.id.bottomSheetLayout) BottomSheetLayout bottomSheetLayout;
    @BindView(R.id.ll_show_selectedstaff) LinearLayout showCar;

    StaffSelectedAdapter staffSelectedAdapter;
    ListView staffSelected;
    View bottomSheet;
    /**
     * Current search text; an empty string is sent unchanged as the keyword parameter.
     */
    String keyWords = "";
    @BindExtra @SaveState String requisitionId;
    /**
     * Created in initComponents, so it is null until then; add, delete and updateView assume it
     * already exists.
     */
    private ArrayList<StaffEntity> staffSelectedList;
    @BindExtra @SaveState ArrayList<ManpowerRequisition.ManpowerReceiving> manpowerReceivingList;
    StaffTypeDialog dialog;
    @BindView(R.id.tv_staff_addnum) public TextView tv_staff_addnum;
    @BindView(R.id.tv_askPrice_staff)  public TextView tv_askPrice_staff;
    @BindView(R.id.btn_common_title_bar_right) TextView btnCommonTitleBarRight;
    /**
     * Zero is sent as an empty type parameter, while any other value is sent as its number.
     */
    @BindExtra @SaveState int staffType;//用工类型


    /**
     * Result extra key under which the rebuilt receiving list is returned to the caller.
     */
    public static final String EXTRA_RECEIVING = "EXTRA_RECEIVING";
    /**
     * All four extras are required by the intent binding, so every argument is always written. The
     * cast to Serializable throws ClassCastException if the caller's List implementation is not
     * Serializable.
     */
    public static Intent intent(int cityId, int staffType, String requisitionId, List<ManpowerRequisition.ManpowerReceiving> manpowerReceivingList) {
        Intent intent = new Intent(App.getInstance(), SingleStaffActivity.class);
        intent.putExtra("EXTRA_CITY_ID", cityId);
        intent.putExtra("EXTRA_STAFF_TYPE", staffType);
        intent.putExtra("EXTRA_REQUISITION_ID", requisitionId);
        intent.putExtra("EXTRA_MANPOWER_RECEIVING_LIST", (Serializable) manpowerReceivingList);
        return intent;
    }

    public List<StaffEntity> getStaffSelectedList() {
        return staffSelectedList;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_staff;
    }

    @Override
    protected void initComponents() {
        tvCommonTitleBarMid.setText(getResources().getString(R.string.temporary_work));
        adapter = new StaffAdapter(this);
        lv_staff.setAdapter(adapter);
        // 设置城市
        if (cityId != 0) {
            city = CityPagerActivity.searchCityById(cityId);
            btnCommonTitleBarRight.setText(city.getCity());
        } else {
            btnCommonTitleBarRight.setText(R.string.city_title);
        }
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = CityPagerActivity.intent(city);
                // 1903 is the request code that onActivityResult matches to read the picked city.
                startActivityForResult(intent, 1903);
            }
        });


        keyWords = "";
        // Both branches store the text and start a refresh, so each edit reloads the list, and
        // clearing the box brings back the unfiltered list.
        clearEditText.addTextChangedListener(new AdapterTextWatcher("") {
            @Override
            public void onTextChanged(String s) {
                if(!s.equals("")){
                    keyWords = s;
                    RefreshViewHelper.beginRefreshing(loadNewView);
                } else {
                    keyWords = "";
                    RefreshViewHelper.beginRefreshing(loadNewView);
                }
            }
        });

        // The staff-type picker is fully wired, but the view that opens it starts hidden.
        staffFilter.setVisibility(View.GONE);
        dialog = new StaffTypeDialog(this, new StaffTypeDialog.OnSelectedListener() {
            @Override
            public void onSelected(Option option) {
                staffFilter.setText(option.getOptionText());
                // Picking a type changes the type parameter of every later loadData call, and the
                // refresh reloads from page 1.
                staffType = option.getOptionValue();
                RefreshViewHelper.beginRefreshing(loadNewView);
            }
        });
        staffFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.show();
            }
        });
        initLoadNewOrMoreView();
        staffSelectedList = new ArrayList<>();
        // Each incoming receiving becomes a StaffEntity carrying only name, staff id and mobile
        // number. This loop needs manpowerReceivingList to be non-null.
        for (ManpowerRequisition.ManpowerReceiving manpowerReceiving : manpowerReceivingList) {
            StaffEntity staffEntity = new StaffEntity();
            staffEntity.setName(manpowerReceiving.getUserName());
            staffEntity.setStaffId(manpowerReceiving.getStaffId());
            staffEntity.setMobileNo(manpowerReceiving.getUserMobileNo());
            staffSelectedList.add(staffEntity);
        }

        iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        staffSelectedAdapter = new StaffSelectedAdapter(this);
        // The label starts with the number of staff preloaded from the incoming list, for example
        // 3 when three receivings were passed in.
        tv_staff_addnum.setText(String.format(getString(R.string.rfq_msg_selected_count), staffSelectedList.size()));
        dealWithBottomLayout();
    }

    /**
     * A null item adds nothing but still refreshes the views. No duplicate check is made here.
     */
    public void add(StaffEntity item, boolean isNotify) {
        if (item != null) {
            staffSelectedList.add(item);
        }
        updateView(isNotify);
    }

    /**
     * Removes every entry whose staff id matches the item's, so duplicates go together. Removal
     * goes through the iterator to avoid the ConcurrentModificationException that a for-each
     * removal would throw.
     */
    public void delete(StaffEntity item, boolean isNotify) {
        if (item != null) {
            Iterator<StaffEntity> iterator = staffSelectedList.iterator();
            while (iterator.hasNext()) {
                StaffEntity staffEntity = iterator.next();
                if (staffEntity.getStaffId() == item.getStaffId()) {
                    iterator.remove();
                }
            }
        }

        updateView(isNotify);
    }

    /**
     * isNotify only controls the main list adapter; the selected-staff adapter is always notified.
     * If the last entry is deleted while the sheet is open, the size-below-1 check closes the
     * sheet.
     */
    public void updateView(boolean isNotify) {
        tv_staff_addnum.setText(String.format(getString(R.string.rfq_msg_selected_count), staffSelectedList.size()));
        if (adapter != null && isNotify) {
            adapter.notifyDataSetChanged();
        }
        if (staffSelectedAdapter != null) {
            staffSelectedAdapter.notifyDataSetChanged();
        }
        if (bottomSheetLayout.isSheetShowing() && staffSelectedList.size() < 1) {
            bottomSheetLayout.dismissSheet();
        }
    }

    private void dealWithBottomLayout() {
        // Tapping the selection bar opens the sheet only when at least one staff member is chosen.
        showCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (staffSelectedList.size() > 0) {
                    showBottomSheet();
                }
            }
        });
        tv_askPrice_staff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list received from the caller is cleared and refilled in place. Each
                // selected staff becomes a receiving with a fresh UUID, status 0, and the current
                // requisitionId and staffType, so receiving ids held before are replaced. For
                // example, two selected staff produce two new receivings.
                manpowerReceivingList.clear();
                for (StaffEntity staffEntity : staffSelectedList) {
                    ManpowerRequisition.ManpowerReceiving manpowerReceiving = new ManpowerRequisition.ManpowerReceiving();
                    manpowerReceiving.setReceivingId(DigestUtil.UUID());
                    manpowerReceiving.setStaffId(staffEntity.getStaffId());
                    manpowerReceiving.setRequisitionId(requisitionId);
                    manpowerReceiving.setStaffType(staffType);
                    manpowerReceiving.setStatus(0);
                    manpowerReceiving.setUserName(staffEntity.getName());
                    manpowerReceiving.setUserMobileNo(staffEntity.getMobileNo());
                    manpowerReceivingList.add(manpowerReceiving);
                }
                Intent intent = new Intent();
                intent.putExtra(EXTRA_RECEIVING, manpowerReceivingList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Toggles the sheet. The sheet view is inflated on first use and reused afterwards, and the
     * arrow icon tracks the open or closed state.
     */
    private void showBottomSheet() {
        if (bottomSheet == null) {
            bottomSheet = createBottomSheetView();
        }

        if (bottomSheetLayout.isSheetShowing()) {
            bottomSheetLayout.dismissSheet();
            iv_arrow.setBackgroundResource(R.drawable.arrowtop);
        } else {
            if (staffSelectedList.size() != 0) {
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
                // When the sheet settles in the peeked state, the selected-staff list is redrawn.
                if (state == BottomSheetLayout.State.PEEKED && staffSelectedAdapter != null) {
                    staffSelectedAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private View createBottomSheetView() {
        // Inflated against the decor view with attachToRoot false, so layout parameters resolve
        // without adding the view to the window; the sheet layout attaches it later.
        View v = LayoutInflater.from(this).inflate(R.layout.bottom_selected_staff,
                (ViewGroup) getWindow().getDecorView(), false);
        staffSelected = (ListView) v.findViewById(R.id.lv_selected_staff);
        TextView close = (TextView) v.findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomSheetLayout.dismissSheet();
            }
        });

        staffSelected.setAdapter(staffSelectedAdapter);

        // Data is only set when the selection is non-empty; the selection bar only opens the sheet
        // in that case anyway.
        if (staffSelectedList.size() > 0) {
            staffSelectedAdapter.setData(staffSelectedList);
        }
        return v;
    }

    /**
     * Installs the pull handler and starts the first refresh. A refresh always requests page 1
     * with the current city and keyword.
     */
    public void autoPtr() {
        loadNewView.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                loadData(1, String.valueOf(cityId), keyWords);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pulling down is only allowed when lv_staff is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lv_staff, header);
            }
        });
        RefreshViewHelper.beginRefreshing(loadNewView);
    }

    private void initLoadNewOrMoreView() {
        autoPtr();
        // 加载更多设置
        loadMoreView.useDefaultFooter();
        loadMoreView.setLoadMoreHandler(new LoadMoreHandler() {
            @Override
            public void onLoadMore(LoadMoreContainer loadMoreContainer) {
                // Page size is taken as 10. For example, 25 loaded rows give 2 full pages, so page
                // 3 is requested; 10 rows give page 2.
                int loadedPages = adapter.getCount() / 10;
                int nextPage = loadedPages + 1;
                loadData(nextPage, String.valueOf(cityId), keyWords);
            }

        });
    }

    @Override
    protected void loadData() {
    }

    /**
     * offset is a 1-based page number. It goes to the server as the page parameter and to
     * ListPageCallBack along with both refresh containers and the adapter. cityIDS is the city id
     * appended to a fixed prefix, and the request is tagged with this activity.
     */
    protected void loadData(final int offset, String cityIds, String searchKeyWord) {
//    =========================== ↓↓↓↓↓↓ 获得服务端数据 ↓↓↓↓↓↓ ===========================
        OkHttpUtils.post().url(ConsNet.API("data/getStaffList"))
                .addParams("clientId", "" + UserHelper.getClientId())
                .addParams("userId", "" + UserHelper.getUserId())
                .addParams("cityIDS", "0_0_" + cityIds)
                .addParams("keyword", searchKeyWord)
                .addParams("type", staffType == 0 ? "" : ("" + staffType))
                .addParams("page", "" + offset)
                .tag(this)
                .build()
                .execute(new ListPageCallBack(loadNewView, loadMoreView, adapter, offset) {
                    @Override
                    public Gson getGson() {
                        // Dates in the response are parsed with the pattern yyyy-MM-dd HH:mm:ss.
                        return new GsonBuilder()
                                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                                .create();
                    }

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The TypeToken keeps the generic ResultEntity<List<StaffEntity>> type
                        // through erasure, so Gson builds StaffEntity objects rather than plain
                        // maps.
                        return new TypeToken<ResultEntity<List<StaffEntity>>>() {
                        }.getType();
                    }
                });
    }



    @OnItemClick(R.id.lv_data) public void itemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped row's staff id opens the detail screen; the position indexes the adapter
        // directly.
        Intent intent = SingleStaffDetailActivity.intent(adapter.getItem(position).getStaffId());
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the current city stays as it was.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1903:
                // The picked City comes back under the "CityPagerActivity.extraCity" extra. It
                // updates cityId, the title button and, through the refresh, the next loadData
                // call.
                city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                cityId = city.getCityId();
                btnCommonTitleBarRight.setText(city.getCity());
                RefreshViewHelper.beginRefreshing(loadNewView);
                break;
        }
    }

}
