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
        SweetAlertDialog dialog = new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText(activity.getString(R.string.dialog_confirm_exit_title))
                .setContentText(activity.getString(R.string.dialog_confirm_exit_content))
                .setCancelText(activity.getString(R.string.dialog_confirm_exit_cancel))
                .setConfirmText(activity.getString(R.string.dialog_confirm_exit_confirm))
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        activity.finish();
                    }
                });
        dialog.showCancelButton(true);
        dialog.show();
        return dialog;
    }
}
