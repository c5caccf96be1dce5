/*
 * Screen for editing the DMC service part of a request for quotation: city, date, head count and a
 * set of checked services, all held on the RfqDmc inside rfqEntity. pageMode and rfqEntity arrive
 * as launch extras; initComponents runs prepareData before bindView because bindView reads rfqDmc.
 * Edits go into rfqDmc through view bindings and the checkbox listener, and saveData hands the
 * whole entity back as the result. The supplier picker (request 1001) and city picker (request
 * 1903) report back through onActivityResult.
 */
package cn.elsavia.meetingplus.features.rfq;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.common.city.CityPagerActivity;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.rfq.bean.RfqDmc;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.SingleDMCActivity;
import cn.elsavia.meetingplus.vo.normal.City;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;

import java.util.List;

import lib.utils.lang.DigestUtil;
import lib.utils.ui.ViewGroupHelper;
import lib.widget.listview.AdapterViewHelper;

import pocketknife.BindExtra;
import pocketknife.SaveState;

/**
 * DMC 询价服务界面。
 */
public class DmcServiceActivity extends SingleBaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Mode 0 disables every input and shows the quotation action; modes 1 and 2 keep inputs
     * enabled and show a save action.
     */
    @BindExtra @SaveState int         pageMode;
    @BindExtra @SaveState RfqEntity   rfqEntity;
    /*勾选的服务以逗号拼接后存入 serviceItems*/                        // 1-接机
    // 2-住宿
    // 3-餐饮
    // 4-门票
    // 5-礼堂
    @BindView(R.id.ll_dmc_service_container)   LinearLayout        container;
    @BindView(R.id.tv_dmc_city)                        TextView              tv_city;
    @BindView(R.id.et_dmc_person_num)                  EditText              etPersonNum;
    @BindView(R.id.tv_dmc_time)                        CalendarTextView      tv_time;
    @BindView(R.id.cb_dmc_car)                         CheckBox              cb_car;
    @BindView(R.id.cb_dmc_hotel)                       CheckBox              cb_hotel;
    @BindView(R.id.cb_dmc_restaurant)                  CheckBox              cb_restaurant;
    @BindView(R.id.cb_dmc_ticket)                      CheckBox              cb_ticket;
    @BindView(R.id.cb_dmc_hall)                        CheckBox              cb_hall;
    @BindView(R.id.tv_add_dmc_target)                  TextView              tvAddTarget;
    /**
     * The DMC record being edited; prepareData either reads it from rfqEntity or creates one and
     * stores it there.
     */
    private RfqDmc                          rfqDmc;

    /**
     * The extra keys must match the ones the intent adapter requires, or binding throws when the
     * screen starts.
     */
    public static void actionStart(Activity activity, int pageMode, RfqEntity rfqEntity, int reqCode) {
        Intent intent = new Intent(activity, DmcServiceActivity.class);
        intent.putExtra("EXTRA_PAGE_MODE", pageMode);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        activity.startActivityForResult(intent, reqCode);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_dmc_service;
    }

    @Override
    protected void initComponents() {
        String[] rfqTypeNames = getResources().getStringArray(R.array.rfqTypeNames);
        // The title is the fourth entry of the rfqTypeNames array.
        tvCommonTitleBarMid.setText(rfqTypeNames[3]);

        prepareData();
        bindView();

        // A pageMode other than 0, 1 or 2 leaves the right button text and the add-target
        // visibility as the layout defines them.
        switch (pageMode) {
            case 0: {
                tvAddTarget.setVisibility(View.GONE);
                btnCommonTitleBarRight.setText(R.string.rfq_title_quotation);
                ViewGroupHelper
                        .setEnabled(container, false);
            }
                break;
            case 1:
            case 2: {
                btnCommonTitleBarRight.setText(getString(R.string.action_save));
                // The supplier selection link is offered only for requests whose type is 1.
                if (rfqEntity.getRfqType() == 1) {
                    tvAddTarget.setVisibility(View.VISIBLE);
                } else {
                    tvAddTarget.setVisibility(View.GONE);
                }
            }
                break;
        }
        // Runs last so the count label replaces whatever bindView wrote into tvAddTarget.
        refreshBottomButton();
    }

    /**
     * Shows the selected count when targets exist, e.g. two targets formats the count string with
     * 2, and otherwise shows the select prompt.
     */
    private void refreshBottomButton() {
        List<RfqTargetInfo> rfqTargetInfos = rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos();
        if (rfqTargetInfos != null && rfqTargetInfos.size() > 0) {
            tvAddTarget.setText(String.format(getString(R.string.rfq_msg_selected_count), rfqTargetInfos.size()));
        } else {
            tvAddTarget.setText(R.string.rfq_label_select);
        }
    }

    /**
     * A new record gets a fresh UUID id and defaults its date and city from the request's start
     * time and event city.
     */
    public void prepareData() {
        rfqDmc = rfqEntity.getDmcAndTargetInfos().getRfqDmc();
        if (rfqDmc == null) {
            rfqDmc = new RfqDmc();
            rfqDmc.setRfqId(rfqEntity.getRfqId());
            rfqDmc.setRfqDmcId(DigestUtil.UUID());
            rfqDmc.setServeDate(rfqEntity.getStartTime());
            rfqDmc.setServeCity(rfqEntity.getEventCityName());
            rfqDmc.setServeCityId(rfqEntity.getEventCity());
            rfqEntity.getDmcAndTargetInfos().setRfqDmc(rfqDmc);
        }
    }

    @Override
    public void loadData() {
    }

    /**
     * Last city returned by the picker; it stays null until then and is passed to the picker as
     * its current choice.
     */
    private City city;

    private void bindView() {
        tv_city.setText(rfqDmc.getServeCity());
        tv_city.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(CityPagerActivity.intent(city), 1903);
            }
        });

        tv_time.setType(TimePickerView.Type.YEAR_MONTH_DAY);
        // Links the view to rfqDmc's serveDate property, which is named here by string.
        AdapterViewHelper.bindTextView(tv_time, rfqDmc, "serveDate");

        tv_time.setText(rfqDmc.getServeDate());
        tv_time.setType(TimePickerView.Type.YEAR_MONTH_DAY);

        AdapterViewHelper.bindTextViewByInt(etPersonNum, rfqDmc, "serveNum");

        // Listeners are attached before the boxes are restored, so each setChecked that changes
        // state below fires onCheckedChanged; restoring "1,3" gives "1" after the car box and
        // "1,3" after the restaurant box.
        cb_hall.setOnCheckedChangeListener(this);
        cb_ticket.setOnCheckedChangeListener(this);
        cb_hotel.setOnCheckedChangeListener(this);
        cb_car.setOnCheckedChangeListener(this);
        cb_restaurant.setOnCheckedChangeListener(this);
        String serviceName = rfqDmc.getServiceItems();
        // Each box is checked by whether its digit appears anywhere in the string, e.g. "2,5"
        // checks the hotel and hall boxes.
        if (!TextUtils.isEmpty(serviceName)) {
            cb_car.setChecked(serviceName.contains("1"));
            cb_hotel.setChecked(serviceName.contains("2"));
            cb_restaurant.setChecked(serviceName.contains("3"));
            cb_ticket.setChecked(serviceName.contains("4"));
            cb_hall.setChecked(serviceName.contains("5"));
        }
        if (rfqEntity.getDmcAndTargetInfos() != null
                && rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos() != null) {
            tvAddTarget.setText(String.format(getString(R.string.rfq_msg_selected_count),
                    rfqEntity.getDmcAndTargetInfos().getRfqTargetInfos().size()));
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Rebuilds the whole string from all five boxes on any change: car plus restaurant gives
        // "1,3", hotel plus ticket alone gives ",2,4", and no boxes gives an empty string.
        String serviceItems = (cb_car.isChecked() ? "1" : "") + (cb_hotel.isChecked() ? ",2" : "")
                + (cb_restaurant.isChecked() ? ",3" : "") + (cb_ticket.isChecked() ? ",4" : "")
                + (cb_hall.isChecked() ? ",5" : "");
        rfqDmc.setServiceItems(serviceItems);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored and leave the current data unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1001: {
                    // The whole entity is replaced by the one returned from the supplier picker,
                    // then its DMC record, the view and counter are refreshed from it.
                    rfqEntity = (RfqEntity) data.getSerializableExtra("EXTRA_RFQ_ENTITY");
                    prepareData();
                    bindView();
                    refreshBottomButton();
                }
                    break;
                case 1903: {
                    // The picked city updates the label and both the name and id on the DMC
                    // record, and is kept for the next picker launch.
                    city = (City) data.getSerializableExtra("CityPagerActivity.extraCity");
                    tv_city.setText(city.getCity());
                    rfqEntity.getDmcAndTargetInfos().getRfqDmc().setServeCity(city.getCity());
                    rfqEntity.getDmcAndTargetInfos().getRfqDmc().setServeCityId(city.getCityId());
                }
                    break;
            }
        }
    }

    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View view) {
        // Read-only mode has nothing to save, so it leaves without asking.
        if (pageMode == 0) {
            onBackPressed();
            return;
        }
        // Confirm saves and returns the entity; cancel dismisses the dialog and goes back without
        // setting a result here.
        final SweetAlertDialog alertDialog = new SweetAlertDialog(mContext, 3);
        alertDialog.setContentText(getString(R.string.rfq_msg_page_data_changes))
                .setConfirmText(getString(R.string.action_yes))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        saveData();
                    }
                }).setCancelText(getString(R.string.action_no))
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        onBackPressed();
                    }
                }).show();
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickRight(View v) {
        saveData();
    }

    /**
     * The caller gets the edited entity under EXTRA_RFQ_ENTITY with RESULT_OK and reads the DMC
     * record from it.
     */
    private void saveData() {
        Intent intent = new Intent();
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * 点击已选择供应商按钮。调到已选 供应商 页面进行选择，并点击确定按钮，返回此页面。
     */
    @OnClick(R.id.tv_add_dmc_target)
    public void onClickAddTargets(View view) {
        // The picker's result comes back to the 1001 branch of onActivityResult.
        startActivityForResult(SingleDMCActivity.intent(rfqEntity, 1),
                1001);
    }
}
