/*
 * Hosts three tabs for one hotel in a ViewPager: room rates, facilities and reviews. Callers build
 * the launch intent with intent(). The activity unpacks the extras into public fields that the
 * page fragments can read, before its base onCreate runs. onCreate then sets up the title bar, the
 * pager adapter and the tab strip, and opens the requested tab.
 */
package cn.elsavia.meetingplus.features.hotel;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.hall.bean.HallDetailInfo;
import cn.elsavia.meetingplus.features.hotel.bean.HotelRoomType;
import cn.elsavia.meetingplus.features.rfq.bean.RfqEntity;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import lib.app.BaseActivity;

/**
 * 酒店详情分页：房型报价 / 酒店设施 / 酒店点评
 */
public class HotelDetailPagerActivity extends BaseActivity {

    public RfqEntity rfqEntity;
    public HallDetailInfo detailInfo;
    public ArrayList<Date> selectedDates;
    public List<HotelRoomType> hotelRoomTypes;
    /**
     * 打开时显示的页：0 房型，1 设施，2 点评
     */
    private int tab;

    /**
     * Packs the arguments as serializable extras; rfqEntity and detailInfo are cast back with
     * getSerializableExtra, so their classes must be Serializable.
     */
    public static Intent intent(int tab, RfqEntity rfqEntity, HallDetailInfo detailInfo, ArrayList<Date> selectedDates,
                                List<HotelRoomType> hotelRoomTypes) {
        // Built on the application context, so the intent only names the target class and can be
        // created without an activity at hand.
        Intent intent = new Intent(App.getInstance(), HotelDetailPagerActivity.class);
        intent.putExtra("EXTRA_TAB", tab);
        intent.putExtra("EXTRA_RFQ_ENTITY", rfqEntity);
        intent.putExtra("EXTRA_DETAIL_INFO", detailInfo);
        intent.putExtra("EXTRA_SELECTED_DATES", selectedDates);
        // List is not Serializable as a type, so the list is copied into an ArrayList and cast to
        // select the Serializable putExtra; null passes through as null.
        intent.putExtra("EXTRA_HOTEL_ROOM_TYPES", hotelRoomTypes == null ? null : (Serializable) new ArrayList<>(hotelRoomTypes));
        return intent;
    }

    /**
     * 分页的 fragment 在 onCreate 中读取这些字段，恢复时它们在 super.onCreate 中创建，所以在此之前读取。
     */
    @Override
    @SuppressWarnings("unchecked")
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing tab extra opens the room-rate page, index 0.
        tab = intent.getIntExtra("EXTRA_TAB", 0);
        rfqEntity = (RfqEntity) intent.getSerializableExtra("EXTRA_RFQ_ENTITY");
        detailInfo = (HallDetailInfo) intent.getSerializableExtra("EXTRA_DETAIL_INFO");
        selectedDates = (ArrayList<Date>) intent.getSerializableExtra("EXTRA_SELECTED_DATES");
        hotelRoomTypes = (List<HotelRoomType>) intent.getSerializableExtra("EXTRA_HOTEL_ROOM_TYPES");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotel_detail_pager);

        TextView btnLeft = (TextView) findViewById(R.id.btn_common_title_bar_left);
        TextView tvMid = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setText(R.string.action_back);
        btnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvMid.setTextSize(14);
        // detailInfo is dereferenced without a guard, so the launch intent must carry it.
        tvMid.setText(detailInfo.getHallName());

        final String[] titles = getResources().getStringArray(R.array.hotelDetailPagerTitles);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_hotel_detail_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 and any index beyond 2 fall to the offer fragment; for example, a
                // fourth title in the array would add a second offer page.
                switch (position) {
                    case 1:
                        return new HotelDetailFacilityFragment();
                    case 2:
                        return new HotelDetailCommentFragment();
                    default:
                        return new HotelDetailOfferFragment();
                }
            }

            @Override
            public int getCount() {
                // The page count follows the title array, not the three fragment cases.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        BadgeTabLayout tabLayout = (BadgeTabLayout) findViewById(R.id.tab_hotel_detail_pager);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();
        // Applied after the tab strip is attached so that the selected tab matches the page;
        // ViewPager clamps a tab outside the page range to the nearest page.
        viewPager.setCurrentItem(tab);
    }
}
