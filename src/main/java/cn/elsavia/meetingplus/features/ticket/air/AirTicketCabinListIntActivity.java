/*
 * Shows one international fare option. Header cards show each leg of the itinerary. A single list
 * row shows the cabin on each leg, the fare and tax, and a booking button that opens the passenger
 * chooser with the same route data plus this fare. onCreate binds views first, and
 * initRecyclerHeader and loadData both need the adapter that initRecyclerView creates. The extras
 * are marked not required, but initTitle and initRecyclerHeader read airTicketSearchInfo and
 * airTicketInquireIntVO directly, so callers must supply both.
 */
package cn.elsavia.meetingplus.features.ticket.air;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.single.bean.AirTicketSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.AirTicketInquireIntVO;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.ui.SpannableStringUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

/**
 * 国际机票舱位列表：所选行程的航段卡片与各程舱位、价格，预订进入选择乘客
 */
public class AirTicketCabinListIntActivity extends BaseActivity {

    @BindExtra
    @NotRequired
    public RfqEntity rfqEntity;

    @BindExtra
    @NotRequired
    public AirTicketSearchInfo airTicketSearchInfo;

    @BindExtra
    @NotRequired
    public AirTicketInquireIntVO airTicketInquireIntVO;

    /**
     * Groups thousands and shows at most two decimals, dropping trailing zeros: 12345.5 gives
     * "12,345.5", 1200 gives "1,200".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##"); // 数字分组规则

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.btn_common_title_bar_left)
    protected TextView btnTitleLeft;
    @BindView(R.id.btn_common_title_bar_right)
    protected TextView btnTitleRight;
    @BindView(R.id.tv_common_title_bar_mid)
    protected TextView tvTitleMid;
    private BaseQuickAdapter<AirTicketInquireIntVO, BaseViewHolder> adapter;

    /**
     * These extra keys must match the ones read by the generated intent adapter.
     */
    public static Intent intent(RfqEntity rfqEntity, AirTicketSearchInfo airTicketSearchInfo, AirTicketInquireIntVO airTicketInquireIntVO) {
        Intent intent = new Intent(App.getInstance(), AirTicketCabinListIntActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_AIR_TICKET_SEARCH_INFO", airTicketSearchInfo);
        intent.putExtra("EXTRA_AIR_TICKET_INQUIRE_INT_VO", airTicketInquireIntVO);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_ticket_cabin_list);
        ButterKnife.bind(this);

        initTitle();

        initRecyclerView();

        initRecyclerHeader();

        swipeRefresh.setColorSchemeResources(R.color.colorPrimary);
        // The list comes only from the intent, so there is nothing to reload and pull-to-refresh
        // stays off.
        swipeRefresh.setEnabled(false);

        loadData();
    }

    private void initTitle() {
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // 多程显示“多程”，单程/往返显示首程的起降城市
        if (airTicketSearchInfo.isMultiTrip()) {
            tvTitleMid.setText(R.string.ticket_air_trip_multi);
            return;
        }
        // Uses the first trip, so getTripList must be non-empty for single and round trips.
        SpannableStringUtil.Builder titleBuilder = SpannableStringUtil.getBuilder(airTicketSearchInfo.getTripList().get(0).getStartCity());
        titleBuilder.appendSpace();
        if (airTicketSearchInfo.isRoundTrip()) {
            // setResourceId attaches the round-trip arrow drawable to the appended text; the
            // one-way branch uses the single arrow.
            titleBuilder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_round);
        } else {
            titleBuilder.append("图片").setResourceId(R.mipmap.ic_trip_arrow_single);
        }
        titleBuilder.appendSpace();
        titleBuilder.append(airTicketSearchInfo.getTripList().get(0).getEndCity());
        tvTitleMid.setText(titleBuilder.create());
    }

    private void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new BaseQuickAdapter<AirTicketInquireIntVO, BaseViewHolder>(R.layout.item_air_ticket_cabin_info_int) {
            @Override
            protected void convert(BaseViewHolder helper, final AirTicketInquireIntVO item) {
                // 各程舱位：第几程 舱位等级(舱位代码)
                SpannableStringUtil.Builder cabinBuilder = SpannableStringUtil.getBuilder("");
                // Writes one line each time correspondRange changes between consecutive segments,
                // showing the cabin of the first segment of each leg. For ranges [1, 1, 2], lines
                // come from segments 0 and 2. Starting at 0 means no separator before the first
                // line, and a segment whose range is 0 is skipped.
                int range = 0;
                for (AirTicketInquireIntVO.SegmentListEntity segment : item.getSegmentList()) {
                    if (segment.getCorrespondRange() == range) {
                        continue;
                    }
                    if (range != 0) {
                        cabinBuilder.appendLineSeparator();
                    }
                    range = segment.getCorrespondRange();
                    // The leg number fills the format argument of ticket_air_trip_position and is
                    // grayed; cabin text and code follow.
                    cabinBuilder.append(getString(R.string.ticket_air_trip_position, range)).setForegroundColor(Color.GRAY)
                            .appendSpace().append(segment.getCabinRankText() + "(" + segment.getCabinCode() + ")");
                }
                helper.setText(R.id.tv_item_air_ticket_cabin_info_int_class, cabinBuilder.create());

                // 票面价 + 税费
                helper.setText(R.id.tv_item_air_ticket_cabin_info_int_price, SpannableStringUtil.getBuilder("¥ ").setProportion(0.5f)
                        .append(decimalFormat.format(item.getAdultFacePrice())).setBold()
                        .appendLineSeparator().append(getString(R.string.ticket_tax)).setProportion(0.6f)
                        .append("¥" + decimalFormat.format(item.getAdultAllTax())).setProportion(0.6f)
                        .create());

                // 预订
                helper.getView(R.id.tv_item_air_ticket_cabin_info_int_booking).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Booking passes this row's fare together with the same RFQ and search
                        // info.
                        startActivity(AirTicketChoosePassengerIntActivity.intent(rfqEntity, airTicketSearchInfo, item));
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * One card per range of the itinerary, the segments grouped by correspondRange as the booking
     * screens do.
     */
    private void initRecyclerHeader() {
        // SparseArray keeps its keys sorted, even when append receives a smaller key, so cards
        // come out in ascending range order. For segments with ranges [2, 1, 1], the first card
        // holds the two range-1 segments and the second holds the range-2 segment.
        SparseArray<List<AirTicketInquireIntVO.SegmentListEntity>> listSparseArray = new SparseArray<>();
        for (AirTicketInquireIntVO.SegmentListEntity segmentListEntity : airTicketInquireIntVO.getSegmentList()) {
            int key = segmentListEntity.getCorrespondRange();
            List<AirTicketInquireIntVO.SegmentListEntity> list = listSparseArray.get(key);
            if (list == null) {
                list = new ArrayList<>();
                listSparseArray.append(key, list);
            }
            list.add(segmentListEntity);
        }
        for (int i = 0; i < listSparseArray.size(); i++) {
            // Header views stack above the list rows in the order they are added.
            adapter.addHeaderView(AirTicketHelper.generateIntTicketInfoCard(mContext, recyclerView, listSparseArray.valueAt(i)));
        }
    }

    /**
     * The adapter only ever holds the single fare passed in; the legs are shown as headers above
     * it.
     */
    private void loadData() {
        List<AirTicketInquireIntVO> cabins = new ArrayList<>();
        cabins.add(airTicketInquireIntVO);
        adapter.setNewData(cabins);
    }
}
