/*
 * Reads and writes the company directory table. Every read maps rows to CPContact through one
 * reader that looks up columns by name. insertContacts upserts rows by client user id inside a
 * transaction, and saveECContacts wraps a full delete plus that upsert in an outer transaction, so
 * the table is replaced all at once.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.core.CPContact;

/**
 * 企业通讯录联系人表
 */
public class CPContactSqlManager extends AbstractSQLManager {

    public static CPContact getCPContact(String clientUserId) {
        Cursor cursor = getDatabase().rawQuery("SELECT * FROM cp_contacts WHERE client_user_id = ?",
                new String[]{clientUserId});
        try {
            // The client user id is the primary key, so at most one row matches; the method
            // returns null when none does.
            return cursor.moveToFirst() ? read(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * 通讯录联系人；向已有群组邀请成员时（isGroup 且 groupId 不为空）不含已在群组中的成员
     */
    public static List<CPContact> getCPContacts(boolean isGroup, String groupId) {
        Cursor cursor;
        // The member filter applies only when inviting into an existing group; otherwise every
        // contact is returned.
        if (isGroup && !TextUtils.isEmpty(groupId)) {
            // Group members are stored by IM account, so the bare id gets the cp_ prefix before
            // the comparison; for example, id 42 is left out when cp_42 is a member of the group.
            // Results are sorted by group letter, then by name.
            cursor = getDatabase().rawQuery("SELECT * FROM cp_contacts WHERE 'cp_' || client_user_id NOT IN"
                    + " (SELECT voip_account FROM im_group_members WHERE group_id = ?) ORDER BY py_name, name",
                    new String[]{groupId});
        } else {
            cursor = getDatabase().rawQuery("SELECT * FROM cp_contacts ORDER BY py_name, name", null);
        }
        List<CPContact> contacts = new ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                contacts.add(read(cursor));
            }
        } finally {
            cursor.close();
        }
        // Returns an empty list, not null, when no rows match.
        return contacts;
    }

    /**
     * 新增或更新联系人
     */
    public static void insertContacts(List<CPContact> contacts) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (CPContact contact : contacts) {
                ContentValues values = new ContentValues();
                values.put("client_user_id", contact.getClientUserId());
                values.put("name", contact.getName());
                values.put("py_name", contact.getPyName());
                values.put("mobile_no", contact.getMobileNo());
                values.put("position_name", contact.getPositionName());
                values.put("structure_name", contact.getStructureName());
                // Replace-on-conflict makes this an upsert keyed by client_user_id, and an
                // existing row is overwritten as a whole.
                db.insertWithOnConflict("cp_contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 以服务器返回的通讯录替换本地通讯录
     */
    public static void saveECContacts(List<CPContact> contacts) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            // Clears the table first, so contacts missing from the server list also disappear
            // locally.
            db.delete("cp_contacts", null, null);
            // Opens its own transaction nested inside this one; if it throws, the outer
            // transaction is never marked successful and the delete is rolled back as well.
            insertContacts(contacts);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Looks columns up by name, so it does not depend on the column order that SELECT * returns.
     */
    private static CPContact read(Cursor cursor) {
        CPContact contact = new CPContact();
        contact.setClientUserId(cursor.getString(cursor.getColumnIndex("client_user_id")));
        contact.setName(cursor.getString(cursor.getColumnIndex("name")));
        contact.setPyName(cursor.getString(cursor.getColumnIndex("py_name")));
        contact.setMobileNo(cursor.getString(cursor.getColumnIndex("mobile_no")));
        contact.setPositionName(cursor.getString(cursor.getColumnIndex("position_name")));
        contact.setStructureName(cursor.getString(cursor.getColumnIndex("structure_name")));
        return contact;
    }
}
