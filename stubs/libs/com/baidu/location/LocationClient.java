/*
 * Stand-in for the Baidu location SDK's LocationClient. The device here has no position: start()
 * and requestLocation() report nothing unless a fix was set with setDeviceLocation (a test's own
 * call); then each listener hears that fix once per request, on the main thread.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

    private static BDLocation deviceLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option;
    private boolean started;

    public LocationClient(Context context) {
    }

    /** The fix the device reports from now on; null for none. */
    public static void setDeviceLocation(BDLocation location) {
        deviceLocation = location;
    }

    /**
     * Only stores the option. Settings such as a scan span, which the real SDK uses to repeat
     * fixes, have no effect here.
     */
    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public int requestLocation() {
        if (!started) return 1;
        report();
        return 0;
    }

    private void report() {
        final BDLocation fix = deviceLocation;
        if (fix == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) return;
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }
}
