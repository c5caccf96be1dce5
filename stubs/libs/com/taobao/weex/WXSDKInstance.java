/*
 * Stand-in for Weex's WXSDKInstance: one page. Rendering looks up the bundle in the app's assets
 * (file:///bundlejs/page.js is assets/bundlejs/page.js): a missing bundle is reported to the render
 * listener as an exception; a present one gets an empty root view (there is no script runtime to
 * fill it) and a render success. callModule does what a page's script does with
 * weex.requireModule(name).method(args...): it calls the registered module's @JSMethod, one module
 * object per page, converting the page's JSON arguments to the method's parameter types.
 */
package com.taobao.weex;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;
import com.taobao.weex.common.WXRenderStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class WXSDKInstance {

    public static final String ERR_BUNDLE_NOT_FOUND = "wx_bundle_not_found";

    private static final String FILE_SCHEME = "file:///";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, WXModule> modules = new HashMap<>();
    private IWXRenderListener renderListener;
    private String bundleUrl;
    private Map<String, Object> options;
    private boolean destroyed;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        renderListener = listener;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }

    /** The page data the host rendered the page with. */
    public Map<String, Object> getOptions() {
        return options;
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonInitData,
                            WXRenderStrategy flag) {
        this.bundleUrl = url;
        this.options = options;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                render();
            }
        });
    }

    private void render() {
        if (destroyed || renderListener == null) return;
        if (!bundleExists()) {
            renderListener.onException(this, ERR_BUNDLE_NOT_FOUND, "no bundle at " + bundleUrl);
            return;
        }
        View root = new FrameLayout(context);
        renderListener.onViewCreated(this, root);
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        renderListener.onRenderSuccess(this, metrics.widthPixels, metrics.heightPixels);
    }

    private boolean bundleExists() {
        if (bundleUrl == null || !bundleUrl.startsWith(FILE_SCHEME)) return false;
        try {
            InputStream in = context.getAssets().open(bundleUrl.substring(FILE_SCHEME.length()));
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * A page's call of a module method. Methods marked uiThread run on the main thread (at once
     * when called there); the others on a worker thread.
     */
    public void callModule(String moduleName, String methodName, Object... args) {
        final WXModule module = getModule(moduleName);
        final Method method = findMethod(module.getClass(), moduleName, methodName, args.length);
        final Object[] values = new Object[args.length];
        Type[] types = method.getGenericParameterTypes();
        for (int i = 0; i < args.length; i++) {
            Class<?> type = method.getParameterTypes()[i];
            values[i] = args[i] == null || type.isInstance(args[i])
                    ? args[i] : TypeUtils.cast(args[i], types[i], ParserConfig.getGlobalInstance());
        }
        Runnable call = new Runnable() {
            @Override
            public void run() {
                try {
                    method.invoke(module, values);
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof RuntimeException
                            ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
            }
        };
        if (!method.getAnnotation(JSMethod.class).uiThread()) {
            new Thread(call, "weex-module").start();
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            call.run();
        } else {
            mainHandler.post(call);
        }
    }

    private WXModule getModule(String moduleName) {
        WXModule module = modules.get(moduleName);
        if (module != null) return module;
        Class<? extends WXModule> moduleClass = WXSDKEngine.getModuleClass(moduleName);
        if (moduleClass == null) {
            throw new IllegalArgumentException("module not registered: " + moduleName);
        }
        try {
            module = moduleClass.newInstance();
            Field field = WXModule.class.getDeclaredField("mWXSDKInstance");
            field.setAccessible(true);
            field.set(module, this);
        } catch (Exception e) {
            throw new RuntimeException("cannot create module " + moduleName, e);
        }
        modules.put(moduleName, module);
        return module;
    }

    private static Method findMethod(Class<?> moduleClass, String moduleName, String methodName, int argCount) {
        for (Method method : moduleClass.getMethods()) {
            if (method.getName().equals(methodName) && method.isAnnotationPresent(JSMethod.class)
                    && method.getParameterTypes().length == argCount) {
                return method;
            }
        }
        throw new IllegalArgumentException("no @JSMethod " + moduleName + "." + methodName + "/" + argCount);
    }

    /** The host's activity results go to every module of the page. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (WXModule module : modules.values()) {
            module.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** Back goes to the page only when its script listens for it; there is no script here. */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Modules get no resume, pause or stop here, unlike Weex, which passes these on to the page's
     * modules.
     */
    public void onActivityResume() {
    }

    public void onActivityPause() {
    }

    public void onActivityStop() {
    }

    /**
     * Modules' own onActivityDestroy is not called here, unlike Weex, which calls it before
     * dropping them.
     */
    public void onActivityDestroy() {
        destroyed = true;
        modules.clear();
        mainHandler.removeCallbacksAndMessages(null);
    }
}
