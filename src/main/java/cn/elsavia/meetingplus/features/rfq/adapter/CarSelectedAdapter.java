/*
 * Shows the cars already picked in SingleCarActivity as rows with a name and a minus button, and a
 * tap undoes a pick. The click removes the row from this adapter's list and calls the activity's
 * delete with the entity and true. It then clears the select flag on each car in the activity's
 * own adapter that has the removed car's motorcade id. Both adapters are redrawn so the picker
 * list and this list show the same state.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.single.SingleCarActivity;
import cn.elsavia.meetingplus.features.single.bean.CarEntity;
import cn.elsavia.meetingplus.utils.CommUtil;

import java.util.List;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

public class CarSelectedAdapter extends SimpleBeanAdapter<CarEntity> {
    /**
     * Set by casting the constructor argument, so this adapter can only be built from a
     * SingleCarActivity; any other Activity throws ClassCastException.
     */
    SingleCarActivity singleCarActivity;
    public CarSelectedAdapter(Activity activity) {
        super(activity);
        singleCarActivity= (SingleCarActivity) activity;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.item_shop_car, null);
        }

        final TextView name = ViewHolder.get(convertView, R.id.tv_res_name);

        final TextView minus = ViewHolder.get(convertView, R.id.tv_Minus);
        final CarEntity entity = getItem(position);

        CommUtil.setText(name, entity.getName());

        // The bound entity rides on the button as its tag and is read back in the click handler.
        minus.setTag(entity);
        minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               CarEntity carEntity = (CarEntity) minus.getTag();
                if (data.size() > 0) {
                    data.remove(position);
                    singleCarActivity.delete(carEntity,true);
                    List<CarEntity> carEntityList = (List<CarEntity>) singleCarActivity.adapter.getData();
                    for(CarEntity carEntity1 :  carEntityList){
                        if(carEntity1.getMotorcadeId()==carEntity.getMotorcadeId()){
                            carEntity1.select = false;
                        }
                    }
                    singleCarActivity.adapter.notifyDataSetChanged();
                    notifyDataSetChanged();
                }

            }
        });

        return convertView;
    }

}
