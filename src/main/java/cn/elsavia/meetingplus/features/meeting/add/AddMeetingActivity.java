/*
 * Activity that shows one RfqEntity as a meeting form, made of header fields bound to the entity,
 * a grid of service types, and one list per service that appears according to the entity's RFQ
 * type. pageMode selects read-only (0), create (1) or edit (2), and initBundle forces 0 unless the
 * entity has status 1 and the user is a salesman. Service screens are started for result with the
 * shared rfqEntity and send back a replacement entity. onActivityResult swaps that entity in and
 * binds the header, grid, counter and matching list again. When isNeedLoadDetail is set, the
 * entity is first fetched from the server, and the submit button posts it as JSON.
 */
package cn.elsavia.meetingplus.features.meeting.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.car.CarServiceActivity;
import cn.elsavia.meetingplus.features.common.ModuleHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.DmcServiceActivity;
import cn.elsavia.meetingplus.features.rfq.HallServiceActivity;
import cn.elsavia.meetingplus.features.rfq.HotelServiceActivity;
import cn.elsavia.meetingplus.features.rfq.RestaurantServiceActivity;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqCarAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqDmcAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqHallAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqHotelAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqRestaurantListAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqTicketAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqTypeAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.RfqDmc;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.SingleRestaurantActivity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.weex.WxPageActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.app.BaseApp;
import lib.utils.lang.DateUtil;
import lib.utils.ui.EventUtil;
import lib.utils.ui.ToastUtil;
import lib.utils.ui.ViewGroupHelper;
import lib.widget.dialog.SweetDialogHelper;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.InnerGridView;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class AddMeetingActivity extends BaseActivity {

    /**
     * 0 makes the screen read-only, 1 is create and 2 is edit (see initTitle). It is filled from
     * EXTRA_PAGE_MODE, kept across state saves by the generated adapters, and can be lowered to 0
     * in initBundle.
     */
    @SaveState
    @BindExtra
    int pageMode = 0;
    /**
     * The one entity that every view and launched screen works on. It is optional as an extra and
     * is replaced as a whole after loadRfqDetail and in onActivityResult, so anything holding the
     * old object must be given the new one (see rfqTypeAdapter.setRfqEntity).
     */
    @SaveState
    @BindExtra
    @NotRequired
    RfqEntity rfqEntity;

    /**
     * The same key is used by the generated IntentAdapter and when onActivityResult reads entities
     * returned by the service screens.
     */
    public static final String EXTRA_RFQ_ENTITY = "EXTRA_RFQ_ENTITY";
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    //会议基本信息
    @BindView(R.id.et_meeting_detail_header_meetingname)
    EditText meetingName;
    @BindView(R.id.et_meeting_detail_header_meetingplace)
    TextView meetingPlace;
    @BindView(R.id.et_meeting_detail_header_contactname)
    EditText contactName;
    @BindView(R.id.et_meeting_detail_header_contactPhone)
    EditText contactPhone;
    @BindView(R.id.et_meeting_detail_header_customerContact)
    EditText customerContact;
    @BindView(R.id.et_meeting_detail_header_customerPhone)
    EditText customerPhone;
    @BindView(R.id.et_meeting_detail_header_customer_name)
    EditText customerName;
    @BindView(R.id.et_meeting_detail_header_item_time_start)
    CalendarTextView meetingStartTime;
    @BindView(R.id.et_meeting_detail_header_item_time_end)
    CalendarTextView meetingEndTime;

    @BindView(R.id.et_meeting_detail_header_item_time_expire)
    CalendarTextView expireDate;

    @BindView(R.id.et_meeting_detail_header_item_pooa)
    EditText meetingPoNum;
    @BindView(R.id.et_meeting_detail_header_remark)
    EditText etRemark;

    //类型
    @BindView(R.id.gv_add_meeting_item_header_rfq_type)
    InnerGridView innerGridView;

    /**
     * Shows how many targets are selected for single-service RFQ types. It is hidden for type 1;
     * see initBottomButton.
     */
    @BindView(R.id.tv_add_meet)
    TextView targetNum;

    @BindView(R.id.ll_meeting_detail_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.lv_dmc_list)
    ListView lvDmcList;
    @BindView(R.id.lv_hall_list)
    ListView lvHallList;
    @BindView(R.id.lv_hotel_list)
    ListView lvHotelList;
    @BindView(R.id.lv_restaurant_list)
    ListView lvRestaurantList;
    @BindView(R.id.lv_car_list)
    ListView lvCarList;
    @BindView(R.id.lv_ticket_list)
    ListView lvTicketList;


    //底部的需求适配器
    RfqDmcAdapter rfqDmcAdapter;
    /**
     * rfqDmcAdapter above and these list adapters are created in initContentList only when the RFQ
     * type shows their list, and otherwise stay null. refreshContentList repeats the same type
     * checks before it uses them.
     */
    RfqTicketAdapter rfqTicketAdapter;

    RfqCarAdapter rfqCarAdapter;

    RfqHotelAdapter rfqHotelAdapter;

    RfqHallAdapter rfqHallAdapter;

    RfqRestaurantListAdapter rfqRestaurantListAdapter;

    RfqTypeAdapter rfqTypeAdapter;

    /**
     * Item data for the header grid. The clicked position selects the service screen in
     * initContentHeaderGrid.
     */
    List<FunctionModule> functionModules;



    /**
     * The event city, passed to the hotel and car screens. It is null until the city picker
     * returns or loadRfqDetail looks it up by the entity's city name.
     */
    private City city;

    /**
     * Request codes for the service screens. onActivityResult uses them to decide which list to
     * refresh, and 1903 is used separately for the city picker.
     */
    private static final int REQ_CODE_HALL = 1002;
    private static final int REQ_CODE_ACCOMMODATION = 1003;
    private static final int REQ_CODE_DMC = 1004;
    private static final int REQ_CODE_MEAL = 1005;
    private static final int REQ_CODE_CAR = 1006;
    private static final int REQ_CODE_TICKET = 1010;

    /**
     * Opens the screen in create mode (1).
     */
    public static Intent intent(RfqEntity rfqEntity) {
        return intent(1, rfqEntity);
    }

    /**
     * Built with the application context from BaseApp. The extra keys match the ones read by
     * AddMeetingActivity$$IntentAdapter.
     */
    public static Intent intent(int pageMode, RfqEntity rfqEntity) {
        Intent intent = new Intent(BaseApp.getInstance(), AddMeetingActivity.class);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra(EXTRA_RFQ_ENTITY, rfqEntity);
        return intent;
    }

    private static final String TAG = "AddMeetingActivity";

    /**
     * Makes sure rfqEntity is non-null before any view is bound. With no entity, a new one comes
     * from RfqEntity.generateRfqEntity(1, 1). A passed entity goes through
     * RfqEntity.handleMeetingAndTargetInfo instead.
     */
    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        if (null == rfqEntity) {
            rfqEntity = RfqEntity.generateRfqEntity(1, 1);
        } else {
            RfqEntity.handleMeetingAndTargetInfo(rfqEntity);
        }

        //审核
        if (rfqEntity.getStatus() != 1 || !UserHelper.isSalesMan()) {
            // Only an entity with status 1, opened by a salesman, keeps the requested mode. For
            // example, status 2 opened with pageMode 1 ends up in mode 0, which is read-only.
            pageMode = 0;
        }

     }

    /**
     * ButterKnife must bind the views before the init methods use them. initContent creates the
     * adapters that refreshContentList and initBottomButton depend on. loadRfqDetail comes last
     * because its callback binds the header, lists and counter again on those objects.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_meeting);
        ButterKnife.bind(this);

        initTitle();
        initHeader(false);
        initContent();
        initBottomButton();
        if (rfqEntity.isNeedLoadDetail) {
            loadRfqDetail();
        }
    }


    /**
     * 1 显示标题
     */
    private void initTitle() {
        //左侧返回图标
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);

        String rfqTypeName = null;
        String[] rfqTypeNames = getResources().getStringArray(R.array.rfqTypeNames);
        // Maps RFQ types 1–6 to entries 0–5 of R.array.rfqTypeNames; for example, type 3 uses
        // index 2. Any other type leaves rfqTypeName null.
        switch (rfqEntity.getRfqType()) {
            case 1:
                rfqTypeName = rfqTypeNames[0];
                break;
            case 2:
                rfqTypeName = rfqTypeNames[1];
                break;
            case 3:
                rfqTypeName = rfqTypeNames[2];
                break;
            case 4:
                rfqTypeName = rfqTypeNames[3];
                break;
            case 5:
                rfqTypeName = rfqTypeNames[4];
                break;
            case 6:
                rfqTypeName = rfqTypeNames[5];
                break;
            default:
                break;
        }


        // In mode 0 the submit button is hidden and the title shown is check_meeting. Mode 1 shows
        // action_add followed by the type name, and mode 2 shows edit_meeting. Any other value
        // leaves the title bar as the layout defines it.
        switch (pageMode) {
            case 0:
                tvCommonTitleBarMid.setText(rfqTypeName);
                btnCommonTitleBarRight.setVisibility(View.GONE);
                tvCommonTitleBarMid.setText(getResources().getString(R.string.check_meeting));
                break;
            case 1:
                tvCommonTitleBarMid.setText(getString(R.string.action_add)+ rfqTypeName);
                btnCommonTitleBarRight.setText(getResources().getString(R.string.action_submit));
                break;
            case 2:
                tvCommonTitleBarMid.setText(getResources().getString(R.string.edit_meeting));
                btnCommonTitleBarRight.setText(getResources().getString(R.string.action_submit));
                break;
        }
    }

    /**
     * 2 初始化会议基本信息
     */
    private void initHeader(boolean isReload) {
        // The whole header container is enabled or disabled together, so in read-only mode none of
        // its fields accept input.
        if (pageMode == 0) {
            ViewGroupHelper.setEnabled(llHeaderContainer, false);
        } else {
            ViewGroupHelper.setEnabled(llHeaderContainer, true);
        }
        // Each bindTextView call pairs a view with a named rfqEntity property. initHeader runs
        // again whenever rfqEntity is replaced, so the header is bound to the current object.
        AdapterViewHelper.bindTextView(meetingName, rfqEntity, "rfqName");
        //地址稍后绑定
        AdapterViewHelper.bindTextView(customerName, rfqEntity, "customerName");
        AdapterViewHelper.bindTextView(meetingPoNum, rfqEntity, "poaNum");

        // beforeTextChanged returns true to accept a new start date at once. That happens when no
        // start was set before, the value is unchanged, or it equals the end date. Otherwise it
        // shows a confirm dialog that cannot be dismissed without a choice and returns false. Yes
        // stores the date and calls onTextChanged by hand. No puts the old text back and clears
        // the picker's date.
        AdapterViewHelper.bindTextView(meetingStartTime, rfqEntity, "startTime", new AdapterViewHelper.OnTextChangeListener2() {

            // Captured at each change attempt and read later by the dialog buttons and by
            // onTextChanged to tell whether the start date really changed.
            private String originalStartTime;

            @Override
            public boolean beforeTextChanged(final String s) {
                originalStartTime = rfqEntity.getStartTime();
                if (TextUtils.isEmpty(originalStartTime) || originalStartTime.equals(s)
                        || s.equals(rfqEntity.getEndTime())) {
                    return true;
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.whether_confirm));
                    dialog.setContentText(getString(R.string.tmc_msg_edit_time_change_data));
                    dialog.setConfirmText(getString(R.string.action_yes));
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            rfqEntity.setStartTime(s);
                            onTextChanged(s);
                        }
                    });
                    dialog.setCancelText(getString(R.string.action_no));
                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            rfqEntity.setStartTime(originalStartTime);
                            meetingStartTime.setText(originalStartTime);
                            meetingStartTime.clearDate();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    return false;
                }
            }

            @Override
            public void onTextChanged(String s) {
                // If an end date exists and the first element of DateUtil.dateDiff(start, end) is
                // 0 or more, refreshContent runs only when the start differs from the captured
                // one. Otherwise, for example when a start later than the current end is picked,
                // the end field is set to the new start.
                if (!TextUtils.isEmpty(rfqEntity.getEndTime()) && DateUtil.dateDiff(rfqEntity.getStartTime(), rfqEntity.getEndTime())[0] >= 0) {
                    if (!TextUtils.isEmpty(originalStartTime) && !originalStartTime.equals(s)) {
                        refreshContent();
                    }
                } else {
                    meetingEndTime.setText(rfqEntity.getStartTime());
                }
            }
        });

        // Mirrors the start-date listener. It also accepts silently when the old end equals the
        // start, as in a one-day meeting.
        AdapterViewHelper.bindTextView(meetingEndTime, rfqEntity, "endTime", new AdapterViewHelper.OnTextChangeListener2() {
            String originalEndTime;

            @Override
            public boolean beforeTextChanged(final String s) {
                originalEndTime = rfqEntity.getEndTime();
                if (TextUtils.isEmpty(originalEndTime) || originalEndTime.equals(s)
                        || s.equals(rfqEntity.getStartTime()) || originalEndTime.equals(rfqEntity.getStartTime())) {
                    return true;
                } else {
                    SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                    dialog.setTitleText(getString(R.string.whether_confirm));
                    dialog.setContentText(getString(R.string.tmc_msg_edit_time_change_data));
                    dialog.setConfirmText(getString(R.string.action_yes));
                    dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            rfqEntity.setEndTime(s);
                            onTextChanged(s);
                        }
                    });

                    dialog.setCancelText(getString(R.string.action_no));
                    dialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                            sweetAlertDialog.dismissWithAnimation();
                            rfqEntity.setEndTime(originalEndTime);
                            meetingEndTime.setText(originalEndTime);
                            meetingEndTime.clearDate();
                        }
                    });
                    dialog.setCancelable(false);
                    dialog.show();
                    return false;
                }
            }

            @Override
            public void onTextChanged(String s) {
                // If there is no start date, or the first element of dateDiff(start, end) is
                // negative, the start field is set to the new end date.
                if (!TextUtils.isEmpty(rfqEntity.getStartTime()) && DateUtil.dateDiff(rfqEntity.getStartTime(), rfqEntity.getEndTime())[0] >= 0) {
                    if (!TextUtils.isEmpty(originalEndTime) && !originalEndTime.equals(s)) {
                        refreshContent();
                    }
                } else {
                    meetingStartTime.setText(rfqEntity.getEndTime());
                }
            }
        });

        // Both meeting date pickers select day precision only.
        meetingStartTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        meetingEndTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);

        // The place field shows only the city name. Tapping it opens the city picker with the
        // current city, which may still be null, and the result arrives in onActivityResult under
        // 1903.
        meetingPlace.setText(rfqEntity.getEventCityName());

        meetingPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1903: 城市选择
                startActivityForResult(CityPagerActivity.intent(city), 1903);
            }
        });


        // isReload is false from onCreate and loadRfqDetail and true from onActivityResult. So the
        // contact fields default to the logged-in user only on a first build in create mode, and
        // only where they are empty.
        if (!isReload && pageMode == 1) { // 第一次初始化且为新建模式时，进行默认初始化
            if (TextUtils.isEmpty(rfqEntity.getContactName())) {
                rfqEntity.setContactName(UserHelper.getUserInfo().getUser().getName());
            }
            if (TextUtils.isEmpty(rfqEntity.getContactNo())) {
                rfqEntity.setContactNo(UserHelper.getUserInfo().getUser().getMobileNo());
            }
        }

        // These are bound after the defaults above so the views show the filled-in values.
        AdapterViewHelper.bindTextView(contactName, rfqEntity, "contactName");

        AdapterViewHelper.bindTextView(contactPhone, rfqEntity, "contactNo");

        AdapterViewHelper.bindTextView(customerContact, rfqEntity, "customerContact");

        AdapterViewHelper.bindTextView(customerPhone, rfqEntity, "customerContactMobile");

        //反馈过期日期
        expireDate.setType(TimePickerView.Type.YEAR_MONTH_DAY);

        // Uses the day-only picker type set just above.
        AdapterViewHelper.bindTextView(expireDate, rfqEntity, "expireTime");

        AdapterViewHelper.bindTextView(etRemark, rfqEntity, "remark");

    }

    /**
     * 3 中间按钮
     */
    private void initContent() {
        /**
         * 初始化表头
         */
        initContentHeaderGrid();

        /**
         * 初始化 底部 表单grid list
         */
        initContentList();

        /**
         *填充数据
         */
        refreshContentList();
    }

    /**
     * 头部grid按钮(dmc hall等)
     */
    private void initContentHeaderGrid() {
        // The grid adapter holds the rfqEntity it is given here, so loadRfqDetail and
        // onActivityResult pass it the replacement through setRfqEntity.
        rfqTypeAdapter = new RfqTypeAdapter(this, rfqEntity);
        functionModules = ModuleHelper.getFunctionModules(this);
        rfqTypeAdapter.setData(functionModules);
        innerGridView.setAdapter(rfqTypeAdapter);
        innerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Nothing opens until checkDate passes. Positions index functionModules: 0 DMC, 1
                // hall, 2 hotel (also given city), 3 restaurant, 4 car and 8 the Weex ticket page.
                // Any other position does nothing.
                if (checkDate()) {
                    switch (position) {
                        case 0:
                            DmcServiceActivity.actionStart(mContext, pageMode, rfqEntity, REQ_CODE_DMC);
                            break;
                        case 1:
                            HallServiceActivity.actionStart(mContext, pageMode, rfqEntity, REQ_CODE_HALL);
                            break;
                        case 2:
                            HotelServiceActivity.actionStart(mContext, pageMode, rfqEntity, city, REQ_CODE_ACCOMMODATION);
                            break;
                        case 3:
                            RestaurantServiceActivity.actionStart(mContext, pageMode, rfqEntity, REQ_CODE_MEAL);
                            break;
                        case 4:
                            // The car screen also needs a meeting name; without one only a long
                            // toast is shown.
                            if (TextUtils.isEmpty(rfqEntity.getRfqName())) {
                                ToastUtil.showLong(R.string.会议名称不能为空);
                            } else {
                                startActivityForResult(CarServiceActivity.intent(pageMode, rfqEntity, city), REQ_CODE_CAR);
 }
                            break;
                        case 8:
                            // The Weex page receives pageMode and the entity in a JSONObject. It
                            // sends back a map under "data", which onActivityResult turns into an
                            // RfqEntity.
                            JSONObject map = new JSONObject();
                            map.put("pageMode", pageMode);
                            map.put("rfqEntity", rfqEntity);
                            Intent intent = WxPageActivity.intent("rfq/meeting-ticket", map);
                            startActivityForResult(intent, REQ_CODE_TICKET);
                            break;
                    }
                }
            }
        });
    }

    /**
     * Used before opening a service screen from the grid and before submitting. Both dates are
     * required, and a negative first element of DateUtil.dateDiff(start, end) is rejected with the
     * start-after-end message.
     */
    private boolean checkDate() {
        if (TextUtils.isEmpty(rfqEntity.getStartTime()) || TextUtils.isEmpty(rfqEntity.getEndTime())) {
            ToastUtil.show(R.string.meeting_msg_time_not_empty);
            return false;
        }
        if (DateUtil.dateDiff(rfqEntity.getStartTime(), rfqEntity.getEndTime())[0] < 0) {
            ToastUtil.show(R.string.meeting_msg_start_time_not_more_than_end_time);
            return false;
        }
        return true;
    }

    /**
     * 底部list
     */
    private void initContentList() {
        // Type 1 shows all six lists. Each of types 2–7 shows exactly one: 4 DMC, 2 hall, 3 hotel,
        // 5 restaurant, 6 car, 7 ticket. A hidden list gets no adapter and no click listener.
        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 4) {
            rfqDmcAdapter = new RfqDmcAdapter(this);
            lvDmcList.setAdapter(rfqDmcAdapter);
            lvDmcList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Row taps open the same screen as the grid, but without the checkDate check.
                    DmcServiceActivity.actionStart(mContext, pageMode, rfqEntity, REQ_CODE_DMC);
                }
            });
        } else {
            lvDmcList.setVisibility(View.GONE);
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 2) {
            rfqHallAdapter = new RfqHallAdapter(this);
            lvHallList.setAdapter(rfqHallAdapter);
            lvHallList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HallServiceActivity.actionStart(mContext, pageMode, rfqEntity, REQ_CODE_HALL);
                }
            });
        } else {
            lvHallList.setVisibility(View.GONE);
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 3) {
            rfqHotelAdapter = new RfqHotelAdapter(this);
            lvHotelList.setAdapter(rfqHotelAdapter);
            lvHotelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    HotelServiceActivity.actionStart(mContext, pageMode, rfqEntity, city, REQ_CODE_ACCOMMODATION);
                }
            });
        } else {
            lvHotelList.setVisibility(View.GONE);
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 5) {

            rfqRestaurantListAdapter = new RfqRestaurantListAdapter(this);
            lvRestaurantList.setAdapter(rfqRestaurantListAdapter);
            lvRestaurantList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    RestaurantServiceActivity.actionStart(mContext, pageMode, rfqEntity, REQ_CODE_MEAL);
                }
            });
        } else {
            lvRestaurantList.setVisibility(View.GONE);
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 6) {
            rfqCarAdapter = new RfqCarAdapter(this);
            lvCarList.setAdapter(rfqCarAdapter);
            lvCarList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Unlike grid position 4, a tap on a row here opens the car screen without
                    // checking the meeting name.
                    startActivityForResult(CarServiceActivity.intent(pageMode, rfqEntity, city), REQ_CODE_CAR);
                }
            });
        } else {
            lvCarList.setVisibility(View.GONE);
        }
        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 7) {
            rfqTicketAdapter = new RfqTicketAdapter(this);
            lvTicketList.setAdapter(rfqTicketAdapter);
            lvTicketList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    JSONObject map = new JSONObject();
                    map.put("pageMode", pageMode);
                    map.put("rfqEntity", rfqEntity);
                    Intent intent = WxPageActivity.intent("rfq/meeting-ticket", map);
                    startActivityForResult(intent, REQ_CODE_TICKET);
                }
            });
        } else {
            lvTicketList.setVisibility(View.GONE);
        }
    }


    /**
     * Loads each visible adapter from the entity. Null hall, meal, in-city and intercity lists are
     * first replaced on the entity itself with empty ArrayLists. DMC and hotel data are passed
     * only when present, so otherwise those adapters are not updated.
     */
    private void refreshContentList() {
        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 4) {
            if (rfqEntity.getDmcAndTargetInfos().getRfqDmc() != null) {
                // The entity holds a single RfqDmc, so it is wrapped in a one-element list for the
                // adapter.
                List<RfqDmc> rfqDmcList = new ArrayList<>();
                rfqDmcList.add(rfqEntity.getDmcAndTargetInfos().getRfqDmc());
                rfqDmcAdapter.setData(rfqDmcList);
            }
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 2) {
            if (rfqEntity.getRfqHallAndTargetInfos().getHalls() == null) {
                rfqEntity.getRfqHallAndTargetInfos().setHalls(new ArrayList<>());
            }
            rfqHallAdapter.setData(rfqEntity.getRfqHallAndTargetInfos().getHalls());
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 3) {
            if (rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation() != null && rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails() != null) {
                rfqHotelAdapter.setData(rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails());
            }
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 5) {
            if (rfqEntity.getMealAndTargetInfos().getMeals() == null) {
                rfqEntity.getMealAndTargetInfos().setMeals(new ArrayList<>());
            }
            rfqRestaurantListAdapter.setData(rfqEntity.getMealAndTargetInfos().getMeals());
        }

        if (rfqEntity.getRfqType() == 1 || rfqEntity.getRfqType() == 6) {
            if (rfqEntity.getInCityAndTargetInfos().getRfqInCityList() == null) {
                rfqEntity.getInCityAndTargetInfos().setRfqInCityList(new ArrayList<>());
            }
            rfqCarAdapter.setData(rfqEntity.getInCityAndTargetInfos().getRfqInCityList());
        }

        if (rfqEntity.getRfqType() == 1  ||  rfqEntity.getRfqType() == 7 ) {
            if (rfqEntity.getIntercityCarInfo().getRfqIntercityList() == null) {
                rfqEntity.getIntercityCarInfo().setRfqIntercityList(new ArrayList<>());
            }
            rfqTicketAdapter.setData(rfqEntity.getIntercityCarInfo().getRfqIntercityList());
        }

    }

    private void refreshContent() {
    }

    /**
     * 4 初始化底部按钮
     */
    private void initBottomButton() {
        // For types 4, 2, 3 and 5 the counter shows the size of that service's target-info list,
        // or 0 when the list is null or for any other type. For example, a hall RFQ with 3 target
        // infos formats 3 into rfq_msg_selected_count.
        if (rfqEntity.getRfqType() == 1) {
            targetNum.setVisibility(View.GONE);
        } else {
            targetNum.setVisibility(View.VISIBLE);
        }
        int num = 0;
        switch (rfqEntity.getRfqType()) {
            case 4:
                if (rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos() != null) {
                    num = rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos().size();
                }
                break;
            case 2:
                if (rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos() != null) {
                    num = rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos().size();
                }
                break;
            case 3:
                if (rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos() != null) {
                    num = rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos().size();
                }
                break;
            case 5:
                if (rfqEntity.getMealAndTargetInfos().getRfqTargetInfos() != null) {
                    num = rfqEntity.getMealAndTargetInfos().getRfqTargetInfos().size();
                }
                break;
        }
        targetNum.setText(String.format(getString(R.string.rfq_msg_selected_count), num));
        // Taps open the single-target screens for DMC (4), hall (2) and restaurant (5), using the
        // request codes whose results refresh those lists. A hotel RFQ shows a count, but a tap
        // does nothing.
        targetNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (rfqEntity.getRfqType()) {
                    case 4:
                        startActivityForResult(SingleDMCActivity.intent(rfqEntity), REQ_CODE_DMC);
                        break;
                    case 2:
                        startActivityForResult(SingleHallActivity.intent(rfqEntity), REQ_CODE_HALL);
                        break;
                    case 5:
                        SingleRestaurantActivity.actionStartForResult(mContext, rfqEntity, REQ_CODE_MEAL);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Shows the progress dialog, then posts the client id, the entity creator's user id, the rfq
     * id and its type. The response's outcome decides whether that dialog is closed or turned into
     * an error.
     */
    public void loadRfqDetail() {
        showProgressDialog();
        OkHttpUtils.post()
                .url(ConsNet.API("data/getRfqAndDetail"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", rfqEntity.getCreateBy() + "")
                .addParams("rfqId", rfqEntity.getRfqId())
                .addParams("rfqObjType", rfqEntity.getRfqType() + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<RfqEntity>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // Tells JsonBeanCallBack to parse the response body as a ResultEntity that
                        // wraps an RfqEntity.
                        return new TypeToken<ResultEntity<RfqEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(RfqEntity rfq) {
                        // The fetched entity replaces the field, and the header is bound to it.
                        // The result of handleMeetingAndTargetInfo then becomes rfqEntity before
                        // the grid, lists and counter are refreshed. A null payload only closes
                        // the dialog.
                        if (rfq != null) {
                            rfqEntity = rfq;
                            initHeader(false);

                            rfqEntity = RfqEntity.handleMeetingAndTargetInfo(rfqEntity);
                            rfqTypeAdapter.setRfqEntity(rfqEntity);
                            refreshContentList();
                            initBottomButton();

                            // The city is looked up by name on a new thread, and the result is
                            // delivered on the main thread. The progress dialog stays up until
                            // city has been set.
                            Observable.fromCallable(new Func0<City>() {
                                @Override
                                public City call() {
                                    return CitySelectActivity.findCityByName(rfqEntity.getEventCityName());
                                }
                            }).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<City>() {
                                @Override
                                public void call(City newCity) {
                                    city = newCity;
                                    cancelDialog();
                                }
                            });
                        } else {
                            cancelDialog();
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // The progress dialog turns into an error showing the server message and
                        // cannot be cancelled. Its confirm button closes the dialog and the
                        // activity.
                        progressDialog.setTitleText(msg)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                }).changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setCancelable(false);
                    }
                });
    }

    /**
     * fromCallable runs on a new thread, while the later subscribeOn(main thread) makes
     * doOnSubscribe show the progress dialog on the UI thread. The current entity is then
     * delivered on the main thread, where the request is sent.
     */
    public void submitRfq() {
        Observable.fromCallable(new Func0<RfqEntity>() {
            @Override
            public RfqEntity call() {
                return rfqEntity;
            }
        }).subscribeOn(Schedulers.newThread())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        showProgressDialog();
                    }
                }).subscribeOn(AndroidSchedulers.mainThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<RfqEntity>() {
            @Override
            public void call(RfqEntity rfqEntity) {
                // Any field declared public on the serialized types is left out of the dataInfo
                // JSON. Here rfqEntity is the emitted parameter, and in tag(this) the this refers
                // to this Action1, not the activity.
                Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PUBLIC).create();
                OkHttpUtils.post()
                        .url(ConsNet.API("data/submitRfq"))
                        .addParams("clientId", UserHelper.getClientId() + "")
                        .addParams("userId", UserHelper.getUserId() + "")
                        .addParams("dataInfo", gson.toJson(rfqEntity))
                        .tag(this)
                        .build()
                        .execute(new JsonBeanCallBack<RfqEntity>() {
                            @Override
                            public Type getTypeToken(String jsonData) {
                                return new TypeToken<ResultEntity<RfqEntity>>() {
                                }.getType();
                            }

                            @Override
                            protected void onSuccess(RfqEntity data) {
                                // The progress dialog becomes a success dialog. OK opens
                                // MyMeetingActivity with CLEAR_TOP and SINGLE_TOP, so an instance
                                // already in the task is brought forward rather than stacked, and
                                // then this screen is closed.
                                progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                                progressDialog.setTitleText(getString(R.string.dialog_title_submit_success))
                                        .setCancelText(null)
                                        .setConfirmText(getString(R.string.action_ok))
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                                sweetAlertDialog.dismiss();
                                                Intent intent = MyMeetingActivity.intent(1, rfqEntity.getRfqType());
                                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                startActivity(intent);
                                                finish();
                                            }
                                        });
                            }

                            @Override
                            protected void onFailed(String msg) {
                                super.onFailed(msg);
                                // The error dialog shows the server message, or a default when it
                                // is null. Retry calls submitRfq again, which shows the progress
                                // dialog once more, and Cancel closes the screen.
                                progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                progressDialog.setTitleText(msg == null ? getString(R.string.dialog_title_error) : msg);
                                progressDialog.setCancelable(false);
                                progressDialog.setConfirmText(getString(R.string.action_repeat));
                                progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        submitRfq();
                                    }
                                });
                                progressDialog.setCancelText(getString(R.string.action_cancel));
                                progressDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismissWithAnimation();
                                        finish();
                                    }
                                });
                            }

                            @Override
                            public void onFinish() {
                                super.onFinish();
                            }
                        });
            }
        });
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        // isFastClick drops repeated taps so the back action is not run twice.
        if (!EventUtil.isFastClick()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {

        // Read-only mode leaves at once. Create and edit modes ask for confirmation through
        // SweetDialogHelper.showConfirmExit.
        if (pageMode == 0) {
            super.onBackPressed();
        } else {
            SweetDialogHelper.showConfirmExit(this);
        }

    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickSubmit(View v) {
        // Submission needs both the fast-click guard and valid dates from checkDate.
        if (!EventUtil.isFastClick() && checkDate()) {
            submitRfq();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, so a cancelled screen leaves the entity as it
        // was.
        if (Activity.RESULT_OK == resultCode) {
            if (1903 == requestCode) {
                // The picked City updates both the shown name and the entity's city name and id,
                // and it is kept in city for the hotel and car screens.
                city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                meetingPlace.setText(city.getCity());
                rfqEntity.setEventCityName(city.getCity());
                rfqEntity.setEventCity(city.getCityId());
            } else {
                if (requestCode == REQ_CODE_TICKET){
                    JSONObject object = new JSONObject((Map<String, Object>) data.getSerializableExtra("data"));
                    // The Weex ticket page returns a plain map under "data", so fastjson converts
                    // it to RfqEntity. The other screens return a Serializable RfqEntity under
                    // EXTRA_RFQ_ENTITY.
                    rfqEntity = object.toJavaObject(RfqEntity.class); // 赋值给当前的rfqEntity，后面的方法会使用
                 } else {
                    rfqEntity = (RfqEntity) data.getSerializableExtra(EXTRA_RFQ_ENTITY);
                }
                // Binds the header again without the contact defaults, gives the grid the new
                // entity and recounts targets. The switch below then refreshes only the list for
                // the screen that returned.
                initHeader(true);
                rfqTypeAdapter.setRfqEntity(rfqEntity);
                initBottomButton();
                switch (requestCode) {
                    case REQ_CODE_ACCOMMODATION:
                        rfqHotelAdapter.setData(rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails());
                        break;

                    case REQ_CODE_CAR:
                        rfqCarAdapter.setData(rfqEntity.getInCityAndTargetInfos().getRfqInCityList());
                        break;

                    case REQ_CODE_DMC:
                        // The single DMC is wrapped in a one-element list, as in
                        // refreshContentList.
                        List<RfqDmc> rfqDmcList = new ArrayList<>();
                        rfqDmcList.add(rfqEntity.getDmcAndTargetInfos().getRfqDmc());
                        rfqDmcAdapter.setData(rfqDmcList);
                        break;

                    case REQ_CODE_HALL:
                        rfqHallAdapter.setData(rfqEntity.getRfqHallAndTargetInfos().getHalls());
                        break;

                    case REQ_CODE_MEAL:
                        rfqRestaurantListAdapter.setData(rfqEntity.getMealAndTargetInfos().getMeals());
                        break;
                    case REQ_CODE_TICKET:
                        new JSONObject((Map<String, Object>) data.getSerializableExtra("data"));
                        // The ticket list is reloaded from the converted entity's intercity list.
                        rfqTicketAdapter.setData(rfqEntity.getIntercityCarInfo().getRfqIntercityList());
                    default:
                        break;
                }
            }
        }
    }
}
