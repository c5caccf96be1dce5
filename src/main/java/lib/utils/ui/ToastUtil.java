/*
 * Shows toasts through the application context, either as a new instance on each call or by
 * reusing one shared Toast made at class load. Every show and showLong overload goes through
 * build, which overwrites the shared toast's text and duration, so repeated calls reuse one toast
 * rather than creating new ones.
 */
package lib.utils.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.widget.Toast;

import lib.app.BaseApp;

public class ToastUtil {

    /**
     * The static initializer calls BaseApp.getInstance() the first time the class is used, so the
     * app instance must exist by then.
     */
    private static Context context = BaseApp.getInstance().getApplicationContext();

    private static Toast t = Toast.makeText(context, "", Toast.LENGTH_SHORT);

    public static void showTextAsNewInstance(String msg) {
        showTextAsNewInstance(msg, false);
    }


    public static void showTextAsNewInstance(String msg, boolean isLong) {
        int duration = isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // A new Toast is made on each call, so these toasts do not disturb the shared one.
        Toast.makeText(context, msg, duration).show();
    }

    public static Toast build(@NonNull CharSequence msg, int duration, int gravity) {
        t.setText(msg);
        t.setDuration(duration);
        // -1: 保持当前显示位置
        if (gravity == -1)
            t.setGravity(t.getGravity(), t.getXOffset(), t.getYOffset());

        return t;
    }

    public static void show(CharSequence msg, int duration, int gravity) {
        build(msg, duration, gravity).show();
    }

    public static void show(CharSequence msg) {
        show(msg, Toast.LENGTH_SHORT, -1);
    }

    public static void show(@StringRes int stringRes) {
        show(context.getText(stringRes));
    }

    public static void show(CharSequence msg, int gravity) {
        show(msg, Toast.LENGTH_SHORT, gravity);
    }

    public static void showLong(CharSequence msg) {
        show(msg, Toast.LENGTH_LONG, -1);
    }

    public static void showLong(@StringRes int stringRes) {
        showLong(context.getText(stringRes));
    }
}
