/*
 * Shows one system message. actionStart passes the Message as a Serializable extra under the key
 * "entity". onCreate binds the views, reads that extra, and fills the title, publisher, time and
 * content. The back button calls onBackPressed.
 */
package cn.elsavia.meetingplus.features.sysmsg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.vo.normal.Message;

import lib.app.BaseActivity;

public class SysMessageDetailActivity extends BaseActivity {

    // 启动方法
    public static void actionStart(Activity activity, Message entity) {
        Intent intent = new Intent(activity, SysMessageDetailActivity.class);
        // The key must match the one read in onCreate, and because it is read back with
        // getSerializableExtra, Message has to be Serializable.
        intent.putExtra("entity", entity);
        activity.startActivity(intent);
    }

    @BindView(R.id.btn_common_title_bar_left)
    TextView btnCommonTitleBarLeft;
    @BindView(R.id.tv_common_title_bar_mid)
    TextView tvCommonTitleBarMid;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;

    Message message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sys_message_detail);
        ButterKnife.bind(this);

        // This is null when the activity is started without the extra; initData then leaves the
        // four text fields unchanged.
        message = (Message) getIntent().getSerializableExtra("entity");
        initTitle();
        initData();
    }

    private void initData() {
        // Without a message the screen still opens, showing only the title bar and the layout's
        // default texts.
        if (message != null) {
            tvTitle.setText(message.getMessageTitle());
            tvMember.setText(message.getPublisher());
            tvTime.setText(message.getCreateTime());
            tvContent.setText(message.getMessageContent());
        }
    }

    private void initTitle() {
        btnCommonTitleBarLeft.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        // Unlike the list screen, this title is a literal string rather than a string resource.
        tvCommonTitleBarMid.setText("消息详情");
    }

    @OnClick(R.id.btn_common_title_bar_left)
    public void onClickBack(View v) {
        onBackPressed();
    }

}
