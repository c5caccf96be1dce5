/*
 * Runs the business trip application screen around one RfqEntity, which the views, checks and
 * requests read and write. initBundle picks the entity and page mode from saved state or the
 * intent. onCreate then binds views, fills the title, header and booking lists, and fetches the
 * full record when the entity asks for it. Header views are handed to
 * AdapterViewHelper.bindTextView with entity property names; the city comes back from the picker
 * through onActivityResult, and the grid opens the hotel list for the trip dates. Submitting
 * checks purpose and dates, posts the entity as JSON and returns the server's copy to the caller.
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
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.hotel.HotelMainListActivity;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqAirTicketAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqHotelOrderAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqTrainTicketAdapter;
import cn.elsavia.meetingplus.features.rfq.adapter.RfqTypeAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.EventUtil;
import lib.utils.ui.ToastUtil;
import lib.utils.ui.ViewGroupHelper;
import lib.widget.dialog.SweetDialogHelper;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.InnerGridView;

/**
 * 出差申请 (business trip, RFQ class 2): the customer, meeting and trip data, and the hotel, air
 * and train bookings made for the trip. pageMode 0 is read-only review, 1 is create and 2 is edit,
 * as in AddMeetingActivity; editing needs status 1 and a salesman.
 */
public class AddTMCActivity extends BaseActivity {

    /**
     * Keys for both intent extras and saved state; EXTRA_RFQ_ENTITY also carries the submitted
     * entity back in the result intent.
     */
    public static final String EXTRA_RFQ_ENTITY = "EXTRA_RFQ_ENTITY";
    public static final String EXTRA_PAGE_MODE = "EXTRA_PAGE_MODE";

    /** Grid entry types, as RfqTypeAdapter reads them: hotel, train and air bookings of a trip. */
    private static final int TYPE_HOTEL = 97;
    private static final int TYPE_TRAIN = 98;
    private static final int TYPE_AIR = 99;

    /**
     * Request code of the city picker; onActivityResult acts only on this code when the result is
     * RESULT_OK.
     */
    private static final int REQ_CODE_CITY = 1903;

