package com.baidu.location;

/**
 * Stand-in for the Baidu Location SDK's LocationClientOption: the settings LocationClient uses
 * (scan span for repeated fixes, whether to add the address, coordinate type, GPS, cache).
 */
public class LocationClientOption {
    String coorType = "gcj02";
    boolean isNeedAddress;
    boolean openGps;
    int scanSpan;
    boolean disableCache;

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    /** 0 or less than 1000 ms: one fix per start or request; otherwise a fix every scanSpan ms. */
    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public void disableCache(boolean disableCache) {
        this.disableCache = disableCache;
    }
}
