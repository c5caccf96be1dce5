/*
 * Shows a map centred on a hall's coordinates, with a single marker at that spot. initComponents
 * reads the HallDetailInfo from the Intent, builds a MapView whose starting status is already set,
 * adds the marker and places the view in a container. The lifecycle overrides forward resume,
 * pause and destroy to that MapView.
 */
package cn.elsavia.meetingplus.features.hall;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;

public class HallMapActivity extends SingleBaseActivity {


    public static void actionStart(Activity activity, FunctionModule entity, HallDetailInfo hallDetailInfo) {
        Intent intent = new Intent(activity, HallMapActivity.class);
        intent.putExtra("entity", entity);
        intent.putExtra("hallDetailInfo", hallDetailInfo);
        activity.startActivity(intent);
    }


    /**
     * Created in code rather than bound from the layout, so the start position and zoom can be
     * passed in at construction. onResume, onPause and onDestroy dereference it, so they depend on
     * initComponents having set it.
     */
    MapView mapView;
    @BindView(R.id.ll_contaner)
    LinearLayout linearLayout;

    HallDetailInfo hallDetailInfo;

    @Override
    protected int getContentLayoutId() {
        return R.layout.layout_hall_map;
    }

    @Override
    protected void initComponents() {
        hallDetailInfo = (HallDetailInfo) getIntent().getSerializableExtra("hallDetailInfo");
        BaiduMapOptions mapOptions = new BaiduMapOptions();//配置类

        // Latitude and longitude arrive as strings. A value that is not a decimal number makes
        // Double.parseDouble throw NumberFormatException, and a null one throws
        // NullPointerException, before any map is made.
        LatLng cempt = new LatLng(Double.parseDouble(hallDetailInfo.getLatitude()), Double.parseDouble(hallDetailInfo.getLongitude()));
        MapStatus mapStatus = new MapStatus.Builder().target(cempt).zoom(17).build();
        mapOptions.mapStatus(mapStatus);

        BitmapDescriptor mapIndicator = BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark);
        // The marker uses the same point as the map centre, so it opens in the middle of the view,
        // and it cannot be dragged.
        OverlayOptions option = new MarkerOptions()
                .position(cempt)
                .icon(mapIndicator)
                .zIndex(9)
                .draggable(false);
        mapView = new MapView(mContext, mapOptions);
        //构造BaiduMap对象
        BaiduMap mBaiduMap = mapView.getMap();
        mBaiduMap.addOverlay(option);
        // The map only becomes visible once it is added to the bound container; the container must
        // already be bound when initComponents runs.
        linearLayout.addView(mapView);
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before super.onDestroy(), while the activity is still in place.
        mapView.onDestroy();
        super.onDestroy();
    }
    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View v) {
        onBackPressed();
    }

}
