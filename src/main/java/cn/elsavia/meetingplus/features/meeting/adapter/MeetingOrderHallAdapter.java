/*
 * Builds the rows of a sticky-header list of halls for a meeting order, with one header for each
 * meeting date and one row for each hall. Each row binds hall fields to input widgets through
 * AdapterViewHelper. Each row also builds facility toggles and counters from the cached facility
 * list, and those widgets write into the hall's own facility mappings. The list is re-sorted on
 * every notifyDataSetChanged, so rows that share a date stay together with the main venue first. A
 * header button adds a breakout hall through the hosting HallServiceActivity. Row buttons delete a
 * breakout hall or reset its facility quantities. In VIEW page mode, headers and rows are
 * disabled.
 */
package cn.elsavia.meetingplus.features.meeting.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ConsMeeting;
import cn.elsavia.meetingplus.features.meeting.ctrl.CalendarTextView;
import cn.elsavia.meetingplus.features.meeting.ctrl.OptionTextView;
import cn.elsavia.meetingplus.features.rfq.HallServiceActivity;
import cn.elsavia.meetingplus.features.rfq.bean.Facility;
import cn.elsavia.meetingplus.features.rfq.bean.FacilityMapping;
import cn.elsavia.meetingplus.features.rfq.bean.Hall;
import cn.elsavia.meetingplus.features.rfq.bean.MeetingRoomLayout;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.utils.DefinedView.AmountView;
import cn.elsavia.meetingplus.utils.DefinedView.WordWrapView;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.ToastUtil;
import lib.utils.ui.ViewGroupHelper;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class MeetingOrderHallAdapter extends SimpleBeanAdapter<Hall> implements StickyListHeadersAdapter {
    /**
     * Holds the options for the layout picker, built once in the constructor with the layout name
     * as text and its id as value; the list stays empty if the cache returns null.
     */
    private List<Option> meetingRoomLayoutOptions = new ArrayList<>();
    /**
     * Read once at construction; when it is null, getView builds no facility widgets at all.
     */
    private final List<Facility> facilityList;

    /**
     * Any mode other than VIEW leaves header and row views enabled and shows the expand text for
     * halls that are not needed.
     */
    private int pageMode;// ConsMeeting.PAGE_MODE

    public MeetingOrderHallAdapter(Activity activity, int pageMode) {
        super(activity);

        this.pageMode = pageMode;

        // The options are copied only here, so layouts cached after the adapter is created do not
        // appear in the picker.
        List<MeetingRoomLayout> meetingRoomLayouts = CacheHelper.getMeetingRoomLayouts();
        if (meetingRoomLayouts != null) {
            for (MeetingRoomLayout meetingRoomLayout : meetingRoomLayouts) {
                Option option = new Option();
                option.setOptionText(meetingRoomLayout.getName());
                option.setOptionValue(meetingRoomLayout.getId());
                meetingRoomLayoutOptions.add(option);
            }
        }

        facilityList = CacheHelper.getFacilityList();
    }

    @Override
    public void notifyDataSetChanged() {
        // Sorting before the notify keeps rows with the same header id next to each other, which
        // the sticky headers need to group them under a single header.
        sortHall(data);
        super.notifyDataSetChanged();
    }

    /**
     * 主会议在前面, 以及按照日期顺序
     * @param list
     */
    public static void sortHall(List<? extends Hall> list) {
        // Orders halls by meeting date and then puts the main venue before breakout halls; the
        // list is sorted in place.
        Collections.sort(list, new Comparator<Hall>() {
            @Override
            public int compare(Hall lhs, Hall rhs) {
                // Dropping the dashes turns a date of four, two and two digits into one
                // eight-digit number whose numeric order matches calendar order. A null or
                // non-numeric date throws here.
                int start = Integer.valueOf(lhs.getMeetingDate().replace("-", ""));
                int end = Integer.valueOf(rhs.getMeetingDate().replace("-", ""));
                int result = start - end;
                // Within one date, rhs minus lhs puts the main venue first: comparing a main venue
                // (1) with a breakout hall (0) gives 0 - 1 = -1, so the main venue sorts earlier.
                if (result == 0) {
                    // 主会议为1,分会为0
                    result = rhs.getIsMainVenue() - lhs.getIsMainVenue();
                }
                return result;
            }
        });
    }

    @Override
    public long getHeaderId(int position) {
        // 按会议日期分组
        return Integer.parseInt(data.get(position).getMeetingDate().replace("-", ""));
    }

    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The header is inflated against the parent without being attached to it, so the
            // layout parameters of the header's root are kept.
            convertView = inflater.inflate(R.layout.item_fragment_meeting_order_detail_hall_header, parent, false);
        }

        TextView time = ViewHolder.get(convertView, R.id.et_meeting_order_detail_hall_main_time);
        TextView tvIsNeed = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_need_not);
        TextView tvAddHall = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_add_secondhall);
        final Hall item = getItem(position);
        time.setText(item.getMeetingDate());

        // While editing, a date whose first hall is not needed shows the expand text; in VIEW mode
        // or when the hall is needed, it shows the no-demand text.
        if (!item.isNeed && pageMode != ConsMeeting.PAGE_MODE.VIEW) {
            // 编辑时显示
            tvIsNeed.setText(R.string.meeting_msg_spread);
        } else {
            tvIsNeed.setText(R.string.meeting_msg_no_demand);
        }

        // The listener is replaced on every bind, so a recycled header always acts on the date of
        // its current position.
        tvAddHall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(activity.getString(R.string.meeting_msg_add_branch_meeting))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();

                                // This cast requires the adapter to be created with a
                                // HallServiceActivity; any other host throws ClassCastException
                                // when the user confirms.
                                HallServiceActivity hallServiceActivity = (HallServiceActivity) activity;

                                // 生成Hall
                                Hall hall = hallServiceActivity.generateHall(item.getMeetingDate(), 0);
                                // The new hall is marked as needed before it is handed to the
                                // activity.
                                hall.isNeed = true;
                                // hall add2Rfq
                                hallServiceActivity.addBreakoutSession2RFQ(hall);
                                // 显示toast,添加成功
                                ToastUtil.show(R.string.meeting_add_branch_meeting_successful);
                            }
                        }).setCancelText(activity.getString(R.string.action_cancel)).show();
            }
        });

        // Disabling the whole header also disables the add button, so no breakout hall can be
        // added in VIEW mode.
        ViewGroupHelper.setEnabled(convertView, pageMode != ConsMeeting.PAGE_MODE.VIEW);

        return convertView;
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, so an id changes whenever sorting, adding or deleting moves a
        // hall.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent drops the layout parameters of the row's root.
            convertView = inflater.inflate(R.layout.item_fragment_meeting_order_detail_hall, null);
        }


        CalendarTextView timeStart = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_main_starttime);
        CalendarTextView timeEnd = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_mian_endtime);
        EditText et_attend_num = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_attend_personnum);
        OptionTextView opHallType = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_type);
        CheckBox cb_advanced_build = ViewHolder.get(convertView, R.id.cb_meeting_order_detail_need_advanced_builder);
        CalendarTextView buildStartTime = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_advanced_builder_begain);
        CalendarTextView buildEndTime = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hall_advanced_builder_end);
        EditText buildMark = ViewHolder.get(convertView, R.id.et_meeting_order_build_remark);
        CheckBox cb_meeting_allPrice = ViewHolder.get(convertView, R.id.cb_meeting_order_detail_hall_allday_meeting);
        EditText et_allPrice_num = ViewHolder.get(convertView, R.id.et_meeting_order_detail_allday_meeting_attendpersonnum);
        CheckBox cb_halfday_meeting = ViewHolder.get(convertView, R.id.cb_meeting_order_detail_hall_halfday_meeting);
        EditText et_halfday_num = ViewHolder.get(convertView, R.id.et_meeting_order_detail_halfday_meeting_attendpersonnum);
        EditText et_meeting_package = ViewHolder.get(convertView, R.id.et_meeting_order_detail_package_remark);
        TextView tv_clear = ViewHolder.get(convertView, R.id.tv_clear_selected);
        EditText etHallRemark = ViewHolder.get(convertView, R.id.et_meeting_order_detail_facility_marker);
        TextView tv_delete_secondMeeting = ViewHolder.get(convertView, R.id.tv_delete_second_hall);
        TextView tv_nono = ViewHolder.get(convertView, R.id.tv_nono);
        TextView tv_meetingName = ViewHolder.get(convertView, R.id.tv_meeting_name);

        // Reads straight from data; this is the same sorted list that getHeaderId and
        // getHeaderView index into.
        final Hall item = data.get(position);

        // A main venue shows the main label; a breakout hall shows the branch label followed by
        // its breakoutSession value.
        if (item.getIsMainVenue() == 1) {
            tv_meetingName.setText(R.string.meeting_type_main);
        } else {
            tv_meetingName.setText(activity.getString(R.string.meeting_type_branch) + item.breakoutSession);
        }

        // Only breakout halls get the delete button and its companion view, so the main venue
        // cannot be removed from this list.
        if (item.getIsMainVenue() == 1) {
            tv_delete_secondMeeting.setVisibility(View.GONE);
            tv_nono.setVisibility(View.GONE);
        } else {
            tv_delete_secondMeeting.setVisibility(View.VISIBLE);
            tv_nono.setVisibility(View.VISIBLE);
        }

        tv_delete_secondMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE);
                dialog.setTitleText(activity.getString(R.string.meeting_msg_del_branch_meeting))
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                                // data remove
                                data.remove(item);
                                // notify
                                notifyDataSetChanged();
                                // toast
                                ToastUtil.show(R.string.msg_del_success);
                            }
                        }).setCancelText(activity.getString(R.string.action_cancel)).show();
            }
        });

        timeStart.setType(TimePickerView.Type.HOURS_MINS);
        timeEnd.setType(TimePickerView.Type.HOURS_MINS);
        // Hall properties are named by string in these bindings, so the strings must be kept in
        // step with Hall. The change listeners on the time fields do nothing.
        AdapterViewHelper.bindTextView(timeStart, item, "beginTime", new AdapterViewHelper.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {

            }
        });
        AdapterViewHelper.bindTextView(timeEnd, item, "endTime", new AdapterViewHelper.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {

            }
        });
        AdapterViewHelper.bindTextViewByInt(et_attend_num, item, "participantNum");
        // The layout picker uses the options built in the constructor; the hall's hallLayout holds
        // the selected option's value.
        AdapterViewHelper.bindOptionTextViewValue(opHallType, item, "hallLayout",
                "meetingRoomLayouts", meetingRoomLayoutOptions, null);
        AdapterViewHelper.bindCheckBoxViewByInt(cb_advanced_build, item, "preBuild");

        // Advance-build times pick a full date and time, while the meeting start and end times
        // above pick hours and minutes only.
        buildStartTime.setType(TimePickerView.Type.ALL);
        buildEndTime.setType(TimePickerView.Type.ALL);
        {
            // 清除旧监听后设置默认日期
            buildStartTime.clearTextChangedListeners();
            buildEndTime.clearTextChangedListeners();
            // The default is the current date-time plus one day per row position. For example, row
            // 2 defaults to two days from now.
            buildStartTime.setDate(DateUtil.addDays2Date(DateUtil.getCurrentDateTimeInString(), position));
            buildEndTime.setDate(DateUtil.addDays2Date(DateUtil.getCurrentDateTimeInString(), position));
        }
        // The bindings are attached after the defaults are set, so the defaults were written while
        // no listener from this bind was on the view.
        AdapterViewHelper.bindTextView(buildStartTime, item, "preBuildStartTime", new AdapterViewHelper.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {

            }
        });
        AdapterViewHelper.bindTextView(buildEndTime, item, "preBuildEndTime", new AdapterViewHelper.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {

            }
        });
        AdapterViewHelper.bindTextView(buildMark, item, "preBuildRemark");
        // The package checkboxes store 0 or 1 in integer fields, and the head counts beside them
        // are parsed as integers.
        AdapterViewHelper.bindCheckBoxViewByInt(cb_meeting_allPrice, item, "allDayPackage");
        AdapterViewHelper.bindTextViewByInt(et_allPrice_num, item, "allNum");

        AdapterViewHelper.bindCheckBoxViewByInt(cb_halfday_meeting, item, "halfDayPackage");
        AdapterViewHelper.bindTextViewByInt(et_halfday_num, item, "halfNum");
        AdapterViewHelper.bindTextView(et_meeting_package, item, "packageRemark");

        AdapterViewHelper.bindTextView(etHallRemark, item, "hallRemark");
        // ---------------------------------- facility ----------------------------------
        WordWrapView wordWrapView = ViewHolder.get(convertView, R.id.view_wordwrap);
        WordWrapView wordWrapView2 = ViewHolder.get(convertView, R.id.view_wordwrap2);

        // Facilities with a counting value of 0 become on/off toggles in the first wrap view.
        // Every other facility becomes an amount counter in the second.
        if (facilityList != null) {
            for (final Facility facility : facilityList) {
                if (facility.getCounting() == 0) {

                    // Widgets are found by their facility id tag, so a recycled row reuses its
                    // toggles instead of adding duplicates. Widgets added for one hall stay in the
                    // view for later binds.
                    CheckedTextView textView = (CheckedTextView) wordWrapView.findViewWithTag(facility.getId());
                    if (textView == null) {
                        textView = new CheckedTextView(activity);
                        wordWrapView.addView(textView);
                    }
                    textView.setText(facility.getName());
                    textView.setTag(facility.getId());
                    // Padding is 3dp horizontally and half that vertically.
                    int padding = DpUtil.dip2px(3);
                    textView.setPadding(padding, padding/2, padding, padding/2);
                    textView.setTextSize(12);//单位为sp
                    textView.setBackgroundResource(R.drawable.selector_bg_facility_no_counting);
                    textView.setTextColor(res.getColorStateList(R.color.selector_facility_txt));

                    FacilityMapping curMapping = null;
                    // 数据处理
                    for (FacilityMapping facilityMapping : item.getFacilityMappings()) {
                        if (facilityMapping.getFacilityId() == facility.getId()) {
                            curMapping = facilityMapping;
                            break;
                        }
                    }
                    if (curMapping == null) {
                        curMapping = new FacilityMapping();
                        curMapping.setRfqHallId(item.getRfqHallId());
                        curMapping.setFacilityId(facility.getId());
                        curMapping.setQuantity(0);
                        item.getFacilityMappings().add(curMapping);
                    }

                    // The toggle shows as checked for any quantity above zero, not only for 1.
                    textView.setChecked(curMapping.getQuantity() > 0);

                    final FacilityMapping finalCurMapping = curMapping;
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((CheckedTextView)v).toggle();
                            // The view's check state and the quantity flip together. A quantity of
                            // 0 becomes 1, and any other quantity becomes 0; for example, 3 shows
                            // as checked and becomes 0 when the toggle is clicked.
                            finalCurMapping.setQuantity(finalCurMapping.getQuantity() == 0 ? 1 : 0);
                        }
                    });
                    //  \ 数据处理

                } else {// counting
                    // Counters follow the same tag lookup as the toggles, so each recycled row
                    // keeps a single counter for each counting facility.
                    AmountView amountView = (AmountView) wordWrapView2.findViewWithTag(facility.getId());
                    if (amountView == null) {
                        amountView = new AmountView(activity);
                        wordWrapView2.addView(amountView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.WRAP_CONTENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        ));
                    }

                    amountView.setName(facility.getName());
                    amountView.setTag(facility.getId());
                    // Counting amounts are read from and written to this hall's facility mappings,
                    // so each hall row shows and edits its own amount.
                    FacilityMapping countMapping = null;
                    for (FacilityMapping facilityMapping : item.getFacilityMappings()) {
                        if (facilityMapping.getFacilityId() == facility.getId()) {
                            countMapping = facilityMapping;
                            break;
                        }
                    }
                    if (countMapping == null) {
                        countMapping = new FacilityMapping();
                        countMapping.setRfqHallId(item.getRfqHallId());
                        countMapping.setFacilityId(facility.getId());
                        countMapping.setQuantity(0);
                        item.getFacilityMappings().add(countMapping);
                    }
                    final FacilityMapping finalCountMapping = countMapping;
                    // The listener is replaced on every bind, so a recycled counter always writes
                    // to the current hall's mapping rather than to the hall it showed before.
                    amountView.setOnAmountChangeListener(new AmountView.OnAmountChangeListener() {
                        @Override
                        public void onAmountChange(View view, int amount) {
                            finalCountMapping.setQuantity(amount);
                        }
                    });
                    // The counter shows the quantity stored for this hall, which is 0 for a
                    // mapping created just above.
                    amountView.setNum(finalCountMapping.getQuantity());
                }
            }
        }
        // 重置
        tv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reset clears toggle and counter facilities alike, because both kinds live in
                // the same mapping list.
                for (FacilityMapping mapping : item.getFacilityMappings()) {
                    mapping.setQuantity(0);
                }
                // Rebinding redraws this row's toggles as unchecked and its counters as 0; it also
                // re-sorts the list.
                notifyDataSetChanged();
            }
        });
        // ---------------------------------- \ facility ----------------------------------

        ViewGroupHelper.setEnabled(convertView, pageMode != ConsMeeting.PAGE_MODE.VIEW);

        return convertView;
    }
}
