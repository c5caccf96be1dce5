/*
 * Drives the login screen under Robolectric against the local server, which is started once for
 * the class. fill builds a fresh LoginActivity, types client name, user and password into the
 * three fields and clicks the login button. Each test then checks what followed: a good account
 * finishes the screen and starts MainActivity, a wrong password leaves it open with the server's
 * message, and an empty field stops before any dialog. The last test drives the password field's
 * editor action instead of the button, checking that only GO signs in.
 */
package cn.elsavia.meetingplus;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.features.MainActivity;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.features.auth.login.LoginActivity;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J01: sign in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs once before any test in the class, so the server is up before the first login request
     * is sent.
     */
    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    /**
     * Returns right after the click without waiting for any outcome; each caller decides what to
     * wait for or assert.
     */
    private LoginActivity fill(String client, String user, String pwd) throws InterruptedException {
        LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_client_name)).setText(client);
        ((EditText) activity.findViewById(R.id.et_login_user_name)).setText(user);
        ((EditText) activity.findViewById(R.id.et_login_pwd)).setText(pwd);
        TestSupport.click(activity.findViewById(R.id.btn_login_login));
        return activity;
    }

    @Test
    public void standInAccountOpensMainActivity() throws Exception {
        final LoginActivity activity = fill("演示账号", "demo01", "demo123");
        // Finishing is the sign that the login response arrived, and only after it is the started
        // Intent read.
        TestSupport.waitFor(() -> activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The user id 101 and the name asserted next are what the server holds for demo01 under
        // this client.
        assertEquals(101, UserHelper.getUserId());
        assertEquals("张伟", UserHelper.getUserInfo().getUser().getName());
    }

    @Test
    public void wrongPasswordShowsServerMessageAndStays() throws Exception {
        final LoginActivity activity = fill("演示账号", "demo01", "wrong");
        // The toast is compared as a literal, which is the server's own text, unlike the
        // empty-field case below, which uses an app string resource.
        TestSupport.waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyFieldShowsOwnMessageAndSendsNothing() throws Exception {
        LoginActivity activity = fill("演示账号", "demo01", "");
        // This is asserted right after the click with no wait, so the message must already be
        // shown. A null latest dialog is taken as the sign that nothing was sent.
        assertEquals(activity.getString(R.string.login_msg_not_empty), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void imeActionOtherThanGoOnPasswordSendsNothingAndGoSignsIn() throws Exception {
        final LoginActivity activity = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_login_client_name)).setText("演示账号");
        ((EditText) activity.findViewById(R.id.et_login_user_name)).setText("demo01");
        EditText pwd = (EditText) activity.findViewById(R.id.et_login_pwd);
        pwd.setText("demo123");
        // Checked first, so that a hidden password field cannot make the later checks on the
        // editor actions pass for the wrong reason.
        assertTrue(pwd.isShown());

        pwd.onEditorAction(EditorInfo.IME_ACTION_DONE); // the listener gets no KeyEvent
        TestSupport.waitFor(() -> true);
        assertFalse(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        Thread.sleep(510);
        pwd.onEditorAction(EditorInfo.IME_ACTION_GO);
        // GO then signs in as the button does: the screen finishes and MainActivity is the next
        // Activity started.
        TestSupport.waitFor(() -> activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
