/*
 * Lets the user pick a point on a Baidu map and returns it to the caller as an activity result.
 * onCreate reads the intent extras, sets up the map, starts periodic location updates, and wires
 * two lists: nearby places from reverse geocoding and keyword suggestions from the search bar. Map
 * taps, drag releases, the my-location button and list clicks all write the shared selection
 * fields mLoactionLatLng and mCurentPoiInfo and redraw the single marker, and most of them also
 * request a reverse geocode that refills the nearby list with the selection first. confirm()
 * returns that selection, or the last device fix, as result extras.
 */
package com.evvodex.project.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatLocationInfoAdapter;
import com.evvodex.project.adapter.ChatLocationSearchAdapter;
import com.evvodex.project.base.BaseActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.common.FoucsLinearLayoutManager;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.recycleview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class LocationActivity extends BaseActivity implements SensorEventListener {
    private static final String TAG = "LocationActivity";
    /**
     * Label for the confirm view in the title bar; initMenuItems uses the default text when this
     * is null or empty.
     */
    private String mConfirmButtonText;
    /**
     * Optional starting point read from the INTENT_MODEL extra; when set, the first location fix
     * centres on it instead of on the device position.
     */
    private LatLng mInitLatlng;

    /**
     * Passes no extras, so the default title and confirm label are used and the first fix centres
     * on the device.
     */
    public static void launch(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, LocationActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Passes only the confirm label; the title and starting point keep their defaults.
     */
    public static void launch(Activity activity, String confirmButtonText, int requestCode) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_TEXT", confirmButtonText);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * latLng travels as a Parcelable extra and is read back in init(); a null title or label gives
     * the default.
     */
    public static void launch(Activity activity, int requestCode, LatLng latLng, String title, String confirmButtonText) {
        Intent intent = new Intent(activity, LocationActivity.class);
        intent.putExtra("com.evvodex.project.INTENT_MODEL", latLng);
        intent.putExtra("com.evvodex.project.INTENT_TITLE", title);
        intent.putExtra("com.evvodex.project.INTENT_TEXT", confirmButtonText);
        activity.startActivityForResult(intent, requestCode);
    }


    @BindView(R.id.mapview)
    MapView mMapView;
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;
    @BindView(R.id.iv_my_location)
    ImageView mIvMyLocation;
    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;
    @BindView(R.id.recycler_search)
    RecyclerView mRecycleSearchView;

    /**
     * Taken from mMapView in initMapView; onCreate reads its map status right afterwards, so
     * initMapView must run before that.
     */
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;
    /**
     * Created together with the activity so the same instance can be registered in startLocation
     * and unregistered in onDestroy.
     */
    private MyLocationListenner mListener = new MyLocationListenner();

    /**
     * Previous compass reading seen by onSensorChanged, used to skip redraws for small heading
     * changes.
     */
    private Double mLastX = 0.0;
    private int mCurrentDirection = 0;
    /**
     * Latest device fix from the location listener; it stays 0.0 until the first callback, and the
     * my-location button and the confirm fallback use it as it is.
     */
    private double mMyCurrentLat = 0.0;
    private double mMyCurrentLon = 0.0;
    private String mMyCurrentAddress;

    /**
     * Cleared after the first fix is handled, so later fixes only update the location layer and
     * never move the marker or the camera.
     */
    boolean isFirstLoc = true;// 是否首次定位
    /**
     * City of the latest fix; search() sends no request while this is null.
     */
    private String mMyCity;
    private float mCurrentAccracy;
    ChatLocationInfoAdapter mAdapter;
    ChatLocationSearchAdapter mSearchAdapter;
    /**
     * Screen pixel of the map centre, cached on the first touch release and refreshed after each
     * release.
     */
    Point mCenterPoint = null;
    /**
     * Selected coordinate; every selection path writes it before calling resetMarker or
     * ainmateToLocation, which both read it.
     */
    LatLng mLoactionLatLng;
    /**
     * Selected place; null means the selection is a bare coordinate, so the reverse geocode
     * listener builds an entry from the geocoded address.
     */
    PoiInfo mCurentPoiInfo;
    /**
     * Backing list for the nearby adapter: the current selection at index 0, then geocoded nearby
     * places; item clicks index into it by position.
     */
    ArrayList<PoiInfo> mPoiInfoArrayList;
    BitmapDescriptor mCurrentMarker = null;
    BitmapDescriptor mMyMarker = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before init and the map setup touch them.
        ButterKnife.bind(this);
        init();
        initMapView();
        startLocation();
        initRecycleView();
        intSearchBar();
        initPoiSearch();

        mPoiInfoArrayList = new ArrayList<>();
        // Until the first fix replaces it, the selection is the map's current centre.
        mLoactionLatLng = mBaiduMap.getMapStatus().target;
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_select_map_marker);
        // Used by both the first fix and ainmateToLocation; its results go to GeoListener, which
        // refills the nearby list.
        mGeoCoder = GeoCoder.newInstance();
        mGeoCoder.setOnGetGeoCodeResultListener(GeoListener);
        mIvMyLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The selected state marks the device position as the choice; drag releases and
                // list picks clear it.
                mIvMyLocation.setSelected(true);
                mLoactionLatLng = new LatLng(mMyCurrentLat, mMyCurrentLon);
                // The new PoiInfo has no name set, so confirm returns an empty name for this
                // choice.
                mCurentPoiInfo = new PoiInfo();
                mCurentPoiInfo.location = mLoactionLatLng;
                mCurentPoiInfo.address = mMyCurrentAddress;
                ainmateToLocation();
                resetMarker(mLoactionLatLng);
            }
        });
    }


    private void initMenuItems() {
        // The hasAddRightView check keeps a second confirm view from being added.
        if (!getTitleBar().hasAddRightView()) {
            View v = View.inflate(this, R.layout.layout_feedback_commit_tx, null);
            TextView tvChoose = (TextView) v.findViewById(R.id.tv_commit);
            tvChoose.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mConfirmButtonText)) {
                tvChoose.setText(mConfirmButtonText);
            } else {
                tvChoose.setText("确定");
            }
            getTitleBar().addRightView(v);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    confirm();
                }
            });
        }
    }

    private void init() {
        Intent i = getIntent();
        mInitLatlng = i.getParcelableExtra("com.evvodex.project.INTENT_MODEL");
        String title = i.getStringExtra("com.evvodex.project.INTENT_TITLE");
        if (TextUtils.isEmpty(title)) {
            setTitle("位置");
        } else {
            setTitle(title);
        }
        // Must be read before initMenuItems, which picks the button text from it.
        mConfirmButtonText = i.getStringExtra("com.evvodex.project.INTENT_TEXT");
        initMenuItems();
    }

    /**
     * 开启实时定位
     */
    private void startLocation() {
        mLocClient = new LocationClient(this);
        mLocClient.registerLocationListener(mListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll");// 设置坐标类型
        // Asks for a fix every 1000 ms; each fix reaches mListener and updates the location layer.
        option.setScanSpan(1000);
        // Needed so getCity and getAddrStr return the city used by search() and the address used
        // by the confirm fallback.
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void initMapView() {
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // A drag release reselects whatever lies under the map centre, via touchListener.
        mBaiduMap.setOnMapTouchListener(touchListener);
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            /**
             * 地图单击事件回调函数
             *
             * @param point 点击的地理坐标
             */
            public void onMapClick(LatLng point) {
                // A tap selects a bare coordinate; clearing mCurentPoiInfo lets the geocode result
                // supply its address.
                mLoactionLatLng = point;
                mCurentPoiInfo = null;
                ainmateToLocation();
                resetMarker(point);
            }

            /**
             * 地图内 Poi 单击事件回调函数
             *
             * @param poi 点击的 poi 信息
             */
            public boolean onMapPoiClick(MapPoi poi) {
                // A POI tap changes no selection here.
                return false;
            }
        });

    }

    /**
     * Receives the periodic fixes started in startLocation.
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // map view 销毁后不在处理新接收的位置
            if (location == null || mMapView == null) {
                return;
            }
            mMyCity = location.getCity();
            mMyCurrentAddress = location.getAddrStr();
            mCurrentAccracy = location.getRadius();
            // Built with the current compass direction so the location layer shows heading as well
            // as position.
            mMyLocationData = new MyLocationData.Builder().accuracy(
                    location.getRadius()).direction(mCurrentDirection).latitude(
                    location.getLatitude()).longitude(location.getLongitude())
                    .build();
            mMyCurrentLat = location.getLatitude();
            mMyCurrentLon = location.getLongitude();
            mBaiduMap.setMyLocationData(mMyLocationData);
            // Only the first fix centres the map at zoom 18 on mInitLatlng or, without it, the
            // device position, and asks for nearby places.
            if (isFirstLoc) {
                if (mInitLatlng != null) {
                    mLoactionLatLng = mInitLatlng;
                } else {
                    mLoactionLatLng = new LatLng(mMyCurrentLat, mMyCurrentLon);
                }

                isFirstLoc = false;
                resetMarker(mLoactionLatLng);
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(mLoactionLatLng).zoom(18.0f);
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                        .newMapStatus(builder.build()));
                mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption()
                        .location(mLoactionLatLng));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {
        }
    }

    private void initRecycleView() {
        initPoiRecyleView();
        initSearchRecyleView();
    }

    private void initPoiRecyleView() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        FoucsLinearLayoutManager layoutManager = new FoucsLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.addItemDecoration(decoration);
        mRecycleView.setLayoutManager(layoutManager);
        mRecycleView.setHasFixedSize(true);
        mAdapter = new ChatLocationInfoAdapter();
        mAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onRecycleViewItemClick(ViewGroup parent, View v, int position) {
                mIvMyLocation.setSelected(false);
                // Indexes mPoiInfoArrayList directly, which relies on the adapter showing the same
                // list GeoListener passes to it.
                PoiInfo info = mPoiInfoArrayList.get(position);
                mCurentPoiInfo = info;
                mLoactionLatLng = info.location;
                // No ainmateToLocation here, so picking from the nearby list moves the marker but
                // starts no new geocode and leaves the list as it is.
                resetMarker(mLoactionLatLng);
            }
        });

        mRecycleView.setAdapter(mAdapter);

    }

    private void initSearchRecyleView() {
        DividerItemDecoration decoration = new DividerItemDecoration(this, 1);
        mRecycleSearchView.addItemDecoration(decoration);
        mRecycleSearchView.setLayoutManager(new FoucsLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycleSearchView.setHasFixedSize(true);
        mSearchAdapter = new ChatLocationSearchAdapter();
        mSearchAdapter.setOnItemClickListener(new BaseRecycleAdapter.OnRecycleViewItemClickListener() {
            @Override
            public void onRecycleViewItemClick(ViewGroup parent, View v, int position) {
                mIvMyLocation.setSelected(false);
                // The item is taken from the adapter's selected location rather than looked up by
                // position.
                PoiInfo poiInfo = mSearchAdapter.getSelectedLocation();
                mCurentPoiInfo = poiInfo;
                mLoactionLatLng = poiInfo.location;
                ainmateToLocation();
                resetMarker(mLoactionLatLng);
                // Hides the suggestion list and clears the search text once a suggestion is
                // chosen.
                closeSearchResult();
            }
        });
        mRecycleSearchView.setAdapter(mSearchAdapter);
        // Stays hidden until bindSearchData receives results.
        mRecycleSearchView.setVisibility(View.GONE);
    }

    private void intSearchBar() {
        mSearchBannerView.setOnSearchTextChangedListener(new SearchBannerView.OnSearchTextChangedListener() {
            @Override
            public void onSearchTextChanged(EditText editText, String newText) {

            }

            @Override
            public void afterSearchTextChanged(Editable editable) {
                // Each edit sends a suggestion request with the trimmed text; results that arrive
                // after the box is emptied are hidden by the length check in bindSearchData.
                String content = editable.toString().trim();
                search(content);
            }
        });
    }

    GeoCoder mGeoCoder;
    OnGetGeoCoderResultListener GeoListener = new OnGetGeoCoderResultListener() {
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A failed or empty result leaves the nearby list unchanged.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                return;
            }
            // A bare coordinate gets a nameless entry built from the geocoded address; an existing
            // place selection is kept as the first row instead.
            if (mCurentPoiInfo == null) {
                mCurentPoiInfo = new PoiInfo();
                mCurentPoiInfo.address = result.getAddress();
                mCurentPoiInfo.location = result.getLocation();
                mCurentPoiInfo.name = "";
            }

            // Refills the same list object, so position lookups in the item click listener stay in
            // step with the adapter.
            mPoiInfoArrayList.clear();
            mPoiInfoArrayList.add(mCurentPoiInfo);
            if (result.getPoiList() != null) {
                mPoiInfoArrayList.addAll(result.getPoiList());
            }
            mAdapter.setData(mPoiInfoArrayList);
        }
    };
    BaiduMap.OnMapTouchListener touchListener = new BaiduMap.OnMapTouchListener() {

        @Override
        public void onTouch(MotionEvent event) {

            // Acts only on finger release, treating the end of a drag as choosing the point now
            // under the fixed centre pixel.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                Device.hideSoftKeyboard(getCurrentFocus());
                mIvMyLocation.setSelected(false);
                // On the first release no centre is cached yet, so the current target screen point
                // is used.
                if (mCenterPoint == null) {
                    mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
                }
                Projection projection = mBaiduMap.getProjection();
                if (projection != null) {
                    // Converts the centre pixel into coordinates after the drag has moved the map
                    // beneath it.
                    LatLng centerLatLng = projection.fromScreenLocation(mCenterPoint);
                    mCurentPoiInfo = null;
                    mLoactionLatLng = centerLatLng;
                    ainmateToLocation();
                    resetMarker(centerLatLng);
                }
                // Cached for the next release.
                mCenterPoint = mBaiduMap.getMapStatus().targetScreen;
            }
        }
    };
    private PoiSearch mPoiSearch;
    // 建议查询条件
    SuggestionSearch mSuggestionSearch;


    private void initPoiSearch() {

        mSuggestionSearch = SuggestionSearch.newInstance();

        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                LogUtil.d("SuggestionResult:" + suggestionResult);
                // A null result or suggestion list leaves the search list as it was.
                if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                    return;
                }
                List<SuggestionResult.SuggestionInfo> sugList = suggestionResult.getAllSuggestions();
                List<PoiInfo> infoList = new ArrayList<>();
                for (SuggestionResult.SuggestionInfo info : sugList) {
                    // Suggestions without coordinates are skipped, since they cannot become a map
                    // selection.
                    if (null != info.pt) {
                        PoiInfo i = new PoiInfo();
                        // The address is the city, district and keyword joined with no separator.
                        i.address = info.city + info.district + info.key;
                        i.location = info.pt;
                        i.city = info.city;
                        infoList.add(i);
                    }
                }
                bindSearchData(infoList);
            }
        });
    }


    private void bindSearchData(List<PoiInfo> data) {
        // Shows results only while the box has text and the list is non-empty; otherwise it clears
        // and hides the list and restores the banner background. The cast holds for the list built
        // in the suggestion listener.
        if (mSearchBannerView.getEditText().getText().toString().trim().length() > 0 && data != null && data.size() > 0) {
            mSearchAdapter.setData((ArrayList<PoiInfo>) data);
            mRecycleSearchView.setVisibility(View.VISIBLE);
            mSearchBannerView.setBackgroundColor(Color.WHITE);
        } else {
            mSearchAdapter.setData(null);
            mRecycleSearchView.setVisibility(View.GONE);
            mSearchBannerView.setBackgroundColor(getResources().getColor(R.color.appBackground));
        }
    }

    public void search(String content) {

        // No request is sent until a fix has supplied the city.
        if (mMyCity != null) {
            mSuggestionSearch.requestSuggestion((new SuggestionSearchOption()).keyword(content).city(mMyCity));
        }
    }


    private void confirm() {
        // While the suggestion list is open, the first press only closes it, the same as back.
        if (closeSearchResult()) {
            return;
        }
        String address;
        String name = "";
        double longitude;
        double latitude;
        // A chosen place wins; otherwise the last device fix is returned with no name.
        if (mCurentPoiInfo != null) {
            address = mCurentPoiInfo.address;
            if (mCurentPoiInfo.name != null) {
                name = mCurentPoiInfo.name;
            }
            longitude = mCurentPoiInfo.location.longitude;
            latitude = mCurentPoiInfo.location.latitude;

        } else {
            address = mMyCurrentAddress;
            longitude = mMyCurrentLon;
            latitude = mMyCurrentLat;
        }
        // Without an address nothing is returned and the activity stays open, for example when no
        // fix has arrived and no place is chosen.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("com.evvodex.project.INTENT_LONGITUDE", longitude);
        data.putExtra("com.evvodex.project.INTENT_LATITUDE", latitude);
        data.putExtra("com.evvodex.project.INTENT_POSITION", address);
        data.putExtra("com.evvodex.project.INTENT_CONTENT", name);
        setResult(RESULT_OK, data);
        finish();
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    private MyLocationData mMyLocationData;

    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        double x = sensorEvent.values[0];
        // Example: a previous reading of 90.0 and a new one of 90.8 differ by 0.8, so nothing is
        // redrawn; 91.5 differs by 1.5 and redraws with direction 91. mLastX changes on every
        // event, so each reading is compared with the one before it, not with the last one drawn.
        if (Math.abs(x - mLastX) > 1.0) {
            mCurrentDirection = (int) x;
            mMyLocationData = new MyLocationData.Builder()
                    .accuracy(mCurrentAccracy)
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(mCurrentDirection)
                    .latitude(mMyCurrentLat)
                    .longitude(mMyCurrentLon).build();
            mBaiduMap.setMyLocationData(mMyLocationData);
        }
        mLastX = x;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void ainmateToLocation() {
        // Pans the map to the selection, then asks for a reverse geocode whose result refills the
        // nearby list through GeoListener.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
        mGeoCoder.reverseGeoCode(new ReverseGeoCodeOption().newVersion(1).location(mLoactionLatLng));
    }

    protected void resetMarker(LatLng point) {
        // Clearing all overlays first keeps exactly one marker on the map.
        mBaiduMap.clear();
        MarkerOptions ooB = new MarkerOptions().position(point)
                .icon(mCurrentMarker).zIndex(100);
        mBaiduMap.addOverlay(ooB);
        // Pans to mLoactionLatLng rather than point; every caller passes a point equal to that
        // field, so the two match.
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newLatLng(mLoactionLatLng);
        mBaiduMap.animateMapStatus(mapStatusUpdate);
    }

    // 收起搜索结果
    private boolean closeSearchResult() {
        // Returns true when it closed the list, which tells confirm and onBackPressed to stop
        // there.
        if (mRecycleSearchView.getVisibility() == View.VISIBLE) {
            mRecycleSearchView.setVisibility(View.GONE);
            mSearchBannerView.getEditText().getText().clear();
            Device.hideSoftKeyboard(getCurrentFocus());
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // The map view needs the activity's pause and resume events passed on.
        mMapView.onPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        mMapView.onResume();
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // 退出时销毁定位
        mLocClient.unRegisterLocationListener(mListener);
        // Location updates stop before the map is destroyed; setting mMapView to null makes the
        // listener drop any fix delivered afterwards.
        mLocClient.stop();
        mGeoCoder.destroy();
        mSuggestionSearch.destroy();
        mBaiduMap.setMyLocationEnabled(false);
        mMapView.onDestroy();
        mMapView = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes open suggestions before it leaves the screen.
        if (closeSearchResult()) {
            return;
        }
        super.onBackPressed();
    }
}
