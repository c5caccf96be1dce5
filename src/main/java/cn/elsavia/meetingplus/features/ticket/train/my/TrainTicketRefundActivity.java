/*
 * Lets the user pick one or more tickets from an existing train order, choose a refund reason and
 * send a refund request to the server. The order and the page source come in as intent extras and
 * are kept in saved state. onCreate binds the views, and initView opens the ticket picker straight
 * away. Confirming the picker fills selectedDetailList and, if no reason is shown yet, opens the
 * reason dialog. The commit button shows a confirmation dialog, and commitData posts the ids of
 * the selected details and closes the screen on success. Check marks are stored on the order's own
 * OrderDetail objects, so they stay in place between openings of the picker.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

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
import cn.elsavia.meetingplus.features.ticket.train.TrainTicketHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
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
import lib.utils.lang.MathUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.utils.ui.ToastUtil;
import lib.widget.listview.SimpleBeanAdapter;
import lib.widget.listview.ViewHolder;

import pocketknife.BindExtra;
import pocketknife.SaveState;

public class TrainTicketRefundActivity extends BaseActivity {
    /**
     * Puts in both extras that the intent adapter requires; leaving either out would make binding
     * throw.
     */
    public static Intent intent(int pageSource, TrainTicketOrder trainTicketOrder) {
        Intent intent = new Intent(App.getInstance(), TrainTicketRefundActivity.class);
        intent.putExtra("EXTRA_PAGE_SOURCE", pageSource);
        intent.putExtra("EXTRA_ORI_TRAIN_TICKET_ORDER", trainTicketOrder);
        return intent;
    }


    /**
     * Bound from EXTRA_PAGE_SOURCE and kept across recreation under its own bundle key.
     */
    @BindExtra
    @SaveState
    int pageSource;
    /**
     * The order whose tickets are offered for refund; its OrderDetail objects also hold the
     * isChecked flags that the picker toggles.
     */
    @BindExtra
    @SaveState
    TrainTicketOrder oriTrainTicketOrder;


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
     * Groups thousands with commas and keeps at most two decimals, e.g. 1234.5 becomes "1,234.5"
     * and 1234.567 becomes "1,234.57".
     */
    DecimalFormat decimalFormat = new DecimalFormat("#,###.##");
    /**
     * 选中的车票
     */
    List<TrainTicketOrder.OrderDetail> selectedDetailList = new ArrayList<>();

    /**
     * Index into reasonItems of the current choice; it starts at 0, so the reason dialog first
     * opens with the first reason selected, and later it reopens on the last choice.
     */
    int reasonCheckedPosition;
    /**
     * Filled at the end of initView, before any tap on the picker's confirm button can be handled,
     * so showEndorseReason gets a built array.
     */
    CharSequence[] reasonItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because binding looks views up by id and
        // throws if any is missing.
        setContentView(R.layout.activity_ticket_refund);
        ButterKnife.bind(this);

        initTitle();
        initView();
    }


    private void initTitle() {
        // Puts the back icon in the right-hand drawable slot of the left button; 0 in the other
        // slots means no drawable there.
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
        // Tapping the label reopens the picker, and rows keep their earlier check marks because
        // isChecked lives on the order details.
        tvPreTripLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndorseTrip();
            }
        });
        // Opens the picker at once, so the user is asked for tickets as soon as the screen
        // appears.
        showEndorseTrip();

        //退票原因的初始化
        List<CharSequence> reasonItemList = new ArrayList<>();
        reasonItemList.add(getString(R.string.ticket_refund_reason_1));
        reasonItemList.add(getString(R.string.ticket_refund_reason_2));
        reasonItemList.add(getString(R.string.ticket_refund_reason_3));
        reasonItemList.add(getString(R.string.ticket_refund_reason_4));
        // The order of the items fixes which reason each value of reasonCheckedPosition stands
        // for.
        reasonItems = reasonItemList.toArray(new CharSequence[reasonItemList.size()]);

        tvReasonLabel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEndorseReason();
            }
        });
    }


    /**
     * 选择退票车次
     */
    public void showEndorseTrip() {
        // Not cancelable, so back or an outside touch does not close it; the confirm button is the
        // way out.
        final DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setGravity(Gravity.CENTER)
                .setCancelable(false)
                .setContentHolder(new ListHolder())
                .setAdapter(new SimpleBeanAdapter<TrainTicketOrder.OrderDetail>(mContext, oriTrainTicketOrder.getOrderTrainDetails()) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        // Inflates a row only when no recycled view is passed in.
                        if (convertView == null) {
                            convertView = LayoutInflater.from(TrainTicketRefundActivity.this.mContext).inflate(R.layout.item_dialog_plus_multi_checked_text_view, parent, false);
                        }
                        CheckedTextView ctv = ViewHolder.get(convertView, R.id.checked_text_view);
                        TrainTicketOrder.OrderDetail orderDetail = getData().get(position);
                        // Builds two lines: the detail's name in sky blue at 1.2x size, then the
                        // seat type name and the status text; the second line holds the stations
                        // and the departure time cut to its first 16 characters, so a departure
                        // time shorter than 16 characters throws here.
                        CharSequence text = SpannableStringUtil.getBuilder(orderDetail.getName())
                                .setForegroundColor(getResources().getColor(R.color.blue_sky))
                                .setProportion(1.2f)
                                .appendSpace()
                                .appendSpace()
                                .append(getString(TrainTicketHelper.getSeatTypeNameByType(orderDetail.getSeatType())))
                                .setForegroundColor(getResources().getColor(R.color.textViewTxt))
                                .appendSpace()
                                .appendSpace()
                                .append(orderDetail.getStatusText())
                                .setForegroundColor(getResources().getColor(R.color.orange))
                                .appendLineSeparator()
                                .append(oriTrainTicketOrder.getDepartStation() + " - " + oriTrainTicketOrder.getArriveStation())
                                .appendSpace()
                                .appendSpace()
                                .append(oriTrainTicketOrder.getDepartTime().substring(0, 16))
                                .create();
                        ctv.setText(text);
                        // The check mark comes from the detail's own flag, not from the ListView's
                        // choice state, so it stays correct when the dialog is reopened.
                        ctv.setChecked(orderDetail.isChecked);

                        // Rows whose canRefund is not 1 are drawn disabled, and isEnabled below
                        // also keeps them from being clicked.
                        if (orderDetail.getCanRefund() == 1) {
                            ctv.setEnabled(true);
                        } else {
                            ctv.setEnabled(false);
                        }
                        return convertView;
                    }

                    @Override
                    public boolean isEnabled(int position) {
                        TrainTicketOrder.OrderDetail orderDetail = getData().get(position);
                        return orderDetail.getCanRefund() == 1;
                    }
                })
                .setHeader(R.layout.layout_dialog_plus_header)
                .setFooter(R.layout.layout_dialog_plus_footer)
                .create();

        // A ListHolder's holder view is the ListView, and the header and footer make its adapter a
        // HeaderViewListAdapter.
        final ListView lv = (ListView) dialogPlus.getHolderView();
        lv.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position includes the header row, so subtracting 1 maps it back to the detail
                // index. Taps on the header or footer row are ignored.
                if (position < 1 || position > oriTrainTicketOrder.getOrderTrainDetails().size()) {
                    return;
                }
                // Example: with the header at position 0 and three details, a tap at position 2
                // toggles detail index 1, and position 4 is the footer, which the check above
                // ignores.
                TrainTicketOrder.OrderDetail orderDetail = oriTrainTicketOrder.getOrderTrainDetails().get(position - 1);
                // The toggle is stored on the shared detail for confirm to read;
                // HeaderViewListAdapter has no notifyDataSetChanged, so the inner BaseAdapter is
                // taken out and refreshed.
                orderDetail.isChecked = !orderDetail.isChecked;
                ((BaseAdapter) ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
            }
        });

        ((TextView) dialogPlus.getHeaderView().findViewById(R.id.tv_dialog_plus_header_title)).setText(R.string.ticket_refund_select_trip);
        // Hiding cancel leaves confirm as the only way to close the picker.
        dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_cancel).setVisibility(View.GONE);
        TextView tvConfirm = (TextView) dialogPlus.getFooterView().findViewById(R.id.tv_dialog_plus_footer_confirm);
        tvConfirm.setText(R.string.action_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selection is rebuilt on each confirm, so a ticket that was unchecked also
                // drops out of what gets submitted.
                selectedDetailList.clear();

                SpannableStringUtil.Builder builder = SpannableStringUtil.getBuilder("");
                // i counts only checked details, e.g. checking details 0 and 2 gives entries
                // numbered "1、" and "2、".
                int i = 0;
                for (TrainTicketOrder.OrderDetail orderDetail : oriTrainTicketOrder.getOrderTrainDetails()) {
                    if (orderDetail.isChecked) {
                        i++;
                        selectedDetailList.add(orderDetail);
                        builder.append(String.valueOf(i) + "、").append(orderDetail.getName())
                                .setForegroundColor(getResources().getColor(R.color.blue_sky))
                                .setProportion(1.2f)
                                .appendSpace()
                                .appendSpace()
                                .append(getString(TrainTicketHelper.getSeatTypeNameByType(orderDetail.getSeatType())))
                                .setForegroundColor(getResources().getColor(R.color.textViewTxt))
                                .appendSpace()
                                .appendSpace()
                                .appendLineSeparator()
                                .append(oriTrainTicketOrder.getDepartStation() + " - " + oriTrainTicketOrder.getArriveStation())
                                .appendSpace()
                                .appendSpace()
                                .append(oriTrainTicketOrder.getDepartTime().substring(0, 16))
                                .appendLineSeparator();
                    }
                }
                // If nothing is checked, no text is appended and selectedDetailList stays empty,
                // which onClickCommit then rejects.
                tvPreTrip.setText(builder.create());
                dialogPlus.dismiss();

                // 联动
                if (TextUtils.isEmpty(tvReason.getText().toString().trim())) {
                    // Opens the reason dialog only while no reason is shown, so the first ticket
                    // choice leads straight on to the reason choice.
                    showEndorseReason();
                }
            }
        });

        dialogPlus.show();
    }

    /**
     * 选择退票原因
     */
    public void showEndorseReason() {
        // Tapping an item updates reasonCheckedPosition at once, but tvReason changes only on
        // confirm.
        new AlertDialog.Builder(mContext)
                .setCancelable(false)
                .setTitle(R.string.ticket_refund_label_2)
                .setSingleChoiceItems(reasonItems, reasonCheckedPosition, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Kept before confirm; the dialog cannot be cancelled, so confirm closes
                        // it and applies this choice.
                        reasonCheckedPosition = which;
                    }
                })
                .setPositiveButton(R.string.action_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Once this text is shown, later confirms in the ticket picker no longer
                        // reopen this dialog.
                        tvReason.setText(reasonItems[reasonCheckedPosition]);
                    }
                })
                .create()
                .show();
    }


    @OnClick(R.id.tv_train_ticket_refund_commit)
    public void onClickCommit(View view) {
        // Blocks submission with no tickets selected; the toast reuses the picker's title prompt.
        if (selectedDetailList.size() == 0) {
            ToastUtil.show(R.string.ticket_refund_select_trip);
            return;
        }

        SweetAlertDialog pDialog;
        // 向用户说明退票费用
        double oriTotalTicketPrice = 0d;
        for (TrainTicketOrder.OrderDetail orderDetail : selectedDetailList) {
            // This total of the selected tickets is shown in the message below.
            oriTotalTicketPrice = MathUtil.add(oriTotalTicketPrice, orderDetail.getTicketPrice());
        }
        // Example: selected prices 100.5 and 200 add up to 300.5, which decimalFormat shows as
        // "300.5".
        pDialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);

        pDialog.setTitleText(getString(R.string.ticket_refund_title));
        // Only a paymentType of 1 shows the formatted total; any other type shows a different
        // fixed string.
        if (oriTrainTicketOrder.getPaymentType() == 1) {
            pDialog.setContentText(getString(R.string.ticket_refund_payment_tips, String.valueOf(decimalFormat.format(oriTotalTicketPrice))));
        } else {
            pDialog.setContentText(getString(R.string.dialog_title_submit_success));
        }
        // commitData runs only after the user confirms; cancel just closes the dialog.
        pDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismissWithAnimation();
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

    private void commitData() {
        // Joins the ids with a trailing comma, e.g. ids 11 and 12 give "11,12,", and the last
        // character is cut before sending, giving "11,12"; onClickCommit returns early on an empty
        // list, so the cut never gets a negative index.
        StringBuilder orderDetailIds = new StringBuilder();
        for (TrainTicketOrder.OrderDetail orderDetail : selectedDetailList) {
            orderDetailIds.append(orderDetail.getOrderDetailId() + ",");
        }

        // The progress dialog shown here is closed in onFinish below.
        showProgressDialog();
        OkHttpUtils.post()
                .url(ConsNet.API("train/trainRefund"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderDetailIds", orderDetailIds.substring(0, orderDetailIds.length() - 1))
                .addParams("orderId", oriTrainTicketOrder.getOrderId())
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<Void>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        // The response is parsed as a ResultEntity with no payload, because only
                        // success is acted on.
                        return new TypeToken<ResultEntity<Void>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(Void aVoid) {
                        // A successful refund request closes the screen.
                        finish();
                    }

                    @Override
                    protected void onFinish() {
                        // super is called so the base callback's own finishing steps still run
                        // before the progress dialog is closed.
                        super.onFinish();
                        dismissDialog();
                    }
                });
    }
}
