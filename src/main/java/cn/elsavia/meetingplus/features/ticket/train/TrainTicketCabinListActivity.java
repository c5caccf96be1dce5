/*
 * Shows the seat classes of one train as a list and lets the user pick one to book. Its four
 * inputs arrive as Intent extras under the keys that intent() writes. onCreate sets up the title,
 * builds the adapter, adds two header views and fills the list straight from
 * trainTicketInquireVO's seats, with no network fetch. Tapping a seat's booking button stores the
 * chosen seat index on that same shared trainTicketInquireVO. It then passes the object on, to
 * endorsement when a trainTicketOrder was supplied and to passenger selection otherwise.
 */
package cn.elsavia.meetingplus.features.ticket.train;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.features.ticket.train.my.TrainTicketEndorseActivity;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.AirTicketTicketPricingResult;
import cn.elsavia.meetingplus.vo.ticket.train.TrainSearchInfo;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketInquireVO;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

public class TrainTicketCabinListActivity extends BaseActivity {

    @BindView(R.id.btn_common_title_bar_left)
    protected TextView btnTitleLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    protected TextView tvTitleMid;
    @BindView(R.id.btn_common_title_bar_right)
    protected TextView btnTitleRight;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    /**
     * Optional extras: a key that was never put leaves its field null; rfqEntity is only passed on
     * to passenger selection.
     */
    @BindExtra
    @NotRequired
    public RfqEntity rfqEntity;
    /**
     * When non-null, booking a seat goes to TrainTicketEndorseActivity instead of passenger
     * selection.
     */
    @BindExtra
    @NotRequired
    public TrainTicketOrder trainTicketOrder;
    @BindExtra
    @NotRequired
    public TrainSearchInfo searchInfo;
    /**
     * Though marked optional, onCreate and the header card both read it, so it must be non-null;
     * it also carries the selected seat index forward.
     */
    @BindExtra
    @NotRequired
    public TrainTicketInquireVO trainTicketInquireVO;

    /**
     * Groups thousands and keeps at most two decimals, dropping trailing zeros: with comma
     * grouping and dot decimals, 1234.5 prints as 1,234.5 and 553.0 as 553.
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    private BaseQuickAdapter<TrainTicketInquireVO.Seat, BaseViewHolder> adapter;

    /**
     * The extra keys must match the ones the intent adapter reads; a null argument is still put,
     * so the adapter then sets that field to null.
     */
    public static Intent intent(RfqEntity rfqEntity, TrainTicketOrder trainTicketOrder, TrainSearchInfo searchInfo, TrainTicketInquireVO trainTicketInquireVO) {
        Intent intent = new Intent(App.getInstance(), TrainTicketCabinListActivity.class);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_TRAIN_TICKET_ORDER", trainTicketOrder);
        intent.putExtra("EXTRA_SEARCH_INFO", searchInfo);
        intent.putExtra("EXTRA_TRAIN_TICKET_INQUIRE_V_O", trainTicketInquireVO);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_cabin_list);
        ButterKnife.bind(this);

        // initRecyclerView must run before initRecyclerHeader, because it creates the adapter that
        // the headers are added to.
        initTitle();
        initRecyclerView();
        initRecyclerHeader();

        // The seats come fixed from the Intent, so pull-to-refresh would have nothing to reload.
        swipeRefresh.setEnabled(false);

