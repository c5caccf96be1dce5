/*
 * Builds one list row for each accommodation day, binding standard, double and suite room counts
 * and a remark to that day's AccommodationDetail. A running total of rooms is recalculated from
 * the three count fields each time one of them changes. Every row after the first can copy the
 * previous day's counts and remark. A toggle shows or hides the day's content and records whether
 * that day is needed. In VIEW page mode, each row is disabled.
 */
package cn.elsavia.meetingplus.features.meeting.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.meeting.ConsMeeting;
import cn.elsavia.meetingplus.features.rfq.bean.AccommodationDetail;

import lib.utils.ui.ViewGroupHelper;
import lib.widget.listview.AdapterViewHelper;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class MeetingOrderHotelAdapter extends SimpleBeanAdapter<AccommodationDetail> {
    /**
     * Holds a ConsMeeting.PAGE_MODE value; only VIEW changes how rows behave.
     */
    private int pageMode;

    public MeetingOrderHotelAdapter(Activity activity, int pageMode) {
        super(activity);

        this.pageMode = pageMode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final AccommodationDetail item = getItem(position);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_fragment_meeting_order_detail_hotel, null);
        }

        TextView ctv_time = ViewHolder.get(convertView, R.id.et_meeting_order_detail_hotel_time);
        TextView tv_meeting_order_hotel_copytop = ViewHolder.get(convertView, R.id.tv_meeting_order_hotel_copytop);
        final LinearLayout ll_hotel_content = ViewHolder.get(convertView, R.id.ll_hotel_content);
        final TextView tv_need_or_not = ViewHolder.get(convertView, R.id.tv_need_or_not);
        final EditText et_bj = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hotel_bj);
        final EditText et_dcf = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hotel_dcf);
        final EditText et_tf = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hotel_tf);
        final EditText et_remark = ViewHolder.get(convertView, R.id.tv_meeting_order_detail_hotel_remark);
        final TextView tv_total = ViewHolder.get(convertView, R.id.tv_meeting_order_room_total);

        // The first day has no earlier row to copy from, so its copy button is hidden.
        if (position == 0) {
            tv_meeting_order_hotel_copytop.setVisibility(View.GONE);
        } else {
            tv_meeting_order_hotel_copytop.setVisibility(View.VISIBLE);
        }

        ctv_time.setText(item.getAccommodationDate());

        // The total is recalculated from the text in the three fields rather than from the item,
        // so it follows each keystroke.
        AdapterViewHelper.OnTextChangeListener onTextChangeListener = new AdapterViewHelper.OnTextChangeListener() {
            @Override
            public void onTextChanged(String text) {
                int total = calcRoomCount(et_bj, et_dcf, et_tf);
                tv_total.setText(total + "");
            }
        };
        AdapterViewHelper.bindTextView(et_bj, item, "standardRoomCount", onTextChangeListener);
        AdapterViewHelper.bindTextView(et_dcf, item, "doubleRoomCount", onTextChangeListener);
        AdapterViewHelper.bindTextView(et_tf, item, "suitesRoomCount", onTextChangeListener);
        // 处理总房间数
        int total = calcRoomCount(et_bj, et_dcf, et_tf);
        tv_total.setText(total + "");

        AdapterViewHelper.bindTextView(et_remark, item, "remark");

        tv_need_or_not.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        // While editing, a day that is not needed starts collapsed. In VIEW mode the content is
        // always shown, whatever the isNeed value.
        if (!item.isNeed && pageMode != ConsMeeting.PAGE_MODE.VIEW) {
            ll_hotel_content.setVisibility(View.GONE);
            tv_need_or_not.setText(R.string.meeting_msg_spread);
        } else {
            ll_hotel_content.setVisibility(View.VISIBLE);
            tv_need_or_not.setText(R.string.meeting_msg_no_demand);
        }

        // Each click flips isNeed and, at the same moment, the visibility and text of the content.
        tv_need_or_not.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isNeed) {
                    tv_need_or_not.setText(R.string.meeting_msg_spread);
                    ll_hotel_content.setVisibility(View.GONE);
                    item.isNeed = false;
                } else {
                    tv_need_or_not.setText(R.string.meeting_msg_no_demand);
                    ll_hotel_content.setVisibility(View.VISIBLE);
                    item.isNeed = true;
                }
            }
        });

        tv_meeting_order_hotel_copytop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured when the row was bound; the button is hidden at
                // position 0, so position - 1 is never negative from this row.
                AccommodationDetail lastItem = data.get(position - 1);
                AccommodationDetail curItem = data.get(position);
                // 拷贝内容
                curItem.setStandardRoomCount(lastItem.getStandardRoomCount());
                curItem.setDoubleRoomCount(lastItem.getDoubleRoomCount());
                curItem.setSuitesRoomCount(lastItem.getSuitesRoomCount());
                curItem.setRemark(lastItem.getRemark());

                // Copying marks the day as needed, so once the row is rebound its content is
                // shown.
                if (!curItem.isNeed) curItem.isNeed = true;

                // Rebinding refreshes the fields, and with them the total, from the copied values.
                notifyDataSetChanged();
            }
        });

        // Disabling the row also blocks the copy button and the need toggle in VIEW mode.
        ViewGroupHelper.setEnabled(convertView, pageMode != ConsMeeting.PAGE_MODE.VIEW);

        return convertView;
    }

    /**
     * Adds the three room counts from their text fields, counting a blank field as 0. For example,
     * "2", "" and "1" give 3. Text that is not a whole number throws NumberFormatException.
     */
    private int calcRoomCount(EditText et_bj, EditText et_dcf, EditText et_tf) {
        String bjText = et_bj.getText().toString();
        String dcfText = et_dcf.getText().toString();
        String tfText = et_tf.getText().toString();

        int bjCount = 0;
        if (!TextUtils.isEmpty(bjText)) bjCount = Integer.parseInt(bjText);

        int dcfCount = 0;
        if (!TextUtils.isEmpty(dcfText)) dcfCount = Integer.parseInt(dcfText);

        int tfCount = 0;
        if (!TextUtils.isEmpty(tfText)) tfCount = Integer.parseInt(tfText);

        int total = bjCount + dcfCount + tfCount;
        return total;
    }
}
