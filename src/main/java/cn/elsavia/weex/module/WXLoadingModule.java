/*
 * Lets page scripts show and hide the host activity's progress dialog. show takes an optional
 * URL-encoded JSON string with a message and a cancelable flag. Both calls do nothing unless the
 * instance context is a BaseActivity.
 */
package cn.elsavia.weex.module;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.utils.WXLogUtils;

import java.net.URLDecoder;

import lib.app.BaseActivity;

public class WXLoadingModule extends WXModule {
    public static final String MESSAGE = "message";
    public static final String CANCELABLE = "cancelable";

    @JSMethod
    public void show(String param) {
        // These defaults apply when param is empty or cannot be parsed: an empty message and a
        // dialog the user cannot cancel.
        String message = "";
        boolean cancelable = false;
        if (!TextUtils.isEmpty(param)) {
            try {
                // The param is URL-decoded before it is parsed, so
                // %7B%22message%22%3A%22Wait%22%7D becomes {"message":"Wait"}. With that input,
                // message is read, then unboxing the missing cancelable throws. The catch logs the
                // error and cancelable stays false.
                JSONObject jsObj = JSON.parseObject(URLDecoder.decode(param, "utf-8"));
                message = jsObj.getString(MESSAGE);
                cancelable = jsObj.getBoolean(CANCELABLE);
            } catch (Exception e) {
                WXLogUtils.e("[WXModalUIModule] alert param parse error ", e);
            }
        }
        Context context = mWXSDKInstance.getContext();
        // Any other kind of context is silently ignored.
        if (context instanceof BaseActivity) {
            final BaseActivity appActivity = (BaseActivity) context;
            appActivity.showProgressDialog(message, null, cancelable);
        }
    }

    @JSMethod
    public void dismiss() {
        Context context = mWXSDKInstance.getContext();
        if (context instanceof BaseActivity)
            ((BaseActivity) context).dismissDialog();
    }
}
