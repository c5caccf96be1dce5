/*
 * Maps a payment channel tag to its icon resource and display name; "alipay", "upacp" and "wx" are
 * known, and any other tag gets a generic icon and name.
 */
package lib.third.payment;

import cn.elsavia.meetingplus.R;

/**
 * 支付帮助类
 */
public class PaymentUtil {
    /**
     * 获取支付图片
     */
    public static int getPaymentImageRes(String tag) {
        int payRes = 0;
        // Calls equals on the tag, so a null tag throws NullPointerException here and in
        // getPaymentName.
        if (tag.equals("alipay")) {
            payRes = R.mipmap.pay_alipy;
        } else if (tag.equals("upacp")) {
            payRes = R.mipmap.pay_upacp;
        } else if (tag.equals("wx")) {
            payRes = R.mipmap.pay_wx;
        } else {
            payRes = R.mipmap.ic_pay_type_1;
        }
        return payRes;
    }

    /**
     * 获取支付名称
     */
    public static String getPaymentName(String tag) {
        String payName = "";
        if (tag.equals("alipay")) {
            payName = "支付宝";
        } else if (tag.equals("upacp")) {
            payName = "银联支付";
        } else if (tag.equals("wx")) {
            payName = "微信支付";
        } else {
            payName = "其他支付";
        }
        return payName;
    }
}
