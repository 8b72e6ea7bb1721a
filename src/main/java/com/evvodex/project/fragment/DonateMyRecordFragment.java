/*
 * Shows a paged list of the user's donation records for one activity id, taken from the arguments
 * and sent with each page request. parseList and readList keep the model so getResponseList can
 * pass its content to the base list fragment. After each load, the per-record apply and comment
 * counts are totalled and posted on the default EventBus. Tapping a record opens its goods tabs
 * page.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DonateMyRecordAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.PublicWelfareDetailBean;
import com.evvodex.project.bean.PublicWelfareNoReadBean;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 捐赠记录
 */
public class DonateMyRecordFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.View> implements BenefitContract.View{
    /**
     * Stays 0 when the arguments lack the id key.
     */
    private int mActId;
    private PublicWelfareDetailBean mModel;

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBundle();
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new DonateMyRecordAdapter();
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        mModel = (PublicWelfareDetailBean)serializable;
        return mModel;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        mModel = BaseBean.parse(response, PublicWelfareDetailBean.class);
        return mModel;
    }

    @Override
    public List<?> getResponseList() {
        // Before any model is stored, this returns null.
        return mModel != null ? mModel.getContent() : null;
    }

    @Override
    protected void sendRequestData() {
        mPresenter.getMyDonateList(mPage.getP(), mPage.getLimit(), String.valueOf(mActId));
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // Sums across the adapter's whole current data and skips null entries: records with 2
        // applies and 1 comment plus 3 and 0 post totals of 5 and 1. An empty or null list posts
        // nothing.
        ArrayList<DonateBean> list = mAdapter.getData();
        if(list != null && list.size() > 0) {
            int applySum = 0;
            int commentSum = 0;
            for(DonateBean donateBean : list) {
                if(donateBean != null) {
                    applySum += donateBean.getDonApplySum();
                    commentSum += donateBean.getDonCommentSum();
                }
            }
            //重置申请受捐和评价数量的未读标识
            EventBus.getDefault().post(new PublicWelfareNoReadBean(applySum, commentSum, true));
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        DonateBean donateBean = (DonateBean)mAdapter.getItem(position);
        DonatedGoodsTabFragment.lauch(getActivity(), donateBean);
    }

    private void initBundle() {
        Bundle bundle = getArguments();
        if(bundle != null && bundle.containsKey("com.evvodex.project.INTENT_ID")) {
            this.mActId = bundle.getInt("com.evvodex.project.INTENT_ID", 0);
        }
    }
}
