/*
 * Drives the instant-messaging screens against the test server: choosing a company contact,
 * one-to-one chats, creating a group by invitation, renaming and quitting it, the group notice
 * session and the unread badge on the conversation tab. Each test signs in through signIn, which
 * switches to the conversation tab and waits until four company contacts are in the local contact
 * table. The two-user tests sign the first user out by stopping ContactsCache, clearing the client
 * user and logging out of the SDK, then sign the second user in. Messages and groups reach the
 * second user through the server and the local stores. The helpers find rows either by adapter
 * position or by session or group id, and conversation returns null when no row matches, which the
 * waits rely on.
 */
package cn.elsavia.meetingplus.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.common.CCPAppManager;
import cn.elsavia.crm.core.ContactsCache;
import cn.elsavia.crm.storage.CPContactSqlManager;
import cn.elsavia.crm.storage.GroupMemberSqlManager;
import cn.elsavia.crm.storage.GroupSqlManager;
import cn.elsavia.crm.storage.IMessageSqlManager;
import cn.elsavia.crm.ui.SDKCoreHelper;
import cn.elsavia.crm.ui.chatting.ChattingActivity;
import cn.elsavia.crm.ui.chatting.model.Conversation;
import cn.elsavia.crm.ui.group.DemoGroup;
import cn.elsavia.crm.ui.group.GroupNoticeActivity;
import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.im.contact.ContactDetailActivity;
import cn.elsavia.meetingplus.im.contact.ECContactSelectActivity;
import cn.elsavia.meetingplus.im.group.DiscussionGroupDetailActivity;
import cn.elsavia.meetingplus.im.group.DiscussionGroupListActivity;
import com.yuntongxun.ecsdk.ECMessage;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J44, J45, J46: conversations, the company contacts, discussion groups. */
@RunWith(RobolectricTestRunner.class)
public class ImTest {

    /**
     * One server for the whole class, so groups and messages from earlier tests can still be
     * present.
     */
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /** Signs in and opens the conversation tab; the IM start loads the company contacts from the stand-in. */
    private MainActivity signIn(String user) throws Exception {
        MainActivity main = TestSupport.signIn("演示账号", user, "demo123");
        // Page 1 of the main pager is the conversation tab. Contacts load after sign-in, so the
        // test waits for all four.
        main.viewPager.setCurrentItem(1);
        TestSupport.waitFor(() -> CPContactSqlManager.getCPContacts(false, null).size() == 4);
        return main;
    }

