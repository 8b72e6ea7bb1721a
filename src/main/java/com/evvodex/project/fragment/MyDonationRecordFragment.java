/*
 * Pages through donation recipient records and opens a detail page when a row is tapped. The first
 * request is sent either by sendRequestData, when an INTENT_ID argument supplied mActId, or by
 * loadData; mIsFrist makes sure only one of the two starts it. Results come back through
 * callbackSuccessList, which picks the activity list or the donation list depending on whether
 * mActId is set.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyDonationRecordAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateSuccessModel;
import com.evvodex.project.common.DonatedGoodsListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.ViewUtil;

public class MyDonationRecordFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.MyDonationRecordView> implements DonatedGoodsListener, BenefitContract.MyDonationRecordView {

    private String mActId;
    private String mDonId;
    /**
     * True until the first list request is sent; loadData sends a request only while it is true,
     * and sendRequestData sends one only once it is false.
     */
    private boolean mIsFrist = true;

    /**
     * Passes actId under INTENT_ID and opens the DONATE_SUCCESS page of the single-back container.
     */
    public static void lauch(Context context, String actId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_ID", actId);
        ViewUtil.showSimpleBack(context, SimpleBackPage.DONATE_SUCCESS, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Arguments are read before super.onViewCreated, so mActId and mIsFrist are set before the
        // base class runs.
        final Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("com.evvodex.project.INTENT_ID")) {
            // mActId is read from the arguments only while it is empty, so a value already held by
            // the fragment is kept.
            if (TextUtils.isEmpty(mActId)) {
                mActId = arguments.getString("com.evvodex.project.INTENT_ID");
                mIsFrist = false;
            }
        }
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void sendRequestData() {

        // With an activity id from the arguments, every request, the first included, goes through
        // this path.
        if (!mIsFrist) {
            mPresenter.getDonateSuccessListUrl(mPage.getP(), mPage.getLimit(), mActId, mDonId);
        }
    }
    @Override
    protected int getLayoutResId() {
        return super.getLayoutResId();
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyDonationRecordAdapter(getActivity());
    }

    @Override
    protected void loadData() {
        // Sends only the first request when no activity id was given and then turns the flag off,
        // so later loads use sendRequestData.
        if (mIsFrist) {
            mPresenter.getDonateSuccessListUrl(mPage.getP(), mPage.getLimit(), mActId, mDonId);
            mIsFrist = false;
        }
    }

    @Override
    public void setItem(DonateBean bean) {
    }

    @Override
    public void setActId(String actId) {
        // Stores the given id in mDonId, which every later list request passes as its last
        // argument.
        mDonId = actId;
    }

    @Override
    public void callbackSuccessList(DonateSuccessModel.Content data) {
        if (data != null) {
            // An empty mActId selects the donation recipient list; otherwise the activity
            // recipient list is shown.
            executeOnLoadDataSuccess(TextUtils.isEmpty(mActId) ? data.getDonRecipientList() : data.getActRecipientList());
        }
        // The load is always finished, even when data is null, so the base class can end its
        // loading state.
        executeOnLoadFinish();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View v, int position) {
        super.onRecycleViewItemClick(parent, v, position);
        // Rows are cast to DonateApplyBean, so the adapter's items must be of that type.
        DonateApplyBean donateApplyBean = (DonateApplyBean) mAdapter.getItem(position);
        if (donateApplyBean != null)
        {
            DonateApplyDetailOtherFragment.launch(getActivity(), donateApplyBean);
        }
    }
}
