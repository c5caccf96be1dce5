/*
 * Builds a full-width sort menu popup from a layout with six option views, all of which report to
 * the caller's click listener. The window dims the area around the menu and closes itself when a
 * touch is released above the option panel. The caller tells the options apart by the clicked
 * view's id and is also responsible for showing the window.
 */
package cn.elsavia.meetingplus.features.ticket;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;

// 机票排序弹出层
public class FlightTicketOrderByPopupWindow extends PopupWindow {

    /**
     * Root of the inflated layout; the touch listener below reads pop_layout's position from it.
     */
    private View mMenuView;
    private TextView btn_low_price;
    private TextView btn_low_time;
    private TextView btn_start_early_night;
    private TextView btn_start_night_early;
    private TextView btn_arrive_early_night;
    private TextView btn_arrive_night_early;

    /**
     * Inflates with a null parent, so the XML root's layout params are not applied; the window's
     * width and height are set explicitly further down instead.
     */
    public FlightTicketOrderByPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.popupwindow_flight_ticket,
                null);
        btn_low_price = (TextView) mMenuView
                .findViewById(R.id.btn_lowprice);
        btn_low_time = (TextView) mMenuView
                .findViewById(R.id.btn_low_time);
        btn_start_early_night = (TextView) mMenuView
                .findViewById(R.id.btn_start_early_night);
        btn_start_night_early = (TextView) mMenuView
                .findViewById(R.id.btn_start_night_early);
        btn_arrive_early_night = (TextView) mMenuView
                .findViewById(R.id.btn_arrive_early_night);
        btn_arrive_night_early = (TextView) mMenuView
                .findViewById(R.id.btn_arrive_night_early);
        // 设置按钮监听
        btn_low_price.setOnClickListener(itemsOnClick);
        if (btn_low_price.isSelected()) {
            btn_low_price.setTextColor(Color.RED);

        }
        // One listener serves all six options, so it has to branch on the clicked view's id.
        btn_low_time.setOnClickListener(itemsOnClick);
        btn_start_early_night.setOnClickListener(itemsOnClick);
        btn_start_night_early.setOnClickListener(itemsOnClick);
        btn_arrive_early_night.setOnClickListener(itemsOnClick);
        btn_arrive_night_early.setOnClickListener(itemsOnClick);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.PopupAnimation);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置，如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // Returns true for every event, so mMenuView consumes all the touches it receives.
            // Only ACTION_UP is checked, so pressing inside and releasing above pop_layout's top
            // still dismisses. Example: with pop_layout's top at 600 px, a release at y 400
            // dismisses and a release at y 700 does not.
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured within pop_layout's parent while the event's y is measured
                // within mMenuView, so the comparison lines up only when that parent starts at
                // mMenuView's top.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

}