        adapter.setNewData(trainTicketInquireVO.getSeats());
    }

    private void initTitle() {
        btnTitleLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnTitleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        tvTitleMid.setSingleLine(false);
        tvTitleMid.setText(R.string.ticket_train_detail_title);
    }

    private void initRecyclerHeader() {
        // The first header is the train summary card that TrainTicketHelper builds from
        // trainTicketInquireVO.
        View view = TrainTicketHelper.generateTicketInfoCard(mContext, recyclerView, trainTicketInquireVO, null);
        adapter.addHeaderView(view);
        // The padding goes on the shared header layout, so both header views sit inside the same
        // 5dp inset.
        int padding = DpUtil.dip2px(5);
        adapter.getHeaderLayout().setPadding(padding, padding, padding, padding);

        TextView tv = new TextView(mContext);
        tv.setText(R.string.ticket_train_label_choose_your_seat);
        tv.setTextColor(getResources().getColor(R.color.textViewTxt));
        tv.setHeight(DpUtil.dip2px(30));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        adapter.addHeaderView(tv);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recyclerView.setLayoutManager(layoutManager);
        // 分割线
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                .colorResId(R.color.gray_light)
                .showLastDivider()
                .build());

        // Binds one row per seat: its type name, price, remaining count and a booking button.
        adapter = new BaseQuickAdapter<TrainTicketInquireVO.Seat, BaseViewHolder>(R.layout.item_train_ticket_cabin_list) {

            @Override
            protected void convert(final BaseViewHolder baseViewHolder, final TrainTicketInquireVO.Seat item) {
                TextView tvType = baseViewHolder.getView(R.id.tv_item_train_ticket_cabin_seat_type);
                TextView tvPrice = baseViewHolder.getView(R.id.tv_item_train_ticket_cabin_price);
                TextView tvNum = baseViewHolder.getView(R.id.tv_item_train_ticket_cabin_num);
                TextView tvBooking = baseViewHolder.getView(R.id.tv_item_train_ticket_cabin_booking);

                tvType.setText(TrainTicketHelper.getSeatTypeNameByCode(item.getTypeCode()));
                SpannableStringUtil.Builder price = SpannableStringUtil.getBuilder("\u00a5 ") // yen
                        .setProportion(0.60f)
                        .setForegroundColor(Color.parseColor("#EA8F59"))
                        .append(decimalFormat.format(item.getPrice()))
                        .setBold();
                tvPrice.setText(price.create());
                tvNum.setText(String.format(getString(R.string.ticket_train_ticket_rest_count), item.getNum()));
                // Booking is disabled only when exactly zero seats remain; any other count leaves
                // it enabled.
                tvBooking.setEnabled(item.getNum() != 0);

                tvBooking.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BaseQuickAdapter puts all header views into one header layout at
                        // position 0. The first seat row is therefore at layout position 1 and
                        // maps to seat index 0, and the second header does not add to the offset.
                        trainTicketInquireVO.selectedSeatPosition = baseViewHolder.getLayoutPosition() - 1; // 取消 header 的偏移
                        // With an order supplied, the choice goes to the endorsement screen along
                        // with that order; otherwise it goes to passenger selection with the
                        // search info, the tapped seat and rfqEntity.
                        if (null != trainTicketOrder) {
                            startActivity(TrainTicketEndorseActivity.intentClearTop(0, trainTicketOrder, trainTicketInquireVO));
                        } else {
                            startActivity(TrainTicketChoosePassengerActivity.intent(searchInfo, trainTicketInquireVO, item, rfqEntity));
                        }
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * Posts the current user's client id and user id to train/addTrainOrder, turning the ids into
     * strings by concatenating them with an empty string; tagging with this activity lets the
     * request be cancelled by that tag.
     */
    private void orderTicket() {
        OkHttpUtils.post().url(ConsNet.API("train/addTrainOrder"))
                .addParams("clientId", "" + UserHelper.getUserInfo().getClient().getClientId())
                .addParams("userId", "" + UserHelper.getUserInfo().getUser().getUserId())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<List<AirTicketTicketPricingResult>>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<List<AirTicketTicketPricingResult>>>() {
                        }.getType();
                    }


                    @Override
                    protected void onSuccess(List<AirTicketTicketPricingResult> pricingResultList) {
                    }

                    @Override
                    protected void onFailed(String msg) {
                        super.onFailed(msg);
                        // The failure message is shown as a toast after the base handling.
                        ToastUtil.show(msg);
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // The dialog is dismissed in onFinish rather than in the result handlers.
                        dismissDialog();
                    }
                });
    }

}
