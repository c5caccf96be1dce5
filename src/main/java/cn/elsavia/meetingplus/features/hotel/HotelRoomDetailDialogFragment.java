/*
 * Shows a dialog without a title for one hotel room type. The dialog has an image banner when the
 * room has pictures, a one-line summary of area, guest limit and floor, and a multi-line list of
 * bed type, broadband, room count and equipment. A price button forwards clicks to an optional
 * listener. getInstance stores the hall details and room type as arguments under the same keys
 * that HotelRoomDetailDialogFragment$$BundleAdapter.bindArguments reads into the BindArgument
 * fields. onCreateView binds the views first and then fills the banner and texts, which needs
 * hotelRoomType to be already set. onDestroyView releases the view bindings.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.TextHintView;

import lib.app.BaseDialogFragment;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.supertext.SuperButton;

import pocketknife.BindArgument;

public class HotelRoomDetailDialogFragment extends BaseDialogFragment {


    @BindView(R.id.rpv_hotel_room_detail_portal)
    RollPagerView rpvPortal;

    @BindView(R.id.tv_hotel_room_detail_title)
    TextView tvTitle;

    @BindView(R.id.tv_hotel_room_detail_base_info)
    TextView tvBaseInfo;

    @BindView(R.id.tv_hotel_room_detail_detail_info)
    TextView tvDetailInfo;

    @BindView(R.id.btn_hotel_room_detail_price)
    SuperButton btnPrice;
    /**
     * Filled from the "ARG_HOTEL_ROOM_TYPE" argument, so the key in getInstance and in the bundle
     * adapter must stay the same.
     */
    @BindArgument
    HotelRoomType hotelRoomType;
    @BindArgument
    HallDetailInfo detailInfo;

    /**
     * Optional; while it is null, price clicks do nothing.
     */
    OnClickPriceListener onClickPriceListener;

    /**
     * Set in onCreateView and used in onDestroyView, so it lives exactly as long as the bound
     * views.
     */
    Unbinder unbinder;

    /**
     * Passing values through setArguments lets the framework keep them when it recreates the
     * fragment. hotelRoomType must be non-null, because initBanner and initView read it without a
     * check.
     */
    public static HotelRoomDetailDialogFragment getInstance(HallDetailInfo detailInfo, HotelRoomType hotelRoomType) {
        HotelRoomDetailDialogFragment hotelRoomDetailDialogFragment = new HotelRoomDetailDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("ARG_DETAIL_INFO", detailInfo);
        args.putSerializable("ARG_HOTEL_ROOM_TYPE", hotelRoomType);

        hotelRoomDetailDialogFragment.setArguments(args);
        return hotelRoomDetailDialogFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title area, and the theme sets its look.
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_DialogTheme_Alert);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_hotel_room_detail, container, false);
        // Binding must come before initBanner and initView, since both read the bound view fields.
        unbinder = ButterKnife.bind(this, v);

        initBanner();
        initView();


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields so the fragment holds no references to the destroyed view
        // hierarchy.
        unbinder.unbind();
    }

    private void initBanner() {
        // A null image list and an empty one both take the else branch and hide the banner.
        if (hotelRoomType.getSourceImgStorageList() != null && hotelRoomType.getSourceImgStorageList().size() != 0) {
            rpvPortal.setVisibility(View.VISIBLE);

            // The 10 dp right padding for the page hint is converted to pixels for the current
            // screen.
            rpvPortal.setHintPadding(0, 0, DpUtil.dip2px(10), 0);
            TextHintView textHintView = new TextHintView(getContext());
            rpvPortal.setHintView(textHintView);

            HotelHelper.HomeLoopPagerAdapter homeLoopPagerAdapter = new HotelHelper.HomeLoopPagerAdapter(this, rpvPortal);
            rpvPortal.setAdapter(homeLoopPagerAdapter);
            homeLoopPagerAdapter.setBanners(hotelRoomType.getSourceImgStorageList());
            // pause is called after the banners are set, so the banner does not start rolling on
            // its own.
            rpvPortal.pause();

        } else {
            rpvPortal.setVisibility(View.GONE);
            tvTitle.setTextColor(getResources().getColor(R.color.black));
        }
    }

    private void initView() {
        tvTitle.setText(hotelRoomType.getName());


        // With area 30, a guest limit of 2 and floor 5, the line reads: area label, 30m², "|", the
        // guest-limit text for 2, "|", floor label, 5, floor unit, with two spaces between parts.
        SpannableStringUtil.Builder bb = SpannableStringUtil.getBuilder()
                .append(R.string.hotel_detail_area_label).appendSpace(2)
                .appendIfNull(hotelRoomType.getArea()).append("m²").appendSpace(2)
                .append("|").appendSpace(2)
                .append(getString(R.string.最多几人入住, hotelRoomType.getMaxPersons())).appendSpace(2)
                .append("|").appendSpace(2)
                .append(R.string.hotel_detail_floor_label).appendSpace(2).appendIfNull(hotelRoomType.getRoomFloor()).append(R.string.hotel_detail_floor_unit);

        tvBaseInfo.setText(bb.create());

        SpannableStringUtil.Builder b2 = SpannableStringUtil.getBuilder();
        // Each row is a label with a colon, two spaces, then the value with a gray color set
        // before it. Broadband shows the "network" text only when getHasBroadband() is exactly 1,
        // and the "no network" text for any other value.
        b2.appendWithColon(R.string.床型).appendSpace(2).setForegroundColorRes(R.color.gray).append(hotelRoomType.getBedType()).appendLineSeparator()
                .appendWithColon(R.string.宽带).appendSpace(2).setForegroundColorRes(R.color.gray).append(hotelRoomType.getHasBroadband() == 1 ? getString(R.string.hotel_room_network) : getString(R.string.hotel_room_network_no)).appendLineSeparator()
                .appendWithColon(R.string.数量).appendSpace(2).setForegroundColorRes(R.color.gray).append(R.string.hotel_room_subtotal).append(String.valueOf(hotelRoomType.getNum())).append(R.string.hotel_room_unit).appendLineSeparator()
                .appendWithColon(R.string.设施).appendSpace(2).setForegroundColorRes(R.color.gray).append(hotelRoomType.getRoomEquipment());

        tvDetailInfo.setText(b2.create());


        // The listener field is read at click time, so a listener set after the dialog is shown
        // still takes effect.
        btnPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickPriceListener != null) {
                    onClickPriceListener.onClick(HotelRoomDetailDialogFragment.this);
                }
            }
        });
    }

    public void setOnClickPriceListener(OnClickPriceListener onClickPriceListener) {
        this.onClickPriceListener = onClickPriceListener;
    }


    /**
     * The callback receives this dialog instance itself rather than the button that was clicked.
     */
    public interface OnClickPriceListener {
        void onClick(HotelRoomDetailDialogFragment dialogFragment);
    }
}
