package cn.elsavia.meetingplus;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import com.google.gson.reflect.TypeToken;
import com.zhy.http.okhttp.OkHttpUtils;

import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.meetingplus.net.ResultEntity;
import cn.elsavia.meetingplus.net.callback.JsonBeanCallBack;
import cn.elsavia.meetingplus.vo.LoginResultInfo;
import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.auth.login.LoginActivity;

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
        storage();
        // Posts to the login API directly, with no login screen built; the answer is then saved as
        // LoginActivity would.
        okhttp3.Response response = com.zhy.http.okhttp.OkHttpUtils.post().url(cn.elsavia.meetingplus.net.ConsNet.API("login"))
                .addParams("clientName", "演示账号").addParams("loginName", "demo01").addParams("passwd", "demo123")
                .build().execute();
        cn.elsavia.meetingplus.net.ResultEntity<cn.elsavia.meetingplus.vo.LoginResultInfo> result = new com.google.gson.Gson().fromJson(
                response.body().string(), new com.google.gson.reflect.TypeToken<cn.elsavia.meetingplus.net.ResultEntity<cn.elsavia.meetingplus.vo.LoginResultInfo>>() {
                }.getType());
        // Must come after storage(), which sets the root work dir, and before pictureFolder(),
        // which reads this user's workspace.
        cn.elsavia.meetingplus.features.app.UserHelper.saveUserInfo(result.getData(), "demo01", "demo123", false);
        pictureFolder();
    }

    /** The device's storage is there: the signed-in main screen shows pictures (home banners, PictureUtil). */
    private static void storage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        cn.elsavia.meetingplus.features.app.App.getInstance().setRootWorkDir(cn.elsavia.meetingplus.features.app.App.getInstance().getAppName());
    }

    /**
     * PictureUtil keeps the picture folder it found when first loaded in this JVM; each Robolectric test has
     * storage of its own, so it is pointed at this test's, of the user now signed in.
     */
    private static void pictureFolder() throws Exception {
        // Set by reflection: renaming basePicPath in PictureUtil breaks this at run time with
        // NoSuchFieldException, not at compile time.
        java.lang.reflect.Field basePicPath = cn.elsavia.meetingplus.utils.picture.PictureUtil.class.getDeclaredField("basePicPath");
        basePicPath.setAccessible(true);
        basePicPath.set(null, new java.io.File(cn.elsavia.meetingplus.features.app.App.getInstance().getUserWorkSpace().getPictureDir()));
    }

    /** Clicks a view once the app's fast-click guard (EventUtil, 500 ms) lets a click through. */
    public static void click(View view) throws InterruptedException {
        // 510 ms of wall clock, just past the 500 ms guard; idle() then runs what the click
        // posted.
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is on the wall clock: idle() runs only tasks already due and does not move
        // the looper's clock.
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

    /** Signs in on the login screen and starts the main screen the app opens next. */
    public static MainActivity signIn(String client, String user, String pwd) throws Exception {
        storage();
        final LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_login_client_name)).setText(client);
        ((EditText) login.findViewById(R.id.et_login_user_name)).setText(user);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
        click(login.findViewById(R.id.btn_login_login));
        // The login screen finishes after a good login and starting the main screen, so finishing
        // is the signal to go on.
        waitFor(login::isFinishing);
        // Only now is the signed-in user's workspace known.
        pictureFolder();
        return next(login, MainActivity.class);
    }

    /** Starts the activity the given one started last, which must be of the given type. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // getNextStartedActivity takes the intent off the list, so a second call for the same
        // start finds null and fails here.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getName() + " but got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
