/*
 * Shows a list of nearby users that the presenter fetches using the device's coordinates plus sex,
 * age, region and keyword filters from a FilterTabView. No request goes out until the first
 * location callback, which triggers the first one. After that, sendRequestData sends requests with
 * the stored coordinates and filter fields. Each response is held in nearByPeopleBean, and
 * getResponseList then computes every non-null user's distance from the stored coordinates and
 * sorts the list nearest first. Filter and search changes update the filter fields and call
 * refresh, and location updates are stopped in onDestroy.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.NearByPeopleAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.NearByPeopleBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.LocationListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.NearByPeopleContract;
import com.evvodex.project.presenter.NearByPeoplePresenter;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DistanceUtils;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 附近的人
 */
public class NearByPeopleFragment extends BaseRecycleViewFragment<NearByPeoplePresenter, NearByPeopleContract.View>
        implements NearByPeopleContract.View, FilterTabView.OnSearchTextChangedListener, OnFilterSelectedListener,
        OnPopTabSetListener {
    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    /**
     * Opens this page by passing the NEARBY_PEOPLE key to ViewUtil.showSimpleBack, so callers need
     * only a Context.
     */
    public static void launch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.NEARBY_PEOPLE);
    }

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    /**
     * Stays true until the first location result arrives, and while it is true sendRequestData
     * sends nothing, so no request uses coordinates that have not been set yet.
     */
    private boolean isFirst = true;
    private NearByPeopleBean nearByPeopleBean;
    private List<User> mList;//联系人数据
    private List<Region> regionList;
    private String mKeyWord;
    /**
     * Set by pull-to-refresh so that the next sendRequestData skips showLoading; that call clears
     * it again, so it applies to one request only.
     */
    private boolean mIsUpdate = false;
    private LocationHelpUtil mLocationHelper;
    /**
     * Copied from LocationHelpUtil's static fields on every location callback, these serve both as
     * request parameters and as the origin for the distance sort.
     */
    private double sLatitude;
    private double sLongitude;

    @Override
    protected void onRefreshAction() {
        super.onRefreshAction();
        mIsUpdate = true;
    }

    private void initMenuItems() {
        final View menuView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView imageView = (ImageView) menuView.findViewById(R.id.iv_add);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.icon_menu_more);
        getBaseActivity().getTitleBar().addRightView(menuView);

        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    /**
     * Builds the sex filter as three entries of type 13, the type onFilterSelected reads back as
     * sex; indexes 0 and 1 get tab ids "1" and "2", and the last entry, meaning all, gets "0".
     */
    private void initTop() {
        List<FilterTabBean> sexFilter = new ArrayList<>();
        String[] sexArray = {"男性", "女性", "全部"};
        for (int i = 0, im = sexArray.length; i < im; i++) {
            FilterTabBean itemBean = new FilterTabBean();
            itemBean.setType(13);
            if (i < 2) {
                itemBean.setTabId(String.valueOf(i+1));
            } else {
                itemBean.setTabId(String.valueOf(0));
            }

            itemBean.setTabName(sexArray[i]);
            sexFilter.add(itemBean);
        }
        mFilterTabView.setFilterItem(sexFilter, 13);
    }

    /**
     * Filter parameters sent with every request, where null means no filter; onFilterSelected
     * rebuilds all four on each selection.
     */
    private String sex;
    private String ageStart;
    private String ageEnd;
    private String areas;

    private void issueNew() {
        final String[] items = {"查看全部", "不看朋友", "清除位置并退出"};

        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(items)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {

                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Binding here fills mFilterTabView, which onActivityCreated uses later in the lifecycle.
        ButterKnife.bind(this,view);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        mLocationHelper = new LocationHelpUtil(getActivity());
        mLocationHelper.startLocation();
        mLocationHelper.setLocationListener(new LocationListener() {
            @Override
            public void locationResult(BDLocation bdLocation) {
                // Reads the coordinates from LocationHelpUtil's static fields rather than from
                // bdLocation.
                sLatitude = LocationHelpUtil.sLatitude;
                sLongitude = LocationHelpUtil.sLongitude;
                // Only the first callback sends a request; later callbacks just refresh the
                // coordinates used by the following requests and by the sort.
                if (isFirst) {
                    isFirst = false;
                    showLoading();
                    mPresenter.requestList(mPage.getP(), mPage.getLimit(), String.valueOf(sLatitude),
                            String.valueOf(sLongitude), ageStart, ageEnd, sex, areas, mKeyWord);
                }
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Relies on mFilterTabView having been bound in onViewCreated, which runs before this
        // method.
        initTop();
        showHideAnimatebySearch(mRecycleView);
        mFilterTabView.setTextHint(getString(R.string.search_worker));
        mFilterTabView.setFilterSelectedListener(this);
        mFilterTabView.setOnPopTabSetListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
        mFilterTabView.setOnTabLabelClickListener(new FilterTabView.OnTabLabelClickListener() {
            @Override
            public void onTabLabelClick(View view) {
                // Hides the soft keyboard when a tab label is tapped while the filter popup is not
                // showing.
                if (!mFilterTabView.isShowing()) {
                    Device.hideSoftKeyboard(getActivity());
                }
            }
        });
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_nearby_people;
    }

    @Override
    protected NearByPeoplePresenter onCreatePresenter() {
        return new NearByPeoplePresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new NearByPeopleAdapter(getActivity());
    }

    @Override
    protected void addHeaderView() {
        final LayoutInflater mLayoutInflater = LayoutInflater.from(getActivity());
        View topView = mLayoutInflater.inflate(R.layout.layout_header_filtertab_placeholder,null);
        mAdapter.addHeaderView(topView);
    }

    /**
     * Does nothing before the first location is known. A pull-to-refresh request skips showLoading
     * and clears mIsUpdate; any other request shows loading, which executeOnLoadFinish hides.
     */
    @Override
    protected void sendRequestData() {
        if (!isFirst) {
            if (!mIsUpdate) {
                showLoading();
            }else {
                mIsUpdate = false;
            }
            mPresenter.requestList(mPage.getP(), mPage.getLimit(), String.valueOf(sLatitude),
                    String.valueOf(sLongitude), ageStart, ageEnd, sex, areas, mKeyWord);
        }

    }

    @Override
    protected void loadData() {
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // Looks up the adapter item at the clicked position and opens the user's detail page only
        // when that item is not null.
        User user = (User) mAdapter.getItem(position);
        if (user != null) {
            ChatUserDetailFragment.luanch(getActivity(), user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
        }
    }

    @Override
    public void afterSearchTextChanged(Editable s) {
        // Every text change stores the whole text as the keyword and refreshes, so each edit sends
        // a new request.
        mKeyWord = s.toString();
        refresh();
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Keeps the bean so that getResponseList can read its content afterwards; parseList does
        // the same for JSON.
        nearByPeopleBean = (NearByPeopleBean) serializable;
        return nearByPeopleBean;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        nearByPeopleBean = NearByPeopleBean.parse(json, NearByPeopleBean.class);
        return nearByPeopleBean;
    }

    @Override
    public List<?> getResponseList() {
        // A missing bean or content yields a null list, which sortList leaves untouched.
        if (nearByPeopleBean != null && nearByPeopleBean.getContent() != null) {
            mList = nearByPeopleBean.getContent().getData();
        }else {
            mList = null;
        }
        sortList();
        return mList;
    }

    /**
     * Sets each non-null user's distance from the current coordinates, truncated to int, then
     * sorts ascending. For example, users at 1200 and 350 come out in the order 350, 1200.
     */
    private  void sortList(){
        if (mList != null) {

            for (User user :
                    mList) {
                if (user != null) {
                    user.setDistance((int) DistanceUtils.getDistance(sLatitude,sLongitude,user.getLatitude(),user.getLongitude()));
                }
            }
            Collections.sort(mList, new Comparator<User>() {
                @Override
                public int compare(User user1, User user2) {
                    return user1.getDistance()-user2.getDistance();//距离从近到远排序（升序排序）
                }
            });
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // Hides the loading indicator shown by sendRequestData or by the first location request.
        hideLoading();
    }

    @Override
    public void onFilterSelected(List<FilterTabBean> filterSelectList) {
        // Clears all four filters first, so any filter type missing from this selection is dropped
        // from the next request.
        sex = ageStart = ageEnd = areas = null;
        if (filterSelectList != null && !filterSelectList.isEmpty()) {
            int regionCount = 0;
            StringBuilder regionBuilder = new StringBuilder();
            for (FilterTabBean filterBean : filterSelectList) {
                int type = filterBean.getType();
                // Type 13 carries the sex tab id; if several entries share a type, the last one
                // wins.
                if (type == 13) {
                    sex = filterBean.getTabId();
                    Log.i("onfilter", "RETURN_TYPE_SEX:" + filterBean.getTabId());
                } else if (type == 11) {
                    String scoreVale = filterBean.getTabId();
                    // The age range arrives as "start,end", so "18,30" gives ageStart "18" and
                    // ageEnd "30", while a lone "18" leaves both null.
                    if (!TextUtils.isEmpty(scoreVale)) {
                        String[] values = scoreVale.split(",");
                        if (values != null && values.length > 1) {
                            ageStart = values[0];
                            ageEnd = values[1];
                        }
                    }
                    Log.i("onfilter", "RETURN_TYPE_SCORE:" + filterBean.getTabId());
                } else if (type == 2) {
                    regionCount ++;
                    regionBuilder.append(filterBean.getTabName()).append(",");
                    Log.i("onfilter", "RETURN_TYPE_REGION:" + filterBean.getTabName());
                }
            }
            if (regionCount > 0) {
                areas = regionBuilder.toString();
                if (!TextUtils.isEmpty(areas)) {
                    areas = areas.substring(0, areas.length() - 1);
                }
            }
        }
        refresh();
    }

    @Override
    public void onPopTabSet(int pos, String showText, Object value, String tabId) {

    }

    @Override
    public void onDestroy() {
        // The null check covers the case where onViewCreated never created the helper; updates are
        // stopped before super.onDestroy.
        if (mLocationHelper != null) {
            mLocationHelper.stopLocation();
        }
        super.onDestroy();
    }
}
