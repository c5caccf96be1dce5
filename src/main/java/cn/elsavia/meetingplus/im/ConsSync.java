/*
 * Holds shared string keys for login, client identity and sync state, integer codes for column
 * types and sync operations, and a fixed initial sync timestamp.
 */
package cn.elsavia.meetingplus.im;

public interface ConsSync {

    String LAST_LOGIN_TIME = "last_login_time";
    String LAST_SYNC_TIME = "last_sync_time";

    String LOGIN_CLIENT_NAME = "login_client_name";
    
    int COLUMN_TYPE_INT = 1;
    int COLUMN_TYPE_FLOAT = 2;
    int COLUMN_TYPE_DATE = 3;
    int COLUMN_TYPE_CHAR = 4;
    int COLUMN_TYPE_BIT = 5;	
    int COLUMN_TYPE_GUID = 6;	
    int COLUMN_TYPE_DECIMAL = 7;

    int OPTION_CODE_GET = 1;   
    int OPTION_CODE_UPLOAD = 2;   
    /**
     * OPTION_CODE_UPLOAD_GET is 3, the sum of OPTION_CODE_GET (1) and OPTION_CODE_UPLOAD (2).
     */
    int OPTION_CODE_UPLOAD_GET = 3;
    
    
    String CLIENT_ID = "client_id";
    String CLIENT_USER_ID = "client_user_id";
    String CLIENT_USER_TOKEN = "client_user_token";
    
    String LOGIN_NAME = "login_name";

    String LOGIN_PWD = "login_passwd";

    String INIT_SYNC_TIME = "1980-01-01 00:00:00";

}
