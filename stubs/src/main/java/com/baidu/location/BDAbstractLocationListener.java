package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's BDAbstractLocationListener: the listener class that
 * LocationClient calls with each location.
 */
public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);
}
