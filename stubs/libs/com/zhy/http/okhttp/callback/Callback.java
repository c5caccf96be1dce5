/*
 * Stand-in for okhttputils 2.4 (com.zhy): the request callback. parseNetworkResponse runs on OkHttp's
 * thread; onResponse or onError, then onAfter, run on the main looper.
 */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public abstract class Callback<T> {

    public void onBefore(Request request) {
    }

    public void onAfter() {
    }

    public abstract T parseNetworkResponse(Response response) throws Exception;

    public abstract void onError(Call call, Exception e);

    public abstract void onResponse(T response);
}
