/*
 * Groups app constants in nested interfaces: preference key strings, activity request codes,
 * paging settings, directory names and notification type codes; interface fields are implicitly
 * public static final.
 */
package cn.elsavia.meetingplus.global;

/**
 * 关于app的常量
 */
public interface ConsApp {

    /**
     * 最后一次提醒用户上传包的日期
     */
    String LAST_APP_UPLOAD_REMIND_DATE = "lastAppUploadRemindDate";

    interface ReqCodes {
        /**
         * The three codes are distinct, so one onActivityResult can tell the results apart.
         */
        int TAKE_PICTURE = 1901;
        int SELECT_PICTURE = 1902;
        int SELECT_CITY = 1903;
    }

    interface User {
        String IS_LOGIN = "is_login";
        String USER_ID = "user_id";
        /**
         * The stored key text is "is_vendor"; code refers to it by the constant name HOME_TYPE.
         */
        String HOME_TYPE = "is_vendor";
        String CLIENT_ID = "client_id";
    }

    interface Login {
        String LOGIN_MOBILE_NO = "login_mobile_no";
        String LOGIN_PWD = "login_pwd";
        String REMEMBER_PWD = "login_is_remember";
        String LAST_GET_AUTH_CODE_MILLS = "last_get_auth_code_mills";
    }

    interface ListConfig {
        /**
         * Paging starts at page 1, not 0, with 10 items per page.
         */
        int PAGE_FIRST_POSITION = 1;
        int PAGE_SIZE = 10;
    }

    interface DirConfig {
        String ATTACHMENT = "attachment";
        String DOWNLOAD = "download";
        /**
         * Names beginning with a dot are hidden entries on Android's Unix-style file system.
         */
        String PICTURE = ".picture";
        String CACHE = ".cache";
        String AUDIO = ".audio";
        String TEMP = ".tempDir";
        String CRASHLOG = "crashLog";
        String UPLOAD = ".upload";
    }

    interface Platform {
        String PICTURE_PREFIX = "A";
    }

    interface NotificationType {
        // 通知类型 1=消息
        int MSG = 1;
        // 2=未上传包
        int UN_UPLOAD_PKG = 2;
    }
}
