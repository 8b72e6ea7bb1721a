/*
 * Shows a map of project check-in areas, each drawn as a marker plus a filled circle of its own
 * radius, and either pins a given check-in point or tracks the device location. showLocation reads
 * the arguments in onActivityCreated and relies on the map and colors set up in onViewCreated. In
 * tracking mode a location client sends a fix about every second to MyLocationListenner. The
 * listener updates the location marker, moves the camera on the first fix and after a tap on the
 * my-location button, and shows the reported address. A successful face result is passed back to
 * the caller and the page closes.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.LivenessTypeEnum;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Stroke;
import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.DistanceUtils;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class AttendanceReloadLocationFragment extends BaseFragment {

  @Override
  protected BasePresenter onCreatePresenter() {
    return null;
  }

  @Override
  protected int getLayoutResId() {
    return R.layout.fragment_attendance_reload_location;
  }

  /**
   * Request code checked in onActivityResult; a RESULT_OK carrying this code is returned to the
   * caller unchanged.
   */
  private static final int REQUEST_CODE_FACE = 11;
  private static final String INTENT_RADIUS = "Project_Radius";
  private static final String INTENT_MY_LATLNG = "Project_LatLng";
  @BindView(R.id.tv_address)
  TextView mTvAddress;
  @BindView(R.id.ll_container)
  LinearLayout mLlContainer;
  @BindView(R.id.iv_my_location)
  ImageView mIvMyLocation;
  @BindView(R.id.mapView)
  MapView mMapView;
  private FaceConfig mFaceConfig;

  private BaiduMap mBaiduMap;
  /**
   * 定位SDK的核心类
   */
  private LocationClient mLocClient;
  /**
   * 定位监听
   */
  private MyLocationListenner mListener = new MyLocationListenner();

  /**
   * 标识当前条目是第一次定位
   */
  private boolean isFirst = true;
  /**
   * 是否是平滑到我的位置
   */
  private boolean mIsAnimatiionToMyLocation = false;
  private BitmapDescriptor mCurrentMarker;
  /**
   * True when the page is opened only to display. In that mode nothing is tracked, the address bar
   * and my-location button are hidden, and the camera centers on mCheckInLatLng.
   */
  private boolean mIsOnlyShow;
  /**
   * Paired by index with projectLatLngs. Overlays are drawn only when both arrays are non-null,
   * non-empty and the same length.
   */
  private int[] mRadius;
  private LatLng[] projectLatLngs;
  private LatLng mCheckInLatLng;
  /**
   * Latest fix from the listener in bd09ll coordinates, used to find the nearest project.
   */
  private double mMyLatitude;
  private double mMyLongitude;
  /**
   * Set on the first normal fix, so later fixes update the data without moving the camera.
   */
  private boolean mIsLocationed = false;
  private int mCheckInFillColor;
  private int mCheckInStrokeColor;

  /**
   * Bundles the arguments that showLocation reads back. myLatLng is stored only when non-null, so
   * the containsKey check there tells whether a check-in point was given.
   */
  public static void launchForResult(boolean isOnlyShow, Activity activity, int[] radius, LatLng[] latLng, LatLng myLatLng, int requestCode) {
    Bundle bundle = new Bundle();
    bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isOnlyShow);
    bundle.putIntArray(INTENT_RADIUS, radius);
    bundle.putParcelableArray("com.evvodex.project.INTENT_POSITION", latLng);
    if (myLatLng != null) {
      bundle.putParcelable(INTENT_MY_LATLNG, myLatLng);
    }
    ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ATTENDANCE_RELOAD_LOCATION, bundle, requestCode);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    ButterKnife.bind(this, view);
    // Face liveness is set to ask only for an eye action.
    mFaceConfig = new FaceConfig();
    List<LivenessTypeEnum> livenessList = new ArrayList<>();
    livenessList.add(LivenessTypeEnum.Eye);
    mFaceConfig.setLivenessTypeList(livenessList);
    mIvMyLocation.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The tap is ignored in display-only mode. Otherwise the flag makes the next fix move the
        // camera to the device.
        if (!mIsOnlyShow) {
          mIvMyLocation.setSelected(true);
          mIsAnimatiionToMyLocation = true;
          startLocation();
        }
      }
    });
    // mBaiduMap, the marker icon and the two area colors must be ready before onActivityCreated
    // calls showLocation, which draws overlays with them.
    mBaiduMap = mMapView.getMap();
    mBaiduMap.setMyLocationEnabled(true);
    mCurrentMarker = BitmapDescriptorFactory.fromResource(R.drawable.ic_select_map_marker);

    mCheckInFillColor = getContext().getResources().getColor(R.color.checkin_area_fill);
    mCheckInStrokeColor = getContext().getResources().getColor(R.color.checkin_area_stroke);
  }

  @Override
  public void onActivityCreated(@Nullable Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // showLocation sets mIsOnlyShow, so it has to run before the branch below reads it.
    showLocation();
    if (mIsOnlyShow) {
      mLlContainer.setVisibility(View.GONE);
      mIvMyLocation.setVisibility(View.GONE);
    } else {
      startLocation();
    }
  }

  /**
   * Creates and starts the client on first use; later calls restart the existing client, which
   * keeps its single listener registration. showLoading is matched by hideLoading in the listener
   * when a fix arrives.
   */
  private void startLocation() {
    showLoading();
    if (mLocClient == null) {
      // 定位初始化
      mLocClient = new LocationClient(getContext());
      mLocClient.registerLocationListener(mListener);
      LocationClientOption option = new LocationClientOption();
      option.setOpenGps(true);// 打开gps
      option.setCoorType("bd09ll"); // 设置坐标类型
      // A 1000 ms scan span asks for repeated fixes rather than a single one, so the listener
      // keeps firing until the client is stopped.
      option.setScanSpan(1000);
      option.setIsNeedAddress(true);
      option.disableCache(true);
      mLocClient.setLocOption(option);
      mLocClient.start();
    } else {
      mLocClient.restart();
    }
  }

  private void showLocation() {
    Bundle arguments = getArguments();
    if (arguments != null) {
      mIsOnlyShow = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
      mRadius = arguments.getIntArray(INTENT_RADIUS);
      Parcelable[] parcelableArray = arguments.getParcelableArray("com.evvodex.project.INTENT_POSITION");
      if (parcelableArray != null) {
        // The bundle returns Parcelable[], so each element is cast to the project's LatLng one at
        // a time; casting the whole array would throw ClassCastException.
        projectLatLngs = new LatLng[parcelableArray.length];
        for (int i = 0; i < parcelableArray.length; i++) {
          projectLatLngs[i] = (com.evvodex.project.bean.LatLng) parcelableArray[i];
        }
      }
      if (arguments.containsKey(INTENT_MY_LATLNG)) {
        mCheckInLatLng = arguments.getParcelable(INTENT_MY_LATLNG);
      }
      if (mRadius != null && projectLatLngs != null && mRadius.length > 0 && mRadius.length == projectLatLngs.length) {
        for (int i = 0; i < mRadius.length; i++) {
          // Null entries are skipped, so a point without coordinates draws nothing but the later
          // radii stay paired with their points.
          if (projectLatLngs[i] != null) {
            addProjectOverlay(projectLatLngs[i].latitude, projectLatLngs[i].longitude, mRadius[i]);
          }
        }
      }
      // In display-only mode the camera goes to the given check-in point; in tracking mode
      // positioning waits for the first fix.
      if (mIsOnlyShow && mCheckInLatLng != null) {
        animateToMyLocation(mCheckInLatLng.latitude, mCheckInLatLng.longitude);
      }
    }
  }

  /**
   * Only the first camera move sets zoom 15, and later moves keep the current zoom. isFirst is
   * shared by every caller, so whichever move comes first sets the zoom.
   */
  private void animateToLatLng(double latitude, double longitude) {
    com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(latitude, longitude);
    MapStatus mapStatus = null;
    if (isFirst) {
      isFirst = false;
      mapStatus = new MapStatus.Builder().target(ll).zoom(15.0f).build();
    } else {
      mapStatus = new MapStatus.Builder().target(ll).build();
    }
    // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
    mBaiduMap.animateMapStatus(mapStatusUpdate);
  }

  private void addProjectOverlay(double latitude, double longitude, int radius) {
    // 构建MarkerOption，用于在地图上添加Marker
    com.baidu.mapapi.model.LatLng latLng = new com.baidu.mapapi.model.LatLng(latitude, longitude);
    // zIndex 100 puts the marker's layer above default overlays such as the circle added next.
    OverlayOptions option = new MarkerOptions().position(latLng).icon(mCurrentMarker).zIndex(100);
    // 在地图上添加Marker，并显示
    mBaiduMap.addOverlay(option);

    OverlayOptions ooCircle = new CircleOptions().fillColor(mCheckInFillColor).center(latLng).stroke(new Stroke(3, mCheckInStrokeColor)).radius(radius);
    mBaiduMap.addOverlay(ooCircle);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_check_in:
        checkIn();
        break;
    }
  }

  private void checkIn() {
  }

  /**
   * Only RESULT_OK with REQUEST_CODE_FACE is forwarded: the returned Intent becomes the hosting
   * activity's result before it finishes.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      if (requestCode == REQUEST_CODE_FACE) {
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
      }
    }
  }

  /**
   * Returns the project point closest to the last fix, or null when none is usable. A single point
   * is returned as is, even when it is null. Otherwise each non-null point's distance is compared,
   * and the nearest == null test lets the first point win even though distance starts at 0. With
   * points at 300 and 120, the second is chosen.
   */
  private LatLng getNearestProjectLatLng() {
    LatLng nearest = null;
    if (projectLatLngs != null && projectLatLngs.length > 0) {
      if (projectLatLngs.length == 1) {
        nearest = projectLatLngs[0];
      } else {
        double distance = 0;
        for (int i = 0; i < projectLatLngs.length; i++) {
          if (projectLatLngs[i] == null) {
            continue;
          }
          double distance1 = DistanceUtils.getDistance(mMyLatitude, mMyLongitude, projectLatLngs[i].latitude, projectLatLngs[i].longitude);
          if (nearest == null || distance1 < distance) {
            distance = distance1;
            nearest = projectLatLngs[i];
          }
        }
      }
    }
    return nearest;
  }

  /**
   * Updates the location marker and moves the camera to the same point.
   */
  private void animateToMyLocation(double latitude, double longitude) {
    setMyLocaton(latitude, longitude);
    animateToLatLng(latitude, longitude);
  }

  private void setMyLocaton(double latitude, double longitude) {
    MyLocationData locData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
    mBaiduMap.setMyLocationData(locData);
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The map view and location client are released with the view. Unregistering the listener
    // before stopping stops further callbacks into this fragment.
    mMapView.onDestroy();
    if (mLocClient != null) {
      mLocClient.unRegisterLocationListener(mListener);
      mLocClient.stop();
    }
    mBaiduMap.setMyLocationEnabled(false);
  }

  /**
   * Runs on each fix and ignores fixes when the location or map view is null. A pending button tap
   * moves the camera to the device. Otherwise only the first normal fix moves it, to the nearest
   * project point when one exists or to the device. Every other fix just refreshes the stored
   * coordinates and the address text.
   */
  public class MyLocationListenner extends BDAbstractLocationListener {
    @Override
    public void onReceiveLocation(BDLocation location) {
      // map view 销毁后不在处理新接收的位置
      if (location != null && mMapView != null) {
        mMyLatitude = location.getLatitude();
        mMyLongitude = location.getLongitude();
        if (!mIsOnlyShow) {
          if (mIsAnimatiionToMyLocation) {
            animateToMyLocation(mMyLatitude, mMyLongitude);
            mIsAnimatiionToMyLocation = false;
          } else {
            if (!mIsLocationed) {
              mIsLocationed = true;
              setMyLocaton(mMyLatitude, mMyLongitude);
              if (projectLatLngs != null && projectLatLngs.length > 0) {
                LatLng nearestProjectLatLng = getNearestProjectLatLng();
                if (nearestProjectLatLng != null) {
                  animateToLatLng(nearestProjectLatLng.latitude, nearestProjectLatLng.longitude);
                } else {
                  animateToMyLocation(mMyLatitude, mMyLongitude);
                }
              } else {
                animateToMyLocation(mMyLatitude, mMyLongitude);
              }
            }
          }
        }
        // An empty address leaves the previous text in place.
        if (!TextUtils.isEmpty(location.getAddrStr())) {
          mTvAddress.setText(location.getAddrStr());
        }
        // Each handled fix ends the loading state started in startLocation.
        hideLoading();
      }

    }
  }
}
