// Stand-in for the location device: start() reports one location to the registered listeners,
// taken from the system property yapartywork.location = "lat,lng,province,city,street"
// (unset: a plain default in Beijing).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<>();

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    /**
     * Ignored in this stub; the Baidu SDK applies the option, including scan span and coordinate
     * type.
     */
    public void setLocOption(LocationClientOption option) {
    }

    public void start() {
        String[] p = System.getProperty("yapartywork.location", "39.9087,116.3975,北京市,北京市,东长安街").split(",");
        final BDLocation location = new BDLocation(Double.parseDouble(p[0]), Double.parseDouble(p[1]), p[2], p[3], p[4]);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (BDLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
    }
}
