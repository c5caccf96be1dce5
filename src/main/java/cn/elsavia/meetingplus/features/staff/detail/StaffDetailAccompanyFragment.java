/*
 * Shows and edits the accompany-type staff requisition details, one card per detail with seven
 * rows: date, consulate, address, headcount, fee, accompanied people, remark.
 * StaffDetailBaseFragment owns the detail list and the card list and calls initItem for each card;
 * this class builds that card's rows with a BaseInfoAdapter and binds each row to fields of the
 * detail entity. Picking a consulate copies its address into the detail. The people row opens
 * PassengerListActivity, and onActivityResult turns the returned passengers into targets of the
 * card recorded in curDetailPosition. The fee comes from the cached service charges that match
 * this staff type and the requisition's city.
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
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.Passenger;
import cn.elsavia.meetingplus.vo.normal.Consulate;
import cn.elsavia.meetingplus.vo.normal.ServiceCharges;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

import lib.utils.lang.DigestUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.AdapterTextView;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 服务人力-随行明细类型
 */

public class StaffDetailAccompanyFragment extends StaffDetailBaseFragment {
    /**
     * Price from the cached ServiceCharges entry for this staff type and city, or null when none
     * matches; written into each detail when its fee row is drawn.
     */
    String serviceChargesPrice;
    /**
     * Kept apart from the base class's RFQ_RECEIVING value so that both onActivityResult methods
     * can tell their own results apart.
     */
    private static final int REQ_ADD_PASSENGER = 1003;
    @Override
    protected void initData() {
        super.initData();
        // super.initData must run first because it sets staffType and manpowerRequisition. The
        // loop has no break, so when several entries match, the last one's price wins.
        for (ServiceCharges serviceCharges : CacheHelper.getServiceChargesList()) {
            if (serviceCharges.getStaffType() == staffType && serviceCharges.getCityId() == manpowerRequisition.getCityId()) {
                this.serviceChargesPrice = serviceCharges.getPrice();
            }
        }
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitleBarMid.setText(R.string.service_staff_type_accompany_title);
    }

