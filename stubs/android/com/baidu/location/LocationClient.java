// Stand-in for the Baidu location SDK's LocationClient: reports the device's last known location to its listeners.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();

    public LocationClient(Context context) {
        this.context = context;
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * In this stub, start only reads the last known location once and calls the listeners
     * synchronously, and it calls nothing when no location exists. Baidu's client starts its
     * location service and reports to the listeners asynchronously.
     */
    public void start() {
        requestLocation();
    }

    public void requestLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location last = option.openGps ? manager.getLastKnownLocation(LocationManager.GPS_PROVIDER) : null;
        if (last == null) {
            last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (last == null) {
            return;
        }
        BDLocation location = new BDLocation(last.getLatitude(), last.getLongitude());
        for (BDLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
    }
}
