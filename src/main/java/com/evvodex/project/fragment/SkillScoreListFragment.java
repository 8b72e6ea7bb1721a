/*
 * Loads the skill assessment list through its presenter and shows it fully expanded. The base list
 * fragment drives the cycle: sendRequestData asks the presenter for data, and parseList or
 * readList stores the response in mRequestData. getResponseList turns that stored bean into rows
 * through the presenter, and executeOnLoadFinish expands every group and hides the loading
 * indicator. A flag limits the loading indicator to requests made before the first refresh.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SkillScoreListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.SkillScoreResponseListBean;
import com.evvodex.project.contract.SkillScroeListContract;
import com.evvodex.project.presenter.SkillScoreListPresenter;

import java.io.Serializable;
import java.util.List;

/**
 * 技能考核
 */

public class SkillScoreListFragment extends BaseRecycleViewFragment<SkillScoreListPresenter, SkillScroeListContract
        .View> implements SkillScroeListContract.View {

    /**
     * Written by parseList or readList and read by getResponseList; it holds only the latest
     * response.
     */
    private SkillScoreResponseListBean mRequestData;


    @Override
    protected SkillScoreListPresenter onCreatePresenter() {
        return new SkillScoreListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new SkillScoreListAdapter(getContext(), mRecycleView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_skill_score_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    /**
     * Cleared in refresh so that later requests reload without the loading indicator.
     */
    private  boolean isFirstLoad = true;


    @Override
    protected void loadData() {

    }

    @Override
    protected void sendRequestData() {
        if(isFirstLoad){
            showLoading();
        }
        // The list is always requested with the fixed arguments "0" and "0"; no paging values are
        // passed.
        mPresenter.requestList("0", "0");

    }

    @Override
    public void refresh() {
        super.refresh();
        // Set after super.refresh returns, so it affects the requests made after this call.
        isFirstLoad = false;

    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected void onNetWorkRefresh(View noNetView) {
        super.onNetWorkRefresh(noNetView);
        refresh();
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Stores the cached response; the cast requires the cached object to be a
        // SkillScoreResponseListBean.
        return mRequestData = (SkillScoreResponseListBean) serializable;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        mRequestData = SkillScoreResponseListBean.parse(json, SkillScoreResponseListBean.class);
        return mRequestData;
    }

    @Override
    public List<?> getResponseList() {
        return mPresenter.dealResponseData(mRequestData);
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        ((SkillScoreListAdapter) mAdapter).expandAll();
        // Pairs with the showLoading call that sendRequestData makes on the first request.
        hideLoading();
    }
}
