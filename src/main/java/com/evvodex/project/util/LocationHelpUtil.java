package com.evvodex.project.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.evvodex.project.common.LocationListener;

/**
 * Locates the device through the Baidu LocationClient (bd09ll coordinates, with address) and
 * hands every result to the LocationListener. The last good fix is also kept in the static fields
 * for pages that only need the latest position.
 */
public class LocationHelpUtil {

    /** Baidu location type of a GPS fix. */
    private static final int TYPE_GPS_LOCATION = 61;
    private static final int DEFAULT_INTERVAL = 10 * 1000;

    public static double sLatitude;
    public static double sLongitude;
    public static String sAddress;

    private final LocationClient mLocationClient;
    private final LocationClientOption mOption;
    private LocationListener mLocationListener;

    private final BDAbstractLocationListener mBDListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && isFix(location)) {
                sLatitude = location.getLatitude();
                sLongitude = location.getLongitude();
                sAddress = location.getAddrStr();
            }
            if (mLocationListener != null) {
                mLocationListener.locationResult(location);
            }
        }
    };

    public LocationHelpUtil(Context context) {
        this(context, DEFAULT_INTERVAL);
    }

    /**
     * @param interval milliseconds between two fixes
     */
    public LocationHelpUtil(Context context, int interval) {
        mLocationClient = new LocationClient(context.getApplicationContext());
        mOption = new LocationClientOption();
        mOption.setOpenGps(true);
        mOption.setCoorType("bd09ll");
        mOption.setIsNeedAddress(true);
        mOption.setScanSpan(interval);
        mLocationClient.setLocOption(mOption);
        mLocationClient.registerLocationListener(mBDListener);
    }

    private static boolean isFix(BDLocation location) {
        int type = location.getLocType();
        return type == TYPE_GPS_LOCATION || type == BDLocation.TypeNetWorkLocation
                || type == BDLocation.TypeOffLineLocation;
    }

    public void setLocationListener(LocationListener listener) {
        mLocationListener = listener;
    }

    /**
     * Applies from the next start.
     */
    public void setInterval(int interval) {
        mOption.setScanSpan(interval);
        mLocationClient.setLocOption(mOption);
    }

    public void startLocation() {
        if (mLocationClient.isStarted()) {
            mLocationClient.restart();
        } else {
            mLocationClient.start();
        }
    }

    public void stopLocation() {
        mLocationClient.stop();
    }
}
