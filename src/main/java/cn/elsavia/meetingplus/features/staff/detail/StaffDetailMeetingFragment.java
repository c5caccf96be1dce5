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
import cn.elsavia.meetingplus.features.staff.ManpowerRequisition.ManpowerRequisitionDetailsEntity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.ServiceCharges;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.List;

import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.ViewHolder;

/**
 * 会议服务详情
 */
public class StaffDetailMeetingFragment extends StaffDetailBaseFragment {

    /**
     * Only the middle title text differs from the base fragment's title setup.
     */
    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitleBarMid.setText(R.string.service_staff_type_meeting_title);
    }

    @Override
    protected void initItem(final ListView lvItem, final int position) {
        // The adapter and listeners below capture item, so every edit is written straight into
        // this entry of detailEntityList.
        final ManpowerRequisitionDetailsEntity item = detailEntityList.get(position);
        List<ItemInfoEntity> data = new ArrayList<>();
        // The first ItemInfoEntity argument is the row's type as later read through
        // getItemViewType. Row 3 gets type 8, which sends it to the spinner branch. Rows are 0
        // name, 1 place, 2 time, 3 duration, 4 number, 5 fee and 6 remark. The switch cases below
        // depend on this order.
        data.add(new ItemInfoEntity(1, getString(R.string.service_staff_type_meeting_name) + "：", getString(R.string.service_staff_type_meeting_name)));
        data.add(new ItemInfoEntity(1, getString(R.string.service_staff_type_meeting_place) + "：", getString(R.string.service_staff_type_meeting_place)));
        data.add(new ItemInfoEntity(6, getString(R.string.service_staff_type_meeting_time) + "："));
        data.add(new ItemInfoEntity(8, getString(R.string.service_staff_type_meeting_duration) + "："));
        data.add(new ItemInfoEntity(1, getString(R.string.service_staff_type_meeting_no) + "："));
        data.add(new ItemInfoEntity(0, getString(R.string.service_staff_type_meeting_fee) + "："));
        data.add(new ItemInfoEntity(2, getString(R.string.service_staff_type_meeting_remark) + "：", getString(R.string.service_staff_type_meeting_hint_remark)));
        BaseInfoAdapter itemAdapter = new BaseInfoAdapter(this, pageMode) {
            @Override
            protected View handleView(int position, View convertView, ViewGroup parent) {
                super.handleView(position, convertView, parent);
                // Row 3 has no case here because it is a spinner row, not a text row.
                if (isTextViewType(position)) {  // TextView动态绑定
                    TextView tvTemp = (TextView) ViewHolder.get(convertView, R.id.tv_base_info_content);
                    switch (position) {
                        case 0:
                            AdapterViewHelper.bindTextView(tvTemp, item, "meetingName");
                            break;
                        case 1:
                            AdapterViewHelper.bindTextView(tvTemp, item, "addr");
                            break;
                        case 2:
                            // Limits the picker on the time row to hours and minutes.
                            AdapterViewHelper.bindTextView(tvTemp, item, "startTime");
                            ((CalendarTextView) tvTemp).setType(TimePickerView.Type.HOURS_MINS);
                            break;
                        case 4:
                            AdapterViewHelper.bindTextViewByInt(tvTemp, item, "num");
                            break;
                        case 5:
                            //费用
                            String fee = TextUtils.isEmpty(item.getServiceCharges()) ? "" : item.getServiceCharges();
                            // A null or empty charge still fills the format string, so the row
                            // shows the unit text with no amount.
                            tvTemp.setText(getString(R.string.service_staff_type_meeting_fee_unit, fee));
                            tvTemp.setTextColor(getResources().getColor(R.color.orange));
                            // The fee is only changed by the duration spinner, so the row's
                            // right-hand icon is hidden.
                            ViewHolder.get(convertView, R.id.tv_base_info_right_icon).setVisibility(View.GONE);
                            break;
                        case 6:
                            AdapterViewHelper.bindTextView(tvTemp, item, "detailedDescription");
                            break;
                    }
                    // pageMode 0 means view only, and any other value allows editing.
                    tvTemp.setEnabled(pageMode != 0);
                } else if (getItemViewType(position) == 8) {
                    switch (position) {
                        case 3:
                            final Spinner spinner = (Spinner) ViewHolder.get(convertView, R.id.sp_base_info_content);
                            // Building only when no adapter is set means that redraws from
                            // notifyDataSetChanged do not rebuild the options or reset the
                            // selection.
                            if (spinner.getAdapter() == null) {
                                final List<ServiceCharges> options = new ArrayList<>();
                                List<String> strList = new ArrayList<>();
                                // Only cached charges with the entry's staff type and the
                                // requisition's city are kept, in cache order. For example, if the
                                // cache holds charges for staff types 1 and 2 in cities A and B,
                                // an entry of type 1 in a city-A requisition lists only the
                                // type-1, city-A charges.
                                for (ServiceCharges serviceCharges : CacheHelper.getServiceChargesList()) {
                                    if (serviceCharges.getStaffType() == item.getStaffType() && serviceCharges.getCityId() == manpowerRequisition.getCityId()) {
                                        options.add(serviceCharges);
                                        strList.add(serviceCharges.getWorkTime() + getString(R.string.service_staff_type_meeting_duration_unit));
                                    }
                                }
                                // Labels line up with options index for index, so a spinner
                                // position maps directly to a ServiceCharges.
                                spinner.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_spinner_dropdown_item, strList));
                                spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int selectPosition, long id) {
                                        // With no matching charges, there is no option to map the
                                        // position to.
                                        if (options.size() == 0)
                                            return;
                                        ServiceCharges option = options.get(selectPosition);
                                        item.setWorkTime(option.getWorkTime());
                                        // Comparing first avoids a redundant redraw when the fee
                                        // is already current. A null price leaves the fee as it
                                        // was, but the work time is still updated.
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
                                // none match, the spinner stays on its first entry, and when that
                                // selection is reported the listener writes that entry's work time
                                // and price into item.
                                for (int i = 0; i < options.size(); i++) {
                                    if (options.get(i).getWorkTime() == item.getWorkTime()) {
                                        spinner.setSelection(i);
                                        break;
                                    }
                                }
                            }
                            // Runs on every redraw, unlike the one-time setup above, so the
                            // enabled state always follows the current pageMode.
                            spinner.setEnabled(pageMode != 0);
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
    }
}
