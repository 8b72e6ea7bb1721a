/*
 * Lets the user view, edit or add one project check-in area, a map point plus a radius, and hands
 * back the whole list of areas. The arguments carry parallel lists of points and radii, an index,
 * an address and two flags; init reads them and either draws the stored area or finds a start
 * point by geocoding or from the last known location. The position row opens LocationActivity and
 * the range row opens a radius picker; onActivityResult writes each pick into the lists at mIndex
 * when editing, or only into mCurrentLatLng and mRadius when adding. confirm then saves through
 * the presenter or returns at once, and setResult finishes the host activity with both lists.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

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
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.evvodex.project.R;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgProjectCheckInAreaDetailContract;
import com.evvodex.project.presenter.OrgProjectCheckInAreaDetailPresenter;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.MapUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;

public class OrgProjectCheckInAreaDetailFragment extends BaseFragment<OrgProjectCheckInAreaDetailPresenter, OrgProjectCheckInAreaDetailContract.View>
        implements OrgProjectCheckInAreaDetailContract.View  {
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.siv_position)
    SettingItemView mSivPosition;
    @BindView(R.id.siv_area)
    SettingItemView mSivArea;

    /**
     * Each request code must match its branch in onActivityResult.
     */
    private static final int REQUEST_MAP = 100;
    private static final int REQUEST_AREA = 101;
    private int mCheckInStrokeColor;//考勤范围边框颜色
    private int mCheckInFillColor;//考勤范围填充颜色
    private BaiduMap mBaiduMap;
    /**
     * Only the first camera move sets a zoom level; later moves change only the target, so a zoom
     * the user chose is kept.
     */
    private boolean isFirst = true;
    /**
     * True when a new area is appended to the lists on confirm; false when the entry at mIndex is
     * edited in place.
     */
    private boolean mIsToAdd;
    /**
     * Parallel to mProjectDistanceArray: point i goes with radius i, and every edit below changes
     * both lists by the same count.
     */
    private ArrayList<LatLng> mProjectLatLngs;
    private ArrayList<Integer> mProjectDistanceArray;
    private BitmapDescriptor mCurrentMarker;
    /**
     * Centre for the drawn circle and the point appended when adding; stays null until a location
     * is known, which confirm checks.
     */
    private LatLng mCurrentLatLng;
    /**
     * Radius as shown with "米"; stays 0 in add mode until one is picked, and confirm rejects
     * values of 0 or less.
     */
    private int mRadius;
    /**
     * Forward-geocoding result in the map library's LatLng type; used as the picker's start point
     * in add mode and may be null.
     */
    private com.baidu.mapapi.model.LatLng mLoactionLatLng;
    private String mCity;
    private GeoCoder mGeoCoder;
    /**
     * Set when a new area starts from the cached device location, which makes the first zoom 19
     * instead of 14.
     */
    private boolean mCurLocation;
    private ArrayList<TeamBean> mAreaList;
    /**
     * Last radius picked; only its name is compared, to skip a pick equal to the previous one.
     */
    private TeamBean mSelectedArea;
    private static final String INTENT_ONLY_RETURN_RESULT="isAddOnlyReturnResult";//是否是在选择的时候添加回调结果
    private boolean mIsAddReturnResult;//是否是在选择的时候添加回调结果

    /**
     * The bundle keys must match exactly those read in init, including the list key. This overload
     * puts no city, so init reads null for mCity.
     */
    public static void launch(Activity activity, int index, String address, ArrayList<Integer> list,
                              ArrayList<LatLng> latLngs, boolean isToAdd,
                              boolean isAddOnlyReturnResult,int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_ID", index);
        bundle.putString("com.evvodex.project.INTENT_TEXT", address);
        bundle.putIntegerArrayList("com.evvodex.projecto.INTENT_LIST", list);
        bundle.putParcelableArrayList("com.evvodex.project.INTENT_POSITION", latLngs);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isToAdd);
        bundle.putBoolean(INTENT_ONLY_RETURN_RESULT, isAddOnlyReturnResult);

        // Opened for a result so the caller receives the lists that setResult puts.
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ORG_PROJECT_CHECKIN_AREA_DETAIL, bundle, requestCode);
    }

    /**
     * Same as the other launch, plus a city that init passes to forward geocoding together with
     * the address.
     */
    public static void launch(Activity activity, int index, String address, ArrayList<Integer> list,
                              ArrayList<LatLng> latLngs, boolean isToAdd,
                              boolean isAddOnlyReturnResult,int requestCode, String city) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_ID", index);
        bundle.putString("com.evvodex.project.INTENT_TEXT", address);
        bundle.putString("com.evvodex.project.INTENT_CONTENT", city);
        bundle.putIntegerArrayList("com.evvodex.projecto.INTENT_LIST", list);
        bundle.putParcelableArrayList("com.evvodex.project.INTENT_POSITION", latLngs);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isToAdd);
        bundle.putBoolean(INTENT_ONLY_RETURN_RESULT, isAddOnlyReturnResult);

        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ORG_PROJECT_CHECKIN_AREA_DETAIL, bundle, requestCode);
    }
    @Override
    protected OrgProjectCheckInAreaDetailPresenter onCreatePresenter() {
        return new OrgProjectCheckInAreaDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_org_project_checkin_area_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        // The map is fetched before init because init draws overlays and moves the camera.
        mBaiduMap = mMapView.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        // One marker bitmap is reused for every overlay and recycled in onDestroyView.
        mCurrentMarker = BitmapDescriptorFactory
                .fromResource(R.drawable.ic_select_map_marker);
        // The colours are loaded before init, since addProjectOverlay reads them.
        mCheckInFillColor = getContext().getResources().getColor(R.color.checkin_area_fill);
        mCheckInStrokeColor = getContext().getResources().getColor(R.color.checkin_area_stroke);
        init();
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    @Override
    public void onDestroyView() {
        // The geocoder is released here if no result has arrived yet; the listener releases it
        // once a forward result comes in.
        if (mGeoCoder != null) {
            mGeoCoder.destroy();
            mGeoCoder = null;
        }
        if (mMapView != null) {
            // MapView has to be told the view is gone so the map can release its resources.
            mMapView.onDestroy();
        }
        if (mCurrentMarker != null) {
            mCurrentMarker.recycle();
        }
        super.onDestroyView();
    }

    /**
     * Reads the arguments and picks the start state. Without arguments, nothing is drawn and no
     * row listeners are set; only the radius list is built.
     */
    private void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mCity = bundle.getString("com.evvodex.project.INTENT_CONTENT");
            mIsToAdd = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            mIndex = bundle.getInt("com.evvodex.project.INTENT_ID");
            mProjectDistanceArray = bundle.getIntegerArrayList("com.evvodex.projecto.INTENT_LIST");
            mProjectLatLngs = bundle.getParcelableArrayList("com.evvodex.project.INTENT_POSITION");
            mIsAddReturnResult=bundle.getBoolean(INTENT_ONLY_RETURN_RESULT,false);
            String str = bundle.getString("com.evvodex.project.INTENT_TEXT");
            // Edit mode: mIndex must be valid in both lists, otherwise get throws
            // IndexOutOfBoundsException.
            if (!mIsToAdd) {
                mRadius = mProjectDistanceArray.get(mIndex);
                LatLng latLng = mProjectLatLngs.get(mIndex);
                mCurrentLatLng = latLng;
                addProjectOverlay(latLng.latitude, latLng.longitude, mRadius);
                animateToLatLng(latLng.latitude, latLng.longitude);

                // A passed address is shown as is; otherwise MapUtil looks it up for the stored
                // point and fills the row later.
                if (!TextUtils.isEmpty(str)) {
                    mSivPosition.setSummaryText(str);
                } else {
                    getAddr(latLng);
                }
                // A radius of 50, for example, shows as "50米".
                mSivArea.setSummaryText(mRadius+"米");

            } else {
                // Add mode with index -1 and an address: the address is geocoded in mCity and the
                // listener moves the map. Any other case starts at the point cached in
                // LocationHelpUtil.
                if(mIndex==-1&&!TextUtils.isEmpty(str)){
                    mGeoCoder=GeoCoder.newInstance();
                    mGeoCoder.setOnGetGeoCodeResultListener(listener);
                    mGeoCoder.geocode(new GeoCodeOption()
                            .city(mCity)
                            .address(str));
                }else {
                    mCurLocation=true;
                    mSivPosition.setSummaryText(LocationHelpUtil.sAddress);
                    mCurrentLatLng = new LatLng(LocationHelpUtil.sLatitude, LocationHelpUtil.sLongitude);
                    animateToMyLocation(LocationHelpUtil.sLatitude, LocationHelpUtil.sLongitude);
                }
                // Add mode accepts null lists; empty ones are created so confirm can append to
                // them.
                if(mProjectDistanceArray==null){
                    mProjectDistanceArray=new ArrayList<>();
                }

                if(mProjectLatLngs==null){
                    mProjectLatLngs=new ArrayList<>();
                }
            }

            mSivPosition.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toShowMap();
                }
            });
            mSivArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toSelectedArea();
                }
            });
        }
        // Runs after init because the preselection depends on mRadius, which only edit mode sets
        // here.
        initAreaList();
    }

    /**
     * Builds the fixed radius choices 10 to 2000. The names are numeric strings, because
     * onActivityResult turns the chosen name back into mRadius with Integer.parseInt.
     */
    private void initAreaList() {
        mAreaList=new ArrayList<>();
        TeamBean bean=new TeamBean();
        bean.setName("10");
        mAreaList.add(bean);

        bean=new TeamBean();
        bean.setName("20");
        mAreaList.add(bean);


        bean=new TeamBean();
        bean.setName("50");
        mAreaList.add(bean);


        bean=new TeamBean();
        bean.setName("100");
        mAreaList.add(bean);

        bean=new TeamBean();
        bean.setName("200");
        mAreaList.add(bean);

        bean=new TeamBean();
        bean.setName("300");
        mAreaList.add(bean);

        bean=new TeamBean();
        bean.setName("500");
        mAreaList.add(bean);

        bean=new TeamBean();
        bean.setName("1000");
        mAreaList.add(bean);

        bean=new TeamBean();
        bean.setName("2000");
        mAreaList.add(bean);

        // Preselects the matching choice: 100 matches "100", while a stored 150 matches nothing
        // and leaves every choice unselected. A radius of 0 skips the loop.
        if(mRadius>0){
            for (TeamBean bean1: mAreaList) {
                if(bean1.getName().equals(String.valueOf(mRadius))){
                    bean1.setSelect(true);
                    break;
                }
            }
        }

    }
    /**
     * Handles one forward-geocoding request. On a result it sets the location marker, moves the
     * camera and sets mCurrentLatLng. With no location, mCurrentLatLng stays unset and confirm
     * asks for a position. Either way the geocoder is released and cleared.
     */
    OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //未找到相关结果
            }
            mLoactionLatLng=result==null?null:result.getLocation();
                if(mLoactionLatLng!=null){
                    animateToMyLocation(mLoactionLatLng.latitude,mLoactionLatLng.longitude);
                }
                if(mLoactionLatLng!=null){
                    mCurrentLatLng=new LatLng(mLoactionLatLng.latitude,mLoactionLatLng.longitude);
                }

            if(mGeoCoder!=null){
                mGeoCoder.destroy();
                mGeoCoder=null;
            }
        }

        // Moves the map to the reverse result's location and releases the geocoder.
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            //获取反向地理编码结果
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                //未找到相关结果
            }
            if(result.getLocation()!=null){
                animateToMyLocation(result.getLocation().latitude,result.getLocation().longitude);
            }

            if(mGeoCoder!=null){
                mGeoCoder.destroy();
            }
        }
    };

    /**
     * The title reads "select check-in range". REQUEST_AREA routes the result to the radius branch
     * of onActivityResult.
     */
    private void toSelectedArea() {

        SelectTeamFragment.luanchForResult(getActivity(),mAreaList,"选择考勤范围",true,REQUEST_AREA);
    }

    /**
     * Edit mode opens the picker at the stored point for mIndex, converted to the map library's
     * LatLng; add mode opens it at the geocoded point, which may be null.
     */
    private void toShowMap() {

        if (!mIsToAdd) {
            LatLng latLng = mProjectLatLngs.get(mIndex);
            LocationActivity.launch(getActivity(),REQUEST_MAP,
                    new com.baidu.mapapi.model.LatLng(latLng.latitude, latLng.longitude), "考勤位置", "确定");
        } else {
            LocationActivity.launch(getActivity(),REQUEST_MAP, mLoactionLatLng,"考勤位置", "确定");
        }

    }

    /**
     * The callback returns early if the row field has been cleared; post runs the text update on
     * the view's UI thread queue.
     */
    private void getAddr(LatLng p) {
        MapUtil.getAdrress(p, new MapUtil.OnGetAdrressCallback() {
            @Override
            public void onGetAddress(final String address) {
                if (mSivPosition == null) {
                    return;
                }
                mSivPosition.post(new Runnable() {
                    @Override
                    public void run() {
                        mSivPosition.setSummaryText(address);
                    }
                });
            }
        });
    }

    /**
     * Clears every overlay first, so the map only ever shows one marker and one circle; the circle
     * radius is mRadius as passed in.
     */
    private void addProjectOverlay(double lat, double lgt, int radius) {
        mBaiduMap.clear();
        com.baidu.mapapi.model.LatLng latlng = new com.baidu.mapapi.model.LatLng(lat, lgt);
        OverlayOptions option = new MarkerOptions()
                .position(latlng)
                .icon(mCurrentMarker)
                .zIndex(100);
        mBaiduMap.addOverlay(option);
        OverlayOptions circle = new CircleOptions().fillColor(mCheckInFillColor)
                .center(latlng)
                .stroke(new Stroke(3, mCheckInStrokeColor))
                .radius(radius);
        mBaiduMap.addOverlay(circle);

    }

    /**
     * Sets the location dot first, then moves the camera to the same point.
     */
    private void animateToMyLocation(double latitude, double longitude) {
        setMyLocaton(latitude, longitude);
        animateToLatLng(latitude, longitude);
    }

    private void setMyLocaton(double latitude, double longitude) {

        // The accuracy is fixed at 25, whatever the source of the point.
        MyLocationData locData = new MyLocationData.Builder()
                .accuracy(25)
                .latitude(latitude)
                .longitude(longitude).build();

        mBaiduMap.setMyLocationData(locData);
    }

    private void animateToLatLng(double latitude, double longitude) {
        com.baidu.mapapi.model.LatLng ll = new com.baidu.mapapi.model.LatLng(latitude,
                longitude);

        MapStatus mMapStatus;
        // For example, the first call from the cached location zooms to 19, a geocoded or stored
        // point zooms to 14, and later calls keep the current zoom.
        if (isFirst) {
            isFirst = false;
            mMapStatus = new MapStatus.Builder().target(ll).zoom(mCurLocation?19:14).build();
        } else {
            mMapStatus = new MapStatus.Builder().target(ll).build();
        }

        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);

        mBaiduMap.animateMapStatus(mMapStatusUpdate);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves all state unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_MAP) {

                // A missing extra falls back to 0, so the point becomes 0,0.
                double longitude = data.getDoubleExtra("com.evvodex.project.INTENT_LONGITUDE", 0);
                double latitude = data.getDoubleExtra("com.evvodex.project.INTENT_LATITUDE", 0);

                String address = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
                String startAddress = data.getStringExtra("com.evvodex.project.INTENT_CONTENT");

                LatLng latLng = new LatLng(latitude, longitude);
                mCurrentLatLng = latLng;
                // Replaces the entry at mIndex: inserting shifts the old entry to mIndex+1, which
                // is then removed. For example [A,B,C], index 1, new X gives [A,X,B,C], then
                // [A,X,C]. In add mode the lists stay unchanged until confirm.
                if (!mIsToAdd) {
                    mProjectLatLngs.add(mIndex, latLng);
                    mProjectLatLngs.remove(mIndex + 1);
                }
                mSivPosition.setSummaryText(address);
                // Redraws with the current radius, which is still 0 in add mode if no range has
                // been picked yet.
                addProjectOverlay(latLng.latitude, latLng.longitude, mRadius);
                animateToLatLng(latLng.latitude, latLng.longitude);
            } else if(requestCode==REQUEST_AREA){
                // The picker returns its selection as a list; only the first item is used.
                ArrayList<TeamBean> selectItems= (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");

                if(selectItems!=null&&selectItems.size()>0){
                    TeamBean checkBean=selectItems.get(0);
                    // mSelectedArea starts null even in edit mode, so the first pick is always
                    // applied.
                    if(mSelectedArea==null||!mSelectedArea.getName().equals(checkBean.getName())){
                        //改变值
                        mRadius=Integer.parseInt(checkBean.getName());
                        setSelectedCkeckData(checkBean);
                        // The circle is drawn only once a centre exists.
                        if(mCurrentLatLng!=null){
                            addProjectOverlay(mCurrentLatLng.latitude,mCurrentLatLng.longitude,mRadius);
                        }
                        // The same insert-then-remove step replaces the radius at mIndex, keeping
                        // both lists the same length.
                        if(!mIsToAdd){
                            mProjectDistanceArray.add(mIndex, mRadius);
                            mProjectDistanceArray.remove(mIndex + 1);
                        }
                    }
                }
            }
        }
    }

    /**
     * Marks only the matching choice, so the next toSelectedArea call passes the list with this
     * pick checked, and shows it on the row.
     */
    private void setSelectedCkeckData(TeamBean selected){
        mSelectedArea=selected;

        if(selected!=null){
            for (TeamBean bean : mAreaList) {
                if (bean.getName().equals(selected.getName())) {
                    bean.setSelect(true);
                } else {
                    bean.setSelect(false);
                }
            }
            mSivArea.setSummaryText(mSelectedArea.getName()+"米");
        }
    }
    /**
     * Position of the edited area in both lists; in add mode, -1 together with an address selects
     * geocoding.
     */
    private int mIndex;


    /**
     * Edit mode sends the edited lists without checks. Add mode needs a position and a radius
     * above 0, appends them, then either returns directly or saves through the presenter.
     */
    private void confirm() {

        if (!mIsToAdd) {
            mPresenter.editProjectCheckInArea(mProjectLatLngs, mProjectDistanceArray);
        } else {
            //判断是否添加了地址与距离
            if(mCurrentLatLng==null){
                ToastUtil.showMessage("请设置考勤位置");
                return;
            }
            if(mRadius<=0){
                ToastUtil.showMessage("请设置考勤范围");
                return;
            }

            // Appended before saving; editProjectCheckInAreaCallback removes them again if the
            // save fails, so a retry does not add a second copy.
            mProjectLatLngs.add(mCurrentLatLng);
            mProjectDistanceArray.add(mRadius);

            if(mIsAddReturnResult){
                setResult();
            }else {
                mPresenter.editProjectCheckInArea(mProjectLatLngs, mProjectDistanceArray);
            }
        }

    }

    /**
     * On success the lists are returned. On failure the message is shown and, in add mode, the
     * last appended pair is removed; edits made in edit mode stay in the lists.
     */
    @Override
    public void editProjectCheckInAreaCallback(boolean success,String msg) {
        if(success){
            setResult();
        }else {
            ToastUtil.showMessage(msg);
            if(mIsToAdd){
                mProjectLatLngs.remove(mProjectLatLngs.size()-1);
                mProjectDistanceArray.remove(mProjectDistanceArray.size()-1);
            }
        }
    }

    /**
     * The extra keys match those launch uses for the same lists; the host activity finishes right
     * after the result is set.
     */
    private void setResult() {
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("com.evvodex.projecto.INTENT_LIST", mProjectDistanceArray);
        intent.putParcelableArrayListExtra("com.evvodex.project.INTENT_POSITION", mProjectLatLngs);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }
}
