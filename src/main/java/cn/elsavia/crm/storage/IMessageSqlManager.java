/*
 * Stores chat messages in the im_message table and tells registered list adapters to reload
 * whenever messages change. insertIMessage writes a message and updates its conversation row in
 * one transaction, then notifies. updateMessageStatus and deleteChattingMessage change rows and
 * notify too. queryIMessages rebuilds one session's messages as text messages in time order. The
 * observer list is static and shared by every caller, so an adapter should be registered only
 * while its screen is shown; ChattingActivity registers in onResume and unregisters in onPause.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECTextMessageBody;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.ui.CCPListAdapter;

/**
 * 聊天消息表；消息变化时通知观察者（会话列表、聊天界面）
 */
public class IMessageSqlManager extends AbstractSQLManager {

    /**
     * Shared by all screens; adding goes through the inherited register helper, while removal goes
     * straight to the list.
     */
    private static final List<CCPListAdapter<?>> observers = new ArrayList<>();

    public static void registerMsgObserver(CCPListAdapter<?> adapter) {
        register(observers, adapter);
    }

    public static void unregisterMsgObserver(CCPListAdapter<?> adapter) {
        observers.remove(adapter);
    }

    public static void notifyMsgChanged() {
        notifyObservers(observers);
    }

    /**
     * 保存一条消息并更新所在会话（最后一条消息、时间；unread 为 true 时未读数加一）
     */
    public static void insertIMessage(ECMessage msg, boolean unread) {
        // A message with no body is stored with empty text, and that empty text also becomes the
        // session's last-message preview.
        String text = msg.getBody() == null ? "" : msg.getBody().getMessage();
        SQLiteDatabase db = getDatabase();
        // The message row and the session update commit together: if either throws, endTransaction
        // runs without setTransactionSuccessful and both are rolled back.
        db.beginTransaction();
        try {
            ContentValues values = new ContentValues();
            values.put("msg_id", msg.getMsgId());
            values.put("session_id", msg.getSessionId());
            values.put("sender", msg.getForm());
            values.put("receiver", msg.getTo());
            values.put("text", text);
            // Status and direction are stored as enum ordinals, and queryIMessages maps them back
            // by index into values(), so stored rows depend on the SDK's constant order.
            values.put("status", msg.getMsgStatus().ordinal());
            values.put("direction", msg.getDirection().ordinal());
            values.put("date_time", msg.getMsgTime());
            // With CONFLICT_REPLACE, a row that clashes with an existing one on a unique or
            // primary key is replaced instead of making the insert fail.
            db.insertWithOnConflict("im_message", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            ConversationSqlManager.updateSession(db, msg.getSessionId(), text, msg.getMsgTime(), unread);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are told only after the transaction has ended, so their reload sees committed
        // data; if the insert threw, the exception skips this call.
        notifyMsgChanged();
    }

    /**
     * Changes the status of every row with this msg_id, outside any transaction, and notifies even
     * when no row matched.
     */
    public static void updateMessageStatus(String msgId, ECMessage.MessageStatus status) {
        ContentValues values = new ContentValues();
        values.put("status", status.ordinal());
        getDatabase().update("im_message", values, "msg_id = ?", new String[]{msgId});
        notifyMsgChanged();
    }

    /**
     * 会话的消息，按时间先后
     */
    public static List<ECMessage> queryIMessages(String sessionId) {
        // Ties on date_time are broken by rowid, so two messages with the same timestamp keep the
        // order they were inserted in.
        Cursor cursor = getDatabase().rawQuery("SELECT msg_id, sender, receiver, text, status, direction, date_time"
                + " FROM im_message WHERE session_id = ? ORDER BY date_time, rowid", new String[]{sessionId});
        List<ECMessage> messages = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Every row comes back as a TXT message with a text body, and its session id is
                // taken from the argument rather than from the row.
                ECMessage msg = ECMessage.createECMessage(ECMessage.Type.TXT);
                msg.setMsgId(cursor.getString(0));
                msg.setSessionId(sessionId);
                msg.setForm(cursor.getString(1));
                msg.setTo(cursor.getString(2));
                msg.setBody(new ECTextMessageBody(cursor.getString(3)));
                msg.setMsgStatus(ECMessage.MessageStatus.values()[cursor.getInt(4)]);
                msg.setDirection(ECMessage.Direction.values()[cursor.getInt(5)]);
                msg.setMsgTime(cursor.getLong(6));
                messages.add(msg);
            }
        } finally {
            // The cursor is closed even if a stored ordinal is out of range and values()[i]
            // throws.
            cursor.close();
        }
        return messages;
    }

    /**
     * 删除会话的全部消息及会话本身
     */
    public static void deleteChattingMessage(String sessionId) {
        // The messages and the session row are deleted as two separate statements, followed by one
        // notification.
        SQLiteDatabase db = getDatabase();
        db.delete("im_message", "session_id = ?", new String[]{sessionId});
        db.delete("im_thread", "session_id = ?", new String[]{sessionId});
        notifyMsgChanged();
    }
}
