/*
 * Air ticket search screen that shows a tabbed pager of one-way, return and multi-leg search
 * pages, or a single page when an existing order is passed in for rebooking. Static factories
 * build intents whose extra keys match the keys the intent adapter reads back into the annotated
 * fields. onCreate binds the views first, because the title and pager setup that follow depend on
 * them.
 */
package cn.elsavia.meetingplus.features.ticket.air.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.vo.ticket.AirTicketOrderV2;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import lib.app.BaseActivity;

import pocketknife.BindExtra;
import pocketknife.NotRequired;

/**
 * 机票查询入口
 */
public class AirTicketSearchPagerActivity extends BaseActivity {

    /**
     * Each value equals the page position plus one, and getItem passes that sum to the fragment
     * factories.
     */
    public static final int JOURNEY_TYPE_ONE_WAY = 1;//单程
    public static final int JOURNEY_TYPE_RETURN = 2;//往返
    public static final int JOURNEY_TYPE_MULTI_WAY = 3;//多程

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tab_layout_flight_ticket)
    BadgeTabLayout tabLayout;
    @BindView(R.id.vp_air_ticket_pager)
    ViewPager viewPager;

    @NotRequired
    @BindExtra
    public RfqEntity rfqEntity;

    @NotRequired
    @BindExtra
    public AirTicketOrderV2 airTicketOrder;

    @NotRequired
    @BindExtra
    public int selectedTripPosition;


    /**
     * This factory and the two overloads built on it use the application context, so callers need
     * no activity of their own.
     */
    public static Intent intent() {
        return new Intent(App.getInstance(), AirTicketSearchPagerActivity.class);
    }

    public static Intent intent(RfqEntity rfq){
        return intent().putExtra("EXTRA_RFQ_ENTITY", rfq);
    }

    public static Intent intent(AirTicketOrderV2 airTicketOrder,int selectedTripPosition){
        return intent()
                .putExtra("EXTRA_AIR_TICKET_ORDER", airTicketOrder)
                .putExtra("EXTRA_SELECTED_TRIP_POSITION", selectedTripPosition);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an instance already on the back stack and finishes the
     * activities above it, instead of pushing a new one; no extras are set.
     */
    public static void actionStartClearTop(Activity act){
        Intent intent = new Intent(act, AirTicketSearchPagerActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        act.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_flight_ticket);
        ButterKnife.bind(this);
        initTitle();
        initTabLayout();
    }

    private void initTabLayout(){
        //修改tabLayout属性
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // 改签的情况下只有一个fragment
                if(airTicketOrder!=null){
                    if(airTicketOrder.getDirectType()==JOURNEY_TYPE_MULTI_WAY){
                        position=2;//只显示多程
                    }else {
                        position=0;
                    }
                }
                // Without an order, positions 0, 1 and 2 map to one-way (1), return (2) and
                // multi-leg (3).
                return position > 1 ? AirTicketSearchMultiFragment.getInstance(position + 1) : AirTicketSearchSingleFragment.getInstance(position + 1);
            }
            @Override
            public int getCount() {
                return airTicketOrder==null?3:1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Titles are read from the resource array by position, so the array must hold at
                // least as many entries as getCount returns.
                return getResources().getStringArray(R.array.flightRangeType)[position];
            }
        });

        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();
        // A limit of 3 keeps the views of all three pages created while the user swipes between
        // tabs.
        viewPager.setOffscreenPageLimit(3);

        //改签则不展示切换tab
        if(airTicketOrder!=null){
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void initTitle(){
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.ic_common_back,0);
        tvCommonTitleBarMid.setText(getResources().getString(R.string.ticket_title_air));
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view){
        onBackPressed();
    }
}
