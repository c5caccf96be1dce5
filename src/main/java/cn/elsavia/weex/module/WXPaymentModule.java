/*
 * Runs payment for an order from a page script. pay saves the order data and the callback, then
 * lists the cached "payment_channel" options in a bottom dialog. Picking a channel shows a
 * progress dialog and posts the order to the server. The server's response map is serialized and
 * passed to the Ping++ UI, whose result is sent into this module's onActivityResult. That method
 * shows a success alert, which re-renders the Weex page, or a failure alert whose retry button
 * calls pay again with the saved order.
 */
package cn.elsavia.weex.module;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.global.CacheHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.normal.Option;
import cn.elsavia.weex.WxPageActivity;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ListHolder;
import com.orhanobut.dialogplus.OnItemClickListener;
import com.pingplusplus.android.Pingpp;
import com.pingplusplus.ui.PaymentHandler;
import com.pingplusplus.ui.PingppUI;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import lib.app.BaseActivity;
import lib.third.payment.PaymentUtil;
import lib.utils.lang.MathUtil;
import lib.utils.ui.DpUtil;
import lib.utils.ui.SpannableStringUtil;
import lib.widget.listview.SimpleBeanAdapter;

public class WXPaymentModule extends WXModule {
    public static final int REQUEST_CODE_PAY_ORDER = 1001;

    /**
     * These fields carry state between the dialog, the network callback and the payment result.
     * orderInfo and payCallback are reused when the user retries.
     */
    private JSCallback payCallback;
    private JSONObject orderInfo;
    private BaseActivity mContext;

    @JSMethod
    public void pay(JSONObject data, JSCallback callback) {
        payCallback = callback;
        orderInfo = data;

        // The instance context must be a BaseActivity. The success path also casts it to
        // WxPageActivity.
        mContext = (BaseActivity) mWXSDKInstance.getContext();

        // Each cached Option's text is the channel code. The code is used for the row's icon and
        // label, and sent to the server.
        final List<Option> optionList = (List) CacheHelper.getOptionMap().get("payment_channel");

        DialogPlus dialogPlus = DialogPlus.newDialog(mContext)
                .setContentHolder(new ListHolder())
                .setAdapter(new SimpleBeanAdapter<Option>(mContext, optionList) {
                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        final Option item = getItem(position);
                        TextView textView = new TextView(mContext);
                        textView.setPadding(DpUtil.dip2px(20), DpUtil.dip2px(5), DpUtil.dip2px(10), DpUtil.dip2px(5));
                        textView.setGravity(Gravity.CENTER_VERTICAL);
                        // Each row shows the channel's image span, three spaces, and the channel
                        // name at 1.2 times the normal size.
                        textView.setText(SpannableStringUtil.getBuilder("图片")
                                .setResourceId(PaymentUtil.getPaymentImageRes(item.getOptionText()))
                                .append("   ")
                                .append(PaymentUtil.getPaymentName(item.getOptionText()))
                                .setProportion(1.2f)
                                .create());
                        return textView;
                    }
                })
                .setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
                        dialog.dismiss();
                        // The progress dialog is reset before it is shown, and onFinish dismisses
                        // it once the request ends.
                        mContext.resetProgressDialog();
                        mContext.showProgressDialog(mContext.getString(R.string.pay_tips_paying));
                        // The clicked position indexes optionList directly, so the rows must stay
                        // in the cached list's order.
                        payByChannel(optionList.get(position).getOptionText(), orderInfo);
                    }
                })
                .setOutMostMargin(0, 0, 0, 0)
                .setExpanded(false)
                .create();
        dialogPlus.show();
    }

    private void payByChannel(String channel, JSONObject orderInfo) {
        // Client and user ids come from the logged-in user. orderNo, subject and body must be
        // present in orderInfo. For the amount, the int cast drops any fraction after multiplying
        // by 100: 12.345 becomes 1234.5, which is sent as 1234.
        OkHttpUtils.post().url(ConsNet.API("airTicket/V2/ticketOrderPay"))
                .addParams("clientId", UserHelper.getUserInfo().getClient().getClientId() + "")
                .addParams("userId", UserHelper.getUserInfo().getUser().getUserId() + "")
                .addParams("orderNo", orderInfo.getString("orderNo"))
                .addParams("paymentType", "1")
                .addParams("channel", channel)
                .addParams("subject", orderInfo.getString("subject"))
                .addParams("body", orderInfo.getString("body"))
                // amount is sent in cents
                .addParams("amount", (int) MathUtil.mul(orderInfo.getDoubleValue("amount"), 100) + "")
                .tag(this)
                .build()
                .execute(new JsonBeanCallBack<Map>() {
                    @Override
                    public Type getTypeToken(String jsonData) {
                        return new TypeToken<ResultEntity<Map>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(Map data) {
                        // The response map is turned back into a JSON string with Gson, because
                        // PingppUI.createPay takes the charge as a string.
                        String s = new Gson().toJson(data);

                        PingppUI.createPay(mContext, s, new PaymentHandler() {
                            @Override
                            public void handlePaymentResult(Intent intent) {
                                // The Ping++ UI result is fed into onActivityResult with the
                                // payment request code and RESULT_OK, so it goes through the same
                                // result dialog logic as an activity result.
                                onActivityResult(Pingpp.REQUEST_CODE_PAYMENT, Activity.RESULT_OK, intent);
                            }
                        });
                    }

                    @Override
                    protected void onFinish() {
                        super.onFinish();
                        mContext.dismissDialog();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == Pingpp.REQUEST_CODE_PAYMENT) {
            if (resultCode == Activity.RESULT_OK) {
                // Only the exact string "success" counts as paid. Any other value, including a
                // missing one, leads to the failure alert.
                String result = data.getExtras().getString("result");
                final SweetAlertDialog dialog = new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE);
                // The alert cannot be dismissed by back or outside taps, so the user must choose
                // one of its buttons.
                dialog.setCancelable(false);

                if ("success".equals(result)) {
                    dialog.changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
                    dialog.setTitleText(mContext.getString(R.string.pay_result_success1));
                    // Confirming re-renders the current Weex page; this cast requires the host to
                    // be a WxPageActivity.
                    dialog.setConfirmText(mContext.getString(R.string.ticket_action_view_order))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismiss();
                                    ((WxPageActivity) mContext).renderWeex();
                                }
                            });
                } else {
                    dialog.setCancelText(mContext.getString(R.string.pay_result_plugin_not_cancel))
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmText(mContext.getString(R.string.pay_action_repeat))
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismissWithAnimation();
                                    // Retry opens the channel chooser again with the saved order
                                    // data and callback.
                                    pay(orderInfo, payCallback);
                                }
                            });
                    dialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    dialog.setTitleText(mContext.getString(R.string.pay_result_failed));
                }
                dialog.show();
            }
        }
    }
}
