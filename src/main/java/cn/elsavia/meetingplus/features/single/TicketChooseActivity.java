/*
 * Menu screen with three rows that open flight search, train search or the car screen. The
 * title-bar back button behaves like the system back key.
 */
package cn.elsavia.meetingplus.features.single;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.car.CarChooseActivity;
import cn.elsavia.meetingplus.features.ticket.air.search.AirTicketSearchPagerActivity;
import cn.elsavia.meetingplus.features.ticket.train.search.TrainTicketSearchPagerActivity;

import lib.app.BaseActivity;

/**
 * 出行方式选择：机票、火车票、用车
 */
public class TicketChooseActivity extends BaseActivity {
    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;  //左侧按钮
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;  //中部标题

    /**
     * Built from the application context, so callers need no activity to create it.
     */
    public static Intent intent() {
        return new Intent(App.getInstance(), TicketChooseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ticket_choose);
        // Binding must follow setContentView, since ButterKnife looks the annotated views up in
        // the inflated layout; initTitle then uses those fields.
        ButterKnife.bind(this);

        initTitle();
    }

    private void initTitle() {
        // The back icon goes in the right-hand drawable slot of the left title button.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(getResources().getString(R.string.ticket_choose_title));
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }

    //机票
    @OnClick(R.id.ll_flight_ticket)
    public void onClickFlight() {
        startActivity(AirTicketSearchPagerActivity.intent());
    }

    /**
     * A long press has no action of its own here; returning false lets the press end as a normal
     * click.
     */
    @OnLongClick(R.id.ll_flight_ticket)
    public boolean onLongClickFlight() {
        return false;
    }

    //火车票
    @OnClick(R.id.ll_train_ticket)
    public void onClickTrain() {
        startActivity(TrainTicketSearchPagerActivity.intent());
    }

    @OnLongClick(R.id.ll_train_ticket)
    public boolean onLongClickTrain() {
        // Like the flight row, returns false so the long press is not consumed.
        return false;
    }

    //用车
    @OnClick(R.id.ll_car_ticket)
    public void onClickCar() {
        startActivity(CarChooseActivity.intent());
    }
}
