/*
 * Checks push from end to end. After sign-in, the start of the main screen binds push and the
 * server records a channel for user 101. Then a message pushed through PushManager must post one
 * notification whose tap opens MainActivity.
 */
package cn.elsavia.meetingplus;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.android.pushservice.PushManager;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.elsavia.meetingplus.features.MainActivity;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J48: push bound to the backend on the main screen's start; a pushed message posts a notification. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Test
    public void bindReachesBackendAndMessageNotifies() throws Exception {
        TestSupport.signIn();
        // A MainActivity built directly; its start is what sends the binding.
        Robolectric.setupActivity(MainActivity.class);
        // Server.start() is also the way to reach the server's recorded state; here it is the push
        // devices keyed by user id.
        TestSupport.waitFor(() -> Server.start().push.devices.containsKey("101"));
        assertTrue(Server.start().push.devices.get("101").startsWith("bd-channel-"));

        Context app = RuntimeEnvironment.getApplication();
        PushManager.pushMessage(app, "您的机票已出票");
        // Exactly one notification must be posted; a second one would fail this size check.
        TestSupport.waitFor(() -> shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size() == 1);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals("您的机票已出票", shadowOf(n).getContentText());
        // The saved Intent of the notification's PendingIntent shows where a tap leads.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
    }
}
