/*
 * Shows one train ticket order. It starts from the order passed in the launching Intent, fetches
 * its full detail from train/trainOrderListDetail on create and again on every restart, and
 * redraws status, trip card, passengers, fees, order info and action buttons from the server copy.
 * The refund and endorse buttons first show a protocol page in a bottom dialog and open the next
 * screen only on confirm. Past changes are listed in another dialog whose items load their own
 * detail before opening a payment or detail screen. pageSource decides where back leads.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketHelper;
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketPaymentActivity;
import cn.elsavia.meetingplus.features.ticket.train.search.TrainTicketSearchPagerActivity;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.orhanobut.dialogplus.ViewHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.component.WebViewHelper;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.InnerListView;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.supertext.SuperTextView;

import pocketknife.BindExtra;
import pocketknife.SaveState;

public class MyTrainTicketDetailActivity extends BaseActivity {

    /**
     * Taken from EXTRA_PAGE_SOURCE and kept across recreation. A value of 0 makes back open the
     * search pager; any other value uses the normal back behaviour.
     */
    @BindExtra
    @SaveState
    int pageSource;

    /**
     * Starts as the order given by the caller, whose id drives loadData, and is replaced by the
     * server's copy on each successful load. The endorse, refund and change-list actions all read
     * it.
     */
    @BindExtra
    @SaveState
    TrainTicketOrder trainTicketOrder;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;

    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;

    @BindView(R.id.tv_train_ticket_detail_status_title)
    TextView tvStatus;
    @BindView(R.id.tv_train_ticket_detail_ticket_no)
    TextView tvTicketNo;
    @BindView(R.id.ll_train_ticket_detail_trip_info_card_container)
    LinearLayout llTripInfoCardContainer;

    @BindView(R.id.lv_train_ticket_detail_staff_info)
    InnerListView lvPersonalInfo;
    /**
     * Recreated on every initView, so it always holds the passengers of the latest load.
     */
    private TrainTicketDetailPassengerAdapter adapter;

    @BindView(R.id.tv_train_ticket_detail_order_fee1)
    SuperTextView tvOrderFee1;

    @BindView(R.id.tv_train_ticket_detail_order_fee2)
    SuperTextView tvOrderFee2;

    @BindView(R.id.tv_train_ticket_detail_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_train_ticket_detail_order_amount)
    TextView tvAmount;

    @BindView(R.id.tv_train_ticket_detail_refund)
    TextView tvRefund;
    @BindView(R.id.tv_train_ticket_detail_endorse)
    TextView tvEndorse;

    @BindView(R.id.tv_train_ticket_detail_endorse_order_list)
    TextView tvEndorseList;

    /**
     * Groups thousands and keeps at most two decimals, dropping trailing zeros: 1234.5 formats as
     * 1,234.5 and 12.00 as 12.
     */
    DecimalFormat decimalFormat=new DecimalFormat("#,###.##");

    /**
     * Builds the launch Intent with the two extra keys that
     * MyTrainTicketDetailActivity$$IntentAdapter requires. Leaving either one out makes that
     * binding throw.
     */
    public static Intent intent(int pageSource, TrainTicketOrder trainTicketOrder) {
        Intent intent = new Intent(App.getInstance(), MyTrainTicketDetailActivity.class);
        intent.putExtra("EXTRA_PAGE_SOURCE", pageSource);
        intent.putExtra("EXTRA_TRAIN_TICKET_ORDER", trainTicketOrder);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_detail);
        // Views must be bound before initTitle and loadData touch them.
        ButterKnife.bind(this);

        initTitle();
        // The order details are filled in only from the server response, so nothing order-specific
        // is shown until it arrives.
        loadData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads when the user comes back to this screen, for example after refunding or
        // endorsing, so the status and buttons match the order's current state.
        loadData();
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the overridden onBackPressed, so the title bar back button also
                // honours pageSource.
                onBackPressed();
            }
        });

        tvCommonTitleBarMid.setText(R.string.ticket_train_detail_title);

    }

    private void loadData() {
        // The progress dialog shown here is closed in onFinish.
        showProgressDialog();
        // Only the current order's id is sent; the response replaces the whole order object.
        OkHttpUtils.post().url(ConsNet.API("train/trainOrderListDetail"))
                .addParams("orderId", trainTicketOrder.getOrderId()).tag(this).build()
                .execute(new JsonBeanCallBack<TrainTicketOrder>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The JSON is parsed as a ResultEntity wrapping a TrainTicketOrder, and
                        // onSuccess receives the order.
                        return new TypeToken<ResultEntity<TrainTicketOrder>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(TrainTicketOrder data) {
                        // The field is overwritten before initView, so all rendering reads the
                        // fresh copy.
                        trainTicketOrder = data;
                        initView();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Closes the dialog opened at the start of loadData once the request ends.
                        dismissDialog();
                    }
                });
    }

    private void initView() {
        tvStatus.setVisibility(View.VISIBLE);
        // The status line is the payment text, a space, then the ticket text. An empty payment
        // text falls back to the non-payment string and an empty ticket text is dropped, so
        // payment "Paid" with no ticket text shows "Paid " with a trailing space.
        tvStatus.setText(
                (TextUtils.isEmpty(trainTicketOrder.getPaymentStatusText())
                        ? getString(R.string.ticket_state_non_payment)
                        : trainTicketOrder.getPaymentStatusText())
                + " " +

                        (TextUtils.isEmpty(trainTicketOrder.getTicketStatusText())
                                ? ""
                                : trainTicketOrder.getTicketStatusText()));
        tvTicketNo.setVisibility(View.GONE);
        // Clearing first keeps repeated loads from onRestart from stacking trip cards.
        llTripInfoCardContainer.removeAllViews();
        llTripInfoCardContainer.addView(TrainTicketHelper.generateTicketInfoCard(this, llTripInfoCardContainer, trainTicketOrder));

        adapter = new TrainTicketDetailPassengerAdapter(this);
        lvPersonalInfo.setAdapter(adapter);
        lvPersonalInfo.setDivider(getResources().getDrawable(R.drawable.dotted_line));
        adapter.setData(trainTicketOrder.getOrderTrainDetails());

        // The first fee row always shows ¥ 0; only the second uses the order's service fee.
        tvOrderFee1.setRightString("¥ " + 0);
        tvOrderFee2.setRightString("¥ " + decimalFormat.format(trainTicketOrder.getServiceFee()));

        // Supplier and its service phone are matched by the order's source
        String supplierTel = "-";
        // The first option whose value equals the order's sourceFrom supplies the phone; with no
        // match it stays "-".
        List<Option> optionList = (List) CacheHelper.getOptionMap().get("train_supplier_tel");
        for (Option option : optionList) {
            if (option.getOptionValue() == trainTicketOrder.getSourceFrom()) {
                supplierTel = option.getOptionText();
                break;
            }
        }

        String supplier = "-";
        // Same first-match lookup, against the supplier-name list.
        List<Option> optionList2 = (List) CacheHelper.getOptionMap().get("train_supplier");
        for (Option option : optionList2) {
            if (option.getOptionValue() == trainTicketOrder.getSourceFrom()) {
                supplier = option.getOptionText();
                break;
            }
        }

        // The heading is bold, black and 1.2 times the size, followed by the order number and the
        // creation time on their own lines.
        SpannableStringUtil.Builder orderInfo = SpannableStringUtil.getBuilder(getString(R.string.ticket_detail_order_info))
                .setBold()
                .setProportion(1.2f)
                .setForegroundColor(Color.BLACK)
                .appendLineSeparator()
                .appendWithColon(getString(R.string.ticket_detail_order_no))
                .append(trainTicketOrder.getOrderNo())
                .appendLineSeparator()
                .appendWithColon(getString(R.string.ticket_detail_order_time))
                .append(trainTicketOrder.getCreateTime());
        if (!TextUtils.isEmpty(supplier)) {
            orderInfo.appendLineSeparator()
                    .appendWithColon(getString(R.string.ticket_detail_order_supplier))
                    .append(supplier);
        }
        if (!TextUtils.isEmpty(supplierTel)) {
            orderInfo.appendLineSeparator()
                    .appendWithColon(getString(R.string.ticket_detail_order_service_tel_no))
                    .append(supplierTel);
        }
        tvOrderNum.setText(orderInfo.create());

        // The label is dark gray, then the total is orange, bold and enlarged; a total of 1234.5
        // reads "  ¥ 1,234.5" after the label.
        tvAmount.setText(SpannableStringUtil.getBuilder(getResources().getString(R.string.ticket_detail_order_amount))
                .setForegroundColor(getResources().getColor(R.color.gray_dark))
                .append("  ¥ ")
                .setForegroundColor(getResources().getColor(R.color.orange))
                .append(decimalFormat.format(trainTicketOrder.getTotalAmount()))
                .setForegroundColor(getResources().getColor(R.color.orange))
                .setBold()
                .setProportion(1.2f)
                .create());

        // The change-list entry appears only when the order has at least one change; a null list
        // hides it as well.
        if (trainTicketOrder.getChangeList() != null && trainTicketOrder.getChangeList().size() > 0) {
            tvEndorseList.setVisibility(View.VISIBLE);
        } else {
            tvEndorseList.setVisibility(View.GONE);
        }

        // When change is allowed, refund is shown too, whatever canRefund says. When only refund
        // is allowed, the endorse button is hidden.
        if (trainTicketOrder.getCanChange() == 1) {
            tvEndorse.setVisibility(View.VISIBLE);
            tvRefund.setVisibility(View.VISIBLE);
        } else {
            if (trainTicketOrder.getCanRefund() == 1) {
                tvEndorse.setVisibility(View.GONE);
                tvRefund.setVisibility(View.VISIBLE);
            } else {
                tvEndorse.setVisibility(View.GONE);
                tvRefund.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills each passenger row, with name, status and ID on the left and seat type, price and seat
     * number on the right.
     */
    class TrainTicketDetailPassengerAdapter extends SimpleBeanAdapter<TrainTicketOrder.OrderDetail> {

        public TrainTicketDetailPassengerAdapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused; a new row is inflated only when none is passed in.
            convertView = convertView == null ? inflater.inflate(R.layout.item_train_my_ticket_list_detail, parent, false)
                    : convertView;

            TextView tvLeft = (TextView) lib.widget.listview.ViewHolder.get(convertView, R.id.tv_item_train_my_ticket_list_detail_left);
            TextView tvRight = (TextView) lib.widget.listview.ViewHolder.get(convertView, R.id.tv_item_train_my_ticket_list_detail_right);

            TrainTicketOrder.OrderDetail item = getData().get(position);

            // The first line holds the name and the passenger's status text; the second holds the
            // ID type, a full-width colon and the ID number.
            SpannableStringUtil.Builder left = SpannableStringUtil.getBuilder("");
            left.append(item.getName())
                    .setForegroundColor(Color.BLACK)
                    .setProportion(1.1f)
                    .setBold()
                    .append("  " + item.getStatusText())
                    .setForegroundColor(getResources().getColor(R.color.orange))
                    .appendLineSeparator()
                    .appendIfNull(item.getIdType())
                    .setForegroundColor(getResources().getColor(R.color.textLabelTxt))
                    .append("：")
                    .append(item.getIdNumber());
            tvLeft.setText(left.create());

            // Seat type maps to a string resource through TrainTicketHelper, and the price is
            // appended unformatted, giving the seat name followed by "   ¥ 55.5".
            SpannableStringUtil.Builder right = SpannableStringUtil.getBuilder(getString(TrainTicketHelper.getSeatTypeNameByType(item.getSeatType()))
                    + "   ¥ " + item.getTicketPrice());
            // The orange seat number line is added only when the seat number is non-empty.
            if (!TextUtils.isEmpty(item.getSeatNumber())) {
                right.appendLineSeparator()
                        .append(item.getSeatNumber())
                        .setForegroundColor(res.getColor(R.color.orange));
            }
            tvRight.setText(right.create());

            return convertView;
        }
    }

    @OnClick(R.id.tv_train_ticket_detail_endorse)
    public void onClickEndorse(View v) {
        // The endorse protocol page loads into a WebView that becomes the dialog's content.
        WebView webView = new WebView(this);
        WebViewHelper.configWebView(webView);
        webView.loadUrl("http://www.ticketapp.example/download/protocol/huochepiaogaiqian.html");

        // The dialog is anchored at the bottom, not expanded, over a translucent dark overlay,
        // with the shared confirm/cancel footer.
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .setContentHolder(new ViewHolder(webView))
                .setExpanded(false)
                .setOverlayBackgroundResource(R.color.transparentDark)
                .create();

        TextView tvConfirm = (TextView) dialog.getFooterView().findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the endorse screen for the current order with page source 0, then
                // closes the dialog.
                startActivity(TrainTicketEndorseActivity.intent(0, trainTicketOrder));
                dialog.dismiss();
            }
        });

        TextView tvCancel = (TextView) dialog.getFooterView().findViewById(R.id.tv_dialog_plus_footer_cancel);
        tvCancel.setText(R.string.action_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the dialog, so nothing is started.
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.tv_train_ticket_detail_refund)
    public void onClickRefund(View v) {
        // Same flow as onClickEndorse, but with the refund protocol page.
        WebView webView = new WebView(this);
        WebViewHelper.configWebView(webView);
        webView.loadUrl("http://www.ticketapp.example/download/protocol/huochepiaotuipiao.html");

        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .setContentHolder(new ViewHolder(webView))
                .setExpanded(false)
                .setOverlayBackgroundResource(R.color.transparentDark)
                .create();

        TextView tvConfirm = (TextView) dialog.getFooterView().findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the refund screen for the current order with page source 0, then
                // closes the dialog.
                startActivity(TrainTicketRefundActivity.intent(0, trainTicketOrder));
                dialog.dismiss();
            }
        });

        TextView tvCancel = (TextView) dialog.getFooterView().findViewById(R.id.tv_dialog_plus_footer_cancel);
        tvCancel.setText(R.string.action_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @OnClick(R.id.tv_train_ticket_detail_endorse_order_list)
    public void onClickEndorseOrderList(View v) {
        // Lists the order's change orders, using the adapter from the ticket list fragment, in an
        // expanded bottom dialog.
        final DialogPlus dialog = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.BOTTOM)
                .setContentHolder(new ListHolder())
                .setContentBackgroundResource(R.color.windowBackground)
                .setAdapter(new MyTrainTicketListFragment.MyTrainTicketAdapter(this, trainTicketOrder.getChangeList()))
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        // Each item is a change order, and its full detail is fetched before
                        // choosing where to go.
                        final TrainTicketOrder theOrder = (TrainTicketOrder) item;
                        mContext.showProgressDialog();
                        OkHttpUtils.post().url(ConsNet.API("train/trainOrderListDetail"))
                                .addParams("orderId", theOrder.getOrderId()).tag(this).build()
                                .execute(new JsonBeanCallBack<TrainTicketOrder>() {
                                    @Override
                                    public Type getTypeToken(String jsonData) {
                                        return new TypeToken<ResultEntity<TrainTicketOrder>>() {
                                        }.getType();
                                    }

                                    @Override
                                    protected void onSuccess(TrainTicketOrder data) {
                                        // An unpaid change order opens payment and any other opens
                                        // a new detail screen. Both get page source 1, so back
                                        // from that detail screen uses normal back instead of
                                        // jumping to the search pager.
                                        if (data.isUnPay()) {
                                            startActivity(TrainTicketPaymentActivity.intent(1,
                                                    data, null));
                                        } else {
                                            startActivity(MyTrainTicketDetailActivity.intent(1,
                                                    data));
                                        }
                                    }

                                    @Override
                                    protected void onFinish() {
                                        super.onFinish();
                                        // Closes the progress dialog shown when the item was
                                        // clicked.
                                        mContext.dismissDialog();
                                    }
                                });
                    }
                })
                .setExpanded(true)
                .create();
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // With page source 0, back opens the search pager through intentClearTop and finishes this
        // screen; any other value falls through to the default back behaviour.
        if (pageSource == 0) {
            startActivity(TrainTicketSearchPagerActivity.intentClearTop());
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
