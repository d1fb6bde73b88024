/*
 * Checks whether a map app is installed and opens its driving route planner, either to a given end
 * point or with no destination. open pins a view intent to the app's package, so the Android
 * system resolves the URI only inside that app. Baidu takes the point unchanged, with coord_type
 * bd09ll. Amap and Tencent first get it converted by bd09ToGcj02.
 */
package com.lanvivel.baoyyb.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

/**
 * Opens a map app's route to a point; the points are in Baidu coordinates (bd09), which Amap and
 * Tencent take as gcj02.
 */
public class OpenOtherMapHelp {
    private static final String BAIDU = "com.baidu.BaiduMap";
    private static final String AMAP = "com.autonavi.minimap";
    private static final String TENCENT = "com.tencent.map";
    /**
     * Used only in the small sine and cosine corrections of bd09ToGcj02.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static boolean isBaiduAvilible(Context context) {
        return isInstalled(context, BAIDU);
    }

    public static boolean isAmapAvilible(Context context) {
        return isInstalled(context, AMAP);
    }

    public static void openBaiduMap(Context context, LatLng end) {
        // Latitude comes before longitude in the latlng pair, and the end point carries a fixed
        // label.
        open(context, BAIDU, "baidumap://map/direction?destination=latlng:" + end.latitude + "," + end.longitude
                + "|name:终点&coord_type=bd09ll&mode=driving");
    }

    public static void openBaiduMapNotDestination(Context context) {
        open(context, BAIDU, "baidumap://map/direction?mode=driving");
    }

    public static void openAmapMap(Context context, LatLng end) {
        // gcj[0] is latitude and gcj[1] longitude, matching dlat and dlon.
        double[] gcj = bd09ToGcj02(end);
        open(context, AMAP, "amapuri://route/plan/?dlat=" + gcj[0] + "&dlon=" + gcj[1] + "&dname=终点&dev=0&t=0");
    }

    public static void openAmapMapNotDestination(Context context) {
        open(context, AMAP, "amapuri://route/plan/?dev=0&t=0");
    }

    public static void openTencentMap(Context context, LatLng end, String name) {
        double[] gcj = bd09ToGcj02(end);
        // tocoord takes latitude then longitude; referer carries this app's package name.
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&to=" + name + "&tocoord=" + gcj[0] + "," + gcj[1]
                + "&referer=" + context.getPackageName());
    }

    public static void openTencentMapNotDestination(Context context) {
        open(context, TENCENT, "qqmap://map/routeplan?type=drive&referer=" + context.getPackageName());
    }

    /** {latitude, longitude} in gcj02. */
    static double[] bd09ToGcj02(LatLng point) {
        // For a bd09 point at latitude 39.915 and longitude 116.404, these offsets give y 39.909
        // and x 116.3975.
        double x = point.longitude - 0.0065;
        double y = point.latitude - 0.006;
        // The shifted point is turned into a radius and angle so both can be nudged. In the
        // example, z is about 123.05 and the z correction is at most 0.00002.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The sine of the angle gives latitude and the cosine longitude. The angle nudge times z
        // is about 0.0004 degrees, so the example lands near 39.909, 116.3975.
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 suffices: only whether the lookup throws matters.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static void open(Context context, String packageName, String uri) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)).setPackage(packageName));
    }
}
