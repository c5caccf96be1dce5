/*
 * Displays one staff member's details. intent(staffId) builds the launch intent, and the intent
 * adapter later reads the same extra key back into staffId. initComponents sets the title and
 * posts a request carrying the client, user and staff ids. The response is parsed as
 * ResultEntity<StaffEntity>, and a non-null entity fills the photo, name, gender, type, phone,
 * location, service range and HTML introduction views.
 */
package cn.elsavia.meetingplus.features.staff;

import android.content.Intent;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.bean.StaffEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.util.Util;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import lib.app.BaseApp;

import pocketknife.BindExtra;

/**
 * 单商用户员工详细信息
 */

public class SingleStaffDetailActivity extends SingleBaseActivity {
    @BindView(R.id.iv_portal_img)
    ImageView portalImg;                        // 员工照片
    @BindView(R.id.tv_staff_name)
    TextView tv_staff_name;                     // 名字
    @BindView(R.id.tv_staff_sex)
    TextView tv_staff_sex;                      // 性别
    @BindView(R.id.tv_staff_type)
    TextView tv_staff_type;                     // 员工类型
    @BindView(R.id.tv_staff_phone)
    TextView tv_staff_phone;                    // 电话
    @BindView(R.id.tv_staff_city)
    TextView tv_staff_city;                     // 所在城市
    @BindView(R.id.tv_staff_serviceRange)
    TextView tv_staff_serviceRange;               // 服务范围
    @BindView(R.id.jtv_staff_introduce)
    JustifyTextView jtv_staff_introduce;    // 员工的个人简介

    /**
     * Required: it is filled from "EXTRA_STAFF_ID", and launching the activity without that extra
     * throws.
     */
    @BindExtra
    int staffId;
    String number;

    public static Intent intent(int staffId) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleStaffDetailActivity.class);
        // The key must match the one the intent adapter checks, or binding fails with
        // IllegalStateException.
        intent.putExtra("EXTRA_STAFF_ID", staffId);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_staff_detail;
    }

    @Override
    protected void initComponents() {
        tvCommonTitleBarMid.setText(R.string.title_detail);

        // The request reads staffId, so it relies on the extra being bound before initComponents
        // runs.
        loadDetailData();
    }

    private void loadDetailData() {
        // All ids are sent as strings via + "". Tagging the request with this activity lets it be
        // cancelled by tag.
        OkHttpUtils.post().url(ConsNet.API("data/getStaffDetail"))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("staffId", staffId + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<StaffEntity>() {
                    @Override
                    public Gson getGson() {
                        // Date fields in the response must follow this pattern, year-month-day
                        // then hour:minute:second, to be parsed.
                        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
                    }

                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The anonymous TypeToken subclass keeps the full generic type, so Gson
                        // can build the nested StaffEntity despite erasure.
                        return new TypeToken<ResultEntity<StaffEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(StaffEntity staffEntity) {
                        // A success with a null payload goes to dealWithEmptyView instead of the
                        // view-filling path.
                        if (staffEntity != null) {
                            dealWithData(staffEntity);
                        } else {
                            dealWithEmptyView();
                        }

                    }
                });
    }


    // 处理加载到页面的数据staffEntity
    private void dealWithData(StaffEntity staffEntity) {
        // 设置员工照片
        if (Util.isOnMainThread())
            Glide.with(this).load(PictureUtil.getPhotoPath(staffEntity.getPhoto(),R.mipmap.ic_img_empty))
                    .placeholder(R.drawable.ic_img_empty)
                    .error(R.drawable.ic_img_error)
                    .into(portalImg);
        // 员工名称
        CommUtil.setText(tv_staff_name, staffEntity.getName());
        // 员工性别
        if (staffEntity.getGender() == 1) {
            // Only a gender code of 1 shows male; 0 or any other value shows female.
            tv_staff_sex.setText(R.string.profile_sex_male);
        } else {
            tv_staff_sex.setText(R.string.profile_sex_female);
        }
        // 员工类型
        CommUtil.setText(tv_staff_type, staffEntity.getStaffTypeName());
        // 员工电话
        CommUtil.setText(tv_staff_phone, staffEntity.getMobileNo());
        // 所在国家省市
        CommUtil.setText(tv_staff_city, staffEntity.getCountry()+"  "+staffEntity.getProvince()+"  "+staffEntity.getCity());
        // 服务范围
        CommUtil.setText(tv_staff_serviceRange, staffEntity.getTag());
        // 电话号码
        number = staffEntity.getMobileNo();
        // 个人简介
        if (staffEntity.getIntroduce() != null) {
            // The introduction is parsed as HTML, so its tags become styled text; when it is null,
            // the view keeps its layout text.
            jtv_staff_introduce.setText(Html.fromHtml(staffEntity.getIntroduce()));
        }
    }

    private void dealWithEmptyView() {
    }

}
