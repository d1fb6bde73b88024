// Stand-in for the Baidu location SDK (not served): one location result, filled by LocationClient.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    int locType;
    double latitude;
    double longitude;
    String city = "";
    String district = "";
    String town = "";
    String street = "";
    String streetNumber = "";
    String locationDescribe = "";
    String province = "";
    String time = "";
    String locTypeDescription = "";
    float radius;
    String countryCode = "";
    String country = "";
    String cityCode = "";
    String addrStr = "";
    int userIndoorState = -1;
    float direction;
    float speed;
    int satelliteNumber;
    double altitude;
    boolean hasAltitude;
    int gpsAccuracyStatus;
    int operators;

    public int getLocType() { return locType; }
    public double getLatitude() { return latitude; }
    public double getLongitude() { return longitude; }
    public String getCity() { return city; }
    public String getDistrict() { return district; }
    public String getTown() { return town; }
    public String getStreet() { return street; }
    public String getStreetNumber() { return streetNumber; }
    public String getLocationDescribe() { return locationDescribe; }
    public String getProvince() { return province; }
    public String getTime() { return time; }
    public String getLocTypeDescription() { return locTypeDescription; }
    public float getRadius() { return radius; }
    public String getCountryCode() { return countryCode; }
    public String getCountry() { return country; }
    public String getCityCode() { return cityCode; }
    public String getAddrStr() { return addrStr; }
    public int getUserIndoorState() { return userIndoorState; }
    public float getDirection() { return direction; }
    /**
     * This stub never has points of interest: the list is always empty and the region null, while
     * the Baidu SDK fills them when the option asks for them.
     */
    public List<Poi> getPoiList() { return new ArrayList<>(); }
    public PoiRegion getPoiRegion() { return null; }
    public float getSpeed() { return speed; }
    public int getSatelliteNumber() { return satelliteNumber; }
    public double getAltitude() { return altitude; }
    public int getGpsAccuracyStatus() { return gpsAccuracyStatus; }
    public boolean hasAltitude() { return hasAltitude; }
    public int getOperators() { return operators; }
}
