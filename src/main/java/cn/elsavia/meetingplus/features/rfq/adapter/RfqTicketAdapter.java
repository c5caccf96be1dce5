/*
 * Binds intercity transport rows. Each row shows the use date and a detail line with the ticket
 * type text, origin, destination and passenger count. The ticket type text comes from the cached
 * "ticket_type" option list. That list is fetched once when the adapter is built and is then
 * scanned for every row to match the item's transportation value.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.RfqIntercity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.vo.normal.Option;

import java.util.List;

import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * <p>Desc: 城际交通票务适配器</p>
 */

public class RfqTicketAdapter extends SimpleBeanAdapter<RfqIntercity> {


    /**
     * The list is resolved once in the constructor and shared by every getView call.
     */
    private final List<Option> ticketTypeList;

    public RfqTicketAdapter(Activity activity) {
        super(activity);
        ticketTypeList = CacheHelper.getOptionMap().get("ticket_type");
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_ticket, null);
        }

        ImageView iv = ViewHolder.get(convertView,R.id.iv_restaurant);

        // The icon appears only on the first row. The else branch hides it again on recycled rows.
        if(position == 0){
            iv.setVisibility(View.VISIBLE);
        }else {
            iv.setVisibility(View.GONE);
        }
        TextView time = ViewHolder.get(convertView,R.id.tv_meeting_car_time);
        TextView detail = ViewHolder.get(convertView,R.id.tv_meeting_car_detail);

        RfqIntercity item = getItem(position);

        Option typeOption = null;
        // This is a linear scan where the first option whose value equals getTransportation()
        // wins. Later options with the same value are never used.
        for (Option option:ticketTypeList){
            if(option.getOptionValue()==item.getTransportation()){
                typeOption = option;
                break;
            }
        }

        time.setText(item.getUseDate());
        // If no option matches, typeOption stays null and an empty type text is shown.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder()
                .append(typeOption == null ? "" : typeOption.getOptionText())
                .appendSpace(5)
                .append(item.getOrigin())
                .appendSpace(5)
                .append(item.getDestination())
                .appendSpace(5)
                .appendWithSuffix(item.getPassengerNum(),R.string.人);

        detail.setText(builder.create());


        return convertView;
    }

}
