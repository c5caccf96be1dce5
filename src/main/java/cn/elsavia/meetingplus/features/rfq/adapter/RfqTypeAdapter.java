/*
 * Drives the grid of service-type entry cells for one RFQ. A cell is usable only when the RFQ type
 * is 1 or equals the cell's module type. Usable cells are drawn as selected when the RFQ already
 * holds data for that service, and all other cells are greyed out. isEnabled, hasData and getView
 * all read the stored type and entity. setRfqEntity swaps the entity and redraws the grid.
 */
package cn.elsavia.meetingplus.features.rfq.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;
import lib.widget.tint.TintTextView;

/**
 * <p>Desc: 服务类型（入口）适配器</p>
 */

public class RfqTypeAdapter extends SimpleBeanAdapter<FunctionModule> {

    /**
     * This is captured once from the constructor's entity. setRfqEntity does not update it, so
     * isEnabled keeps the original type while getView reads the current entity's type.
     */
    private int rfqType;
    private RfqEntity rfqEntity;

    public RfqTypeAdapter(Activity activity,RfqEntity rfqEntity) {
        super(activity);
        this.rfqType = rfqEntity.getRfqType();
        this.rfqEntity = rfqEntity;
    }

    @Override
    public boolean isEnabled(int position) {
        // Type 1 enables every cell. Any other type enables only cells whose module type matches
        // it. For example, rfqType 5 leaves only the type-5 cell clickable.
        return rfqType ==1 ||
                rfqType == data.get(position).getType();
    }

    /**
     * The grid is redrawn so the selected tinting reflects the new entity's data.
     */
    public void setRfqEntity(RfqEntity rfqEntity) {
        this.rfqEntity = rfqEntity;
        notifyDataSetChanged();
    }

    /**
     * This reports whether the entity already holds data for the cell's service type. Most types
     * need a non-null, non-empty list. Type 4 only needs a non-null DMC object. Types not listed
     * return false. Only type 7 null-checks its container object, and the other cases dereference
     * theirs directly.
     */
    private boolean hasData(int position){
        boolean flag = false;
        switch (data.get(position).getType()){

            case 2: // 会场
                flag = rfqEntity.getRfqHallAndTargetInfos().getHalls() != null
                        && rfqEntity.getRfqHallAndTargetInfos().getHalls().size()>0;
                break;
            case 3: // 住宿
                flag = rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation() != null
                        &&rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails()!=null
                        && rfqEntity.getAccommodationAndTargetInfos().getRfqAccommodation().getAccommodationDetails().size()>0;
                break;
            case 4: // dmc
                flag = rfqEntity.getDmcAndTargetInfos().getRfqDmc() != null;
                break;
            case 5: // 餐饮
                flag = rfqEntity.getMealAndTargetInfos().getMeals() != null
                        && rfqEntity.getMealAndTargetInfos().getMeals().size()>0;
                break;
            case 6: // 市内交通
                flag = rfqEntity.getInCityAndTargetInfos().getRfqInCityList() != null
                        && rfqEntity.getInCityAndTargetInfos().getRfqInCityList().size()>0;
                break;
            case 7: // 城际交通
                flag = rfqEntity.getIntercityCarInfo() != null
                        && rfqEntity.getIntercityCarInfo().getRfqIntercityList()!=null
                        && rfqEntity.getIntercityCarInfo().getRfqIntercityList().size()>0;
                break;
            case 97: // 商旅 -住宿服务
                flag = rfqEntity.getRfqOrderHotels()!=null
                        && rfqEntity.getRfqOrderHotels().size()>0;
                break;
            case 98: //火车票
                flag = rfqEntity.getRfqOrderTrains()!=null
                        && rfqEntity.getRfqOrderTrains().size()>0;
                break;
            case 99: // 商旅 -机票
                flag = rfqEntity.getOrderFlights()!=null
                        && rfqEntity.getOrderFlights().size()>0;
                break;
        }
        return flag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_add_meeting_header_grid, null);
        }
        FunctionModule item = data.get(position);
        TintTextView tv = ViewHolder.get(convertView,R.id.tv_item_add_meeting_header_grid_item_text);
        tv.setText(item.getName());
        tv.setCompoundDrawablesWithIntrinsicBounds(0,item.getIconRes(),0,0);
        // The cell is re-enabled first because a recycled cell may have been disabled by an
        // earlier bind.
        tv.setEnabled(true);
        // There are three outcomes. A usable cell with data is selected and gets the pressed
        // colour. A usable cell without data is unselected and gets the normal colour. A cell that
        // is not usable gets the disabled colour and is disabled.
        if(rfqEntity.getRfqType() ==1 || rfqEntity.getRfqType() == item.getType()){
            if(hasData(position)){
                tv.setSelected(true);
                tv.tintCompoundDrawables(res.getColor(R.color.colorAddMeetingContentHeaderTextPressed));
            }else {
                tv.setSelected(false);
                tv.tintCompoundDrawables(res.getColor(R.color.colorAddMeetingContentHeaderText));
            }
        }else {
            tv.tintCompoundDrawables(res.getColor(R.color.colorAddMeetingContentHeaderTextDisable));
            tv.setEnabled(false);
        }
        return convertView;
    }

}
