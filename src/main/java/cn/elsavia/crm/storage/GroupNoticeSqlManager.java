/*
 * Records group notices in their own table and mirrors each one into a fixed notice conversation,
 * updating its snippet and adding one unread. getNotices rebuilds SDK notice objects, newest
 * first.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;

import com.yuntongxun.ecsdk.im.ECGroupNoticeMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 群通知表；通知也记入会话 10089（群通知）
 */
public class GroupNoticeSqlManager extends AbstractSQLManager {

    /**
     * The session id under which all group notices appear in the conversation list.
     */
    public static final String NOTICE_SESSION_ID = "10089";

    /**
     * @param text 会话列表显示的文字
     */
    public static void insertNotice(ECGroupNoticeMessage notice, String text) {
        ContentValues values = new ContentValues();
        values.put("group_id", notice.getGroupId());
        // Stored by enum name so that getNotices can restore it with valueOf; both sides rely on
        // the same constant names.
        values.put("type", notice.getType().name());
        values.put("admin", notice.getAdmin());
        values.put("member", notice.getMember());
        values.put("group_name", notice.getGroupName());
        values.put("date_time", notice.getDateCreated());
        getDatabase().insert("im_group_notice", null, values);
        // Creates the notice session if needed, sets its snippet to text, and adds one unread.
        ConversationSqlManager.updateSession(getDatabase(), NOTICE_SESSION_ID, text, notice.getDateCreated(), true);
        IMessageSqlManager.notifyMsgChanged();
    }

    /**
     * 全部群通知，最近的在前
     */
    public static List<ECGroupNoticeMessage> getNotices() {
        // _id breaks ties between notices with the same time, putting the later insert first.
        Cursor cursor = getDatabase().rawQuery("SELECT type, group_id, group_name, admin, member FROM im_group_notice"
                + " ORDER BY date_time DESC, _id DESC", null);
        List<ECGroupNoticeMessage> notices = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                notices.add(new ECGroupNoticeMessage(ECGroupNoticeMessage.NoticeType.valueOf(cursor.getString(0)),
                        cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
            }
        } finally {
            cursor.close();
        }
        return notices;
    }
}
