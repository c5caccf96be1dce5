/*
 * Shows a small horizontal menu just above a long-pressed view or list row and reports which item
 * was tapped. init stores the labels and listener and hooks the long press. Each long press builds
 * a fresh PopupWindow with the item row and, if set, an indicator beneath it, centred above the
 * pressed view. Tapping an item closes the popup, then passes the pressed view, its position and
 * the item index to the listener. getDefaultIndicatorView needs init first, since it uses the
 * stored context.
 */
package cn.elsavia.meetingplus.im;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import lib.utils.ui.DpUtil;

/**
 * 长按列表条目时在条目上方弹出的横向菜单，下方带指示箭头
 */
public class PopupList {

    private Context mContext;
    private List<String> mPopupItemList;
    private OnPopupListClickListener mListener;
    private View mIndicatorView;
    /**
     * Replaced on every show; item clicks dismiss whichever window is current.
     */
    private PopupWindow mPopupWindow;

    /**
     * @param anchorView 列表（AdapterView）或单个视图
     */
    public void init(Context context, View anchorView, List<String> popupItemList, OnPopupListClickListener listener) {
        mContext = context;
        mPopupItemList = popupItemList;
        mListener = listener;
        // An AdapterView gets an item long-click listener so the row position is known; any other
        // view reports position 0.
        if (anchorView instanceof AdapterView) {
            ((AdapterView<?>) anchorView).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    showPopupListWindow(view, position);
                    return true;
                }
            });
        } else {
            anchorView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showPopupListWindow(v, 0);
                    return true;
                }
            });
        }
    }

    public void setIndicatorView(View indicatorView) {
        mIndicatorView = indicatorView;
    }

    /**
     * 默认指示：给定宽高与颜色的色块
     */
    public View getDefaultIndicatorView(int width, int height, int color) {
        View indicator = new View(mContext);
        indicator.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        indicator.setBackgroundColor(color);
        return indicator;
    }

    private void showPopupListWindow(final View contextView, final int contextPosition) {
        LinearLayout container = new LinearLayout(mContext);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout itemsLayout = new LinearLayout(mContext);
        itemsLayout.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF444444);
        background.setCornerRadius(DpUtil.dip2px(4));
        itemsLayout.setBackground(background);
        for (int i = 0; i < mPopupItemList.size(); i++) {
            final int position = i;
            TextView itemTv = new TextView(mContext);
            itemTv.setText(mPopupItemList.get(i));
            itemTv.setTextColor(Color.WHITE);
            int padding = DpUtil.dip2px(10);
            itemTv.setPadding(padding, padding / 2, padding, padding / 2);
            itemTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    if (mListener != null) {
                        mListener.onPopupListClick(contextView, contextPosition, position);
                    }
                }
            });
            itemsLayout.addView(itemTv);
        }
        container.addView(itemsLayout);
        if (mIndicatorView != null) {
            // A view can have only one parent, so the shared indicator is detached from the
            // previous popup's container first; otherwise addView throws IllegalStateException.
            if (mIndicatorView.getParent() != null) {
                ((ViewGroup) mIndicatorView.getParent()).removeView(mIndicatorView);
            }
            container.addView(mIndicatorView);
        }
        // The window is focusable. With a transparent background set and outside touch enabled,
        // touching outside closes it.
        mPopupWindow = new PopupWindow(container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setOutsideTouchable(true);
        // Measured before showing so its size is known for the offsets below.
        container.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        // showAsDropDown places the popup below the anchor. An anchor 300px wide and a popup 200px
        // wide give an x offset of 50, which centres it. A height of 100 plus 60 gives a y offset
        // of -160, so the popup's bottom meets the anchor's top.
        mPopupWindow.showAsDropDown(contextView, (contextView.getWidth() - container.getMeasuredWidth()) / 2,
                -contextView.getHeight() - container.getMeasuredHeight());
    }

    public interface OnPopupListClickListener {
        /**
         * @param contextView     长按的条目
         * @param contextPosition 条目在列表中的位置（含列表头）
         * @param position        点击的菜单项
         */
        void onPopupListClick(View contextView, int contextPosition, int position);
    }
}
