package cn.elsavia.weex;

import android.os.Looper;

import com.taobao.weex.WXSDKInstance;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.TestSupport;
import server.Server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J49: the Weex container. */
@RunWith(RobolectricTestRunner.class)
public class WxPageTest {

    @BeforeClass
    public static void startServer() {
        Server.start();
    }

    @Before
    public void signIn() throws Exception {
        TestSupport.signIn("演示账号", "demo01", "demo123");
    }

    @Test
    public void routeWithoutBundleReachesTheErrorPath() {
        WxPageActivity page = Robolectric.buildActivity(WxPageActivity.class, WxPageActivity.intent("no-such-page")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("file:///bundlejs/no-such-page.js", page.getWXSDKInstance().getBundleUrl());
        assertEquals("页面加载失败:" + WXSDKInstance.ERR_BUNDLE_NOT_FOUND, ShadowToast.getTextOfLatestToast());
        assertNotNull(page.findViewById(R.id.wxpage_container));
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }
}
