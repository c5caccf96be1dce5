/*
 * Shows a progress dialog whose title, message and cancelable flag are stored in a Bundle by
 * setArguments before showing. onCreateDialog reads the Bundle back, sets a title only when it is
 * non-empty and falls back to a loading string when the message is empty. showDialog and
 * dismissDialog wrap the fragment calls and print any IllegalStateException instead of throwing
 * it.
 */
package lib.widget.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import cn.elsavia.meetingplus.R;

public class ProgressDialogFragment extends DialogFragment {
	private static final String ARGS_TITLE = "ProgressDialogFragment.args.title";
	private static final String ARGS_MESSAGE = "ProgressDialogFragment.args.message";
	private static final String ARGS_CANCELABLE = "ProgressDialogFragment.args.cancelable";

	public void setArguments(String title, String message, boolean cancelable) {
		Bundle args = new Bundle();
		args.putString(ARGS_TITLE, title);
		args.putString(ARGS_MESSAGE, message);
		args.putBoolean(ARGS_CANCELABLE, cancelable);
		setArguments(args);
		// Applied here directly because onCreateDialog never reads the stored cancelable flag.
		setCancelable(cancelable);
	}

	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Bundle args;
		if (savedInstanceState == null) {
			args = getArguments();
		} else {
			args = savedInstanceState;
		}
		ProgressDialog progressDialog = new ProgressDialog(getActivity());
		String title = args.getString(ARGS_TITLE);
		String message = args.getString(ARGS_MESSAGE);
		if (!TextUtils.isEmpty(title)) {
			progressDialog.setTitle(title);
		}
		// A null or empty message is replaced by the dialog_title_loading string resource.
		if (!TextUtils.isEmpty(message))
			progressDialog.setMessage(message);
		else {
			progressDialog.setMessage(getString(R.string.dialog_title_loading));
		}
		return progressDialog;
	}

	public void showDialog(FragmentManager fm, String tag) {
		try {
			show(fm, tag);
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}
	
	public void dismissDialog() {
		try {
			dismiss();
		} catch (IllegalStateException ex) {
			ex.printStackTrace();
		}
	}
}
