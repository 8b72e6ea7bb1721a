package com.baidu.mapapi.search.core;

/**
 * Stand-in for the Baidu Map SDK's CityInfo: a city and how many places a search found there.
 */
public class CityInfo {
    public String city;
    public int num;

    @Override
    public String toString() {
        return city + "(" + num + ")";
    }
}
