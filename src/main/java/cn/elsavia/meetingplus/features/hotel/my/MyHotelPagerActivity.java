/*
 * Shows the user's hotel orders in tabs: a ViewPager with one MyHotelListFragment per entry of the
 * myHotelOrderType string array, and a BadgeTabLayout linked to that pager. Each fragment learns
 * its order type only from its arguments. The title bar's left button goes back.
 */
package cn.elsavia.meetingplus.features.hotel.my;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import lib.app.BaseActivity;

/**
 * 我的酒店订单：全部 / 待支付 / 已支付，每页一个 MyHotelListFragment
 */
public class MyHotelPagerActivity extends BaseActivity {

    /**
     * Uses the application context, so a caller outside an activity must add
     * FLAG_ACTIVITY_NEW_TASK before starting it.
     */
    public static Intent intent() {
        return new Intent(App.getInstance(), MyHotelPagerActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_hotel_pager);
        initTitle();
        initTabLayout();
    }

    private void initTitle() {
        TextView btnLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        TextView tvMid = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        // The back icon is drawn on the right side of the left button's text.
        btnLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvMid.setText(R.string.tab4_my_hotels);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * 第 p 页的订单类型为 p+1（1 全部，2 待支付，3 已支付），列表请求时作为 "type" 传给服务端
     */
    private void initTabLayout() {
        final String[] titles = getResources().getStringArray(R.array.myHotelOrderType);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_my_hotel_list);
        // FragmentPagerAdapter calls getItem only for positions that have no fragment yet, so the
        // arguments bundle is how a fragment knows its type, also after recreation.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MyHotelListFragment fragment = new MyHotelListFragment();
                Bundle bundle = new Bundle();
                // Position 0 becomes type 1, which matches the list fragment's default.
                bundle.putInt("ARG_PAGE_TYPE", position + 1);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        BadgeTabLayout tabLayout = (BadgeTabLayout) findViewById(R.id.tab_my_hotel_list);
        // Tabs are created from the pager adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();
    }
}
