/*
 * Fragment page that shows a hotel's facilities, address, introduction, service phone numbers and
 * check-in/out hints, all read from the HallDetailInfo held by the hosting
 * HotelDetailPagerActivity. onCreate copies the activity's fields, onCreateView inflates and binds
 * the layout, and initView then fills the texts in one pass. Tapping the address title opens
 * HallMapActivity for the hall, and tapping the phone title shows a number picker dialog whose
 * choice leads to a Snackbar with a call action.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.HallMapActivity;
import cn.elsavia.meetingplus.features.hall.bean.Facility;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.tab.bean.FunctionModule;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.app.BaseLazyFragment;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;

/**
 * 酒店设施信息
 */

public class HotelDetailFacilityFragment extends BaseLazyFragment {
    @BindView(R.id.tv_fragment_hotel_detail_facility_facility_title)
    TextView tvFacilityTitle;
    @BindView(R.id.tv_fragment_hotel_detail_facility_facility_detail)
    TextView tvFacilityDetail;
    @BindView(R.id.tv_fragment_hotel_detail_facility_addr_title)
    TextView tvAddrTitle;
    @BindView(R.id.tv_fragment_hotel_detail_facility_addr_title2)
    TextView tvAddrTitle2;
    @BindView(R.id.tv_fragment_hotel_detail_facility_addr_detail)
    TextView tvAddrDetail;
    @BindView(R.id.tv_fragment_hotel_detail_facility_introduce_title)
    TextView tvIntroduceTitle;
    @BindView(R.id.tv_fragment_hotel_detail_facility_introduce_title2)
    TextView tvIntroduceTitle2;
    @BindView(R.id.tv_fragment_hotel_detail_facility_introduce_detail)
    TextView tvIntroduceDetail;
    @BindView(R.id.tv_fragment_hotel_detail_facility_tips_title)
    TextView tvTipsTitle;
    @BindView(R.id.tv_fragment_hotel_detail_facility_tips_detail)
    TextView tvTipsDetail;

