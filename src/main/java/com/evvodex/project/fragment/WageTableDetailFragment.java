/*
 * Shows one wage table's details as a list with a summary header followed by its workers. launch
 * packs a name and a work ID into a bundle and opens the WAGEDETAIL page. After the views are
 * bound, onActivityCreated sets up the list and asks the presenter for details using the current
 * user ID and that work ID. The presenter answers through getWageWorkerList, which rebuilds the
 * list. The network-error retry repeats the same request.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.WageTableCreateAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WageTableDetailContract;
import com.evvodex.project.presenter.WageTableDetailPresenter;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

public class WageTableDetailFragment extends BaseFragment<WageTableDetailPresenter, WageTableDetailContract.View>
    implements WageTableDetailContract.View {


	@BindView(R.id.recycleView)
	RecyclerView mRecyclerView;
	/**
	 * Runs in child-only mode and gets the foreman name from the "name" argument.
	 */
	private WageTableCreateAdapter mAdapter;
	/**
	 * Read from the "workId" argument and sent with every detail request, including retries; it
	 * stays null if no arguments were given.
	 */
	private String mWorkerId;
	private String mUid;

	/**
	 * Any scroll of the list hides the soft keyboard.
	 */
	private RecyclerView.OnScrollListener mScrollListener = new RecyclerView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
			super.onScrollStateChanged(recyclerView, newState);
		}

		@Override
		public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
			// peekDecorView returns null until the window's decor exists, and the token check
			// skips hiding when the view is not attached to a window.
			View view = getActivity().getWindow().peekDecorView();
			if (null != view && view.getWindowToken() != null) {
				((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
						.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	};

	/**
	 * The keys "name" and "workId" must match those read in onActivityCreated.
	 */
	public static void launch(Context context, String name, String workId) {
		Bundle bundle = new Bundle();
		bundle.putString("name", name);
		bundle.putString("workId", workId);
		ViewUtil.showSimpleBack(context, SimpleBackPage.WAGEDETAIL, bundle);
	}

	@Override
	protected WageTableDetailPresenter onCreatePresenter() {
		return new WageTableDetailPresenter(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_wage_table_detail;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// mRecyclerView is already bound here because onViewCreated, which binds it, runs before
		// onActivityCreated.
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(linearLayoutManager);
		mAdapter = new WageTableCreateAdapter(getActivity(), mRecyclerView);
		mAdapter.onlyShowChild(true);
		mRecyclerView.addOnScrollListener(mScrollListener);
		mRecyclerView.setAdapter(mAdapter);
		Bundle bundle = getArguments();
		if (bundle != null) {
			String name = bundle.getString("name");
			mAdapter.setForeManName(name);
			mWorkerId = bundle.getString("workId");
		}
		mUid = UserInfoManager.getInstance().getUserId();
		// Fires on every activity creation, so the list is refetched each time.
		mPresenter.getWageDetail(mUid, mWorkerId);
	}

	@Override
	public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The network-error view is set up before binding so that onNetWorkRefresh can use it.
		initNetWorkErrView(view);
		ButterKnife.bind(this, view);
	}

	/**
	 * Builds the list from a header item followed by the workers.
	 */
	private void initData(WageTableDetailBean.Content body) {
		// The header item copies the table's summary fields; its state comes from getwState and
		// goes into the item's general state field.
		WageTableChildBean builderBean = new WageTableChildBean(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
		builderBean.setPoName(body.getPoName());
		builderBean.setPoId(body.getPoId());
		builderBean.setwWokerC(body.getwWokerC());
		builderBean.setwIntime(body.getwIntime());
		builderBean.setwLasttime(body.getwLasttime());
		builderBean.setwYf(body.getwYf());
		builderBean.setwAll(body.getwAll());
		builderBean.setState(body.getwState());
		builderBean.setwYear(body.getwYear());
		builderBean.setwMonth(body.getwMonth());
		builderBean.setFailContent(body.getFailContent());

		List<WageTableChildBean> list = new ArrayList<>();
		List<WageTableChildBean> beans = body.getWorker_list();
		list.add(builderBean);
		// A null or empty worker list gives a one-item list with just the header; three workers
		// give four items with the header at index 0.
		if (beans != null && beans.size() > 0) {
			list.addAll(beans);
		}
		// setItems replaces the whole list, so repeated responses do not pile up, and expandAll
		// then shows every child.
		mAdapter.setItems(list);
		mAdapter.expandAll();
	}

	@Override
	protected void onNetWorkRefresh(View view) {
		super.onNetWorkRefresh(view);
		mPresenter.getWageDetail(mUid, mWorkerId);
	}

	@Override
	public void getWageWorkerList(WageTableDetailBean.Content content) {
		// A null response leaves the current list as it is.
		if (content != null) {
			initData(content);
		}
	}
}
