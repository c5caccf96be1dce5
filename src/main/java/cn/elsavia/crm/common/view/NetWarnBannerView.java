/*
 * Builds a warning banner entirely in code: a pale yellow strip holding a small spinner and a text
 * line, wrapped in an outer layout. setNetWarnText fills in the text and shows the strip,
 * reconnect switches the spinner on or off, and hideWarnBannerView hides the strip. Only the inner
 * strip's visibility changes; the outer view stays in the layout.
 */
package cn.elsavia.crm.common.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import lib.utils.ui.DpUtil;

/**
 * 网络状态提醒条：连接中显示进度，连接失败显示提示（点击重连），连接成功隐藏
 */
public class NetWarnBannerView extends LinearLayout {

    /**
     * Inner strip whose visibility all three public methods toggle; the outer layout only wraps
     * it.
     */
    private final LinearLayout mContent;
    private final ProgressBar mProgress;
    private final TextView mWarnText;

    public NetWarnBannerView(Context context) {
        super(context);
        mContent = new LinearLayout(context);
        mContent.setGravity(Gravity.CENTER_VERTICAL);
        mContent.setBackgroundColor(Color.parseColor("#FFF4CE"));
        int padding = DpUtil.dip2px(8);
        mContent.setPadding(padding, padding, padding, padding);
        mProgress = new ProgressBar(context);
        // The spinner is fixed at 20 dp square, converted to pixels for the screen density.
        mContent.addView(mProgress, new LayoutParams(DpUtil.dip2px(20), DpUtil.dip2px(20)));
        mWarnText = new TextView(context);
        mWarnText.setTextColor(Color.parseColor("#8A6D3B"));
        mWarnText.setPadding(padding, 0, 0, 0);
        mContent.addView(mWarnText);
        addView(mContent, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setNetWarnText(String text) {
        mWarnText.setText(text);
        // Setting the text also makes the strip visible.
        mContent.setVisibility(View.VISIBLE);
    }

    /**
     * @param reconnecting true：正在连接，显示进度；false：连接失败，等待点击重连
     */
    public void reconnect(boolean reconnecting) {
        // GONE rather than INVISIBLE, so the text moves left into the spinner's space when the
        // spinner is hidden.
        mProgress.setVisibility(reconnecting ? View.VISIBLE : View.GONE);
        mContent.setVisibility(View.VISIBLE);
    }

    public void hideWarnBannerView() {
        mContent.setVisibility(View.GONE);
    }

}
