// Stand-in for the location device: one location fix.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkException = 63;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final String province;
    private final String city;
    private final String street;
    private final String time;

    BDLocation(double latitude, double longitude, String province, String city, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.province = province;
        this.city = city;
        this.street = street;
        this.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * Always a GPS fix (61) in this stub, where the SDK reports each fix's real type, network
     * fixes and error codes included.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public String getTime() {
        return time;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * This and the getters below it up to getOperators return fixed values, where the SDK reports
     * measured ones.
     */
    public float getRadius() {
        return 10f;
    }

    public float getSpeed() {
        return 0f;
    }

    public int getSatelliteNumber() {
        return 0;
    }

    public double getAltitude() {
        return 0d;
    }

    public float getDirection() {
        return 0f;
    }

    public int getOperators() {
        return 0;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getStreet() {
        return street;
    }

    public String getAddrStr() {
        return province + city + street;
    }

    public String getLocationDescribe() {
        return "在" + street + "附近";
    }

    public List<Poi> getPoiList() {
        return new ArrayList<>();
    }
}
