/*
 * Base class for the table helpers. It hands out one writable SQLite database for each IM account
 * and context, rebuilding the open helper when the stored account id changes, and it posts
 * observer refreshes to the main thread. Subclasses call getDatabase for every query, so after an
 * account switch the next call opens that account's database file. All seven tables are created
 * together the first time a file is opened.
 */
package cn.elsavia.crm.storage;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import cn.elsavia.crm.ui.CCPListAdapter;
import lib.app.BaseApp;
import lib.utils.io.PreferenceUtils;

/**
 * 即时通讯本地库（SQLite）：联系人、群组、群成员、会话、消息、群通知
 */
public abstract class AbstractSQLManager {

    /**
     * 每个即时通讯账号一个库
     */
    private static final String DB_NAME = "crm_im_%s.db";
    private static final int DB_VERSION = 1;

    /**
     * The cached open helper, together with the context and account it was built for; all three
     * change together under the class lock.
     */
    private static DatabaseHelper helper;
    private static Context helperContext;
    private static String helperAccount;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    protected static synchronized SQLiteDatabase getDatabase() {
        Context context = BaseApp.getInstance();
        String account = PreferenceUtils.getString("contact_user_id", "");
        // Rebuilds when nothing is open yet, the application instance differs, or the saved
        // account id differs; for example, after a new login the next call opens crm_im_<new
        // id>.db.
        if (helper == null || helperContext != context || !account.equals(helperAccount)) {
            if (helper != null) {
                // Closes the previous account's helper before a new one is created.
                helper.close();
            }
            helper = new DatabaseHelper(context, String.format(DB_NAME, account));
            helperContext = context;
            helperAccount = account;
        }
        // The file is created on first use, and that is when onCreate builds the tables.
        return helper.getWritableDatabase();
    }

    /**
     * 通知观察者刷新（在主线程）
     */
    protected static void notifyObservers(final List<CCPListAdapter<?>> observers) {
        // Posting lets writers run on any thread while adapters are only touched on the main
        // thread.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Iterates over a copy, so an adapter can register or unregister during
                // notifyChange without breaking the loop.
                for (CCPListAdapter<?> adapter : new ArrayList<>(observers)) {
                    adapter.notifyChange();
                }
            }
        });
    }

    /**
     * Skips null and already-registered adapters, so each adapter is refreshed once per change.
     */
    protected static void register(List<CCPListAdapter<?>> observers, CCPListAdapter<?> adapter) {
        if (adapter != null && !observers.contains(adapter)) {
            observers.add(adapter);
        }
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {

        DatabaseHelper(Context context, String name) {
            super(context, name, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // cp_contacts keys rows by the bare user id, while contacts keys rows by the IM
            // account with the cp_ prefix; queries match the two by adding that prefix.
            db.execSQL("CREATE TABLE cp_contacts (client_user_id TEXT PRIMARY KEY, name TEXT, py_name TEXT,"
                    + " mobile_no TEXT, position_name TEXT, structure_name TEXT)");
            db.execSQL("CREATE TABLE contacts (contactid TEXT PRIMARY KEY, nickname TEXT, remark TEXT)");
            db.execSQL("CREATE TABLE im_groups (group_id TEXT PRIMARY KEY, name TEXT, owner TEXT, is_discuss INTEGER,"
                    + " is_join INTEGER, is_notify INTEGER, member_count INTEGER, date_created INTEGER)");
            // Members are keyed by group and account together, so an account appears once per
            // group but can belong to many groups.
            db.execSQL("CREATE TABLE im_group_members (group_id TEXT, voip_account TEXT, display_name TEXT, remark TEXT,"
                    + " role INTEGER, PRIMARY KEY (group_id, voip_account))");
            db.execSQL("CREATE TABLE im_thread (session_id TEXT PRIMARY KEY, snippet TEXT, date_time INTEGER,"
                    + " unread_count INTEGER, msg_type INTEGER)");
            db.execSQL("CREATE TABLE im_message (msg_id TEXT PRIMARY KEY, session_id TEXT, sender TEXT, receiver TEXT,"
                    + " text TEXT, status INTEGER, direction INTEGER, date_time INTEGER)");
            // Notices have no natural key, so an autoincrement id keeps each one and breaks ties
            // when they are sorted by time.
            db.execSQL("CREATE TABLE im_group_notice (_id INTEGER PRIMARY KEY AUTOINCREMENT, group_id TEXT, type TEXT, admin TEXT,"
                    + " member TEXT, group_name TEXT,"
                    + " date_time INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
