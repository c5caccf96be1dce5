/*
 * Shows one DMC's profile with its qualification images and case grid, plus footer actions for
 * quotation, phone and chat. The list entry from the Intent supplies the name at once and the
 * dmcId that loadData sends to the server. On success toSetData fills every view and stores the
 * reply in detail, which the phone button needs. When the page is opened with a request of type 1,
 * the footer is hidden.
 */
package cn.elsavia.meetingplus.features.dmc;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.dmc.entity.DmcDetailEntity;
import cn.elsavia.meetingplus.features.dmc.entity.DmcListEntity;
import cn.elsavia.meetingplus.features.hall.ImageAlumActivity;
import cn.elsavia.meetingplus.features.meeting.add.AddMeetingActivity;
import cn.elsavia.meetingplus.features.rfq.bean.DmcAndTargetInfos;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.rfq.bean.RfqTargetInfo;
import cn.elsavia.meetingplus.features.single.SingleBaseActivity;
import cn.elsavia.meetingplus.features.single.adaper.DmcDetailAdapter;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.CommUtil;
import cn.elsavia.meetingplus.utils.DefinedView.JustifyTextView;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;
import lib.app.BaseApp;
import lib.utils.ui.ToastUtil;

import java.util.ArrayList;

/**
 * DMC 详情：公司资料、资质证书、案例（点开看案例图文），底部询价/电话/咨询。
 */
public class SingleDMCDetailActivity extends SingleBaseActivity {

    GridView gridView;
    TextView tv_more_case;
    TextView tv_dmc_name;
    TextView tv_authentication;
    TextView tv_client_evaluate;
    TextView tv_firm_size;
    TextView tv_under_size;
    TextView tv_service_city;
    TextView tv_contact_name;
    TextView tv_contact_no;
    TextView tv_contact_email;
    TextView tv_website;
    TextView tv_address;
    JustifyTextView jtv_introduce;
    TextView tv_service_price;
    ImageView iv_portal_img;
    HorizontalScrollView horizontalScrollView;
    TextView tv_no_quanlification;
    LinearLayout ll_content;
    LinearLayout llFooter;

    /**
     * May be null; it is only read to decide whether the footer is shown.
     */
    RfqEntity rfqEntity;
    DmcListEntity dmcListEntity;
    /**
     * Null until the detail request succeeds, so the phone button does nothing before then.
     */
    DmcDetailEntity detail;
    /**
     * Created in initComponents before any data exists and filled later by toSetData.
     */
    DmcDetailAdapter caseAdapter;

    public static Intent intent(RfqEntity rfqEntity, DmcListEntity dmc) {
        Intent intent = new Intent(BaseApp.getInstance(), SingleDMCDetailActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_DMC", dmc);
        return intent;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_single_dmc_detail;
    }

    @Override
    protected void initTitle() {
        // The base title setup runs first, then the title text is set.
        super.initTitle();
        tvCommonTitleBarMid.setText(R.string.title_detail);
    }

    @Override
    protected void initComponents() {
        rfqEntity = (RfqEntity) getIntent().getSerializableExtra("EXTRA_RFQ_ENTITY");
        dmcListEntity = (DmcListEntity) getIntent().getSerializableExtra("EXTRA_DMC");
        // The grid gets its adapter before loading starts, so toSetData only has to push data into
        // it.
        caseAdapter = new DmcDetailAdapter(this);
        gridView.setAdapter(caseAdapter);
        // 从询价单选择时不显示底部操作栏
        if (rfqEntity != null && rfqEntity.getRfqType() == 1) {
            llFooter.setVisibility(View.GONE);
        }
        // Shows the list entry's name right away; toSetData later overwrites it with the name from
        // the detail reply.
        CommUtil.setText(tv_dmc_name, dmcListEntity.getDmcName());
    }

    @Override
    protected void loadData() {
        if (dmcListEntity == null) {
            return;
        }
        // The dialog is dismissed in both onSuccess and onFailed, so it closes whichever way the
        // request ends.
        showProgressDialog(getString(R.string.dialog_title_loading));
        OkHttpUtils.post().url(ConsNet.API(ConsNet.Action.Dmc.DMC_DETAIL))
                .addParams("clientId", UserHelper.getClientId() + "")
                .addParams("userId", UserHelper.getUserId() + "")
                .addParams("dmcId", dmcListEntity.getDmcId() + "")
                .tag(this).build()
                .execute(new JsonBeanCallBack<DmcDetailEntity>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<DmcDetailEntity>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(DmcDetailEntity entity) {
                        progressDialog.dismiss();
                        // A null payload closes the dialog but leaves the page as it was.
                        if (entity != null) {
                            toSetData(entity);
                        }
                    }

                    @Override
                    protected void onFailed(String msg) {
                        // The base failure handling runs before the dialog closes and the generic
                        // failure message is shown.
                        super.onFailed(msg);
                        progressDialog.dismiss();
                        ToastUtil.show(R.string.msg_loading_failed);
                    }
                });
    }

