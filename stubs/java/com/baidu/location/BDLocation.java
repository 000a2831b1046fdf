// Stand-in for the Baidu location SDK's BDLocation: one position fix handed to a BDLocationListener.
package com.baidu.location;

public class BDLocation {
    /**
     * Values of getLocType(). The first three are fixes; the others are failures. Only 167 is taken
     * from the app (a log line names it); the rest are this stand-in's own.
     */
    public static final int TypeGpsLocation = 1;
    public static final int TypeNetWorkLocation = 2;
    public static final int TypeOffLineLocation = 3;
    public static final int TypeCriteriaException = 4;
    public static final int TypeNetWorkException = 5;
    public static final int TypeServerError = 167;

    private final double latitude;
    private final double longitude;
    private final float radius;
    private final String city;
    private final int locType;

    BDLocation(double latitude, double longitude, float radius, String city, int locType) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.city = city;
        this.locType = locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Accuracy radius in metres. */
    public float getRadius() {
        return radius;
    }

    /** The city, or null when the client's option did not ask for the address. */
    public String getCity() {
        return city;
    }

    public int getLocType() {
        return locType;
    }
}
