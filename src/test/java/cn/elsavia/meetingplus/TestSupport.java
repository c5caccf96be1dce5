package cn.elsavia.meetingplus;

import android.os.Looper;
import android.view.View;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.LoginResultInfo;

import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for the backend stand-in's answers, which reach the app on the main looper.
 */
public final class TestSupport {

    private TestSupport() {
    }

    /** Signs the stand-in account demo01 in, as LoginActivity does after a good login. */
    public static void signIn() throws Exception {
        server.Server.start();
        okhttp3.Response response = com.zhy.http.okhttp.OkHttpUtils.post().url(cn.elsavia.meetingplus.net.ConsNet.API("login"))
                .addParams("clientName", "演示账号").addParams("loginName", "demo01").addParams("passwd", "demo123")
                .build().execute();
        cn.elsavia.meetingplus.net.ResultEntity<cn.elsavia.meetingplus.vo.LoginResultInfo> result = new com.google.gson.Gson().fromJson(
                response.body().string(), new com.google.gson.reflect.TypeToken<cn.elsavia.meetingplus.net.ResultEntity<cn.elsavia.meetingplus.vo.LoginResultInfo>>() {
                }.getType());
        cn.elsavia.meetingplus.features.app.UserHelper.saveUserInfo(result.getData(), "demo01", "demo123", false);
    }

    /** Clicks a view once the app's fast-click guard (EventUtil, 500 ms) lets a click through. */
    public static void click(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Signs in as LoginActivity does (the same request, the answer saved the same way), without its screen. */
    public static void signIn(final String clientName, final String loginName, final String passwd) throws Exception {
        final boolean[] done = {false};
        OkHttpUtils.post().url(ConsNet.API("login"))
                .addParams("clientName", clientName)
                .addParams("loginName", loginName)
                .addParams("passwd", passwd)
                .build()
                .execute(new JsonBeanCallBack<LoginResultInfo>() {
                    @Override
                    public Type getTypeToken(String response) {
                        return new TypeToken<ResultEntity<LoginResultInfo>>() {
                        }.getType();
                    }

                    @Override
                    protected void onSuccess(LoginResultInfo data) {
                        UserHelper.saveUserInfo(data, loginName, passwd, false);
                        done[0] = true;
                    }
                });
        waitFor(() -> done[0]);
    }
}
