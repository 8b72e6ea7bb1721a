/*
 * Turns a latitude and longitude into a readable address using the Baidu map SDK's reverse
 * geocoder. getAdrress only starts the request. The address arrives later through the listener,
 * which passes it on to the OnGetAdrressCallback.
 */
package com.evvodex.project.util;

import android.text.TextUtils;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evvodex.project.bean.LatLng;

public class MapUtil {
    /**
     * latLng must be non-null, since its latitude and longitude are copied into the SDK's own
     * LatLng type. The call returns before any result exists.
     */
    public static void getAdrress(LatLng latLng, final OnGetAdrressCallback callback) {
        // A new GeoCoder is made per call. It is destroyed once the reverse-geocode result
        // arrives.
        final GeoCoder mCoder = GeoCoder.newInstance();
        mCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                String address = null;
                // A null result or any error code leaves address null, which the emptiness check
                // below treats the same as an empty address.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    address = reverseGeoCodeResult.getAddress();
                }
                // The coder is destroyed exactly once, whatever the result.
                if (mCoder != null) {
                    mCoder.destroy();
                }
                // An error result or an empty address does not call the callback.
                if (!TextUtils.isEmpty(address)) {
                    //返回结果
                    if (callback != null) {
                        callback.onGetAddress(address);
                    }
                }
            }
        });
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude));
        mCoder.reverseGeoCode(reverseGeoCodeOption);
    }


    /**
     * Called from the geocoder's result listener, never directly by getAdrress.
     */
    public interface OnGetAdrressCallback {
        void onGetAddress(String address);
    }
}
