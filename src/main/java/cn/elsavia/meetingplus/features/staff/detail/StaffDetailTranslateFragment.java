/*
 * Builds the detail list for one translation-staff entry of a requisition. initItem creates seven
 * labelled rows in a fixed order, and an anonymous BaseInfoAdapter fills each row from the detail
 * entity chosen by position. Text rows are bound to entity fields. The duration row is a Spinner
 * of cached service charges, filtered by the entry's staff type and the requisition's city.
 * Picking a duration writes the work time and price back into the entity, then redraws the list so
 * the fee row shows the new price. When pageMode is 0, every row is disabled.
 */
package cn.elsavia.meetingplus.features.staff.detail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.profile.BaseInfoAdapter;
import cn.elsavia.meetingplus.features.profile.ItemInfoEntity;
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.ServiceCharges;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.ViewHolder;

/**
 * 翻译 fragment
 */
public class StaffDetailTranslateFragment extends StaffDetailBaseFragment {

    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitleBarMid.setText(R.string.service_staff_type_translate_title);
    }

    // 初始化items
    @Override
    protected void initItem(ListView lvItem, int position) {
        // The entity is final because both the adapter subclass and the spinner listener capture
        // it and write to it; this position is the detail index, unlike the row position that
        // handleView's own parameter shadows.
        final ManpowerRequisition.ManpowerRequisitionDetailsEntity item = detailEntityList.get(position);

        // Row order is significant: handleView switches on the index in this list, so 0 language,
        // 1 place, 2 time, 3 duration, 4 number, 5 fee, 6 remark; inserting a row shifts every
        // case below it. The first argument is the row type, and handleView treats type 8 as the
        // spinner row.
        List<ItemInfoEntity> list = new ArrayList<>();
        list.add(new ItemInfoEntity(1,
                getString(R.string.service_staff_type_translate_language) + "：",
                getString(R.string.service_staff_type_translate_language)));

        list.add(new ItemInfoEntity(1,
                getString(R.string.service_staff_type_translate_place) + "：",
                getString(R.string.service_staff_type_translate_place)));

        list.add(new ItemInfoEntity(6,
                getString(R.string.service_staff_type_translate_time) + "："));

        list.add(new ItemInfoEntity(8,
                getString(R.string.service_staff_type_meeting_duration) + "："));

        list.add(new ItemInfoEntity(1,
                getString(R.string.service_staff_type_meeting_no) + "："));

        // The fee row gets no hint because its text is computed from the entity's service charges
        // in case 5 rather than typed in.
        list.add(new ItemInfoEntity(0,
                getString(R.string.service_staff_type_meeting_fee) + "："));

        list.add(new ItemInfoEntity(2,
                getString(R.string.service_staff_type_meeting_remark) + "：",
                getString(R.string.service_staff_type_meeting_hint_remark)));

        BaseInfoAdapter itemAdapter = new BaseInfoAdapter(this, pageMode) {
            @Override
            protected View handleView(int position, View convertView, ViewGroup parent) {
                super.handleView(position, convertView, parent);
                // Index 3 has no case in this switch; it is the type-8 duration row handled in the
                // branch below.
                if (isTextViewType(position)) {
                    TextView contentView = ViewHolder.get(convertView, R.id.tv_base_info_content);
                    switch (position) {
                        case 0:
                            AdapterViewHelper.bindTextView(contentView, item, "language");
                            break;
                        case 1:
                            AdapterViewHelper.bindTextView(contentView, item, "addr");
                            break;
                        case 2:
                            AdapterViewHelper.bindTextView(contentView, item, "startTime");
                            ((CalendarTextView) contentView).setType(TimePickerView.Type.HOURS_MINS);
                            break;
                        case 4:
                            AdapterViewHelper.bindTextViewByInt(contentView, item, "num");
                            break;
                        case 5:
                            // A null or empty charge becomes "" so the formatted unit string shows
                            // no amount instead of the word null.
                            String serviceCharges = TextUtils.isEmpty(item.getServiceCharges()) ? "" : item.getServiceCharges();
                            contentView.setText(getString(R.string.service_staff_type_meeting_fee_unit, serviceCharges));
                            contentView.setTextColor(getResources().getColor(R.color.orange));
                            // The fee is derived from the chosen duration, so its row hides the
                            // right-hand icon.
                            ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.GONE);
                            break;
                        case 6:
                            AdapterViewHelper.bindTextView(contentView, item, "detailedDescription");
                            break;
                    }
                    // Applied after the switch, so every text row, including the fee row, follows
                    // the page mode.
                    contentView.setEnabled(pageMode != 0);
                } else if (getItemViewType(position) == 8) {
                    if (position == 3) {
                        Spinner spinner = ViewHolder.get(convertView, R.id.sp_base_info_content);
                        // The spinner is set up only when it has no adapter yet; later getView
                        // calls on the same view, such as those caused by notifyDataSetChanged
                        // below, skip the rebuild and the listener and selection setup.
                        if (spinner.getAdapter() == null) {
                            final List<ServiceCharges> options = new ArrayList<>();
                            List<String> textList = new ArrayList<>();
                            // options and textList grow in step, so spinner index i always maps to
                            // options.get(i). For example, two matching cached charges with work
                            // times 4 and 8 produce two labels, "4" and "8", each followed by the
                            // duration unit.
                            for (ServiceCharges serviceCharges : CacheHelper.getServiceChargesList()) {
                                if (serviceCharges.getStaffType() == item.getStaffType()
                                        && serviceCharges.getCityId() == manpowerRequisition.getCityId()) {
                                    options.add(serviceCharges);
                                    textList.add(serviceCharges.getWorkTime() + getString(R.string.service_staff_type_meeting_duration_unit));
                                }
                            }
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(activity,
                                    android.R.layout.simple_spinner_dropdown_item, textList);
                            spinner.setAdapter(arrayAdapter);
                            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                    // Guards against an empty options list, which happens when no
                                    // cached charge matches the staff type and city.
                                    if (options.size() != 0) {
                                        ServiceCharges option = options.get(position);
                                        item.setWorkTime(option.getWorkTime());
                                        // The price is written and the list redrawn only when the
                                        // option's price is non-null and differs from the current
                                        // one. Because the rebuild is skipped on redraw, this
                                        // refresh updates the fee row without selecting again in a
                                        // loop.
                                        if (option.getPrice() != null && !option.getPrice().equals(item.getServiceCharges())) {
                                            item.setServiceCharges(option.getPrice());
                                            notifyDataSetChanged();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });
                            // Preselects the option whose work time equals the entity's; if none
                            // matches, no selection is set here.
                            for (int i = 0; i < options.size(); i++) {
                                if (options.get(i).getWorkTime() == item.getWorkTime()) {
                                    spinner.setSelection(i);
                                    break;
                                }
                            }
                        }
                        // Kept outside the adapter check so the enabled state is set on every
                        // getView, even for a spinner that was built earlier.
                        spinner.setEnabled(pageMode != 0);
                    }
                }
                return convertView;
            }
        };
        itemAdapter.setData(list);
        lvItem.setAdapter(itemAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

}
