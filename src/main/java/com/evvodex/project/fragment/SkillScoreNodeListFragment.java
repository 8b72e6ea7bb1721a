/*
 * Shows the scoring points of one assessment node, identified by an id passed in through the
 * fragment arguments. launch stores the id and opens the host page; sendRequestData reads it back
 * and asks the presenter for that node's list, skipping the request when the id is empty. The base
 * list fragment stores the parsed or cached bean in mRequestData, and getResponseList converts it
 * through the presenter. executeOnLoadFinish then writes the node title and hides the loading
 * indicator, and a refresh flag suppresses the indicator once a refresh has started.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SkillScoreNodeListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.SkillScoreNodeDetailBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.SkillScoreNodeListContract;
import com.evvodex.project.presenter.SkillScoreNodeListPresenter;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 技能考核 - 考核点列表
 */

public class SkillScoreNodeListFragment extends BaseRecycleViewFragment<SkillScoreNodeListPresenter,
        SkillScoreNodeListContract.View> implements SkillScoreNodeListContract.View {

    /**
     * Filled by ButterKnife.bind in onViewCreated; its text is set only after a load completes
     * with content.
     */
    @BindView(R.id.tv_node_title)// 左上边  node title
            TextView mTvNodeTitle;

    /**
     * Latest response bean, written by readList or parseList and read by getResponseList and
     * executeOnLoadFinish.
     */
    private SkillScoreNodeDetailBean mRequestData;
    private String nodeId; // 从上一个页面传来的 考核点id

    public static void launch(Context context, String nodeId) {
        Bundle args = new Bundle();
        // This key must match the one sendRequestData reads.
        args.putString("com.evvodex.project.INTENT_ID", nodeId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.SKILL_SCORE_NODE_LIST, args);

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_skill_score_node_list;
    }

    @Override
    protected SkillScoreNodeListPresenter onCreatePresenter() {
        return new SkillScoreNodeListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new SkillScoreNodeListAdapter(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
    }


    private  boolean isRefresh = false;

    @Override
    protected void sendRequestData() {
        // The id is read again on every request; without arguments it keeps its previous value,
        // which starts as null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            nodeId = bundle.getString("com.evvodex.project.INTENT_ID");
        }
        // A null or empty id sends nothing and shows no loading indicator, so the list stays as it
        // is.
        if (!TextUtils.isEmpty(nodeId)) {
           if(!isRefresh){
               showLoading();
           }
            mPresenter.requestList(nodeId);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public boolean isNeedInterceptTouchEvent() {
        return true;
    }

    @Override
    protected void onNetWorkRefresh(View noNetView) {
        super.onNetWorkRefresh(noNetView);
        refresh();
    }
    @Override
    public void refresh() {
        // Set before super.refresh, so a request started from inside the refresh already skips the
        // loading indicator.
        isRefresh = true;
        super.refresh();
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        return mRequestData = (SkillScoreNodeDetailBean) serializable;
    }

    @Override
    public BaseBean parseList(String json) throws Exception {

        mRequestData = SkillScoreNodeDetailBean.parse(json, SkillScoreNodeDetailBean.class);
        return mRequestData;
    }

    @Override
    public List<?> getResponseList() {
        return mPresenter.dealResponseData(mRequestData);
    }



    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // The title joins the two names with a space, so "A" and "B" give "A B"; a null name
        // appears as the text "null".
        if(mRequestData != null && mRequestData.getContent() != null){
            mTvNodeTitle.setText(mRequestData.getContent().getF_pw_name() + " " + mRequestData.getContent()
                    .getPw_name());
        }
        hideLoading();
    }

    @Override
    public void executeOnLoadDataError(String error) {
        // Error handling is left entirely to the base class.
        super.executeOnLoadDataError(error);
    }
}
