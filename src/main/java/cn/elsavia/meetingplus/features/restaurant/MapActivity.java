/*
 * A full-screen Baidu map centred on one restaurant, with a marker at its location. The restaurant
 * detail arrives as a serializable Intent extra written by actionStart. initComponents parses the
 * coordinates, builds the MapView in code and adds it to a layout container. The lifecycle
 * overrides then forward resume, pause and destroy to that MapView.
 */
package cn.elsavia.meetingplus.features.restaurant;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.restaurant.bean.RestaurantDetailInfo;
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

public class MapActivity extends SingleBaseActivity{
    MapView mapView;
    RestaurantDetailInfo restaurantInfo;
    @BindView(R.id.ll_contaner)
    LinearLayout linearLayout;

    /**
     * The "restaurantInfo" key must match the one that initComponents reads back. The
     * FunctionModule is stored under "entity".
     */
    public static void actionStart(Activity activity, FunctionModule t,RestaurantDetailInfo restaurantInfo) {
        Intent intent = new Intent(activity, MapActivity.class);
        intent.putExtra("entity", t);
        intent.putExtra("restaurantInfo",restaurantInfo);
        activity.startActivity(intent);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_map;
    }

    @Override
    protected void loadData() {

    }

    /**
     * mapView is assigned only in initComponents, so that method must already have run before this
     * callback and the two below.
     */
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
        // The map view is destroyed before the base activity runs its own destruction.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void initComponents() {
        // The latitude and longitude are stored as strings and parsed with Double.parseDouble. For
        // example, "31.23" becomes 31.23. A null string throws NullPointerException and a
        // non-numeric one throws NumberFormatException, either of which stops the screen from
        // starting.
        restaurantInfo= (RestaurantDetailInfo)getIntent().getSerializableExtra("restaurantInfo");
        BaiduMapOptions options = new BaiduMapOptions();
        LatLng cempt = new LatLng(Double.parseDouble(restaurantInfo.getLatitude()),Double.parseDouble(restaurantInfo.getLongitude()));//设定中心点坐标

        // The starting camera goes into the options before the MapView is built, so the map opens
        // at this centre and zoom level and does not jump there afterwards.
        MapStatus mapStatus= new MapStatus.Builder()
                .target(cempt)
                .zoom(17)
                .build();

        options.mapStatus(mapStatus);

        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.icon_openmap_mark);
//构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions()
                .position(cempt)
                .icon(bitmap)
                .zIndex(9)
                .draggable(false);


        // The view is created in code with these options rather than inflated. It only appears
        // once it is added to the bound container below.
        mapView = new MapView(mContext, options);
        BaiduMap map=mapView.getMap();
        map.addOverlay(option);
        linearLayout.addView(mapView);
    }


    @OnClick(R.id.btn_common_title_bar_left)
    @Override
    public void onClickBack(View v) {
        onBackPressed();
    }

}
