package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocation: one location result as LocationClient
 * delivers it (coordinates, accuracy radius, location type and, when asked for, the address).
 */
public class BDLocation {
    /** A fix from the network location service. */
    public static final int TypeNetWorkLocation = 161;
    /** A fix from the offline location data. */
    public static final int TypeOffLineLocation = 66;
    /** No fix: the conditions for locating are not met. */
    public static final int TypeCriteriaException = 62;

    private static final Address NO_ADDRESS = new Address(null, null, null, null, null, null);

    // The SDK reports 4.9E-324 for both coordinates when it has no fix.
    private double mLatitude = Double.MIN_VALUE;
    private double mLongitude = Double.MIN_VALUE;
    private float mRadius;
    private int mLocType;
    private Address mAddress = NO_ADDRESS;

    public BDLocation() {
    }

    void setLatitude(double latitude) {
        mLatitude = latitude;
    }

    void setLongitude(double longitude) {
        mLongitude = longitude;
    }

    void setRadius(float radius) {
        mRadius = radius;
    }

    void setLocType(int locType) {
        mLocType = locType;
    }

    void setAddress(Address address) {
        mAddress = address;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public float getRadius() {
        return mRadius;
    }

    public int getLocType() {
        return mLocType;
    }

    public Address getAddress() {
        return mAddress;
    }

    public String getAddrStr() {
        return mAddress.address;
    }

    public String getProvince() {
        return mAddress.province;
    }

    public String getCity() {
        return mAddress.city;
    }
}
