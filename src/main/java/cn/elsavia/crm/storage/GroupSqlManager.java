/*
 * Manages the local group table: saving groups, updating them from server data, marking that the
 * user has left, deleting, querying flags, and listing joined groups. insertGroup, updateUNJoin
 * and delGroup each post a refresh to the registered list adapters, while updateGroupNotify
 * changes the mute flag without notifying. Flags are stored as 0/1 integers and read back through
 * queryFlag.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroup;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.ui.CCPListAdapter;
import cn.elsavia.crm.ui.group.DemoGroup;

/**
 * 群组表；群组变化时通知观察者（讨论组列表）
 */
public class GroupSqlManager extends AbstractSQLManager {

    /**
     * The adapters to refresh on group changes; callers add and remove them.
     */
    private static final List<CCPListAdapter<?>> observers = new ArrayList<>();

    public static void registerGroupObserver(CCPListAdapter<?> adapter) {
        register(observers, adapter);
    }

    public static void unregisterGroupObserver(CCPListAdapter<?> adapter) {
        observers.remove(adapter);
    }

    public static ECGroup getECGroup(String groupId) {
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM im_groups WHERE group_id = ?", new String[]{groupId});
        try {
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 保存群组
     *
     * @param isJoin       当前用户在群组中
     * @param isMute       不提醒新消息
     * @param isDiscussion 讨论组
     */
    public static void insertGroup(ECGroup group, boolean isJoin, boolean isMute, boolean isDiscussion) {
        ContentValues values = new ContentValues();
        values.put("group_id", group.getGroupId());
        values.put("name", group.getName());
        values.put("owner", group.getOwner());
        // A group counts as a discussion if either the argument or the SDK object says so.
        values.put("is_discuss", isDiscussion || group.isDiscuss() ? 1 : 0);
        values.put("is_join", isJoin ? 1 : 0);
        // Stored inverted: a muted group is saved with is_notify 0.
        values.put("is_notify", isMute ? 0 : 1);
        values.put("member_count", group.getCount());
        values.put("date_created", group.getDateCreated());
        // Replace overwrites the whole row, so every column is rewritten from this call's
        // arguments.
        getDatabase().insertWithOnConflict("im_groups", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        notifyObservers(observers);
    }

    /**
     * 以服务器的群组信息更新本地群组（保留本地的提醒设置），当前用户在群组中
     */
    public static void updateGroup(ECGroup group) {
        ECGroup local = getECGroup(group.getGroupId());
        // Keeps the local mute setting: a group not yet stored is saved unmuted, and one stored
        // with is_notify 0 stays muted. The user is always marked as joined.
        insertGroup(group, true, local != null && !isGroupNotify(group.getGroupId()), group.isDiscuss());
    }

    /**
     * 当前用户已退出群组：群组与聊天记录保留
     */
    public static void updateUNJoin(String groupId) {
        // Only the join flag changes; the other columns keep their values.
        getDatabase().execSQL("UPDATE im_groups SET is_join = 0 WHERE group_id = ?", new Object[]{groupId});
        notifyObservers(observers);
    }

    /**
     * 删除群组及其成员
     */
    public static void delGroup(String groupId) {
        SQLiteDatabase db = getDatabase();
        db.delete("im_groups", "group_id = ?", new String[]{groupId});
        // Member rows are deleted separately, because the schema has no foreign key linking them
        // to the group.
        db.delete("im_group_members", "group_id = ?", new String[]{groupId});
        notifyObservers(observers);
    }

    public static boolean isDiscussionGroup(String groupId) {
        return queryFlag("is_discuss", groupId);
    }

    /**
     * 是否提醒群组新消息（未设置免打扰）
     */
    public static boolean isGroupNotify(String groupId) {
        return queryFlag("is_notify", groupId);
    }

    public static void updateGroupNotify(String groupId, boolean notify) {
        getDatabase().execSQL("UPDATE im_groups SET is_notify = ? WHERE group_id = ?", new Object[]{notify ? 1 : 0, groupId});
    }

    /**
     * 当前用户所在的群组（isDiscussion：只要讨论组），新建的在前
     */
    public static List<DemoGroup> getJoinGroups(boolean isDiscussion) {
        // is_discuss >= 1 keeps only discussions, and >= 0 keeps every joined group; the bound
        // string is compared numerically because the column has integer affinity.
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM im_groups WHERE is_join = 1 AND is_discuss >= ?"
                + " ORDER BY date_created DESC", new String[]{isDiscussion ? "1" : "0"});
        List<DemoGroup> groups = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                DemoGroup group = new DemoGroup();
                group.copyFrom(read(cursor));
                groups.add(group);
            }
        } finally {
            cursor.close();
        }
        return groups;
    }

    private static boolean queryFlag(String column, String groupId) {
        Cursor cursor = getDatabase().rawQuery("SELECT " + column + " FROM im_groups WHERE group_id = ?",
                new String[]{groupId});
        try {
            // A missing group reads as false, and so does any stored value other than 1.
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        } finally {
            cursor.close();
        }
    }

    private static ECGroup read(Cursor cursor) {
        ECGroup group = new ECGroup();
        group.setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
        group.setName(cursor.getString(cursor.getColumnIndex("name")));
        group.setOwner(cursor.getString(cursor.getColumnIndex("owner")));
        // The join and mute flags are not copied into ECGroup; callers read those through the
        // queryFlag-based methods.
        group.setIsDiscuss(cursor.getInt(cursor.getColumnIndex("is_discuss")) == 1);
        group.setCount(cursor.getInt(cursor.getColumnIndex("member_count")));
        group.setDateCreated(cursor.getLong(cursor.getColumnIndex("date_created")));
        return group;
    }
}
