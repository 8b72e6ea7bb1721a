/*
 * Lists labour recruitment posts under a filter bar and lets the user apply to them. onViewCreated
 * reads the catalog argument, starts location updates, adds the two sort tabs and asks the
 * presenter for screen options. getScreenListSuccess then adds the city, status, work-type and
 * experience or team-size tabs. Sort and filter callbacks rewrite the query fields and call
 * refresh, and every list request sends those fields along with the current page. Applying goes
 * through a confirm dialog that remembers the row position, and applySuccess marks that row as
 * applied.
 */
package com.evvodex.project.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ForemanProjectRecruitAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ProjectRecruitBean;
import com.evvodex.project.bean.RecruitBean;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyFindJobContract;
import com.evvodex.project.presenter.MyFindJobPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 劳务招工
 */

public class ForemanProjectRecruitFragment extends BaseRecycleViewFragment<MyFindJobPresenter, MyFindJobContract.View>
        implements ForemanProjectRecruitAdapter.applyListener, OnWageTabRefreshListener, MyFindJobContract.View, OnFilterSelectedListener, OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    /**
     * False until executeOnLoadFinish first runs. It decides whether loadData or sendRequestData
     * issues the list request.
     */
    private boolean mIsRequest = false;

    /**
     * Query defaults. mOrderby stays "0" until a sort tab sets "1" for time or "2" for distance,
     * and mSort holds the chosen direction.
     */
    private String mOrderby = "0";
    private String mSort = "0";

    private String mExp;
    private String mGzIds;
    /**
     * Application-status filter, sent as it is. Tab id "0" is the all entry, "1" means applied and
     * "2" means not applied.
     */
    private String mIsApply = "0";

    private String mJobObj;

    private boolean mNeedRefresh;

    /**
     * mCity is the city filter sent with each request, copied from mCurCity or mProvince; the
     * coordinates come straight from each location result.
     */
    private String mCity;
    private String mLongitude;
    private String mLatitude;
    private String mCurUid;

    private String mCurCity;
    private String mProvince;

    private LocationHelpUtil mLocationHelpUtil;

    /**
     * Last parsed or restored page; getResponseList reads its content.
     */
    private ProjectRecruitBean projectRecruitBean;

    /**
     * Kept so that onFilterSelected can map a type-12 tab id back to its key name.
     */
    private List<RecruitScreenBean.Screen> mGzList;
    private List<RecruitScreenBean.Screen> mExperienceList;
    private List<RecruitScreenBean.Screen> mTeamsizeList;

    protected List<FilterTabBean> mCityFilterList;
    protected List<FilterTabBean> mStatusFilterList;

    /**
     * Request code passed when opening the detail screen of one's own post.
     */
    private final int REQUEST_CODE_DETAIL = 105;

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public BaseBean readList(Serializable data) {
        // Cached so that getResponseList can hand this page's items to the base class.
        projectRecruitBean = (ProjectRecruitBean) data;
        return projectRecruitBean;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        projectRecruitBean = ProjectRecruitBean.parse(json, ProjectRecruitBean.class);
        return projectRecruitBean;
    }

    @Override
    public List<?> getResponseList() {
        // Null while nothing has been parsed or restored yet.
        return projectRecruitBean != null ? projectRecruitBean.getContent() : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is missing, so mJobObj becomes "0" in that
            // case. With no arguments at all, it stays null.
            mJobObj = String.valueOf(bundle.getInt("BUNDLE_KEY_CATALOG"));
        }
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mCurUid = UserInfoManager.getInstance().getUserId();
        mLocationHelpUtil = new LocationHelpUtil(getActivity());
        // Each location fix only updates the stored place and coordinates and reloads nothing. The
        // new values take effect on the next request or city filter choice.
        mLocationHelpUtil.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation location) {

                mCurCity = location.getCity();
                mProvince = location.getProvince();
                mLongitude = String.valueOf(location.getLongitude());
                mLatitude = String.valueOf(location.getLatitude());
            }
        });
        mLocationHelpUtil.startLocation();
        initTopTab();
        // The screen options arrive in getScreenListSuccess, which adds the remaining filter tabs.
        mPresenter.getScreenList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setFilterSelectedListener(this);

        // Cast because only ForemanProjectRecruitAdapter exposes setListener; apply clicks reach
        // this fragment through that listener.
        if (mAdapter != null) {
            ((ForemanProjectRecruitAdapter) mAdapter).setListener(this);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_recruit;
    }

    @Override
    protected void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void getScreenListSuccess(RecruitScreenBean.Content data) {
        List<FilterTabBean> tabList = new ArrayList<>();

        // Tabs are appended in a fixed order: city (type 2), status (type 8), work type (type 1),
        // then experience or team size (type 12). onFilterSelected tells them apart by these
        // types.
        if (mCityFilterList != null && mCityFilterList.size() > 0) {
            tabList.addAll(mCityFilterList);
        }

        if (mStatusFilterList != null && mStatusFilterList.size() > 0) {
            KtpApp.getInstance().setFindJobTab("ForemanProjectRecruitFragment");
            tabList.addAll(mStatusFilterList);
        }

        //工种
        mGzList = data.getGzList();
        // Null screen entries are skipped. For each kept entry, the id becomes the tab id and the
        // key name the label.
        if (mGzList != null) {
            for (RecruitScreenBean.Screen screen : mGzList) {
                if (screen != null) {
                    FilterTabBean item = new FilterTabBean();
                    item.setType(1);
                    item.setTabId(screen.getId());
                    item.setTabName(screen.getKeyName());
                    tabList.add(item);
                }
            }
        }

        //经验
        mExperienceList = data.getExperienceList();

        //团队
        mTeamsizeList = data.getTeamsizeList();
        // onFilterSelected uses the same condition to pick its list. The two must stay in step, or
        // a type-12 id is looked up in the wrong list.
        if ("0".equals(mState) || KtpApp.isWorkMan()) {
            if (mExperienceList != null) {
                for (RecruitScreenBean.Screen screen : mExperienceList) {
                    if (screen != null) {
                        FilterTabBean item = new FilterTabBean();
                        item.setType(12);
                        item.setTabId(screen.getId());
                        item.setTabName(screen.getKeyName());
                        tabList.add(item);
                    }
                }
            }

        } else {

            if (mTeamsizeList != null) {
                for (RecruitScreenBean.Screen screen : mTeamsizeList) {
                    if (screen != null) {
                        FilterTabBean item = new FilterTabBean();
                        item.setType(12);
                        item.setTabId(screen.getId());
                        item.setTabName(screen.getKeyName());
                        tabList.add(item);
                    }
                }
            }
        }


        mFilterTabView.setFilterItem(tabList, 11);

    }

    /**
     * Adapter position of the last row whose apply button was pressed; -1 until then.
     */
    private int mSelectPos = -1;

    @Override
    public void applySuccess(boolean isSuccess) {

        if (isSuccess) {
            // Only the row recorded by apply is updated, with its apply flag set to "1", so the
            // list shows the new state without a reload.
            if (mSelectPos != -1) {

                RecruitBean projectBean = (RecruitBean) mAdapter.getItem(mSelectPos);
                if (projectBean != null) {
                    projectBean.setApply("1");
                }

                mAdapter.notifyItemChanged(mSelectPos);
            }

            ToastUtil.showSuccessView(getActivity(), "");
        } else {

            ToastUtil.showMessage("申请失败，请重试");
        }
    }

    @Override
    public void onPopTabSet(int position, String pid, Object param, String value) {

        // Position 0 is the time sort and 1 the distance sort, matching the order of the
        // addFilterItem calls in initTopTab. A null param keeps the previous direction.
        switch (position) {
            case 0://排序
                mOrderby = "1";
                if (param != null) {
                    mSort = param.toString();
                }
                break;
            case 1://距离
                mOrderby = "2";
                if (param != null) {
                    mSort = param.toString();
                }
                break;
            default:
                break;
        }
        // Any sort change restarts the list through refresh.
        refresh();
        Log.i("onPopTabSet", "index:" + position + " lable:" + pid + " params;" + param + " value:" + value);
    }

    @Override
    protected MyFindJobPresenter onCreatePresenter() {
        return new MyFindJobPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ForemanProjectRecruitAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        // Requests only while the first load has not yet finished; after that, sendRequestData is
        // the path that requests.
        if (!mIsRequest) {
            mPresenter.getProjectRecruitList(true, mJobObj, mOrderby, mSort, mExp, mGzIds, mIsApply, mCity, mLongitude, mLatitude, mPage.getP(), mPage.getLimit());
        }
    }

    @Override
    protected void sendRequestData() {
        // Mirror of loadData: it issues the same request only once executeOnLoadFinish has set
        // mIsRequest.
        if (mIsRequest) {
            mPresenter.getProjectRecruitList(true, mJobObj, mOrderby, mSort, mExp, mGzIds, mIsApply, mCity, mLongitude, mLatitude, mPage.getP(), mPage.getLimit());
        }
    }

    private void initTopTab() {
        // The tab ids are the array indexes as strings. All, in-province and in-city get "0", "1"
        // and "2", which onFilterSelected maps to no city, mProvince and mCurCity.
        String[] cityList = new String[]{"全部", "省内", "市内"};
        mCityFilterList = new ArrayList<>();
        for (int i = 0; i < cityList.length; i++) {
            FilterTabBean item = new FilterTabBean();
            item.setType(2);
            item.setTabId(String.valueOf(i));
            item.setTabName(cityList[i]);
            mCityFilterList.add(item);
        }


        // The status ids likewise run from "0" to "2" and are sent unchanged as mIsApply.
        String[] statusList = new String[]{"全部", "已申请", "未申请"};
        mStatusFilterList = new ArrayList<>();
        for (int i = 0; i < statusList.length; i++) {
            FilterTabBean item = new FilterTabBean();
            item.setType(8);
            item.setTabId(String.valueOf(i));
            item.setTabName(statusList[i]);
            mStatusFilterList.add(item);
        }

        // Both sort popups offer id "0" for near-to-far and "1" for far-to-near, by date and by
        // distance respectively.
        List<FilterTabBean> tabList1 = new ArrayList<>();
        FilterTabBean item1 = new FilterTabBean();
        item1.setTabId("0");
        item1.setTabName("日期近到远");
        tabList1.add(item1);

        item1 = new FilterTabBean();
        item1.setTabId("1");
        item1.setTabName("日期远到近");
        tabList1.add(item1);

        List<FilterTabBean> tabList2 = new ArrayList<>();
        FilterTabBean item2 = new FilterTabBean();
        item2.setTabId("0");
        item2.setTabName("距离近到远");
        tabList2.add(item2);

        item2 = new FilterTabBean();
        item2.setTabId("1");
        item2.setTabName("距离远到近");
        tabList2.add(item2);


        mFilterTabView.addFilterItem("时间排序", tabList1, 0);
        mFilterTabView.addFilterItem("距离排序", tabList2, 0);
    }

    @Override
    public void onFilterSelected(List<FilterTabBean> tabList) {
        // All four filters are reset first, so a tab type missing from the selection falls back to
        // its default instead of keeping an earlier choice.
        mIsApply = "0";
        mCity = "";
        mGzIds = "";
        mExp = "";
        if (tabList != null && !tabList.isEmpty()) {
            for (FilterTabBean item :
                    tabList) {
                int type = item.getType();
                if (type == 8) {//招工状态
                    mIsApply = item.getTabId();
                } else if (type == 2) {
                    Log.i("onFilterSelected", item.getTabId() + "");

                    String tabId = item.getTabId();
                    // mCurCity and mProvince are null until the first location result arrives, so
                    // picking a city tab before then sends a null city.
                    if ("2".equals(tabId)) {
                        mCity = mCurCity;
                    } else if ("1".equals(tabId)) {
                        mCity = mProvince;
                    } else {
                        mCity = "";
                    }

                } else if (type == 1) {
                    // Only one work-type id is stored; if several type-1 entries are selected, the
                    // last one wins.
                    Log.i("onFilterSelected", item.getTabId() + "");
                    //工种
                    mGzIds = item.getTabId();
                } else if (type == 12) {

                    Log.i("onFilterSelected", item.getTabId() + "");
                    //经验或团队
                    String tabId = item.getTabId();
                    List<RecruitScreenBean.Screen> screenList = ("0".equals(mState) || KtpApp.isWorkMan()) ? mExperienceList : mTeamsizeList;
                    if (!TextUtils.isEmpty(tabId) && screenList != null) {

                        // The chosen id is looked up in the list the tabs were built from, and its
                        // key name, not the id, becomes mExp.
                        for (RecruitScreenBean.Screen screen : screenList) {
                            if (screen != null && tabId.equals(screen.getId())) {
                                mExp = screen.getKeyName();
                            }

                        }
                    }

                }
            }
        }

        refresh();
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // From here on loadData does nothing, and sendRequestData carries the requests.
        mIsRequest = true;
    }

    @Override
    public void apply(final String jobId, int position) {
        // Stored before the dialog so that applySuccess knows which row to mark. It is not cleared
        // afterwards.
        mSelectPos = position;
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The apply request goes out only when the user confirms the dialog.
                mPresenter.applyRecruit(jobId);
            }
        };
        DialogUtils.showDialog(getActivity(), "确认申请加入", listener);
    }

    @Override
    public void checkNeedRefresh() {
        mFilterTabView.dissmiss();
        // A pending refresh runs once and then the flag is cleared. Later checks do not reload
        // again until setNeedRefresh(true) is called.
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
        // mFilterTabView is null before binding and after unbind, so a dismiss at those times does
        // nothing.
        if (mFilterTabView != null) {
            mFilterTabView.dissmiss();
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);

        RecruitBean recruitBean = (RecruitBean) mAdapter.getItem(position);
        // Only posts published by the current user open the detail screen. For other rows, the
        // click goes no further than the base handling.
        if (recruitBean != null && mCurUid.equals(recruitBean.getPubUid())) {

            ProjectRecruitDetailFragment.lauch(getActivity(), recruitBean.getId(), REQUEST_CODE_DETAIL);
        }
    }
}
