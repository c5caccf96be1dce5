/*
 * Keeps the app's interface language in line with a stored choice. The index into NAMES and
 * LOCALES is saved through PreferenceUtils under BK_LANGUAGE_POSITION, and getTargetLocal turns
 * that index into a concrete locale. switchLanguage applies a locale to a context's resources and
 * stores the index. readSetLocal compares the application's current locale with the target and
 * reapplies it when they differ. showDialog lets the user pick an entry, switches to it, runs an
 * optional callback, then starts the given activity in a cleared task.
 */
package lib.utils.language;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;

import cn.elsavia.crm.common.utils.ToastUtil;
import cn.elsavia.meetingplus.features.app.App;

import java.util.Locale;

import lib.utils.io.PreferenceUtils;

public class LanguageUtil {
    public static final String BK_LANGUAGE_POSITION = "BK_LANGUAGE_POSITION";
    public static String[] NAMES = {"AUTO", "简体中文", "English"};
    /**
     * Entry 0 is Locale.getDefault() captured at class load, but neither switchLanguage nor
     * getTargetLocal reads it; both derive position 0 from the system language instead.
     */
    public static Locale[] LOCALES = {Locale.getDefault(), Locale.SIMPLIFIED_CHINESE, Locale.ENGLISH};

    public static boolean readSetLocal(Context context) {
        Locale locale = App.getInstance().getResources().getConfiguration().locale;
        boolean isChange = false;

        // Only display languages are compared, so a region difference alone (en_US against en)
        // does not count as a change. The current locale comes from App's resources, while the
        // switch is applied to the given context.
        if (!locale.getDisplayLanguage().equals(getTargetLocal().getDisplayLanguage())) {
            switchLanguage(context, getLocalPosition());
            isChange = true;
        }
        return isChange;
    }

    /**
     * Position must be a valid index into LOCALES; 0 means follow the system language, as English
     * or Simplified Chinese like getTargetLocal, rather than a fixed one.
     */
    public static void switchLanguage(Context context, int position) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();

        if (position == 0) {
            // Both sides are rendered in the default locale, so any English system locale, such as
            // en_GB, maps to Locale.ENGLISH, and every other language maps to Simplified Chinese.
            config.locale = Resources.getSystem().getConfiguration().locale.getDisplayLanguage()
                    .equals(Locale.ENGLISH.getDisplayLanguage()) ? Locale.ENGLISH : Locale.SIMPLIFIED_CHINESE;
        } else {
            config.locale = LOCALES[position];
        }
        // The Configuration object taken from resources is changed in place and then pushed back
        // with the display metrics.
        resources.updateConfiguration(config, dm);
        save2Local(position);
    }

    public static void actionStartActivity(Context context, Class clazz) {
        Intent i = new Intent(context, clazz);
        // CLEAR_TASK together with NEW_TASK drops the existing task, so the started activity
        // becomes the only one and is built with the new resources.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(i);
    }

    public static void save2Local(int position) {
        PreferenceUtils.setInt(BK_LANGUAGE_POSITION, position);
    }

    public static int getLocalPosition() {
        // Falls back to 0 when nothing has been stored, so a first run follows the system
        // language.
        return PreferenceUtils.getInt(BK_LANGUAGE_POSITION, 0);
    }

    public static Locale getTargetLocal() {
        Locale targetLocale;
        if (getLocalPosition() == 0) {
            Locale systemLocale = Resources.getSystem().getConfiguration().locale;
            if (systemLocale.getDisplayLanguage().equals(Locale.ENGLISH.getDisplayLanguage())) {
                targetLocale = Locale.ENGLISH;
            } else {
                targetLocale = Locale.SIMPLIFIED_CHINESE;
            }
        } else {
            targetLocale = LOCALES[getLocalPosition()];
        }
        return targetLocale;
    }

    public static boolean isZh() {
        // This is true for position 1, and for position 0 on any non-English system.
        return getTargetLocal().equals(Locale.SIMPLIFIED_CHINESE);
    }

    public static void showDialog(final Context context, final Class clazz, final Runnable runnable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setSingleChoiceItems(NAMES, getLocalPosition(), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing the current entry only shows a toast and leaves the dialog open.
                // Otherwise the language is switched before the callback runs, and the dialog is
                // dismissed before the restart.
                if (getLocalPosition() != which) {
                    switchLanguage(context, which);
                    if (runnable != null)
                        runnable.run();
                    dialog.dismiss();
                    actionStartActivity(context, clazz);
                } else {
                    ToastUtil.showMessage("无需切换");
                }
            }
        });
        builder.create().show();
    }


}
