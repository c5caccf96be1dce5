/*
 * Shows one restaurant's details and offers actions on it. intent() packs an RfqEntity and a
 * RestaurantInfo as serializable extras, and initComponents reads them back under the same keys.
 * loadData posts the restaurant id to the detail endpoint, and a successful reply goes to
 * toSetData, which fills the text, the image gallery or a single cover image, the facility grid,
 * the dish images and, when coordinates exist, an embedded Baidu map. restaurantInfo is set in
 * initComponents and read by loadData and onClickQuotation. detailInfo is only set once a load
 * succeeds, and call() reads it.
 */
package cn.elsavia.meetingplus.features.restaurant;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.UUID;

import butterknife.BindView;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddTMCActivity;
import cn.elsavia.meetingplus.features.restaurant.adapter.IconAdapter;
import cn.elsavia.meetingplus.features.restaurant.adapter.RestaurantDetailStorageImgAdapter;
import cn.elsavia.meetingplus.features.restaurant.bean.RestaurantDetailInfo;
import cn.elsavia.meetingplus.features.rfq.bean.MealAndTargetInfos;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.CaseImgAdapter;
import cn.elsavia.meetingplus.features.single.bean.RestaurantInfo;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.InnerGridView;

/**
 * 餐厅详情：图片、星级、人均、推荐菜、地址与地图，底部询价/电话/咨询。
 */
public class SingleRestaurantDetailActivity extends SingleBaseActivity {

    // 绑定类在另一个包里，标题栏需要本类自己的字段
    TextView btnCommonTitleBarRight;
    /**
     * Middle title text; initTitle sets it to the detail title string.
     */
    TextView tvCommonTitleBarMid;
    InnerGridView gridView;
    ViewPager vp;
    /**
     * tv_total_img and tv_current_img together show the gallery position, for example "1" of "3".
     */
    TextView tv_total_img;
    TextView tv_current_img;
    TextView tv_resturant_name;
    RatingBar tv_resturant_starlevel;
    TextView tv_reaturant_priceRange;
    TextView tv_reaturant_recommandDishes;
    /**
     * Cover image, used only when the detail has no gallery images; the gallery branch hides it.
     */
    ImageView iv_restaurant_portimg;
    TextView tv_restaurant_addr;
    LinearLayout ll_food_img;
    LinearLayout ll_map_container;
    ScrollView scrollView;
    ImageView iv_restaurant_img;
    /**
     * Bottom action bar, hidden in initComponents when the passed RfqEntity has rfqType 1.
     */
    LinearLayout llFooter;

    /**
     * Null when the caller passed no RfqEntity; it is read only to decide whether the footer is
     * shown.
     */
    RfqEntity rfqEntity;
    /**
     * List-level data passed in by the caller; it supplies the id for the detail request and the
     * target id and name for a quotation.
     */
    RestaurantInfo restaurantInfo;
    /**
     * Null until a detail load succeeds; call() does nothing while it is null.
     */
    RestaurantDetailInfo detailInfo;
    IconAdapter iconAdapter;
    /**
     * Used only to build child views for ll_food_img; it is never attached to a list view.
     */
    RestaurantDetailStorageImgAdapter dishAdapter;

