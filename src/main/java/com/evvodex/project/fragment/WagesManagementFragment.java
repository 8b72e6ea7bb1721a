/*
 * Shows a paged list of wage tables for one state filter, with the default bank card and the
 * user's available balance above it. The filter is the int catalog argument turned into a string.
 * Each page request goes through the presenter with user ID, state, page and limit. readList or
 * parseList cache the bean that getResponseList reads the rows from. Loading and refresh are
 * announced to the host through local broadcasts on the INTENT_MODEL action, and the isRefresh
 * flag decides which kind is sent. The create and edit pages return with request code 101, which
 * reloads balance and list, and the bank page returns with 102, which reloads the card.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.WagesManagementAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BankBean;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.bean.WageTableBean;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WageWorker;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.OnMainStateChangedListener;
import com.evvodex.project.common.OnProjectChangedListener;
import com.evvodex.project.common.OnTabClickListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WageTableManageContract;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.presenter.WageTableManagePresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnPopTabSetListener;

import java.io.Serializable;
import java.util.List;

/**
 * 工资单
 */

public class WagesManagementFragment extends BaseRecycleViewFragment<WageTableManagePresenter, WageTableManageContract.View>
		implements OnMainStateChangedListener, OnProjectChangedListener, OnTabClickListener, OnWageTabRefreshListener,
		WageTableManageContract.View, OnPopTabSetListener {

	@BindView(R.id.rl_bank)
	RelativeLayout mRlbank; // 默认卡
	@BindView(R.id.tv_bank_num)
	TextView tvBankNum;
	/**
	 * Fetched with findViewById rather than bound; filled only by mHandler when the user-info
	 * request succeeds.
	 */
	private TextView mTvAvailableMoney; // 可用余额
	/**
	 * Set by setNeedRefresh and consumed once by checkNeedRefresh.
	 */
	private boolean mNeedRefresh;
	/**
	 * Shared between readList/parseList, which store it, and getResponseList, which reads the page
	 * rows from it.
	 */
	private WageTableBean mWageTableBean;
	/**
	 * Sent as the state filter in every list request; stays "0" without arguments.
	 */
	protected String mState = "0";
	protected String[] mWageTypes;
	protected String[] mWageTypeIds;
	/**
	 * Value of the INTENT_TYPE extra sent after a user-triggered refresh.
	 */
	private final String UPDATE_TYPE = "update";

	/**
	 * Value of the INTENT_TYPE extra for loading broadcasts, paired with a boolean extra for on or
	 * off.
	 */
	private final String SHOW_LOADING = "loading";

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null) {
			// getInt gives 0 when the key is absent, so a bundle without it also yields "0";
			// catalog 2 gives "2".
			mState = String.valueOf(bundle.getInt("BUNDLE_KEY_CATALOG"));
		}
		super.onViewCreated(view, savedInstanceState);
		initUnAuthorizedView(view);
		// Binding happens after super.onViewCreated, so mRlbank and tvBankNum are null until this
		// line.
		ButterKnife.bind(this, view);
		mTvAvailableMoney = (TextView) view.findViewById(R.id.tv_money);
		view.findViewById(R.id.tv_add).setOnClickListener(this);
		mRlbank.setOnClickListener(this);
		// The balance and the default card are requested separately and update their views
		// independently.
		getUserInfo();
		requestDefaultBankCard();
		setHasOptionsMenu(true);
	}

	/**
	 * True from refresh() until executeOnLoadFinish; while true, sendRequestData skips the
	 * loading-on broadcast.
	 */
	private boolean isRefresh = false;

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
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mWageTypes = getResources().getStringArray(R.array.wage_types);
		mWageTypeIds = getResources().getStringArray(R.array.wage_type_ids);
		initTopData();
		loadUnAuthorizedView();
	}

	@Override
	protected void addHeaderView() {
		View mHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
		mAdapter.addHeaderView(mHeaderView);
	}

	@Override
	protected WageTableManagePresenter onCreatePresenter() {
		return new WageTableManagePresenter(this);
	}

	@Override
	protected BaseRecycleAdapter getListAdapter() {
		return new WagesManagementAdapter(getActivity());
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_wages_management;
	}


	@Override
	public boolean requestDataIfViewCreated() {
		return true;
	}

	@Override
	public BaseBean readList(Serializable serializable) {
		mWageTableBean = (WageTableBean) serializable;
		return mWageTableBean;
	}

	@Override
	public BaseBean parseList(String response) throws Exception {
		mWageTableBean = WageTableBean.parse(response, WageTableBean.class);
		return mWageTableBean;
	}

	@Override
	public List<?> getResponseList() {

		// Returns null when nothing has been parsed or the response has no content.
		return mWageTableBean != null && mWageTableBean.getContent() != null
				? mWageTableBean.getContent().getWage_list() : null;
	}

	@Override
	public boolean isNeedInterceptTouchEvent() {
		return true;
	}

	/**
	 * Empty hook called from onActivityCreated; subclasses can fill the top area here.
	 */
	protected void initTopData() {
	}

	@Override
	public void onPopTabSet(int position, String content, Object index, String tag) {
		// Only a change on the first tab reloads, and the spinner is shown before the request
		// starts.
		if (position == 0) {
			mSwipeRefresh.setRefreshing(true);
			refresh();
		}
	}

	@Override
	public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
		super.onRecycleViewItemClick(parent, view, position);
		Bundle bundle = new Bundle();
		WageTableChildBean tableChildBean = (WageTableChildBean) mAdapter.getItem(position);
		// Positions without an item, such as the placeholder header, are ignored.
		if (tableChildBean == null) {
			return;
		}
		String state = tableChildBean.getState();
		// A table in state "108" opens the create page in edit mode with its ID, year and month,
		// under request code 101. Every other state opens the read-only detail page, passing the
		// worker's real name and the table's wlId as the work ID.
		if (!TextUtils.isEmpty(state) && "108".equals(state)) {
			bundle.putString("title", "修改劳务费单");
			bundle.putString("wageId", tableChildBean.getWlId());
			bundle.putString("year", tableChildBean.getwYear());
			bundle.putString("month", tableChildBean.getwMonth());
			ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.WAGECREATE, bundle, 101);
			return;
		}
		WageTableDetailFragment.launch(getActivity(), tableChildBean.getUserRealname(), tableChildBean.getWlId());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_add:
				// Opens the create page with no arguments; a RESULT_OK return reloads the balance
				// and the list.
				ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.WAGECREATE, null, 101);
				break;
			case R.id.rl_bank:
				// Request code 102 equals REQUEST_CODE_BANK, so returning from this page always
				// re-reads the default card.
				ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.RECEIVABLE_ACCOUNT, null, 102);
				break;
			default:
				break;
		}
	}

	@Override
	public void callbackUserInfo(User user) {

	}

	@Override
	public void getWageWorkerList(WageWorker wageWorker) {

	}

	@Override
	public void callbackFilterClassList(List<FilterTabBean> mTabContents, List<FilterTabBean> mIndusty) {

	}

	@Override
	public void getDefaultBankSuccess(BankBean bankBean) {
		// A null bean or an empty bank ID shows the "no default bank" text; otherwise the card
		// number is shown masked by hideCardNo.
		if (bankBean != null && !TextUtils.isEmpty(bankBean.getBankId())) {
			tvBankNum.setText(StringUtil.hideCardNo(bankBean.getBankId()));
		} else {
			tvBankNum.setText(getString(R.string.no_default_bank));
		}
	}

	@Override
	public void onTabClick() {
		refresh();
	}

	@Override
	public void refresh() {
		// Set before super.refresh() so that a request made during this refresh does not broadcast
		// loading-on; an "update" broadcast follows instead.
		isRefresh = true;
		super.refresh();
		Intent intent = new Intent("com.evvodex.project.INTENT_MODEL");
		intent.putExtra("com.evvodex.project.INTENT_TYPE", UPDATE_TYPE);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	protected void sendRequestData() {
		// Initial and paged loads turn on the host's loading indicator; executeOnLoadFinish turns
		// it off again.
		if (!isRefresh) {
			Intent intent = new Intent("com.evvodex.project.INTENT_MODEL");
			intent.putExtra("com.evvodex.project.INTENT_TYPE", SHOW_LOADING);
			intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", true);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
		}

		mPresenter.getWageTableList(UserInfoManager.getInstance().getUserId(), mState, mPage.getP(), mPage.getLimit());
	}

	@Override
	public void executeOnLoadFinish() {
		super.executeOnLoadFinish();
		// Clears the refresh flag so the next page load shows the loading indicator again.
		isRefresh = false;
		Intent intent = new Intent("com.evvodex.project.INTENT_MODEL");
		intent.putExtra("com.evvodex.project.INTENT_TYPE", SHOW_LOADING);
		intent.putExtra("com.evvodex.project.INTENT_BOOLEAN", false);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	@Override
	protected void loadData() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Any result from the bank page reloads the card, even a cancel; results for 101 count
		// only when RESULT_OK.
		if (requestCode == REQUEST_CODE_BANK) { // 选择完银行卡后返回
			requestDefaultBankCard();
		} else if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
			getUserInfo();
			refresh();
		}
	}

	/**
	 * 请求默认银行卡信息
	 */
	private void requestDefaultBankCard() {
		mPresenter.getDefaultBankCard();
	}

	/**
	 * Declared below its first use, which is fine for an instance field read at run time.
	 */
	private final int REQUEST_CODE_BANK = 102;

	@Override
	public void onCertChanged(boolean certified) {
		loadUnAuthorizedView(certified);
	}

	@Override
	public void onProjectChanged() {
		refresh();
	}

	@Override
	public void setNeedRefresh(boolean fromCertification) {
		mNeedRefresh = fromCertification;
	}

	@Override
	public void dismissPop() {

	}

	@Override
	public void checkNeedRefresh() {
		if (mNeedRefresh) {
			// Resets to the first page and requests directly, skipping refresh(), so no "update"
			// broadcast is sent. Because isRefresh is normally false here, loading-on is
			// broadcast.
			mPage.initPage();
			sendRequestData();
			mNeedRefresh = false;
		}
	}

	@Override
	protected void onNetWorkRefresh(View v) {
		super.onNetWorkRefresh(v);
		refresh();
	}

	private void getUserInfo() {
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_id", UserInfoManager.getInstance().getUserId());
		// The response is handled by mHandler, a field already set when the fragment is
		// constructed.
		OkHttpUtil.getInstance().get(getActivity(), KtpApi.getUserInfoUrl(), params, mHandler);
	}

	private RawResponseHandler mHandler = new RawResponseHandler() {
		@Override
		public void onSuccess(String url, int statusCode, String response) {
			// Two checks in turn: isOk for the request itself, then isBusniessOk for the business
			// result. Only a business failure shows a toast; other failures are just logged.
			BaseBean bean = BaseBean.parse(response);
			if (bean.isOk()) {
				if (bean.isBusniessOk()) {
					UserBean user = UserBean.parse(response, UserBean.class);
					if (user != null && user.getUser() != null) {
						if (mTvAvailableMoney != null && user.getUser() != null) {
							// getNotNullString keeps a null balance from reaching setText.
							mTvAvailableMoney.setText(StringUtil.getNotNullString(user.getUser().getAvailableFuns()));
						}
					}
				} else {
					ToastUtil.showMessage(bean.getBusniessMessage());
					LogUtil.d("request busniess failure . " + bean.getBusniessMessage());
				}
			} else {
				LogUtil.d("request failure . " + bean.getMessage());
			}
		}

		@Override
		public void onFailure(String url, int statusCode, String error) {
			LogUtil.d("request failure . " + error);
		}
	};
}
