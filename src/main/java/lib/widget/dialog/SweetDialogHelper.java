/*
 * Builds warning-style SweetAlert confirm dialogs whose texts come from string resources. The
 * one-argument form passes a listener that finishes the activity to the two-argument form. The
 * two-argument form shows the dialog and returns it.
 */
package lib.widget.dialog;

import android.app.Activity;

import cn.elsavia.meetingplus.R;
import cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Ready-made SweetAlert dialogs.
 */
public class SweetDialogHelper {

    /**
     * Asks whether to leave the screen and drop the edits; confirming finishes the activity.
     */
    public static SweetAlertDialog showConfirmExit(final Activity activity) {
        return showConfirmExit(activity, new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sweetAlertDialog) {
                activity.finish();
            }
        });
    }

    /**
     * Asks whether to leave the screen; confirming dismisses the dialog and runs the given listener.
     */
    public static SweetAlertDialog showConfirmExit(final Activity activity, final SweetAlertDialog.OnSweetClickListener onConfirm) {
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.getString(R.string.dialog_confirm_exit_title))
                .setContentText(activity.getString(R.string.dialog_confirm_exit_content))
                .setCancelText(activity.getString(R.string.dialog_confirm_exit_cancel))
                .setConfirmText(activity.getString(R.string.dialog_confirm_exit_confirm))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The dialog is dismissed before the caller's listener runs, so that
                        // listener, such as finishing the activity, acts with the dialog already
                        // closed.
                        sweetAlertDialog.dismiss();
                        onConfirm.onClick(sweetAlertDialog);
                    }
                });
        // Shows a cancel button, carrying the cancel text set above, next to the confirm button.
        dialog.showCancelButton(true);
        dialog.show();
        // The dialog is returned already showing, so the caller can keep it or dismiss it.
        return dialog;
    }
}
