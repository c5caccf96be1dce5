/*
 * Shows one session's messages and sends text messages. The session id comes from the RECIPIENTS
 * extra, and the session is a group when the local group table has that id. While resumed, the
 * screen publishes chattingSessionId so incoming messages for it are not counted as unread,
 * registers its adapter as a message observer, reloads and marks the session read; onPause undoes
 * the first two. Sending stores the message as SENDING first, then updates its status when the SDK
 * answers. Each database change notifies the adapter, which reloads and calls back to scroll to
 * the last message.
 */
package cn.elsavia.crm.ui.chatting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yuntongxun.ecsdk.ECChatManager;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECGroup;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.common.utils.ToastUtil;
import cn.elsavia.crm.storage.ContactSqlManager;
import cn.elsavia.crm.storage.ConversationSqlManager;
import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.storage.IMessageSqlManager;
import cn.elsavia.crm.ui.CCPListAdapter;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.im.group.DiscussionGroupDetailActivity;
import lib.app.BaseActivity;

/**
 * 聊天界面：会话的消息、发送文本消息；群组会话可进入群设置
 */
public class ChattingActivity extends BaseActivity implements CCPListAdapter.OnListAdapterCallBackListener {

    /**
     * 会话id：联系人账号或群组id
     */
    public static final String RECIPIENTS = "recipients";
    /**
     * 会话名称
     */
    public static final String CONTACT_USER = "contact_user";

    /**
     * Identifies the group-detail screen's result in onActivityResult.
     */
    private static final int REQUEST_GROUP_DETAIL = 0x2B;

    /**
     * 正在显示的会话，其新消息不计未读
     */
    private static String chattingSessionId;

    private String mSessionId;
    private String mName;
    private boolean isGroup;

    private TextView mTitleTv;
    private ListView mListView;
    private EditText mContentEt;
    private ChattingListAdapter mAdapter;

    /**
     * Read by SDKCoreHelper when a message arrives; null while no chat screen is resumed.
     */
    public static String getChattingSessionId() {
        return chattingSessionId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_wl_chatting);
        mSessionId = getIntent().getStringExtra(RECIPIENTS);
        mName = getIntent().getStringExtra(CONTACT_USER);
        // Decided once at creation from the local group table, so a group that has not been synced
        // yet is treated as a one-to-one chat.
        isGroup = GroupSqlManager.getECGroup(mSessionId) != null;

