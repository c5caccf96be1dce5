/*
 * Shows one hotel room type and one chosen rate in a dialog. getInstance packs the inputs into
 * arguments. onCreateView inflates the layout, binds the views, then fills an image banner and
 * three text blocks from hotelRoomType and roomRate. A price button is shown or hidden from the
 * rate's quota, its bookability and the RFQ class. Its clicks are forwarded to an
 * OnClickPriceListener that the caller sets. View fields are bound in onCreateView and released in
 * onDestroyView through the stored Unbinder.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.TextHintView;

import java.text.DecimalFormat;

import lib.app.BaseDialogFragment;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.supertext.SuperButton;

import pocketknife.BindArgument;
import pocketknife.NotRequired;

public class HotelRoomRateDialogFragment extends BaseDialogFragment {
    /**
     * Groups thousands with commas and keeps at most two decimals. For example, 1234567.891
     * becomes "1,234,567.89" and 1234.5 becomes "1,234.5".
     */
    public static final DecimalFormat FORMAT = new DecimalFormat("#,###.##");
    /**
     * Returned by ButterKnife.bind in onCreateView and needed in onDestroyView to clear the view
     * fields again.
     */
    Unbinder unbinder;

    @BindView(R.id.btn_hotel_room_rate_dialog_price)
    SuperButton btnPrice;
    @BindView(R.id.rpv_hotel_room_rate_dialog_portal)
    RollPagerView rpvPortal;
    @BindView(R.id.tv_hotel_room_rate_dialog_title)
    TextView tvTitle;
    @BindView(R.id.tv_hotel_room_rate_dialog_base_info)
    TextView tvBaseInfo;
    @BindView(R.id.tv_hotel_room_rate_dialog_detail_info)
    TextView tvDetailInfo;
    @BindView(R.id.tv_hotel_room_rate_dialog_price)
    TextView tvPrice;

    @BindArgument
    RfqEntity rfqEntity;
    @BindArgument
    HallDetailInfo detailInfo;
    @BindArgument
    HotelRoomType hotelRoomType;
    /**
     * May be left out of the arguments; the other three are required by the argument binder.
     */
    @BindArgument
    @NotRequired
    HotelRoomType.RoomRate roomRate;

    /**
     * Every argument goes in as a Serializable under the keys the argument binder reads, so the
     * rate key is written even when roomRate is null.
     */
    public static HotelRoomRateDialogFragment getInstance(RfqEntity rfqEntity, HallDetailInfo detailInfo, HotelRoomType hotelRoomType, HotelRoomType.RoomRate roomRate) {
        HotelRoomRateDialogFragment hotelRoomDetailDialogFragment = new HotelRoomRateDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ARG_RFQ_ENTITY", rfqEntity);
        bundle.putSerializable("ARG_DETAIL_INFO", detailInfo);
        bundle.putSerializable("ARG_HOTEL_ROOM_TYPE", hotelRoomType);
        bundle.putSerializable("ARG_ROOM_RATE", roomRate);
        hotelRoomDetailDialogFragment.setArguments(bundle);
        return hotelRoomDetailDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the no-title style and the dialog theme in onCreate, before the dialog and its view
        // are created, which is when DialogFragment reads them.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_DialogTheme_Alert);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_hotel_room_rate, container, false);
        // Views must be bound before initBanner and initView, which use the bound fields directly.
        unbinder = ButterKnife.bind(this, view);
        initBanner();
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; the binding refuses a second unbind, so this must pair
        // with one bind.
        unbinder.unbind();
    }

    private void initBanner() {
        // With a null or empty image list, the pager is hidden and no adapter is attached.
        if (hotelRoomType.getSourceImgStorageList() == null || hotelRoomType.getSourceImgStorageList().size() == 0) {
            rpvPortal.setVisibility(View.GONE);
            return;
        }
        rpvPortal.setVisibility(View.VISIBLE);
        // Leaves 10dp to the right of the text hint shown on the pager.
        rpvPortal.setHintPadding(0, 0, DpUtil.dip2px(10), 0);
        TextHintView textHintView = new TextHintView(getContext());
        rpvPortal.setHintView(textHintView);
        HotelHelper.HomeLoopPagerAdapter homeLoopPagerAdapter = new HotelHelper.HomeLoopPagerAdapter(this, rpvPortal);
        rpvPortal.setAdapter(homeLoopPagerAdapter);
        // Banners are handed over only after the adapter is attached to the pager. The pager is
        // then paused.
        homeLoopPagerAdapter.setBanners(hotelRoomType.getSourceImgStorageList());
        rpvPortal.pause();
    }

    private void initView() {
        tvTitle.setText(hotelRoomType.getName());
        // Builds one line of area in m², the maximum number of persons and the floor, separated by
        // bars with two spaces on each side. Area and floor go through appendIfNull.
        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder()
                .append(R.string.hotel_detail_area_label).appendSpace(2).appendIfNull(hotelRoomType.getArea()).append("m²").appendSpace(2)
                .append("|").appendSpace(2).append(getString(R.string.最多几人入住, hotelRoomType.getMaxPersons())).appendSpace(2)
                .append("|").appendSpace(2).append(R.string.hotel_detail_floor_label).appendSpace(2).appendIfNull(hotelRoomType.getRoomFloor()).append(R.string.hotel_detail_floor_unit);
        tvBaseInfo.setText(builder.create());
        builder = SpannableStringUtil.getBuilder();
        // Four label and value rows, each value in gray. Broadband shows the first string only
        // when getHasBroadband() is exactly 1. The count row places getNum() between the subtotal
        // and unit strings.
        builder.appendWithColon(R.string.床型).appendSpace(2).setForegroundColorRes(R.color.gray).append(hotelRoomType.getBedType()).appendLineSeparator()
                .appendWithColon(R.string.宽带).appendSpace(2).setForegroundColorRes(R.color.gray).append(hotelRoomType.getHasBroadband() == 1 ? getString(R.string.hotel_room_network) : getString(R.string.hotel_room_network_no)).appendLineSeparator()
                .appendWithColon(R.string.数量).appendSpace(2).setForegroundColorRes(R.color.gray).append(R.string.hotel_room_subtotal).append(String.valueOf(hotelRoomType.getNum())).append(R.string.hotel_room_unit).appendLineSeparator()
                .appendWithColon(R.string.设施).appendSpace(2).setForegroundColorRes(R.color.gray).append(hotelRoomType.getRoomEquipment());
        tvDetailInfo.setText(builder.create());
        String tempType = hotelRoomType.getCurrencyType();
        // An empty currency code, or "cny" in any letter case, shows as "¥". Any other code, such
        // as "USD", is shown as given.
        if (TextUtils.isEmpty(tempType) || tempType.equalsIgnoreCase("cny")) {
            tempType = "¥";
        }
        // The night count is the number of rate plans. For example, three plans with a total of
        // 2580 give 3 and the night unit, the total label, then "¥ 2,580".
        builder = SpannableStringUtil.getBuilder()
                .appendWithSuffix(roomRate.getRatePlanList().size(), R.string.hotel_night_unit).appendWithColon(R.string.总价)
                .append(tempType).appendSpace(1).append(FORMAT.format(roomRate.getTotalPrice())).setForegroundColorRes(R.color.orange).all();
        tvPrice.setText(builder.create());
        // RFQ class 1 always hides the button. Otherwise the button shows only when the first rate
        // plan has a nonzero quota and the rate is bookable.
        if (rfqEntity != null && rfqEntity.getRfqClass() == 1) {
            btnPrice.setVisibility(View.GONE);
        } else {
            if (roomRate.getRatePlanList().get(0).getQuotaNum() == 0 || !roomRate.isBookable()) {
                btnPrice.setVisibility(View.GONE);
            } else {
                btnPrice.setVisibility(View.VISIBLE);
            }
        }
        // The listener is read at click time, so it may be set after the view exists. With none
        // set, a click does nothing.
        btnPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPriceListener != null) {
                    onClickPriceListener.onClick(HotelRoomRateDialogFragment.this);
                }
            }
        });
    }

    /**
     * Null until setOnClickPriceListener is called.
     */
    OnClickPriceListener onClickPriceListener;

    public void setOnClickPriceListener(OnClickPriceListener onClickPriceListener) {
        this.onClickPriceListener = onClickPriceListener;
    }

    /**
     * Callback for the price button; its argument is the dialog whose button was clicked.
     */
    public interface OnClickPriceListener {
        void onClick(HotelRoomRateDialogFragment dialog);
    }

}
