/*
 * Home screen that shows four tab pages in a ViewPager linked to a tab layout that can show
 * badges, with page titles taken from a string array. On creation it binds the views, builds the
 * pager, and then starts the IM SDK, base data loading and push work. It shows the conversation
 * unread count as a badge on tab 1. The badge is refreshed on every resume and whenever the
 * conversation fragment calls back through the listener interface this activity implements.
 */
package cn.elsavia.meetingplus.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.elsavia.crm.storage.ConversationSqlManager;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.tab.TabFragment3;
import cn.elsavia.meetingplus.features.tab.TabFragment4;
import cn.elsavia.meetingplus.features.tab.TabNewHome;
import cn.elsavia.meetingplus.global.NormalDataHelper;
import cn.elsavia.meetingplus.im.chart.TabConversationFragment;
import cn.elsavia.meetingplus.utils.push.PushHelper;
import cn.elsavia.meetingplus.widget.BadgeTabLayout;
import lib.app.BaseActivity;

/**
 * 主页：底部标签切换 首页、消息、客服、我的
 */
public class MainActivity extends BaseActivity implements TabConversationFragment.OnUpdateMsgUnreadCountsListener {

    /** 会话标签的位置 */
    private static final int TAB_CONVERSATION = 1;

    @BindView(R.id.vp_main)
    public ViewPager viewPager;
    @BindView(R.id.tab_layout_main)
    BadgeTabLayout tabLayout;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP finishes any activities above an existing MainActivity in the task instead of
        // stacking a new screen on top of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void actionStartWithAnim(Activity activity) {
        actionStart(activity);
        // overridePendingTransition must follow startActivity directly, or the custom animation is
        // not applied.
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must run after setContentView so that the ids resolve; it fills viewPager and
        // tabLayout.
        ButterKnife.bind(this);
        final String[] titles = getResources().getStringArray(R.array.tabIndicatorTitles);
        // 标签按标题顺序：0 首页，1 会话，2 客服，3 我的；FragmentPagerAdapter 通过 setUserVisibleHint 驱动各页的可见回调
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 3 and up all fall to default and get TabFragment4.
                switch (position) {
                    case 0:
                        return new TabNewHome();
                    case 1:
                        return new TabConversationFragment();
                    case 2:
                        return new TabFragment3();
                    default:
                        return new TabFragment4();
                }
            }

            @Override
            public int getCount() {
                // The page count follows the length of the title array, so the array and the
                // switch must agree on the order and number of tabs.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // 四个标签都保留，切换时不重建
        viewPager.setOffscreenPageLimit(titles.length - 1);
        // setupWithViewPager reads the pager's adapter, so it comes after setAdapter; initTab runs
        // after the tabs exist.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.initTab();
        // 登录后启动即时通讯、基础数据和推送
        SDKCoreHelper.init(this);
        NormalDataHelper.loadIfOutdated(this);
        PushHelper.resumePushWork();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Unread messages may arrive while this screen is hidden, so the badge is recomputed on
        // every resume.
        OnUpdateMsgUnreadCounts();
    }

    /**
     * 会话标签上显示未读消息数
     */
    @Override
    public void OnUpdateMsgUnreadCounts() {
        int count = ConversationSqlManager.getUnreadCount();
        // A count of zero or less hides the badge instead of showing "0".
        if (count > 0) {
            // Example: 150 shows "99+" and 42 shows "42".
            tabLayout.showBadgeText(TAB_CONVERSATION, count > 99 ? "99+" : String.valueOf(count));
        } else {
            tabLayout.hideBadgeView(TAB_CONVERSATION);
        }
    }
}
