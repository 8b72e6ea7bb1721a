/*
 * Shows a paged list of the current user's donation applications for one activity id and lets each
 * row move its application along. The id comes from the arguments. The base list fragment drives
 * paging through sendRequestData and reads results through parseList or readList and
 * getResponseList. A row's action button picks an operation from the record's status. It remembers
 * the row in mEditBean and the target status in mRecStatus, so editApplyCallback or
 * onActivityResult can update just that row without reloading. Opening a row shows its details,
 * and returning from there reloads the list.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DonateMyApplyAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateApplyModel;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 我的申请
 */

public class DonateMyApplyFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.EditApplyView> implements BenefitContract.EditApplyView {
    /**
     * Activity id from the arguments, sent as a string with each page request; stays 0 without the
     * key.
     */
    private int mActId;
    private DonateApplyModel mModel;
    /**
     * Row last acted on. It is shared between onClick and the callbacks, so a new click before a
     * reply replaces it.
     */
    private DonateApplyBean mEditBean;
    /**
     * Status requested in the last edit; it is -1 until the first one, and editApplyCallback
     * checks it to tell a deletion from a status change.
     */
    private int mRecStatus = -1;

    //评价
    private static final int REQUEST_CODE_COMMENT = 0x100;
    private static final int REQUEST_CODE_DETAIL = 0x101;

    /**
     * Android recreates fragments through a public no-argument constructor, so this must stay.
     */
    public DonateMyApplyFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        DonateMyApplyAdapter adapter = new DonateMyApplyAdapter();
        // Row buttons call back into this fragment's onClick.
        adapter.setOnClickListener(this);
        return adapter;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Both readers keep the model so getResponseList can hand its content to the base class; a
        // null model gives a null list.
        mModel = (DonateApplyModel) serializable;
        return mModel;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        mModel = BaseBean.parse(response, DonateApplyModel.class);
        return mModel;
    }

    @Override
    public List<?> getResponseList() {
        return mModel != null ? mModel.getContent() : null;
    }

    @Override
    protected void sendRequestData() {
        mPresenter.getMyApplyList(mPage.getP(), mPage.getLimit(), String.valueOf(mActId));
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        DonateApplyBean donateApplyBean = (DonateApplyBean) mAdapter.getItem(position);
        //跳转到详情
        DonateApplyDetailFragment.launch(getActivity(), donateApplyBean, REQUEST_CODE_DETAIL);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_apply:
                // The row bean is read from the clicked view's tag. A waiting record is deleted, a
                // sent one is confirmed, and a confirmed one opens the comment page with its
                // record id parsed as an int; other statuses do nothing.
                mEditBean = (DonateApplyBean) v.getTag();
                if (mEditBean != null) {
                    int recStatus = mEditBean.getRecStatus();
                    if (recStatus == DonateApplyBean.REC_STATUS_WAIT) {//删除
                        mRecStatus = DonateApplyBean.REC_STATUS_DELETE;
                        mPresenter.editApplyStatus(mEditBean.getRecId(), mRecStatus, UserInfoManager.getInstance().getUserId());
                    } else if (recStatus == DonateApplyBean.REC_STATUS_SEND) {
                        mRecStatus = DonateApplyBean.REC_STATUS_CONFIRM;
                        mPresenter.editApplyStatus(mEditBean.getRecId(), mRecStatus, UserInfoManager.getInstance().getUserId());
                    } else if (recStatus == DonateApplyBean.REC_STATUS_CONFIRM) {//评价
                        DonateCommentPubFragment.launch(getActivity(), StringUtil.parseToInt(mEditBean.getRecId()), REQUEST_CODE_COMMENT);
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            //评价返回
            case REQUEST_CODE_COMMENT:
                // A successful comment marks the remembered row as commented locally instead of
                // reloading.
                if (mEditBean != null) {
                    mEditBean.setRecStatus(DonateApplyBean.REC_STATUS_COMMENT);
                    mAdapter.notifyDataSetChanged();
                }
                break;
            case REQUEST_CODE_DETAIL:
                // The detail page may have changed anything, so the remembered row is dropped and
                // the whole list is reloaded.
                mEditBean = null;
                refresh();
                break;
        }
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("com.evvodex.project.INTENT_ID")) {
            this.mActId = bundle.getInt("com.evvodex.project.INTENT_ID", 0);
        }
    }

    /**
     * 编辑状态返回
     *
     * @param success
     */
    @Override
    public void editApplyCallback(boolean success) {
        // Failures change nothing. A successful delete removes the row from the adapter data and
        // shows a toast; any other success writes the requested status, so a SEND row becomes
        // CONFIRM.
        if (success && mEditBean != null && mRecStatus == DonateApplyBean.REC_STATUS_DELETE) {
            ToastUtil.showMessage(R.string.donate_apply_delete_success);
            mAdapter.getData().remove(mEditBean);
            mAdapter.notifyDataSetChanged();
        } else if (success && mEditBean != null) {
            mEditBean.setRecStatus(mRecStatus);
            mAdapter.notifyDataSetChanged();
        }
    }
}
