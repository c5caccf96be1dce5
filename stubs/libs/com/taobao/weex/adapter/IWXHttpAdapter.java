/*
 * Stand-in for Weex's IWXHttpAdapter: the host's network for pages' requests.
 */
package com.taobao.weex.adapter;

import com.taobao.weex.common.WXRequest;

public interface IWXHttpAdapter {

    void sendRequest(WXRequest request, OnHttpListener listener);

    /** Told of a request's progress and answer; the app's adapter never calls it. */
    interface OnHttpListener {
    }
}
