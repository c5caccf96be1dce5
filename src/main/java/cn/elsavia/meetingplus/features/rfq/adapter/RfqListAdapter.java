/*
 * Binds RFQ summary rows showing name, city, start and end time, and status. Each bind first fills
 * every text, then makes all optional views visible, and then hides some of them by RFQ type. That
 * order lets a recycled row start clean whatever the type of the item it last showed.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqListAdapter extends SimpleBeanAdapter<RfqEntity> {
    public RfqListAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(int position, View mView, ViewGroup parent) {
        if (mView == null)
            mView = inflater.inflate(R.layout.item_rfq_list, null);

        TextView tv_rfq_name = ViewHolder.get(mView, R.id.tv_rfq_name);
        TextView tv_rfq_city = ViewHolder.get(mView, R.id.tv_rfq_city);
        TextView tv_rfq_starttime = ViewHolder.get(mView, R.id.tv_rfq_starttime);
        TextView tvTo = ViewHolder.get(mView, R.id.tv_rfq_time_to);
        TextView tv_rfq_endtime = ViewHolder.get(mView, R.id.tv_rfq_endtime);
        TextView tv_status = ViewHolder.get(mView, R.id.tv_status);

        RfqEntity entity = getItem(position);

        CommUtil.setText(tv_rfq_name, entity.getRfqName());
        CommUtil.setText(tv_rfq_city, entity.getEventCityName());
        // The start time is rewritten on every bind. This clears any expire time a type-7 item
        // left in this view.
        CommUtil.setText(tv_rfq_starttime, entity.getStartTime());
        CommUtil.setText(tv_rfq_endtime, entity.getEndTime());
        CommUtil.setText(tv_status,entity.getRfqStatus());

        // recycled rows may have views hidden by a previous item
        tv_rfq_city.setVisibility(View.VISIBLE);
        tv_rfq_starttime.setVisibility(View.VISIBLE);
        tvTo.setVisibility(View.VISIBLE);
        tv_rfq_endtime.setVisibility(View.VISIBLE);

        // Type 6 keeps the city but hides the whole time range. Type 7 hides the city, "to" and
        // end views, and shows the expire time in the start-time view. For example, a type-7 row
        // shows only the name, the expire time and the status. Any other type shows all the views.
        switch (entity.getRfqType()) {
            case 6:
                tv_rfq_starttime.setVisibility(View.GONE);
                tvTo.setVisibility(View.GONE);
                tv_rfq_endtime.setVisibility(View.GONE);

                break;
            case 7:
                tv_rfq_city.setVisibility(View.GONE);
                tv_rfq_starttime.setText(entity.getExpireTime());
                tvTo.setVisibility(View.GONE);
                tv_rfq_endtime.setVisibility(View.GONE);
                break;
        }


        return mView;
    }
}
