/*
 * Fragment that shows a paged job list with sort tabs and a filter popup, and turns the chosen
 * tabs into request parameters. The tab index, city, work-type and experience fields are written
 * by the tab callbacks, then read by loadData or sendRequestData through refresh(). The location
 * listener fills the current city and province, and getScreenList's answer arrives in
 * getScreenListSuccess. That answer is merged with the city tabs that initTopTab built in
 * onActivityCreated.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyFindJobAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.JookLookingBean;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.contract.MyFindJobContract;
import com.evvodex.project.presenter.MyFindJobPresenter;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyFindJobFragment
        extends BaseRecycleViewFragment<MyFindJobPresenter, MyFindJobContract.View>
        implements OnWageTabRefreshListener, MyFindJobContract.View, OnFilterSelectedListener,OnPopTabSetListener{
    /**
     * Catalog number from the arguments, kept as text; "3" switches the request and the second tab
     * to worker mode.
     */
    private String mStateType;
    private String mCity;
    private String mCurCity;    //当前城市
    private String mProvince;   //当前所在省
    /**
     * Sort-tab index code sent to the presenter; it starts at "0", the first tab, until
     * onPopTabSet changes it.
     */
    private String mOrderby = "0";
    private String mSort = "0";
    private String mExp; //经验/团队型要求
    private String mGzIds;
    protected List<FilterTabBean> mCityFilterList;
    private List<RecruitScreenBean.Screen> mGzList;
    private List<RecruitScreenBean.Screen> mExperienceList;    //经验
    private List<RecruitScreenBean.Screen> mTeamsizeList;       //团队要求
    private boolean mNeedRefresh;
    private LocationHelpUtil mLocationHelpUtil;
    private JookLookingBean jobLookingBean;
    /**
     * False until the first load finishes. loadData only requests while it is false and
     * sendRequestData only while it is true, so each request goes through exactly one of the two.
     */
    private boolean mIsRequest = false;

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    @Override
    public BaseBean readList(Serializable serializable) {
        // Keeps the bean so getResponseList reads the same object that was just returned.
        jobLookingBean = (JookLookingBean) serializable;
        return jobLookingBean;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        jobLookingBean = JookLookingBean.parse(json, JookLookingBean.class);
        return jobLookingBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null until a bean has been read or parsed.
        return jobLookingBean != null ? jobLookingBean.getContent() : null;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments are read before super.onViewCreated, so mStateType is already set when the
        // base setup runs.
        final Bundle bundle = getArguments();
        if (bundle != null){
            mStateType = String.valueOf(bundle.getInt("BUNDLE_KEY_CATALOG"));
            KtpApp.getInstance().setRecruitWorker("3".equals(mStateType)? true : false);
        }
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this,view);
        mLocationHelpUtil = new LocationHelpUtil(getActivity());
        // Location arrives asynchronously; until the first result, mCurCity and mProvince are
        // null, and a city filter chosen earlier sends null.
        mLocationHelpUtil.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation location) {
                mCurCity=location.getCity();
                mProvince=location.getProvince();
            }
        });
        mLocationHelpUtil.startLocation();
        // The answer comes back in getScreenListSuccess, which can run before or after initTopTab
        // has built mCityFilterList.
        mPresenter.getScreenList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initTopTab();
        showHideAnimatebySearch(mRecycleView);
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setFilterSelectedListener(this);
    }

    @Override
    protected MyFindJobPresenter onCreatePresenter() {
        return new MyFindJobPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyFindJobAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        if (!mIsRequest){
            mPresenter.getProjectFindJobList("3".equals(mStateType)?true:false, mOrderby,mSort,mExp,mCity
            ,mGzIds,mPage.getP(),mPage.getLimit());
        }
    }

    @Override
    protected void sendRequestData() {
        if (mIsRequest){
            mPresenter.getProjectFindJobList("3".equals(mStateType)?true:false, mOrderby,mSort,mExp,mCity
                    ,mGzIds,mPage.getP(),mPage.getLimit());
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // From here on refresh() goes through sendRequestData instead of loadData.
        mIsRequest = true;
    }

    @Override
    protected void addHeaderView() {
        // The header is inflated with no parent and added as the adapter's header row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_recruit;
    }

    @Override
    public boolean onBackPressed() {
        // While the filter popup is open, back only closes it and is reported as handled.
        if (mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            return true;
        } else {
            return super.onBackPressed();
        }
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    /**
     * Builds the city tabs and the three sort tabs; the order of the addFilterItem calls fixes the
     * indices 0, 1 and 2 that onPopTabSet receives.
     */
    private void initTopTab() {
        mCityFilterList = new ArrayList<>();
        List<String> cityList = new ArrayList<>();
        cityList.add("\u5168\u90e8");
        // In project mode there are two city tabs (ids "0" and "1"); otherwise there are three
        // (ids "0", "1" and "2"). onFilterSelected maps each id to a location.
        if(KtpApp.isProject()){
            cityList.add("\u540c\u57ce");
        }else{
            cityList.add("\u7701\u5185");
            cityList.add("\u5e02\u5185");
        }
        for (int i = 0; i < cityList.size(); i++) {    //城市构造
            FilterTabBean filterTabBean = new FilterTabBean();
            // Type 2 marks city tabs in onFilterSelected.
            filterTabBean.setType(2);
            filterTabBean.setTabId(i + "");
            filterTabBean.setTabName(cityList.get(i));
            mCityFilterList.add(filterTabBean);
        }

        List<FilterTabBean> timeFilterList = new ArrayList<>();
        FilterTabBean filterTabBean4 = new FilterTabBean();
        filterTabBean4.setTabId("0");
        filterTabBean4.setTabName("\u65e5\u671f\u8fd1\u5230\u8fdc");
        timeFilterList.add(filterTabBean4);
        FilterTabBean filterTabBean5 = new FilterTabBean();
        filterTabBean5.setTabId("1");
        filterTabBean5.setTabName("\u65e5\u671f\u8fdc\u5230\u8fd1");
        timeFilterList.add(filterTabBean5);

        List<FilterTabBean> sizeFilterList = new ArrayList<>();
        FilterTabBean filterTabBean = new FilterTabBean();
        filterTabBean.setTabId("0");
        filterTabBean.setTabName("2".equals(mStateType)&& KtpApp.isProject()?"\u89c4\u6a21\u5927\u5230\u5c0f":"\u5de5\u9f84\u957f\u5230\u77ed");
        sizeFilterList.add(filterTabBean);
        FilterTabBean filterTabBean2 = new FilterTabBean();
        filterTabBean2.setTabId("1");
        filterTabBean2.setTabName("2".equals(mStateType)&& KtpApp.isProject()?"\u89c4\u6a21\u5c0f\u5230\u5927":"\u5de5\u9f84\u77ed\u5230\u957f");
        sizeFilterList.add(filterTabBean2);

        List<FilterTabBean> scoreFilterList = new ArrayList<>();
        FilterTabBean filterTabBean6 = new FilterTabBean();
        filterTabBean6.setTabId("0");
        filterTabBean6.setTabName("\u8bc4\u5206\u9ad8\u5230\u4f4e");
        scoreFilterList.add(filterTabBean6);
        FilterTabBean filterTabBean7 = new FilterTabBean();
        filterTabBean7.setTabId("1");
        filterTabBean7.setTabName("\u8bc4\u5206\u4f4e\u5230\u9ad8");
        scoreFilterList.add(filterTabBean7);

        KtpApp.getInstance().setRecruitWorker("3".equals(mStateType));
        mFilterTabView.addFilterItem("\u65f6\u95f4\u6392\u5e8f", timeFilterList, 0);
        mFilterTabView.addFilterItem("3".equals(mStateType)?"\u5de5\u9f84\u6392\u5e8f":"\u89c4\u6a21\u6392\u5e8f", sizeFilterList, 0);
        mFilterTabView.addFilterItem("\u8bc4\u5206\u6392\u5e8f", scoreFilterList, 0);
    }

    @Override
    public void onPopTabSet(int index, String label, Object params, String value) {
        // Maps the tab index to an order code: tab 1 gives "2" in worker mode and "1" otherwise,
        // so with mStateType "3" it sends "2". An index outside 0–2 leaves mOrderby unchanged.
        switch (index) {
            case 0:
                mOrderby = "0";
                break;
            case 1:
                if ("3".equals(mStateType)) {
                    mOrderby = "2";
                } else {
                    mOrderby = "1";
                }
                break;
            case 2:
                mOrderby = "3";
                break;
        }
        // A null params keeps the previous sort direction.
        if (params != null) {
            mSort = params.toString();
        }
        Log.i("onPopTabSet", "index:" + index + " lable:" + label + " params;" + params + " value:" + value);
        refresh();
    }

    @Override
    public void getScreenListSuccess(RecruitScreenBean.Content content) {
        List<FilterTabBean> filterlist = new ArrayList<>();
        // The null check covers a screen answer that arrives before initTopTab has run.
        if(mCityFilterList != null && mCityFilterList.size() > 0){
            filterlist.addAll(mCityFilterList);
        }

        // Cleared on each new screen list.
        KtpApp.getInstance().setFindJobTab("");
        mGzList = content.getGzList();
        if(mGzList != null){
            for (RecruitScreenBean.Screen screen : mGzList) {
                if(screen == null){
                    continue;
                }
                FilterTabBean filterTabBean = new FilterTabBean();
                // Type 1 marks work-type tabs.
                filterTabBean.setType(1);
                filterTabBean.setTabId(screen.getId());
                filterTabBean.setTabName(screen.getKeyName());
                filterlist.add(filterTabBean);
            }
        }
        mExperienceList = content.getExperienceList();
        mTeamsizeList = content.getTeamsizeList();
        // When mState is "0" the experience options are shown; for any other value the team-size
        // options are shown. Both kinds use type 12.
        if("0".equals(mState)){
            if(mExperienceList != null){
                for (RecruitScreenBean.Screen screen : mExperienceList) {
                    if(screen == null){
                        continue;
                    }
                    FilterTabBean filterTabBean = new FilterTabBean();
                    filterTabBean.setType(12);
                    filterTabBean.setTabId(screen.getId());
                    filterTabBean.setTabName(screen.getKeyName());
                    filterlist.add(filterTabBean);
                }
            }
        } else {
            if(mTeamsizeList != null){
                for (RecruitScreenBean.Screen screen : mTeamsizeList) {
                    if(screen == null){
                        continue;
                    }
                    FilterTabBean filterTabBean = new FilterTabBean();
                    filterTabBean.setType(12);
                    filterTabBean.setTabId(screen.getId());
                    filterTabBean.setTabName(screen.getKeyName());
                    filterlist.add(filterTabBean);
                }
            }
        }
        mFilterTabView.setFilterItem(filterlist, 11);
    }

    @Override
    public void applySuccess(boolean isSuccess) {

    }

    @Override
    public void onFilterSelected(List<FilterTabBean> list) {
        // All three filters are reset first, so a filter missing from the list is cleared. An
        // empty or null list refreshes with no filters.
        mCity = "";
        mGzIds = "";
        mExp = "";
        int type = 0;
        if(list == null || list.isEmpty()){
            refresh();
            return;
        }
        for (FilterTabBean filterTabBean : list) {
            // With several tabs of the same type, the last one in the list wins.
            type = filterTabBean.getType();
            switch (type) {
                case 2: //城市
                    Log.i("onFilterSelected", "" + filterTabBean.getTabId());
                    String id = filterTabBean.getTabId();
                    // For example, outside project mode tab "1" sends the province and tab "2" the
                    // current city.
                    if ("1".equals(id)) {    //同城 / 省内
                        if(KtpApp.isProject()){
                            mCity = mCurCity;
                        }else{
                            mCity = mProvince;
                        }
                    } else if ("2".equals(id)) {   //市内
                        mCity = mCurCity;
                    } else {         //全部
                        mCity = "";
                    }
                    break;
                case 1: //工种
                    Log.i("onFilterSelected", "" + filterTabBean.getTabId());
                    mGzIds = filterTabBean.getTabId();
                    break;
                case 12: //经验
                    Log.i("onFilterSelected", "" + filterTabBean.getTabId());
                    String expId = filterTabBean.getTabId();
                    // An empty id leaves mExp empty.
                    if (TextUtils.isEmpty(expId)){
                        break;
                    }
                    // The request carries the option's key name, not its id. The list searched
                    // follows mState as in getScreenListSuccess, except that the team list is used
                    // only for "1", so any other mState value leaves mExp empty.
                    if ("0".equals(mState) && mExperienceList != null){     //个人
                        for (RecruitScreenBean.Screen screen : mExperienceList) {
                            if(screen == null){
                                continue;
                            }
                            if(!expId.equals(screen.getId())){
                                continue;
                            }
                            mExp = screen.getKeyName();
                        }
                    } else if ("1".equals(mState) && mTeamsizeList != null){  //团队
                        for (RecruitScreenBean.Screen screen : mTeamsizeList) {
                            if(screen == null){
                                continue;
                            }
                            if(!expId.equals(screen.getId())){
                                continue;
                            }
                            mExp = screen.getKeyName();
                        }
                    }
                    break;
            }
        }
        refresh();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates started in onViewCreated.
        if(mLocationHelpUtil != null){
            mLocationHelpUtil.stopLocation();
        }
    }

    @Override
    public void checkNeedRefresh() {
        // The popup is closed on every call; the list reloads only if a refresh was requested, and
        // the flag is then cleared so it reloads once.
        mFilterTabView.dissmiss();
        if (mNeedRefresh) {
            refresh();
            mNeedRefresh = false;
        }
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

    @Override
    public void dismissPop() {
        dissmissPop();
    }

    public void dissmissPop() {
        // Guards against a call made before the view is bound or after it is unbound.
        if (mFilterTabView != null) {
            mFilterTabView.dissmiss();
        }
    }
}
