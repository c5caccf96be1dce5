/*
 * Stores each group's member list and reads it back with names resolved from the contacts table.
 * An update replaces the group's whole list and its member count in one transaction.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.yuntongxun.ecsdk.im.ECGroupMember;

import java.util.ArrayList;
import java.util.List;

/**
 * 群成员表
 */
public class GroupMemberSqlManager extends AbstractSQLManager {

    /**
     * 群成员，名称取联系人姓名（群主在前）
     */
    public static ArrayList<ECGroupMember> getGroupMemberWithName(String groupId) {
        // The display name prefers the local contact nickname, then the stored display name, then
        // the account. Sorting by role and then by insertion rowid puts lower role values first
        // and keeps the stored order within a role.
        Cursor cursor = getDatabase().rawQuery("SELECT m.voip_account, COALESCE(c.nickname, m.display_name, m.voip_account),"
                + " COALESCE(c.remark, m.remark), m.role FROM im_group_members m"
                + " LEFT JOIN contacts c ON c.contactid = m.voip_account WHERE m.group_id = ? ORDER BY m.role, m.rowid",
                new String[]{groupId});
        ArrayList<ECGroupMember> members = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                ECGroupMember member = new ECGroupMember();
                // The group id is not selected, so the requested id is set on each member.
                member.setBelong(groupId);
                member.setVoipAccount(cursor.getString(0));
                member.setDisplayName(cursor.getString(1));
                member.setRemark(cursor.getString(2));
                member.setRole(cursor.getInt(3));
                members.add(member);
            }
        } finally {
            cursor.close();
        }
        return members;
    }

    /**
     * 以服务器的成员列表替换群组的成员
     */
    public static void updateGroupMembers(String groupId, List<ECGroupMember> members) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // Deleting first removes members who have left; the current ones are then inserted
            // again from the server list.
            db.delete("im_group_members", "group_id = ?", new String[]{groupId});
            for (ECGroupMember member : members) {
                ContentValues values = new ContentValues();
                values.put("group_id", groupId);
                values.put("voip_account", member.getVoipAccount());
                values.put("display_name", member.getDisplayName());
                values.put("remark", member.getRemark());
                values.put("role", member.getRole());
                // Plain insert: when the list repeats an account, the key constraint rejects the
                // later entry, which insert reports by returning -1 instead of throwing.
                db.insert("im_group_members", null, values);
            }
            // Keeps the group's stored count equal to the size of the list just written.
            db.execSQL("UPDATE im_groups SET member_count = ? WHERE group_id = ?", new Object[]{members.size(), groupId});
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
