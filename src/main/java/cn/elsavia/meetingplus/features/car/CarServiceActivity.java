/*
 * A screen that edits or shows the car-use rows (RfqInCity) of an RfqEntity. The entity, a city
 * and pageMode arrive as extras and are saved across recreation. initBundle fills in defaults and
 * can force pageMode to 0, which hides the right title button. onCreate then builds the title and
 * the list and either fetches the entity from the server or fills the header at once. Row and
 * header widgets are bound to entity properties by name, so edits are written into the objects
 * directly. The right button checks the rows, then either posts the entity to data/submitRfq
 * (rfqType 6) or hands it back to the caller under EXTRA_RFQ_ENTITY.
 */
package cn.elsavia.meetingplus.features.car;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.OptionTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.SelectorTextView;
import cn.elsavia.meetingplus.features.meeting.my.MyMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.CitySelectActivity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqInCity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleCarActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.List;

import lib.app.BaseActivity;
import lib.app.BaseApp;
import lib.utils.lang.DigestUtil;
import lib.utils.ui.DrawableStateUtil;
import lib.utils.ui.EventUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.dialog.SweetDialogHelper;
import lib.widget.listview.AdapterViewHelper;

import pocketknife.BindExtra;
import pocketknife.SaveState;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class CarServiceActivity extends BaseActivity {
    /**
     * Request code for the target screen; its result replaces the whole entity in
     * onActivityResult.
     */
    public static final int REQ_TARGET = 1001;
    /**
     * Request code for the city picker; the row it edits is the one stored in selectedPosition.
     */
    private static final int REQ_CITY = 1002;


    /**
     * Filled from EXTRA_RFQ_ENTITY by the intent binding and kept across recreation; after
     * initBundle it is not null, and the rest of the class reads it without checks.
     */
    @BindExtra
    @SaveState
    RfqEntity rfqEntity;
    @BindExtra
    @SaveState
    City city;
    /**
     * 0 means view-only: no right button and a direct back. Any other value allows editing, and 1
     * also fills the contact fields from the current user.
     */
    @BindExtra
    @SaveState
    int pageMode;

    @BindView(R.id.include_common_title_bar)
    LinearLayout llCommonTitleBarContainer;
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.can_rental_service_header_name_tv)
    TextView headerNameTv;
    @BindView(R.id.can_rental_service_header_name_et)
    EditText headerNameEt;
    @BindView(R.id.can_rental_service_header_contact_et)
    EditText headerContactEt;
    @BindView(R.id.can_rental_service_header_mobile_et)
    EditText headerMobileEt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_add_target)
    TextView tvAddTarget;

    /**
     * Rows shown by the adapter, read from rfqEntity again each time the entity is replaced
     * (detail load, target result). Add and delete change this list, then notify the adapter.
     */
    private List<RfqInCity> rfqInCityList;
    BaseQuickAdapter<RfqInCity, BaseViewHolder> adapter;
    /**
     * Index of the row whose city is being picked. It is saved with the state so a city result
     * that arrives after recreation still reaches the right row; it is not taken from the intent.
     */
    @SaveState
    int selectedPosition;

    /**
     * The keys must match those the intent binding reads. All three extras are always put, so
     * nulls pass its hasExtra checks and are handled in initBundle.
     */
    public static Intent intent(int pageMode, RfqEntity rfqEntity, City city) {
        Intent intent = new Intent(BaseApp.getInstance(), CarServiceActivity.class);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_CITY", city);
        return intent;
    }

    @Override
    protected void initBundle(Bundle savedInstanceState) {
        super.initBundle(savedInstanceState);
        if (rfqEntity == null) {
            // A null entity, e.g. from intent() called with null, is replaced with a new one; on
            // this path city is not looked up from the entity.
            rfqEntity = RfqEntity.generateRfqEntity(6, 1);
        } else {
            RfqEntity.handleCarRentalInfo(rfqEntity);
            // The city is derived from the entity's event city name only when the caller passed
            // none.
            if (city == null && !TextUtils.isEmpty(rfqEntity.getEventCityName())) {
                city = CitySelectActivity.findCityByName(rfqEntity.getEventCityName());
            }
        }
        // The passed city goes into the entity only when the entity has no event city id yet (0),
        // so an existing choice is kept. Example: city id 10 and eventCity 0 give eventCity 10 and
        // the city's name.
        if (city != null && rfqEntity.getEventCity() == 0) {
            rfqEntity.setEventCity(city.getCityId());
            rfqEntity.setEventCityName(city.getCity());
        }
        rfqInCityList = rfqEntity.getInCityAndTargetInfos().getRfqInCityList();

        if (rfqEntity.getStatus() != 1 || !UserHelper.isSalesMan()) {//只有当前用户为销售角色是才可编辑,并且需求还未进行
            pageMode = 0;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_rental_service);
        ButterKnife.bind(this);
        initTitle();
        initRecycleView();
        // Here the header and rows are filled only after the detail request succeeds.
        if (rfqEntity.isNeedLoadDetail) {
            loadRfqDetail();
        } else {
            initHeader();
            // An editable screen with no rows gets one blank row so there is something to fill in;
            // setNewData refreshes the adapter, which was already given the list.
            if (pageMode != 0 && rfqInCityList.size() == 0) {
                rfqInCityList.add(generateNewInCity(null));
                adapter.setNewData(rfqInCityList);
            }

        }
    }

    /**
     * The right button text follows the branch in onClickRight: rfqType 6 submits, other types
     * save back to the caller.
     */
    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(R.string.用车需求);
        if (pageMode != 0) {
            if (rfqEntity.getRfqType() == 6) {
                btnCommonTitleBarRight.setText(R.string.action_submit);
            } else {
                btnCommonTitleBarRight.setText(R.string.action_save);
            }
        } else {
            btnCommonTitleBarRight.setVisibility(View.GONE);
        }
    }

    /**
     * For rfqType 6 the three header fields are bound two-way to the entity properties rfqName,
     * contactName and contactNo. For other types they are filled once and disabled, using one
     * colour for every state so the disabled text keeps its normal colour.
     */
    private void initHeader() {
        if (rfqEntity.getRfqType() == 6) {
            headerNameTv.setText(R.string.需求名称);
            // Empty contact values default to the current user's name and mobile before binding,
            // so the fields show them.
            if (pageMode == 1) {
                if (TextUtils.isEmpty(rfqEntity.getContactName())) {
                    rfqEntity.setContactName(UserHelper.getUserInfo().getUser().getName());
                }
                if (TextUtils.isEmpty(rfqEntity.getContactNo())) {
                    rfqEntity.setContactNo(UserHelper.getUserInfo().getUser().getMobileNo());
                }
            }
            AdapterViewHelper.bindTextView(headerNameEt, rfqEntity, "rfqName");
            AdapterViewHelper.bindTextView(headerContactEt, rfqEntity, "contactName");
            AdapterViewHelper.bindTextView(headerMobileEt, rfqEntity, "contactNo");

            // Only rfqType 6 offers target picking, with its count shown on this button.
            tvAddTarget.setVisibility(View.VISIBLE);
            refreshBottomButton();
        } else {
            headerNameTv.setText(R.string.meeting_label_meeting_name);
            headerNameEt.setText(rfqEntity.getRfqName());
            headerNameEt.setTextColor(DrawableStateUtil.createColorStateList(getResources(), R.color.textViewTxt, R.color.textViewTxt, R.color.textViewTxt, R.color.textViewTxt));
            headerNameEt.setEnabled(false);

            headerContactEt.setText(rfqEntity.getContactName());
            headerContactEt.setHint(R.string.填写操作人);
            headerContactEt.setTextColor(DrawableStateUtil.createColorStateList(getResources(), R.color.textViewTxt, R.color.textViewTxt, R.color.textViewTxt, R.color.textViewTxt));
            headerContactEt.setEnabled(false);
            headerMobileEt.setText(rfqEntity.getContactNo());
            headerMobileEt.setHint(R.string.填写操作人电话);
            headerMobileEt.setTextColor(DrawableStateUtil.createColorStateList(getResources(), R.color.textViewTxt, R.color.textViewTxt, R.color.textViewTxt, R.color.textViewTxt));
            headerMobileEt.setEnabled(false);
            tvAddTarget.setVisibility(View.GONE);
        }
    }

    /**
     * Posts client, creator, rfq id and type, and replaces rfqEntity with the result. A null
     * result only closes the dialog and leaves the old entity.
     */
    public void loadRfqDetail() {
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
                        if (rfq != null) {
                            rfqEntity = rfq;
                            // The fetched entity gets the same handleCarRentalInfo step that
                            // initBundle gives a passed entity.
                            RfqEntity.handleCarRentalInfo(rfqEntity);
                            initHeader();
                            // The old list belonged to the replaced entity, so the rows are read
                            // again and handed to the adapter.
                            rfqInCityList = rfqEntity.getInCityAndTargetInfos().getRfqInCityList();
                            adapter.setNewData(rfqInCityList);
                        }
                        cancelDialog();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        progressDialog.setTitleText(msg)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        progressDialog.dismiss();
                                        finish();
                                    }
                                })
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);
                        progressDialog.setCancelable(false);
                    }
                });
    }


    /**
     * convert runs on each row bind and reads rfqEntity and rfqInCityList at that moment, so an
     * entity replaced later is picked up on the next refresh.
     */
    private void initRecycleView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext).colorResId(R.color.gray_light).showLastDivider().build());
        adapter = new BaseQuickAdapter<RfqInCity, BaseViewHolder>(R.layout.item_car_rental_service) {
            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final RfqInCity item) {
                TextView cityTv = baseViewHolder.getView(R.id.car_rental_service_item_city_tv);
                // A row without a city takes the event city and also writes it into the item, so
                // the item keeps the value beyond the display.
                if (!TextUtils.isEmpty(item.getCityName())) {
                    cityTv.setText(item.getCityName());
                } else if (!TextUtils.isEmpty(rfqEntity.getEventCityName())) {
                    cityTv.setText(rfqEntity.getEventCityName());
                    item.setCityId(String.valueOf(rfqEntity.getEventCity()));
                    item.setCityName(String.valueOf(rfqEntity.getEventCityName()));
                }
                // Only non-6 types let each row pick its own city.
                if (rfqEntity.getRfqType() != 6) {
                    cityTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is taken at click time, not at bind time, so the result
                            // lands on the row that was tapped even if rows have moved.
                            selectedPosition = baseViewHolder.getAdapterPosition();
                            startActivityForResult(CityPagerActivity.intent(city), REQ_CITY);
                        }
                    });
                }

                CalendarTextView tvStartDate = baseViewHolder.getView(R.id.car_rental_service_item_start_time_tv);
                tvStartDate.setType(TimePickerView.Type.ALL);
                // Cuts a stored date to its first 16 characters before display, e.g. a
                // 19-character value loses its last three; a non-empty value must be at least 16
                // characters long.
                if (!TextUtils.isEmpty(item.getUseDate())) {
                    item.setUseDate(item.getUseDate().substring(0, 16));
                }
                AdapterViewHelper.bindTextView(tvStartDate, item, "useDate");
                tvStartDate.setTextSize(14);
                // Rebinds the row after a date pick so the bound text shows the new value.
                tvStartDate.setOnSelectedListener(new SelectorTextView.OnSelectedListener() {
                    @Override
                    public void onSelectedListener(Date selectedDate, SelectorTextView selectorTextView) {
                        adapter.notifyItemChanged(baseViewHolder.getLayoutPosition());
                    }
                });
                //- 车型

                OptionTextView vehicleType = baseViewHolder.getView(R.id.car_rental_service_item_car_type_tv);
                // Binds the vehicleType code to the vehicle_type option list; the listener also
                // stores the option's display text on the row.
                AdapterViewHelper.bindOptionTextViewValue(vehicleType, item, "vehicleType", "vehicle_type", new AdapterViewHelper.OnOptionSelectListener() {
                    @Override
                    public void onSelected(Option option) {
                        item.setVehicleTypeText(option.getOptionText());
                    }
                });

                EditText etPassengerCount = baseViewHolder.getView(R.id.car_rental_service_item_person_count_et);
                AdapterViewHelper.bindTextView(etPassengerCount, item, "passengerNum");
                EditText etCarNum = baseViewHolder.getView(R.id.car_rental_service_item_car_count_et);
                AdapterViewHelper.bindTextView(etCarNum, item, "carNum");
                EditText etRemark = baseViewHolder.getView(R.id.et_air_group_ticket_inquiry_list_remark);
                AdapterViewHelper.bindTextView(etRemark, item, "remark");

                TextView tvDel = baseViewHolder.getView(R.id.tv_air_group_ticket_inquiry_list_del);
                // The delete button is hidden when only one row is left, so the UI never empties
                // the list.
                if (rfqInCityList.size() == 1) {
                    tvDel.setVisibility(View.GONE);
                } else {
                    tvDel.setVisibility(View.VISIBLE);
                }
                tvDel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by layout position, then refreshes everything so the delete and
                        // add buttons of the other rows are recomputed.
                        int position = baseViewHolder.getLayoutPosition();
                        rfqInCityList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });
                TextView tvAdd = baseViewHolder.getView(R.id.tv_air_group_ticket_inquiry_list_add);
                // Only the last row shows the add button.
                if (baseViewHolder.getLayoutPosition() == rfqInCityList.size() - 1) {
                    tvAdd.setVisibility(View.VISIBLE);
                } else {
                    tvAdd.setVisibility(View.GONE);
                }
                tvAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The new row copies the tapped (last) row, e.g. a row with sequence 3
                        // yields a copy with sequence 4.
                        rfqInCityList.add(generateNewInCity(item));
                        // Called on the adapter itself; a full refresh hides the add button on the
                        // row that was last before.
                        notifyDataSetChanged();
                        recyclerView.smoothScrollToPosition(rfqInCityList.size() - 1);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setNewData(rfqInCityList);
    }

    /**
     * Gives each row a new UUID and the parent rfqId. With no template the sequence is 1; with a
     * template every other field is copied and the sequence is one more than the template's.
     */
    private RfqInCity generateNewInCity(RfqInCity oldRfqInCity) {
        RfqInCity rfqInCity = new RfqInCity();
        rfqInCity.setRfqInCityId(DigestUtil.UUID());
        rfqInCity.setRfqId(rfqEntity.getRfqId());
        rfqInCity.setSequence(1);
        if (oldRfqInCity != null) {
            rfqInCity.setUseDate(oldRfqInCity.getUseDate());
            rfqInCity.setCityId(oldRfqInCity.getCityId());
            rfqInCity.setCityName(oldRfqInCity.getCityName());
            rfqInCity.setPassengerNum(oldRfqInCity.getPassengerNum());
            rfqInCity.setVehicleType(oldRfqInCity.getVehicleType());
            rfqInCity.setVehicleTypeText(oldRfqInCity.getVehicleTypeText());
            rfqInCity.setCarNum(oldRfqInCity.getCarNum());
            rfqInCity.setRemark(oldRfqInCity.getRemark());
            rfqInCity.setSequence(oldRfqInCity.getSequence() + 1);
        }
        return rfqInCity;
    }

    @OnClick(R.id.tv_add_target)
    public void onClickSelectTarget(View v) {
        // Opens the target screen with the current entity, which comes back whole under
        // REQ_TARGET.
        startActivityForResult(SingleCarActivity.intent(rfqEntity, 1, city), REQ_TARGET);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave the screen state unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQ_TARGET:
                    // The target screen returns a whole new entity; the rows are taken from its
                    // list, as after loading.
                    rfqEntity = (RfqEntity) data.getSerializableExtra("EXTRA_RFQ_ENTITY");
                    rfqInCityList = rfqEntity.getInCityAndTargetInfos().getRfqInCityList();
                    adapter.setNewData(rfqInCityList);
                    // The header is bound again because its fields were bound to the replaced
                    // entity object.
                    initHeader();
                    refreshBottomButton();
                    break;
                case CarServiceActivity.REQ_CITY:
                    // Writes the picked city into the row at selectedPosition, with the id stored
                    // as a string.
                    City city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                    rfqInCityList.get(selectedPosition).setCityId(String.valueOf(city.getCityId()));
                    rfqInCityList.get(selectedPosition).setCityName(String.valueOf(city.getCity()));
                    adapter.notifyItemChanged(selectedPosition);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Shows the count of chosen targets, e.g. three targets put 3 into the rfq_msg_selected_count
     * format; no targets shows the plain select label.
     */
    private void refreshBottomButton() {
        List<RfqTargetInfo> rfqTargetInfos = rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos();
        if (rfqTargetInfos != null && rfqTargetInfos.size() > 0) {
            tvAddTarget.setText(String.format(getString(R.string.rfq_msg_selected_count), rfqTargetInfos.size()));
        } else {
            tvAddTarget.setText(R.string.rfq_label_select);
        }
    }

    @Override
    public void onBackPressed() {
        // View-only mode leaves at once; editable mode asks for confirmation first.
        if (pageMode == 0) {
            super.onBackPressed();
        } else {
            // 弹出是否放弃编辑
            SweetDialogHelper.showConfirmExit(this);
        }
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRight(View v) {
        // Ignores rapid repeat taps so one submit is not sent twice.
        if (EventUtil.isFastClick()) return;
        if (TextUtils.isEmpty(rfqEntity.getRfqName())) {
            // The message uses the header label's current text, which differs by rfqType.
            ToastUtil.show(getString(R.string.xx不能为空, headerNameTv.getText().toString()));
            return;
        }
        //- 判断用车时间 车型 人数 备注 是否为空
        boolean notEmpty;//- 非空标志
        for (RfqInCity rfqInCity : rfqInCityList) {
            // carNum and the row city are not part of this check.
            notEmpty = !TextUtils.isEmpty(rfqInCity.getUseDate()) && rfqInCity.getVehicleType() != 0 && !TextUtils.isEmpty(rfqInCity.getPassengerNum()) && !TextUtils.isEmpty(rfqInCity.getRemark());
            if (!notEmpty) {
                ToastUtil.show(R.string.msg_required_fields_not_empty);
                return;
            }
        }
        // Runs only after every row passed, so useDate is non-empty; each value becomes its first
        // 16 characters plus ":00", e.g. one ending in minutes gets zero seconds.
        for (RfqInCity rfqInCity : rfqInCityList) {
            rfqInCity.setUseDate(rfqInCity.getUseDate().substring(0, 16)+":00");
        }
        // rfqType 6 is submitted from here; other types return the edited entity to the calling
        // screen.
        if (rfqEntity.getRfqType() == 6) {
            submitRfq();
        } else {
            Intent intent = new Intent();
            intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * fromCallable only emits the current entity. The second subscribeOn makes doOnSubscribe show
     * the progress dialog on the main thread, and observeOn delivers the entity on the main
     * thread, where the request is built.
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
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<RfqEntity>() {
                    @Override
                    public void call(RfqEntity rfqEntity) {
                        // The whole entity, rows included, is sent as JSON in the dataInfo
                        // parameter.
                        final Gson gson = new Gson();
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

                                        // The open progress dialog is reused as the success
                                        // dialog.
                                        progressDialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);

                                        progressDialog.setTitleText(getString(R.string.dialog_title_submit_success))
                                                .setCancelText(null)
                                                .setConfirmText(getString(R.string.action_ok))
                                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                                    @Override
                                                    public void onClick(SweetAlertDialog sdDialog) {
                                                        sdDialog.dismiss();
                                                        Intent intent = MyMeetingActivity.intent(1, 6);
                                                        // CLEAR_TOP with SINGLE_TOP reuses an existing
                                                        // MyMeetingActivity and removes the screens above
                                                        // it.
                                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                                        finish();
                                                        startActivity(intent);
                                                    }
                                                });
                                    }

                                    @Override
                                    protected void onFailed(String msg) {
                                        super.onFailed(msg);
                                        // 显示错误信息，并提示重新试试
                                        progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                                        // Uses a generic title when the server gives no message.
                                        progressDialog.setTitleText(msg == null ? getString(R.string.dialog_title_error) : msg);
                                        progressDialog.setCancelable(false);
                                        progressDialog.setConfirmText(getString(R.string.action_repeat));
                                        progressDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sdDialog) {
                                                // Retry runs the whole submit again, including the
                                                // progress dialog.
                                                submitRfq();
                                            }
                                        });
                                        progressDialog.setCancelText(getString(R.string.action_cancel));
                                        progressDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sdDialog) {
                                                // Cancelling gives up and closes the screen without
                                                // submitting.
                                                sdDialog.dismissWithAnimation();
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
}