    /** "+" on the conversation tab, then single or group chat. */
    private ECContactSelectActivity contacts(MainActivity main, int chatType) throws Exception {
        // The conversation fragment is found by the tag that a FragmentPagerAdapter gives its
        // pages, "android:switcher:" plus the pager id and the page position.
        View conversations = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vp_main + ":1").getView();
        TestSupport.click(conversations.findViewById(R.id.btn_common_title_bar_right));
        // The "+" button opens a popup window. chatType is the id of the popup entry clicked,
        // single or group chat.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestSupport.click(popup.getContentView().findViewById(chatType));
        final ECContactSelectActivity select = TestSupport.next(main, ECContactSelectActivity.class);
        // The selector fills its list asynchronously, so it is returned only once rows exist.
        TestSupport.waitFor(() -> list(select, R.id.swipe_target).getAdapter().getCount() > 0);
        return select;
    }

    private static ListView list(Activity activity, int id) {
        return (ListView) activity.findViewById(id);
    }

    /**
     * The text is set first, then the send button is clicked, so the button sends whatever the
     * field holds.
     */
    private static void send(ChattingActivity chat, String text) throws Exception {
        ((EditText) chat.findViewById(R.id.chatting_content_et)).setText(text);
        TestSupport.click(chat.findViewById(R.id.chatting_send_btn));
    }

    /** Group mode: tick 李娜 and 王强, invite; the new group's chat opens. */
    private ChattingActivity makeGroup(MainActivity main) throws Exception {
        ECContactSelectActivity select = contacts(main, R.id.conversation_group_chat_tv);
        ListView lv = list(select, R.id.swipe_target);
        // Row 0 is the group-chat entry, so rows 1 and 2 are the first two contacts, ticked with a
        // null view.
        assertEquals("群聊", ((cn.elsavia.crm.core.CPContact) lv.getAdapter().getItem(0)).getName());
        lv.performItemClick(null, 1, 1);
        lv.performItemClick(null, 2, 2);
        // The title-bar button sends the invitation. The selector finishes and then starts the new
        // group's chat.
        TestSupport.click(select.findViewById(R.id.btn_common_title_bar_right));
        TestSupport.waitFor(select::isFinishing);
        return TestSupport.next(select, ChattingActivity.class);
    }

    /**
     * Ids are collected in adapter order, so indexOf gives the row position to click.
     */
    private static List<String> groupIds(ListView groupLv) {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < groupLv.getAdapter().getCount(); i++) {
            ids.add(((DemoGroup) groupLv.getAdapter().getItem(i)).getGroupId());
        }
        return ids;
    }

    /**
     * The loop starts after the header views, so the index matches the adapter item. It returns
     * null if no conversation has the session id.
     */
    private static Conversation conversation(MainActivity main, String sessionId) {
        ListView lv = list(main, R.id.conversation_chatting_lv);
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            Conversation conversation = (Conversation) lv.getAdapter().getItem(i);
            if (sessionId.equals(conversation.getSessionId())) {
                return conversation;
            }
        }
        return null;
    }

    /**
     * One user sends two messages and signs out. The other sees them as two unread with a badge of
     * 2. Opening the conversation reads them, the reply becomes its last message with the unread
     * count at 0, and deleting it removes the conversation together with its messages.
     */
    @Test
    public void j44MessagesListedInTheirConversationWithTheUnreadCount() throws Exception {
        // 李娜 writes to 张伟 from the company contacts, then signs out the way the "Me" tab does
        MainActivity lina = signIn("demo02");
        ECContactSelectActivity select = contacts(lina, R.id.conversation_single_chat_tv);
        // Row 2 in single mode is the contact whose detail is checked by name below.
        list(select, R.id.swipe_target).performItemClick(null, 2, 2);
        ContactDetailActivity detail = TestSupport.next(select, ContactDetailActivity.class);
        assertEquals("张伟", ((TextView) detail.findViewById(R.id.contact_detail_name_tv)).getText().toString());
        TestSupport.click(detail.findViewById(R.id.contact_detail_send_msg_btn));
        ChattingActivity chat = TestSupport.next(detail, ChattingActivity.class);
        send(chat, "会议改到十点");
        send(chat, "请确认");
        // After these three calls no user or SDK session remains, so the next signIn starts a new
        // session.
        ContactsCache.getInstance().stop();
        CCPAppManager.setClientUser(null);
        SDKCoreHelper.logout();

        // 张伟 signs in: the conversation with 李娜 holds both messages unread
        final MainActivity zhangwei = signIn("demo01");
        // Incoming messages arrive after sign-in asynchronously, so the test waits for the
        // conversation row.
        TestSupport.waitFor(() -> conversation(zhangwei, "cp_102") != null);
        Conversation received = conversation(zhangwei, "cp_102");
        assertEquals("李娜", received.getUsername());
        assertEquals("请确认", received.getContent());
        assertEquals(2, received.getUnreadCount());
        // The badge lives in the custom view of tab 1, the conversation tab.
        TextView badge = (TextView) ((TabLayout) zhangwei.findViewById(R.id.tab_layout_main)).getTabAt(1).getCustomView()
                .findViewById(R.id.tab_layout_tips_badge_view);
        assertEquals("2", badge.getText().toString());
        assertEquals(View.VISIBLE, badge.getVisibility());

        // opening it reads them; the reply is listed as the conversation's last message
        ListView lv = list(zhangwei, R.id.conversation_chatting_lv);
        lv.performItemClick(null, 1, 1);
        ChattingActivity reply = TestSupport.next(zhangwei, ChattingActivity.class);
        // The chat history must hold exactly the two received messages.
        assertEquals(2, list(reply, R.id.chatting_history_lv).getAdapter().getCount());
        send(reply, "收到");
        List<ECMessage> messages = IMessageSqlManager.queryIMessages("cp_102");
        // The reply is stored third, after the two received messages, and must reach SUCCESS
        // status.
        assertEquals(ECMessage.MessageStatus.SUCCESS, messages.get(2).getMsgStatus());
        TestSupport.waitFor(() -> "收到".equals(conversation(zhangwei, "cp_102").getContent()));
        assertEquals(0, conversation(zhangwei, "cp_102").getUnreadCount());
        assertEquals(View.GONE, badge.getVisibility());

        // a long press on it offers to delete its messages
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(1), 1, 1);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView delete = (TextView) ((ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0)).getChildAt(1);
        assertEquals(zhangwei.getString(R.string.action_delete), delete.getText().toString());
        TestSupport.click(delete);
        TestSupport.waitFor(() -> conversation(zhangwei, "cp_102") == null);
        assertTrue(IMessageSqlManager.queryIMessages("cp_102").isEmpty());
    }

    @Test
    public void j45ContactFromTheCompanyListOpensAChat() throws Exception {
        // the first contact, 李娜, follows the "群聊" row and shows her position
        MainActivity main = signIn("demo01");
        ECContactSelectActivity select = contacts(main, R.id.conversation_single_chat_tv);
        ListView lv = list(select, R.id.swipe_target);
        // Four rows, with the group-chat entry at row 0 and contacts after it.
        assertEquals(4, lv.getAdapter().getCount());
        assertEquals("李娜", ((TextView) lv.getChildAt(1).findViewById(R.id.item_contact_name_iv)).getText().toString());
        TextView position = (TextView) lv.getChildAt(1).findViewById(R.id.item_contact_position_tv);
        assertTrue(position.isShown());
        assertEquals("会务经理", position.getText().toString());
        lv.performItemClick(lv.getChildAt(1), 1, 1);
        ContactDetailActivity detail = TestSupport.next(select, ContactDetailActivity.class);
        assertEquals("李娜", ((TextView) detail.findViewById(R.id.contact_detail_name_tv)).getText().toString());
        assertEquals("会务部", ((TextView) detail.findViewById(R.id.contact_detail_structure_tv)).getText().toString());
        TestSupport.click(detail.findViewById(R.id.contact_detail_send_msg_btn));
        ChattingActivity chat = TestSupport.next(detail, ChattingActivity.class);
        assertEquals("李娜", ((TextView) chat.findViewById(R.id.tv_common_title_bar_mid)).getText().toString());
        send(chat, "你好");
        // The sent message is stored under the contact's session id as the first message of that
        // session.
        assertEquals("你好", IMessageSqlManager.queryIMessages("cp_102").get(0).getBody().getMessage());
    }

    @Test
    public void j45GroupMadeByInvitingTwoContacts() throws Exception {
        MainActivity main = signIn("demo01");
        ChattingActivity chat = makeGroup(main);
        // The new group's id reaches the chat as its RECIPIENTS extra.
        String groupId = chat.getIntent().getStringExtra(ChattingActivity.RECIPIENTS);
        // The group is named from the creator and the first invitee, and it holds three members:
        // the creator and both invitees.
        assertEquals("张伟,李娜", GroupSqlManager.getECGroup(groupId).getName());
        assertEquals(3, GroupMemberSqlManager.getGroupMemberWithName(groupId).size());
        assertEquals("张伟,李娜", ((TextView) chat.findViewById(R.id.tv_common_title_bar_mid)).getText().toString());
    }

    @Test
    public void j46RenameAndQuitAGroup() throws Exception {
        MainActivity main = signIn("demo01");
        final String groupId = makeGroup(main).getIntent().getStringExtra(ChattingActivity.RECIPIENTS);

        // contacts → row 0 → the discussion groups → the group's chat → its settings
        ECContactSelectActivity select = contacts(main, R.id.conversation_single_chat_tv);
        ListView contactLv = list(select, R.id.swipe_target);
        TextView groupChat = (TextView) contactLv.getChildAt(0).findViewById(R.id.item_contact_name_iv);
        assertTrue(groupChat.isShown());
        assertEquals("群聊", groupChat.getText().toString());
        // Row 0 of the contact list opens the discussion group list instead of a contact.
        contactLv.performItemClick(contactLv.getChildAt(0), 0, 0);
        final DiscussionGroupListActivity groups = TestSupport.next(select, DiscussionGroupListActivity.class);
        ListView groupLv = list(groups, R.id.discussion_group_list_lv);
        // The group is found by id rather than a fixed row, because groups left by earlier tests
        // can be listed too.
        int position = groupIds(groupLv).indexOf(groupId);
        groupLv.performItemClick(null, position, position);
        ChattingActivity chat = TestSupport.next(groups, ChattingActivity.class);
        TestSupport.click(chat.findViewById(R.id.btn_common_title_bar_right));
        // peekNextStartedActivityForResult keeps the request queued for next and keeps its intent,
        // which is needed to replay the result to the chat.
        Intent toDetail = shadowOf(chat).peekNextStartedActivityForResult().intent;
        final DiscussionGroupDetailActivity detail = TestSupport.next(chat, DiscussionGroupDetailActivity.class);

        TestSupport.click(detail.findViewById(R.id.discussion_group_name_ll));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.item_input_dialog_et)).setText(" 会务讨论组 ");
        TestSupport.click(dialog.findViewById(R.id.item_input_dialog_left_btn));
        final TextView name = (TextView) detail.findViewById(R.id.discussion_group_name_tv);
        TestSupport.waitFor(() -> "会务讨论组".equals(name.getText().toString()));
        assertEquals("会务讨论组", GroupSqlManager.getECGroup(groupId).getName());

        // quitting keeps the group's history, returns to the chat, which closes
        TestSupport.click(detail.findViewById(R.id.discussion_group_logout_btn));
        TestSupport.waitFor(detail::isFinishing);
        // Robolectric does not deliver results by itself, so the detail's result, carrying the
        // quit flag, is handed to the chat through receiveResult. The chat then finishes.
        assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra(DiscussionGroupDetailActivity.EXTRA_QUEIT, false));
        shadowOf(chat).receiveResult(toDetail, Activity.RESULT_OK, shadowOf(detail).getResultIntent());
        assertTrue(chat.isFinishing());
        // The group list drops the group once quit, while the stored group keeps its new name.
        TestSupport.waitFor(() -> !groupIds(groupLv).contains(groupId));
        assertEquals("会务讨论组", GroupSqlManager.getECGroup(groupId).getName());
    }

    @Test
    public void j44InvitedContactFindsTheGroupNotice() throws Exception {
        MainActivity zhangwei = signIn("demo01");
        // The creator makes the group and signs out, so the invitee's sign-in has to pick up both
        // the group and its notices.
        final String groupId = makeGroup(zhangwei).getIntent().getStringExtra(ChattingActivity.RECIPIENTS);
        ContactsCache.getInstance().stop();
        CCPAppManager.setClientUser(null);
        SDKCoreHelper.logout();

        // 李娜 signs in: the group is hers too, and the notice session (10089) opens the group notices
        final MainActivity lina = signIn("demo02");
        // Both the notice session and the group arrive asynchronously after sign-in.
        TestSupport.waitFor(() -> conversation(lina, "10089") != null && GroupSqlManager.getECGroup(groupId) != null);
        assertTrue(conversation(lina, "10089").getUnreadCount() > 0);
        ListView lv = list(lina, R.id.conversation_chatting_lv);
        // The notice session is found by its session id, and its row is clicked.
        for (int i = lv.getHeaderViewsCount(); i < lv.getAdapter().getCount(); i++) {
            if ("10089".equals(((Conversation) lv.getAdapter().getItem(i)).getSessionId())) {
                lv.performItemClick(null, i, i);
            }
        }
        GroupNoticeActivity notices = TestSupport.next(lina, GroupNoticeActivity.class);
        ListView noticeLv = list(notices, R.id.group_notice_lv);
        List<Object> texts = new ArrayList<>();
        for (int i = 0; i < noticeLv.getAdapter().getCount(); i++) {
            texts.add(noticeLv.getAdapter().getItem(i));
        }
        // Each notice is formatted with the inviter, the invitee and the group name, and there is
        // one for each of the two invitees.
        assertTrue(texts.contains(lina.getString(R.string.group_notice_invite, "张伟", "李娜", "张伟,李娜")));
        assertTrue(texts.contains(lina.getString(R.string.group_notice_invite, "张伟", "王强", "张伟,李娜")));
        // Opening the notices clears the unread count of the notice session.
        TestSupport.waitFor(() -> conversation(lina, "10089").getUnreadCount() == 0);
    }

    @Test
    public void emptyMessageIsNotSent() throws Exception {
        MainActivity main = signIn("demo01");
        // The chat is opened directly by session id and name, without going through the contact
        // list.
        CCPAppManager.startChattingAction(main, "cp_102", "李娜");
        ChattingActivity chat = TestSupport.next(main, ChattingActivity.class);
        // A message of only spaces must be rejected with a toast, and nothing is stored for the
        // session.
        send(chat, "   ");
        assertEquals(main.getString(R.string.chatting_empty_message), ShadowToast.getTextOfLatestToast());
        assertTrue(IMessageSqlManager.queryIMessages("cp_102").isEmpty());
    }
}
