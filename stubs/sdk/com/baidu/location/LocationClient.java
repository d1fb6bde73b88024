// Stand-in for the Baidu location SDK (not served): locates once per start() through Android's LocationManager and Geocoder.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LocationClient {
    private final Context context;
    private final Geocoder geocoder;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
        geocoder = new Geocoder(this.context);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option != null ? option : new LocationClientOption();
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        // Locates once, on the main looper's next turn, and reads no scan interval from the
        // option; the Baidu SDK keeps sending results at that interval.
        handler.post(this::locate);
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public String getVersion() {
        // A fixed text, where the SDK gives its version.
        return "stand-in";
    }

    private void locate() {
        if (!started) return;
        BDLocation result = new BDLocation();
        // The newest last-known fix of Android's enabled providers is used, not a new fix taken by
        // the Baidu SDK.
        Location last = lastKnownLocation();
        long when = last != null && last.getTime() > 0 ? last.getTime() : System.currentTimeMillis();
        result.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(when));
        if (last == null) {
            result.locType = BDLocation.TypeCriteriaException;
            result.latitude = Double.MIN_VALUE;
            result.longitude = Double.MIN_VALUE;
            result.locTypeDescription = "no location available, check permissions and location services";
        } else {
            boolean gps = LocationManager.GPS_PROVIDER.equals(last.getProvider());
            result.locType = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
            result.locTypeDescription = gps ? "gps location successful" : "network location successful";
            result.latitude = last.getLatitude();
            result.longitude = last.getLongitude();
            result.radius = last.getAccuracy();
            result.hasAltitude = last.hasAltitude();
            result.altitude = last.getAltitude();
            result.speed = last.getSpeed() * 3.6f;
            result.direction = last.getBearing();
            if (last.getExtras() != null) result.satelliteNumber = last.getExtras().getInt("satellites", 0);
            if (option.isNeedAddress) fillAddress(result);
        }
        for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
            if (!started) break;
            listener.onReceiveLocation(result);
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return null;
        Location best = null;
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) best = location;
            }
        } catch (SecurityException e) {
            return null;
        }
        return best;
    }

    @SuppressWarnings("deprecation")
    private void fillAddress(BDLocation result) {
        try {
            List<Address> addresses = geocoder.getFromLocation(result.latitude, result.longitude, 1);
            if (addresses == null || addresses.isEmpty()) return;
            Address a = addresses.get(0);
            result.province = orEmpty(a.getAdminArea());
            result.city = orEmpty(a.getLocality());
            result.district = orEmpty(a.getSubLocality());
            result.street = orEmpty(a.getThoroughfare());
            result.streetNumber = orEmpty(a.getSubThoroughfare());
            result.country = orEmpty(a.getCountryName());
            result.countryCode = orEmpty(a.getCountryCode());
            result.addrStr = orEmpty(a.getAddressLine(0));
            result.locationDescribe = orEmpty(a.getFeatureName());
            result.town = "";
        } catch (IOException | IllegalArgumentException e) {
            // no address: the fields stay ""
        }
    }

    private static String orEmpty(String s) {
        return s != null ? s : "";
    }
}
