/*
 * Shows the detail page for one hall, picked by the HallInfo extra, in one of two modes chosen by
 * targetType: 0 shows meeting rooms and meeting facilities, 1 shows guest rooms and the other
 * facility groups. loadData posts a request for the hall's details, and its callback hands the
 * parsed HallDetailInfo to toSetData. toSetData fills the header images, the text fields, the
 * recommendation lists and the facility groups, then either shows a static map placeholder or
 * calls initBaiduMap. toSetData uses the adapters built in initComponents, so those must exist
 * before a response arrives. Footer and title-bar clicks start a new quotation, offer a phone
 * call, or open a meeting-room detail page.
 */
package cn.elsavia.meetingplus.features.hall;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hall.adapter.HallServiceTypeAdapter;
import cn.elsavia.meetingplus.features.hall.adapter.RecHallAdapter;
import cn.elsavia.meetingplus.features.hall.bean.Facility;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hall.bean.MeetingRoomWithBlobs;
import cn.elsavia.meetingplus.features.hotel.adapter.RecRoomAdapter;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.restaurant.adapter.IconAdapter;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.CaseImgAdapter;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.NoScrollListView;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

/**
 * 单体库详情：宴会厅
 */
public class SingleHallDetailActivity extends SingleBaseActivity {

    /**
     * Source of the hallId sent with the request and of the target info that onClickQuotation adds
     * to a new quotation.
     */
    @BindExtra
    @SaveState
    HallInfo hallInfo;

    /**
     * Only 0 and 1 are handled. initComponents treats any non-zero value like 1, while
     * onClickQuotation builds nothing for other values.
     */
    @BindExtra
    @SaveState
    int targetType = 0;

    /**
     * May be null. It then sends type "1" with the request and leaves the footer visible.
     */
    @BindExtra
    @NotRequired
    @SaveState
    RfqEntity rfqEntity;

    /**
     * Filled with meeting rooms in toSetData. toHallDetailInfo reads rows back from it by list
     * position.
     */
    RecHallAdapter hallAdapter;
    RecRoomAdapter roomAdapter;

    CaseImgAdapter caseImgAdapter;
    HallServiceTypeAdapter hallServiceTypeAdapter;
    IconAdapter adapter;

    @BindView(R.id.tv_current_img)
    TextView tv_current_img;

    @BindView(R.id.tv_total_img)
    TextView tv_total_img;
    @BindView(R.id.tv_sepaorter)
    TextView tv_sepaorter;

    @BindView(R.id.tv_hall_name)
    TextView tv_hall_name;
    @BindView(R.id.tv_halltype_name)
    TextView tv_halltype_name;
    @BindView(R.id.tv_hall_addr)
    TextView tv_hall_addr;

    @BindView(R.id.tv_hall_num)
    TextView tv_hall_num;
    @BindView(R.id.tv_max_area)
    TextView tv_max_area;
    @BindView(R.id.tv_max_galleryful)
    TextView tv_max_galleryful;
    @BindView(R.id.tv_guestroom_num)
    TextView tv_guestroom_num;

    @BindView(R.id.tv_room_pricerange)
    TextView tv_room_pricerange;
    @BindView(R.id.tv_res_price)
    TextView tv_res_price;
    @BindView(R.id.tv_openyear)
    TextView tv_openyear;

    @BindView(R.id.tv_rebuildlastest)
    TextView tv_rebuildlastest;

    @BindView(R.id.vp_top_img_hall)
    ViewPager vp;
    @BindView(R.id.iv_portal_img)
    ImageView iv_portal_img;

    @BindView(R.id.ll_map_container)
    LinearLayout ll_map_container;
    @BindView(R.id.nlv_recommand_hall)
    NoScrollListView listView;
    @BindView(R.id.nlv_recommand_room)
    NoScrollListView roomListView;

    @BindView(R.id.ll_title_meeting)
    LinearLayout ll_title_meeting;
    @BindView(R.id.ll_title_room)
    LinearLayout ll_title_room;

