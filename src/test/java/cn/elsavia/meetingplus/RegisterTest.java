/*
 * Applies for a company account from the login screen. openAndAskCode follows the login screen's
 * register link into RegisterActivity, fills client, contact and phone, and asks for a code. It
 * then waits for the sent toast and checks that the code button is disabled. The accepted case
 * reads the code the server issued for that phone and submits it; the refused case submits a wrong
 * one. Each test uses its own phone number, and the computation scheduler is replaced by a
 * TestScheduler around each test.
 */
package cn.elsavia.meetingplus;

import android.content.Intent;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.features.auth.login.LoginActivity;
import cn.elsavia.meetingplus.features.auth.register.RegisterActivity;
import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J02: apply for a company account from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * The code button's 60 s countdown ticks on the computation scheduler and is never stopped;
     * held on a test scheduler, it cannot post into the next test's start.
     */
    @Before
    public void holdCountdown() {
        // A TestScheduler only runs work when its clock is advanced, and this test never advances
        // it, so the countdown's ticks never fire.
        RxJavaHooks.setOnComputationScheduler(scheduler -> new TestScheduler());
    }

    @After
    public void releaseCountdown() {
        // Restores the default schedulers so later tests get the real computation scheduler.
        RxJavaHooks.reset();
    }

    private RegisterActivity openAndAskCode(String mobile) throws Exception {
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        TestSupport.click(login.findViewById(R.id.tv_login_register));
        // The register link only starts an Intent; the Activity is then built from that Intent by
        // hand.
        Intent intent = shadowOf(login).getNextStartedActivity();
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.tv_register_client)).setText("星海会展");
        ((EditText) activity.findViewById(R.id.tv_register_user)).setText("赵敏");
        ((EditText) activity.findViewById(R.id.tv_register_phone)).setText(mobile);
        activity.findViewById(R.id.btn_register_verify_code).performClick();
        TestSupport.waitFor(() -> activity.getString(R.string.register_msg_verification_code_send).equals(ShadowToast.getTextOfLatestToast()));
        // A disabled button shows that the countdown began once the code was sent.
        assertFalse(activity.findViewById(R.id.btn_register_verify_code).isEnabled());
        return activity;
    }

    @Test
    public void codeAskedForAndApplicationAccepted() throws Exception {
        RegisterActivity activity = openAndAskCode("13700000001");
        // The code the server issued for this number is read from the server itself and typed in
        // as a user would.
        String code = Server.start().auth.lastSecurityCode("13700000001");
        ((EditText) activity.findViewById(R.id.tv_register_verify_code)).setText(code);
        TestSupport.click(activity.findViewById(R.id.btn_register_register));
        TestSupport.waitFor(() -> activity.getString(R.string.register_msg_register_success).equals(ShadowToast.getTextOfLatestToast()));
        boolean stored = false;
        // Passes only if some stored application has both this phone number and this client name.
        for (java.util.Map<String, String> a : Server.start().auth.applications) {
            stored |= "13700000001".equals(a.get("contactNumber")) && "星海会展".equals(a.get("clientName"));
        }
        assertTrue(stored);
    }

    @Test
    public void wrongCodeRefusedWithServerMessage() throws Exception {
        RegisterActivity activity = openAndAskCode("13700000002");
        ((EditText) activity.findViewById(R.id.tv_register_verify_code)).setText("000000x");
        // The wrong code still reaches the server, and its own message is the toast. The screen
        // stays open and keeps the typed code.
        TestSupport.click(activity.findViewById(R.id.btn_register_register));
        TestSupport.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("000000x", ((EditText) activity.findViewById(R.id.tv_register_verify_code)).getText().toString());
    }
}