    /**
     * Create mode unless the extras or saved state say otherwise; initBundle may still force
     * review mode.
     */
    int pageMode = 1;
    /**
     * Not null once initBundle has run; replaced by the server copy after a detail load or a
     * successful submit.
     */
    RfqEntity rfqEntity;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.ll_meeting_detail_header_container)
    LinearLayout llHeaderContainer;
    @BindView(R.id.ll_meeting_detail_header_customer_name)
    LinearLayout llCustomer;
    @BindView(R.id.et_meeting_detail_header_customer_name)
    EditText customerName;
    @BindView(R.id.et_meeting_detail_header_item_divider_0)
    View divider0;
    @BindView(R.id.et_meeting_detail_header_item_divider_1)
    View divider1;
    @BindView(R.id.ll_meeting_detail_header_meeting_pooa)
    LinearLayout llPOOA;
    @BindView(R.id.et_meeting_detail_header_item_pooa)
    EditText meetingPoNum;
    @BindView(R.id.et_meeting_detail_header_item_time_start)
    CalendarTextView meetingStartTime;
    @BindView(R.id.et_meeting_detail_header_item_time_end)
    CalendarTextView meetingEndTime;
    @BindView(R.id.et_meeting_detail_header_meetingplace)
    TextView meetingPlace;
    @BindView(R.id.et_meeting_detail_header_purpose)
    EditText etPurpose;
    @BindView(R.id.et_meeting_detail_header_share_dept)
    EditText etShareDept;
    @BindView(R.id.et_meeting_detail_header_item_tmc_time_start)
    CalendarTextView ctvTMCStart;
    @BindView(R.id.et_meeting_detail_header_item_tmc_time_end)
    CalendarTextView ctvTMCEnd;
    @BindView(R.id.et_meeting_detail_header_remark)
    EditText etRemark;
    @BindView(R.id.lv_hotel_list)
    ListView lvHotelList;
    @BindView(R.id.lv_air_ticket_list)
    ListView lvAirTicketList;
    @BindView(R.id.lv_train_ticket_list)
    ListView lvTrainTicketList;
    @BindView(R.id.tv_add_meet)
    TextView targetNum;
    @BindView(R.id.gv_add_meeting_item_header_rfq_type)
    InnerGridView innerGridView;

    RfqTypeAdapter rfqTypeAdapter;
    RfqHotelOrderAdapter rfqHotelOrderAdapter;
    RfqAirTicketAdapter rfqAirTicketAdapter;
    RfqTrainTicketAdapter rfqTrainTicketAdapter;

    /**
     * Null until the user picks a city on this screen, even when the entity already names one. It
     * is passed to the picker as its starting value and to the hotel list.
     */
    private City city;

    /**
     * Create mode. Null where the user may not apply for a trip (only salesmen may), which the
     * callers turn into a message.
     */
    public static Intent intent(RfqEntity rfqEntity) {
        if (!UserHelper.isSalesMan()) {
            return null;
        }
        return intent(1, rfqEntity);
    }

    /**
     * The requested mode is not final, because initBundle can override it: mode 2 with an entity
     * of status 3 opens read-only.
     */
    public static Intent intent(int pageMode, RfqEntity rfqEntity) {
        return new Intent(App.getInstance(), AddTMCActivity.class)
                .putExtra(EXTRA_PAGE_MODE, pageMode)
                .putExtra(EXTRA_RFQ_ENTITY, rfqEntity);
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // Saved state wins over the intent, so a recreated screen keeps its mode and the entity
        // with the edits made so far.
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            pageMode = from.getInt(EXTRA_PAGE_MODE, 1);
            rfqEntity = (RfqEntity) from.getSerializable(EXTRA_RFQ_ENTITY);
        }
        if (null == rfqEntity) {
            // When no entity was passed, a new one from generateRfqEntity is used, so later code
            // can use rfqEntity without null checks.
            rfqEntity = RfqEntity.generateRfqEntity(1, 2);
        }
        //审核
        if (rfqEntity.getStatus() != 1 || !UserHelper.isSalesMan()) {
            pageMode = 0;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRA_PAGE_MODE, pageMode);
        outState.putSerializable(EXTRA_RFQ_ENTITY, rfqEntity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_tmc);
        // Views must be bound before the init methods below, which all use the bound fields.
        ButterKnife.bind(this);

        initTitle();
        initHeader();
        initContent();
        // The screen is first filled from the passed entity. When its isNeedLoadDetail flag is
        // set, the server copy is fetched and onSuccess fills the screen again.
        if (rfqEntity.isNeedLoadDetail) {
            loadRfqDetail();
        }
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        // Review mode hides the submit button; create and edit differ only in their title. Any
        // other value leaves the title bar as laid out.
        switch (pageMode) {
            case 0:
                tvCommonTitleBarMid.setText(getString(R.string.tmc_title_check));
                btnCommonTitleBarRight.setVisibility(View.GONE);
                break;
            case 1:
                tvCommonTitleBarMid.setText(getString(R.string.tmc_title_add));
                btnCommonTitleBarRight.setText(getString(R.string.action_submit));
                break;
            case 2:
                tvCommonTitleBarMid.setText(getString(R.string.tmc_title_edit));
                btnCommonTitleBarRight.setText(getString(R.string.action_submit));
                break;
        }
    }

    /**
     * The header fields are bound to the entity: the purpose is the request's name, the cost-sharing
     * department goes to col1, the trip dates to the private start and end.
     */
    private void initHeader() {
        ViewGroupHelper.setEnabled(llHeaderContainer, pageMode != 0);

        // Each binding ties a view to the named property of the entity passed in. After
        // loadRfqDetail replaces rfqEntity, this method runs again to bind the new object.
        AdapterViewHelper.bindTextView(customerName, rfqEntity, "customerName");
        AdapterViewHelper.bindTextView(meetingPoNum, rfqEntity, "poaNum");
        AdapterViewHelper.bindTextView(etPurpose, rfqEntity, "rfqName");
        AdapterViewHelper.bindTextView(etShareDept, rfqEntity, "col1");
        AdapterViewHelper.bindTextView(etRemark, rfqEntity, "remark");

        meetingStartTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        meetingEndTime.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        ctvTMCStart.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        ctvTMCEnd.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        AdapterViewHelper.bindTextView(meetingStartTime, rfqEntity, "startTime");
        AdapterViewHelper.bindTextView(meetingEndTime, rfqEntity, "endTime");
        AdapterViewHelper.bindTextView(ctvTMCStart, rfqEntity, "privateStartTime");
        AdapterViewHelper.bindTextView(ctvTMCEnd, rfqEntity, "privateEndTime");

        // Only the name is shown here; the entity's eventCity id stays as it was until a new pick.
        meetingPlace.setText(rfqEntity.getEventCityName());
        meetingPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen city arrives in onActivityResult under REQ_CODE_CITY.
                startActivityForResult(CityPagerActivity.intent(city), REQ_CODE_CITY);
            }
        });
    }

    /**
     * The grid starts a booking for the trip; the lists below show the bookings already made.
     */
    private void initContent() {
        // The grid holds a single hotel entry; its click is dispatched on the entry's type, not on
        // its position.
        List<FunctionModule> modules = new ArrayList<>();
        FunctionModule hotel = new FunctionModule(getString(R.string.tmc_type_hotel), R.mipmap.ic_meeting_project_type_tips_1, 0);
        hotel.setType(TYPE_HOTEL);
        modules.add(hotel);
        // The type adapter keeps its own reference to the entity, which is why loadRfqDetail
        // passes it the new one.
        rfqTypeAdapter = new RfqTypeAdapter(this, rfqEntity);
        rfqTypeAdapter.setData(modules);
        innerGridView.setAdapter(rfqTypeAdapter);
        innerGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks do nothing in review mode, or while the trip dates are missing or
                // reversed; checkTripDate shows the reason as a toast.
                if (pageMode == 0 || !checkTripDate()) {
                    return;
                }
                switch (rfqTypeAdapter.getItem(position).getType()) {
                    case TYPE_HOTEL:
                        // Hotel search uses the trip's private dates, not the meeting's start and
                        // end.
                        startActivity(HotelMainListActivity.intent(rfqEntity, rfqEntity.getPrivateStartTime(),
                                rfqEntity.getPrivateEndTime(), city));
                        break;
                    default:
                        break;
                }
            }
        });

        rfqHotelOrderAdapter = new RfqHotelOrderAdapter(this);
        lvHotelList.setAdapter(rfqHotelOrderAdapter);
        rfqAirTicketAdapter = new RfqAirTicketAdapter(this);
        lvAirTicketList.setAdapter(rfqAirTicketAdapter);
        rfqTrainTicketAdapter = new RfqTrainTicketAdapter(this);
        lvTrainTicketList.setAdapter(rfqTrainTicketAdapter);
        refreshContentList();
    }

    /**
     * Reloads all three lists from the current entity. It runs after setup and again after a
     * detail load, so the adapters show the new entity's bookings.
     */
    private void refreshContentList() {
        rfqHotelOrderAdapter.setData(rfqEntity.getRfqOrderHotels());
        rfqAirTicketAdapter.setData(rfqEntity.getOrderFlights());
        rfqTrainTicketAdapter.setData(rfqEntity.getRfqOrderTrains());
        // The counter sums all three lists, and each list shows only when it has entries: 2
        // hotels, 1 flight and no trains show 3 and hide the train list.
        int count = rfqHotelOrderAdapter.getCount() + rfqAirTicketAdapter.getCount() + rfqTrainTicketAdapter.getCount();
        targetNum.setText(getString(R.string.tmc_booking_count, count));
        lvHotelList.setVisibility(rfqHotelOrderAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvAirTicketList.setVisibility(rfqAirTicketAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
        lvTrainTicketList.setVisibility(rfqTrainTicketAdapter.getCount() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The trip dates are needed before booking or submitting; equal dates are allowed.
     */
    private boolean checkTripDate() {
        // Missing dates are checked before their order, so dateDiff here is never given an empty
        // string.
        if (TextUtils.isEmpty(rfqEntity.getPrivateStartTime()) || TextUtils.isEmpty(rfqEntity.getPrivateEndTime())) {
            ToastUtil.show(R.string.tmc_msg_time_not_empty);
            return false;
        }
        // A negative first element of dateDiff counts as the end coming before the start, and it
        // blocks the action with the start-after-end message.
        if (DateUtil.dateDiff(rfqEntity.getPrivateStartTime(), rfqEntity.getPrivateEndTime())[0] < 0) {
            ToastUtil.show(R.string.meeting_msg_start_time_not_more_than_end_time);
            return false;
        }
        return true;
    }

    /**
     * What the application must carry: its purpose and the trip dates.
     */
    private boolean checkInput() {
        // The purpose is checked before the dates, so at most one toast appears per tap.
        if (TextUtils.isEmpty(rfqEntity.getRfqName())) {
            ToastUtil.show(R.string.tmc_msg_purpose_not_empty);
            return false;
        }
        return checkTripDate();
    }

    /**
     * Queries with the creator's user id, not the current user's, along with the request id and
     * type.
     */
    public void loadRfqDetail() {
        showProgressDialog();
        // Shows the progress dialog that both callbacks below either cancel or reuse.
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
                        // Both requests in this class expect a single RfqEntity wrapped in
                        // ResultEntity.
                        return new TypeToken<ResultEntity<RfqEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(RfqEntity rfq) {
                        // The dialog is closed before the null check, so it goes away even when
                        // nothing came back.
                        cancelDialog();
                        // A null result leaves the local entity and screen as they were. Otherwise
                        // the header is rebound, the grid adapter gets the new entity, and the
                        // lists reload.
                        if (rfq != null) {
                            rfqEntity = rfq;
                            initHeader();
                            rfqTypeAdapter.setRfqEntity(rfqEntity);
                            refreshContentList();
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // The progress dialog is reused as a non-cancellable error, and its
                        // confirm button dismisses it and closes the screen.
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
     * Posts the application as JSON without its public fields, as the meeting editor does.
     */
    public void submitRfq() {
        showProgressDialog();
        // Excluding public fields keeps flags such as isNeedLoadDetail out of the posted JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PUBLIC).create();
        OkHttpUtils.post()
                .url(ConsNet.API("data/submitRfq4TMC"))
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
                        // A null reply keeps the local entity. In either case the dialog turns
                        // into a success prompt, and only its confirm button sets RESULT_OK with
                        // the entity and finishes.
                        if (data != null) {
                            rfqEntity = data;
                        }
                        progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                        progressDialog.setTitleText(getString(R.string.dialog_title_submit_success))
                                .setCancelText(null)
                                .setConfirmText(getString(R.string.action_ok))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        // The result carries the entity the server returned, or
                                        // the local one when the reply was null.
                                        setResult(Activity.RESULT_OK, new Intent().putExtra(EXTRA_RFQ_ENTITY, rfqEntity));
                                        finish();
                                    }
                                });
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // Failure keeps the screen and the user's input. A null message falls back
                        // to the generic submit-failed title, and confirming only closes the
                        // dialog.
                        super.onFailed(msg);
                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setTitleText(msg == null ? getString(R.string.dialog_title_submit_failed) : msg);
                        progressDialog.setCancelable(false);
                        progressDialog.setConfirmText(getString(R.string.action_ok));
                        progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismissWithAnimation();
                            }
                        });
                    }
                });
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        // isFastClick filters rapid repeat taps, so one gesture does not go back twice.
        if (!EventUtil.isFastClick()) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only review mode leaves at once; create and edit show the exit confirmation first.
        if (pageMode == 0) {
            super.onBackPressed();
        } else {
            SweetDialogHelper.showConfirmExit(this);
        }
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickSubmit(View v) {
        // Rapid repeat taps and invalid input both skip the request; checkInput has already shown
        // its toast.
        if (!EventUtil.isFastClick() && checkInput()) {
            submitRfq();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful city pick. The name goes to the label and to eventCityName,
        // the id goes to eventCity, and the City is kept for the next picker and hotel search.
        if (Activity.RESULT_OK == resultCode && REQ_CODE_CITY == requestCode) {
            city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
            meetingPlace.setText(city.getCity());
            rfqEntity.setEventCityName(city.getCity());
            rfqEntity.setEventCity(city.getCityId());
        }
    }
}