    @BindView(R.id.nslv_service_type)
    NoScrollListView noScrollListView;

    /**
     * Built in code by initBaiduMap and not bound from the layout, so it stays null when the hall
     * has no coordinates.
     */
    MapView mapView;

    @BindView(R.id.ll_rfq_single_target_footer_container)
    LinearLayout llFooter;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.ll_single_hall_detail_tag_line1)
    LinearLayout llTagLine1;
    @BindView(R.id.ll_single_hall_detail_tag_line2)
    LinearLayout llTagLine2;
    @BindView(R.id.ll_single_hall_detail_tag_line3)
    LinearLayout llTagLine3;

    @BindView(R.id.ll_single_hall_detail_tag_accommodate_count)
    LinearLayout llTagAccommodateCount;
    @BindView(R.id.ll_single_hall_detail_tag_main_room_area)
    LinearLayout llTagMainRoomArea;
    @BindView(R.id.ll_single_hall_detail_tag_meeting_room_count)
    LinearLayout llTagMeetingRoomCount;

    @BindView(R.id.ll_single_hall_detail_tag_room_count)
    LinearLayout llTagRoomCount;
    @BindView(R.id.ll_single_hall_detail_tag_ref_price)
    LinearLayout llTagRefPrice;

    /**
     * Taken from the switchboard field in toSetData, so it is null until data has loaded.
     */
    String phoneNo;  //电话号码

    public static Intent intent(RfqEntity rfqEntity, int targetType, HallInfo info) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleHallDetailActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_TARGET_TYPE", targetType);
        intent.putExtra("EXTRA_HALL_INFO", info);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_hall_detail;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        if (targetType == 0) {

        }
        tvCommonTitleBarMid.setText(R.string.title_detail);
    }

    @Override
    protected void initComponents() {
        adapter = new IconAdapter(this);
        hallAdapter = new RecHallAdapter(this);
        roomAdapter = new RecRoomAdapter(this);
        hallServiceTypeAdapter = new HallServiceTypeAdapter(this);

        // Keeps the three non-scrolling lists from taking focus.
        listView.setFocusable(false);
        roomListView.setFocusable(false);
        noScrollListView.setFocusable(false);

        if (targetType == 0) {
            llTagLine3.setVisibility(View.GONE);
            llTagLine1.setVisibility(View.VISIBLE);
            llTagLine2.setVisibility(View.VISIBLE);
        } else {
            llTagLine3.setVisibility(View.VISIBLE);
            llTagLine1.setVisibility(View.GONE);
            llTagLine2.setVisibility(View.GONE);
        }

        // For an RFQ of type 1, the footer with its quotation, phone and chat actions is hidden.
        if (rfqEntity != null && rfqEntity.getRfqType() == 1) {
            llFooter.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // The same dialog is reused, either dismissed on success or turned into the error dialog
        // in onFailed.
        showProgressDialog(getString(R.string.dialog_title_loading));

        // The "type" parameter is "0" only when an RFQ is present with rfqClass 1; with no RFQ, or
        // any other class, it is "1". The request is tagged with this activity so it can be looked
        // up by tag.
        OkHttpUtils.post()
                .url(ConsNet.API("data/getHallDetail"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("hallId", hallInfo.getHallId() + "")
                .addParams("type",
                        rfqEntity != null
                                && rfqEntity.getRfqClass() == 1
                                ? "0" : "1"
                )
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<HallDetailInfo>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The anonymous TypeToken subclass captures the full generic type, so Gson
                        // can parse the ResultEntity wrapper around HallDetailInfo.
                        return new TypeToken<ResultEntity<HallDetailInfo>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(HallDetailInfo hallDetailInfo) {
                        // A null result leaves the views as the layout defines them but still
                        // closes the loading dialog.
                        if (hallDetailInfo != null) {
                            toSetData(hallDetailInfo);
                        }
                        progressDialog.dismiss();
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // Turns the loading dialog into an error dialog whose confirm button
                        // closes the screen. Making it non-cancelable means back cannot leave an
                        // empty page open.
                        progressDialog
                                .setTitleText(getString(R.string.msg_loading_failed))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                        finish();
                                    }
                                })
                                .changeAlertType(SweetAlertDialog.ERROR_TYPE);

                        progressDialog.setCancelable(false);
                    }
                });
    }

    /**
     * Fills the whole page from one response. Each list getter used here has size() or a loop
     * called on it, so the lists must be non-null.
     */
    public void toSetData(final HallDetailInfo hallDetailInfo) {

        //奇葩的设置图片显示
        if (hallDetailInfo.getSourceImgStorageList().size() > 0) {
            vp.setVisibility(View.VISIBLE);
            tv_total_img.setVisibility(View.VISIBLE);
            tv_current_img.setVisibility(View.VISIBLE);
            tv_sepaorter.setVisibility(View.VISIBLE);

            iv_portal_img.setVisibility(View.GONE);
            caseImgAdapter = new CaseImgAdapter(this, hallDetailInfo.getSourceImgStorageList());
            vp.setAdapter(caseImgAdapter);
            vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // The position is zero-based and added before the string join, so selecting
                    // page index 2 displays "3".
                    tv_current_img.setText(i + 1 + "");
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });
            // The total comes from the adapter's count, which was built from the same image list.
            tv_total_img.setText(caseImgAdapter.getCount() + "");
        } else {
            iv_portal_img.setVisibility(View.VISIBLE);
            tv_total_img.setVisibility(View.GONE);
            tv_current_img.setVisibility(View.GONE);
            tv_sepaorter.setVisibility(View.GONE);
            vp.setVisibility(View.GONE);

            //设置主图
            if (Util.isOnMainThread()) {

                Glide.with(App.getInstance())
                        .load(PictureUtil.getPhotoPath(hallDetailInfo.getPortalImg(), R.mipmap.ic_img_empty))
                        .placeholder(R.drawable.ic_img_empty)
                        .error(R.drawable.ic_img_error)
                        .into(iv_portal_img);
            }
        }

        CommUtil.setText(tv_hall_name, hallDetailInfo.getHallName());
        CommUtil.setText(tv_halltype_name, hallDetailInfo.getHallTypeName());
        CommUtil.setText(tv_hall_addr, hallDetailInfo.getAddr());

        // The numeric values are turned into text with +"" before being passed to
        // CommUtil.setText.
        CommUtil.setText(tv_hall_num, hallDetailInfo.getMeetingRoomSum() + "");
        CommUtil.setText(tv_max_area, hallDetailInfo.getMaxArea() + "");
        CommUtil.setText(tv_max_galleryful, hallDetailInfo.getMaxGalleryful() + "");
        CommUtil.setText(tv_guestroom_num, hallDetailInfo.getGuestRoomSum() + "");

        CommUtil.setText(tv_room_pricerange, hallDetailInfo.getPriceRange());

        // The restaurant price field is always set to an empty string here.
        CommUtil.setText(tv_res_price, "");

        CommUtil.setText(tv_openyear, hallDetailInfo.getOpeningDate());
        // Only the first four characters are shown. A value shorter than four characters, or
        // empty, leaves the view unchanged.
        if (!TextUtils.isEmpty(hallDetailInfo.getFitmentDate()) && hallDetailInfo.getFitmentDate().length() >= 4) {
            CommUtil.setText(tv_rebuildlastest, hallDetailInfo.getFitmentDate().substring(0, 4));
        }

        phoneNo = hallDetailInfo.getSwitchBoard();

        //设置推荐会议室数据
        if (targetType == 0 && hallDetailInfo.getMeetingRoomWithBLOBsList().size() > 0) {
            hallAdapter.setData(hallDetailInfo.getMeetingRoomWithBLOBsList());
            listView.post(new Runnable() {
                @Override
                public void run() {
                    listView.setAdapter(hallAdapter);
                }
            });
        } else {
            ll_title_meeting.setVisibility(View.GONE);
        }

        //设置推荐房间数据
        if (targetType == 1 && hallDetailInfo.getGuestRoomList().size() > 0) {
            roomAdapter.setData(hallDetailInfo.getGuestRoomList());
            roomListView.post(new Runnable() {
                @Override
                public void run() {
                    roomListView.setAdapter(roomAdapter);
                }
            });
        } else {
            ll_title_room.setVisibility(View.GONE);
        }

        // Facilities are bucketed by getType() into lists 1 to 4. A type outside 1 to 4 matches no
        // case and is dropped.
        List<List<Facility>> facilityList = new ArrayList<>();
        List<Facility> list1 = new ArrayList<>();
        List<Facility> list2 = new ArrayList<>();
        List<Facility> list3 = new ArrayList<>();
        List<Facility> list4 = new ArrayList<>();
        List<Facility> list5 = new ArrayList<>();

        //分类数据
        for (int i = 0; i < hallDetailInfo.getFacilityList().size(); i++) {

            switch (hallDetailInfo.getFacilityList().get(i).getType()) {
                case 1:
                    list1.add(hallDetailInfo.getFacilityList().get(i));
                    break;
                case 2:
                    list2.add(hallDetailInfo.getFacilityList().get(i));
                    break;
                case 3:
                    list3.add(hallDetailInfo.getFacilityList().get(i));
                    break;
                case 4:
                    list4.add(hallDetailInfo.getFacilityList().get(i));
                    break;
            }
        }

        //添加到列表中
        if (targetType == 0) {
            if (list3.size() > 0) {
                facilityList.add(list3);
            }
        } else {
            if (list1.size() > 0) {
                facilityList.add(list1);
            }
            if (list2.size() > 0) {
                facilityList.add(list2);
            }
            if (list4.size() > 0) {
                facilityList.add(list4);
            }
        }

        // Each inner list becomes one entry of the service-type adapter, attached after a post
        // like the room lists.
        hallServiceTypeAdapter.setData(facilityList);
        noScrollListView.post(new Runnable() {
            @Override
            public void run() {
                noScrollListView.setAdapter(hallServiceTypeAdapter);
            }
        });

        //判断经纬度,显示百度地图
        if (hallDetailInfo.getLatitude() == null
                || hallDetailInfo.getLongitude() == null
                || "".equals(hallDetailInfo.getLatitude())
                || "".equals(hallDetailInfo.getLongitude())) {

            ll_map_container.setBackgroundResource(R.drawable.baidumap);
            ll_map_container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show("暂无地图信息");
                }
            });
        } else {
            ll_map_container.post(new Runnable() {
                @Override
                public void run() {
                    initBaiduMap(hallDetailInfo);
                }
            });
        }
    }

    /**
     * Builds a fixed map centred on the hall with all controls and gestures turned off, places one
     * marker there, and adds the map into the container. A tap on the map opens the full map
     * screen for the same hall.
     */
    public void initBaiduMap(final HallDetailInfo hallDetailInfo) {

        BaiduMapOptions baiduMapOptions = new BaiduMapOptions();
        baiduMapOptions.zoomControlsEnabled(false); //设置缩放控件是否显示
        baiduMapOptions.scaleControlEnabled(false); //设置比例尺控件是否显示
        baiduMapOptions.scrollGesturesEnabled(false); //设置是否允许拖动手势
        baiduMapOptions.zoomGesturesEnabled(false); //设置是否允许缩放手势
        baiduMapOptions.rotateGesturesEnabled(false); //设置是否允许旋转手势
        baiduMapOptions.overlookingGesturesEnabled(false); //设置是否允许倾斜手势

        // Both coordinates go through Double.parseDouble. A non-empty string that is not a number
        // passes the check in toSetData and throws NumberFormatException here.
        LatLng cempt = new LatLng(Double.parseDouble(hallDetailInfo.getLatitude()), Double.parseDouble(hallDetailInfo.getLongitude()));
        MapStatus mapStatus = new MapStatus.Builder()
                .target(cempt)
                .zoom(15)
                .build();
        // The camera is set in the options before the MapView is built, so the map opens already
        // centred at zoom level 15.
        baiduMapOptions.mapStatus(mapStatus);

        //定义Maker坐标点
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.drawable.location);

        //在地图上标注位置:经纬度
        OverlayOptions option = new MarkerOptions()
                .position(cempt)
                .icon(bitmap)
                .zIndex(9)
                .draggable(false);

        // The options are passed to the constructor, which is why the view is created in code and
        // not taken from the layout.
        mapView = new MapView(mContext, baiduMapOptions);
        BaiduMap mBaiduMap = mapView.getMap();

        mBaiduMap.addOverlay(option);

        ll_map_container.addView(mapView);

        //监听点击事件
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                // The hall name becomes the FunctionModule name passed to the map screen. A null
                // name becomes the text "null" through the string join.
                FunctionModule functionModule = new FunctionModule();
                functionModule.setName(hallDetailInfo.getHallName() + "");
                HallMapActivity.actionStart(SingleHallDetailActivity.this, functionModule, hallDetailInfo);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // Returning false leaves point-of-interest taps unhandled here.
                return false;
            }
        });
    }

    @OnClick(R.id.btn_common_title_bar_right)
    public void onClickQuotation(View view) {

        // Only salesmen can start a quotation; everyone else gets the not-editable toast. The
        // local rfqEntity shadows the field, so a new entity is always generated here and the RFQ
        // extra is not used.
        if (UserHelper.isSalesMan()) {
            RfqEntity rfqEntity = null;
            if (targetType == 0) {

                // Mode 0 creates an RFQ with generateRfqEntity(2, 1) and adds this hall to its
                // hall target list, converted with 1.
                rfqEntity = RfqEntity.generateRfqEntity(2, 1);

                rfqEntity.getRfqHallAndTargetInfos().getRfqTargetInfos().add(hallInfo.conversion2TargetInfo
                        (rfqEntity, 1)
                );
            } else if (targetType == 1) {

                // Mode 1 creates an RFQ with generateRfqEntity(3, 1) and adds this hall to its
                // accommodation target list, converted with 2.
                rfqEntity = RfqEntity.generateRfqEntity(3, 1);

                rfqEntity.getAccommodationAndTargetInfos().getRfqTargetInfos().add(
                        hallInfo.conversion2TargetInfo(rfqEntity, 2)
                );
            }

            // An RFQ of class 1 opens AddMeetingActivity. Otherwise the later branches decide,
            // with AddTMCActivity as the final case.
            if (rfqEntity.getRfqClass() == 1) {
                startActivity(AddMeetingActivity.intent(rfqEntity));

            } else if (rfqEntity.getStatus() == 1 && !UserHelper.isSalesMan()) {
                ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
            } else {
                startActivity(AddTMCActivity.intent(rfqEntity));
            }
        } else {
            ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
        }
    }

    @OnClick(R.id.ll_rfq_single_target_footer_phone)
    public void onClickPhone(View view) {

        //打电话
        Snackbar.make(view, phoneNo, Snackbar.LENGTH_SHORT)
                .setAction(R.string.action_call, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNo));

                        if (ActivityCompat.checkSelfPermission(SingleHallDetailActivity.this, android.Manifest.permission.CALL_PHONE)
                                == PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                })
                .show();
    }

    @OnClick(R.id.ll_rfq_single_target_footer_chat)
    public void onClickChat(View view) {

    }

    /**
     * 跳转会议室详情页
     */
    @OnItemClick(R.id.nlv_recommand_hall)
    public void toHallDetailInfo(AdapterView<?> parent, View view, int position, long id) {
        // The row position indexes straight into hallAdapter, and the detail page's title comes
        // from a string resource.
        FunctionModule functionModule = new FunctionModule();
        functionModule.setName(getString(R.string.hotel_room_type_chamber_detail));
        MeetingRoomWithBlobs meetingRoomWithBlobs = hallAdapter.getItem(position);
        HallDetailInfoActivity.actionStart(this, functionModule, meetingRoomWithBlobs);
    }
}
