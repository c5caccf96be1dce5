/*
 * Binds HallInfo rows to the item_my_hotel layout for SingleHotelActivity and lets each row be
 * toggled in or out of the activity's selected list. Each bind fills the picture, texts, star
 * image and auth label, then sets the toggle's look from that list. Clicks change the list, swap
 * the button background and ask the activity to refresh its count. Adding is refused once 30
 * entries are selected.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleHotelActivity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;

import java.util.List;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class HotelAdapter extends SimpleBeanAdapter<HallInfo> {

    SingleHotelActivity singleHotelActivity;

    public HotelAdapter(Activity activity) {
        super(activity);
        // The cast throws ClassCastException for any host other than SingleHotelActivity.
        singleHotelActivity = (SingleHotelActivity) this.activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows keep old content, so each field is rewritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_hotel, null);
        }
        ImageView iv_hotel_img = ViewHolder.get(convertView, R.id.iv_hotel_img);
        TextView tv_hotel_name = ViewHolder.get(convertView, R.id.tv_hotel_name);
        TextView tv_hotel_type = ViewHolder.get(convertView, R.id.tv_hotel_type);
        ImageView ivStarLevel = ViewHolder.get(convertView, R.id.tv_hall_star_level);
        TextView tv_hotel_address = ViewHolder.get(convertView, R.id.tv_hotel_address);
        TextView tv_hotel_room = ViewHolder.get(convertView, R.id.tv_hotel_room);
        TextView tv_hotel_price = ViewHolder.get(convertView, R.id.tv_hotel_price);
        TextView tv_hall_auth = ViewHolder.get(convertView, R.id.tv_hall_auth);
        LinearLayout layout = ViewHolder.get(convertView,R.id.ll_select_hotel);
        // Declared final because the click listener below refers to it to change its background.
        final TextView tvAdd = ViewHolder.get(convertView, R.id.tvAdd);

        final HallInfo item = getItem(position);
        Glide.with(activity)
                .load(PictureUtil.getPhotoPath(item.getPortalImg(), R.mipmap.ic_img_empty))
                .placeholder(R.drawable.ic_img_empty)
                .error(R.drawable.ic_img_error)
                .into(iv_hotel_img);
        CommUtil.setText(tv_hotel_name, item.getHallName());
        CommUtil.setText(tv_hotel_type, item.getHallTypeName());
        CommUtil.setText(tv_hotel_address, item.getAddr());
        // Hotels always show the guest-room count. No label switch is made here.
        CommUtil.setText(tv_hotel_room, "" + item.getGuestRoomSum());
        CommUtil.setText(tv_hotel_price, item.getPriceRange());
        // Visible is restored first since a level-0 item may have hidden this recycled view.
        // Values above 5 or below 0 keep the image the row had before.
        ivStarLevel.setVisibility(View.VISIBLE);
        switch (item.getStarLevel()) {
            case 0:
                ivStarLevel.setVisibility(View.GONE);
                break;
            case 1:
                ivStarLevel.setImageResource(R.drawable.star1);
                break;
            case 2:
                ivStarLevel.setImageResource(R.drawable.star2);
                break;
            case 3:
                ivStarLevel.setImageResource(R.drawable.star3);
                break;
            case 4:
                ivStarLevel.setImageResource(R.drawable.star4);
                break;
            case 5:
                ivStarLevel.setImageResource(R.drawable.star5);
                break;
            default:
                break;
        }
        // "1".equals(...) gives false for null, so a null tag, like any value other than "1", gets
        // the auth-level label.
        if("1".equals(item.getHallTag())){
            tv_hall_auth.setText(R.string.limousine_detail_auth_level_non);
        }else {
            tv_hall_auth.setText(R.string.limousine_detail_auth_level);
        }

        // Re-registered on every bind so the captured item matches this row's current position.
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HallInfo> hallInfoList = singleHotelActivity.getSelectedTargetInfo();
                // Membership uses HallInfo.equals. Removal needs no limit check.
                if (hallInfoList.contains(item)) {
                    hallInfoList.remove(item);
                    tvAdd.setBackgroundResource(R.drawable.button_add);
                    singleHotelActivity.refreshSelectedCount();
                } else {
                    // The cap is 30: at size 29 one more is added, and at 30 only the toast
                    // appears.
                    if (hallInfoList.size() < 30) {
                        hallInfoList.add(item);
                        tvAdd.setBackgroundResource(R.drawable.button_minus);
                        // startAnim gets the clicked view, then the count is refreshed from the
                        // updated list.
                        singleHotelActivity.startAnim(v);
                        singleHotelActivity.refreshSelectedCount();
                    } else {
                        ToastUtil.show(R.string.limousine_msg_less_than_30);
                    }
                }
            }
        });

        // The starting look comes from the activity's list because the view may be a recycled row.
        if (singleHotelActivity.getSelectedTargetInfo().contains(item)) {
            tvAdd.setBackgroundResource(R.drawable.button_minus);
        } else {
            tvAdd.setBackgroundResource(R.drawable.button_add);

        }

        return convertView;
    }

}
