/*
 * Shows three order-list tabs in a ViewPager under a title bar with a back button. onCreate binds
 * the views before initTitle and initTabLayout, because both read the bound fields. Each page is a
 * MyAirTicketListFragment whose pageType is its position plus one. The tab strip takes its labels
 * from the pager.
 */
package cn.elsavia.meetingplus.features.ticket.air.my;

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
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import lib.app.BaseActivity;

public class MyAirTicketPagerActivity extends BaseActivity {

    @BindView(R.id.btn_common_title_bar_left)//返回
            TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)//标题
            TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
            TextView btnCommonTitleBarRight;
    @BindView(R.id.tab_my_flight_ticket_list)
    BadgeTabLayout tabLayout;
    @BindView(R.id.vp_my_flight_ticket_list)
    ViewPager viewPager;

    /**
     * Starts this screen with no extras. What it shows comes from the tab setup.
     */
    public static void actionStart(BaseActivity context) {
        Intent intent = new Intent(context, MyAirTicketPagerActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_flight_ticket_list);
        ButterKnife.bind(this);
        initTitle();
        initTabLayout();
    }

    /**
     * 初始化标题-我的机票
     */
    private void initTitle() {
        // Places the back icon in the third slot, so it appears to the right of the left button's
        // text.
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(getResources().getString(R.string.tab4_my_air_tickets));
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 配置Tab
     */
    private void initTabLayout() {
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyAirTicketListFragment fragment = new MyAirTicketListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_PAGE_TYPE", position + 1);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                // Must not exceed the length of the myFlightTicketType array, which getPageTitle
                // indexes by position.
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.myFlightTicketType)[position];
            }
        });
        // Runs after setAdapter, so the tabs are built from the adapter's page titles. initTab
        // then works on those tabs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();
    }

}
