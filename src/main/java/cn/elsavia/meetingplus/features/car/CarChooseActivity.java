package cn.elsavia.meetingplus.features.car;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;

import lib.app.BaseActivity;

/**
 * 用车选择 (shell: the entry its callers use; the car issue fills in the choices)
 */
public class CarChooseActivity extends BaseActivity {

    public static Intent intent() {
        return new Intent(App.getInstance(), CarChooseActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_choose);
        TextView btnLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_common_title_bar_mid)).setText(R.string.car_choose_title);
    }
}
