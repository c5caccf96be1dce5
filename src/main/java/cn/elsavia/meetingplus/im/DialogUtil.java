/*
 * Builds and shows a single-choice AlertDialog and returns it, so the caller can dismiss it from
 * its own listener.
 */
package cn.elsavia.meetingplus.im;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 常用对话框
 */
public class DialogUtil {

    /**
     * 单选对话框
     *
     * @param cancelable     点击外部或返回键可否关闭
     * @param checkedItem    选中项，-1 不选
     * @param onClickListener 选择一项
     * @param cancelListener  关闭未选时
     */
    public static AlertDialog showSingleChoiceDialog(Context context, boolean cancelable, String title, String[] items,
                                                     int checkedItem, DialogInterface.OnClickListener onClickListener,
                                                     DialogInterface.OnCancelListener cancelListener) {
        // Tapping an item calls onClickListener with its index but does not close the dialog.
        // cancelListener runs only on back or an outside touch, and cancelable false blocks both.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setSingleChoiceItems(items, checkedItem, onClickListener)
                .setCancelable(cancelable)
                .setOnCancelListener(cancelListener)
                .create();
        dialog.show();
        return dialog;
    }
}
