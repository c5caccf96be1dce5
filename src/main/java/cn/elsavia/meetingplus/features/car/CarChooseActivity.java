/*
 * Screen offering two car services: pickup booking, opened as a Weex page through its router
 * entry, and the user's car orders in a paged activity. It sets up the common title bar with a
 * back arrow and a title, then wires each option to start its screen. It returns no result to the
 * caller.
 */
package cn.elsavia.meetingplus.features.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.car.my.MyCarPagerActivity;
import cn.elsavia.weex.WxPageActivity;
import cn.elsavia.weex.config.WeexRouter;

import lib.app.BaseActivity;

/**
 * 用车选择: 接送机 (Weex car/car_pickup) or the user's car orders.
 */
public class CarChooseActivity extends BaseActivity {

    public static Intent intent() {
        // The Intent is built on the application context and carries no extras.
        return new Intent(App.getInstance(), CarChooseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_choose);
        TextView btnLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        // The arguments run left, top, right, bottom, and 0 means no drawable, so the arrow
        // appears to the right of the text.
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title bar button goes through onBackPressed, so it acts like the system back
                // key.
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_common_title_bar_mid)).setText(R.string.choose_what_service_you_want);
        findViewById(R.id.tv_car_choose_pickup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 接送机预约 is a Weex page
                startActivity(WxPageActivity.intent(WeexRouter.Car.pickup));
            }
        });
        findViewById(R.id.tv_car_choose_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Orders open in a separate activity stacked on top of this one, so back returns
                // here.
                startActivity(MyCarPagerActivity.intent());
            }
        });
    }
}
