/*
 * Shows short toasts from text or from a string resource using the application context, so callers
 * need no Activity.
 */
package cn.elsavia.crm.common.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import lib.app.BaseApp;

/**
 * IM module toasts.
 */
public class ToastUtil {

    public static void showMessage(String msg) {
        Toast.makeText(BaseApp.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(@StringRes int resId) {
        Toast.makeText(BaseApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }
}
