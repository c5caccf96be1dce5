/*
 * Binds StaffEntity rows to the item_my_staff layout for SingleStaffActivity and lets each staff
 * member be added to or removed from the activity's selected list, up to 30. Changes go through
 * the activity's add and delete methods rather than the adapter changing the list itself.
 * Selection is matched by staff id through isSelected, which scans the activity's list on every
 * check. Adding also plays a fly-to-counter animation from the row's button toward the activity's
 * tv_staff_addnum view.
 */
package cn.elsavia.meetingplus.features.single.adaper;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.single.SingleStaffActivity;
import cn.elsavia.meetingplus.features.single.bean.StaffEntity;
import cn.elsavia.meetingplus.utils.AddAnimationUtils;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;

import java.util.List;

import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class StaffAdapter extends SimpleBeanAdapter<StaffEntity> {

    SingleStaffActivity singleStaffActivity;

    public StaffAdapter(Activity activity) {
        super(activity);
        // The cast fails with ClassCastException for any other host activity.
        singleStaffActivity = (SingleStaffActivity) this.activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_my_staff, null);
        }
        ImageView iv_head_img = ViewHolder.get(convertView, R.id.iv_head_img);
        TextView    name = ViewHolder.get(convertView, R.id.tv_staffname);
        TextView    type = ViewHolder.get(convertView, R.id.tv_stafftype);
        TextView    country = ViewHolder.get(convertView, R.id.tv_staff_country);
        TextView    city = ViewHolder.get(convertView, R.id.tv_staff_city);
        TextView    province = ViewHolder.get(convertView, R.id.tv_staff_province);
        TextView    serviceRange = ViewHolder.get(convertView, R.id.tv_staff_range);
        final TextView cb_check = ViewHolder.get(convertView, R.id.cb_check);

        final StaffEntity  entity = getItem(position);
        // The photo is loaded only when getView runs on the main thread. Otherwise the image view
        // keeps what the recycled row last showed.
        if(Util.isOnMainThread()){
            Glide.with(App.getInstance())
                    .load(PictureUtil.getPhotoPath(entity.getPhoto(),R.mipmap.ic_img_empty))
                    .placeholder(R.drawable.ic_img_empty)
                    .error(R.drawable.ic_img_error)
                    .into(iv_head_img);
        }
        CommUtil.setText(name,entity.getName());
        CommUtil.setText(type,entity.getStaffTypeName());
        CommUtil.setText(country,entity.getCountry());
        CommUtil.setText(city,entity.getCity());
        CommUtil.setText(serviceRange,entity.getTag());
        CommUtil.setText(province,entity.getProvince());

        // The tag is refreshed on every bind, so the listener always reads the entity now shown in
        // this row rather than the one it first captured.
        cb_check.setTag(entity);
        cb_check.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                StaffEntity  entity  =  (StaffEntity)  cb_check.getTag();
                List<StaffEntity> staffEntityList = singleStaffActivity.getStaffSelectedList();
                // The button background is not changed in this listener. It is set only when
                // getView binds the row.
                if (!isSelected(entity)) {
                    if (staffEntityList.size() < 30) {
                        singleStaffActivity.add(entity,true);
                        startAnim(cb_check);
                    } else {
                        ToastUtil.show(R.string.limousine_msg_less_than_30);
                    }
                } else {
                    // delete is called only while the selected list is non-empty.
                    if (staffEntityList.size() > 0) {
                        singleStaffActivity.delete(entity,true);
                    }
                }
            }
        });

        // The add or minus look is recomputed from the activity's list on each bind.
        if (isSelected(entity)) {
            cb_check.setBackgroundResource(R.drawable.button_minus);
        } else {
            cb_check.setBackgroundResource(R.drawable.button_add);
        }

        return convertView;
    }

    /**
     * Places a new blue oval ImageView at the button's window position and hands it, with the
     * counter view and the activity, to AddAnimationUtils.
     */
    private void startAnim(TextView cb_check){
        ImageView imageView = new ImageView(activity);
        imageView.setBackgroundResource(R.mipmap.ic_add_meeting_item_detail_blue_oval);
        int[] loc = new int[2];
        cb_check.getLocationInWindow(loc);
        AddAnimationUtils addAnimationUtils = new AddAnimationUtils();
        addAnimationUtils.setAnim(imageView,loc,singleStaffActivity.tv_staff_addnum,singleStaffActivity);
    }

    /**
     * Linear scan of the activity's selected list, returning true at the first entry whose
     * getStaffId matches under ==. An empty list gives false.
     */
    private boolean isSelected(StaffEntity staffEntity) {
        for (StaffEntity entity : singleStaffActivity.getStaffSelectedList()) {
            if (entity.getStaffId() == staffEntity.getStaffId()) {
                return true;
            }
        }
        return false;
    }
}
