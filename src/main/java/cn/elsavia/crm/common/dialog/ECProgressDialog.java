/*
 * A progress dialog with an indeterminate spinner and a fixed message, which is given directly or
 * loaded from a string resource.
 */
package cn.elsavia.crm.common.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.support.annotation.StringRes;

/**
 * 操作进行中的等待框
 */
public class ECProgressDialog extends ProgressDialog {

    public ECProgressDialog(Context context, @StringRes int resId) {
        this(context, context.getString(resId));
    }

    public ECProgressDialog(Context context, String message) {
        super(context);
        setMessage(message);
        setIndeterminate(true);
        // Touching outside the box does not dismiss it, so it stays up while the operation runs.
        setCanceledOnTouchOutside(false);
    }
}
