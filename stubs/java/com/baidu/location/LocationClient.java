// Stand-in for the Baidu location SDK's LocationClient: reports the stand-in device's position to its listeners.
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The device's position is a setting: the SharedPreferences file "stub_location", read anew for each
 * fix, with these keys and defaults:
 * <ul>
 * <li>"latitude", "longitude": Strings holding decimal degrees, default "39.915" and "116.404";</li>
 * <li>"radius": float, the accuracy in metres, default 30;</li>
 * <li>"city": String, default "北京市" (only reported when the option asks for the address);</li>
 * <li>"loc_type": int, the BDLocation.getLocType() value, default BDLocation.TypeGpsLocation. A
 * failure type still reports the stored coordinate.</li>
 * </ul>
 * start() posts the first fix to the main thread; with a scan span above 0 one follows every span
 * milliseconds until stop().
 */
public class LocationClient {
    private static final String PREFS = "stub_location";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readFix();
            for (BDLocationListener listener : listeners) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan > 0) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    private BDLocation readFix() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return new BDLocation(
                Double.parseDouble(prefs.getString("latitude", "39.915")),
                Double.parseDouble(prefs.getString("longitude", "116.404")),
                prefs.getFloat("radius", 30f),
                option.needAddress ? prefs.getString("city", "北京市") : null,
                prefs.getInt("loc_type", BDLocation.TypeGpsLocation));
    }
}
