/*
 * Shows a list of worker hire postings on top of a shared recycler-list base class, with
 * WorkerHireInfoPresenter fetching the data. sendRequestData asks the presenter for the list using
 * the current user id, fixed arguments and the stored coordinates. parseList or readList keeps the
 * resulting bean in mWorkerHireInfoBean, and getResponseList takes the job list out of that same
 * bean. A project change reloads the list, and the fragment hides its own title bar.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WorkManHireInfoAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WorkerHireInfoBean;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.WorkerHireInfoPresenter;
import com.evvodex.project.util.LocationHelpUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：找工人信息列表
 */
public class ForeManHireInfoFragment extends BaseRecycleViewFragment<WorkerHireInfoPresenter, ListRequestContract.View>
        implements OnProjectChangedListener, ListRequestContract.View {

    @BindView(R.id.rl_title)
    RelativeLayout mRlTitleView;

    /**
     * Holds the last bean set by parseList or readList, and getResponseList reads it, so the old
     * value stays until one of those two methods replaces it.
     */
    private WorkerHireInfoBean mWorkerHireInfoBean;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_work_hire_info;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen here so that mRlTitleView is set before onActivityCreated uses it;
        // without it that call would hit a null field.
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRlTitleView.setVisibility(View.GONE);
    }

    @Override
    protected WorkerHireInfoPresenter onCreatePresenter() {
        return new WorkerHireInfoPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        // The coordinates are read from static fields at the moment of the request, so a location
        // update only takes effect on the next request.
        mPresenter.getHireInfoList(UserInfoManager.getInstance().getUserId(), "0", "8", "", "", "",
                "", LocationHelpUtil.sLatitude, LocationHelpUtil.sLongitude);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new WorkManHireInfoAdapter(getActivity(), true);
    }

    @Override
    public BaseBean readList(Serializable mSerrializeData) {
        // The cast throws ClassCastException if the cached data is any type other than
        // WorkerHireInfoBean.
        mWorkerHireInfoBean = (WorkerHireInfoBean) mSerrializeData;
        return mWorkerHireInfoBean;
    }

    @Override
    public BaseBean parseList(String data) throws Exception {
        mWorkerHireInfoBean = WorkerHireInfoBean.parse(data, WorkerHireInfoBean.class);
        return mWorkerHireInfoBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null rather than an empty list when there is no bean or the bean has no content.
        return mWorkerHireInfoBean != null && mWorkerHireInfoBean.getContent() != null ? mWorkerHireInfoBean.getContent().getJob_list() : null;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onProjectChanged() {
        refresh();
    }
}
