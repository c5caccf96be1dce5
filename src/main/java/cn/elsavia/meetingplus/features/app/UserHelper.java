/*
 * Holds the signed-in user's login result in a static field backed by a Paper book, and keeps
 * login state, account, remembered password and ids in preferences. getUserInfo reads from Paper
 * lazily, so the data survives a process restart. The id, client and role getters all dereference
 * the stored info, so they need a saved login.
 */
package cn.elsavia.meetingplus.features.app;

import cn.elsavia.meetingplus.global.ConsApp;
import cn.elsavia.meetingplus.global.ConsPaper;
import cn.elsavia.meetingplus.im.ConsSync;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import io.paperdb.Book;
import io.paperdb.Paper;
import lib.utils.io.PreferenceUtils;

/**
 * 当前登录用户：登录信息保存在 Paper 中，登录状态与账号保存在偏好设置中。
 */
public class UserHelper {

    private static final String KEY_USER_INFO = "login_result_info";

    /**
     * staff_type 选项中销售的值
     */
    private static final int STAFF_TYPE_SALESMAN = 1;

    private static LoginResultInfo userInfo;

    public static void saveUserInfo(LoginResultInfo info, String userName, String pwd, boolean rememberPwd) {
        // This must run first, because getUserId and getClientId below read the cached info.
        setUserInfo(info);
        setIsLogin(true);
        PreferenceUtils.setString(ConsApp.Login.LOGIN_MOBILE_NO, userName);
        PreferenceUtils.setBoolean(ConsApp.Login.REMEMBER_PWD, rememberPwd);
        // The password is kept only when remember is on. Otherwise an empty string overwrites any
        // earlier one.
        PreferenceUtils.setString(ConsApp.Login.LOGIN_PWD, rememberPwd ? pwd : "");
        PreferenceUtils.setInt(ConsApp.User.USER_ID, getUserId());
        PreferenceUtils.setInt(ConsApp.User.CLIENT_ID, getClientId());
        // 即时通讯登录使用的账号
        PreferenceUtils.setString(ConsSync.LOGIN_NAME, info.getUser().getLoginName());
        // Example: user id 25 is stored as "cp_25".
        PreferenceUtils.setString("contact_user_id", "cp_" + info.getUser().getUserId());
    }

    public static void setUserInfo(LoginResultInfo info) {
        userInfo = info;
        Paper.book(ConsPaper.USER_INFO).write(KEY_USER_INFO, info);
    }

    public static LoginResultInfo getUserInfo() {
        // Paper is read only while the cache is empty. If nothing was stored it stays null and is
        // read again on the next call.
        if (userInfo == null) {
            userInfo = Paper.book(ConsPaper.USER_INFO).read(KEY_USER_INFO);
        }
        return userInfo;
    }

    public static void setIsLogin(boolean isLogin) {
        PreferenceUtils.setBoolean(ConsApp.User.IS_LOGIN, isLogin);
    }

    public static int getUserId() {
        return getUserInfo().getUser().getUserId();
    }

    public static int getClientId() {
        return getUserInfo().getClient().getClientId();
    }

    public static boolean isSalesMan() {
        // Only type 1 counts as a salesman.
        return getUserInfo().getUser().getType() == STAFF_TYPE_SALESMAN;
    }

    /**
     * 当前用户自己的 Paper 数据
     */
    public static Book getUserPaperBook() {
        // The book name is the prefix plus the id, so each user's data lives in its own book.
        // Example: id 25 gives the prefix followed by "25".
        return Paper.book(ConsPaper.USER_DATA_BOOK + getUserId());
    }
}
