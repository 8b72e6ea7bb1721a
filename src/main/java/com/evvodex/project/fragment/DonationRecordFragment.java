package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DonationRecordAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateApplyModel;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.common.DonatedGoodsListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DonationRecordFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.DonationRecordView> implements DonationRecordAdapter.OnEditListener, DonatedGoodsListener, OnWageTabRefreshListener, BenefitContract.DonationRecordView {

    private String actId;
    private boolean mNeedRefresh;
    private boolean mIsFirst;
    private int mCurPosition = -1;//撤回或寄出操作中被改变的条目位置
    private DonateApplyModel publicWelfareDetailBean;
    private boolean isMail;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        publicWelfareDetailBean = (DonateApplyModel) serializable;
        return publicWelfareDetailBean;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        publicWelfareDetailBean = DonateApplyModel.parse(response, DonateApplyModel.class);
        return publicWelfareDetailBean;
    }

    @Override
    public List<?> getResponseList() {
        return (publicWelfareDetailBean != null && publicWelfareDetailBean.getContent() != null) ? publicWelfareDetailBean.getContent() : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);

        ((DonationRecordAdapter) mAdapter).setListener(this);

    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new DonationRecordAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        if (!mIsFirst)
            mPresenter.getMyDonateApplyList(UserInfoManager.getInstance().getUserId(), "2", mPage.getP(), mPage.getLimit(), actId);
    }

    @Override
    protected void sendRequestData() {
        if (mIsFirst)
            mPresenter.getMyDonateApplyList(UserInfoManager.getInstance().getUserId(), "2", mPage.getP(), mPage.getLimit(), actId);
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        mIsFirst = true;
    }

    @Override
    public void setItem(DonateBean item) {

    }

    @Override
    public void setActId(String actId) {
        this.actId = actId;
    }

    @Override
    public void doWithdraw(DonateApplyBean donateApplyBean, int position) {
        isMail = false;
        if (donateApplyBean != null) {
            mCurPosition = position;
            mPresenter.editApplyStatus(donateApplyBean.getRecId(), 0, null);
        } else {
            ToastUtil.showMessage("撤回失败");
        }
    }

    @Override
    public void doMail(DonateApplyBean donateApplyBean, int position) {
        isMail = true;
        if (donateApplyBean != null) {
            mCurPosition = position;
            mPresenter.editApplyStatus(donateApplyBean.getRecId(), DonateApplyBean.REC_STATUS_SEND, null);
        } else {
            ToastUtil.showMessage("寄出失败");
        }
    }

    @Override
    public void changeCallback(boolean isSuccess) {
        if (isMail) {
            if (isSuccess) {

                if (mCurPosition >= 0 && mCurPosition < mAdapter.getItemCount()) {
                    ((DonateApplyBean) mAdapter.getItem(mCurPosition)).setRecStatus(DonateApplyBean.REC_STATUS_SEND);
                    mAdapter.notifyItemChanged(mCurPosition);
                }

                EventBus.getDefault().post(new DonateEventBean(true, 1));

                ToastUtil.showMessage("寄出成功");
            } else {
                ToastUtil.showMessage("寄出失败");
            }
        } else {
            if (isSuccess) {

                if (mCurPosition >= 0 && mCurPosition < mAdapter.getItemCount()) {
                    mAdapter.getData().remove(mCurPosition);
                    mAdapter.notifyItemRemoved(mCurPosition);
                    mAdapter.notifyItemRangeChanged(mCurPosition, mAdapter.getItemCount());
                }

                EventBus.getDefault().post(new DonateEventBean(true, 1));

                ToastUtil.showMessage("撤回成功");
            } else {
                ToastUtil.showMessage("撤回失败");
            }
        }
    }


    @Override
    public void dismissPop() {

    }

    @Override
    public void checkNeedRefresh() {
        if (mNeedRefresh) {
            if (mIsFirst) {
                refresh();
                mNeedRefresh = false;
            }
        }
    }

    @Override
    public void setNeedRefresh(boolean needRefresh) {
        mNeedRefresh = needRefresh;
    }

}
