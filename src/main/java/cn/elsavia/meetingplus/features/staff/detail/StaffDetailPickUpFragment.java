/*
 * Shows the pick-up service entries of a manpower requisition, one detail entry per list, each
 * with a place, time, duration, number, fee, passenger and remark row. initItem builds these rows
 * and an anonymous BaseInfoAdapter that does three things: it binds text rows by property name,
 * fills the duration spinner from cached charges for the entry's staff type and city, and lists
 * the entry's passenger targets. The add button opens the passenger list with the current targets
 * pre-checked and stores the entry index in curDetailPosition. onActivityResult then replaces that
 * entry's targets with the returned passengers, built by generateTarget. Editing controls appear
 * only when pageMode is not 0.
 */
package cn.elsavia.meetingplus.features.staff.detail;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.passenger.PassengerListActivity;
import cn.elsavia.meetingplus.features.profile.BaseInfoAdapter;
import cn.elsavia.meetingplus.features.profile.ItemInfoEntity;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition.ManpowerRequisitionDetailsEntity;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition.ManpowerRequisitionDetailsEntity.ManpowerRequisitionTargetsEntity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.meetingplus.vo.normal.ServiceCharges;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

import lib.utils.lang.DigestUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 迎送机服务详情
 */
public class StaffDetailPickUpFragment extends StaffDetailBaseFragment {
    /**
     * Request code that matches the passenger list result in onActivityResult; results with any
     * other code are ignored there.
     */
    private static final int REQ_ADD_PASSENGER = 1003;

    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitleBarMid.setText(R.string.service_staff_type_pick_up_title);
    }

    /**
     * Index into detailEntityList of the entry whose add button was pressed last. It outlives the
     * click so that onActivityResult knows which entry to refill. Because there is one field, only
     * one pending passenger request is tracked at a time.
     */
    int curDetailPosition;

    @Override
    protected void initItem(ListView lvItem, final int position) {
        // The adapter and listeners below capture item, so spinner and delete edits change this
        // entry in place.
        final ManpowerRequisitionDetailsEntity item = detailEntityList.get(position);
        List<ItemInfoEntity> data = new ArrayList<>();
        data.add(new ItemInfoEntity(1, getString(R.string.service_staff_type_pick_up_place) + "：", getString(R.string.service_staff_type_pick_up_place)));
        data.add(new ItemInfoEntity(6, getString(R.string.service_staff_type_pick_up_time) + "："));
        data.add(new ItemInfoEntity(8, getString(R.string.service_staff_type_meeting_duration) + "："));
        data.add(new ItemInfoEntity(1, getString(R.string.service_staff_type_meeting_no) + "："));
        data.add(new ItemInfoEntity(0, getString(R.string.service_staff_type_meeting_fee) + "："));
        // Row 5 gets type 9, which sends it to the passenger branch of handleView. Row order is 0
        // place, 1 time, 2 duration, 3 number, 4 fee, 5 passengers and 6 remark, and the switch
        // cases below depend on it.
        data.add(new ItemInfoEntity(9, ""));
        data.add(new ItemInfoEntity(2, getString(R.string.service_staff_type_meeting_remark) + "：", getString(R.string.service_staff_type_meeting_hint_remark)));
        BaseInfoAdapter itemAdapter = new BaseInfoAdapter(this, pageMode) {
            // The row index is named rowPosition so that position, the entry index, stays visible
            // to the add-button listener below.
            @Override
            protected View handleView(int rowPosition, View convertView, ViewGroup parent) {
                super.handleView(rowPosition, convertView, parent);
                if (isTextViewType(rowPosition)) {  // TextView动态绑定
                    TextView tvTemp = (TextView) ViewHolder.get(convertView, R.id.tv_base_info_content);
                    switch (rowPosition) {
                        case 0:
                            AdapterViewHelper.bindTextView(tvTemp, item, "addr");
                            break;
                        case 1:
                            // Limits the time picker to hours and minutes.
                            AdapterViewHelper.bindTextView(tvTemp, item, "startTime");
                            ((CalendarTextView) tvTemp).setType(TimePickerView.Type.HOURS_MINS);
                            break;
                        case 3:
                            AdapterViewHelper.bindTextViewByInt(tvTemp, item, "num");
                            break;
                        case 4:
                            //费用
                            String fee = TextUtils.isEmpty(item.getServiceCharges()) ? "" : item.getServiceCharges();
                            // A null or empty charge yields the unit text with no amount. The
                            // right-hand icon is hidden because only the duration spinner changes
                            // the fee.
                            tvTemp.setText(getActivity().getString(R.string.service_staff_type_meeting_fee_unit, fee));
                            tvTemp.setTextColor(getResources().getColor(R.color.orange));
                            ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.GONE);
                            break;
                        case 6:
                            AdapterViewHelper.bindTextView(tvTemp, item, "detailedDescription");
                            break;
                    }
                    // pageMode 0 is view only.
                    tvTemp.setEnabled(pageMode != 0);
                } else if (getItemViewType(rowPosition) == 8) {
                    switch (rowPosition) {
                        case 2:
                            final Spinner spinner = (Spinner) ViewHolder.get(convertView, R.id.sp_base_info_content);
                            // Setup runs once per spinner view, so redraws caused by
                            // notifyDataSetChanged do not rebuild the options or reset the choice.
                            if (spinner.getAdapter() == null) {
                                final List<ServiceCharges> options = new ArrayList<>();
                                List<String> strList = new ArrayList<>();
                                // Keeps only charges matching the entry's staff type and the
                                // requisition's city. Labels are the work time followed by the
                                // duration unit text, in the same order as options.
                                for (ServiceCharges serviceCharges : CacheHelper.getServiceChargesList()) {
                                    if (serviceCharges.getStaffType() == item.getStaffType() && serviceCharges.getCityId() == manpowerRequisition.getCityId()) {
                                        options.add(serviceCharges);
                                        strList.add(serviceCharges.getWorkTime() + getString(R.string.service_staff_type_meeting_duration_unit));
                                    }
                                }
                                spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, strList));
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int selectPosition, long id) {
                                        if (options.size() == 0)
                                            return;
                                        ServiceCharges option = options.get(selectPosition);
                                        item.setWorkTime(option.getWorkTime());
                                        // A null price or an unchanged price skips the fee update
                                        // and the redraw. The work time is written either way.
                                        if (option.getPrice() != null && !option.getPrice().equals(item.getServiceCharges())) {//时长对应的价格确定且与当前费用不同时，更新费用
                                            item.setServiceCharges(option.getPrice());
                                            notifyDataSetChanged();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });
                                // Selects the charge whose work time equals the stored one. If
                                // none match, the first option stays selected and its values are
                                // written into item when that selection is reported.
                                for (int i = 0; i < options.size(); i++) {
                                    if (options.get(i).getWorkTime() == item.getWorkTime()) {
                                        spinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                            spinner.setEnabled(pageMode != 0);
                            break;
                    }
                } else if (getItemViewType(rowPosition) == 9) {
                    switch (rowPosition) {
                        case 5:
                            // Inflates the passenger layout only when no view is supplied. A
                            // supplied convertView is used as it is, so it must already contain
                            // the add button and the passenger list.
                            if (convertView == null) {
                                convertView = inflater.inflate(R.layout.item_base_info_item_custom_passenger, parent, false);
                            }
                            ImageView ivAdd = (ImageView) ViewHolder.get(convertView, R.id.iv_base_info_add_passenger);
                            final ListView lvPassenger = (ListView) ViewHolder.get(convertView, R.id.lv_base_info_choose_passenger_list);
                            // The add button exists only in edit mode. In view mode the passenger
                            // list is still shown, but without delete buttons.
                            if (pageMode != 0) {
                                ivAdd.setVisibility(View.VISIBLE);
                                ivAdd.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // Each current target becomes a Passenger carrying only
                                        // its id and a checked flag, and these are passed as the
                                        // preselected list. The entry is read again at click time
                                        // through position.
                                        ArrayList<Passenger> selectedPassengerList = new ArrayList<>();
                                        for (ManpowerRequisitionTargetsEntity targetsEntity : detailEntityList.get(position).getManpowerRequisitionTargets()) {
                                            Passenger passenger = new Passenger();
                                            passenger.setPassengerId(targetsEntity.getPassengerId());
                                            passenger.isChecked = true;
                                            selectedPassengerList.add(passenger);
                                        }
                                        // Stored before launching, because the result later
                                        // arrives in onActivityResult with no entry index of its
                                        // own.
                                        curDetailPosition = position;
                                        Intent intent = PassengerListActivity.intent(2, selectedPassengerList);
                                        startActivityForResult(intent, REQ_ADD_PASSENGER);
                                    }
                                });
                            } else {
                                ivAdd.setVisibility(View.GONE);
                            }

                            // A new inner adapter is built over the entry's target list every time
                            // this row is drawn.
                            lvPassenger.setAdapter(new SimpleBeanAdapter<ManpowerRequisitionTargetsEntity>(mContext, item.getManpowerRequisitionTargets()) {
                                // Here position is the passenger's index in the inner list and
                                // shadows the entry index.
                                @Override
                                public View getView(final int position, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = inflater.inflate(R.layout.item_passenger_choose, parent, false);
                                    }
                                    ImageView ivDel = ViewHolder.get(convertView, R.id.iv_item_passenger_choose_del);
                                    TextView tvPassenger = ViewHolder.get(convertView, R.id.tv_item_passenger_choose_passenger);
                                    if (pageMode != 0) {
                                        ivDel.setVisibility(View.VISIBLE);
                                        ivDel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Each redraw installs a new listener with the
                                                // current index, so after removal the following
                                                // passengers shift up and get correct indices again.
                                                getData().remove(position);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } else {
                                        ivDel.setVisibility(View.GONE);
                                    }

                                    ManpowerRequisitionTargetsEntity item = getData().get(position);
                                    // Shows the name, two spaces and a sex label on the first line
                                    // and the mobile number on the second. setForegroundColor is
                                    // applied after the sex label is appended. Sex 2 shows the
                                    // female label and any other value the male label, so 1 or 0
                                    // both read as male.
                                    tvPassenger.setText(SpannableStringUtil.getBuilder(item.getName()).append("  " + (item.getSex() == 2 ? getString(R.string.profile_sex_female) : getString(R.string.profile_sex_male))).setForegroundColor(getResources().getColor(R.color.orange)).append("\n").appendIfNull(item.getMobileNo()).create());
                                    return convertView;
                                }
                            });
                            break;
                    }
                }
                return convertView;
            }
        };
        itemAdapter.setData(data);
        lvItem.setAdapter(itemAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves the entry's targets unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_PASSENGER:
                    ManpowerRequisitionDetailsEntity detail = detailEntityList.get(curDetailPosition);
                    // Clearing first makes the returned list a full replacement. Passengers not in
                    // it are dropped, and kept ones are rebuilt with new target ids.
                    detail.getManpowerRequisitionTargets().clear();
                    // The result intent must carry a List of Passenger under EXTRA_PAGE_DATA.
                    List<Passenger> selectedPassengerList = (List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");
                    for (Passenger passenger : selectedPassengerList) {
                        detail.getManpowerRequisitionTargets().add(generateTarget(passenger, detail.getRequisitionDetailId()));
                    }
                    // The redraw is left to the base class's notifyView.
                    notifyView();
                    break;
            }
        }
    }

    /**
     * Builds a target for the given detail entry from a chosen passenger. The target id comes
     * fresh from DigestUtil.UUID on each call, so choosing the same passenger again gives a new
     * id. The passenger's id, display name, sex, mobile number and birthday are copied onto the
     * target.
     */
    public ManpowerRequisitionTargetsEntity generateTarget(Passenger passenger, String requisitionDetailId) {
        ManpowerRequisitionTargetsEntity targetsEntity = new ManpowerRequisitionTargetsEntity();
        targetsEntity.setManpowerTargetId(DigestUtil.UUID());
        targetsEntity.setRequisitionDetailId(requisitionDetailId);
        targetsEntity.setPassengerId(passenger.getPassengerId());
        targetsEntity.setName(passenger.getDisplayName());
        targetsEntity.setSex(passenger.getSex());
        targetsEntity.setMobileNo(passenger.getMobileNo());
        targetsEntity.setBirthday(passenger.getBirthday());
        return targetsEntity;
    }


}
