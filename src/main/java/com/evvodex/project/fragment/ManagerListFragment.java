/*
 * Lists managers, with a search box and a position filter. The data either arrives in the
 * arguments or, when the page is launched with home true, is fetched by the presenter and
 * delivered to callBackContent. Both paths keep the full list in mMangerList, show it, and ask the
 * presenter to build filter tabs, which come back through callbackFilterType. Search text and
 * filter choices both hand mMangerList to presenter.search, whose result is shown by
 * callbackSearchList. Results are only displayed and never replace mMangerList.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ManagerListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ManagerListContract;
import com.evvodex.project.presenter.ManagerListPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ManagerListFragment extends BaseRecycleViewFragment<ManagerListPresenter, ManagerListContract.View> implements ManagerListContract.View, OnFilterSelectedListener {


    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    /**
     * The full, unfiltered list that every search starts from. Search results never overwrite it.
     */
    private List<User> mMangerList;
    /**
     * Position ids from the last type-1 filter selection, or null when there is none. They are
     * reapplied when the search text is cleared.
     */
    private List<String> mPositionIdList;

    //跳转项目是否是在首页部分,如果在是在首页部分，那么管理人员需要从项目管理下进行获取
    private boolean mHome;


    /**
     * Puts only the home flag in the arguments. No list is added under the content key, so with
     * home true the list comes from the presenter.
     */
    public static void lauch(Activity activity, boolean home) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", home);
        ViewUtil.showSimpleBack(activity, SimpleBackPage.MANGERLIST, mBundle);
    }

    @Override
    protected ManagerListPresenter onCreatePresenter() {
        return new ManagerListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ManagerListAdapter(getActivity());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_manger_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Runs before onActivityCreated, so mHome and mMangerList are already known when that
        // method checks them.
        initBundle();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSwipeRefresh.setState(false);
        // On the home path the list is still being fetched, and callBackContent performs this step
        // when the data arrives.
        if (!mHome) {
            mAdapter.setData((ArrayList) mMangerList);
            mPresenter.loadFilterData(mMangerList);
        }
        //搜索监听
        mFilterTabView.setTextHint("搜索管理人员");
        mFilterTabView.setFilterSelectedListener(this);
        mFilterTabView.setOnSearchTextChangedListener(new FilterTabView.OnSearchTextChangedListener() {
            @Override
            public void onSearchTextChanged(EditText v, String text) {

            }

            @Override
            public void afterSearchTextChanged(Editable editable) {
                // Non-empty text searches by text alone and ignores any position filter. Clearing
                // the text reapplies the position filter if one is set, and otherwise shows the
                // full list.
                String search = editable.toString();
                if (!TextUtils.isEmpty(search)) {
                    mPresenter.search(mMangerList,search);
                } else {
                    if (mPositionIdList != null && !mPositionIdList.isEmpty()) {
                        mPresenter.search(mMangerList,mPositionIdList);
                    } else {
                        mAdapter.setData((ArrayList) mMangerList);
                    }
                }
            }
        });
    }


    @Override
    protected void addHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(view);
    }

    /**
     * Left empty because the data comes either from the arguments or from
     * getProjectStatisticsList, which is started in initBundle.
     */
    @Override
    protected void loadData() {
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("com.evvodex.project.INTENT_CONTENT")) {
                // If the key is absent, mMangerList stays null.
                mMangerList = (List<User>) bundle.getSerializable("com.evvodex.project.INTENT_CONTENT");
            }
            mHome = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            //如果具有首页跳转，则需要进行数据请求
            if (mHome) {
                mPresenter.getProjectStatisticsList();
            }
        }
    }

    @Override
    public void callbackFilterType(List<FilterTabBean> list) {
        mFilterTabView.setFilterItem(list, 10);
    }

    @Override
    public void callbackSearchList(List<User> list) {
        // A null result is shown as an empty list rather than being passed to the adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        mAdapter.setData((ArrayList) list);
    }


    @Override
    public void callBackContent(ProjectStatisticsBean.Content content) {
        // Null content leaves the current list and the filter tabs unchanged.
        if (content != null) {
            mMangerList = content.getMangerList();
            mAdapter.setData((ArrayList) mMangerList);
            mPresenter.loadFilterData(mMangerList);
        }
    }


    @Override
    public void onFilterSelected(List<FilterTabBean> list) {
        // Only the last type-1 bean's ids are kept; for example, a tabId of "3,7" yields the ids
        // "3" and "7". A type-3 bean resets the display to the full list, but the search below
        // still runs afterwards.
        String[] ids=null;
        if (list != null && !list.isEmpty()) {
            for (FilterTabBean filterTabBean : list) {
                int type = filterTabBean.getType();
                if (type == 1) {
                    String tabId = StringUtil.getNotNullString(filterTabBean.getTabId());
                    ids = tabId.split(",");
                } else if (type == 3) {
                    mAdapter.setData((ArrayList) mMangerList);
                }
            }
        }
        // Cleared on each selection, so a selection without a type-1 bean drops the earlier
        // position filter and the search runs with null.
        mPositionIdList = null;
        if (ids != null) {
            mPositionIdList = Arrays.asList(ids);
        }
        mPresenter.search(mMangerList,mPositionIdList);
    }

    @Override
    public boolean isShowNoNetworkPage() {
        return false;
    }
}