    /**
     * Stores the reply first, so the phone action can use it even if a later step in this method
     * fails.
     */
    void toSetData(final DmcDetailEntity entity) {
        detail = entity;
        CommUtil.setText(tv_dmc_name, entity.getDmcName());
        tv_authentication.setVisibility(entity.getAuthentication() == 1 ? View.VISIBLE : View.GONE);
        // The star label is fixed text here: a value of 5 reads "5星".
        tv_client_evaluate.setText(entity.getStarLever() + "星");
        CommUtil.setText(tv_firm_size, entity.getFirmSizeName());
        CommUtil.setText(tv_under_size, entity.getUndertakingAbilityName());
        CommUtil.setText(tv_service_city, entity.getServeCity());
        CommUtil.setText(tv_service_price, entity.getServicePrice());
        CommUtil.setText(tv_contact_name, entity.getContactName());
        CommUtil.setText(tv_contact_no, entity.getContactNo());
        CommUtil.setText(tv_contact_email, entity.getContactEmail());
        CommUtil.setText(tv_website, entity.getWebsite());
        CommUtil.setText(tv_address, entity.getAddress());
        // The introduction is set as plain text, without HTML parsing.
        CommUtil.setText(jtv_introduce, entity.getIntroduction());
        Glide.with(this).load(PictureUtil.getPhotoPath(entity.getAdvImg(), R.mipmap.ic_img_empty))
                .placeholder(R.drawable.ic_img_empty)
                .error(R.drawable.ic_img_error)
                .into(iv_portal_img);

        // 资质证书横向排列，没有时显示提示
        horizontalScrollView.removeAllViews();
        // With a null or empty list, the strip is hidden and the "no qualification" note is shown.
        if (entity.getQualificationList() == null || entity.getQualificationList().isEmpty()) {
            horizontalScrollView.setVisibility(View.GONE);
            tv_no_quanlification.setVisibility(View.VISIBLE);
        } else {
            tv_no_quanlification.setVisibility(View.GONE);
            LinearLayout row = new LinearLayout(this);
            // Each image is a square half as tall as a case image; for example, a 200px dimension
            // gives 100px squares.
            int size = getResources().getDimensionPixelSize(R.dimen.dmc_case_img_height) / 2;
            for (int i = 0; i < entity.getQualificationList().size(); i++) {
                ImageView imageView = new ImageView(this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(this).load(PictureUtil.getPhotoPath(entity.getQualificationList().get(i).getImgUrl(), R.mipmap.ic_img_empty))
                        .placeholder(R.drawable.ic_img_empty)
                        .into(imageView);
                // Every thumbnail opens the whole qualification album, not the image that was
                // tapped.
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FunctionModule functionModule = new FunctionModule();
                        functionModule.setName(getString(R.string.catalogue_qualification));
                        ImageAlumActivity.actionStart(SingleDMCDetailActivity.this, functionModule, entity.getQualificationList());
                    }
                });
                row.addView(imageView, new ViewGroup.LayoutParams(size, size));
            }
            horizontalScrollView.addView(row);
        }

        // A null case list leaves the grid and its counter unchanged.
        if (entity.getDmcCaseList() != null) {
            caseAdapter.setData(entity.getDmcCaseList());
            caseAdapter.notifyDataSetChanged();
            // The counter format receives the number of cases, for example 3.
            tv_more_case.setText(String.format(getString(R.string.catalogue_case_count), entity.getDmcCaseList().size()));
        }
    }

    /**
     * 询价：以本 DMC 为目标新建 DMC 询价单
     */
    public void onClickQuotation(View view) {
        if (!UserHelper.isSalesMan()) {
            ToastUtil.show(R.string.meeting_msg_un_salesman_not_edit);
            return;
        }
        // generateRfqEntity(4, 1) gives the new request. Its DMC container and target list are
        // created if missing, so the add below always has a list to add to.
        RfqEntity rfq = RfqEntity.generateRfqEntity(4, 1);
        if (rfq.getDmcAndTargetInfos() == null) {
            rfq.setDmcAndTargetInfos(new DmcAndTargetInfos());
        }
        if (rfq.getDmcAndTargetInfos().getRfqTargetInfos() == null) {
            rfq.getDmcAndTargetInfos().setRfqTargetInfos(new ArrayList<RfqTargetInfo>());
        }
        // This DMC, converted against the new request, becomes its target before the request
        // screen opens.
        rfq.getDmcAndTargetInfos().getRfqTargetInfos().add(dmcListEntity.conversion2TargetInfo(rfq));
        startActivity(AddMeetingActivity.intent(rfq));
    }

    public void onClickPhone(View view) {
        // Nothing happens until the detail has loaded or when it has no contact number.
        // ACTION_DIAL only fills in the dialer and does not place the call.
        if (detail == null || detail.getContactNo() == null) {
            return;
        }
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + detail.getContactNo())));
    }

    public void onClickChat(View view) {
        // Chat is not available; the button only shows a notice.
        ToastUtil.show(R.string.coming_soon);
    }
}
