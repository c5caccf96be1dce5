/*
 * Shows one car fleet's profile: name, certification, star level, size, service city, vehicle
 * types, contact details, address, HTML introduction, and either an image carousel or a single
 * banner. The entity passed in the Intent is drawn first, and loadData then asks the server for
 * that fleet by motorcadeId. A successful reply replaces carEntity and draws the page again
 * through the same dealWithData. The footer buttons reuse carEntity to start a car request aimed
 * at this fleet or to dial its contact number.
 */
package cn.elsavia.meetingplus.features.car;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.CaseImgAdapter;
import cn.elsavia.meetingplus.features.single.bean.CarEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import cn.elsavia.meetingplus.vo.normal.City;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;

/**
 * 车队详情：图片、认证、评价、规模、服务城市、车型、联系人、网址、地址、介绍，底部询价/电话/咨询。
 */
public class SingleCarDetailActivity extends SingleBaseActivity {

    TextView car_name;                      // 车队名称
    ViewPager viewPager;                    // 车队图片
    ImageView portalImg;                    // 无图片时的宣传图
    LinearLayout vpNumContainer;            // 图片页码
    TextView currentNum;
    TextView totalNum;
    TextView tv_authentication;             // 已认证
    TextView tv_client_evaluate;            // 星级
    TextView tv_firm_size;                  // 企业规模
    TextView tv_under_size;                 // 承接能力
    TextView tv_service_city;               // 服务城市
    TextView tv_vehicle_type;               // 车型
    TextView tv_contact_name;               // 联系人
    TextView tv_contact_no;                 // 联系电话
    TextView tv_car_web;                    // 官方网址
    TextView tv_car_city;                   // 基地城市
    TextView tv_car_address;                // 详细地址
    LinearLayout ll_car_introduce;          // 介绍
    JustifyTextView jtv_car_introduce;

    /**
     * Starts as the Intent extra and is replaced by the server's copy once loadData succeeds. The
     * footer actions read it.
     */
    CarEntity carEntity;
    /**
     * Not shown on this page; it is only passed on to CarServiceActivity when a quotation starts.
     */
    City city;

