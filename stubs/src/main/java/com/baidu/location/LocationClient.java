package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stub.Places;

/**
 * Stand-in for the Baidu Location SDK's LocationClient. The device position is the system
 * property {@code stub.location} ("lat,lng", read at each fix and taken as already in the
 * requested coordinate type, no datum shift). After start(), restart() or requestLocation() the
 * registered listeners get a BDLocation on the main looper, and again every scanSpan ms while
 * started when the option's scan span is 1000 ms or more, as the SDK does. With no (or an
 * unreadable) property the location type is TypeCriteriaException (62), the SDK's "cannot
 * locate" result. When the option asks for the address, the address fields come from the
 * nearest place of stub/places.json within {@link Places#NEAR_METRES}.
 */
public final class LocationClient {
    private static final float NETWORK_RADIUS = 30f;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> mListeners = new CopyOnWriteArrayList<>();
    private final List<BDLocationListener> mOldListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mScan = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            deliver();
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
        }
    };

    private final Runnable mOnce = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                deliver();
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mOldListeners.contains(listener)) {
            mOldListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        mListeners.remove(listener);
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mOldListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            mOption = option;
        }
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mScan);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mScan);
        mHandler.removeCallbacks(mOnce);
    }

    public void restart() {
        stop();
        start();
    }

    public boolean isStarted() {
        return mStarted;
    }

    /** Asks for one fix now; 0 when asked, 1 when the client is not started (SDK codes). */
    public int requestLocation() {
        if (!mStarted) {
            return 1;
        }
        mHandler.post(mOnce);
        return 0;
    }

    private void deliver() {
        BDLocation location = locate();
        for (BDAbstractLocationListener l : mListeners) {
            l.onReceiveLocation(location);
        }
        for (BDLocationListener l : mOldListeners) {
            l.onReceiveLocation(location);
        }
    }

    private BDLocation locate() {
        BDLocation location = new BDLocation();
        double[] latLng = readPosition();
        if (latLng == null) {
            location.setLocType(BDLocation.TypeCriteriaException);
            return location;
        }
        location.setLocType(BDLocation.TypeNetWorkLocation);
        location.setLatitude(latLng[0]);
        location.setLongitude(latLng[1]);
        location.setRadius(NETWORK_RADIUS);
        if (mOption.isNeedAddress) {
            Places.Place p = Places.nearest(latLng[0], latLng[1], Places.NEAR_METRES);
            if (p != null) {
                location.setAddress(new Address(p.address, p.province, p.city, p.district, p.street, p.streetNumber));
            }
        }
        return location;
    }

    private static double[] readPosition() {
        String value = System.getProperty("stub.location");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
