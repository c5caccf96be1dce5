/*
 * Picks server addresses by an environment position kept in preferences. Position 1 gives the test
 * base URL, CUSTOM_POSITION gives the values the custom dialog saved, falling back to resources,
 * and 0 or any other position gives the release resources. The getters read the stored position on
 * every call, so they follow a switch at once. The resource prefix, the push key and the FTP
 * values come straight from resources whatever the position.
 */
package lib.utils.environment;

import android.content.res.Resources;
import android.support.v4.app.FragmentManager;

import cn.elsavia.meetingplus.R;
import lib.app.BaseApp;
import lib.utils.io.PreferenceUtils;

/**
 * The server environments the app can talk to. Position 0 is the default one; the last position
 * is the custom config that EnvironmentConfigCustomDialog saves. The default and test addresses
 * come from the app's resources (res/values/config.xml).
 */
public class EnvironmentConfigUtil {

    private static final String KEY_CONFIG_POSITION = "environment_config_position";
    private static final String KEY_WEEX_CONFIG = "environment_weex_config";

    static final String KEY_CUSTOM_BASE_URL = "environment_custom_base_url";
    static final String KEY_CUSTOM_API_PREFIX = "environment_custom_api_prefix";

    /**
     * Display names indexed by the stored position; index 2 matches CUSTOM_POSITION.
     */
    public static final String[] APP_ENVIRONMENT_CONFIG = {"正式环境", "测试环境", "自定义环境"};

    public static final String[] WEEX_ENVIRONMENT_CONFIG = {"服务器", "自定义"};

    /**
     * Must stay the last index of APP_ENVIRONMENT_CONFIG, because the getters compare the stored
     * position with it by value.
     */
    public static final int CUSTOM_POSITION = 2;

    private static Resources res() {
        return BaseApp.getInstance().getResources();
    }

    public static int getConfigPosition() {
        return PreferenceUtils.getInt(KEY_CONFIG_POSITION, 0);
    }

    public static String getCurrentConfigName() {
        // Indexes the array directly, so the stored position must lie between 0 and 2 or this
        // throws.
        return APP_ENVIRONMENT_CONFIG[getConfigPosition()];
    }

    /**
     * The custom position opens the dialog that saves the custom addresses first.
     */
    public static void switchEnvironmentConfig(int position, FragmentManager fragmentManager) {
        // Stored before the dialog opens, so the dialog already shows the custom values.
        // Cancelling the dialog still leaves the custom position selected.
        PreferenceUtils.setInt(KEY_CONFIG_POSITION, position);
        if (position == CUSTOM_POSITION) {
            new EnvironmentConfigCustomDialog().show(fragmentManager, "自定义配置");
        }
    }

    /**
     * A separate index into WEEX_ENVIRONMENT_CONFIG, kept apart from the app position and 0 when
     * never set.
     */
    public static int getWeexConfig() {
        return PreferenceUtils.getInt(KEY_WEEX_CONFIG, 0);
    }

    public static void setWeexConfig(int position) {
        PreferenceUtils.setInt(KEY_WEEX_CONFIG, position);
    }

    public static String getBaseUrl() {
        // Position 1 only changes the base URL. getWebApiPrefix has no test branch, so the test
        // environment uses the release prefix.
        switch (getConfigPosition()) {
            case 1:
                return res().getString(R.string.config_test_base_url);
            case CUSTOM_POSITION:
                return PreferenceUtils.getString(KEY_CUSTOM_BASE_URL, res().getString(R.string.config_base_url));
            default:
                return res().getString(R.string.config_base_url);
        }
    }

    public static String getWebApiPrefix() {
        if (getConfigPosition() == CUSTOM_POSITION) {
            return PreferenceUtils.getString(KEY_CUSTOM_API_PREFIX, res().getString(R.string.config_web_api_prefix));
        }
        return res().getString(R.string.config_web_api_prefix);
    }

    public static String getWebResPrefix() {
        return res().getString(R.string.config_web_res_prefix);
    }

    public static String getBaiduPushKey() {
        return res().getString(R.string.config_baidu_push_key);
    }

    public static String getFtpUrl() {
        return res().getString(R.string.config_ftp_host);
    }

    public static String getFtpPort() {
        return res().getString(R.string.config_ftp_port);
    }

    public static String getFtpUser() {
        return res().getString(R.string.config_ftp_user);
    }

    public static String getFtpPwd() {
        return res().getString(R.string.config_ftp_pwd);
    }
}
