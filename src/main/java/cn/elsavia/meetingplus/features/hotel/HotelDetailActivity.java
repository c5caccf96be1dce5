/*
 * Shows the details of the hall passed in the intent. It posts a detail request, and on success it
 * fills the banner, the base info and map, the stay dates, promotions, reviews, a room preview and
 * check-in hints, then loads room rates for the chosen dates. selectedDates holds the shared date
 * state: the stay range is rebuilt into it day by day, the room adapter and the rate request read
 * it, and a result from the calendar page rewrites it before rates reload. One progress dialog
 * covers both requests. It closes when the detail request fails or when the rate request ends.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.adapter.GuestRoomExpandableAdapter;
import cn.elsavia.meetingplus.features.hotel.bean.HotelPromotion;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.HallInfo;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.EmptyCallBack;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.weex.WxPageActivity;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.google.gson.reflect.TypeToken;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.hintview.TextHintView;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.utils.lang.DateUtil;
import lib.utils.language.LanguageUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.ExpandableTextView;
import lib.widget.supertext.SuperTextView;

import pocketknife.BindExtra;
import pocketknife.NotRequired;
import pocketknife.SaveState;

public class HotelDetailActivity extends BaseActivity
{
    /**
     * Builds the launch intent under the keys the intent adapter reads; hall and selectedDates are
     * required there, and selectedDates must be a non-empty ArrayList because the check-in code
     * reads its first and last entries.
     */
    public static Intent intent(RfqEntity rfqEntity, HallInfo hall, List<Date> selectedDates)
    {
        Intent intent = new Intent(App.getInstance(), HotelDetailActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_HALL", hall);
        // putExtra only takes a Serializable here, so the list is cast; a list type that is not
        // Serializable fails at this cast.
        intent.putExtra("EXTRA_SELECTED_DATES", (Serializable) selectedDates);
        return intent;
    }

    @BindExtra
    HallInfo hall;

    @BindExtra
    ArrayList<Date> selectedDates;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;

    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    /**
     * Optional extra that is also kept in saved state; null means no RFQ, which selects type "1"
     * in the detail request and mode 1 for room rates.
     */
    @SaveState
    @NotRequired
    @BindExtra
    RfqEntity rfqEntity;

    @BindView(R.id.sv_hotel_detail_container)
    ScrollView scrollView;

    @BindView(R.id.rpv_hotel_detail_portal)
    RollPagerView rollPagerView;

    @BindView(R.id.tv_hotel_detail_info_ext)
    TextView tvInfoExt;

    @BindView(R.id.tv_hotel_detail_info_detail)
    TextView tvInfoDetail;

    @BindView(R.id.fl_hotel_detail_info_map_container)
    FrameLayout flMapContainer;

    @BindView(R.id.ll_hotel_detail_check_info)
    LinearLayout llCheckInfo;

    @BindView(R.id.tv_hotel_detail_check_in)
    TextView tvCheckIn;

    @BindView(R.id.tv_hotel_detail_check_out)
    TextView tvCheckOut;

    @BindView(R.id.tv_hotel_detail_check_total)
    TextView tvCheckTotal;

    @BindView(R.id.tv_hotel_detail_discount_title)
    SuperTextView tvDiscountTitle;

    @BindView(R.id.etv_hotel_detail_discount_info)
    ExpandableTextView etvDiscountInfo;

    @BindView(R.id.etv_hotel_detail_hint_info)
    TextView tvHintInfo;

    @BindView(R.id.tv_hotel_detail_hint_title)
    SuperTextView tvHintTitle;

    @BindView(R.id.tv_hotel_detail_comment_title)
    SuperTextView tvCommentTitle;

    @BindView(R.id.etv_hotel_detail_comment_info)
    ExpandableTextView etvCommentInfo;

    @BindView(R.id.tv_hotel_detail_room_title)
    SuperTextView tvRoomTitle;

    @BindView(R.id.rv_hotel_detail_room)
    RecyclerView rvRoomType;

    /**
     * First and last stay day; null until initCheckInfo or a calendar result sets them, which
     * onActivityResult checks.
     */
    private Calendar start, end;

    /**
     * Full room type list from the last rate load, passed to the detail pager; null until that
     * load answers.
     */
    private List<HotelRoomType> hotelRoomTypeList;

    /**
     * Created only once the detail request succeeds, so a null value tells onActivityResult that
     * rates cannot be reloaded yet.
     */
    private GuestRoomExpandableAdapter roomRateAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail);
        ButterKnife.bind(this);
        initTitle();

        // The progress dialog opened here stays up until the rate request finishes or the detail
        // request fails.
        loadHallDetail();
    }

    private void initTitle()
    {
        tvCommonTitleBarMid.setTextSize(14);
        btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
        btnCommonTitleBarLeft.setText(R.string.action_back);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });
    }

    /**
     * Set from the server time reported with the detail response; initCheckInfo later replaces it
     * with the device time and clones it for start and end.
     */
    private Calendar today = Calendar.getInstance();

    /**
     * Null until the detail request succeeds; every init method below dereferences it, so they run
     * only from onSuccess.
     */
    HallDetailInfo detailInfo;

    protected void loadHallDetail()
    {
        showProgressDialog();
        OkHttpUtils.post().url(ConsNet.API("data/getHallDetail"))
            .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
            .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
            .addParams("type", rfqEntity == null || rfqEntity.getRfqClass() != 1 ? "1" : "0")
            .addParams("hallId", String.valueOf(hall.getHallId()))
            .addParams("sourceFrom", String.valueOf(hall.getSourceFrom()))
            .tag(this).build()
            .execute(new JsonBeanCallBack<HallDetailInfo>()
            {
                @Override
                public Type getTypeToken(String jsonData)
                {
                    return new TypeToken<ResultEntity<HallDetailInfo>>()
                    {
                    }.getType();
                }

                @Override
                protected void onSuccess(HallDetailInfo hallDetailInfo)
                {
                    detailInfo = hallDetailInfo;
                    tvCommonTitleBarMid.setText(detailInfo.getHallName());
                    // The title is set before the sections are built, so it shows even if a later
                    // section throws.
                    initView();
                }

                @Override
                public void getCurrentTime(long currentTime)
                {
                    super.getCurrentTime(currentTime);
                    today.setTimeInMillis(currentTime);
                }

                @Override
                protected void onFailed(String msg)
                {
                    super.onFailed(msg);
                    dismissDialog();
                }
            });
    }

    private void initView()
    {
        initBanner();
        initBaseInfo();
        // Must run before initRoomInfo: refreshCheckText rebuilds selectedDates, which the room
        // adapter and loadRoomRate then read.
        initCheckInfo();
        initDiscountInfo();
        initCommentInfo();
        initRoomInfo();
        initHintInfo();

    }

    private void initBanner()
    {
        // A null or empty image list hides the banner, and the rest of the setup is skipped.
        if (detailInfo.getSourceImgStorageList() == null || detailInfo.getSourceImgStorageList().size() == 0)
        {
            rollPagerView.setVisibility(View.GONE);
            return;
        }
        rollPagerView.setVisibility(View.VISIBLE);
        rollPagerView.setHintPadding(0, 0, DpUtil.dip2px(10), 0);
        TextHintView textHintView = new TextHintView(mContext);

        rollPagerView.setHintView(textHintView);

        HotelHelper.HomeLoopPagerAdapter homeLoopPagerAdapter = new HotelHelper.HomeLoopPagerAdapter(this, rollPagerView);
        rollPagerView.setAdapter(homeLoopPagerAdapter);
        homeLoopPagerAdapter.setBanners(detailInfo.getSourceImgStorageList());
    }

    private void initBaseInfo()
    {

        SpannableStringUtil.Builder info = SpannableStringUtil.<String>getBuilder("").appendImage()
            .setResourceId(HotelHelper.getLevelImg(detailInfo.getStarLevel()))
            .appendLineSeparator()
            .appendWithColon(R.string.hotel_label_open_date)
            .appendIfNull(detailInfo.getOpeningDate(), 0, 4)
            .appendSpace(5)
            .appendWithColon(R.string.hotel_label_renovated)
            .appendIfNull(detailInfo.getFitmentDate(), 0, 4)
            .appendLineSeparator()
            .append(R.string.hotel_label_address)
            .appendIfNullLimit(30, detailInfo.getAddr())
            .appendLineSeparator()
            .appendIfNull(detailInfo.getCbdName());

        tvInfoExt.setText(info.create());
        tvInfoDetail.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the detail pager at index 1; reviews use 2 and rooms use 0.
                // hotelRoomTypeList may still be null if rates have not loaded.
                startActivity(HotelDetailPagerActivity.intent(1,
                    rfqEntity,
                    detailInfo,
                    selectedDates,
                    hotelRoomTypeList));
            }
        });

        // Without both coordinates no map is added and the container stays as laid out.
        if (TextUtils.isEmpty(detailInfo.getLatitude()) || TextUtils.isEmpty(detailInfo.getLongitude()))
            return;

        // 地图初始化
        flMapContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                final MapView mapView = HotelHelper.initMap(HotelDetailActivity.this, detailInfo);
                flMapContainer.removeAllViews();
                flMapContainer.addView(mapView);
            }
        });
    }

    private void initCheckInfo()
    {
        // Cloning today gives start and end their own Calendar objects before each is set to a
        // selected date.
        today = Calendar.getInstance();

        start = (Calendar) today.clone();
        end = (Calendar) today.clone();

        // Throws if selectedDates is empty; the first and last entries are taken as check-in and
        // check-out.
        start.setTime(selectedDates.get(0));
        end.setTime(selectedDates.get(selectedDates.size() - 1));

        refreshCheckText();

        llCheckInfo.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                JSONObject map = new JSONObject();
                // Passes the current range as two yyyy-MM-dd strings so the calendar page opens on
                // it; its answer arrives in onActivityResult under REQ_CODE_SELECTED_DATE.
                map.put("selectedDate", new String[]{
                    DateUtil.DF_YYYY_MM_DD.format(start.getTime()),
                    DateUtil.DF_YYYY_MM_DD.format(end.getTime())
                });

                Intent intent = WxPageActivity.intent("common/calendar", map);
                startActivityForResult(intent, REQ_CODE_SELECTED_DATE);
            }
        });
    }

    private final static int REQ_CODE_SELECTED_DATE = 1001;

    /**
     * Rebuilds selectedDates in place as every day from start to end inclusive, then renders the
     * check-in, check-out and night count. Example: if dateDiff returns 2 for a start on the 1st
     * and an end on the 3rd, three dates are stored and the subtotal reads 2 nights.
     */
    public void refreshCheckText()
    {
        // Clearing mutates the same list object that the adapter and the pager receive, rather
        // than replacing it.
        selectedDates.clear();

        int days = DateUtil.dateDiff(start, end);
        for (int i = 0; i <= days; i++)
        {
            // Each day is cloned from start so that start itself never moves.
            Calendar instance = (Calendar) start.clone();
            instance.add(Calendar.DAY_OF_YEAR, i);
            selectedDates.add(instance.getTime());
        }

        SpannableStringUtil.Builder startBuilder = SpannableStringUtil.getBuilder()
            .append(R.string.hotel_check_in).setProportion(0.8f)
            .appendSpace(2)
            .append(DateUtil.DF_MMMM_DD.format(start.getTime()))
            .setProportion(1.2f)
            .setBold()
            .setForegroundColorRes(R.color.black);

        // Only Chinese locales get the weekday after the check-in date; check-out never shows it.
        if (LanguageUtil.isZh())
        {
            startBuilder.appendSpace(2).append(DateUtil.DF_EEEE.format(start.getTime()));
        }

        tvCheckIn.setText(startBuilder.create());


        SpannableStringUtil.Builder endBuilder = SpannableStringUtil.getBuilder()
            .append(R.string.hotel_check_out).setProportion(0.8f)
            .appendSpace(2)
            .append(DateUtil.DF_MMMM_DD.format(end.getTime()))
            .setProportion(1.2f)
            .setBold()
            .setForegroundColorRes(R.color.black);
        tvCheckOut.setText(endBuilder.create());

        SpannableStringUtil.Builder total = SpannableStringUtil.getBuilder()
            .append(R.string.hotel_room_subtotal)
            .appendSpace()
            .append(String.valueOf(days))
            .setForegroundColorRes(R.color.black)
            .appendSpace()
            .setForegroundColorRes(R.color.black)
            .append(R.string.hotel_night_unit).append(" >");
        tvCheckTotal.setText(total.create());
    }

    private void initDiscountInfo()
    {
        // With no promotions only the title view is hidden; etvDiscountInfo keeps its layout
        // content.
        if (detailInfo.getHotelPromotions() == null || detailInfo.getHotelPromotions().size() == 0)
        {
            tvDiscountTitle.setVisibility(View.GONE);
            return;
        }

        SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder();
        for (int i = 0; i < detailInfo.getHotelPromotions().size(); i++)
        {
            HotelPromotion hotelPromotion = detailInfo.getHotelPromotions().get(i);
            builder.append(hotelPromotion.getPromotionName()).setForegroundColorRes(R.color.black).setProportion(1.3f)
                .appendLineSeparator()
                .append(hotelPromotion.getPromotionDesc())
                .appendLineSeparator();

            // A blank line separates entries but is not added after the last one. With two
            // promotions, that gives one extra separator.
            if (i < detailInfo.getHotelPromotions().size() - 1)
                builder.appendLineSeparator();
        }

        etvDiscountInfo.setText(builder.create());
    }

    private void initCommentInfo()
    {
        // The title shows the average score from the detail response in parentheses.
        tvCommentTitle.setLeftString(mContext.getString(R.string.评价)
            + "(" + detailInfo.getAvgScore() + mContext.getString(R.string.分) + ")");


        SpannableStringUtil.Builder info = SpannableStringUtil.<String>getBuilder("");
        for (int i = 5; i > 0; i--)
        {
            info.appendWithColon("打分").appendImage().setResourceId(HotelHelper.getLevelImg(i))
                .appendLineSeparator()
                .append("2017-08-01")
                .appendLineSeparator()
                .append("接待服务好,住宿不错,附近打车不方便")
                .appendLineSeparator();
        }

        etvCommentInfo.setText(info.create());

        // Only the right part of the title opens the pager, at index 2.
        tvCommentTitle.getRightView().setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                startActivity(HotelDetailPagerActivity.intent(2,
                    rfqEntity,
                    detailInfo,
                    selectedDates,
                    hotelRoomTypeList));
            }
        });
    }

    private void initRoomInfo()
    {
        tvRoomTitle.setLeftString(getString(R.string.hotel_detail_room_type_title));
        tvRoomTitle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(HotelDetailPagerActivity.intent(0,
                    rfqEntity,
                    detailInfo,
                    selectedDates,
                    hotelRoomTypeList));
            }
        });


        rvRoomType.setLayoutManager(new LinearLayoutManager(mContext));

        rvRoomType.addItemDecoration(new HorizontalDividerItemDecoration
            .Builder(mContext)
            .colorResId(R.color.gray_light)
            .showLastDivider()
            .build());


        // The adapter starts empty; loadRoomRate fills it with the preview rows.
        roomRateAdapter = new GuestRoomExpandableAdapter<>(rfqEntity, detailInfo, selectedDates);
        rvRoomType.setAdapter(roomRateAdapter);

        loadRoomRate();
    }

    private void initHintInfo()
    {
        tvHintTitle.setLeftString(getString(R.string.hotel_room_hint_title));
        SpannableStringUtil.Builder info = SpannableStringUtil.getBuilder()
            .append(R.string.hotel_detail_hint_check_time_title).setForegroundColorRes(R.color.black).appendLineSeparator()
            .appendWithColon(R.string.hotel_detail_hint_check_in)
            .appendIfNull(detailInfo.getCheckIn())
            .append(R.string.以后)
            .appendSpace(5)
            .appendWithColon(R.string.hotel_detail_hint_check_out)
            .appendIfNull(detailInfo.getCheckOut())
            .append(R.string.以前);


        tvHintInfo.setText(info.create());
    }

    private void loadRoomRate()
    {
        HotelHelper
            .loadHotelRoomTypeAndRatePlan(detailInfo,
                rfqEntity != null && rfqEntity.getRfqClass() == 1 ? 0 : 1,
                selectedDates.get(0),
                selectedDates.get(selectedDates.size() - 1),
                selectedDates.size() - 1,
                new EmptyCallBack<List<HotelRoomType>>()
                {
                    @Override
                    public void onResponse(List<HotelRoomType> hotelRoomTypeList)
                    {
                        // The full list is kept for the pager, while the adapter below gets only a
                        // preview.
                        HotelDetailActivity.this.hotelRoomTypeList = hotelRoomTypeList;

                        ArrayList<HotelRoomType> list = new ArrayList<>();

                        // only the first two room types are previewed here
                        for (int i = 0; i < hotelRoomTypeList.size() && i < 2; i++)
                        {
                            list.add(hotelRoomTypeList.get(i));
                        }

                        roomRateAdapter.setNewData(list);
                    }

                    @Override
                    public void onAfter()
                    {
                        super.onAfter();
                        // Closes the dialog from loadHallDetail; onAfter is used so it also closes
                        // when the rate call does not succeed.
                        dismissDialog();
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or other results are ignored, so the dates stay unchanged.
        if (resultCode == RESULT_OK)
        {
            switch (requestCode)
            {
                case REQ_CODE_SELECTED_DATE:
                    // The calendar page returns its result as a serialized map under "data", with
                    // yyyy-MM-dd strings under startDate and endDate.
                    JSONObject jsonObject = new JSONObject((Map<String, Object>) data.getSerializableExtra("data"));
                    String startDate = jsonObject.getString("startDate");

                    String endDate = jsonObject.getString("endDate");

                    // The page may not be built yet; initCheckInfo then reads the rebuilt dates.
                    if (start == null)
                    {
                        start = Calendar.getInstance();
                        end = Calendar.getInstance();
                    }

                    start.setTime(DateUtil.parseDate(startDate, DateUtil.DF_YYYY_MM_DD));
                    end.setTime(DateUtil.parseDate(endDate, DateUtil.DF_YYYY_MM_DD));

                    // Rebuilds selectedDates and the check texts from the new range.
                    refreshCheckText();

                    // Rates are fetched again only after the detail response has created the
                    // adapter, because loadRoomRate needs detailInfo.
                    if (roomRateAdapter != null)
                        loadRoomRate();
                    break;
            }
        }
    }
}
