/*
 * Wraps one Baidu LocationClient: callers apply an option, register a listener that receives
 * fixes, then start and later stop the client. App makes a single instance, so a listener or
 * option set by one screen stays in place for others until changed.
 */
package com.lanvivel.baoyyb.service;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the user through the location client.
 */
public class LocationService {
    private final LocationClient client;
    private LocationClientOption option;

    public LocationService(Context context) {
        client = new LocationClient(context);
    }

    /** One fix in Baidu coordinates, with the address and its description. */
    public LocationClientOption getDefaultLocationClientOption() {
        // Built once and cached, so every caller gets the same object, and changing it changes it
        // for later users.
        if (option == null) {
            option = new LocationClientOption();
            option.setCoorType("bd09ll");
            // A span of 0 is what limits each start to a single fix; a span of 1000 ms or more
            // would repeat requests.
            option.setScanSpan(0);
            option.setOpenGps(true);
            option.setIsNeedAddress(true);
            option.setIsNeedLocationDescribe(true);
        }
        return option;
    }

    /**
     * An option only takes effect once passed here; getting the default option alone does not
     * apply it.
     */
    public void setLocationOption(LocationClientOption option) {
        client.setLocOption(option);
    }

    public void registerListener(BDAbstractLocationListener listener) {
        client.registerLocationListener(listener);
    }

    public void unregisterListener(BDAbstractLocationListener listener) {
        client.unRegisterLocationListener(listener);
    }

    public void start() {
        // The isStarted guard keeps a second start from restarting a client that is already
        // running.
        if (!client.isStarted()) {
            client.start();
        }
    }

    public void stop() {
        client.stop();
    }

    public String getSDKVersion() {
        return client.getVersion();
    }
}
