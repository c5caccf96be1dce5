/*
 * Hosts one Weex page: the intent factories pack a bundle path plus optional page data and config,
 * initBundle unpacks them, and onCreate applies the config to the placeholder layout before
 * rendering. renderWeex builds a fresh WXSDKInstance, adds runtime values to the page data and
 * loads the local JS bundle asynchronously; the instance's callbacks then replace the content
 * view, track render success and report errors. The activity forwards its lifecycle, result and
 * back events to the current instance, and a debug menu can re-render or toggle the process-wide
 * Weex remote-debug settings.
 */
package cn.elsavia.weex;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import cn.elsavia.meetingplus.R;
import cn.elsavia.meetingplus.features.app.App;
import cn.elsavia.meetingplus.features.app.UserHelper;
import cn.elsavia.meetingplus.net.ConsNet;
import cn.elsavia.weex.util.ColorUtil;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXEnvironment;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.HashMap;

import lib.app.BaseActivity;
import lib.utils.ui.StatesBarUtil;
import lib.utils.ui.ToastUtil;

/**
 * 此界面用于渲染WEEX 的界面
 */
public class WxPageActivity extends BaseActivity implements IWXRenderListener {

    private static final String TAG = "WxPageActivity";


    /**
     * False from the start of each renderWeex until onRenderSuccess; back presses bypass Weex
     * while it is false.
     */
    boolean isRenderSuccess;
    WXSDKInstance mWXSDKInstance;
    /**
     * Bundle path relative to the bundlejs folder, without the .js suffix; public because the
     * navigator adapter compares it when popping back to a page.
     */
    public String url;
    HashMap pageData, pageConfig;

    public static Intent intent(String url) {
        return intent(url, null, null);
    }

    public static Intent intent(String url, JSONObject pageData) {
        return intent(url, pageData, null);
    }

