/*
 * Feeds the chat list. loadData builds one list: stored conversations from ConversationSqlManager,
 * with the conversations from ConversationService appended after them. getView then fills a reused
 * row from the item at each position: a display name, its first character as a text avatar, the
 * last content, a relative time and an unread badge. Every one of those views is set on each bind,
 * so a recycled row keeps nothing from its earlier item.
 */
package cn.elsavia.meetingplus.im.chart.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.elsavia.crm.storage.ConversationSqlManager;
import cn.elsavia.crm.storage.GroupNoticeSqlManager;
import cn.elsavia.crm.ui.CCPListAdapter;
import cn.elsavia.crm.ui.chatting.model.Conversation;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.im.chart.service.ConversationService;
import lib.widget.listview.ViewHolder;

/**
 * 会话列表：本地会话（最近的在前），其后为内置的提醒会话
 */
public class ConversationListAdapter extends CCPListAdapter<Conversation> {

    public ConversationListAdapter(Context context, OnListAdapterCallBackListener listener) {
        super(context, listener);
    }

    @Override
    protected List<Conversation> loadData() {
        // Stored conversations come first, and the list returned here is extended in place by the
        // next line.
        List<Conversation> conversations = ConversationSqlManager.getConversations();
        // Appended after the stored entries, so these always sit below them in the list.
        conversations.addAll(ConversationService.getConversations());
        return conversations;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no row to reuse. attachToRoot is false because the list
            // view attaches the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_wl_conversation, parent, false);
        }
        TextView avatarTv = ViewHolder.get(convertView, R.id.item_conversation_avatar_tv);
        TextView nameTv = ViewHolder.get(convertView, R.id.item_conversation_name_tv);
        TextView contentTv = ViewHolder.get(convertView, R.id.item_conversation_content_tv);
        TextView timeTv = ViewHolder.get(convertView, R.id.item_conversation_time_tv);
        TextView unreadTv = ViewHolder.get(convertView, R.id.item_conversation_unread_tv);

        Conversation conversation = getItem(position);
        // A row whose session id equals the group-notice id takes its title from resources. Any
        // other row shows the conversation's user name, which may be null.
        String name = GroupNoticeSqlManager.NOTICE_SESSION_ID.equals(conversation.getSessionId())
                ? mContext.getString(R.string.group_notice_title) : conversation.getUsername();
        nameTv.setText(name);
        // A null or empty name gives an empty avatar instead of failing in substring. Otherwise
        // the avatar is the first char, e.g. "Team" gives "T".
        avatarTv.setText(name == null || name.isEmpty() ? "" : name.substring(0, 1));
        contentTv.setText(conversation.getContent());
        // A time of 0 or less counts as unknown and is shown blank. Otherwise the time is shown
        // relative to now, e.g. "5 minutes ago".
        timeTv.setText(conversation.getDateTime() > 0 ? DateUtils.getRelativeTimeSpanString(conversation.getDateTime()) : "");
        if (conversation.getUnreadCount() > 0) {
            unreadTv.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 120 shows "99+" and 42 shows "42".
            unreadTv.setText(conversation.getUnreadCount() > 99 ? "99+" : String.valueOf(conversation.getUnreadCount()));
        } else {
            // GONE rather than INVISIBLE, so the badge takes no room on rows with nothing unread.
            unreadTv.setVisibility(View.GONE);
        }
        return convertView;
    }
}
