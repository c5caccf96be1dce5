package cn.elsavia.meetingplus.features;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import cn.elsavia.crm.storage.ConversationSqlManager;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.im.chart.TabConversationFragment;
import cn.elsavia.meetingplus.utils.push.PushHelper;
import lib.app.BaseActivity;

/**
 * 主页：底部标签切换各个页面
 */
public class MainActivity extends BaseActivity implements TabConversationFragment.OnUpdateMsgUnreadCountsListener {

    @BindView(R.id.vp_main)
    public ViewPager viewPager;
    @BindView(R.id.tab_layout_main)
    TabLayout tabLayout;

    public static void actionStart(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void actionStartWithAnim(Activity activity) {
        actionStart(activity);
        activity.overridePendingTransition(R.anim.bottom_in, R.anim.fade_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return new TabConversationFragment();
            }

            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getResources().getStringArray(R.array.tabIndicatorTitles)[1];
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        // 登录后启动即时通讯
        SDKCoreHelper.init(this);
        cn.elsavia.meetingplus.global.NormalDataHelper.loadIfOutdated(this);
        PushHelper.resumePushWork();
    }

    /**
     * 会话标签显示未读消息数
     */
    @Override
    public void OnUpdateMsgUnreadCounts() {
        int count = ConversationSqlManager.getUnreadCount();
        String title = getResources().getStringArray(R.array.tabIndicatorTitles)[1];
        tabLayout.getTabAt(0).setText(count > 0 ? title + "(" + count + ")" : title);
    }
}
