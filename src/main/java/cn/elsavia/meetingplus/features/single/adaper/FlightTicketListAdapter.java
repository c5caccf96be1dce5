/*
 * Renders flight rows in which each list item is a list of AirTicketEntity and only its first
 * entry is shown. getView formats departure and arrival times, airports, airline and flight
 * number, the getDev value, a whole-number price and the airline logo, and appends share-airline
 * details when present. Every row view is rewritten on each call, so reused rows keep no stale
 * text.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.bean.AirTicketEntity;
import cn.elsavia.meetingplus.features.ticket.air.AirTicketHelper;
import cn.elsavia.meetingplus.utils.CommUtil;

import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class FlightTicketListAdapter extends SimpleBeanAdapter<List<AirTicketEntity>> {

  public FlightTicketListAdapter(Activity activity) {
    super(activity);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    if (convertView == null) {
      convertView = inflater.inflate(R.layout.item_flight_ticket_detail, null);
    }
    TextView tv_start_time = ViewHolder.get(convertView, R.id.tv_start_time);
    TextView tv_arrive_time = ViewHolder.get(convertView, R.id.tv_arrive_time);

    TextView tv_start_platform = ViewHolder.get(convertView, R.id.tv_start_platform);
    TextView tv_arrive_platform = ViewHolder.get(convertView, R.id.tv_arrive_platform);

    TextView tv_flight_name = ViewHolder.get(convertView, R.id.tv_airline_name);
    TextView tv_flight_dev = ViewHolder.get(convertView, R.id.tv_flight_no);
    TextView tv_total_time = ViewHolder.get(convertView, R.id.tv_plane_model);

    TextView tv_price = ViewHolder.get(convertView, R.id.tv_price);
    ImageView ivSmallLogo = ViewHolder.get(convertView, R.id.iv_airline_logo);

    TextView tvShareLineInfo = ViewHolder.get(convertView, R.id.tv_share_airline);

    LinearLayout mLinearLayout = ViewHolder.get(convertView, R.id.ll_container);


    // Index 0 is read, so every item list must hold at least one entity.
    AirTicketEntity entity = getItem(position).get(0);
    // Times are read as four-digit HHMM strings, e.g. 0835 becomes 08:35; a shorter string makes
    // substring throw.
    CommUtil.setText(tv_start_time, entity.getDeptm().substring(0, 2) + ":" + entity.getDeptm().substring(2, 4));
    CommUtil.setText(tv_arrive_time, entity.getArrtm().substring(0, 2) + ":" + entity.getArrtm().substring(2, 4));

    CommUtil.setText(tv_start_platform, entity.getDepName());
    CommUtil.setText(tv_arrive_platform, entity.getArrName());

    CommUtil.setText(tv_flight_dev, entity.getAirline() + entity.getFltNo());
    CommUtil.setText(tv_flight_name, entity.getAirlineName());
    // tv_total_time holds the tv_plane_model view and shows the value of getDev.
    CommUtil.setText(tv_total_time, entity.getDev());

    // show the price without its decimal part
    int dotIndex = entity.getAmt().indexOf(".");
    // e.g. 1280.00 becomes 1280, while 950 with no dot stays 950.
    CommUtil.setText(tv_price, dotIndex >= 0 ? entity.getAmt().substring(0, dotIndex) : entity.getAmt());


    // The logo is looked up from the airline code; the plane drawable shows while loading and when
    // the load fails.
    getGlide().load(AirTicketHelper.getAirLineLogo(entity.getAirline()))
            .placeholder(R.drawable.mmexport_plane)
            .error(R.drawable.mmexport_plane)
            .into(ivSmallLogo);

    // When a share airline is set, its name, code and flight number are appended in parentheses;
    // otherwise the text is emptied so a reused row drops old details.
    if (!TextUtils.isEmpty(entity.getShareAirline())) {
      tvShareLineInfo.setText(" (实际乘坐:" + entity.getShareAirlineName() + " " + entity.getShareAirline() + entity.getShareFltNo() + ")");
    } else {
      tvShareLineInfo.setText("");
    }


    return convertView;
  }
}