    @Override
    protected void initItem(ListView lvItem, final int position) {
        // The outer card list passes the position, and the click and selection listeners below
        // capture it and this entity.
        final ManpowerRequisition.ManpowerRequisitionDetailsEntity item = detailEntityList.get(position);

        // Each row's first argument selects its view type in BaseInfoAdapter: 6 date, 8 spinner, 0
        // and 1 and 2 text, 9 custom passenger block. The trailing numbers are the item positions
        // that the switch statements below key on.
        List<ItemInfoEntity> list = new ArrayList<>();
        list.add(new ItemInfoEntity(6, getString(R.string.service_staff_type_accompany_date) + "："));//0
        list.add(new ItemInfoEntity(8, getString(R.string.service_staff_type_accompany_embassy) + "："));//1
        list.add(new ItemInfoEntity(0,
                                    getString(R.string.service_staff_type_accompany_place) + "：",
                                    getString(R.string.service_staff_type_accompany_place)));//2
        list.add(new ItemInfoEntity(1, getString(R.string.service_staff_type_meeting_no) + "："));//3
        list.add(new ItemInfoEntity(0, getString(R.string.service_staff_type_meeting_fee) + "："));//4
        // Empty label, because the custom passenger layout draws its own header text.
        list.add(new ItemInfoEntity(9, ""));//5
        list.add(new ItemInfoEntity(2,
                                    getString(R.string.service_staff_type_meeting_remark) + "：",
                                    getString(R.string.service_staff_type_meeting_hint_remark)));//6


        // handleView is called with convertView already filled in by super, except for the custom
        // type 9 row, which is inflated here when convertView is null.
        BaseInfoAdapter itemAdapter = new BaseInfoAdapter(this, pageMode) {
            @Override
            protected View handleView(final int itemPosition, View convertView, final ViewGroup parent) {
                super.handleView(itemPosition, convertView, parent);
                if (isTextViewType(itemPosition)) {
                    TextView tv_item_info = ViewHolder.get(convertView, R.id.tv_base_info_content);
                    switch (itemPosition) {
                        case 0:
                            // Binds the text view to the entity's startTime property and sets the
                            // picker to show hours and minutes.
                            AdapterViewHelper.bindTextView(tv_item_info, item, "startTime");//set selected date
                            ((CalendarTextView) tv_item_info).setType(TimePickerView.Type.HOURS_MINS);//set show model
                            break;
                        case 2:
                            AdapterViewHelper.bindTextView(tv_item_info, item, "addr");
                            // Address is shown in black with no arrow icon, since it is filled in
                            // from the chosen consulate and not from a picker.
                            ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.GONE);
                            tv_item_info.setTextColor(getResources().getColor(R.color.black));
                            break;
                        case 3:
                            // Headcount is bound as an int through bindTextViewByInt, so the
                            // entity's num field stays numeric.
                            AdapterViewHelper.bindTextViewByInt(tv_item_info, item, "num");
                            break;
                        case 4:
                            ((AdapterTextView) tv_item_info).clearTextChangedListeners();
                            // Any earlier text listeners are cleared first, so the fee text set
                            // below is not written back into the entity. The cached price then
                            // overwrites the detail's charge each time the row is drawn, so a
                            // saved detail always carries the current city and type price.
                            item.setServiceCharges(serviceChargesPrice);
                            // A null or empty price shows as an empty amount inside the unit
                            // format rather than the word null.
                            String price = TextUtils.isEmpty(item.getServiceCharges()) ? "" : item.getServiceCharges();
                            tv_item_info.setText(getString(R.string.service_staff_type_meeting_fee_unit, price));
                            tv_item_info.setTextColor(getResources().getColor(R.color.orange));
                            ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.GONE);
                            break;
                        case 6:
                            AdapterViewHelper.bindTextView(tv_item_info, item, "detailedDescription");
                            break;

                    }
                    //viewOnly 不可编辑
                    tv_item_info.setEnabled(pageMode != 0);
                } else if (getItemViewType(itemPosition) == 8) {
                    // Only position 1 uses the spinner type, so the consulate options are built
                    // here.
                    switch (itemPosition) {
                        case 1:
                            final Spinner spConsulate = ViewHolder.get(convertView, R.id.sp_base_info_content);
                            // The adapter and listener are set up only on the first bind of this
                            // spinner view. Later rebinds, such as the notifyDataSetChanged below,
                            // leave the current selection in place.
                            if (spConsulate.getAdapter() == null) {
                                final List<Consulate> options = new ArrayList<>();
                                List<String> text = new ArrayList<>();
                                int cityId = manpowerRequisition.getCityId();

                                // Only consulates in the requisition's city are offered, and
                                // options and text are filled in the same order, so a spinner
                                // position indexes both lists.
                                for (Consulate consulate : CacheHelper.getConsulateList()) {
                                    if (consulate.getCityId() == cityId) {
                                        options.add(consulate);
                                        text.add(consulate.getConsulateName());
                                    }
                                }
                                ArrayAdapter<String> adapter =
                                        new ArrayAdapter<>(activity, android.R.layout.simple_spinner_dropdown_item, text);

                                spConsulate.setAdapter(adapter);

                                spConsulate.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                    @Override
                                    public void onItemSelected(AdapterView<?> parent,
                                                               View view,
                                                               int selectPosition,
                                                               long id) {
                                        // Guards the index into options when no consulate is
                                        // cached for this city.
                                        if (options.size() != 0) {
                                            Consulate option = options.get(selectPosition);
                                            item.setConsulateId(option.getConsulateId());
                                            // Copies the consulate address into the detail only
                                            // when it is non-null and differs from the current
                                            // one. That check keeps the refresh from running when
                                            // the stored address already matches, for example when
                                            // the selection is restored.
                                            if (option.getAddress() != null && !option.getAddress()
                                                                                      .equals(item.getAddr())) {
                                                item.setAddr(option.getAddress());
                                                // Redraws the rows so the address row at position 2
                                                // shows the new value.
                                                notifyDataSetChanged();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });
                                // Restores the saved consulate by id. If none matches, no
                                // selection is set here.
                                for (int i = 0; i < options.size(); i++) {
                                    if (options.get(i).getConsulateId() == item.getConsulateId()) {
                                        spConsulate.setSelection(i);
                                        break;
                                    }
                                }
                            }

                            // pageMode 0 is view-only, so the spinner is locked there, matching
                            // the text rows.
                            spConsulate.setEnabled(pageMode != 0);
                            break;
                    }

                } else if (getItemViewType(itemPosition) == 9) {
                    switch (itemPosition) {
                        case 5:
                            // The custom passenger layout is inflated here, because the base
                            // adapter does not build this view type.
                            if (convertView == null) {
                                convertView = inflater.inflate(R.layout.item_base_info_item_custom_passenger, parent, false);
                            }
                            TextView tvChoosePassengerLabel = ViewHolder.get(convertView, R.id
                                    .tv_base_info_choose_passenger_header_label);
                            tvChoosePassengerLabel.setText(R.string.service_staff_type_accompany_singers_info_label);
                            ImageView addPassengerView = ViewHolder.get(convertView, R.id
                                    .iv_base_info_add_passenger);
                            ListView listView = ViewHolder.get(convertView, R.id
                                    .lv_base_info_choose_passenger_list);
                            // The add button exists only in edit mode. In view mode the list is
                            // shown without add or delete controls.
                            if (pageMode == 0) {
                                addPassengerView.setVisibility(View.GONE);
                            } else {
                                addPassengerView.setVisibility(View.VISIBLE);
                                addPassengerView.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        // Records which card opened the picker, since
                                        // onActivityResult gets no position back and reads this
                                        // field to find the detail.
                                        curDetailPosition = position;
                                        // Rebuilds the current targets as checked Passengers, each
                                        // with one checked id detail of type 1 carrying the
                                        // passport number, so the picker opens with them
                                        // preselected. A null target list opens it with nothing
                                        // selected.
                                        List<Passenger> selectedPassengerList = new ArrayList<>();
                                                if (detailEntityList.get(position)
                                                                    .getManpowerRequisitionTargets() != null) {
                                                    for (ManpowerRequisition.ManpowerRequisitionDetailsEntity.
                                                            ManpowerRequisitionTargetsEntity targetsEntity :
                                                                    detailEntityList.get(position)
                                                                                    .getManpowerRequisitionTargets()) {
                                        Passenger passenger = new Passenger();
                                        passenger.setPassengerId(targetsEntity.getPassengerId());
                                        passenger.isChecked = true;
                                        Passenger.Details details = new Passenger.Details();
                                        details.isChecked = true;
                                        details.setIdType(1);
                                        details.setIdNumber(targetsEntity.getPassportNo());
                                        ArrayList<Passenger.Details> list = new ArrayList<>();
                                        list.add(details);
                                        passenger.setDetails(list);
                                        selectedPassengerList.add(passenger);
                                    }
                                }
                                        // The argument 5 is passed through to
                                        // PassengerListActivity unchanged.
                                        Intent intent = PassengerListActivity.intent(
                                                5,
                                                selectedPassengerList);
                                        startActivityForResult(intent, REQ_ADD_PASSENGER);
                                    }
                                });
                            }
                            // Inner list of this detail's targets, with one row per accompanied
                            // person.
                            listView.setAdapter(new SimpleBeanAdapter<ManpowerRequisition.ManpowerRequisitionDetailsEntity.ManpowerRequisitionTargetsEntity>(mContext, item.getManpowerRequisitionTargets()) {

                                @Override
                                public View getView(final int rowPosition, View convertView, ViewGroup parent) {
                                    if (convertView == null) {
                                        convertView = inflater.inflate(R.layout.item_passenger_choose, parent, false);
                                    }
                                    ImageView deletePassengerView = ViewHolder.get(convertView,
                                            R.id.iv_item_passenger_choose_del);
                                    TextView tvPassenger = ViewHolder.get(convertView, R.id
                                            .tv_item_passenger_choose_passenger);
                                    // Delete icons appear only in edit mode.
                                    if (pageMode != 0) {

                                        deletePassengerView.setVisibility(View.VISIBLE);
                                        deletePassengerView.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                // Removes the target at this row from the adapter's
                                                // data and redraws the inner list. rowPosition is
                                                // captured when the row is bound, so it stays
                                                // correct as long as the list is redrawn after each
                                                // removal.
                                                getData().remove(rowPosition);
                                                notifyDataSetChanged();
                                            }
                                        });
                                    } else {
                                        deletePassengerView.setVisibility(View.GONE);
                                    }
                                    ManpowerRequisition.ManpowerRequisitionDetailsEntity
                                            .ManpowerRequisitionTargetsEntity targetItem =
                                            getData()
                                                    .get(rowPosition);

                                    // Builds two colored lines under the name: sex is female when
                                    // the code is 2 and male for any other value, followed by the
                                    // birthday and the passport number, each with a label and
                                    // three spaces.
                                    tvPassenger.setText(SpannableStringUtil.getBuilder(targetItem.getName())
                                            .append("  " + (targetItem.getSex() == 2 ? getString(R.string
                                                    .profile_sex_female) : getString(R.string.profile_sex_male)))
                                            .setForegroundColor(getResources().getColor(R.color.orange))
                                            .appendLineSeparator()
                                            .appendWithColon(getString(R.string.ticket_passenger_label_birthday))
                                            .appendSpace(3)
                                            .append(targetItem.getBirthday())
                                            .appendLineSeparator()
                                            .appendWithColon(getString(R.string.护照号码))
                                            .appendSpace(3)
                                            .append(targetItem.getPassportNo())
                                            .create());

                                    return convertView;
                                }
                            });
                            break;
                    }
                }
                return convertView;
            }
        };
        // The same seven-row list is built every time a card is bound, so each card's rows always
        // reflect its entity's current values.
        itemAdapter.setData(list);
        lvItem.setAdapter(itemAdapter);
    }
    /**
     * Set by the add-passenger click and read when the picker returns. It holds the card index
     * that was current at click time.
     */
    int curDetailPosition;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results leave the targets unchanged. The base class has already handled any
        // RFQ_RECEIVING result through super.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQ_ADD_PASSENGER:
                    ManpowerRequisition.ManpowerRequisitionDetailsEntity detail =
                            detailEntityList.get(curDetailPosition);
                    // Replaces rather than merges: the returned list is the full selection,
                    // because the picker was seeded with the existing targets. Each target is then
                    // rebuilt with a new id.
                    detail.getManpowerRequisitionTargets().clear();
                    // Expects a List of Passenger under the EXTRA_PAGE_DATA key.
                    List<Passenger> selectedPassengerList = (List<Passenger>) data.getSerializableExtra("EXTRA_PAGE_DATA");

                    for (Passenger passenger : selectedPassengerList) {
                        detail.getManpowerRequisitionTargets()
                                .add(generateTarget(passenger, detail.getRequisitionDetailId()));
                    }

                    // Refreshes the card list and scrolls to its last card.
                    notifyView();
                    break;
            }
        }
    }

    /**
     * Turns a picked Passenger into a target of the given detail, copying its id, display name,
     * sex, mobile, birthday and the id number of its selected certificate.
     */
    public ManpowerRequisition.ManpowerRequisitionDetailsEntity.ManpowerRequisitionTargetsEntity generateTarget(Passenger passenger, String requisitionDetailId) {
        ManpowerRequisition.ManpowerRequisitionDetailsEntity.ManpowerRequisitionTargetsEntity target = new ManpowerRequisition.ManpowerRequisitionDetailsEntity.ManpowerRequisitionTargetsEntity();
        // Each call makes a new target id, so picking the same person again gives a new target
        // record.
        target.setManpowerTargetId(DigestUtil.UUID());
        target.setRequisitionDetailId(requisitionDetailId);
        target.setPassengerId(passenger.getPassengerId());
        target.setName(passenger.getDisplayName());
        target.setSex(passenger.getSex());
        target.setMobileNo(passenger.getMobileNo());
        target.setBirthday(passenger.getBirthday());
        target.setPassportNo(passenger.getSelectedCertificate().getIdNumber());
        return target;
    }
}
