/*
 * Pages and swipes vertically by reusing ViewPager's horizontal logic: the transformer moves each
 * page from its horizontal slot to a vertical one, and every touch reaches ViewPager with its X
 * and Y swapped in proportion to the view's size, so an up or down drag pages the way a sideways
 * drag would.
 */
package cn.elsavia.meetingplus.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 竖向翻页的 ViewPager：页面上下排列，上下滑动翻页（首页内容与"更多"两页）
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 把横向的页面摆放转成竖向
        setPageTransformer(true, new VerticalPageTransformer());
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * 横向排好的页面先移回原位，再按页面高度上下错开
     */
    private static class VerticalPageTransformer implements PageTransformer {
        @Override
        public void transformPage(View page, float position) {
            // Pages more than one page away are made transparent rather than moved.
            if (position < -1 || position > 1) {
                page.setAlpha(0);
            } else {
                page.setAlpha(1);
                page.setTranslationX(page.getWidth() * -position);
                // At position 0.5 the page shifts left by half its width, which cancels its normal
                // offset, and down by half its height.
                page.setTranslationY(page.getHeight() * position);
            }
        }
    }

    /**
     * 上下滑动换成左右滑动交给 ViewPager 处理
     */
    private MotionEvent swapXY(MotionEvent ev) {
        float width = getWidth();
        float height = getHeight();
        // Scales each coordinate onto the other axis and changes the event in place: on a
        // 1080×1920 view, (108, 1536) becomes (864, 192), and a second call turns it back into
        // (108, 1536).
        float newX = (ev.getY() / height) * width;
        float newY = (ev.getX() / width) * height;
        ev.setLocation(newX, newY);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        // 还原坐标，子 View 收到的仍是原始事件
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(swapXY(ev));
    }
}
