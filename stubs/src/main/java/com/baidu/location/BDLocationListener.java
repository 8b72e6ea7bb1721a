package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDLocationListener: the older listener interface that
 * LocationClient calls with each location.
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
