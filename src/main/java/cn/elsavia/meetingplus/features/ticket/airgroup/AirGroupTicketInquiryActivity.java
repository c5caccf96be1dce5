/*
 * A screen for composing and submitting a group air-ticket inquiry: a header with contact name,
 * mobile, inquiry name, urgency and expiry date, then an editable list of trip legs. pageMode and
 * an optional RfqEntity arrive through the intent and state adapters, and initBundle fills in or
 * prepares the entity before the views are built. When the entity asks for it, the full detail is
 * fetched from the server and the title and views are rebuilt on the returned copy. Row edits,
 * airport picks returned to onActivityResult, and add and delete all change the RfqIntercity
 * objects in rfqIntercityList, which the adapter is given. Submitting validates those legs and
 * posts the whole entity as JSON.
 */
package cn.elsavia.meetingplus.features.ticket.airgroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hotel.HotelCalendarDialog;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.OptionTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.SelectorTextView;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqIntercity;
import cn.elsavia.meetingplus.features.ticket.air.airport.FlightAirportPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import cn.elsavia.meetingplus.vo.normal.Airport;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.appeaser.sublimepickerlibrary.SublimePicker;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeListenerAdapter;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import lib.app.BaseActivity;
import lib.app.BaseApp;
import lib.utils.lang.DateUtil;
import lib.utils.lang.DigestUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.AdapterViewHelper;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

/**
 * 团体机票询价
 */
@SuppressWarnings("ConstantConditions")
public class AirGroupTicketInquiryActivity extends BaseActivity {

