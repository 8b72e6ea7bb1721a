/*
 * Shows a paged list of the worker's wage records, with a row above it for the default bank card.
 * The base list fragment drives paging: sendRequestData asks the presenter for a page, and
 * parseList or readList cache the response in mBean. getResponseList then pulls the wage list out
 * of that cached bean. The bank row loads the default card when the activity is created, and
 * reloads it after the receivable-account page returns. A parent tab container controls reloads
 * through setNeedRefresh and checkNeedRefresh, so a reload happens only when both are called in
 * that order.
 */
package com.evvodex.project.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WageQueryAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WageListWorkerBean;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.WageListWorkerContract;
import com.evvodex.project.presenter.WageListWorkerPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

public class WageQueryFragment extends BaseRecycleViewFragment<WageListWorkerPresenter, WageListWorkerContract.View>
        implements OnMainStateChangedListener, OnWageTabRefreshListener, WageListWorkerContract.View {

	/**
	 * Besides being clickable, this row is handed to the base class as the filter/search view
	 * through getFilterSearchView.
	 */
	@BindView(R.id.rl_bank) RelativeLayout mRlbank;
	@BindView(R.id.tv_bank_num) TextView tvBankNum;

	private String[] mWageTypes;
	private String[] mWageTypeIds;
	private WageListWorkerBean mBean;
	private boolean mNeedRefresh;
	/**
	 * State sent with every list request; nothing in this class changes it from "0".
	 */
	private String mState = "0";
    /**
     * Matched in onActivityResult to decide when the default card must be fetched again.
     */
    private final int REQUEST_CODE_BANK = 101;

    /**
     * Returning false here and in isCanShowNoContentPage keeps the base class from swapping the
     * list for its error or empty pages.
     */
    @Override
	public boolean isCanShowDataErrorPage() {
		return false;
	}

	@Override
	public boolean isCanShowNoContentPage() {
		return false;
	}

	@Override
	protected View getFilterSearchView() {
		return mRlbank;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUnAuthorizedView(view);
		// Binding must happen here so that mRlbank and tvBankNum are set before onActivityCreated
		// uses them.
		ButterKnife.bind(this, view);
		setHasOptionsMenu(true);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showHideAnimatebySearch(mRecycleView);
        // The card request runs next to the list load; its answer arrives in
        // getDefaultBankSuccess.
        mPresenter.getDefaultBankCard();
		mWageTypes = getResources().getStringArray(R.array.wage_types);
		mWageTypeIds = getResources().getStringArray(R.array.wage_type_ids);
		loadUnAuthorizedView();
        mRlbank.setOnClickListener(this);
	}

	@Override
	protected void addHeaderView() {
		// Inflated with a null parent and added as the adapter's header row, so it sits above the
		// first wage item.
		View header = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
		mAdapter.addHeaderView(header);
	}

	@Override
	protected void sendRequestData() {
		// Page number and page size come from mPage, which the base class keeps; the state is
		// always mState.
		mPresenter.requestWageList(mState, mPage.getP(), mPage.getLimit());
	}

	@Override
	protected void loadData() {}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_wage_query;
	}

	@Override
	protected WageListWorkerPresenter onCreatePresenter() {
		return new WageListWorkerPresenter(this);
	}

	@Override
	protected BaseRecycleAdapter getListAdapter() {
		return new WageQueryAdapter(getActivity());
	}

	@Override
	public boolean requestDataIfViewCreated() {
		return true;
	}

	@Override
	public BaseBean readList(Serializable seri) {
		// Both readList and parseList store the bean in mBean, because getResponseList reads the
		// list from there.
		mBean = (WageListWorkerBean) seri;
		return mBean;
	}

	@Override
	public BaseBean parseList(String jsonString) throws Exception {
		mBean = WageListWorkerBean.parse(jsonString, WageListWorkerBean.class);
		return mBean;
	}

	@Override
	public List<?> getResponseList() {
		// Returns null when the bean or its content is missing, rather than an empty list.
		return mBean != null && mBean.getContent() != null ? mBean.getContent().getWageList() : null;
	}

	@Override
	public boolean isNeedInterceptTouchEvent() {
		return true;
	}

	@Override
	public void onCertChanged(boolean certified) {
		loadUnAuthorizedView(certified);
	}

	@Override
	public void setNeedRefresh(boolean needRefresh) {
		// Only records the flag; nothing reloads until checkNeedRefresh is called.
		this.mNeedRefresh = needRefresh;
	}

	@Override
	public void dismissPop() {

	}

	@Override
	public void checkNeedRefresh() {
		// Reloads and then clears the flag, so several checkNeedRefresh calls after one
		// setNeedRefresh(true) trigger only one reload.
		if (mNeedRefresh) {
			refresh();
			mNeedRefresh = false;
		}
	}

	@Override
	protected void onNetWorkRefresh(View view) {
		super.onNetWorkRefresh(view);
		refresh();
	}

    @Override
    public void getDefaultBankSuccess(BankBean bean) {
        // A null bean and an empty bank id both show the "no default bank" text; otherwise the id
        // is shown masked by StringUtil.hideCardNo.
        if(bean != null) {
            if(!TextUtils.isEmpty(bean.getBankId())) {
                tvBankNum.setText(StringUtil.hideCardNo(bean.getBankId()));
            } else {
                tvBankNum.setText(getString(R.string.no_default_bank));
            }
        } else {
            tvBankNum.setText(getString(R.string.no_default_bank));
        }

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.rl_bank:
                // Opens the receivable-account page with no arguments, for a result under
                // REQUEST_CODE_BANK.
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null, REQUEST_CODE_BANK);
                break;
        }
    }

    @Override
	public void executeOnLoadDataSuccess(List<?> list) {
		super.executeOnLoadDataSuccess(list);
		Log.i("executeSuccess", list + "");
	}

	@Override
	public void executeOnLoadFinish() {
		super.executeOnLoadFinish();
        // After the base finish handling, also hides the presenter's loading indicator.
        mPresenter.hideLoading();
		Log.i("executeSuccess", "executeOnLoadFinish");
	}

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code is, including a cancel, so the row always shows the
        // card the server now holds.
        if(requestCode == REQUEST_CODE_BANK) {
            mPresenter.getDefaultBankCard();
        }
    }
}
