/*
 * Base callback for HTTP requests that turns a JSON envelope into a ResultEntity and hands its
 * data to subclasses. onBefore records the URL and, when the request tag is an ILifeDelegate, the
 * page that issued it. parseNetworkResponse reads the body, lets hooks rewrite and parse it, and
 * then either returns the data or throws for a parse failure or a non-success result code.
 * onResponse, onError and onAfter are final and check isDestroyed first, then route to onSuccess,
 * the failure hooks with onFailed, and onFinish. Subclasses must supply a type token or override
 * onParse2Json, since the default token is null.
 */
package cn.elsavia.meetingplus.net.callback;

import android.text.TextUtils;
import android.util.Log;

import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.exception.NotExceptResultException;
import cn.elsavia.meetingplus.net.exception.ParseResponseErrorException;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.CountingRequestBody;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import lib.app.ILifeDelegate;
import lib.utils.NetUtil;
import lib.utils.environment.EnvironmentConfigUtil;
import lib.utils.lang.ReflectUtil;
import lib.utils.ui.ToastUtil;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求回调基类，将返回的 JSON 解析为 bean
 */
public abstract class JsonBeanCallBack<T> extends Callback<T> {

    private static final String TAG = "JsonBeanCallBack";

    /**
     * Null unless the request tag implements ILifeDelegate; while it is null, isDestroyed returns
     * false and every callback runs.
     */
    private ILifeDelegate iLifeDelegate;