        TextView backTv = (TextView) findViewById(R.id.btn_common_title_bar_left);
        backTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_common_back, 0);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        mTitleTv = (TextView) findViewById(R.id.tv_common_title_bar_mid);
        if (isGroup) {
            TextView settingTv = (TextView) findViewById(R.id.btn_common_title_bar_right);
            settingTv.setText(R.string.chatting_group_setting);
            settingTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChattingActivity.this, DiscussionGroupDetailActivity.class);
                    intent.putExtra(DiscussionGroupDetailActivity.GROUP_ID, mSessionId);
                    startActivityForResult(intent, REQUEST_GROUP_DETAIL);
                }
            });
        }

        mListView = (ListView) findViewById(R.id.chatting_history_lv);
        mContentEt = (EditText) findViewById(R.id.chatting_content_et);
        Button sendBtn = (Button) findViewById(R.id.chatting_send_btn);
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendTextMessage();
            }
        });
        mAdapter = new ChattingListAdapter();
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set in onResume rather than onCreate so that only the visible screen claims the session;
        // a second chat screen resuming overwrites it.
        chattingSessionId = mSessionId;
        mTitleTv.setText(getSessionName());
        // The adapter registers before loading, so a message inserted in between still triggers
        // another reload.
        IMessageSqlManager.registerMsgObserver(mAdapter);
        mAdapter.notifyChange();
        // The unread count is cleared after the messages are shown.
        ConversationSqlManager.setSessionRead(mSessionId);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared on pause so messages that arrive while this screen is hidden count as unread;
        // the adapter stops reloading until onResume loads again.
        chattingSessionId = null;
        IMessageSqlManager.unregisterMsgObserver(mAdapter);
    }

    /**
     * 会话名称：群组名（可能已改名）或联系人姓名
     */
    private String getSessionName() {
        // The group name is read again on every resume so a rename shows up; it falls back to the
        // extra when the group is gone or has no name. For a one-to-one chat with no name extra,
        // the name comes from the first result of a contact lookup by account.
        if (isGroup) {
            ECGroup group = GroupSqlManager.getECGroup(mSessionId);
            if (group != null && !TextUtils.isEmpty(group.getName())) {
                return group.getName();
            }
        } else if (TextUtils.isEmpty(mName)) {
            return ContactSqlManager.getContactName(new String[]{mSessionId}).get(0);
        }
        return mName;
    }

    /**
     * 发送输入的文本消息，空消息不发送
     */
    private void sendTextMessage() {
        String text = mContentEt.getText().toString();
        // Text that is only whitespace is rejected, but other text is sent untrimmed, so " hi "
        // goes out as " hi ".
        if (TextUtils.isEmpty(text.trim())) {
            ToastUtil.showMessage(R.string.chatting_empty_message);
            return;
        }
        ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
        // A random UUID keys the local row, and later status updates find the row by this id.
        msg.setMsgId(UUID.randomUUID().toString());
        msg.setForm(CCPAppManager.getClientUser() == null ? null : CCPAppManager.getClientUser().getUserId());
        msg.setTo(mSessionId);
        msg.setSessionId(mSessionId);
        msg.setBody(new ECTextMessageBody(text));
        msg.setDirection(ECMessage.Direction.SEND);
        msg.setMsgStatus(ECMessage.MessageStatus.SENDING);
        msg.setMsgTime(System.currentTimeMillis());
        // Stored before sending so the message appears at once with the sending label; unread is
        // false because it is the user's own message.
        IMessageSqlManager.insertIMessage(msg, false);
        // The input is cleared even if the send later fails.
        mContentEt.setText("");

        ECChatManager chatManager = ECDevice.getECChatManager();
        // With no chat manager the message is marked FAILED right away and is not sent.
        if (chatManager == null) {
            IMessageSqlManager.updateMessageStatus(msg.getMsgId(), ECMessage.MessageStatus.FAILED);
            ToastUtil.showMessage(R.string.connect_server_error);
            return;
        }
        chatManager.sendMessage(msg, new ECChatManager.OnSendMessageListener() {
            @Override
            public void onSendMessageComplete(ECError error, ECMessage message) {
                // Success or failure is decided only by the error code, and the row is found by
                // the returned message's id.
                IMessageSqlManager.updateMessageStatus(message.getMsgId(), error.errorCode == ECError.SUCCESS
                        ? ECMessage.MessageStatus.SUCCESS : ECMessage.MessageStatus.FAILED);
            }
        });
    }

    @Override
    public void OnListAdapterCallBack() {
        // Runs after every reload and selects the last row; with n messages that is index n-1.
        mListView.setSelection(mAdapter.getCount() - 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 已退出群组：关闭会话
        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == RESULT_OK && data != null
                && data.getBooleanExtra(DiscussionGroupDetailActivity.EXTRA_QUEIT, false)) {
            // Closes only when the group screen returned OK with the quit flag set to true.
            finish();
        }
    }

    /**
     * 会话的消息：发出的靠右，收到的靠左并显示发送人
     */
    private class ChattingListAdapter extends CCPListAdapter<ECMessage> {

        /**
         * The activity is both the context and the listener that scrolls after each reload.
         */
        ChattingListAdapter() {
            super(ChattingActivity.this, ChattingActivity.this);
        }

        @Override
        protected List<ECMessage> loadData() {
            // Each change reloads the session's full message list.
            return IMessageSqlManager.queryIMessages(mSessionId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Rows are recycled, so every field below is set again on each call; for example
                // the state text is cleared, so a reused row does not keep an old label.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wl_chatting, parent, false);
            }
            ECMessage msg = getItem(position);
            boolean send = msg.getDirection() == ECMessage.Direction.SEND;
            TextView userTv = (TextView) convertView.findViewById(R.id.item_chatting_user_tv);
            TextView contentTv = (TextView) convertView.findViewById(R.id.item_chatting_content_tv);
            TextView stateTv = (TextView) convertView.findViewById(R.id.item_chatting_state_tv);
            // A new formatter per row gives month-day hour:minute in the device's default locale
            // and time zone.
            String time = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msg.getMsgTime()));
            // Sent rows show only the time; received rows show the sender's contact name, two
            // spaces, then the time.
            userTv.setText(send ? time : ContactSqlManager.getContactName(new String[]{msg.getForm()}).get(0) + "  " + time);
            contentTv.setText(msg.getBody().getMessage());
            contentTv.setBackgroundResource(send ? R.drawable.shape_chatting_send_bg : R.drawable.shape_chatting_receive_bg);
            // Only FAILED and SENDING show a label; every other status shows none.
            if (msg.getMsgStatus() == ECMessage.MessageStatus.FAILED) {
                stateTv.setText(R.string.chatting_send_failed);
            } else if (msg.getMsgStatus() == ECMessage.MessageStatus.SENDING) {
                stateTv.setText(R.string.chatting_sending);
            } else {
                stateTv.setText("");
            }
            ((LinearLayout) convertView).setGravity(send ? Gravity.END : Gravity.START);
            return convertView;
        }
    }
}
