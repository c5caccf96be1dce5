/*
 * Binds HallInfo rows to the item_my_hall list layout and lets the user add or remove each hall
 * from a selection list owned by the hosting SingleHallActivity. Each getView call fills the
 * picture, texts and star image, picks the room-count label from targetType, and wires the toggle
 * button. The button's add or minus look is re-derived from the activity's list on every bind.
 * Clicks change that same list and then ask the activity to refresh its selected count. The list
 * never grows past 30 entries through this adapter.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleHallActivity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;

import java.util.List;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class HallAdapter extends SimpleBeanAdapter<HallInfo> {

    SingleHallActivity singleHallActivity;
    public View view;
    /**
     * 0 shows the meeting-room count under the chamber label; any other value shows the guest-room
     * count under the room-number label.
     */
    int targetType;

    public HallAdapter(Activity activity, int targetType) {
        super(activity);
        // The cast throws ClassCastException unless the adapter is built from a
        // SingleHallActivity, so this adapter can only serve that screen.
        singleHallActivity = (SingleHallActivity) this.activity;
        this.targetType = targetType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row still holding another hall's data, which is why
        // every view below is overwritten on each call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_hall, null);
        }
        ImageView iv_hall_img = ViewHolder.get(convertView, R.id.iv_hall_img);
        TextView tv_hall_name = ViewHolder.get(convertView, R.id.tv_hall_name);
        TextView tv_hall_type = ViewHolder.get(convertView, R.id.tv_hall_type);
        ImageView ivStarLevel = ViewHolder.get(convertView, R.id.tv_hall_star_level);
        TextView tv_hall_address = ViewHolder.get(convertView, R.id.tv_hall_address);
        TextView tv_max_hall = ViewHolder.get(convertView, R.id.tv_max_hall);
        TextView tvRoomNumLabel = ViewHolder.get(convertView, R.id.tv_item_hall_room_num_label);
        TextView tv_room_num = ViewHolder.get(convertView, R.id.tv_room_num);
        TextView tv_max_per = ViewHolder.get(convertView, R.id.tv_max_per);
        TextView tv_price_ref = ViewHolder.get(convertView, R.id.tv_price_ref);
        TextView tvAdd = ViewHolder.get(convertView, R.id.tv_Add);
        TextView tvMinus = ViewHolder.get(convertView, R.id.tv_minus);
        TextView cb_check = ViewHolder.get(convertView, R.id.cb_check);
        TextView tv_hall_auth = ViewHolder.get(convertView, R.id.tv_hall_auth);
        // The auth badge is hidden for every hall row, whatever the item holds.
        tv_hall_auth.setVisibility(View.GONE);

        final HallInfo item = getItem(position);
        // Glide shows ic_img_empty while loading and ic_img_error if the load fails; PictureUtil
        // receives ic_img_empty as its fallback for the portal image path.
        Glide.with(activity)
                .load(PictureUtil.getPhotoPath(item.getPortalImg(), R.mipmap.ic_img_empty))
                .placeholder(R.drawable.ic_img_empty)
                .error(R.drawable.ic_img_error)
                .into(iv_hall_img);
        CommUtil.setText(tv_hall_name, item.getHallName());
        CommUtil.setText(tv_hall_type, item.getHallTypeName());
        CommUtil.setText(tv_hall_address, item.getAddr());
        CommUtil.setText(tv_max_hall, "" + item.getMaxArea());
        CommUtil.setText(tv_max_per, "" + item.getMaxGalleryful());
        CommUtil.setText(tv_price_ref, item.getPriceRange());
        // Visibility is reset first because a recycled row may have been hidden by a star level of
        // 0. Levels 1 to 5 pick the matching drawable, and any other value leaves the image the
        // row already had.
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
        // Example: with targetType 0 and getMeetingRoomSum() returning 4, the label reads as the
        // chamber label and the count shows "4".
        if (targetType == 0) {
            tvRoomNumLabel.setText(R.string.hotel_label_chamber);
            CommUtil.setText(tv_room_num, "" + item.getMeetingRoomSum());
        } else {
            tvRoomNumLabel.setText(R.string.hotel_label_room_number);
            CommUtil.setText(tv_room_num, "" + item.getGuestRoomSum());
        }

        // The listener is set again on every bind so it captures this position's item;
        // setOnClickListener replaces the one left by the row's earlier use.
        cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<HallInfo> hallInfoList = singleHallActivity.getSelectedTargetInfoList();
                // contains and remove go through HallInfo.equals. Removal is always allowed, and
                // the button turns back to the add look.
                if (hallInfoList.contains(item)) {
                    hallInfoList.remove(item);
                    cb_check.setBackgroundResource(R.drawable.button_add);
                    singleHallActivity.refreshSelectedCount();
                } else {
                    // With 29 entries the 30th is still added; at 30 a toast is shown and the list
                    // is left unchanged.
                    if (hallInfoList.size() < 30) {
                        hallInfoList.add(item);
                        cb_check.setBackgroundResource(R.drawable.button_minus);
                        singleHallActivity.startAnim(v);
                        // The count refresh runs after the list has changed, so the activity reads
                        // the new size.
                        singleHallActivity.refreshSelectedCount();
                    } else {
                        ToastUtil.show(R.string.limousine_msg_less_than_30);
                    }
                }
            }
        });

        // Sets the starting look from the shared list, because a recycled row may still show
        // another hall's state.
        if (singleHallActivity.getSelectedTargetInfoList().contains(item)) {
            cb_check.setBackgroundResource(R.drawable.button_minus);
        } else {
            cb_check.setBackgroundResource(R.drawable.button_add);
        }

        return convertView;
    }

}