    List<HotelRoomType> hotelRoomTypeList;
    RfqEntity rfqEntity;
    HallDetailInfo detailInfo;
    ArrayList<Date> selectedDates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires mContext to be a HotelDetailPagerActivity; detailInfo must be non-null by the
        // time initView runs, since each section dereferences it.
        rfqEntity = ((HotelDetailPagerActivity) mContext).rfqEntity;
        detailInfo = ((HotelDetailPagerActivity) mContext).detailInfo;
        selectedDates = ((HotelDetailPagerActivity) mContext).selectedDates;
        hotelRoomTypeList = ((HotelDetailPagerActivity) mContext).hotelRoomTypes;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hotel_detail_facility, null);
        ButterKnife.bind(this, view);
        // initView runs after ButterKnife.bind because it writes straight into the @BindView
        // fields.
        initView();
        return view;
    }

    private void initView() {
        //设施
        SpannableStringUtil.Builder facilityBuilder = SpannableStringUtil.getBuilder();
        // Facilities are grouped by comparing each type with the previous one, so only adjacent
        // entries of the same type share a line. Example: (Food, A), (Food, B), (Pool, C), (Food,
        // D) gives the Food label with A、B, then a new line with the Pool label and C, then
        // another line with the Food label and D. Starting from "" also means a first facility
        // whose type is "" is treated as a continuation and gets a leading 、.
        String lastFacilityType = "";
        // When the list is null the detail view keeps whatever text the layout gave it.
        if (detailInfo.getFacilityList() != null) {
            for (Facility facility : detailInfo.getFacilityList()) {
                if (lastFacilityType.equals(facility.getFacilityType())) {
                    facilityBuilder.append("、");
                    facilityBuilder.append(facility.getName());
                } else {
                    // Skips the line break while lastFacilityType is still "", that is before the
                    // first group.
                    if (!"".equals(lastFacilityType)) {
                        facilityBuilder.appendLineSeparator();
                    }
                    facilityBuilder.appendWithColon(facility.getFacilityType())
                            .setForegroundColorRes(R.color.black);
                    facilityBuilder.append(facility.getName());
                }
                lastFacilityType = facility.getFacilityType();
            }
            tvFacilityDetail.setText(facilityBuilder.create());
        }
        //位置
        tvAddrTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FunctionModule functionModule = new FunctionModule();
                // Appending "" turns the name into a String, so a null hall name becomes the text
                // "null".
                functionModule.setName(detailInfo.getHallName() + "");
                // getContext() is cast to Activity, so this click assumes the fragment is attached
                // to an activity.
                HallMapActivity.actionStart((Activity) getContext(), functionModule, detailInfo);
            }
        });
        SpannableStringUtil.Builder addrBuilder = SpannableStringUtil.getBuilder();
        addrBuilder.append(detailInfo.getAddr());
        addrBuilder.appendLineSeparator();
        addrBuilder.appendIfNull(detailInfo.getTrafficInfo(), "");
        tvAddrDetail.setText(addrBuilder.create());
        //介绍
        SpannableStringUtil.Builder introduceBuilder = SpannableStringUtil.getBuilder();
        introduceBuilder.append(R.string.酒店介绍).all();
        // isEmpty only rules out null and "", so a non-empty date shorter than 4 characters makes
        // substring(0, 4) throw StringIndexOutOfBoundsException; for "2015-06-01" only "2015" is
        // shown.
        if (!TextUtils.isEmpty(detailInfo.getFitmentDate())) {
            introduceBuilder.appendLineSeparator().appendWithColon(R.string.hotel_label_renovated)
                    .append(detailInfo.getFitmentDate().substring(0, 4))
                    .setProportion(0.7f).setForegroundColorRes(R.color.gray).all();
        }
        if (!TextUtils.isEmpty(detailInfo.getOpeningDate())) {
            // The opening date follows five spaces on the same line as the renovation date; if
            // there is no renovation date, it follows the intro title with no line break.
            introduceBuilder.appendSpace(5).appendWithColon(R.string.hotel_label_open_date)
                    .append(detailInfo.getOpeningDate().substring(0, 4))
                    .setProportion(0.7f).setForegroundColorRes(R.color.gray).all();
        }
        tvIntroduceTitle.setText(introduceBuilder.create());
        tvIntroduceDetail.setText(detailInfo.getIntroduce());
        // Switchboard and telephone numbers are joined with 、 only to be split back into dialog
        // items: "A" and "B" give "A、B" and then {"A", "B"}. If both are empty, split yields one
        // empty item, and a number that itself contains 、 becomes several items.
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(detailInfo.getSwitchBoard())) {
            sb.append(detailInfo.getSwitchBoard());
        }
        if (!TextUtils.isEmpty(detailInfo.getTelephoneNo())) {
            if (sb.length() != 0) {
                sb.append("、");
            }
            sb.append(detailInfo.getTelephoneNo());
        }
        final String[] split = sb.toString().split("、");
        Drawable drawable = getResources().getDrawable(R.drawable.voip_call);
        //这一步必须要做,否则不会显示.
        int i = DpUtil.dip2px(20f);
        // The drawable becomes a square of i by i pixels, where i is DpUtil.dip2px(20f);
        // setCompoundDrawables draws it at these bounds as the left icon.
        drawable.setBounds(0, 0, i, i);
        tvIntroduceTitle2.setCompoundDrawables(drawable, null, null, null);
        tvIntroduceTitle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 创建构建器
                AlertDialog dialog = new AlertDialog.Builder(mContext)
                        .setTitle(R.string.service_tel).setIcon(R.drawable.voip_call).setItems(split, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index of the tapped item in the same split array
                                // passed to setItems.
                                final String num = split[which];
                                // v here is the tapped tvIntroduceTitle2 from the outer listener,
                                // which anchors the Snackbar.
                                Snackbar.make(v, num, Snackbar.LENGTH_SHORT)
                                        .setAction(R.string.action_call, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                                                // Without a granted CALL_PHONE permission the action
                                                // does nothing: no call starts and no permission is
                                                // requested.
                                                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                                                    startActivity(intent);
                                                }
                                            }
                                        })
                                        .show();
                            }
                        })
                        .create();
                //显示对话框
                dialog.show();
            }
        });
        //Tips
        SpannableStringUtil.Builder tipsBuilder = SpannableStringUtil.getBuilder()
                .append(R.string.hotel_detail_hint_check_time_title)
                .setForegroundColorRes(R.color.black)
                .appendLineSeparator()
                .appendWithColon(R.string.hotel_detail_hint_check_in)
                .appendIfNull(detailInfo.getCheckIn())
                .append(R.string.以后)
                .appendSpace(5)
                .appendWithColon(R.string.hotel_detail_hint_check_out)
                .appendIfNull(detailInfo.getCheckOut())
                .append(R.string.以前);

        // tipsBuilder holds a title line, then the check-in time followed by R.string.以后, five
        // spaces, and the check-out time followed by R.string.以前.
        tvTipsDetail.setText(tipsBuilder.create());
    }
}
