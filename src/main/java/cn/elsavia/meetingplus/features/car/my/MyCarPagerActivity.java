/*
 * Hosts three tabs of car order lists, each a MyCarListFragment, under a title bar with a back
 * button. onCreate sets the layout, binds views, then fills the title bar and the pager in that
 * order, since both steps use the bound views. Tab position p maps to page type p + 1, so the tabs
 * request types 1, 2 and 3.
 */
package cn.elsavia.meetingplus.features.car.my;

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

public class MyCarPagerActivity extends BaseActivity {


    /**
     * Needs no caller context because it builds the Intent on the application instance.
     */
    public static Intent intent() {
        Intent intent = new Intent(App.getInstance(), MyCarPagerActivity.class);
        return intent;
    }

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tab_hotel_detail_pager) BadgeTabLayout tabLayout;
    @BindView(R.id.vp_hotel_detail_pager) ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_pager);
        ButterKnife.bind(this);
        initTitle();
        initView();
    }

    private void initTitle() {
        tvCommonTitleBarMid.setText(R.string.tab4_my_car);
        btnCommonTitleBarLeft.setVisibility(View.VISIBLE);
        btnCommonTitleBarLeft.setText(R.string.action_back);
        btnCommonTitleBarLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    private void initView() {

        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
                // position, and the ARG_PAGE_TYPE set here is the one
                // MyCarListFragment$$BundleAdapter requires.
                MyCarListFragment fragment = new MyCarListFragment();
                Bundle bundle = new Bundle();
                bundle.putInt("ARG_PAGE_TYPE",position+1);
                fragment.setArguments(bundle);
                return fragment;
            }

            @Override
            public int getCount() {
                return 3;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles index the myFlightTicketType array by position, so that array must hold
                // at least getCount() entries.
                return getResources().getStringArray(R.array.myFlightTicketType)[position];
            }
        });

        // initTab runs after setupWithViewPager so the tabs built from the pager's titles already
        // exist when it runs.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();

    }


}
