/*
 * Maps IM accounts (cp_ plus the user id) to display names in the contacts table. It supports
 * lookup of a single account, a name list for several accounts, and bulk upserts.
 */
package cn.elsavia.crm.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.ui.contact.ECContacts;

/**
 * 即时通讯联系人表（账号 cp_用户id 与姓名）
 */
public class ContactSqlManager extends AbstractSQLManager {

    public static ECContacts getContact(String contactid) {
        Cursor cursor = getDatabase().rawQuery("SELECT contactid, nickname, remark FROM contacts WHERE contactid = ?",
                new String[]{contactid});
        try {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ECContacts contacts = new ECContacts();
            // The indexes follow the explicit SELECT list: 0 is the account, 1 the nickname, 2 the
            // remark.
            contacts.setContactid(cursor.getString(0));
            contacts.setNickname(cursor.getString(1));
            contacts.setRemark(cursor.getString(2));
            return contacts;
        } finally {
            cursor.close();
        }
    }

    /**
     * 账号对应的姓名，未知账号用账号本身
     */
    public static ArrayList<String> getContactName(String[] contactids) {
        // Queries once per account and keeps the input order; for example, [cp_1, cp_9] with only
        // cp_1 known yields [cp_1's nickname, "cp_9"].
        ArrayList<String> names = new ArrayList<>();
        for (String contactid : contactids) {
            ECContacts contacts = getContact(contactid);
            names.add(contacts == null ? contactid : contacts.getNickname());
        }
        return names;
    }

    public static void insertContacts(List<ECContacts> contactsList) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            for (ECContacts contacts : contactsList) {
                ContentValues values = new ContentValues();
                values.put("contactid", contacts.getContactid());
                values.put("nickname", contacts.getNickname());
                values.put("remark", contacts.getRemark());
                // Upserts by contactid inside a single transaction, so an exception rolls back the
                // whole batch.
                db.insertWithOnConflict("contacts", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }
}
