/*
 * Lists the staff members already chosen, each with a minus control. Tapping minus removes that
 * member from this list, asks the hosting SingleStaffActivity to delete it, and refreshes both the
 * activity's adapter and this one. The adapter must be built from a SingleStaffActivity.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleStaffActivity;
import cn.elsavia.meetingplus.features.single.bean.StaffEntity;
import cn.elsavia.meetingplus.utils.CommUtil;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * <p>Desc: 已选择员工 </p>
 */

public class StaffSelectedAdapter extends SimpleBeanAdapter<StaffEntity> {

    /**
     * Field initializers run after super(activity), so the cast uses the superclass activity
     * field. Building this adapter from any other Activity throws ClassCastException.
     */
    SingleStaffActivity singleStaffActivity = ((SingleStaffActivity)activity);

    public StaffSelectedAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public View getView(final int position, View mView, ViewGroup parent) {
        if (mView == null)
            mView = inflater.inflate(R.layout.item_shop_car, null);

        TextView name = ViewHolder.get(mView, R.id.tv_res_name);
        final TextView minus = ViewHolder.get(mView, R.id.tv_Minus);

        final StaffEntity staffEntity = getItem(position);
        CommUtil.setText(name, staffEntity.getName());
        // The tag holds the entity bound to this row, and the click reads the entity from it. The
        // listener is replaced on every bind.
        minus.setTag(staffEntity);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StaffEntity entity = (StaffEntity) minus.getTag();
                // When the list is empty the click does nothing. Otherwise the row at the position
                // captured when it was bound is removed, and delete(entity, true) is called on the
                // activity. Both adapters are then notified so both lists redraw.
                if(data.size()>0){
                    data.remove(position);
                    singleStaffActivity.delete(entity, true);
                    singleStaffActivity.adapter.notifyDataSetChanged();
                    StaffSelectedAdapter.this.notifyDataSetChanged();
                }
            }
        });

        return mView;
    }
}
