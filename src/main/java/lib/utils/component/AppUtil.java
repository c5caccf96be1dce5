/*
 * Groups static queries about the running app: its package metadata, its process and foreground
 * state, and whether it runs on an emulator or for the first time. Methods without a Context
 * argument use the application context captured when the class loads, so BaseApp must already
 * exist before AppUtil is first touched. A lookup that fails with NameNotFoundException returns
 * the method's starting default ("" or 0).
 */
package lib.utils.component;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import lib.app.BaseApp;
import lib.utils.io.PreferenceUtils;

public class AppUtil {
    private static final String TAG = AppUtil.class.getSimpleName();
    /**
     * Taken once during class initialisation and shared by every method that has no Context
     * parameter.
     */
    private static Context context = BaseApp.getInstance();
    /**
     * Preference key whose stored value is true once the first launch has been recorded.
     */
    public static final String SP_NOT_FIRST_ENTER = "SP_NOT_FIRST_ENTER";

    /**
     * 测试是否是模拟器
     *
     * @return 是否是模拟器
     */
    public static boolean isEmulator() {
        // Only the serial is checked: "android", in any case, counts as an emulator, and so does
        // "unknown" before Android O (from O on the platform reports "unknown" on every device).
        boolean notSim = true;

        //判断序列号, 模拟器序列号为unknown
        String serial = Build.SERIAL;

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            notSim &= !serial.equalsIgnoreCase("unknown");
        }
        notSim &= !serial.equalsIgnoreCase("android");

        // notSim survives only if no check matched, so its negation is the emulator flag; for
        // example a serial of "Android" clears it at the check above and the method returns true.
        return !notSim;

    }


    /**
     * 判断应用是否在后台
     */
    public static boolean isApplicationInBackground(final Context context) {

        // From Lollipop on, the process's own importance is read. Any value other than
        // IMPORTANCE_FOREGROUND, a merely visible state included, counts as background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(processInfo);
            return processInfo.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        }
        // Before Lollipop, the top activity of the most recent task is checked instead.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);// 获取Activity管理
        //获取正在运行的Task信息
        List<ActivityManager.RunningTaskInfo> taskList = activityManager.getRunningTasks(1);
        if (taskList != null && !taskList.isEmpty()) {
            // 上面我们已经限制了正在运行的task只有一个，所以list中只有一个RunningTaskInfo
            // 这个属性标示了top activity
            ComponentName topActivity = taskList.get(0).topActivity;
            // Background only when another package owns the top activity; an empty task list or a
            // null top activity counts as foreground.
            if (topActivity != null && !topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判定主进程是否正在运行
     *
     * @return 主进程正常 返回true ，否则false
     */
    public static boolean isMainProcessRunning(Context context) {
        if (context == null) {
            return (false);
        }

        boolean isOpenedRunning = false;
        // Both pid and name must match, so this is true only when the caller runs in the process
        // named exactly after the package; a secondary process with a suffixed name gets false.
        int pid = android.os.Process.myPid();
        String processName = context.getPackageName();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if ((pid == info.pid) && processName.equalsIgnoreCase(info.processName)) {
                isOpenedRunning = true;
                break;
            }
        }

        return (isOpenedRunning);
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        String versionName = "";

        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 16384);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionName;
    }

    /**
     * 获取版本号
     */
    public static String getVersionCodeStr() {
        String versionCode = "";
        try {
            // ---get the package info---
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 16384);
            // The int version code is returned as text, for example 12 becomes "12".
            versionCode = String.valueOf(pi.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return versionCode;
    }

    /**
     * 获取应用的名称
     */
    public static String getAppName() {
        String AppName = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // getApplicationLabel returns a CharSequence, which is cast to String.
            AppName = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return AppName;
    }

    /**
     * 获取 meta-data 字符串值
     */
    public static String getAppMetaData(String myKey) {
        String MetaData = "";
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString returns null for a missing key, so the caller can get null here and
            // not the "" default.
            MetaData = appInfo.metaData.getString(myKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return MetaData;
    }

    /**
     * 获取 meta-data 整数值
     */
    public static int getAppMetaDataInt(String myKey) {
        int MetaData = 0;
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key, the same as the default on lookup
            // failure.
            MetaData = appInfo.metaData.getInt(myKey);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return MetaData;
    }

    /**
     * 判断是否是第一次进入（安装后）
     */
    public static boolean isFirstEnter() {
        boolean isFirst;
        // The call both reads and records the flag, so the first call after install returns true
        // and every later call returns false, even within the same launch.
        if (!PreferenceUtils.getBoolean(SP_NOT_FIRST_ENTER)) {
            PreferenceUtils.setBoolean(SP_NOT_FIRST_ENTER, true);
            isFirst = true;
        } else {
            isFirst = false;
        }
        return isFirst;
    }
}
