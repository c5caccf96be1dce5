/*
 * Slides a bottom view out of sight when a vertical nested scroll moves forward, and slides it
 * back when the scroll reverses. onStartNestedScroll accepts only vertical scrolls. It also
 * records, once, how far the child must move down to clear the coordinator's bottom.
 * onNestedPreScroll then chooses hide or show by the sign of dy. Both animations share the
 * isAnimate flag so that neither starts while another runs, and each cancel handler starts the
 * opposite animation.
 */
package lib.widget.behavior;

import android.animation.Animator;
import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.Interpolator;

public class BottomBehavior extends CoordinatorLayout.Behavior<View> {

	/**
	 * Set when an animation starts and cleared when it ends; after a cancel it stays set until the
	 * opposite animation finishes.
	 */
	private boolean isAnimate;
	private static final Interpolator INTERPOLATOR = new FastOutSlowInInterpolator();
	/**
	 * Slide distance; 0 means not yet measured. For example, a height of 1920 and a child y of
	 * 1800 give 120.
	 */
	private float viewY;

	public BottomBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
			View target, int nestedScrollAxes) {
		System.out.println("child" + child);
		System.out.println("target" + target);
		System.out.println("directTargetChild" + directTargetChild);
		// Measured only while visible and unset, because getY includes translation and would be
		// wrong once the child has slid down.
		if (child.getVisibility() == View.VISIBLE && viewY == 0) {
			viewY = coordinatorLayout.getHeight() - child.getY();
		}
		return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
	}

	@Override
	public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy,
			int[] consumed) {
		// A dy of 0 also takes the hide branch; consumed is left untouched, so the whole scroll
		// still reaches the target.
		if (dy >= 0 && !isAnimate && child.getVisibility() == View.VISIBLE) {
			hide(child);
		} else if (dy < 0 && !isAnimate && child.getVisibility() == View.INVISIBLE) {
			show(child);
		}
	}

	private void hide(final View view) {
		ViewPropertyAnimator animator = view.animate().translationY(viewY).setInterpolator(INTERPOLATOR).setDuration(500);

		animator.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				isAnimate = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				// Uses INVISIBLE rather than GONE because the show branch in onNestedPreScroll
				// tests for INVISIBLE.
				view.setVisibility(View.INVISIBLE);
				isAnimate = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				show(view);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});

		animator.start();
	}

	private void show(final View view) {

		ViewPropertyAnimator animator = view.animate().translationY(0).setInterpolator(INTERPOLATOR).setDuration(500);
		animator.setListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				// Made visible at the start so the upward slide can be seen.
				view.setVisibility(View.VISIBLE);
				isAnimate = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				isAnimate = false;
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				hide(view);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animator.start();
	}
}
