/*
 * Shows a list of projects in a recycler view, built on the base list fragment. sendRequestData
 * asks the presenter for the list. parseList (from a response string) and readList (from a
 * Serializable) both store the model in myProjectListModel, and getResponseList unwraps it. After
 * each load, the fragment shows either the list or an empty-state panel, whose button opens the
 * scan screen. Tapping a row with a non-empty project id opens ContactListInProjectFragment for
 * that project.
 */
package com.evvodex.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyProjectListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.MyProjectListModel;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.contract.MyProjectListContract;
import com.evvodex.project.presenter.MyProjectListPresenter;

import java.io.Serializable;
import java.util.List;

public class MyProjectListFragment extends BaseRecycleViewFragment<MyProjectListPresenter, MyProjectListContract.View> implements MyProjectListContract.View {

    @BindView(R.id.ll_no_project)
    LinearLayout mLlNoProject;

    @BindView(R.id.btn_join_project)
    Button mBtJoinProject;


    /**
     * Holds the last parsed or restored model; getResponseList reads from it, so parseList or
     * readList must run before it for a non-null result.
     */
    private MyProjectListModel myProjectListModel;


    @Override
    protected MyProjectListPresenter onCreatePresenter() {
        return new MyProjectListPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_project_list;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyProjectListAdapter();
    }

    @Override
    protected void sendRequestData() {
        mPresenter.requestProjectList();
    }


    @Override
    public BaseBean readList(Serializable serializable) {
        myProjectListModel = (MyProjectListModel) serializable;
        return myProjectListModel;
    }

    @Override
    public BaseBean parseList(String responseStr) throws Exception {
        myProjectListModel = MyProjectListModel.parse(responseStr, MyProjectListModel.class);
        return myProjectListModel;

    }

    /**
     * Returns null rather than an empty list while no model or no content has been stored;
     * otherwise the content's project list is returned as is.
     */
    @Override
    public List<?> getResponseList() {
        if (myProjectListModel == null || myProjectListModel.getContent() == null)
            return null;
        return myProjectListModel.getContent().getProjectList();
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        Log.i("executeOnLoadFinish", "a:" + mAdapter.getData() + "  size:" + mAdapter.getDataSize());
        // A null list and a size of zero both count as empty: the recycler view is hidden and
        // mLlNoProject is shown, while one or more items reverses this.
        if (mAdapter.getData() == null || mAdapter.getDataSize() == 0) {
            mRecycleView.setVisibility(View.GONE);
            mLlNoProject.setVisibility(View.VISIBLE);
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            mLlNoProject.setVisibility(View.GONE);
        }

    }

    @Override
    public void executeOnLoadDataSuccess(List<?> data) {

        super.executeOnLoadDataSuccess(data);
        Log.i("executeOnLoadFinish", "executeOnLoadDataSuccess::" + mAdapter.getData() + "  size:" + mAdapter.getDataSize());
        // The same toggle repeats here so the panel also matches the adapter after a successful
        // load, not only after the load finishes.
        if (mAdapter.getData() == null || mAdapter.getDataSize() == 0) {
            mRecycleView.setVisibility(View.GONE);
            mLlNoProject.setVisibility(View.VISIBLE);
        } else {
            mRecycleView.setVisibility(View.VISIBLE);
            mLlNoProject.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isCanShowNoContentPage() {
        // The empty case is shown through mLlNoProject instead, toggled in executeOnLoadFinish and
        // executeOnLoadDataSuccess.
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        // Binding must come before the listener is set, because mBtJoinProject stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this, view);
        mBtJoinProject.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the join button id is handled; clicks from any other view reach no case and do
        // nothing.
        switch (v.getId()) {
            case R.id.btn_join_project:
                startActivity(new Intent(getContext(), ScanActivity.class));
                break;
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // The cast expects every adapter item to be a ProjectInfo; a null item or a null or empty
        // project id makes the tap do nothing.
        ProjectInfo item = (ProjectInfo) mAdapter.getItem(position);
        if (item != null) {
            String projectId = item.getProjectId();
            if (!TextUtils.isEmpty(projectId)) {
                ContactListInProjectFragment.launch(getActivity(), true, projectId, item.getProjectName());
            }
        }
    }
}
