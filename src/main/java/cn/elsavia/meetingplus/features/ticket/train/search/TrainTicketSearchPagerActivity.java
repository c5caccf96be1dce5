package cn.elsavia.meetingplus.features.ticket.train.search;

import android.content.Intent;
import android.os.Bundle;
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

import pocketknife.BindExtra;
import pocketknife.NotRequired;

/**
 * 火车票查询入口 (shell: the title bar and the extras its callers use; the train-ticket issue
 * fills in the search pages)
 */
public class TrainTicketSearchPagerActivity extends BaseActivity {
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

    @NotRequired
    @BindExtra
    public RfqEntity rfqEntity;

    @NotRequired
    @BindExtra
    public TrainTicketOrder trainTicketOrder;

    public static Intent intent() {
        return new Intent(App.getInstance(), TrainTicketSearchPagerActivity.class);
    }

    public static Intent intent(TrainTicketOrder trainTicketOrder) {
        return intent().putExtra("EXTRA_TRAIN_TICKET_ORDER", trainTicketOrder);
    }

    /**
     * CLEAR_TOP with SINGLE_TOP returns to an existing search screen instead of adding another.
     */
    public static Intent intentClearTop() {
        return intent().setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_ticket_search_pager);
        ButterKnife.bind(this);
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        tvCommonTitleBarMid.setText(R.string.ticket_title_train);
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View view) {
        onBackPressed();
    }
}
