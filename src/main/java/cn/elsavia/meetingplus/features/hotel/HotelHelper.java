/*
 * Groups hotel helpers used by the detail screens: a star-rating icon lookup, a static preview map
 * that opens the full map on tap, a POST request for room types and nightly rate plans, and a
 * looping banner adapter. Each member is static and shares no state. The adapter holds only the
 * image list it was given and the context or fragment it loads images with.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.view.View;
import android.widget.ImageView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hall.HallMapActivity;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.restaurant.bean.SourceImgStorage;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.callback.EmptyCallBack;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.Date;
import java.util.List;

import lib.utils.lang.DateUtil;

/**
 * 酒店相关的公共方法：星级图标、地图、房型与价格计划、图片轮播
 */
public class HotelHelper {

    /**
     * 星级图标：0-5 星，超出范围时按最近的一档显示
     */
    public static int getLevelImg(int starLevel) {
        // Examples: 3 gives star3, 7 gives star5, and 0 or -2 give star0.
        switch (starLevel) {
            case 1:
                return R.drawable.star1;
            case 2:
                return R.drawable.star2;
            case 3:
                return R.drawable.star3;
            case 4:
                return R.drawable.star4;
            default:
                return starLevel >= 5 ? R.drawable.star5 : R.drawable.star0;
        }
    }

    /**
     * 酒店位置小地图：以酒店为中心，一个标注，不能拖动缩放；点击打开大地图。
     * 调用前须确认经纬度不为空。
     */
    public static MapView initMap(final HotelDetailActivity activity, final HallDetailInfo detailInfo) {
        // Every gesture and control is off, so the map stays fixed on the hotel and only taps
        // reach the listener below.
        BaiduMapOptions options = new BaiduMapOptions()
                .zoomControlsEnabled(false)
                .scaleControlEnabled(false)
                .scrollGesturesEnabled(false)
                .zoomGesturesEnabled(false)
                .rotateGesturesEnabled(false)
                .overlookingGesturesEnabled(false);
        // Double.parseDouble throws NullPointerException for null and NumberFormatException for
        // non-numeric text, so both coordinates must be valid numbers.
        LatLng latLng = new LatLng(Double.parseDouble(detailInfo.getLatitude()), Double.parseDouble(detailInfo.getLongitude()));
        options.mapStatus(new MapStatus.Builder().target(latLng).zoom(15).build());

        MapView mapView = new MapView(activity, options);
        BaiduMap baiduMap = mapView.getMap();
        // Adds one non-draggable marker on the hotel; zIndex 9 lifts it above lower overlays.
        baiduMap.addOverlay(new MarkerOptions()
                .position(latLng)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_openmap_mark))
                .zIndex(9)
                .draggable(false));
        baiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                FunctionModule functionModule = new FunctionModule();
                // Appending "" turns a null hall name into the text "null" rather than passing
                // null on.
                functionModule.setName(detailInfo.getHallName() + "");
                HallMapActivity.actionStart(activity, functionModule, detailInfo);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are left unhandled.
                return false;
            }
        });
        return mapView;
    }

    /**
     * 加载酒店的房型及入住期间每晚的价格计划
     *
     * @param type   1 主站预订，0 RFQ 询价
     * @param nights 入住晚数
     */
    public static void loadHotelRoomTypeAndRatePlan(HallDetailInfo detailInfo, int type, Date startDate, Date endDate,
                                                    int nights, EmptyCallBack<List<HotelRoomType>> callBack) {
        // Sends a form POST tagged with detailInfo, and the result goes to callBack. nights is
        // sent as given and not derived from the two dates, so callers must keep them consistent,
        // for example two nights for a stay from the 1st to the 3rd.
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.Hotel.ROOM_TYPE_AND_RATE_PLAN))
                .addParams("clientId", "" + UserHelper.getClientId())
                .addParams("userId", "" + UserHelper.getUserId())
                .addParams("hallId", String.valueOf(detailInfo.getHallId()))
                .addParams("sourceFrom", String.valueOf(detailInfo.getSourceFrom()))
                .addParams("type", String.valueOf(type))
                .addParams("startDate", DateUtil.DF_YYYY_MM_DD.format(startDate))
                .addParams("endDate", DateUtil.DF_YYYY_MM_DD.format(endDate))
                .addParams("days", String.valueOf(nights))
                .tag(detailInfo).build().execute(callBack);
    }

    /**
     * 酒店/房型图片轮播
     */
    public static class HomeLoopPagerAdapter extends LoopPagerAdapter {
        /**
         * LoopPagerAdapter cycles through getRealCount pages. banners stays null until setBanners,
         * which keeps the caller's list rather than copying it.
         */
        private final Context context;
        private final Fragment fragment;
        private List<SourceImgStorage> banners;

        public HomeLoopPagerAdapter(Context context, RollPagerView viewPager) {
            super(viewPager);
            this.context = context;
            // In the context-only variant, Glide loads are tied to this context.
            this.fragment = null;
        }

        public HomeLoopPagerAdapter(Fragment fragment, RollPagerView viewPager) {
            super(viewPager);
            // The fragment must be attached here, since getContext is read once and kept.
            this.context = fragment.getContext();
            this.fragment = fragment;
        }

        public void setBanners(List<SourceImgStorage> banners) {
            this.banners = banners;
            notifyDataSetChanged();
        }

        @Override
        public View getView(ViewGroup container, int position) {
            SourceImgStorage item = banners.get(position);
            ImageView iv = new ImageView(container.getContext());
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // With a fragment, Glide follows the fragment's lifecycle and pauses or clears the
            // load along with it.
            RequestManager glide = fragment == null ? Glide.with(context) : Glide.with(fragment);
            glide.load(PictureUtil.getPhotoPath(item.getImgUrl(), R.mipmap.ic_img_empty))
                    .placeholder(R.drawable.ic_img_empty)
                    .error(R.drawable.ic_img_error)
                    .into(iv);
            // The image title doubles as the accessibility description.
            iv.setContentDescription(item.getImgTitle());
            iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return iv;
        }

        @Override
        public int getRealCount() {
            // Reports 0 pages while banners is null.
            return banners == null ? 0 : banners.size();
        }
    }
}
