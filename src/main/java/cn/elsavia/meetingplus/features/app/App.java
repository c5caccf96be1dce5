/*
 * Application class that, when the process starts, sets up the Weex engine with HTTP and image
 * adapters and a navigation bar setter, and registers five native modules under the names Weex
 * scripts call. It also supplies the app name from resources and builds a per-user workspace under
 * the root work dir, keyed by the signed-in user's id.
 */
package cn.elsavia.meetingplus.features.app;

import java.io.File;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.global.ConsApp;
import cn.elsavia.weex.config.WXHttpAdapter;
import cn.elsavia.weex.config.WXImageAdapter;
import cn.elsavia.weex.config.WXNavigatorAdapter;
import cn.elsavia.weex.module.WXDataHelperModule;
import cn.elsavia.weex.module.WXLoadingModule;
import cn.elsavia.weex.module.WXLocationModule;
import cn.elsavia.weex.module.WXOptionModule;
import cn.elsavia.weex.module.WXPaymentModule;
import com.taobao.weex.WXSDKEngine;
import lib.app.BaseApp;

/**
 * 应用入口
 */
public class App extends BaseApp {

    public static App getInstance() {
        // The cast holds only when the base singleton is this App class.
        return (App) BaseApp.getInstance();
    }

    @Override
    public void onCreate() {
        // super runs first so that the base app setup is done before Weex starts.
        super.onCreate();
        // Weex 页面用到的适配器与原生模块
        WXSDKEngine.initialize(this, new WXHttpAdapter(), new WXImageAdapter());
        WXSDKEngine.setActivityNavBarSetter(new WXNavigatorAdapter(this));
        // A Weex script reaches a module by this string, for example "payment" for
        // WXPaymentModule, so names here must match what the scripts use.
        WXSDKEngine.registerModule("dataHelper", WXDataHelperModule.class);
        WXSDKEngine.registerModule("loading", WXLoadingModule.class);
        WXSDKEngine.registerModule("location", WXLocationModule.class);
        WXSDKEngine.registerModule("option", WXOptionModule.class);
        WXSDKEngine.registerModule("payment", WXPaymentModule.class);
    }

    @Override
    public String getAppName() {
        return getString(R.string.app_name);
    }

    /**
     * The signed-in user's folders under the app's work dir.
     */
    public UserWorkSpace getUserWorkSpace() {
        // A new object is built on each call from the stored user id, so login info must already
        // be saved. Example: root "/w" and user 12 give "/w/12".
        return new UserWorkSpace(getRootWorkDir() + File.separator + UserHelper.getUserId());
    }

    public static class UserWorkSpace {
        private final String root;

        UserWorkSpace(String root) {
            this.root = root;
        }

        public String getPictureDir() {
            File dir = new File(root, ConsApp.DirConfig.PICTURE);
            // The picture folder and any missing parents are created on first use.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getAbsolutePath();
        }
    }
}
