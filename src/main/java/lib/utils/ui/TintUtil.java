/*
 * Recolors a view's image or background drawable, either with one color filter or with a tint
 * list. The int-color path mutates the drawable and sets a color filter. The ColorStateList path
 * wraps the drawable through DrawableCompat, mutates it and sets the tint list, so the color can
 * follow view states. The view helpers read the current drawable, tint it and set the result back.
 * A view with no drawable gets null set back.
 */
package lib.utils.ui;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;
import android.widget.ImageView;

public class TintUtil {

    public static void tintImageView(ImageView imageView, int color) {
        tintImageView(imageView, color, PorterDuff.Mode.SRC_IN);
    }

    public static void tintImageView(@NonNull ImageView imageView, @ColorInt int color, PorterDuff.Mode mode) {
        imageView.setImageDrawable(createTintDrawable(imageView.getDrawable(), color, mode));
    }

    public static void tintImageView(@NonNull ImageView imageView, ColorStateList colorStateList, PorterDuff.Mode mode) {
        imageView.setImageDrawable(createTintDrawable(imageView.getDrawable(), colorStateList, mode));
    }

    public static void tintBackground(@NonNull View view, @ColorInt int color) {
        tintBackground(view, color, PorterDuff.Mode.SRC_IN);
    }

    public static void tintBackground(@NonNull View view, @ColorInt int color, PorterDuff.Mode mode) {
        view.setBackgroundDrawable(createTintDrawable(view.getBackground(), color, mode));
    }

    public static void tintBackground(@NonNull View view, ColorStateList colorStateList, PorterDuff.Mode mode) {
        view.setBackgroundDrawable(createTintDrawable(view.getBackground(), colorStateList, mode));
    }


    public static Drawable createTintDrawable(@NonNull Drawable drawable, @ColorInt int color, PorterDuff.Mode mode) {
        // mutate() keeps the filter from spreading to other drawables that share the same constant
        // state, such as other uses of the same resource.
        Drawable mutableBtnDrawable = drawable == null ? null : drawable.mutate();
        if (mutableBtnDrawable != null) {
            mutableBtnDrawable.setColorFilter(color, mode);
        }
        return mutableBtnDrawable;
    }

    /**
     * Returns the tinted drawable, which may be a wrapper around the input, so callers must use
     * the returned object.
     */
    public static Drawable createTintDrawable(@NonNull Drawable drawable, ColorStateList colorStateList, PorterDuff.Mode mode) {
        //  tint the target drawable with that color
        if (drawable != null) {
            Drawable wrappedbackground = DrawableCompat.wrap(drawable);
            Drawable mutableBtnDrawable = wrappedbackground.mutate();
            // SRC_IN is the default tint mode, so only other modes are set explicitly.
            if (mode != PorterDuff.Mode.SRC_IN)
                DrawableCompat.setTintMode(mutableBtnDrawable, mode);
            DrawableCompat.setTintList(mutableBtnDrawable, colorStateList);
            drawable = mutableBtnDrawable;
        }
        return drawable;
    }
}
