/*
 * Shows the hall bookings of a request, ordered by meeting date with the main venue first within a
 * day. Each row shows start time, end time and headcount, with the date and main-venue label only
 * for main venues. It also shows a comma-joined list of the facilities booked for that hall, found
 * by matching the hall's facility mappings against the cached facility list. The leading icon
 * appears on the first row only.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.Facility;
import cn.elsavia.meetingplus.features.rfq.bean.FacilityMapping;
import cn.elsavia.meetingplus.features.rfq.bean.Hall;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.utils.CommUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import lib.utils.lang.DateUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqHallAdapter extends SimpleBeanAdapter<Hall> {

    public RfqHallAdapter(Activity ctx) {
        super(ctx);
    }


    /**
     * Sorts the caller's list in place before handing it to the base adapter, so the caller sees
     * the new order too; a null list skips sorting and is passed on as is.
     */
    @Override
    public void setData(List<? extends Hall> data) {
        if (data != null) {
            Collections.sort(data, new Comparator<Hall>() {
                @Override
                public int compare(Hall lhs, Hall rhs) {
                    int result = DateUtil.compareTo(lhs.getMeetingDate(), rhs.getMeetingDate());
                    if (result == 0) {
                        // On the same date, subtracting the flags puts isMainVenue 1 before 0: lhs
                        // 1 and rhs 0 give 0 - 1 = -1, so lhs comes first.
                        result = rhs.getIsMainVenue() - lhs.getIsMainVenue();
                    }
                    return result;
                }
            });
        }
        super.setData(data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_hall, null);
        }

        ImageView imageView = ViewHolder.get(convertView, R.id.iv_hall);
        TextView time = ViewHolder.get(convertView, R.id.tv_meeting_hall_time);
        TextView meetingtype = ViewHolder.get(convertView, R.id.tv_meeingtype);
        TextView starttime = ViewHolder.get(convertView, R.id.tv_begaintime);
        TextView endtime = ViewHolder.get(convertView, R.id.tv_endtime);
        TextView pernum = ViewHolder.get(convertView, R.id.tv_pernum);
        TextView mark = ViewHolder.get(convertView, R.id.tv_mark);

        Hall hall = getItem(position);
        if (position == 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Only main venues show the date; branch rows hide it, which also resets a recycled
        // main-venue view.
        if (hall.getIsMainVenue() == 1) {
            time.setVisibility(View.VISIBLE);
            CommUtil.setText(time, hall.getMeetingDate());
            meetingtype.setText(R.string.meeting_type_main);
        } else {
            time.setVisibility(View.GONE);
            meetingtype.setText(activity.getString(R.string.meeting_type_branch));
        }
        CommUtil.setText(starttime, hall.getBeginTime());
        CommUtil.setText(endtime, hall.getEndTime());
        CommUtil.setText(pernum, hall.getParticipantNum());


        // 通过 饭店设备ID 来查询 饭店设备名称
        List<Facility> facilityList = CacheHelper.getFacilityList();
        List<FacilityMapping> facilityMappings = hall.getFacilityMappings();

        StringBuffer stringBuffer = new StringBuffer();
        // Both the cached facilities and the hall's mappings must be non-null and non-empty, or
        // the facility text stays empty.
        if (facilityList != null && facilityMappings != null && facilityList.size() > 0 && facilityMappings.size() > 0) {

            for (Facility facility : facilityList) {

                for (FacilityMapping facilityMapping : facilityMappings) {

                    // Mappings with quantity 0 are skipped. Counted facilities (counting 1) append
                    // name, space and quantity, counting 0 appends the name alone, and any other
                    // counting value appends nothing. The output follows the order of the cached
                    // facility list, not the order of the mappings.
                    if (facilityMapping.getQuantity() != 0 && facility.getId() == facilityMapping.getFacilityId()) {
                        if (facility.getCounting() == 1) {
                            String sb = facility.getName() + " " + facilityMapping.getQuantity();
                            stringBuffer.append(sb + ",");
                        } else if (facility.getCounting() == 0) {
                            String sb = facility.getName();
                            stringBuffer.append(sb + ",");
                        }
                    }
                }
            }

        }
        String result = stringBuffer.toString();
        String s = null;
        // Cuts the trailing comma; when nothing was appended, s stays null and that null is passed
        // to CommUtil.setText.
        if (result.length() > 1) {
            s = result.substring(0, result.lastIndexOf(","));
        }

        CommUtil.setText(mark, s);

        return convertView;
    }
}
