/*
 * Shows a fixed point on a Baidu map, with the point's coordinates and an optional title passed in
 * the launch arguments. launch() stores the longitude, latitude and title as strings. Once the
 * activity exists, showLocation() parses the coordinates, places the my-location marker there and
 * animates the camera to it. The lifecycle overrides forward resume, pause and destroy to the
 * MapView, which the map SDK needs for its rendering.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

/**
 *
 * 功能说明：显示位置的地图
 */

public class BaiduMapFragment extends BaseFragment {

    @BindView(R.id.mapView)
    MapView mMapView;

    /**
     * Set only when both coordinates are present, so onDestroyView checks it for null before
     * turning location display off.
     */
    private BaiduMap mBaiduMap;

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_baidu_map;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    /**
     * The map view is paused before the fragment, the reverse of the order used in onResume.
     */
    @Override
    public void onPause() {
        mMapView.onPause();
        super.onPause();
    }

    /**
     * Location display is switched off before the MapView is destroyed, because the view cannot be
     * used afterwards.
     */
    @Override
    public void onDestroyView() {
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        mMapView.onDestroy();
        super.onDestroyView();
    }

    /**
     * An empty position string leaves the activity title unchanged.
     */
    public static void launch(Context context, String longitude, String latitude) {
        launch(context, longitude, latitude, "");
    }

    public static void launch(Context context, String longitude, String latitude, String position) {

        Bundle data = new Bundle();
        data.putString("com.evvodex.project.INTENT_LONGITUDE", longitude);
        data.putString("com.evvodex.project.INTENT_LATITUDE", latitude);
        data.putString("com.evvodex.project.INTENT_POSITION", position);
        ViewUtil.showSimpleBack(context, SimpleBackPage.BAIDUMAP, data);
    }

    /**
     * Called from onActivityCreated because setting the title needs getActivity().
     */
    private void showLocation() {

        Bundle data = getArguments();
        if (data == null)
            return;

        String longitude = data.getString("com.evvodex.project.INTENT_LONGITUDE");
        String latitude = data.getString("com.evvodex.project.INTENT_LATITUDE");

        // The map is touched only when both strings are non-empty; otherwise only the title step
        // below runs.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {

            mBaiduMap = mMapView.getMap();

            // A value that is not a number throws NumberFormatException here. For example,
            // latitude "39.9" and longitude "116.4" give the point (39.9, 116.4).
            double mLat1 = Double.parseDouble(latitude);
            double mLon2 = Double.parseDouble(longitude);
            LatLng point = new LatLng(mLat1, mLon2);

            // The camera centers on the point at zoom level 18.
            MapStatus mMapStatus = new MapStatus.Builder()
                    .target(point)
                    .zoom(18)
                    .build();

            // The marker shows the passed point itself, not the device's real position, with an
            // accuracy radius of 25.
            mBaiduMap.setMyLocationEnabled(true);
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(25)
                    .latitude(mLat1)
                    .longitude(mLon2)
                    .build();
            mBaiduMap.setMyLocationData(locData);
            MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
            mBaiduMap.animateMapStatus(mMapStatusUpdate);
        }

        // The title is applied even when the coordinates were missing.
        String position = data.getString("com.evvodex.project.INTENT_POSITION");

        if (!TextUtils.isEmpty(position)) {
            getActivity().setTitle(position);
        }
    }


}
