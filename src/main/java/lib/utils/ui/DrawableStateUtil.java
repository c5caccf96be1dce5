/*
 * Builds state-dependent colors and drawables for Android views: a ColorStateList from four
 * colors, or a StateListDrawable from six drawables or colors. Both pick the first entry whose
 * state set is fully contained in the view's current states, so the order in which entries are
 * added sets their priority. The resource-id and plain-color overloads resolve their inputs and
 * pass them on to the four-color createColorStateList or the six-drawable createDrawableStateList.
 * The two-argument variants fill the other slots from the pressed value, except that the
 * ColorStateList one reuses normal for disable.
 */
package lib.utils.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

public class DrawableStateUtil {
    /**
     * 创建 ColorStateList.
     * 状态匹配顺序为:pressed > enabled+focused > enabled > focused > window_focused(disable) > 默认(normal).
     **/
    public static ColorStateList createColorStateList(@ColorInt int normal, @ColorInt int pressed, @ColorInt int focused, @ColorInt int disable) {
        // colors[i] pairs with states[i]. An enabled, focused view that is not pressed fails row 0
        // and takes focused from row 1. A view that is enabled and nothing else falls to row 2 and
        // takes normal.
        int[] colors = new int[]{pressed, focused, normal, focused, disable, normal};
        int[][] states = new int[6][];
        //有可用状态
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        // This row is reached only by views that are not enabled and not focused. A disabled view
        // in a focused window gets disable, while a disabled view in an unfocused window falls
        // through to row 5 and gets normal.
        states[4] = new int[]{android.R.attr.state_window_focused};
        // An empty state set matches every state, so this row must stay last as the fallback.
        states[5] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public static ColorStateList createColorStateList(@ColorInt int normal, @ColorInt int pressed) {
        // focused takes the pressed color and disable takes the normal color.
        return createColorStateList(normal, pressed, pressed, normal);
    }

    public static ColorStateList createColorStateList(Resources res, @ColorRes int normal, @ColorRes int pressed, @ColorRes int focused, @ColorRes int disable) {
        // Each id is resolved with res.getColor before delegating; an unknown id throws
        // Resources.NotFoundException.
        return createColorStateList(res.getColor(normal), res.getColor(pressed), res.getColor(focused), res.getColor(disable));
    }

    /**
     * 创建 StateListDrawable.
     * 状态匹配顺序为:pressed > selected > checked > focused > enabled > focused > window_focused(disable) > 默认(normal).
     **/
    public static StateListDrawable createDrawableStateList(Drawable normalDrawable, Drawable pressedDrawable, Drawable selectedDrawable, Drawable checkedDrawable, Drawable focusedDrawable, Drawable disableDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        // Pressed is checked first, so a press wins over selected, checked and focused. Each of
        // the first four entries also requires enabled.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_selected, android.R.attr.state_enabled}, selectedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_checked, android.R.attr.state_enabled}, checkedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused, android.R.attr.state_enabled}, focusedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        // Any enabled view has already matched the entry above, so this line serves only disabled
        // views that are focused.
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        // Reached only by a view that is not enabled and not focused, in a focused window.
        stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, disableDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }

    public static StateListDrawable createDrawableStateList(Context context, @DrawableRes int normalRes, @DrawableRes int pressedRes, @DrawableRes int selectedRes, @DrawableRes int checkedRes, @DrawableRes int focusedRes, @DrawableRes int disableRes) {
        // -1 marks an unused slot; that slot's drawable is passed on as null.
        Drawable normalDrawable = normalRes == -1 ? null : context.getResources().getDrawable(normalRes);
        Drawable pressedDrawable = pressedRes == -1 ? null : context.getResources().getDrawable(pressedRes);
        Drawable selectedDrawable = selectedRes == -1 ? null : context.getResources().getDrawable(selectedRes);
        Drawable checkedDrawable = checkedRes == -1 ? null : context.getResources().getDrawable(checkedRes);
        Drawable focusedDrawable = focusedRes == -1 ? null : context.getResources().getDrawable(focusedRes);
        Drawable disableDrawable = disableRes == -1 ? null : context.getResources().getDrawable(disableRes);
        return createDrawableStateList(normalDrawable, pressedDrawable, selectedDrawable, checkedDrawable, focusedDrawable, disableDrawable);
    }

    /**
     * 用颜色创建 StateListDrawable.
     * 状态匹配顺序同 createDrawableStateList.
     **/
    public static StateListDrawable createDrawableStateListByColor(@ColorInt int normal, @ColorInt int pressed, @ColorInt int selected,
                                                                   @ColorInt int checked, @ColorInt int focused, @ColorInt int disable) {

        // Each state gets its own ColorDrawable instance.
        Drawable normalDrawable = new ColorDrawable(normal);
        Drawable pressedDrawable = new ColorDrawable(pressed);
        Drawable selectedDrawable = new ColorDrawable(selected);
        Drawable checkedDrawable = new ColorDrawable(checked);
        Drawable focusedDrawable = new ColorDrawable(focused);
        Drawable disableDrawable = new ColorDrawable(disable);
        return createDrawableStateList(normalDrawable, pressedDrawable, selectedDrawable, checkedDrawable, focusedDrawable, disableDrawable);
    }

    public static StateListDrawable createDrawableStateListByColor(@ColorInt int normal, @ColorInt int pressed) {
        // All five non-normal slots take pressed, so a disabled view also shows the pressed color.
        // The two-color ColorStateList overload instead uses normal for disable.
        return createDrawableStateListByColor(normal, pressed, pressed, pressed, pressed, pressed);
    }

    public static StateListDrawable createDrawableStateListByColorRes(Context context, @ColorRes int normalRes, @ColorRes int pressedRes, @ColorRes int selectedRes, @ColorRes int checkedRes, @ColorRes int focusedRes, @ColorRes int disableRes) {
        Resources resources = context.getResources();
        int normal = resources.getColor(normalRes);
        int pressed = resources.getColor(pressedRes);
        int selected = resources.getColor(selectedRes);
        int checked = resources.getColor(checkedRes);
        int focused = resources.getColor(focusedRes);
        int disable = resources.getColor(disableRes);
        return createDrawableStateListByColor(normal, pressed, selected, checked, focused, disable);
    }

    /**
     * Same mapping as the two-color variant, built from resource ids; pressedRes is resolved for
     * all five non-normal slots.
     */
    public static StateListDrawable createDrawableStateListByColorRes(Context context, @ColorRes int normalRes, @ColorRes int pressedRes) {
        Resources resources = context.getResources();
        int normal = resources.getColor(normalRes);
        int pressed = resources.getColor(pressedRes);
        int selected = resources.getColor(pressedRes);
        int checked = resources.getColor(pressedRes);
        int focused = resources.getColor(pressedRes);
        int disable = resources.getColor(pressedRes);
        return createDrawableStateListByColor(normal, pressed, selected, checked, focused, disable);
    }
}
