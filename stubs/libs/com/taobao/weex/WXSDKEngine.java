/*
 * Stand-in for Weex's WXSDKEngine (a JavaScript engine and renderer that can't be had here): it
 * keeps what the host registers at start-up (the adapters, the navigator handler and the native
 * modules pages may call) for the WXSDKInstances to use. It has no script runtime.
 */
package com.taobao.weex;

import android.app.Application;

import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;
import com.taobao.weex.appfram.navigator.WXNavigatorModule;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {

    private static IWXHttpAdapter httpAdapter;
    private static IWXImgLoaderAdapter imgLoaderAdapter;
    private static IActivityNavBarSetter activityNavBarSetter;
    private static final Map<String, Class<? extends WXModule>> modules = new HashMap<>();

    static {
        // The engine's own module: pages open and close pages through it.
        modules.put("navigator", WXNavigatorModule.class);
    }

    /** The adapters pages' requests and images go through (the stand-in renders no components that use them). */
    public static void initialize(Application app, IWXHttpAdapter http, IWXImgLoaderAdapter imgLoader) {
        httpAdapter = http;
        imgLoaderAdapter = imgLoader;
    }

    /**
     * No WXException is declared here, unlike Weex's registerModule, so callers need no try block.
     */
    public static boolean registerModule(String moduleName, Class<? extends WXModule> moduleClass) {
        if (moduleName == null || moduleClass == null) return false;
        modules.put(moduleName, moduleClass);
        return true;
    }

    static Class<? extends WXModule> getModuleClass(String moduleName) {
        return modules.get(moduleName);
    }

    public static void setActivityNavBarSetter(IActivityNavBarSetter setter) {
        activityNavBarSetter = setter;
    }

    public static IActivityNavBarSetter getActivityNavBarSetter() {
        return activityNavBarSetter;
    }

    public static IWXHttpAdapter getIWXHttpAdapter() {
        return httpAdapter;
    }

    public static IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return imgLoaderAdapter;
    }

    /**
     * Restarts the script runtime so the debug switches in WXEnvironment take effect; the stand-in
     * has no runtime, so the next render simply reads the switches as they are.
     */
    public static void reload() {
    }
}
