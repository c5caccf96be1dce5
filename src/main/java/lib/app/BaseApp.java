/*
 * Base Application that stores itself in a static field at the start of onCreate and creates a
 * working directory on the SD card named by getAppName. That directory is created in every
 * process. Only in the main process does it then run the language hook, set OkHttp timeouts, route
 * Glide through OkHttpUtils's client, initialise Paper storage and initialise Pinyin with the
 * Chinese city dictionary. initHttpConfig runs before initGlideConfig, so the timeouts are set
 * before Glide's loader is built from the client.
 */
package lib.app;

import android.app.Application;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.github.promeg.pinyinhelper.Pinyin;
import com.github.promeg.tinypinyin.lexicons.android.cncity.CnCityDict;
import com.zhy.http.okhttp.OkHttpUtils;

import io.paperdb.Paper;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import lib.utils.component.AppUtil;
import lib.utils.component.SDUtil;

public abstract class BaseApp extends Application {

    private static BaseApp INSTANCE;

    public static BaseApp getInstance() {
        return INSTANCE;
    }

    @Override
    public void onCreate() {
        // Assigned before anything else, so getInstance is non-null for code run during the rest
        // of onCreate; before this it returns null.
        INSTANCE = this;
        super.onCreate();

        // getAppName is called here in every process, so implementations must not depend on
        // main-process setup done below.
        setRootWorkDir(getAppName());

        if (AppUtil.isMainProcessRunning(this)) {
            initLanguage();

            initHttpConfig();
            initGlideConfig();
            initNoSQL();
            initReceiver();
            initCrashHandler();

            Pinyin.init(Pinyin.newConfig()
                    .with(CnCityDict.getInstance(this)));
        }
    }

    /**
     * Empty hook for subclasses; called only in the main process, before the HTTP setup.
     */
    protected void initLanguage() {
    }

    private void initReceiver() {

    }

    private void initCrashHandler() {

    }

    abstract public String getAppName();

    /***************************************
     *
     * SD卡
     *
     ***************************************/
    private String rootWorkDir;

    /**
     * 设置应用的开发目录
     */
    public void setRootWorkDir(String subDirName) {
        // For example, an app name "Foo" gives "<SD card path>/Foo"; mkdirs also creates any
        // missing parent directories.
        rootWorkDir =  SDUtil.getSDCardPath() + File.separator + subDirName;
        File file = new File(rootWorkDir);
        if(!file.exists()) {
            file.mkdirs();
        }
    }
    public String getRootWorkDir() {
        // Throws when the SD path is unavailable or setRootWorkDir has not stored a value.
        if (null == SDUtil.getSDCardPath()) {
            throw new RuntimeException("SD读取错误...");
        }

        if(TextUtils.isEmpty(rootWorkDir)) {
            throw new RuntimeException("rootWorkDir未初始化...");
        }
        return rootWorkDir;
    }

    /***************************************
     *
     *  NoSQL
     *
     ***************************************/
    private void initNoSQL() {
        Paper.init(this);
    }

    /***************************************
     *
     * Glide
     *
     ***************************************/
    private void initGlideConfig() {
        // Makes Glide load GlideUrl requests through OkHttpUtils's OkHttpClient instead of its
        // default network stack.
        Glide.get(this).register(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(OkHttpUtils.getInstance().getOkHttpClient()));
    }


    /***************************************
     *
     *  Http
     *
     ***************************************/
    private void initHttpConfig() {
        // Connect timeout is 30 s; read and write timeouts are 60 s each.
        OkHttpUtils.getInstance().setConnectTimeout(30, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setReadTimeout(60, TimeUnit.SECONDS);
        OkHttpUtils.getInstance().setWriteTimeout(60, TimeUnit.SECONDS);
    }
}
