/*
 * Covers locating on the home tab: a GPS fix and a reverse-geocoded address are planted on
 * Robolectric's shadows before the app starts. Tests then wait for the formatted address on
 * screen, the upload seen at the stub server and the city charge saved through APPConfig. Other
 * cases cover a city the server marks free and a device with no known place. The runtime
 * permission flow is tested from both the granted and refused sides. Permission tests start
 * without grants, so the app's own prompt dialog comes before Android's request.
 */
package com.lanvivel.baoyyb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.TextView;

import com.lanvivel.baoyyb.utils.SPUtils;

import java.util.Collections;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Locating at the start, the upload, the city's charge, and the permission flow. */
public class LocationTest extends AppTest {
    /**
     * Both location permissions, granted together.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    /** Gives Android a last known place and its address, as a device would. */
    private void givePlace() {
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a fix timestamped now.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(39.9087);
        location.setLongitude(116.3975);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        Address address = new Address(Locale.CHINA);
        address.setAdminArea("北京市");
        address.setLocality("北京市");
        address.setSubLocality("东城区");
        address.setThoroughfare("东长安街");
        address.setSubThoroughfare("1号");
        address.setFeatureName("天安门");
        // The app's location service keeps its Geocoder in a private client field, reached by
        // reflection, so this address is what reverse geocoding returns.
        Object client = ReflectionHelpers.getField(((App) app).locationService, "client");
        shadowOf((Geocoder) ReflectionHelpers.getField(client, "geocoder")).setFromLocation(Collections.singletonList(address));
    }

    private TextView homeAddress(MainActivity main) {
        return main.homeFragment.getView().findViewById(R.id.tv_address);
    }

    @Test
    public void startShowsTheAddressUploadsItAndStoresTheCitysCharge() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        givePlace();
        SPUtils.setParam("is_city_free", true);
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // The admin area and locality are both 北京市 and appear once, followed by sub-locality,
        // street and number, with the feature name in brackets.
        await(() -> "北京市东城区东长安街1号(天安门)".equals(homeAddress(main).getText().toString()));
        assertNotEquals("", ((TextView) main.homeFragment.getView().findViewById(R.id.tv_address_time)).getText().toString());
        await(() -> APPConfig.isToll());
        String recent = call(APPConfig.getToken(), "location/recent", "username", ME);
        // The server's record for ME must hold the planted latitude as text and the feature name.
        assertTrue(recent, recent.contains("\"lat\":\"39.9087\"") && recent.contains("天安门"));
        // A charged city shows no help dialog, unlike the free case below.
        assertTrue(ShadowDialog.getLatestDialog() == null);
    }

    @Test
    public void aFreeCityShowsTheHelpDialog() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        givePlace();
        // The stub server keys a city by admin area plus locality, here both 北京市.
        server.setCityCharge("北京市北京市", "0");
        loginAs(ME);
        startApp(MainActivity.class);
        await(() -> dialogView(R.id.dialog_prompt) != null);
        assertEquals("本软件定位功能需要双方安装并且授权才能使用", ((TextView) dialogView(R.id.dialog_prompt)).getText().toString());
        // After the free answer, isToll stays false.
        assertFalse(APPConfig.isToll());
    }

    @Test
    public void noKnownPlaceUploadsNothing() throws Exception {
        shadowOf(app).grantPermissions(LOCATION);
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // No givePlace here, so there is no fix. Idling, sleeping and idling again gives any stray
        // upload time to reach the server before the check.
        await(() -> true);
        Thread.sleep(300);
        await(() -> true);
        assertTrue(call(APPConfig.getToken(), "location/recent", "username", ME).contains("暂无位置信息"));
        // Nothing was geocoded, so the home address stays empty.
        assertEquals("", homeAddress(main).getText().toString());
    }

    @Test
    public void grantingThePermissionStartsLocating() throws Exception {
        givePlace();
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        // Without permission, tapping ll_select_data opens the app's prompt, and its OK asks
        // Android for the permissions.
        click(main.homeFragment.getView().findViewById(R.id.ll_select_data));
        click(dialogView(R.id.tv_ok));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // Robolectric does not answer permission requests itself, so the grant is applied and the
        // result callback is called by hand.
        shadowOf(app).grantPermissions(LOCATION);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(() -> homeAddress(main).getText().toString().contains("天安门"));
    }

    @Test
    public void refusingThePermissionOffersTheSettingsPage() throws Exception {
        loginAs(ME);
        MainActivity main = startApp(MainActivity.class);
        shadowOf(app).clearNextStartedActivities();
        // The add button without permission leads through the same prompt.
        click(main.friendFragment.getView().findViewById(R.id.iv_add_friend));
        click(dialogView(R.id.tv_ok));
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        // Lets the denial handling show its alert before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("使用本软件前需要开启定位权限，请去设置界面开启", shadowOf(settings).getMessage().toString());
        // The positive button opens this package's app-details settings page.
        click(settings.getButton(AlertDialog.BUTTON_POSITIVE));
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, next.getAction());
        assertEquals("package:" + app.getPackageName(), next.getDataString());
    }
}
