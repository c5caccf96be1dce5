/*
 * Binds DMC service requests into rows of serve date, city, headcount and requested services. The
 * city name is found by matching the item's city id against the cached city list. The
 * comma-separated service codes are turned into localized labels joined by commas.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.RfqDmc;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.vo.normal.City;

import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class RfqDmcAdapter extends SimpleBeanAdapter<RfqDmc> {
    String serviceName;

    String cityNames;

    public void setServiceName(String serviceName){
        this.serviceName = serviceName;
    }

    public void setCityName(String cityName){
        this.cityNames = cityName;
    }

    public RfqDmcAdapter(Activity ctx) {
        super(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.meeting_service_item_dmc, null);
        }
        TextView time = ViewHolder.get(convertView, R.id.tv_meeting_dmc_time);
        TextView city  = ViewHolder.get(convertView, R.id.tv_dmc_city);
        TextView pernum = ViewHolder.get(convertView,R.id.tv_dmc_pernum);
        TextView service = ViewHolder.get(convertView,R.id.tv_service_need);

        RfqDmc rfqDmc = getItem(position);
        // Concatenating with an empty string turns the date into text, so a null date shows as the
        // word null.
        CommUtil.setText(time,rfqDmc.getServeDate()+"");

        int cityId = rfqDmc.getServeCityId();
        List<City> cities = CacheHelper.getCityList();
        // Every match writes the TextView, so with duplicate ids the last one wins; with no match
        // the view is not written on this bind.
        for (City city1 :cities){
            if (city1.getCityId()==cityId){
                CommUtil.setText(city,city1.getCity());
            }
        }
        CommUtil.setText(pernum,rfqDmc.getServeNum());
        StringBuffer sb = new StringBuffer();
        String serviceType = rfqDmc.getServiceItems();
        if(serviceType!=null){
            // Codes 1 to 5 each append a localized label and a comma; any other token, including
            // an empty one from doubled commas, adds nothing. For "1,3,9" the buffer becomes the
            // dmc_service_type_pickup label, a comma, the dmc_service_type_fb label and a comma,
            // which the trim below cuts to two labels with one comma between them.
            String[] type = serviceType.split(",");
            for (String s:type){


            switch (s){
                case "1":
                    sb.append(activity.getString(R.string.dmc_service_type_pickup));
                    sb.append(",");
                    break;
                case "2":
                    sb.append(activity.getString(R.string.dmc_service_type_accommodation));
                    sb.append(",");
                    break;
                case "3":
                    sb.append(activity.getString(R.string.dmc_service_type_fb));
                    sb.append(",");
                    break;
                case "4":
                    sb.append(activity.getString(R.string.dmc_service_type_ticket));
                    sb.append(",");
                    break;
                case "5":
                    sb.append(activity.getString(R.string.dmc_service_type_venue));
                    sb.append(",");
                    break;
            }

             }
            String result = sb.toString();
            // no known service code means no trailing comma to cut off
            int lastComma = result.lastIndexOf(",");
            CommUtil.setText(service, lastComma >= 0 ? result.substring(0, lastComma) : "");
        } else {
            // A null code string clears the field, so a recycled row does not keep another item's
            // services.
            CommUtil.setText(service, "");
        }

        return convertView;
    }


}
