/*
 * Static helpers that show, hide or toggle the soft keyboard through InputMethodManager, and that
 * classify editor actions as search or send.
 */
package lib.utils.component;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import lib.app.BaseApp;

/**
 * 键盘工具类
 */

public class KeyBoardUtil {
    /**
     * Application context, captured once when the class loads; only toggleInputSoft uses it.
     */
    private static Context context = BaseApp.getInstance();


    /**
     * 切换软键盘显示状态
     */
    public static void toggleInputSoft() {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The toggle shows a hidden keyboard and hides a shown one.
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * 强制隐藏键盘
     */
    public static void hideKeyBoard(Activity activity) {
        // Any exception is swallowed; when no view has focus, getCurrentFocus() returns null and
        // the call ends without hiding anything.
        try {
            ((InputMethodManager) activity
                    .getSystemService(Activity.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus()
                            .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
        }
    }


    /**
     * 软键盘激活时切换其显示状态
     */
    public static void closeBoard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // Toggles only while an input method is active for the context.
        if (imm.isActive()) {
            imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 监听键盘的搜索事件
     */
    public static boolean isSearchAction(int actionId, KeyEvent event) {
        // True for the search or done action, or for an Enter key-down event; a null event only
        // allows the action-id checks.
        return actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null &&
                KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN);
    }

    /**
     * 监听键盘的发送事件
     */
    public static boolean isSendAction(int actionId, KeyEvent event) {
        // Same rule as isSearchAction with send in place of search, so the done action and Enter
        // count for both.
        return actionId == EditorInfo.IME_ACTION_SEND
                || actionId == EditorInfo.IME_ACTION_DONE
                || (event != null &&
                KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN);
    }

}
