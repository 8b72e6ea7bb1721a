/*
 * Shows a paged list of worker job postings. Ordering, work type, region and a search keyword
 * narrow the list. BaseRecycleViewFragment drives the paging: sendRequestData asks the presenter
 * for a page, parseList turns a JSON response into a bean or readList takes one back from cache,
 * and getResponseList takes the job list out of that bean. Every filter pick or text change stores
 * the new value in a field and calls refresh(), so the next request carries all current filters
 * together.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkManHireInfoAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WorkerHireInfoBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.WorkerHireInfoPresenter;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.SearchBannerView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkManHireInfoFragment extends BaseRecycleViewFragment<WorkerHireInfoPresenter, ListRequestContract.View> implements ListRequestContract.View, OnPopTabSetListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;

    /**
     * The last parsed or cached response, shared by readList and parseList with getResponseList.
     */
    private WorkerHireInfoBean workerHireInfoBean;

    /**
     * Filter fields start as null and are sent unchanged until the user picks a tab or types.
     */
    private String mOrderby;
    private String mKeyWord;
    private String mWordTypeId;
    private String mProvince;
    private String mCity;

    @Override
    protected WorkerHireInfoPresenter onCreatePresenter() {
        return new WorkerHireInfoPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WorkManHireInfoAdapter(getActivity());
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        workerHireInfoBean = (WorkerHireInfoBean) serializable;
        return workerHireInfoBean;
    }

    @Override
    public BaseBean parseList(String s) throws Exception {
        workerHireInfoBean = WorkerHireInfoBean.parse(s, WorkerHireInfoBean.class);
        return workerHireInfoBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when there is no response or it has no content.
        return workerHireInfoBean != null && workerHireInfoBean.getContent() != null ?
                workerHireInfoBean.getContent().getJob_list() : null;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_hire_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        mFilterTabView.setOnPopTabSetListener(this);
        mSearchBannerView.setOnSearchTextChangedListener(this);
        // Touching the search field closes an open filter popup; returning false still lets the
        // field take focus and show the keyboard.
        mSearchBannerView.getEditText().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (mFilterTabView.isShowing()) {
                    mFilterTabView.dissmiss();
                }
                return false;
            }
        });
        initTopTab();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open filter popup and consumes the press; the fragment is left only
        // when no popup is shown.
        if (mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    private void initTopTab() {

        List<FilterTabBean> orderbyList = new ArrayList<>();
        // Two ordering tabs whose ids are their loop index, "0" and "1".
        for (int i = 0; i < 2; i++) {
            FilterTabBean bean = new FilterTabBean();
            bean.setTabId(String.valueOf(i));
            if (i == 0) {
                bean.setTabName("最新发布");
            } else {
                bean.setTabName("离我最近");
            }
            orderbyList.add(bean);
        }

        List<FilterTabBean> worktypeidList = new ArrayList<>();
        FilterTabBean bean = new FilterTabBean();
        bean.setTabId("0");
        bean.setTabName("全部工种");
        worktypeidList.add(bean);

        FilterTabBean woodPaoTabBean = new FilterTabBean();
        woodPaoTabBean.setTabId("19");
        woodPaoTabBean.setTabName("木工");
        worktypeidList.add(woodPaoTabBean);

        FilterTabBean ironPaoTabBean = new FilterTabBean();
        ironPaoTabBean.setTabId("20");
        ironPaoTabBean.setTabName("铁工");
        worktypeidList.add(ironPaoTabBean);

        FilterTabBean concretePaoTabBean = new FilterTabBean();
        concretePaoTabBean.setTabId("21");
        concretePaoTabBean.setTabName("混凝土");
        worktypeidList.add(concretePaoTabBean);

        FilterTabBean frameTabBean = new FilterTabBean();
        frameTabBean.setTabId("22");
        frameTabBean.setTabName("外架");
        worktypeidList.add(frameTabBean);

        FilterTabBean roughTabBean = new FilterTabBean();
        roughTabBean.setTabId("23");
        roughTabBean.setTabName("粗装修");
        worktypeidList.add(roughTabBean);

        FilterTabBean otherTabBean = new FilterTabBean();
        otherTabBean.setTabId("24");
        otherTabBean.setTabName("其他");
        worktypeidList.add(otherTabBean);

        // Three filter columns are added in order: ordering, work type and region, which has no
        // preset list; this order fixes the index values that onPopTabSet checks.
        mFilterTabView.addFilterItem(orderbyList.get(0).getTabName(), orderbyList, 0);
        mFilterTabView.addFilterItem(worktypeidList.get(0).getTabName(), worktypeidList, 0);
        mFilterTabView.addFilterItem("地区", null, 4);

        // Preselects the first entry of the ordering and work-type columns.
        mFilterTabView.setClickedItem(0, 0);
        mFilterTabView.setClickedItem(1, 0);

    }

    @Override
    public void onPopTabSet(int index, String tabName, Object tabData, String tabId) {
        // Index 0 sets ordering, 1 sets work type and 2 sets region; every index, including any
        // other value, ends in a refresh.
        if (index == 0) {
            mOrderby = tabData.toString();
        } else if (index == 1) {
            mWordTypeId = tabData.toString();
        } else if (index == 2) {
            String realRegion = tabData.toString();
            // The region text is split at "-": "A-B" gives province A and city B, while "A" alone,
            // or text with more than two parts, leaves the city empty.
            String[] strs = StringUtil.getNotNullString(realRegion).split("-");
            mProvince = strs[0];
            mCity = "";
            if (strs.length == 2) {
                mCity = strs[1];
            }
            LogUtil.d("realregion: " + realRegion + " province: " + mProvince + " city: " + mCity);
        }
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        // Each text change stores the keyword and reloads from the first page.
        mKeyWord = editable.toString();
        refresh();
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected String getCacheKeyPrefix() {
        return "work_man_hire_info_";
    }

    @Override
    protected void sendRequestData() {
        // Sends the user id with all current filters and the last stored latitude and longitude.
        mPresenter.getHireInfoList(UserInfoManager.getInstance().getUserId(), mOrderby,
                "4", mKeyWord, mProvince, mCity, mWordTypeId,
                LocationHelpUtil.sLatitude, LocationHelpUtil.sLongitude);
    }

    @Override
    protected void onNetWorkRefresh(View refreshView) {
        super.onNetWorkRefresh(refreshView);
        refresh();
    }
}
