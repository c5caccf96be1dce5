/*
 * Shows an alert dialog with two single-line fields, the base URL above the API prefix, filled
 * with the addresses EnvironmentConfigUtil returns now. OK stores the trimmed texts under the
 * custom keys that EnvironmentConfigUtil reads for the custom position. Cancel stores nothing.
 */
package lib.utils.environment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;

import lib.app.BaseDialogFragment;
import lib.utils.io.PreferenceUtils;

/**
 * Edits the custom environment: the server address and the API prefix.
 */
public class EnvironmentConfigCustomDialog extends BaseDialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // switchEnvironmentConfig saves the custom position before it shows this dialog, so these
        // getters return the saved custom values, or the resource defaults when none are saved
        // yet.
        final EditText etBaseUrl = field(EnvironmentConfigUtil.getBaseUrl());
        final EditText etApiPrefix = field(EnvironmentConfigUtil.getWebApiPrefix());
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(etBaseUrl);
        layout.addView(etApiPrefix);
        return new AlertDialog.Builder(getContext())
                .setTitle("自定义配置")
                .setView(layout)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // An empty field is still stored. A stored empty string is then returned
                        // instead of the resource default, because the default only applies when
                        // the key is missing.
                        PreferenceUtils.setString(EnvironmentConfigUtil.KEY_CUSTOM_BASE_URL, etBaseUrl.getText().toString().trim());
                        PreferenceUtils.setString(EnvironmentConfigUtil.KEY_CUSTOM_API_PREFIX, etApiPrefix.getText().toString().trim());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    /**
     * The fields carry no id or hint, so they are told apart only by their order in the layout.
     */
    private EditText field(String value) {
        EditText editText = new EditText(getContext());
        editText.setSingleLine();
        editText.setText(value);
        return editText;
    }
}
