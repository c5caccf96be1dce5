/*
 * Pairs each preference key with a default value; callers read the key with getId and fall back to
 * getDefaultValue.
 */
package cn.elsavia.crm.common.utils;

/**
 * 即时通讯偏好设置的键与默认值
 */
public enum ECPreferenceSettings {

    /**
     * 最近一次登录成功的即时通讯账号
     */
    SETTINGS_REGIST_AUTO("cn.elsavia.crm_account", "");

    private final String id;
    /**
     * Typed as Object so that entries can carry defaults of different kinds; the one entry uses a
     * String.
     */
    private final Object defaultValue;

    ECPreferenceSettings(String id, Object defaultValue) {
        this.id = id;
        this.defaultValue = defaultValue;
    }

    public String getId() {
        return id;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }
}
