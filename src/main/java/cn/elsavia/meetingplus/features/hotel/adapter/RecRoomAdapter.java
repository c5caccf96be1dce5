/*
 * Fills a plain list with recommended guest rooms, one row per GuestRoom, showing name, count,
 * area, breakfast and broadband flags, and price as text.
 */
package cn.elsavia.meetingplus.features.hotel.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.GuestRoom;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 *
 * @Description:推荐房型列表adapter
 */
public class RecRoomAdapter extends SimpleBeanAdapter <GuestRoom>{

    public RecRoomAdapter(Activity activity) {
        super(activity);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is given, so the lookups below run on either a fresh or
        // a reused view.
        convertView = (convertView == null) ? inflater
                .inflate(R.layout.item_recommand_room_list, null) : convertView;
        TextView tv_room_name=ViewHolder.get(convertView, R.id.tv_room_name);//房型名称
        TextView tv_room_num=ViewHolder.get(convertView, R.id.tv_room_num);//房间数量
        TextView tv_room_size=ViewHolder.get(convertView, R.id.tv_room_size);//房间面积
        TextView tv_room_hasbreakfast=ViewHolder.get(convertView, R.id.tv_room_hasbreakfast);//是否含早餐
        TextView tv_room_hasinternet=ViewHolder.get(convertView, R.id.tv_room_hasinternet);//是否含网络
        TextView tv_room_price=ViewHolder.get(convertView, R.id.tv_room_price);//价格

        GuestRoom room= getItem(position);
        CommUtil.setText(tv_room_name, room.getName());
        CommUtil.setText(tv_room_num, room.getNum()+"");
        CommUtil.setText(tv_room_size, room.getArea()+"");
        // A flag value of 1 picks the included text; any other value, including 0, picks the
        // not-included text. The broadband line below works the same way.
        CommUtil.setText(tv_room_hasbreakfast,room.getHasBreakfast()==1?activity.getString(R.string.hotel_room_breakfast):activity.getString(R.string.hotel_room_breakfast_no));
        CommUtil.setText(tv_room_hasinternet,room.getHasBroadband()==1?activity.getString(R.string.hotel_room_network):activity.getString(R.string.hotel_room_network_no));
        // The price is shown in its raw string form, with no grouping or currency symbol.
        CommUtil.setText(tv_room_price, room.getPrice()+"");
        return convertView;
    }
}
