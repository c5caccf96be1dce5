/*
 * Lists the stored group notices as text built by GroupService.getNoticeText, in the order
 * GroupNoticeSqlManager returns them, and shows an empty view when there are none. Opening the
 * screen marks the notice session as read. The list is built once in onCreate and does not refresh
 * while the screen stays open.
 */
package cn.elsavia.crm.ui.group;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.storage.ConversationSqlManager;
import cn.elsavia.crm.storage.GroupNoticeSqlManager;
import cn.elsavia.meetingplus.R;
import lib.app.BaseActivity;

/**
 * 群通知：收到的群组变化通知，最近的在前
 */
public class GroupNoticeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wl_group_notice);
        TextView backTv = (TextView) findViewById(R.id.btn_common_title_bar_left);
        backTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((TextView) findViewById(R.id.tv_common_title_bar_mid)).setText(R.string.group_notice_title);

        ListView listView = (ListView) findViewById(R.id.group_notice_lv);
        // The ListView shows this text view whenever its adapter has no items.
        listView.setEmptyView(findViewById(R.id.group_notice_empty_tv));
        List<String> texts = new ArrayList<>();
        for (ECGroupNoticeMessage notice : GroupNoticeSqlManager.getNotices()) {
            // The text is built at display time, so accounts show as current contact names.
            texts.add(GroupService.getNoticeText(this, notice));
        }
        listView.setAdapter(new ArrayAdapter<>(this, R.layout.item_wl_group_notice, R.id.item_group_notice_tv, texts));
        // Clears the unread count of the notice session that stands for group notices in the
        // conversation list.
        ConversationSqlManager.setSessionRead(GroupNoticeSqlManager.NOTICE_SESSION_ID);
    }
}
