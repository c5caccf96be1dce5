/*
 * Shows the user's train ticket orders in three swipeable tabs, each a list fragment told which
 * order category to load. onCreate inflates the layout, binds views, then sets up the title bar
 * and the pager; binding must come before the two init methods because both use the bound fields.
 * Each tab's fragment receives its category as the integer argument "ARG_PAGE_TYPE", numbered from
 * 1.
 */
package cn.elsavia.meetingplus.features.ticket.train.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import lib.app.BaseActivity;

public class MyTrainTicketListActivity extends BaseActivity {

  @BindView(R.id.tab_my_flight_ticket_list)
  BadgeTabLayout tabLayout;
  @BindView(R.id.vp_my_flight_ticket_list)
  ViewPager viewPager;
  @BindView(R.id.btn_common_title_bar_left)
  TextView btnCommonTitleBarLeft;
  @BindView(R.id.tv_common_title_bar_mid)
  TextView tvCommonTitleBarMid;
  @BindView(R.id.btn_common_title_bar_right)
  TextView btnCommonTitleBarRight;

  public static Intent intent() {
    // Built with the application context, so the intent only names the target component; the
    // caller starts it from its own context.
    Intent intent = new Intent(App.getInstance(), MyTrainTicketListActivity.class);
    return intent;
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_my_flight_ticket_list);
    ButterKnife.bind(this);
    initTitle();
    initTabLayout();
  }

  private void initTitle() {
    btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
    tvCommonTitleBarMid.setText(getResources().getString(R.string.tab4_my_train_tickets));
    // The left title button acts as back navigation.
    btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onBackPressed();
      }
    });
  }

  private void initTabLayout() {
    viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
      // Called only when the pager has no fragment for this position yet; positions 0 to 2 become
      // page types 1 to 3, e.g. the second tab loads type 2.
      @Override public Fragment getItem(int position) {
        MyTrainTicketListFragment fragment = new MyTrainTicketListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("ARG_PAGE_TYPE", position + 1);
        fragment.setArguments(bundle);
        return fragment;
      }

      @Override public int getCount() {
        return 3;
      }

      @Override public CharSequence getPageTitle(int position) {
        // Titles are read from a string array by position, so the array needs at least three
        // entries to match getCount.
        return getResources().getStringArray(R.array.myFlightTicketType)[position];
      }
    });
    // Linking the tab bar to the pager comes before initTab, so initTab runs against a bar already
    // tied to the pager's pages and titles.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.initTab();
  }
}
