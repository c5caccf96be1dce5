/*
 * Lets the user pick which passengers of an air ticket order to refund and a reason, then posts
 * the refund request. onCreate reads the page source and order, and initView opens the passenger
 * dialog at once. Confirming that dialog fills selectedDetailList and the trip summary and, if no
 * reason is set yet, opens the reason dialog. The commit button requires at least one passenger
 * and asks for confirmation with text that depends on the payment type. commitData then sends the
 * selected detail ids and closes the screen on success.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import lib.app.BaseActivity;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

/**
 * 机票退票：选择退票的乘机人和退票原因，确认后提交退票申请（火车票退票页面的机票版本）
 */
public class AirTicketRefundActivity extends BaseActivity {

    /**
     * onCreate and onSaveInstanceState use these same two keys, so onCreate reads a saved Bundle
     * and the launch extras the same way.
     */
    public static Intent intent(int pageSource, AirTicketOrderV2 airTicketOrder) {
        Intent intent = new Intent(App.getInstance(), AirTicketRefundActivity.class);
        intent.putExtra("EXTRA_PAGE_SOURCE", pageSource);
        intent.putExtra("EXTRA_ORI_AIR_TICKET_ORDER", airTicketOrder);
        return intent;
    }

    int pageSource;
    /**
     * showRefundPassenger edits this order's detail list in place, removing rows and toggling
     * isChecked. onSaveInstanceState saves the order with those edits.
     */
    AirTicketOrderV2 oriAirTicketOrder;

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tv_ticket_refund_pre_trip_label)
    TextView tvPreTripLabel;
    @BindView(R.id.tv_ticket_refund_pre_trip)
    TextView tvPreTrip;
    @BindView(R.id.tv_ticket_refund_reason_label)
    TextView tvReasonLabel;
    @BindView(R.id.tv_ticket_refund_reason)
    TextView tvReason;
    // 备注
    @BindView(R.id.tv_ticket_refund_remark)
    EditText etRemark;
    @BindView(R.id.tv_train_ticket_refund_commit)
    TextView tvCommit;

    /**
     * Groups thousands and keeps at most two decimals, e.g. 12345.6 gives "12,345.6" and 1234.567
     * gives "1,234.57".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * 选中的乘机人
     */
    List<AirTicketOrderV2.OrderDetail> selectedDetailList = new ArrayList<>();

    /**
     * Index into reasonItems. It starts at 0, so confirming without a tap picks the first reason,
     * and it keeps the last choice when the dialog is reopened.
     */
    int reasonCheckedPosition;
    CharSequence[] reasonItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // intent() always puts both extras, so getExtras() is non-null when the screen is started
        // through it.
        Bundle source = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        pageSource = source.getInt("EXTRA_PAGE_SOURCE");
        oriAirTicketOrder = (AirTicketOrderV2) source.getSerializable("EXTRA_ORI_AIR_TICKET_ORDER");
        setContentView(R.layout.activity_ticket_refund);
        ButterKnife.bind(this);

        initTitle();
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("EXTRA_PAGE_SOURCE", pageSource);
        outState.putSerializable("EXTRA_ORI_AIR_TICKET_ORDER", oriAirTicketOrder);
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        tvCommonTitleBarMid.setText(R.string.ticket_refund_title);
    }

    private void initView() {
        tvPreTripLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefundPassenger();
            }
        });
        // This only shows the dialog. Its confirm handler may call showRefundReason later, and by
        // then reasonItems below has been built.
        showRefundPassenger();

        //退票原因的初始化
        List<CharSequence> reasonItemList = new ArrayList<>();
        reasonItemList.add(getString(R.string.ticket_refund_reason_1));
        reasonItemList.add(getString(R.string.ticket_refund_reason_2));
        reasonItemList.add(getString(R.string.ticket_refund_reason_3));
        reasonItemList.add(getString(R.string.ticket_refund_reason_4));
        reasonItems = reasonItemList.toArray(new CharSequence[reasonItemList.size()]);

        tvReasonLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showRefundReason();
            }
        });
    }

    /**
     * 行程说明：出发地 - 到达地 出发时间，每个航段一行
     */
    private CharSequence tripText() {
        StringBuilder text = new StringBuilder();
        // The segments belong to the order, not to a passenger, so every passenger row shows the
        // same full itinerary.
        for (AirTicketOrderV2.FlightSegment segment : oriAirTicketOrder.getFlightSegments()) {
            // Newlines go only between segments, so two segments give two lines with no trailing
            // break.
            if (text.length() > 0) {
                text.append("\n");
            }
            // Keeps the first 16 characters of the departure time; a shorter string makes
            // substring throw StringIndexOutOfBoundsException.
            text.append(segment.getDepartAirport()).append(" - ").append(segment.getArriveAirport())
                    .append("  ").append(segment.getDepartTime().substring(0, 16));
        }
        return text;
    }

    /**
     * 选择退票乘机人
     */
    public void showRefundPassenger() {
        // 订单详情页在乘机人列表首尾加入的价格、联系人行没有明细 id，列出前去掉
        for (int i = oriAirTicketOrder.getOrderDetails().size() - 1; i >= 0; i--) {
            // Walking from the last index down means a removal never shifts entries not yet
            // visited. The rows are removed from the order itself, so they stay gone for the rest
            // of the screen.
            if (TextUtils.isEmpty(oriAirTicketOrder.getOrderDetails().get(i).getOrderDetailId())) {
                oriAirTicketOrder.getOrderDetails().remove(i);
            }
        }
        // The dialog is not cancelable and the footer's cancel button is hidden below, so confirm
        // is the only way out.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new ListHolder())
                .setAdapter(new SimpleBeanAdapter<AirTicketOrderV2.OrderDetail>(mContext, oriAirTicketOrder.getOrderDetails()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Rows are recycled, and the text and check state are set anew each time,
                        // so a reused view shows the right passenger.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(AirTicketRefundActivity.this.mContext).inflate(R.layout.item_dialog_plus_multi_checked_text_view, parent, false);
                        }
                        CheckedTextView ctv = ViewHolder.get(convertView, R.id.checked_text_view);
                        AirTicketOrderV2.OrderDetail orderDetail = getData().get(position);
                        CharSequence text = SpannableStringUtil.getBuilder(orderDetail.getName())
                                .setForegroundColor(getResources().getColor(R.color.blue_sky))
                                .setProportion(1.2f)
                                .appendLineSeparator()
                                .append(tripText())
                                .create();
                        ctv.setText(text);
                        // The check mark comes from the model's isChecked, not the ListView's
                        // choice state, so it survives scrolling and reopening the dialog.
                        ctv.setChecked(orderDetail.isChecked);
                        return convertView;
                    }
                })
                .setHeader(R.layout.layout_dialog_plus_header)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .create();

        // With a header set, the ListView wraps the SimpleBeanAdapter in a HeaderViewListAdapter,
        // and the click handler unwraps it to refresh.
        final ListView lv = (ListView) dialogPlus.getHolderView();
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position 含表头，减去表头行数得到乘机人下标；点到表头、表尾时不处理
                int index = position - lv.getHeaderViewsCount();
                // E.g. with one header view, list position 1 gives index 0, the first passenger,
                // and the header at position 0 gives -1, which is ignored.
                if (index < 0 || index >= oriAirTicketOrder.getOrderDetails().size()) {
                    return;
                }
                AirTicketOrderV2.OrderDetail orderDetail = oriAirTicketOrder.getOrderDetails().get(index);
                // Flip the model flag, then refresh the wrapped adapter so getView redraws the
                // marks.
                orderDetail.isChecked = !orderDetail.isChecked;
                ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        });

        ((TextView) dialogPlus.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title)).setText(R.string.ticket_refund_select_trip);
        dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_cancel).setVisibility(View.GONE);
        TextView tvConfirm = (TextView) dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectedDetailList.clear();

                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
                // i counts only checked passengers, so numbers stay consecutive. With three
                // passengers where the first and third are checked, they show as 1 and 2.
                int i = 0;
                for (AirTicketOrderV2.OrderDetail orderDetail : oriAirTicketOrder.getOrderDetails()) {
                    if (orderDetail.isChecked) {
                        i++;
                        selectedDetailList.add(orderDetail);
                        // Each selected entry gets its number, the name in the highlight colour at
                        // 1.2x size, a break, the trip text and another break.
                        builder.append(String.valueOf(i) + "、").append(orderDetail.getName())
                                .setForegroundColor(getResources().getColor(R.color.blue_sky))
                                .setProportion(1.2f)
                                .appendLineSeparator()
                                .append(tripText())
                                .appendLineSeparator();
                    }
                }
                tvPreTrip.setText(builder.create());
                dialogPlus.dismiss();

                // 联动
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    // Opens the reason dialog automatically only while no reason has been chosen
                    // yet.
                    showRefundReason();
                }
            }
        });

        dialogPlus.show();
    }

    /**
     * 选择退票原因
     */
    public void showRefundReason() {
        // The dialog is not cancelable and has no negative button, so it closes only through
        // confirm, which always writes a reason into tvReason.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(R.string.ticket_refund_label_2)
                .setSingleChoiceItems(reasonItems, reasonCheckedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        reasonCheckedPosition = which;
                    }
                })
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        tvReason.setText(reasonItems[reasonCheckedPosition]);
                    }
                })
                .create()
                .show();
    }

    @OnClick(R.id.tv_train_ticket_refund_commit)
    public void onClickCommit(View view) {
        // An empty selection would make commitData's substring end at -1 and throw.
        if (selectedDetailList.size() == 0) {
            ToastUtil.show(R.string.ticket_refund_select_trip);
            return;
        }

        SweetAlertDialog pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
        pDialog.setTitleText(getString(R.string.ticket_refund_title));
        // 在线支付的订单说明退款金额
        if (oriAirTicketOrder.getPaymentType() == 1) {
            // Payment type 1 shows the refund tip with the order total formatted by decimalFormat;
            // any other type gets a plain message.
            pDialog.setContentText(getString(R.string.ticket_refund_payment_tips, String.valueOf(decimalFormat.format(oriAirTicketOrder.getTotalAmount()))));
        } else {
            pDialog.setContentText(getString(R.string.dialog_title_submit_success));
        }
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
                // The request is sent only after confirm; cancel just closes the dialog.
                commitData();
            }
        });
        pDialog.setConfirmText(getString(R.string.action_confirm));
        pDialog.setCancelText(getString(R.string.action_cancel)).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                sweetAlertDialog.dismissWithAnimation();
            }
        });
        pDialog.show();
    }

    /**
     * 提交退票：所选乘机人的明细 id、订单 id、原因和备注；成功后关闭页面
     */
    private void commitData() {
        // Builds a comma-separated list with a trailing comma, e.g. ids 11 and 12 give "11,12,",
        // which is trimmed to "11,12" when sent.
        StringBuilder orderDetailIds = new StringBuilder();
        for (AirTicketOrderV2.OrderDetail orderDetail : selectedDetailList) {
            orderDetailIds.append(orderDetail.getOrderDetailId() + ",");
        }

        showProgressDialog();
        // Tagged with this activity. The reason is tvReason's text and the remark is trimmed.
        OkHttpUtils.post()
                .url(ConsNet.API(ConsNet.Action.AirTicket.REFUNDL_TICKET_ORDER))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderDetailIds", orderDetailIds.substring(0, orderDetailIds.length() - 1))
                .addParams("orderId", oriAirTicketOrder.getOrderId())
                .addParams("reason", tvReason.getText().toString())
                .addParams("remark", etRemark.getText().toString().trim())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<Void>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The response is parsed as a ResultEntity with no payload.
                        return new TypeToken<ResultEntity<Void>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(Void aVoid) {
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        // Closes the progress dialog opened before the request.
                        dismissDialog();
                    }
                });
    }
}
