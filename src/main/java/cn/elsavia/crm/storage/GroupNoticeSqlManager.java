package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知表；通知也记入会话 10089（群通知）
 */
public class GroupNoticeSqlManager extends AbstractSQLManager {

    public static final String NOTICE_SESSION_ID = "10089";

    public static void insertNotice(String groupId, String text, long dateTime) {
        ContentValues values = new ContentValues();
        values.put("group_id", groupId);
        values.put("text", text);
        values.put("date_time", dateTime);
        getDatabase().insert("im_group_notice", null, values);
        ConversationSqlManager.updateSession(getDatabase(), NOTICE_SESSION_ID, text, dateTime, true);
        IMessageSqlManager.notifyMsgChanged();
    }

    /**
     * 全部群通知，最近的在前
     */
    public static List<String> getNotices() {
        Cursor cursor = getDatabase().rawQuery("SELECT text FROM im_group_notice ORDER BY date_time DESC, _id DESC", null);
        List<String> notices = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                notices.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return notices;
    }
}
