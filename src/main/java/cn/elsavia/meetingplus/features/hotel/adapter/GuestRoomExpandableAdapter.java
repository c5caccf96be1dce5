/*
 * Binds a two-level expandable list of hotel room types with their per-source rate rows beneath,
 * and turns a tap on a rate into a live price and availability check before booking. Header rows
 * show an image, room specs and the cheapest rate, and expand or collapse their children. Child
 * rows show one rate with a booking button. Pay method 9 goes straight to passenger selection,
 * while other paths call loadData, which posts the check, merges the returned daily prices into
 * the rate plans and then opens passenger selection with the fetched price.
 */
package cn.elsavia.meetingplus.features.hotel.adapter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.HotelChoosePassengerActivity;
import cn.elsavia.meetingplus.features.hotel.HotelRoomDetailDialogFragment;
import cn.elsavia.meetingplus.features.hotel.HotelRoomRateDialogFragment;
import cn.elsavia.meetingplus.features.hotel.bean.HotelPrice;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.utils.picture.PictureUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;

/**
 * Rows of view type 0 must be HotelRoomType and rows of type 1 must be HotelRoomType.RoomRate,
 * because convert casts each item by its view type.
 */
public class GuestRoomExpandableAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    /**
     * Groups thousands and keeps at most two decimals without trailing zeros, so in an English
     * locale 1234.5 prints as 1,234.5 and 800.0 prints as 800.
     */
    public static final DecimalFormat FORMAT = new DecimalFormat("#,###.##");
    private RfqEntity rfqEntity;
    private HallDetailInfo detailInfo;
    /**
     * loadData sends the first element as startDate and the last as endDate, so the list must hold
     * at least one date before a price check runs.
     */
    private List<Date> selectedDates;
    /**
     * Null when the three-argument constructor is used; image loads, activity starts and dialogs
     * then go through mContext instead.
     */
    private Fragment fragment;

    /**
     * Delegates first so the item types are registered before the fragment is stored.
     */
    public GuestRoomExpandableAdapter(Fragment fragment, RfqEntity rfqEntity, HallDetailInfo detailInfo, List<Date> selectedDates) {
        this(rfqEntity, detailInfo, selectedDates);
        this.fragment = fragment;
    }

    public GuestRoomExpandableAdapter(RfqEntity rfqEntity, HallDetailInfo detailInfo, List<Date> selectedDates) {
        // Starts with no data; the item types must be registered before any row is bound.
        super(null);
        addItemType(TYPE_LEVEL_0, R.layout.item_hotel_detail_guest_room_type);
        addItemType(TYPE_LEVEL_1, R.layout.item_hotel_detail_guest_room_price);
        this.rfqEntity = rfqEntity;
        this.detailInfo = detailInfo;
        this.selectedDates = selectedDates;
    }

    public RequestManager getGlide(){
        // Ties image loading to the fragment's lifecycle when one is set, otherwise to the
        // context.
        return fragment == null? Glide.with(mContext): Glide.with(fragment);
    }

    private void startActivity(Intent intent){
        if(fragment != null) fragment.startActivity(intent);
        else mContext.startActivity(intent);
    }

    /**
     * Binds one row by its view type and attaches click handlers that read the adapter position at
     * click time rather than capturing it at bind time.
     */
    @Override
    protected void convert(BaseViewHolder holder, MultiItemEntity itemEntity) {
        SpannableStringUtil.Builder builder;
        switch (holder.getItemViewType()){
            case TYPE_LEVEL_0:
                final HotelRoomType roomType = (HotelRoomType) itemEntity;
                ImageView ivPortal = holder.getView(R.id.iv_hotel_detail_guest_room_type_img);
                TextView tvName = holder.getView(R.id.tv_hotel_detail_guest_room_type_name);
                TextView tvDesc = holder.getView(R.id.tv_hotel_detail_guest_room_type_desc);
                final TextView tvPrice = holder.getView(R.id.tv_hotel_detail_guest_room_type_price);
                TextView tvOtherPrice = holder.getView(R.id.tv_hotel_detail_guest_room_type_other_price);

                // Uses the first image of the room type when it has one; otherwise falls back to
                // the hall's portal image.
                String portalImg = detailInfo.getPortalImg();
                if(roomType.getSourceImgStorageList() != null && roomType.getSourceImgStorageList().size() > 0){
                    portalImg = roomType.getSourceImgStorageList().get(0).getImgUrl();
                }
                getGlide().load(PictureUtil.getPhotoPath(portalImg, R.mipmap.ic_img_empty)).placeholder(R.drawable.ic_img_empty).
                        error(R.drawable.ic_img_error).into(ivPortal);

                tvName.setText(roomType.getName());
                // First line is area, bed type and broadband; second line is floor and room count.
                // A broadband value of 1 selects the network text, and any other value selects the
                // no-network text.
                builder = SpannableStringUtil.getBuilder().appendIfNull(roomType.getArea()).append("m\u00b2")
                        .appendSpace(2).append("|").appendSpace(2).appendIfNull(roomType.getBedType())
                    .appendSpace(2).append("|").appendSpace(2)
                        .append(roomType.getHasBroadband() == 1? mContext.getString(R.string.hotel_room_network):mContext.getString(R.string.hotel_room_network_no))
                    .appendLineSeparator()
                        .append(R.string.楼层).appendIfNull(roomType.getRoomFloor()).appendSpace(2).append("|")
                        .appendSpace(2).append(R.string.hotel_room_subtotal)
                        .appendSpace().append("" + roomType.getNum()).appendSpace().append(R.string.hotel_room_unit);
                tvDesc.setText(builder.create());
                tvDesc.setTextSize(12);

                // The header advertises the rate at getMinPriceIndex, so the rate list must be
                // non-empty and the index must be in range. The first plan of that rate supplies
                // the source label.
                HotelRoomType.RoomRate minRoomRate = roomType.getRatePlanPerSourceList().get(roomType.getMinPriceIndex());
                String currencyType = roomType.getCurrencyType();
                // An empty currency or CNY in any case shows as ¥; any other code, such as USD, is
                // shown as is before the price.
                if(TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny"))  currencyType = "¥";

                builder = SpannableStringUtil.getBuilder("")
                        .appendIfNull(minRoomRate.getRatePlanList().get(0).getSourceFromText())
                        .appendSpace(2).append(R.string.ticket_price_up).append(currencyType).setForegroundColorRes(R.color.orange)
                        .append(FORMAT.format(minRoomRate.getAvePrice())).setForegroundColorRes(R.color.orange).setProportion(1.7f);
                tvPrice.setTextSize(10);
                tvPrice.setText(builder.create());

                // With no fragment, the dialog is shown on the activity's fragment manager, so
                // mContext must then be an AppCompatActivity.
                holder.getView(R.id.ll_iv_hotel_detail_guest_room_type_container).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final HotelRoomDetailDialogFragment dialog = HotelRoomDetailDialogFragment.getInstance(detailInfo, roomType);
                        if(fragment == null)
                            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "hotelRoomDetailDialogFragment");
                        else
                            dialog.show(fragment.getFragmentManager(), "hotelRoomDetailDialogFragment");
                        // The dialog's price button only expands, so a group that is already open
                        // stays open.
                        dialog.setOnClickPriceListener(new HotelRoomDetailDialogFragment.OnClickPriceListener() {
                            @Override
                            public void onClick(HotelRoomDetailDialogFragment hotelRoomDetailDialogFragment) {
                                dialog.dismiss();
                                // The position is read on click because expanding or collapsing
                                // rows above can shift this row after binding.
                                int pos = holder.getAdapterPosition();
                                if(!roomType.isExpanded()) {
                                    expand(pos);
                                }
                            }
                        });
                    }
                });
                // The arrow is set from isExpanded on every bind, because a recycled view may
                // still show the other state.
                if(roomType.isExpanded()) {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                } else {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                }
                // Toggles this group and swaps the arrow at once; later binds redraw the arrow
                // from isExpanded.
                tvPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = holder.getAdapterPosition();
                        if(roomType.isExpanded()) {
                            tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down, 0);
                            collapse(pos);
                        } else {
                            tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up, 0);
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                HotelRoomType.RoomRate roomRate = (HotelRoomType.RoomRate) itemEntity;
                // Child rows take the bed type and currency from their parent room type, which is
                // found through the base adapter's parent lookup.
                int parentPosition = getParentPosition(itemEntity);
                final HotelRoomType parentRoomType = (HotelRoomType) getData().get(parentPosition);

                LinearLayout llContainer = holder.getView(R.id.ll_hotel_detail_guest_room_price_container);
                TextView tvLeft = holder.getView(R.id.tv_hotel_detail_guest_room_price_left);
                TextView tvRight = holder.getView(R.id.tv_hotel_detail_guest_room_price_right);
                FrameLayout flBg = holder.getView(R.id.fl_hotel_detail_guest_room_price_right);
                TextView tvTop = holder.getView(R.id.tv_hotel_detail_guest_room_price_right_top);
                TextView tvBottom = holder.getView(R.id.tv_hotel_detail_guest_room_price_right_bottom);

                // Only the first rate plan of the rate is shown; its name and the parent's bed
                // type make up the left text.
                final HotelRoomType.RatePlan ratePlan = roomRate.getRatePlanList().get(0);
                builder = SpannableStringUtil.getBuilder(
                        ratePlan.getRateName())
                        .setForegroundColorRes(R.color.black)
                        .setProportion(1.2f)
                    .appendLineSeparator()
                        .appendIfNull(parentRoomType.getBedType())
                        .appendSpace(2);
                tvLeft.setTextSize(12);
                tvLeft.setText(builder.create());

                currencyType = parentRoomType.getCurrencyType();
                if(TextUtils.isEmpty(currencyType) || currencyType.equalsIgnoreCase("cny"))  currencyType = "¥";
                builder = SpannableStringUtil.getBuilder("")
                    .appendIfNull(ratePlan.getSourceFromText())
                    .appendSpace(2).append(currencyType).setForegroundColorRes(R.color.orange)
                    .append(FORMAT.format(roomRate.getAvePrice())).setForegroundColorRes(R.color.orange).setProportion(1.7f);
                tvRight.setTextSize(10);
                tvRight.setTextColor(mContext.getResources().getColor(R.color.gray));
                tvRight.setText(builder.create());

                // The button is hidden for request class 1. Otherwise pay method 9 always shows
                // it, and any other method needs a nonzero quota and a rate still marked bookable.
                // For example, pay method 2 with quota 0 hides it.
                if(rfqEntity != null && rfqEntity.getRfqClass() == 1){
                    flBg.setVisibility(View.GONE);
                } else {
                    if(ratePlan.getPayMethod() == 9){
                        flBg.setVisibility(View.VISIBLE); // 预订
                    } else {
                        if(ratePlan.getQuotaNum() != 0 && roomRate.isBookable()){
                            flBg.setVisibility(View.VISIBLE); // 预订
                        } else {
                            flBg.setVisibility(View.GONE); // 售罄
                        }
                    }
                }
                // The bottom label covers pay methods 1, 2 and 9; for any other value the text is
                // left as it was.
                if (ratePlan.getPayMethod() == 1) {
                    tvBottom.setText(R.string.hotel_booking_btn_bottom_1);
                } else if (ratePlan.getPayMethod() == 2) {
                    tvBottom.setText(R.string.hotel_booking_btn_bottom_2);
                } else if (ratePlan.getPayMethod() == 9){
                    tvBottom.setText(R.string.hotel_booking_btn_bottom_9);
                }

                flBg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pay method 9 skips the price check and opens passenger selection with no
                        // price object and the final flag set to true.
                        if(ratePlan.getPayMethod() == 9) {
                            startActivity(HotelChoosePassengerActivity.intent(rfqEntity, detailInfo, parentRoomType, selectedDates, null, true));
                        } else {
                            // Gives this child's offset under its parent. A parent at position 3
                            // and this row at 5 give pos 1, the index into
                            // getRatePlanPerSourceList.
                            int pos = holder.getLayoutPosition() - getParentPosition(roomRate) - 1;
                            loadData(parentRoomType, pos);
                        }
                    }
                });

                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The rate dialog's price button runs the same price check as the booking
                        // button, but for every pay method, including 9.
                        final HotelRoomRateDialogFragment dialog = HotelRoomRateDialogFragment.getInstance(rfqEntity, detailInfo, parentRoomType, roomRate);
                        if(fragment == null)
                            dialog.show(((AppCompatActivity) mContext).getSupportFragmentManager(), "hotelRoomDetailDialogFragment");
                        else
                            dialog.show(fragment.getFragmentManager(), "hotelRoomDetailDialogFragment");
                        dialog.setOnClickPriceListener(new HotelRoomRateDialogFragment.OnClickPriceListener() {
                            @Override
                            public void onClick(HotelRoomRateDialogFragment hotelRoomRateDialogFragment) {
                                dialog.dismiss();
                                int pos = holder.getLayoutPosition() - getParentPosition(roomRate) - 1;
                                loadData(parentRoomType, pos);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Posts a price and availability check for the rate at pos under roomType over the selected
     * date range, behind a progress dialog. It requires mContext to be a BaseActivity, a user
     * available from UserHelper, and a non-empty selectedDates. tag(this) labels the request with
     * this adapter.
     */
    protected void loadData(final HotelRoomType roomType, final int pos){
        final HotelRoomType.RoomRate roomRate = roomType.getRatePlanPerSourceList().get(pos);

        ((BaseActivity)mContext).showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("booking/checkHallRoomWithPrice"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("sourceFrom", roomRate.getRatePlanList().get(0).getSourceFrom() + "")
                .addParams("sourceId", roomRate.getRatePlanList().get(0).getSourceId())
                .addParams("startDate", DateUtil.DF_YYYY_MM_DD.format(selectedDates.get(0)) + "")
                .addParams("endDate", DateUtil.DF_YYYY_MM_DD.format(selectedDates.get(selectedDates.size() - 1)) + "")
                .addParams("sourceHotelId", roomType.getSourceHotelId() + "")
                .addParams("sourceRoomId", roomType.getSourceRoomId() + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<HotelPrice>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The response is read as a ResultEntity envelope around HotelPrice.
                        return new TypeToken<ResultEntity<HotelPrice>>(){}.getType();
                    }

                    @Override
                    protected void onSuccess(HotelPrice hotelPrice) {
                        // Source 4 passes without sale items; any other source with no sale item
                        // list is reported unbookable, and nothing is changed.
                        if (roomRate.getRatePlanList().get(0).getSourceFrom() != 4 && hotelPrice.getSaleItemList() == null) {
                            ToastUtil.show(R.string.该房型不可预定);
                        } else {
                            // Stores pos as the selected rate; the next line reads that same rate
                            // back for merging and for the passenger screen.
                            roomType.setSelectedRateIndex(pos);
                            HotelRoomType.RoomRate roomRate = roomType.getRatePlanPerSourceList().get(roomType.getSelectedRateIndex());
                            boolean hasChanged = false;
                            if (hotelPrice.getSaleItemList() != null) {
                                for (HotelRoomType.RatePlan ratePlan : roomRate.getRatePlanList()) {
                                    for (HotelPrice.SaleItemListEntity saleItemListEntity : hotelPrice.getSaleItemList()) {
                                        // Days are matched on the first ten characters of both
                                        // date strings. Only the first match is used because of
                                        // the break, and a plan day with no match keeps its old
                                        // values.
                                        if (saleItemListEntity.getSaleDate().substring(0, 10).equals(ratePlan.getPlanDate().substring(0, 10))) {
                                            // hasChanged stays true once any matched day has a
                                            // different price.
                                            boolean dayChanged = saleItemListEntity.getSalePrice() != ratePlan.getPrice();
                                            if (dayChanged)
                                                hasChanged = true;
                                            // Each matched day takes the server's price, quota,
                                            // room state, overdraft flag, currency and breakfast
                                            // fields, even when the price is unchanged.
                                            ratePlan.setPrice(saleItemListEntity.getSalePrice());
                                            ratePlan.setQuotaNum(saleItemListEntity.getAvailableQuotaNum());
                                            ratePlan.setRoomState(saleItemListEntity.getRoomStatus());
                                            ratePlan.setIfOverdraft(saleItemListEntity.getOverDraft());
                                            ratePlan.setCurrencyType(saleItemListEntity.getCurrency() + "");
                                            ratePlan.setBreakfastType(saleItemListEntity.getBreakfastType());
                                            ratePlan.setBreakfastNum(saleItemListEntity.getBreakfastNum());
                                            // The per-day flag marks only the days whose price
                                            // moved, while hasChanged covers the whole rate.
                                            ratePlan.setHasChanged(dayChanged);
                                            break;
                                        }
                                    }
                                }
                            }
                            // Clearing bookable means the next bind hides this rate's booking
                            // button for pay methods other than 9.
                            if(hotelPrice.getCanBook() != 1) {
                                ToastUtil.show(R.string.该房型不可预定);
                                roomRate.setBookable(false);
                                notifyDataSetChanged();
                            } else {
                                // A price change refreshes the list and shows a warning before
                                // navigating. With no change, the list is not refreshed, though
                                // quotas and other fields were still updated in place.
                                if (hasChanged) {
                                    notifyDataSetChanged();
                                    Toast.makeText(mContext, R.string.hotel_price_has_changed, Toast.LENGTH_LONG).show();
                                }
                                startActivity(HotelChoosePassengerActivity.intent(rfqEntity, detailInfo, roomType, selectedDates, hotelPrice, false));
                            }
                        }
                    }

                    @Override
                    protected void onFinish() {
                        // Closes the progress dialog that loadData showed before posting.
                        super.onFinish();
                        ((BaseActivity) mContext).dismissDialog();
                    }
                });
    }
}
