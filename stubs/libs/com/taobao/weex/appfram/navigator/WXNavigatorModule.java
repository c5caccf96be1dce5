/*
 * Stand-in for Weex's navigator module: a page's navigator.push/pop, handed to the host's
 * IActivityNavBarSetter; the page's callback hears whether the host took it.
 */
package com.taobao.weex.appfram.navigator;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

public class WXNavigatorModule extends WXModule {

    @JSMethod
    public void push(String param, JSCallback callback) {
        IActivityNavBarSetter setter = WXSDKEngine.getActivityNavBarSetter();
        // Weex then opens the URL itself; this stub answers WX_FAILED.
        answer(setter != null && setter.push(param), callback);
    }

    @JSMethod
    public void pop(String param, JSCallback callback) {
        IActivityNavBarSetter setter = WXSDKEngine.getActivityNavBarSetter();
        answer(setter != null && setter.pop(param), callback);
    }

    private void answer(boolean taken, JSCallback callback) {
        if (callback != null) {
            callback.invoke(taken ? "WX_SUCCESS" : "WX_FAILED");
        }
    }
}
