package cn.elsavia.meetingplus;

import android.os.Looper;
import android.view.View;

import java.util.concurrent.Callable;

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
}