    /**
     * Either JSON argument may be null; the extra keys url, data and config are the ones
     * initBundle reads and the WXNavigatorAdapter constants name.
     */
    public static Intent intent(String url, JSONObject pageData, JSONObject pageConfig) {
        Intent intent = new Intent(App.getInstance(), WxPageActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("data", pageData);
        intent.putExtra("config", pageConfig);
        return intent;
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        // The parameter is replaced by the launching intent's extras, so the page values always
        // come from the intent; data and config stay null when they were not passed.
        bundle = getIntent().getExtras();
        url = bundle.getString("url");
        pageData = (HashMap) bundle.getSerializable("data");
        pageConfig = (HashMap) bundle.getSerializable("config");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The placeholder layout must be set before initConfig, which looks up its container view.
        setContentView(R.layout.activity_wx_page);
        initConfig();
        renderWeex();
    }

    /**
     * 初始化配置页面信息
     */
    private void initConfig() {

        // Without a config the page keeps the layout's default background and status bar.
        if (pageConfig == null) return;

        String background = (String) pageConfig.get("background");

        if (!TextUtils.isEmpty(background)) {//设置背景图片

            View container = findViewById(R.id.wxpage_container);
            // The background value is a drawable resource name resolved in this package at
            // runtime; getIdentifier returns 0 for an unknown name, and setBackgroundResource(0)
            // removes the background.
            int drawable = getResources().getIdentifier(background, "drawable", getPackageName());
            container.setBackgroundResource(drawable);
        }

        Object translucentBar = pageConfig.get("translucentBar");
        // Only the key's presence matters: any non-null value, even false, turns on the
        // translucent status bar.
        if (translucentBar != null) {//透明状态栏

            StatesBarUtil.setStatusBarTranslucent(this);
        }

    }

    public void renderWeex() {

        // Each call starts over with a new instance stored in the field, and the render flag is
        // reset so back presses skip Weex until the new render succeeds.
        isRenderSuccess = false;
        mWXSDKInstance = new WXSDKInstance(this);
        mWXSDKInstance.registerRenderListener(this);

        // The page data map is reused across re-renders, so these runtime entries overwrite any
        // same-named keys from the caller on every call.
        if (pageData == null)
            pageData = new HashMap();

        pageData.put("isDebug", false); // 运行模式
        pageData.put("urlApi", ConsNet.getAPI());

        JSONObject colorObj = new JSONObject();
        // Theme colours go to the page as RGBA values produced by ColorUtil, under the keys
        // primary, primaryDark and accent.
        colorObj.put("primary", ColorUtil.getColorRGBA(this, com.jaygoo.widget.R.color.colorPrimary));
        colorObj.put("primaryDark", ColorUtil.getColorRGBA(this, com.jaygoo.widget.R.color.colorPrimaryDark));
        colorObj.put("accent", ColorUtil.getColorRGBA(this, R.color.colorAccent));

        pageData.put("color", colorObj);//传入主题颜色信息

        pageData.put("user", UserHelper.getUserInfo().getUser());//传入用户信息

        String url = "file:///bundlejs/";

        // The bundle path is the local bundlejs folder plus the page url plus .js, so a url of
        // common/calendar loads bundlejs/common/calendar.js, rendered with APPEND_ASYNC.
        mWXSDKInstance.renderByUrl(getPackageName(), url + this.url + ".js", pageData, null, WXRenderStrategy.APPEND_ASYNC);

    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {

        Log.i(TAG, "onViewCreated: getBundleUrl -->" + instance.getBundleUrl());

        // A null root view means the page could not be built; otherwise the Weex view replaces the
        // placeholder layout as the whole content.
        if (view == null) {
            ToastUtil.show("页面生成失败");
        } else {
            //设置视图
            setContentView(view);
        }
    }

    @Override
    public void onRenderSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

        Log.e(TAG, "onCreate: ---> 渲染成功");
        // Render and refresh success both close the loading dialog; only render success marks the
        // page as ready for Weex back handling.
        dismissDialog();
        isRenderSuccess = true;
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance wxsdkInstance, int width, int height) {

        Log.e(TAG, "onCreate: ---> 刷新成功");
        dismissDialog();
    }

    @Override
    public void onException(WXSDKInstance wxsdkInstance, String errCode, String msg) {
        Log.e(TAG, "onException: " + errCode + "--->" + msg + "\n " + wxsdkInstance.getBundleUrl());
        // Only the error code is shown to the user; the message and bundle URL go to the log.
        ToastUtil.show("页面加载失败:" + errCode);
    }

    /*==================================
     * Weex 的 activity 生命周期
     =====================================*/

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded only once renderWeex has created an instance, so Weex
        // modules follow the activity's state.
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityPause();
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mWXSDKInstance != null) {
            mWXSDKInstance.onActivityStop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mWXSDKInstance){
            mWXSDKInstance.onActivityDestroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from activities started by the page are passed on so Weex modules can receive
        // them.
        if (mWXSDKInstance != null){
            mWXSDKInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * While rendering, the || short-circuits and Weex is never asked; after success Weex handles
     * back first, and the default back runs only when Weex returns false.
     */
    @Override
    public void onBackPressed() {
        // 渲染未完成时直接返回，否则先交给 weex 处理
        if (!isRenderSuccess || mWXSDKInstance != null && !mWXSDKInstance.onBackPressed()) {
            super.onBackPressed();
        }
    }

    /*==================================
       *   调试使用
       =====================================*/

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    /**
     * Item ids 1 to 3 each re-render the page, with 2 turning remote debugging on and 3 turning it
     * off first; other ids go to the base class.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case 1:
                renderWeex();
                break;
            case 2:
                enableDebug(LOCAL_HOST);
                renderWeex();
                break;
            case 3:
                disableDebug();
                renderWeex();
                break;
            default:
                result = super.onOptionsItemSelected(item);
        }
        return result;
    }

    public static final String LOCAL_HOST = "192.168.18.128";

    //启用 weex 调试监听
    private void enableDebug(String host) {
        // These WXEnvironment fields are static, so the change applies to every Weex page in the
        // process; the reload makes the engine pick them up, with the debug proxy on port 8088 of
        // the given host.
        WXEnvironment.sDebugServerConnectable = true;
        WXEnvironment.sRemoteDebugMode = true;
        WXEnvironment.sRemoteDebugProxyUrl = "ws://" + host + ":8088/debugProxy/native";
        WXSDKEngine.reload();
    }

    //禁用 weex 调试监听
    private void disableDebug() {
        WXEnvironment.sDebugServerConnectable = false;
        WXEnvironment.sRemoteDebugMode = false;
        WXSDKEngine.reload();
    }


    public WXSDKInstance getWXSDKInstance() {
        return mWXSDKInstance;
    }

}
