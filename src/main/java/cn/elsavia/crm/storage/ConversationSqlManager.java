/*
 * Maintains the conversation list table. A row is created for each new session, updated as
 * messages arrive with a snippet, a time and an unread counter, read back joined to group and
 * contact names, and reset when the session is read. insertSessionRecord and setSessionRead then
 * call IMessageSqlManager.notifyMsgChanged so that list screens refresh.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.ui.chatting.model.Conversation;

/**
 * 会话表：每个会话（联系人、群组、群通知）一行，记最后一条消息、时间与未读数
 */
public class ConversationSqlManager extends AbstractSQLManager {

    /**
     * 为消息所在会话建一条记录（已有则不变），如新建的群组
     */
    public static void insertSessionRecord(ECMessage msg) {
        ContentValues values = new ContentValues();
        values.put("session_id", msg.getSessionId());
        values.put("snippet", msg.getBody() == null ? "" : msg.getBody().getMessage());
        // A message time of zero or less falls back to the current clock, so the session still
        // sorts by a real time.
        values.put("date_time", msg.getMsgTime() > 0 ? msg.getMsgTime() : System.currentTimeMillis());
        values.put("unread_count", 0);
        // Stores the message type's ordinal position, so the numbers read back depend on the order
        // of the enum.
        values.put("msg_type", msg.getType().ordinal());
        // Ignore-on-conflict leaves an existing session row, including its snippet and unread
        // count, unchanged.
        getDatabase().insertWithOnConflict("im_thread", null, values, SQLiteDatabase.CONFLICT_IGNORE);
        IMessageSqlManager.notifyMsgChanged();
    }

    /**
     * Package-private so that other table helpers can update a session as part of their own
     * writes.
     */
    static void updateSession(SQLiteDatabase db, String sessionId, String snippet, long dateTime, boolean unread) {
        // Insert-or-ignore makes sure the row exists, so the UPDATE that follows always has a row
        // to change; a new row starts blank with zero unread.
        db.execSQL("INSERT OR IGNORE INTO im_thread (session_id, snippet, date_time, unread_count, msg_type)"
                + " VALUES (?, '', 0, 0, 0)", new Object[]{sessionId});
        // Adds 1 to the unread count when unread is true and 0 otherwise; for example, three
        // unread notices on a new session leave unread_count at 3.
        db.execSQL("UPDATE im_thread SET snippet = ?, date_time = ?, unread_count = unread_count + ?"
                + " WHERE session_id = ?", new Object[]{snippet, dateTime, unread ? 1 : 0, sessionId});
    }

    /**
     * 全部会话，最近的在前；名称取群组名或联系人姓名
     */
    public static List<Conversation> getConversations() {
        // The name falls back from the group name to the contact nickname to the raw session id,
        // so an account found in neither table is shown as itself.
        Cursor cursor = getDatabase().rawQuery("SELECT t.session_id, COALESCE(g.name, c.nickname, t.session_id),"
                + " t.snippet, t.date_time, t.unread_count, t.msg_type FROM im_thread t"
                + " LEFT JOIN im_groups g ON g.group_id = t.session_id"
                + " LEFT JOIN contacts c ON c.contactid = t.session_id ORDER BY t.date_time DESC", null);
        List<Conversation> conversations = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                Conversation conversation = new Conversation();
                conversation.setSessionId(cursor.getString(0));
                conversation.setUsername(cursor.getString(1));
                conversation.setContent(cursor.getString(2));
                conversation.setDateTime(cursor.getLong(3));
                conversation.setUnreadCount(cursor.getInt(4));
                conversation.setMsgType(cursor.getInt(5));
                conversations.add(conversation);
            }
        } finally {
            cursor.close();
        }
        return conversations;
    }

    /**
     * 全部会话的未读消息数
     */
    public static int getUnreadCount() {
        // SUM over no rows gives NULL, so COALESCE turns an empty table into 0.
        Cursor cursor = getDatabase().rawQuery("SELECT COALESCE(SUM(unread_count), 0) FROM im_thread", null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * 会话已读
     */
    public static void setSessionRead(String sessionId) {
        // The unread_count > 0 condition skips rows that are already read; observers are notified
        // either way.
        getDatabase().execSQL("UPDATE im_thread SET unread_count = 0 WHERE session_id = ? AND unread_count > 0",
                new Object[]{sessionId});
        IMessageSqlManager.notifyMsgChanged();
    }
}