    /**
     * Puts both objects in the Intent as Serializable extras under the keys that initComponents
     * reads back.
     */
    public static Intent intent(CarEntity carEntity, City city) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleCarDetailActivity.class);
        intent.putExtra("EXTRA_CAR_ENTITY", carEntity);
        intent.putExtra("EXTRA_CITY", city);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_car_detail;
    }

    @Override
    protected void initComponents() {
        tvCommonTitleBarMid.setText(R.string.title_detail);
        // A missing extra leaves carEntity null. In that case the page stays blank and loadData
        // sends no request.
        carEntity = (CarEntity) getIntent().getSerializableExtra("EXTRA_CAR_ENTITY");
        city = (City) getIntent().getSerializableExtra("EXTRA_CITY");
        if (carEntity != null) {
            dealWithData(carEntity);
        }
    }

    @Override
    protected void loadData() {
        // Without an entity there is no motorcadeId to ask for.
        if (carEntity == null) {
            return;
        }
        // Ids are sent as strings via + "". The request is tagged with this activity, so it can be
        // cancelled by that tag.
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.Data.GET_CAR_DETAIL))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("motorcadeId", carEntity.getMotorcadeId() + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<CarEntity>() {
                    @Override
                    public Gson getGson() {
                        // Server dates arrive in yyyy-MM-dd HH:mm:ss form, so this Gson parses any
                        // Date fields with that pattern.
                        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    }

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The reply is described as ResultEntity<CarEntity>, while onSuccess
                        // receives the inner CarEntity.
                        return new TypeToken<ResultEntity<CarEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(CarEntity entity) {
                        // A null payload keeps the page as drawn from the Intent data.
                        if (entity != null) {
                            carEntity = entity;
                            dealWithData(entity);
                        }
                    }
                });
    }

    // 处理加载到页面的车队数据
    private void dealWithData(CarEntity entity) {
        CommUtil.setText(car_name, entity.getName());
        // Only the value 1 shows the certification badge; any other value hides it.
        tv_authentication.setVisibility(entity.getAuthentication() == 1 ? View.VISIBLE : View.GONE);
        // The star number is followed by a localized suffix; for example, 4 and the suffix
        // together give the text for four stars.
        CommUtil.setText(tv_client_evaluate, entity.getStarLever() + getString(R.string.limousine_label_star));
        CommUtil.setText(tv_firm_size, entity.getFirmSizeName());
        CommUtil.setText(tv_under_size, entity.getUndertakingAbilityName());
        CommUtil.setText(tv_service_city, entity.getServeCity());
        CommUtil.setText(tv_vehicle_type, entity.getVehicleType());
        CommUtil.setText(tv_contact_name, entity.getContactName());
        CommUtil.setText(tv_contact_no, entity.getContactMobile());
        CommUtil.setText(tv_car_web, entity.getWebSite());
        CommUtil.setText(tv_car_city, entity.getBaseCityName());
        CommUtil.setText(tv_car_address, entity.getAddress());
        // An empty or null introduction hides the whole block. Otherwise the text is parsed as
        // HTML, so tags in it render as formatting.
        if (TextUtils.isEmpty(entity.getIntroduce())) {
            ll_car_introduce.setVisibility(View.GONE);
        } else {
            ll_car_introduce.setVisibility(View.VISIBLE);
            jtv_car_introduce.setText(Html.fromHtml(entity.getIntroduce()));
        }

        // 有图片时轮播并显示页码，没有时显示宣传图
        if (entity.getSourceImgStorageList() != null && entity.getSourceImgStorageList().size() > 0) {
            portalImg.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
            vpNumContainer.setVisibility(View.VISIBLE);
            viewPager.setAdapter(new CaseImgAdapter(this, entity.getSourceImgStorageList()));
            // Page numbers are 1-based on screen, so the counter starts at "1" out of the list
            // size.
            totalNum.setText(entity.getSourceImgStorageList().size() + "");
            currentNum.setText("1");
            viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // ViewPager positions are 0-based; the third image (position 2) shows as "3".
                    currentNum.setText(position + 1 + "");
                }
            });
        } else {
            viewPager.setVisibility(View.GONE);
            vpNumContainer.setVisibility(View.GONE);
            portalImg.setVisibility(View.VISIBLE);
            // Glide is called only on the main thread. On any other thread the banner is left
            // without an image.
            if (Util.isOnMainThread()) {
                Glide.with(this).load(PictureUtil.getPhotoPath(entity.getPortalImg(), R.mipmap.ic_img_empty))
                        .placeholder(R.drawable.ic_img_empty)
                        .error(R.drawable.ic_img_error)
                        .into(portalImg);
            }
        }
    }

    /**
     * 询价：以本车队为目标新建用车需求，与车队列表的"询价"一样进入用车需求页
     */
    public void onClickQuotation(View view) {
        if (!UserHelper.isSalesMan()) {
            ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
            return;
        }
        // A fresh request is built by RfqEntity.generateRfqEntity(6, 1). This fleet is then
        // appended to the in-city target list before the request screen opens with mode 1 and the
        // saved city.
        RfqEntity rfqEntity = RfqEntity.generateRfqEntity(6, 1);
        rfqEntity.getInCityAndTargetInfos().getRfqTargetInfos().add(carEntity.conversion2TargetInfo(rfqEntity));
        startActivity(CarServiceActivity.intent(1, rfqEntity, city));
    }

    /**
     * Does nothing when there is no entity or no mobile number. Otherwise ACTION_DIAL opens the
     * dialer with the number filled in, and the user still has to place the call.
     */
    public void cellPhone(View view) {
        if (carEntity == null || TextUtils.isEmpty(carEntity.getContactMobile())) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + carEntity.getContactMobile())));
    }

    public void onClickChat(View view) {
        // Chat is not available; the button only shows a notice.
        ToastUtil.show(R.string.coming_soon);
    }
}
