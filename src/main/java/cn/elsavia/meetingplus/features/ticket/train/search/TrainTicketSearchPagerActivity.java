/*
 * Hosts the train ticket search as a one-page ViewPager under a tab strip. onCreate copies the
 * RfqEntity and the original TrainTicketOrder from the launch intent into public fields, then
 * binds views, sets the title and builds the pager. When an original order is present the screen
 * is in change-ticket mode: the title switches to the endorse string and the tab strip is hidden.
 */
package cn.elsavia.meetingplus.features.ticket.train.search;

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
import cn.elsavia.meetingplus.vo.ticket.train.TrainTicketOrder;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;

import lib.app.BaseActivity;

/**
 * 火车票查询入口
 */
public class TrainTicketSearchPagerActivity extends BaseActivity {

    /**
     * Passed to TrainTicketSearchFragment.getInstance for the only page.
     */
    public static final int JOURNEY_TYPE_ONE_WAY = 1;//单程

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.btn_common_title_bar_right)
    TextView btnCommonTitleBarRight;
    @BindView(R.id.tab_layout_train_ticket)
    BadgeTabLayout tabLayout;
    @BindView(R.id.vp_train_ticket_pager)
    ViewPager viewPager;

    /** 关联的出差申请，查询页面读取 */
    public RfqEntity rfqEntity;

    /** 改签的原订单，查询页面读取；有订单时不允许修改行程 */
    public TrainTicketOrder trainTicketOrder;

    public static Intent intent() {
        return new Intent(App.getInstance(), TrainTicketSearchPagerActivity.class);
    }

    /**
     * Starting with an existing order switches on the change-ticket title and hides the tabs.
     */
    public static Intent intent(TrainTicketOrder trainTicketOrder) {
        return intent().putExtra("EXTRA_TRAIN_TICKET_ORDER", trainTicketOrder);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to the search screen already in the stack and finishes the
     * screens above it, so a second search screen is not added.
     */
    public static Intent intentClearTop() {
        return intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Either extra may be absent and leave its field null; a null trainTicketOrder means a
        // normal search.
        rfqEntity = (RfqEntity) getIntent().getSerializableExtra("EXTRA_RFQ_ENTITY");
        trainTicketOrder = (TrainTicketOrder) getIntent().getSerializableExtra("EXTRA_TRAIN_TICKET_ORDER");
        setContentView(R.layout.activity_train_ticket);
        ButterKnife.bind(this);
        initTitle();
        initTabLayout();
    }

    private void initTabLayout() {
        // The adapter reports one page, so getItem is only asked for position 0 and always builds
        // a one-way search fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return TrainTicketSearchFragment.getInstance(JOURNEY_TYPE_ONE_WAY);
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(R.string.ticket_train_one_way);
            }
        });
        // The tabs come from the pager's page titles, so the strip shows the single one-way title.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();

        //改签则不展示切换tab
        if (trainTicketOrder != null) {
            tabLayout.setVisibility(View.GONE);
        }
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(trainTicketOrder == null ? R.string.ticket_title_train : R.string.ticket_endorse_title);
    }

    /**
     * The back arrow is only a drawable on this view; the click is bound here and acts like the
     * system back key.
     */
    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }
}
