/*
 * Wraps one location client in a lazily created singleton, so that each start() yields one result
 * for the registered LocationListener. Callers register a listener and then call start(). The
 * client's callback copies the fix into a Location, hands it over and stops the client. Each
 * start() also posts a timeout on a main-thread Handler, which delivers an empty, unsuccessful
 * Location if no fix arrives in time. The isForceReceived and isUnRegister flags are shared by the
 * callback, the timeout and the public methods, and they decide whether a late callback is
 * ignored.
 */
package lib.third.location;

import android.os.Handler;
import android.util.Log;

import cn.elsavia.meetingplus.features.app.App;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import java.io.Serializable;

/**
 * 百度定位帮助类
 */
public class LocationHelper {

    private static final String TAG = "LocationHelper";
    private Handler handler;
    private LocationClient locationClient;
    private LocationListener locationListener;
    /**
     * Timeout in seconds; start() multiplies it by 1000, so the fallback fires 10000 ms after each
     * start().
     */
    private static int forceReceivedSeconds = 10;//强制返回时间
    private boolean isForceReceived, isUnRegister;

    /**
     * Runs on the main looper. It does nothing if no listener is registered. It sets
     * isForceReceived first, so a fix that arrives afterwards is dropped by the callback.
     */
    Runnable forceReceivedRunnable = new Runnable() {
        @Override
        public void run() {
            if (locationListener != null) {
                isForceReceived = true;
                Log.i(TAG, "forceReceivedRunnable: ");
                //强制停止定位
                locationListener.onReceiveLocation(new Location());
                // Unregistering clears the listener and sets isUnRegister, so no result reaches
                // anyone until registerLocationListener runs again, even after a new start().
                unRegisterLocationListener();
                stop();
            }
        }
    };

    //百度定位监听
    private BDLocationListener bdLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            Log.e("LocationHelper", "onReceiveLocation: " + bdLocation);
            // A timeout has already answered this request, and callbacks stay ignored until the
            // next start() resets the flag.
            if (isForceReceived) {
                Log.e("LocationHelper", "onReceiveLocation: forceReceived");
            } else {
                // Removes every pending post of the runnable, so one fix cancels the fallback of
                // every earlier start() call too.
                handler.removeCallbacks(forceReceivedRunnable);
                if (isUnRegister) {
                    Log.e("LocationHelper", "onReceiveLocation: isUnRegister");
                } else {
                    // When the fix is null, isSuccess is false and latitude and longitude stay
                    // 0.0.
                    Location location = new Location();
                    if (bdLocation != null) {
                        location.addressStr = bdLocation.getAddrStr();
                        location.latitude = bdLocation.getLatitude();
                        location.longitude = bdLocation.getLongitude();

                        location.address = bdLocation.getAddress();

                        location.isSuccess = true;
                    } else {
                        location.isSuccess = false;
                    }

                    if (locationListener != null) {
                        locationListener.onReceiveLocation(location);
                    }

                    // Stopping also sets isUnRegister, so later fixes are dropped until a listener
                    // is registered again.
                    LocationHelper.getInstance().stop();
                }
            }
        }
    };

    //静态内部类单例
    static class SingleHolder {
        /**
         * Built on the first getInstance() call through class initialisation, which the JVM runs
         * once even with concurrent callers.
         */
        static LocationHelper instance = new LocationHelper();
    }

    private LocationHelper() {
        handler = new Handler(App.getInstance().getMainLooper());
        locationClient = new LocationClient(App.getInstance());
        locationClient.setLocOption(getDefaultLocOption());
    }

    public static LocationHelper getInstance() {
        return SingleHolder.instance;
    }

    /**
     * 初始化定位参数
     */
    private LocationClientOption getDefaultLocOption() {
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开GPS
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setAddrType("all");//设置地址信息，仅设置为“all”时有地址信息
        return option;
    }

    /**
     * 开始定位
     */
    public void start() {
        // A stopped client is started, which begins locating. A running client is asked for a
        // fresh fix instead.
        if (!locationClient.isStarted()) {
            locationClient.start();
            Log.i(TAG, "start: ");
        } else {
            Log.i(TAG, "requestLocation: ");
            locationClient.requestLocation();
        }
        // Clears a timeout left over from an earlier request so that this request's fix is
        // delivered again.
        isForceReceived = false;
        handler.postDelayed(forceReceivedRunnable, forceReceivedSeconds * 1000);
    }

    /**
     * 停止定位
     */
    public void stop() {
        Log.i(TAG, "stop: ");
        isUnRegister = true;
        if (locationClient.isStarted()) {
            locationClient.stop();
        }
    }

    /**
     * 注册监听
     */
    public void registerLocationListener(LocationListener listener) {
        if (listener != null) {
            this.locationListener = listener;
            Log.i(TAG, "registerLocationListener: ");
            isUnRegister = false;
            // Removing the callback before adding it keeps it from being registered twice when
            // this method is called repeatedly.
            locationClient.unRegisterLocationListener(bdLocationListener);
            locationClient.registerLocationListener(bdLocationListener);
        }
    }

    /**
     * 取消注册监听
     */
    public void unRegisterLocationListener() {
        locationListener = null;
        Log.i(TAG, "unRegisterLocationListener: ");
        isUnRegister = true;
        locationClient.unRegisterLocationListener(bdLocationListener);
    }

    public static class Location implements Serializable {
        public boolean isSuccess;
        public String addressStr;
        public Address address;
        public double latitude;
        public double longitude;

        @Override
        public String toString() {
            return "Location{" +
                    "isSuccess=" + isSuccess +
                    ", addressStr='" + addressStr + '\'' +
                    ", latitude=" + latitude +
                    ", longitude=" + longitude +
                    '}';
        }
    }

    public interface LocationListener {
        void onReceiveLocation(Location location);
    }
}
