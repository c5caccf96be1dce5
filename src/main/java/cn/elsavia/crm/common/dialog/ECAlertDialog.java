/*
 * Builds an OK/Cancel confirmation dialog around a message, and only the OK button runs the
 * caller's listener.
 */
package cn.elsavia.crm.common.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * 确认对话框：确定执行操作，取消关闭
 */
public class ECAlertDialog extends AlertDialog {

    protected ECAlertDialog(Context context) {
        super(context);
    }

    public static ECAlertDialog buildAlert(Context context, String message, DialogInterface.OnClickListener okListener) {
        ECAlertDialog dialog = new ECAlertDialog(context);
        dialog.setMessage(message);
        dialog.setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), okListener);
        // A null listener makes Cancel simply dismiss the dialog; the cast selects the listener
        // overload of setButton.
        dialog.setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
        return dialog;
    }
}
