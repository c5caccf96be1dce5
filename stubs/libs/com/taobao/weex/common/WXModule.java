/*
 * Stand-in for Weex's WXModule: a native module; the engine makes one per page instance, sets
 * mWXSDKInstance and hands it the host activity's results.
 */
package com.taobao.weex.common;

import android.content.Intent;

import com.taobao.weex.WXSDKInstance;

public abstract class WXModule {

    protected WXSDKInstance mWXSDKInstance;

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