    private String url;

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Kept for the error and destroyed-page logs.
        url = request.url().toString();
        if (request.tag() != null) {
            if (request.tag() instanceof ILifeDelegate) {
                iLifeDelegate = (ILifeDelegate) request.tag();
            } else {
                Log.d(TAG, "onBefore: 本次请求无绑定tag");
            }
        }
    }

    /**
     * 请求绑定的界面是否已销毁，已销毁时不再回调。
     *
     * @return true 禁用回调
     * false 正常回调
     */
    protected boolean isDestroyed() {
        if (iLifeDelegate != null) {
            return iLifeDelegate.isDestroyed();
        }
        return false;
    }


    @Override
    public final T parseNetworkResponse(Response response) {
        String jsonData = null;
        ResultEntity<T> result;
        try {
            jsonData = response.body().string();
            // Request and body logging happens only when the environment position is not 0, the
            // same rule onError uses to keep request parameters out of the default environment's
            // logs.
            if (EnvironmentConfigUtil.getConfigPosition() != 0) {
                String name = "";
                if (iLifeDelegate != null) {
                    name = iLifeDelegate.toString();
                }
                Log.i(TAG, name);
                Log.i(TAG, response.request().url().toString());
                Log.i(TAG, getRequestBody(response.request()));
                showLargeLog(TAG, jsonData);
            }

            // handleResponseData runs first, so onParse2Json always sees the rewritten text.
            result = onParse2Json(handleResponseData(jsonData), response);

            // Inside the try, so a null result or a failing getCurrentTime override is also
            // reported as a ParseResponseErrorException carrying the raw body.
            getCurrentTime(result.getCurrentTime());


        } catch (Exception e) {
            throw new ParseResponseErrorException(e, jsonData);
        }
        // Kept outside the try so that NotExceptResultException reaches onError as itself, not
        // wrapped as a parse error. Only code 100 returns data; an empty server message is
        // replaced before throwing so the toast in onNotExcept has text.
        if (result.getResultCode() == ConsNet.API_RESULT_OK) {
            return result.getData();
        } else {
            if (TextUtils.isEmpty(result.getResultMSG())) {
                result.setResultMSG("接口返回异常");
            }
            throw new NotExceptResultException(result);
        }
    }


    /**
     * 获取服务器当前时间
     */
    public void getCurrentTime(long currentTime) {

    }

    /**
     * 使用泛型接收
     *
     * @param jsonData 返回数据
     */
    public Type getTypeToken(String jsonData) {
        // The default of null leaves onParse2Json without a target type; ListPageCallBack and
        // RecyclerPageCallBack redeclare this method as abstract.
        return null;
    }

    /**
     * 重写本方法，预先处理返回的数据
     *
     * @param oleJsonData 旧的返回数据
     * @return 处理后的数据
     */
    public String handleResponseData(String oleJsonData) {
        return oleJsonData;
    }

    /**
     * 重写本方法，使用解析方案
     *
     * @param jsonData 返回的数据
     * @param response 网络请求
     * @return 将返回的 json 数据转为 bean 类
     */
    public ResultEntity<T> onParse2Json(String jsonData, Response response) {
        return getGson().fromJson(jsonData, getTypeToken(jsonData));
    }

    public Gson getGson() {
        // A new Gson is built on each parse, and dates are read in the yyyy-MM-dd HH:mm:ss
        // pattern.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();
    }

    @Override
    public final void onResponse(T t) {
        // Data for a destroyed page is dropped without notice here; onAfter logs the drop.
        if (!isDestroyed()) {
            onSuccess(t);
        }
    }

    /**
     * 最后执行的方法。
     */
    @Override
    public final void onAfter() {
        super.onAfter();
        // onFinish is skipped for destroyed pages, so subclasses can touch views there without
        // their own check.
        if (isDestroyed()) {
            printPageDestroyed();
        } else {
            onFinish();
        }
    }

    @Override
    public final void onError(Call call, final Exception e) {
        if (!isDestroyed()) {
            String message;
            boolean processed = false;
            if (e instanceof NotExceptResultException) {

                // 请求实现响应成功，但是接口 code 返回异常
                message = e.getMessage();
                processed = onNotExcept(((NotExceptResultException) e).getResultEntity());

            } else if (e instanceof ParseResponseErrorException) {

                // 数据解析异常
                message = e.getMessage();
                ToastUtil.show(message);
                Log.e(TAG, "onError: JsonData -->" + ((ParseResponseErrorException) e).getJsonData());

            } else if (e instanceof SocketTimeoutException) {

                // 网络超时
                message = "网络连接超时,请检查网络...";
                processed = onConnectTimeOut(message);

            } else if (e instanceof ConnectException) {

                // 连接异常
                boolean networkOpen = NetUtil.isNetworkOpen(App.getInstance());

                if (!networkOpen) {

                    message = "未设置网络";
                    processed = onNetWorkNotOpen(message);

                } else {

                    message = "网络连接失败";
                    processed = onConnectTimeOut(message);

                }

            } else if (e instanceof UnknownHostException) {

                boolean networkOpen = NetUtil.isNetworkOpen(App.getInstance());
                if (!networkOpen) {
                    message = "未设置网络";
                    processed = onNetWorkNotOpen(message);

                } else {

                    // No toast in this case; the exception's own message goes only to onFailed.
                    message = e.getMessage();
                }

            } else {

                // 未知异常
                message = "未知类型";
                ToastUtil.show(message);
            }

            if (!processed) {
                onFailed(message);
            }

            if (iLifeDelegate != null) {
                Log.i(TAG, "onError: request Context -->" + iLifeDelegate.getClass().getSimpleName());
            }
            Log.i(TAG, url);
            // 请求参数可能含有密码，仅在非默认环境下输出
            if (EnvironmentConfigUtil.getConfigPosition() != 0) {
                Log.i(TAG, getRequestBody(call.request()));
            }
            Log.e(TAG, "onError: exception -->", e);
        }
    }

    /**
     * 请求连接超时
     * 连接到服务器超时
     *
     * @return 是否拦截
     */
    public boolean onConnectTimeOut(String message) {
        // By default this shows the message and returns false so onFailed still runs; an override
        // that returns true takes over the failure.
        ToastUtil.show(message);
        return false;
    }

    /**
     * 系统网络未打开
     *
     * @return 是否拦截
     */
    public boolean onNetWorkNotOpen(String message) {
        ToastUtil.show(message);
        return false;
    }


    /**
     * 返回结果与预期不同
     *
     * @param result 返回请求结果
     * @return 是否拦截当前提示
     */
    protected boolean onNotExcept(ResultEntity<T> result) {
        // Returning false lets onFailed run as well, with the exception's message.
        ToastUtil.showTextAsNewInstance(result.getResultMSG(), true);
        return false;
    }

    /**
     * @param message 请求失败的提示信息
     */
    protected void onFailed(String message) {
    }

    /**
     * @param data 是 T
     */
    protected abstract void onSuccess(T data);

    protected void onFinish() {
    }


    private void printPageDestroyed() {
        // Reached only when isDestroyed() is true; BeanCallBack decides that without a tag.
        Log.e(TAG, (iLifeDelegate == null ? "" : iLifeDelegate.getName()) + "已经销毁,阻止回调 url -->" + url);
    }

    public static String getRequestBody(Request request) {
        StringBuilder sb = new StringBuilder();
        RequestBody body = request.body();
        if (body instanceof CountingRequestBody) {
            // The counting wrapper hides the form, so its delegate field is read by reflection to
            // reach the real body.
            body = (RequestBody) ReflectUtil.getValue(body, "delegate");
        }
        // Only form bodies are listed, and any other body type yields RequestParams:{}. Example:
        // fields a=1 and b=2 give RequestParams:{a=1,b=2} once the trailing comma is removed
        // below.
        if (body instanceof FormBody) {
            for (int i = 0; i < ((FormBody) body).size(); i++) {
                sb.append(((FormBody) body).encodedName(i) + "=" + ((FormBody) body).encodedValue(i) + ",");
            }
            if (sb.length() > 0) {
                sb.delete(sb.length() - 1, sb.length());
            }
        }

        return "RequestParams:{" + sb.toString() + "}";
    }

    public static void showLargeLog(String tag, String content) {
        // Splits long text into 3800-character pieces because logcat truncates long single
        // entries. Example: 8000 characters give count 2 and three lines covering 0–3800,
        // 3800–7600 and 7600 to the end.
        int maxLine = 3800;
        if (content.length() > maxLine) {
            int count = content.length() / maxLine;
            for (int i = 0; i <= count; i++) {
                int max = maxLine * (i + 1);
                if (max >= content.length()) {
                    Log.i(tag, content.substring(maxLine * i));
                } else {
                    Log.i(tag, content.substring(maxLine * i, max));
                }
            }
        } else {
            Log.i(tag, content.toString());
        }
    }

}