    /**
     * Request codes for the airport picker; onActivityResult uses them to decide whether the
     * chosen city becomes the origin or the destination of the leg at selectPosition.
     */
    public static final int REQ_CODE_START = 1001;
    public static final int REQ_CODE_END = 1002;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.et_air_group_ticket_inquiry_name)
    EditText etName;
    @BindView(R.id.et_air_group_ticket_inquiry_mobile)
    EditText etMobile;
    @BindView(R.id.et_air_group_ticket_inquiry_rfq_name)
    EditText etRfqName;
    @BindView(R.id.rg_air_group_ticket_inquiry_degree)
    RadioGroup rgDegree;
    @BindView(R.id.tv_air_group_ticket_inquiry_expire_date)
    TextView tvExpireDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Mode 0 hides the submit button, mode 1 appends a blank leg during setup, and mode 2 fills
     * the header fields from the entity; any other value takes only the default paths. It is
     * required both in the launch intent and in saved state.
     */
    @SaveState
    @BindExtra
    int pageMode;
    /**
     * The inquiry being edited. It may be absent at launch, in which case initBundle generates
     * one.
     */
    @SaveState
    @NotRequired
    @BindExtra
    RfqEntity rfqEntity;

    /**
     * A new dialog is created on every tap of the expiry date, and this field keeps the latest one
     * so its listener can dismiss it.
     */
    private HotelCalendarDialog calendarDialog;
    BaseQuickAdapter<RfqIntercity, BaseViewHolder> adapter;
    /**
     * The entity's trip legs, taken from its intercity info. This field is re-read whenever
     * rfqEntity is replaced, so rows, validation and submit work on the current entity's legs.
     */
    private List<RfqIntercity> rfqIntercityList;
    /**
     * The row whose origin or destination picker is open. It is read back in onActivityResult, and
     * each tap overwrites it, so only the most recent pick is tracked.
     */
    private int selectPosition;
    /**
     * Ticket-class options with values above 30 and up to 40, offered by every row's class
     * selector.
     */
    private ArrayList<Option> classTypeList;

    /**
     * Launches with no entity, so initBundle will generate a fresh one.
     */
    public static Intent intent(int pageMode) {
        return intent(pageMode, null);
    }

    /**
     * The entity extra is always put, even when null. The intent adapter then finds the key, reads
     * null, and initBundle treats it as absent. The key strings must match those read by the
     * intent adapter.
     */
    public static Intent intent(int pageMode, RfqEntity rfqEntity) {
        Intent intent = new Intent(BaseApp.getInstance(), AirGroupTicketInquiryActivity.class);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        return intent;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        // rfqIntercityList is taken from the current entity here; a detail load replaces it later
        // with the server copy.
        if (rfqEntity == null) {
            // No entity was passed or restored, so the screen starts from a generated one.
            rfqEntity = RfqEntity.generateRfqEntity(7, 1);
        } else {
            // An existing entity is first prepared by RfqEntity.handleGroupAirTicketInfo before
            // its legs are read below.
            RfqEntity.handleGroupAirTicketInfo(rfqEntity);
        }
        rfqIntercityList = rfqEntity.getIntercityCarInfo().getRfqIntercityList();
        // A status of 6 or more forces mode 0, which hides submit, overriding whatever page mode
        // came from the intent or saved state.
        if (rfqEntity.getStatus() >= 6) {
            pageMode = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_group_ticket_inquiry);
        // Views must be bound before initTitle and initView, since both write to the bound fields.
        ButterKnife.bind(this);
        initTitle();
        initView();

        // The screen is drawn first from the passed entity, then redrawn when the server copy
        // arrives.
        if (rfqEntity.isNeedLoadDetail) {
            loadRfqDetail();
        }
    }

    /**
     * Fetches the full inquiry by client id, the entity's creator id, rfqId and type while the
     * progress dialog is shown. On success with a body, the entity and its leg list are replaced
     * and the title and views rebuilt. A null body keeps the current data. On failure, the
     * progress dialog becomes a blocking error whose confirm closes the screen.
     */
    private void loadRfqDetail() {
        showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("data/getRfqAndDetail"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", rfqEntity.getCreateBy() + "")
                .addParams("rfqId", rfqEntity.getRfqId())
                .addParams("rfqObjType", rfqEntity.getRfqType() + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<RfqEntity>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<RfqEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(RfqEntity rfq) {
                        // A null body leaves the screen as it was but still closes the dialog.
                        if (rfq != null) {
                            rfqEntity = rfq;
                            rfqIntercityList = rfqEntity.getIntercityCarInfo().getRfqIntercityList();
                            initTitle();
                            initView();
                        }
                        cancelDialog();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // The progress dialog is reused as the error alert; confirming it
                        // dismisses it and finishes the activity, so the screen never stays open
                        // without its detail.
                        progressDialog.setTitleText(msg)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                })
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        // Not cancelable, so back cannot close the error and leave the screen on
                        // incomplete data.
                        progressDialog.setCancelable(false);
                    }
                });
    }

    /**
     * Sets the title bar. The right button checks the header fields and then every leg before
     * calling submitData.
     */
    private void initTitle() {
        tvCommonTitleBarMid.setText(R.string.ticket_title_group);
        btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
        btnCommonTitleBarLeft.setText(R.string.action_back);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnCommonTitleBarRight.setText(R.string.action_submit);
        btnCommonTitleBarRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first empty trimmed field among name, mobile and inquiry
                // name, each with its own toast.
                if (TextUtils.isEmpty(etName.getText().toString().trim())) {
                    ToastUtil.show(R.string.register_name_not_empty);
                } else if (TextUtils.isEmpty(etMobile.getText().toString().trim())) {
                    ToastUtil.show(R.string.register_company_name_not_empty);
                } else if (TextUtils.isEmpty(etRfqName.getText().toString().trim())) {
                    ToastUtil.show(R.string.询价单不能为空);
                } else {
                    // Each leg needs an origin, a destination, a date and a passenger count other
                    // than zero. The toast names the 1-based leg, so a failure on index 2 reports
                    // leg 3. Integer.parseInt throws NumberFormatException if the count is not
                    // numeric.
                    for (int i = 0; i < rfqIntercityList.size(); i++) {
                        if (TextUtils.isEmpty(rfqIntercityList.get(i).getOrigin())
                                || TextUtils.isEmpty(rfqIntercityList.get(i).getDestination())
                                || TextUtils.isEmpty(rfqIntercityList.get(i).getUseDate())
                                || TextUtils.isEmpty(rfqIntercityList.get(i).getPassengerNum())
                                || Integer.parseInt(rfqIntercityList.get(i).getPassengerNum()) == 0) {
                            ToastUtil.show(getString(R.string.行程必填项不能为空, (i + 1)));
                            return;
                        }
                        // The || chain above has already ensured both values are non-empty, so
                        // equals is safe here. A leg whose origin and destination are the same
                        // city is rejected.
                        if (rfqIntercityList.get(i).getOrigin()
                                .equals(rfqIntercityList.get(i).getDestination())) {
                            ToastUtil.show(getString(R.string.ticket_msg_trip_city_not_same));
                            return;
                        }
                        // Legs are renumbered 1..n in display order as each one passes, so
                        // deletions leave no gaps. If a later leg fails, the earlier ones are
                        // already renumbered but nothing is sent.
                        rfqIntercityList.get(i).setSequence(i + 1);
                    }
                    submitData();
                }
            }
        });


        // In mode 0 the listener above stays attached, but the button cannot be reached.
        if (pageMode == 0) {
            btnCommonTitleBarRight.setVisibility(View.GONE);
        }
    }

    private void initView() {
        initHeader();
        initRecycleView();
    }

    /**
     * Fills the contact fields: mode 2 takes them from the entity, while other modes take them
     * from the logged-in user, but only where the user's value is non-empty.
     */
    private void initHeader() {
        LoginResultInfo.UserEntity user = UserHelper.getUserInfo().getUser();
        if (pageMode == 2) {
            etName.setText(rfqEntity.getCustomerContact());
            etMobile.setText(rfqEntity.getCustomerContactMobile());
            etRfqName.setText(rfqEntity.getRfqName());
        } else {
            if (!TextUtils.isEmpty(user.getName()))
                etName.setText(user.getName());
            if (!TextUtils.isEmpty(user.getMobileNo()))
                etMobile.setText(user.getMobileNo());
        }
        // Places the cursor after any prefilled name.
        etName.setSelection(etName.getText().length());
        // The listener is set before the initial check so that, when the check changes the
        // selection, the degree is written back in normalised form. For example, a stored 0
        // becomes 1 and a stored 3 becomes 2.
        rgDegree.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                switch (checkedId) {
                    case R.id.rb_air_group_ticket_inquiry_degree_0:
                        rfqEntity.setEmergencyDegree(1);
                        break;
                    case R.id.rb_air_group_ticket_inquiry_degree_1:
                        rfqEntity.setEmergencyDegree(2);
                        break;
                }
            }
        });

        if (rfqEntity.getEmergencyDegree() <= 1) {
            rgDegree.check(R.id.rb_air_group_ticket_inquiry_degree_0);
        } else {
            rgDegree.check(R.id.rb_air_group_ticket_inquiry_degree_1);
        }


        // An empty expiry defaults to today's date.
        if (TextUtils.isEmpty(rfqEntity.getExpireTime())) {
            rfqEntity.setExpireTime(DateUtil.DF_YYYY_MM_DD.format(Calendar.getInstance().getTime()));
        }
        AdapterViewHelper.bindTextView(tvExpireDate, rfqEntity, "expireTime");
        // Opens a single-date picker limited to the range from today to 60 days ahead.
        tvExpireDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarDialog = new HotelCalendarDialog();
                SublimeOptions options = new SublimeOptions();
                options.setCanPickDateRange(false);
                options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
                options.setDisplayOptions(1);
                Calendar maxDate = Calendar.getInstance();
                maxDate.add(Calendar.DAY_OF_YEAR, 60);

                options.setDateRange(Calendar.getInstance().getTimeInMillis(), maxDate.getTimeInMillis());
                // Pass Options
                Bundle bundle = new Bundle();
                bundle.putParcelable("SUBLIME_OPTIONS", options);
                calendarDialog.setArguments(bundle);
                calendarDialog.setOnSublimeListener(new SublimeListenerAdapter() {
                    @Override
                    public void onDateTimeRecurrenceSet(SublimePicker sublimeMaterialPicker,
                                                        SelectedDate selectedDate,
                                                        int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                                        String recurrenceRule) {
                        Calendar startDate = selectedDate.getStartDate();
                        // The picked start date is written to the text view; no line here sets the
                        // entity's expireTime directly.
                        tvExpireDate.setText(DateUtil.DF_YYYY_MM_DD.format(startDate.getTime()));
                        calendarDialog.dismiss();
                    }

                    @Override
                    public void onCancelled() {
                        calendarDialog.dismiss();
                    }
                });

                calendarDialog.show(getSupportFragmentManager(), "HotelCalendarDialog");
            }
        });
    }

    /**
     * Builds the ticket-class subset, then the leg adapter, whose rows read from and write to
     * their RfqIntercity item directly.
     */
    private void initRecycleView() {

        classTypeList = new ArrayList<>();
        List<Option> optionList = CacheHelper.getOptionMap().get("ticket_class");
        for (Option option : optionList) {
            // The bounds are exclusive at 30 and inclusive at 40: a value of 35 or 40 is kept,
            // while 30 or 41 is dropped.
            if (option.getOptionValue() > 30 && option.getOptionValue() <= 40) {
                classTypeList.add(option);
            }
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_light)
                .showLastDivider()
                .build());
        adapter = new BaseQuickAdapter<RfqIntercity, BaseViewHolder>(R.layout.item_air_group_ticket_inquire) {
            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final RfqIntercity item) {
                TextView tvPosition = (TextView) baseViewHolder.getView(R.id.tv_rounds);
                // The displayed leg number is 1-based.
                tvPosition.setText(String.valueOf(baseViewHolder.getLayoutPosition() + 1));

                baseViewHolder.getView(R.id.iv_delete_round).setVisibility(View.GONE);

                final TextView tvDepart = (TextView) baseViewHolder.getView(R.id.tv_start_place);
                tvDepart.setTextSize(14);
                tvDepart.setText(item.getOrigin());
                tvDepart.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Remembers the row before opening the airport picker; onActivityResult
                        // writes into rfqIntercityList at this index.
                        selectPosition = baseViewHolder.getLayoutPosition();
                        startActivityForResult(FlightAirportPagerActivity.intent(), REQ_CODE_START);

                    }
                });

                final TextView tvArrive = (TextView) baseViewHolder.getView(R.id.tv_arrive_place);
                tvArrive.setTextSize(14);
                tvArrive.setText(item.getDestination());
                tvArrive.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPosition = baseViewHolder.getLayoutPosition();
                        startActivityForResult(FlightAirportPagerActivity.intent(), REQ_CODE_END);

                    }
                });

                ImageView ivChange = (ImageView) baseViewHolder.getView(R.id.iv_change_place);
                ivChange.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Rotates the swap icon 180 degrees over 500 ms and keeps the final angle.
                        // It then swaps origin and destination in the item and updates both labels
                        // without rebinding the row.
                        RotateAnimation rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(500);
                        rotateAnimation.setRepeatCount(0);
                        rotateAnimation.setFillAfter(true);
                        v.startAnimation(rotateAnimation);
                        String temp = item.getOrigin();
                        item.setOrigin(item.getDestination());
                        item.setDestination(temp);
                        tvDepart.setText(item.getOrigin());
                        tvArrive.setText(item.getDestination());
                    }
                });

                final CalendarTextView tvDepartDate = (CalendarTextView) baseViewHolder.getView(R.id.tv_start_time);
                final TextView tvDepartDateWeek = (TextView) baseViewHolder.getView(R.id.tv_start_time_week);

                tvDepartDate.setType(TimePickerView.Type.YEAR_MONTH_DAY);
                AdapterViewHelper.bindTextView(tvDepartDate, item, "useDate");
                tvDepartDate.setTextSize(14);
                if (!TextUtils.isEmpty(item.getUseDate())) {
                    // Shows the weekday name in the app's target locale, parsing the stored date
                    // as yyyy-MM-dd.
                    String weekDay = new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal()).format(DateUtil.parseDate(item.getUseDate(), "yyyy-MM-dd"));
                    tvDepartDateWeek.setText(weekDay);
                }
                tvDepartDate.setOnSelectedListener(new SelectorTextView.OnSelectedListener() {
                    @Override
                    public void onSelectedListener(Date selectedDate, SelectorTextView selectorTextView) {
                        tvDepartDateWeek.setText(new SimpleDateFormat("EEEE", LanguageUtil.getTargetLocal()).format(selectedDate));
                        // The row is rebound after a date pick so that it redraws from the item.
                        adapter.notifyItemChanged(baseViewHolder.getLayoutPosition());
                    }
                });
                ((View) tvDepartDate.getParent()).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvDepartDate.performClick();
                    }
                });

                EditText etPassengerNum = (EditText) baseViewHolder.getView(R.id.et_air_group_ticket_inquiry_list_passenger_num);
                AdapterViewHelper.bindTextView(etPassengerNum, item, "passengerNum");


                final CheckBox ckbType0 = (CheckBox) baseViewHolder.getView(R.id.ckb_air_group_ticket_inquiry_list_passenger_type_0);
                final CheckBox ckbType1 = (CheckBox) baseViewHolder.getView(R.id.ckb_air_group_ticket_inquiry_list_passenger_type_1);
                // Listeners are cleared before the checked state is restored. Otherwise, restoring
                // a recycled row would fire the previous row's listener and overwrite that item's
                // passenger type.
                ckbType0.setOnCheckedChangeListener(null);
                ckbType1.setOnCheckedChangeListener(null);
                // A box is checked when the stored passenger type contains its label.
                if (!TextUtils.isEmpty(item.getPassengerType())) {
                    ckbType0.setChecked(item.getPassengerType().contains(ckbType0.getText()));
                    ckbType1.setChecked(item.getPassengerType().contains(ckbType1.getText()));
                } else {
                    ckbType0.setChecked(false);
                    ckbType1.setChecked(false);
                }
                CompoundButton.OnCheckedChangeListener onPassengerTypeListener = new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Rebuilds the passenger type from the boxes: both checked gives
                        // "label0,label1", only the second gives "label1", and none gives an empty
                        // string.
                        StringBuilder builder = new StringBuilder();
                        if (ckbType0.isChecked()) builder.append(ckbType0.getText());
                        if (ckbType1.isChecked()) {
                            if (builder.length() != 0) builder.append(",");
                            builder.append(ckbType1.getText());
                        }
                        item.setPassengerType(builder.toString());
                    }
                };
                ckbType0.setOnCheckedChangeListener(onPassengerTypeListener);
                ckbType1.setOnCheckedChangeListener(onPassengerTypeListener);

                EditText etAirline = (EditText) baseViewHolder.getView(R.id.et_air_group_ticket_inquiry_list_airline);
                AdapterViewHelper.bindTextView(etAirline, item, "airlineName");

                EditText etFlightNo = (EditText) baseViewHolder.getView(R.id.et_air_group_ticket_inquiry_List_flight_no);
                AdapterViewHelper.bindTextView(etFlightNo, item, "flightNo");

                OptionTextView clazzType = (OptionTextView) baseViewHolder.getView(R.id.ot_air_group_ticket_inquiry_list_clazz_type);
                AdapterViewHelper.bindOptionTextViewValue(clazzType, item, "clazz", "ticket_class", classTypeList, null);

                EditText etRemark = (EditText) baseViewHolder.getView(R.id.et_air_group_ticket_inquiry_list_remark);
                AdapterViewHelper.bindTextView(etRemark, item, "remark");

                TextView tvDel = (TextView) baseViewHolder.getView(R.id.tv_air_group_ticket_inquiry_list_del);
                // Delete is hidden when only one leg remains, so this button cannot empty the
                // list.
                if (rfqIntercityList.size() == 1) {
                    tvDel.setVisibility(View.GONE);
                } else {
                    tvDel.setVisibility(View.VISIBLE);
                }
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = baseViewHolder.getLayoutPosition();
                        // Removes the leg at the holder's current position. The full refresh
                        // renumbers the rows and recomputes each row's delete and add visibility.
                        rfqIntercityList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                TextView tvAdd = (TextView) baseViewHolder.getView(R.id.tv_air_group_ticket_inquiry_list_add);
                // Only the last row shows the add button.
                if (baseViewHolder.getLayoutPosition() == rfqIntercityList.size() - 1) {
                    tvAdd.setVisibility(View.VISIBLE);
                } else {
                    tvAdd.setVisibility(View.GONE);
                }
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new leg copies this row's fields under a fresh id. Refreshing the
                        // whole adapter moves the add button from the previous last row to the new
                        // one.
                        rfqIntercityList.add(generateNewIntercity(item));
                        notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(rfqIntercityList.size() - 1);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);

        // Mode 1 appends a blank leg before the list is handed to the adapter.
        if (pageMode == 1) {
            rfqIntercityList.add(generateNewIntercity(null));
        }
        adapter.setNewData(rfqIntercityList);

    }

    /**
     * Creates a leg with a new UUID id, the entity's rfqId and transportation 1. Given a source
     * leg, it copies route, date, passenger count, airline, flight, class, passenger type and
     * remark; given null, those fields are left unset.
     */
    private RfqIntercity generateNewIntercity(RfqIntercity oldRfqIntercity) {
        RfqIntercity rfqIntercity = new RfqIntercity();
        rfqIntercity.setRfqIntercityId(DigestUtil.UUID());
        rfqIntercity.setRfqId(rfqEntity.getRfqId());
        rfqIntercity.setTransportation(1);
        if (oldRfqIntercity != null) {
            rfqIntercity.setOrigin(oldRfqIntercity.getOrigin());
            rfqIntercity.setDestination(oldRfqIntercity.getDestination());
            rfqIntercity.setUseDate(oldRfqIntercity.getUseDate());
            rfqIntercity.setPassengerNum(oldRfqIntercity.getPassengerNum());
            rfqIntercity.setAirlineName(oldRfqIntercity.getAirlineName());
            rfqIntercity.setFlightNo(oldRfqIntercity.getFlightNo());
            rfqIntercity.setClazz(oldRfqIntercity.getClazz());
            rfqIntercity.setPassengerType(oldRfqIntercity.getPassengerType());
            rfqIntercity.setRemark(oldRfqIntercity.getRemark());
        }
        return rfqIntercity;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Only then is the airport read from "extra_airport" and its
        // city name written to the remembered leg; other request codes change nothing.
        if (-1 == resultCode) {
            Airport airport = (Airport) data.getSerializableExtra("extra_airport");
            RfqIntercity rfqIntercity = rfqIntercityList.get(selectPosition);
            switch (requestCode) {
                case REQ_CODE_START:
                    rfqIntercity.setOrigin(airport.getCityName());
                    adapter.notifyItemChanged(selectPosition);
                    break;
                case REQ_CODE_END:
                    rfqIntercity.setDestination(airport.getCityName());
                    adapter.notifyItemChanged(selectPosition);
                    break;
            }
        }
    }

    /**
     * Copies contact name, number and email from the logged-in user and the three header texts
     * into the entity, sets rfqClass to 1, then posts the entity as JSON with the client and user
     * ids.
     */
    public void submitData() {
        LoginResultInfo.UserEntity user = UserHelper.getUserInfo().getUser();
        rfqEntity.setContactName(user.getName());
        rfqEntity.setContactNo(user.getMobileNo());
        rfqEntity.setContactEmail(user.getEmail());
        rfqEntity.setRfqName(etRfqName.getText().toString().trim());
        rfqEntity.setCustomerContact(etName.getText().toString().trim());
        rfqEntity.setCustomerContactMobile(etMobile.getText().toString().trim());
        rfqEntity.setRfqClass(1);
        showProgressDialog();
        // Public fields are excluded from the JSON. isNeedLoadDetail, for example, is read
        // directly from another package, so it must be public and is left out.
        Gson gson = new GsonBuilder().excludeFieldsWithModifiers(Modifier.PUBLIC)
                .create();
        OkHttpUtils.post().url(ConsNet.API("data/submitRfq"))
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

                        ToastUtil.show(R.string.dialog_title_submit_success);
                        // CLEAR_TOP with SINGLE_TOP brings back an existing instance of that
                        // screen if one is in the back stack and drops everything above it; this
                        // screen is then finished.
                        Intent intent = MyMeetingActivity.intent(1, 7);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
