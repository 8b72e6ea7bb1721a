/*
 * Receives a BDLocation result from the Baidu location SDK.
 */
package com.evvodex.project.common;

import com.baidu.location.BDLocation;

public interface LocationListener {
    void locationResult(BDLocation bdLocation);
}
