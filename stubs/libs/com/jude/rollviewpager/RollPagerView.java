// Stand-in for RollViewPager (com.jude.rollviewpager): a ViewPager that turns to the next page every few seconds
// (until pause()), with a hint view (dots or "n/m") at the bottom right.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public class RollPagerView extends FrameLayout {

    /**
     * The interval is fixed at four seconds here, while the library's RollPagerView lets it be set
     * with setPlayDelay.
     */
    private static final long DELAY = 4000;

    private final ViewPager viewPager;
    private final FrameLayout hintContainer;
    private HintView hintView;
    private PagerAdapter adapter;
    private boolean paused;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable turn = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && realCount() > 1) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
            }
            schedule();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        hintContainer = new FrameLayout(context);
        addView(hintContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int count = realCount();
                if (hintView != null && count > 0) hintView.setCurrent(position % count);
            }
        });
    }

    private int realCount() {
        if (adapter instanceof LoopPagerAdapter) return ((LoopPagerAdapter) adapter).getRealCount();
        return adapter == null ? 0 : adapter.getCount();
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        dataSetChanged();
    }

    /** Rebuilds the hint and starts from the first page; LoopPagerAdapter calls it when its data change. */
    public void dataSetChanged() {
        int count = realCount();
        if (hintView != null) {
            hintView.initView(count, Gravity.RIGHT);
            if (count > 0) hintView.setCurrent(0);
        }
        if (adapter instanceof LoopPagerAdapter && count > 1) {
            viewPager.setCurrentItem(count * LoopPagerAdapter.LOOPS / 2, false);
        }
        schedule();
    }

    public void setHintView(HintView hintView) {
        this.hintView = hintView;
        hintContainer.removeAllViews();
        if (hintView instanceof View) {
            hintContainer.addView((View) hintView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL));
        }
        dataSetChanged();
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        hintContainer.setPadding(left, top, right, bottom);
    }

    /** Stops turning pages by itself; swiping still works. */
    public void pause() {
        // Nothing in this stub sets the flag back to false, so automatic turning stays off for the
        // view's life; the library's RollPagerView also has resume() to restart it.
        paused = true;
        handler.removeCallbacks(turn);
    }

    private void schedule() {
        handler.removeCallbacks(turn);
        if (!paused && isAttachedToWindow() && realCount() > 1) {
            handler.postDelayed(turn, DELAY);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        schedule();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(turn);
        super.onDetachedFromWindow();
    }
}
