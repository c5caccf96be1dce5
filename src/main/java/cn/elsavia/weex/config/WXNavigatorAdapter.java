/*
 * Implements Weex navigator push and pop over the app's activity stack. push parses a JSON
 * parameter and, for an activity-scheme URL, starts the named native activity with the page data
 * as extras; any other URL opens a new WxPageActivity carrying the data and config. pop either
 * finishes Weex pages from the top of the ActivityStackManager stack until one with the given url
 * is reached, or finishes the current activity with optional result data. The navigation-bar
 * methods return false without acting.
 */
package cn.elsavia.weex.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.elsavia.weex.WxPageActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.appfram.navigator.IActivityNavBarSetter;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.Stack;

import lib.utils.component.ActivityStackManager;

/**
 * Weex 导航适配器
 */
public class WXNavigatorAdapter implements IActivityNavBarSetter {

    /**
     * Keys read from the JSON parameters; the first three match the extras WxPageActivity.intent
     * writes, the next two the config keys WxPageActivity reads.
     */
    public final static String EXTRA_URL = "url";
    public final static String EXTRA_PAGE_DATA = "data";
    public final static String EXTRA_PAGE_CONFIG = "config";

    public final static String EXTRA_BACKGROUND = "background";//背景
    public final static String EXTRA_TRANSLUCENT_BAR = "translucentBar";//透明状态栏


    //全屏指令 key
    public final static String EXTRA_ALL = "all";

    public interface Scheme {
        String ACTIVITY = "activity";
    }

    private Context context;

    public WXNavigatorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public boolean push(String param) {

        //参数实体转换
        JSONObject jsonObject = JSON.parseObject(param);
        // A push without a url starts nothing and returns false; any url returns true, even when
        // the class lookup below fails.
        String url = jsonObject.getString(WXNavigatorAdapter.EXTRA_URL);

        boolean result = false;
        //存在连接
        if (!TextUtils.isEmpty(url)) {

            result = true;

            Activity activity = ActivityStackManager.getInstance().currentActivity();

            //页面数据
            JSONObject pageData = jsonObject.getJSONObject(WXNavigatorAdapter.EXTRA_PAGE_DATA);
            //页面配置
            JSONObject pageConfig = jsonObject.getJSONObject(WXNavigatorAdapter.EXTRA_PAGE_CONFIG);

            if (url.startsWith(Scheme.ACTIVITY)) {

                try {
                    //正常界面传入地址
                    int start = Scheme.ACTIVITY.length() + 3;
                    Class clazz = Class.forName(url.substring(start));
                    Intent intent = new Intent(activity.getApplication(), clazz);

                    if (pageData != null) {
                        // Each data value is cast to Serializable and added under its own key, so
                        // the target activity reads them as separate extras rather than one data
                        // map.
                        for (Map.Entry<String, Object> entry : pageData.entrySet()) {
                            intent.putExtra(entry.getKey(), (Serializable) entry.getValue());
                        }
                    }

                    // Only the presence of the key matters; its value is ignored.
                    if (pageConfig != null && pageConfig.containsKey("FLAG_ACTIVITY_CLEAR_TOP")) {
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }

                    activity.startActivity(intent);

                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }


            } else {

                //生成Weex 界面
                Intent intent = WxPageActivity.intent(url, pageData, pageConfig);
                // The Weex branch starts nothing when no current activity is known.
                if (activity != null) {
                    activity.startActivity(intent);
                }

            }
        }

        return result;
    }

    @Override
    public boolean pop(String param) {

        // An empty param returns false with no navigation; otherwise the result is true, including
        // when the url is never found.
        boolean result = false;
        //参数实体转换
        if (!TextUtils.isEmpty(param)) {

            result = true;

            JSONObject jsonObject = JSON.parseObject(param);
            String url = jsonObject.getString(WXNavigatorAdapter.EXTRA_URL);

            if (!TextUtils.isEmpty(url)) {//退出指定界面

                // Works directly on the manager's stack: cleared references are popped, and each
                // Weex page on top whose url differs is popped and finished.
                Stack<WeakReference<Activity>> stack = ActivityStackManager.getInstance().getStack();

                while (stack.size() > 0) {

                    Activity activity = stack.peek().get();
                    if (activity == null) {
                        stack.pop();
                        continue;
                    }

                    // For a stack of a native activity, then Weex page x, then Weex page y on top,
                    // popping to x finishes y and returns at x; the walk also stops at the first
                    // non-Weex activity, leaving it and everything below in place.
                    if (activity instanceof WxPageActivity) {

                        if (((WxPageActivity) activity).url.equals(url)) {//WXPageActivity 并且地址相同跳出

                            return true;

                        } else {//WXPageActivity 地址不同

                            stack.pop();
                            activity.finish();
                        }

                    } else {
                        break;
                    }
                }

            } else {
                Activity activity = ActivityStackManager.getInstance().currentActivity();
                if (activity != null) {//退出当前界面

                    //返回结果数据
                    JSONObject pageData = jsonObject.getJSONObject("data");
                    if (pageData != null) {
                        Intent intent = new Intent();
                        intent.putExtra("data", pageData);
                        // -1 equals Activity.RESULT_OK; without data the activity finishes without
                        // a result being set here.
                        activity.setResult(-1, intent);
                    }
                    activity.finish();
                }
            }

        }
        return result;
    }

    @Override
    public boolean setNavBarRightItem(String param) {
        return false;
    }

    @Override
    public boolean clearNavBarRightItem(String param) {
        return false;
    }

    @Override
    public boolean setNavBarLeftItem(String param) {
        return false;
    }

    @Override
    public boolean clearNavBarLeftItem(String param) {
        return false;
    }

    @Override
    public boolean setNavBarMoreItem(String param) {
        return false;
    }

    @Override
    public boolean clearNavBarMoreItem(String param) {
        return false;
    }

    @Override
    public boolean setNavBarTitle(String param) {
        return false;
    }
}