    /**
     * The extra keys here must match the ones read in initComponents. The Intent is built on the
     * application context, so callers need no Context of their own.
     */
    public static Intent intent(RfqEntity rfqEntity, RestaurantInfo restaurantInfo) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleRestaurantDetailActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_RESTAURANT_INFO", restaurantInfo);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_restaurant_detail;
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        tvCommonTitleBarMid.setText(R.string.title_detail);
    }

    @Override
    protected void initComponents() {
        // A missing extra gives null here; loadData then returns without sending a request.
        rfqEntity = (RfqEntity) getIntent().getSerializableExtra("EXTRA_RFQ_ENTITY");
        restaurantInfo = (RestaurantInfo) getIntent().getSerializableExtra("EXTRA_RESTAURANT_INFO");
        iconAdapter = new IconAdapter(this);
        gridView.setAdapter(iconAdapter);
        // 从询价单进入时底部操作栏隐藏，与会场详情一致
        if (rfqEntity != null && rfqEntity.getRfqType() == 1) {
            llFooter.setVisibility(View.GONE);
        }
        // Shows the list-level name at once; toSetData overwrites it with the detail name after
        // loading.
        CommUtil.setText(tv_resturant_name, restaurantInfo.getRestaurantName());
    }

    @Override
    protected void loadData() {
        // Without RestaurantInfo neither the request nor the progress dialog is started.
        if (restaurantInfo == null) {
            return;
        }
        showProgressDialog(getString(R.string.dialog_title_loading));
        // Ids are turned into strings with + "" because addParams takes strings. The request is
        // tagged with this activity so it can be cancelled by that tag.
        OkHttpUtils.post()
                .url(ConsNet.API(ConsNet.Action.Data.GET_RESTAURANT_DETAIL))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("restaurantId", restaurantInfo.getRestaurantId() + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<RestaurantDetailInfo>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The JSON is read as a ResultEntity wrapping RestaurantDetailInfo;
                        // onSuccess receives the inner RestaurantDetailInfo.
                        return new TypeToken<ResultEntity<RestaurantDetailInfo>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(RestaurantDetailInfo info) {
                        progressDialog.dismiss();
                        // The dialog is closed before the null check, so a null result still
                        // clears it and leaves only the list-level name on screen.
                        if (info != null) {
                            toSetData(info);
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // The base failure handling runs first, then the dialog is closed and a
                        // generic loading-failed toast is shown.
                        super.onFailed(msg);
                        progressDialog.dismiss();
                        ToastUtil.show(R.string.msg_loading_failed);
                    }
                });
    }

    /**
     * Keeps the detail in detailInfo for call(), then fills the views in order: text, images,
     * facilities, dishes, map.
     */
    void toSetData(final RestaurantDetailInfo info) {
        detailInfo = info;
        CommUtil.setText(tv_resturant_name, info.getRestaurantName());
        // The integer star level is passed straight to the RatingBar, so 4 shows four filled
        // stars.
        tv_resturant_starlevel.setRating(info.getStarLevel());
        CommUtil.setText(tv_reaturant_priceRange, info.getPriceRange());
        CommUtil.setText(tv_reaturant_recommandDishes, info.getRecommendDishes());
        CommUtil.setText(tv_restaurant_addr, info.getAddr());

        // With a non-empty gallery the ViewPager replaces the cover image. For 3 images the
        // counter starts at "1" of "3".
        if (info.getSourceImgStorageList() != null && info.getSourceImgStorageList().size() > 0) {
            iv_restaurant_portimg.setVisibility(View.GONE);
            vp.setVisibility(View.VISIBLE);
            vp.setAdapter(new CaseImgAdapter(this, info.getSourceImgStorageList()));
            tv_total_img.setText(info.getSourceImgStorageList().size() + "");
            tv_current_img.setText("1");
            vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // Positions start at 0. The addition runs before the string concatenation, so
                    // position 2 gives 3 and then "3".
                    tv_current_img.setText(position + 1 + "");
                }
            });
        } else {
            vp.setVisibility(View.GONE);
            // No gallery: PictureUtil builds the cover path with the empty-image mipmap as a
            // fallback. Glide shows the placeholder while loading and the error drawable if
            // loading fails.
            getGlide().load(PictureUtil.getPhotoPath(info.getPortalImg(), R.mipmap.ic_img_empty))
                    .placeholder(R.drawable.ic_img_empty)
                    .error(R.drawable.ic_img_error)
                    .into(iv_restaurant_portimg);
        }
        // A null facility list leaves the grid's current data unchanged.
        if (info.getFacilities() != null) {
            iconAdapter.setData(info.getFacilities());
        }
        // 菜品图片逐张放入横向容器
        ll_food_img.removeAllViews();
        // Each dish view is inflated fresh by getView with a null convertView, one per item in the
        // list given to setData.
        if (info.getDishImgStorageList() != null) {
            dishAdapter = new RestaurantDetailStorageImgAdapter(this);
            dishAdapter.setData(info.getDishImgStorageList());
            for (int i = 0; i < dishAdapter.getCount(); i++) {
                ll_food_img.addView(dishAdapter.getView(i, null, ll_food_img));
            }
        }
        // The map is built only when both coordinate strings are present. They must parse as
        // numbers, because initMap converts them with Double.parseDouble.
        if (info.getLatitude() != null && info.getLongitude() != null) {
            initMap(info);
        }
    }

    /**
     * Glide.with(this) ties image requests to this activity's lifecycle.
     */
    private com.bumptech.glide.RequestManager getGlide() {
        return com.bumptech.glide.Glide.with(this);
    }

    private void initMap(final RestaurantDetailInfo info) {
        LatLng point = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
        BaiduMapOptions options = new BaiduMapOptions();
        // The map camera is centred on the restaurant at zoom level 15.
        options.mapStatus(new MapStatus.Builder().target(point).zoom(15).build());
        // The MapView is built in code with these options and then added to ll_map_container, not
        // inflated from the layout.
        MapView mapView = new MapView(mContext, options);
        BaiduMap map = mapView.getMap();
        // Places a fixed, non-draggable marker at the same point; zIndex sets its drawing order
        // among overlays.
        map.addOverlay(new MarkerOptions().position(point)
                .icon(BitmapDescriptorFactory.fromResource(R.drawable.location))
                .zIndex(9)
                .draggable(false));
        ll_map_container.addView(mapView);
        // Tapping the map opens MapActivity with the detail and a FunctionModule named after the
        // restaurant. The + "" turns a null name into the text "null".
        map.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                FunctionModule functionModule = new FunctionModule();
                functionModule.setName(info.getRestaurantName() + "");
                MapActivity.actionStart(SingleRestaurantDetailActivity.this, functionModule, info);
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                // POI taps are not handled here and return false.
                return false;
            }
        });
    }

    /**
     * Shares plain text made of the name and address as currently displayed, joined by a space,
     * through a system chooser.
     */
    public void share(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, tv_resturant_name.getText() + " " + tv_restaurant_addr.getText());
        startActivity(Intent.createChooser(intent, getString(R.string.catalogue_share)));
    }

    /**
     * 询价：以本餐厅为目标新建餐饮询价单
     */
    public void onClickQuotation(View view) {
        // Only salesmen may create a quotation; anyone else gets a toast and nothing is created.
        if (!UserHelper.isSalesMan()) {
            ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
            return;
        }
        // A fresh RfqEntity is made here; the passed-in rfqEntity is not used. The nested holder
        // and list are created if missing so that the add below always has a list.
        RfqEntity rfq = RfqEntity.generateRfqEntity(5, 1);
        if (rfq.getMealAndTargetInfos() == null) {
            rfq.setMealAndTargetInfos(new MealAndTargetInfos());
        }
        if (rfq.getMealAndTargetInfos().getRfqTargetInfos() == null) {
            rfq.getMealAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
        }
        RfqTargetInfo target = new RfqTargetInfo();
        // Each target gets a random UUID and is linked to the new RFQ by its id and type.
        target.setRfqTargetInfoId(UUID.randomUUID().toString());
        target.setRfqObjId(rfq.getRfqId());
        target.setRfqObjType(rfq.getRfqType());
        target.setTargetType(3);
        // The target comes from the list-level restaurantInfo, so a quotation works even before
        // the detail load finishes.
        target.setTargetId(restaurantInfo.getRestaurantId());
        target.setTargetName(restaurantInfo.getRestaurantName());
        rfq.getMealAndTargetInfos().getRfqTargetInfos().add(target);
        // rfqClass picks the editor: 1 opens AddMeetingActivity and any other value opens
        // AddTMCActivity.
        if (rfq.getRfqClass() == 1) {
            startActivity(AddMeetingActivity.intent(rfq));
        } else {
            startActivity(AddTMCActivity.intent(rfq));
        }
    }

    public void call(View view) {
        // Does nothing until the detail is loaded and has a phone number. ACTION_DIAL only fills
        // the number into the dialer and does not place the call.
        if (detailInfo == null || detailInfo.getTelephone() == null) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, android.net.Uri.parse("tel:" + detailInfo.getTelephone())));
    }

    /**
     * Chat shows a coming-soon toast and does nothing else.
     */
    public void onClickChat(View view) {
        ToastUtil.show(R.string.coming_soon);
    }
}
