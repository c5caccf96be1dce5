/*
 * Opens the private SharedPreferences file for instant-messaging settings through the application
 * instance, so any caller can reach it without passing a Context.
 */
package cn.elsavia.crm.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import lib.app.BaseApp;

/**
 * 即时通讯的偏好设置
 */
public class ECPreferences {

    private static final String NAME = "cn.elsavia.crm_preferences";

    public static SharedPreferences getSharedPreferences() {
        return BaseApp.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
