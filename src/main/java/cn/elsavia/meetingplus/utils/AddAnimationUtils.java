package cn.elsavia.meetingplus.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * "Added to the list" animation: a marker flies from where the user tapped to the selected-count
 * label, on a layer over the whole screen, and is removed when it lands.
 */
public class AddAnimationUtils {

    /**
     * Flight time in milliseconds, shared by both axes.
     */
    private static final long DURATION = 600;

    /**
     * @param marker        the view to fly (not yet in a layout)
     * @param startLocation where it starts, in window coordinates (View.getLocationInWindow)
     * @param target        where it lands
     */
    public void setAnim(final ImageView marker, int[] startLocation, TextView target, Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        final FrameLayout layer = new FrameLayout(activity);
        // The layer spans the decor view, so the marker can pass over any view without being
        // clipped by a parent.
        decorView.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The margins take window coordinates as they are. This lines up because the layer fills
        // the decor view, whose origin is the window's.
        params.leftMargin = startLocation[0];
        params.topMargin = startLocation[1];
        // The marker must not already have a parent, or addView throws.
        layer.addView(marker, params);

        int[] endLocation = new int[2];
        target.getLocationInWindow(endLocation);
        // Example: start (100, 800), target at (600, 120): dx = 500, dy = -680, so the marker
        // moves right and up.
        int dx = endLocation[0] - startLocation[0];
        int dy = endLocation[1] - startLocation[1];

        // straight across, falling faster as it goes: a throw into the basket
        TranslateAnimation moveX = new TranslateAnimation(0, dx, 0, 0);
        moveX.setInterpolator(new LinearInterpolator());
        TranslateAnimation moveY = new TranslateAnimation(0, 0, 0, dy);
        moveY.setInterpolator(new AccelerateInterpolator());
        // false keeps each child's own interpolator. With true, the set's interpolator would
        // replace the linear/accelerate pair.
        AnimationSet set = new AnimationSet(false);
        // Without fill the marker does not stay drawn at the target after the flight.
        set.setFillAfter(false);
        set.addAnimation(moveX);
        set.addAnimation(moveY);
        set.setDuration(DURATION);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // The marker may be handed in invisible and only shows once it moves.
                marker.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                marker.setVisibility(View.GONE);
                // onAnimationEnd runs while the tree draws. Changing the view tree there can
                // crash, so removal waits for the next loop.
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(layer);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        marker.startAnimation(set);
    }
}
