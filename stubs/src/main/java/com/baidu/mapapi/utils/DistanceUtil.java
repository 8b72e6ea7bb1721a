package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

import stub.Places;

/**
 * Stand-in for the Baidu Map SDK's DistanceUtil: the great-circle distance between two points in
 * metres (haversine); -1 when a point is missing, as the SDK answers.
 */
public class DistanceUtil {
    public static double getDistance(LatLng p1, LatLng p2) {
        if (p1 == null || p2 == null) {
            return -1;
        }
        return Places.distance(p1.latitude, p1.longitude, p2.latitude, p2.longitude);
    }
}
