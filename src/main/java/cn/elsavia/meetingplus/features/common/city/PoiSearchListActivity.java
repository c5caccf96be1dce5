/*
 * Opens a screen with the car-choose layout, binds its title bar views, and sets a back icon and a
 * title text.
 */
package cn.elsavia.meetingplus.features.common.city;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;

import lib.app.BaseActivity;
import lib.app.BaseApp;

public class PoiSearchListActivity extends BaseActivity {


  /**
   * Built on the application context, so callers need no activity to create the intent.
   */
  public static Intent intent() {
    Intent intent = new Intent(BaseApp.getInstance(), PoiSearchListActivity.class);
    return intent;
  }


  @BindView(R.id.btn_common_title_bar_left)
  TextView btnCommonTitleBarLeft;
  @BindView(R.id.tv_common_title_bar_mid)
  TextView tvCommonTitleBarMid;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_car_choose);
    // Binding has to follow setContentView, because views are looked up in that layout, and
    // initTitle relies on the bound fields.
    ButterKnife.bind(this);

    initTitle();

  }

  private void initTitle() {

    // The back icon goes in the third (right-hand) drawable slot of the left title button.
    btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
    tvCommonTitleBarMid.setText(getResources().getString(R.string.choose_what_service_you_want));
  }
}
