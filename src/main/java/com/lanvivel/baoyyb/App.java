/*
 * Gives static access to the single running application object, which onCreate records before
 * starting ARouter and making the one LocationService all screens share.
 */
package com.lanvivel.baoyyb;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lanvivel.baoyyb.service.LocationService;

public class App extends Application {
    private static App instance;
    /** The last located address, shown on the home tab. */
    public String momentAddress;
    public LocationService locationService;

    /**
     * Returns null until onCreate has run, so static helpers that call it must not run earlier.
     */
    public static App getIntance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ARouter.init(this);
        locationService = new LocationService(getApplicationContext());
    }
}
