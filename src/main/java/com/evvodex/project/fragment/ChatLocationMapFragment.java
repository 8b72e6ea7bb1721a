/*
 * Shows one destination on a Baidu map with a marker and follows the device's own position. A
 * bottom sheet hands the destination to external map apps for navigation or routes. Three launch
 * overloads put the coordinates plus either address texts or a work record into the arguments.
 * onViewCreated prepares the map and the sheet view, then onActivityCreated starts the location
 * client and calls showLocation, which reads the arguments. The listener keeps the mMy* fields
 * current and showWay reads them, so before the first fix it sends zero coordinates and null
 * names.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.OpenMapUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

/**
 * 显示地址位置
 */

public class ChatLocationMapFragment extends BaseFragment {

    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.iv_location_to_place)
    ImageView mIvLocationToPlace;
    //目标位置标记
    private BitmapDescriptor mCurrentMarker;
    private BaiduMap mBaiduMap;
    //定位监听器
    private MyLocationListenner mListener = new MyLocationListenner();
    private LocationClient mLocClient;
    /**
     * mMyLatitude and mMyLongitude are written only by the listener and stay 0.0 until the first
     * fix arrives.
     */
    private double mMyLatitude;
    private double mMyLongitude;
    /**
     * Built on the first tap of mIvLocationToPlace and reused on every later tap.
     */
    private ActionSheet mActionSheet;
    //去哪里的地址
    private double mLongitude, mLatitude;
    /**
     * Written by the listener. Only the route calls in showWay read it.
     */
    private String mMyCity;
    private String mMyPoiName;
    /**
     * Set in showLocation. mToAddress is "" when there is no separate address line.
     */
    private String mToAddress;
    private String mToPoiName;
    /**
     * Inflated once and placed into the sheet on every showing. Its four buttons report to this
     * fragment's onClick.
     */
    private View mActionView;
    @BindView(R.id.ll_work_record)
    LinearLayout mLlWorkRecord;
    @BindView(R.id.ll_info)
    LinearLayout mLlInfo;
    @BindView(R.id.iv_head)
    UserIconView userIconView;
    @BindView(R.id.tv_name_sign)
    TextView tvNameSign;
    @BindView(R.id.tv_department)
    TextView tvDepartment;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_address_sign)
    TextView tvAddressSign;
    /*工作记录对象*/
    private WorkRecordBean.WorkRecordItem workRecordItem;

    /**
     * Passes empty address and content, so showLocation takes its else branch: only the empty name
     * shows and mToAddress is "".
     */
    public static void launch(Context context, String lng, String lat) {
        launch(context, lng, lat, "", "");
    }

    /**
     * Work-record variant. No position or content keys are stored, so showLocation reads null for
     * both, and the info panel is hidden in favour of the work-record panel.
     */
    public static void launch(Context context, String lng, String lat, WorkRecordBean.WorkRecordItem workRecordItem) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_LONGITUDE", lng);
        bundle.putString("com.evvodex.project.INTENT_LATITUDE", lat);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", workRecordItem);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_LOCATION_MAP, bundle);
    }

    /**
     * Coordinates travel as strings and are parsed in showLocation. Note the order: longitude
     * comes first here, while LatLng later takes latitude first.
     */
    public static void launch(Context context, String lng, String lat, String address, String content) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_LONGITUDE", lng);
        bundle.putString("com.evvodex.project.INTENT_LATITUDE", lat);
        bundle.putString("com.evvodex.project.INTENT_POSITION", address);
        bundle.putString("com.evvodex.project.INTENT_CONTENT", content);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_LOCATION_MAP, bundle);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_location_map;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        //初始化地图
        mBaiduMap = mMapView.getMap();
        // Must be enabled for the listener's setMyLocationData to show the device position.
        // onDestroyView turns it off again.
        mBaiduMap.setMyLocationEnabled(true);
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_select_map_marker);

        // Inflated without a parent so the sheet can attach it. The fragment itself is the click
        // listener for the sheet buttons.
        mActionView = View.inflate(getContext(), R.layout.view_chat_location_to_map, null);
        //取消按钮
        mActionView.findViewById(R.id.btn_cancle).setOnClickListener(this);
        mActionView.findViewById(R.id.btn_show_way).setOnClickListener(this);
        mActionView.findViewById(R.id.btn_to_baidu_map).setOnClickListener(this);
        mActionView.findViewById(R.id.btn_to_gaode_map).setOnClickListener(this);

        mIvLocationToPlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出底部的dialog框
                if (mActionSheet == null) {
                    mActionSheet = ActionSheet.createBuilder(getContext(), getFragmentManager())
                            .addView(mActionView)
                            .setTag(ChatLocationMapFragment.class.getName())
                            .setCancelButtonShow(false)
                            .setCancelableOnTouchOutside(true).show();
                } else {
                    // If mActionView still has a parent from a previous showing, it is detached
                    // first. An Android view can belong to only one parent, and attaching it again
                    // would throw.
                    ViewParent parent = mActionView.getParent();
                    if (parent != null) {
                        ((ViewGroup) parent).removeView(mActionView);
                    }
                    mActionSheet.show(getFragmentManager(), ChatLocationMapFragment.class.getName());
                }
            }
        });
    }

    /**
     * Runs after onViewCreated, so mBaiduMap and mCurrentMarker already exist when showLocation
     * adds the marker.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //开始定位
        startLocation();
        //展示位置
        showLocation();
    }

    private void startLocation() {
        // The client is kept in a field so onDestroyView can unregister mListener and stop it.
        mLocClient = new LocationClient(getContext());
        mLocClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // With a scan span set, the listener may fire repeatedly. Each call overwrites the mMy*
        // fields, so showWay uses the latest fix received.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void showLocation() {
        Bundle option = getArguments();
        if (option != null) {
            workRecordItem = (WorkRecordBean.WorkRecordItem) option.getSerializable("com.evvodex.project.INTENT_MODEL");
            String lng = option.getString("com.evvodex.project.INTENT_LONGITUDE");
            String lat = option.getString("com.evvodex.project.INTENT_LATITUDE");
            // Both strings must be non-empty, or no marker is drawn and mLatitude and mLongitude
            // stay 0.0. Non-numeric text makes Double.parseDouble throw NumberFormatException.
            // Example: lng "116.40" and lat "39.91" give LatLng(39.91, 116.40).
            if (!TextUtils.isEmpty(lng) && !TextUtils.isEmpty(lat)) {
                double latitude = Double.parseDouble(lat);
                double longitude = Double.parseDouble(lng);
                mLongitude = longitude;
                mLatitude = latitude;
                LatLng point = new LatLng(latitude, longitude);
                MapStatus mapstatus = new MapStatus.Builder().target(point).zoom(18).build();
                // 定义MarkerOptions,用于在地图上添加Marker
                MarkerOptions options = new MarkerOptions().position(point)
                        .icon(mCurrentMarker).zIndex(100);
                // The marker uses mCurrentMarker, which must be created before this call. That is
                // why it is set in onViewCreated.
                mBaiduMap.addOverlay(options);
                MapStatusUpdate update = MapStatusUpdateFactory.newMapStatus(mapstatus);
                mBaiduMap.animateMapStatus(update);

            }

            // A work record switches the page: it sets the title, loads the avatar, shows
            // mLlWorkRecord and hides mLlInfo.
            if (workRecordItem != null) {
                getBaseActivity().setTitle("详情");

                String face = workRecordItem.getUserFace();
                if (!TextUtils.isEmpty(face)) {
                    String url = face;
                    // A face value without "http" is passed through KtpApi.getServerUrl. A value
                    // containing "http" is used as given.
                    if (!face.contains("http")) {
                        url = KtpApi.getServerUrl(url);
                    }
                    userIconView.loadWithSexFace("", url);
                }
                mLlWorkRecord.setVisibility(View.VISIBLE);
                mLlInfo.setVisibility(View.GONE);
                tvNameSign.setText(StringUtil.getNotNullString(workRecordItem.getUserName()));
                tvAddressSign.setText(StringUtil.getNotNullString(workRecordItem.getAddress()));
                tvTime.setText(StringUtil.getNotNullString(workRecordItem.getCreateTime()));
                // The type label, icon and background are fixed sign-in values and are not read
                // from the record.
                tvType.setText("签到");
                tvType.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_sign_in, 0, 0, 0);
                tvType.setBackgroundResource(R.drawable.shape_corner_yellow_bg);
                tvDepartment.setText(StringUtil.getNotNullString(workRecordItem.getDepartment()));
            }
            String name = option.getString("com.evvodex.project.INTENT_POSITION");
            String address = option.getString("com.evvodex.project.INTENT_CONTENT");
            // When content is non-empty and is not the text "null" in any letter case, content
            // becomes the title and position becomes the address line. Example: position "Road 1"
            // and content "Library" show "Library" over "Road 1", with mToPoiName "Library" and
            // mToAddress "Road 1". Otherwise position is the title, the address line is hidden and
            // mToAddress is "".
            if (!TextUtils.isEmpty(address) && !"null".equalsIgnoreCase(address)) {
                mTvAddress.setText(name);
                mTvName.setText(address);
                mTvAddress.setVisibility(View.VISIBLE);
                mToAddress = name;
                mToPoiName = address;
            } else {
                mTvName.setText(name);
                mTvAddress.setVisibility(View.GONE);
                mToPoiName = name;
                mToAddress = "";
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the four sheet button ids are handled. Any other id falls through with no effect.
        switch (v.getId()) {
            case R.id.btn_show_way:
                //查看路线
                showWay();
                break;
            case R.id.btn_to_baidu_map:
                //到百度地图
                toBaiduMap();
                break;
            case R.id.btn_to_gaode_map:
                //到高德
                toGaodeMap();
                break;
            case R.id.btn_cancle:
                //取消
                closeActionSheet();
                break;
        }
    }

    private void toBaiduMap() {
        // The destination name and address are both passed here, while toGaodeMap passes only the
        // name.
        OpenMapUtil.openBaiduMap(getContext(), mLatitude, mLongitude, mToPoiName, mToAddress);
        closeActionSheet();
    }

    private void toGaodeMap() {
        OpenMapUtil.openGaoDeMap(getContext(), mLatitude, mLongitude, mToPoiName);
        closeActionSheet();
    }

    private void showWay() {
        Context context = getContext();
        // Order of choice: the app checked by isBaiduMapInstalled, then the one checked by
        // isGdMapInstalled, then a web route. The start point comes from the mMy* fields, which
        // are still 0.0 and null if no fix has arrived yet.
        if (OpenMapUtil.isBaiduMapInstalled(context) || OpenMapUtil.isGdMapInstalled(context)) {
            if (OpenMapUtil.isBaiduMapInstalled(context)) {
                OpenMapUtil.openBaiduMapRoute(context, true, mMyLatitude, mMyLongitude,
                        mMyPoiName, mLatitude, mLongitude, mToPoiName, mMyCity);
            } else {
                OpenMapUtil.openGaoDeMapRoute(context, true, mMyLatitude, mMyLongitude,
                        mMyPoiName, mLatitude, mLongitude, mToPoiName);
            }
        } else {
            OpenMapUtil.openBaiduWebMapRoute(context, mMyLatitude, mMyLongitude, mMyPoiName,
                    mLatitude, mLongitude, mToPoiName, mMyCity);
        }
        // The sheet closes after every route choice, whichever branch ran.
        closeActionSheet();
    }

    private void closeActionSheet() {
        // mActionSheet stays null until the first tap on mIvLocationToPlace, hence the guard.
        if (mActionSheet != null) {
            mActionSheet.dismiss();
        }
    }

    @Override
    public void onDestroyView() {
        // Releases what onViewCreated and startLocation set up. The listener is unregistered
        // before the client stops, so no further fixes reach the fields.
        super.onDestroyView();
        //保证定位监听生命周期
        mMapView.onDestroy();
        mLocClient.unRegisterLocationListener(mListener); //注销掉监听
        mLocClient.stop(); //停止定位服务
        // 关闭定位图层
        mBaiduMap.setMyLocationEnabled(false);
    }

    /**
     * A non-static inner class, so it writes straight into the fragment's mMy* fields and
     * mBaiduMap.
     */
    public class MyLocationListenner extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Fixes are ignored when null or when mMapView has been cleared.
            if (location == null || mMapView == null) {
                return;
            }
            // Plain string concatenation with no separator: street "Main St" and number "5" give
            // "Main St5". A null part turns into the text "null".
            mMyPoiName = location.getAddress().street + location.getAddress().streetNumber;
            LogUtil.d(location.getAddress().street + "  " + location.getAddress().streetNumber);
            mMyLatitude = location.getLatitude();
            mMyLongitude = location.getLongitude();
            mMyCity = location.getCity();
            // The accuracy passed to the map is the fixed value, not the accuracy reported by the
            // fix.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(25)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            mBaiduMap.setMyLocationData(locData);
        }
    }
}
