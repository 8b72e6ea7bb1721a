/*
 * Lists the user's own welfare activity records page by page. The base list fragment calls
 * sendRequestData to ask the presenter for a page. It stores the reply through parseList or
 * readList in a single bean field and reads the content back through getResponseList for the
 * adapter. The error and empty pages are switched off, and tapping a record opens the activity
 * detail by its biaId.
 */
package com.evvodex.project.fragment;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWelfareRecordMyActAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.PublicWelfareRecordMyActBean;
import com.evvodex.project.contract.PublicWelfareRecordMyActContract;
import com.evvodex.project.presenter.PublicWelfareRecordMyActPresenter;

import java.io.Serializable;
import java.util.List;

public class PublicWelfareRecordMyActFragment extends BaseRecycleViewFragment<PublicWelfareRecordMyActPresenter, PublicWelfareRecordMyActContract.View> implements PublicWelfareRecordMyActContract.View {

	private PublicWelfareRecordMyActBean mPublicWelfareRecordMyActBean;
	@Override
	public boolean isCanShowDataErrorPage() {
		return false;
	}

	@Override
	public boolean isCanShowNoContentPage() {
		return false;
	}

	@Override
	public BaseBean readList(Serializable serializable) {
		this.mPublicWelfareRecordMyActBean = (PublicWelfareRecordMyActBean) serializable;
		return this.mPublicWelfareRecordMyActBean;
	}

	@Override
	public BaseBean parseList(String response) throws Exception {
		this.mPublicWelfareRecordMyActBean = PublicWelfareRecordMyActBean.parse(response, PublicWelfareRecordMyActBean.class);
		return this.mPublicWelfareRecordMyActBean;
	}

	@Override
	public List<?> getResponseList() {
		// Gives null when the bean or its content is missing, the same as the other welfare lists.
		return (mPublicWelfareRecordMyActBean != null
		&& mPublicWelfareRecordMyActBean.getContent() != null) ?
				mPublicWelfareRecordMyActBean.getContent() : null;
	}

	@Override
	protected BaseRecycleAdapter getListAdapter() {
		return new PublicWelfareRecordMyActAdapter(getContext());
	}

	@Override
	protected PublicWelfareRecordMyActPresenter onCreatePresenter() {
		return new PublicWelfareRecordMyActPresenter(this);
	}

	@Override
	protected void sendRequestData() {
		// Only the page index and page size are sent; no type or filter is added.
		mPresenter.sendData(mPage.getP(),mPage.getLimit());
	}

	@Override
	public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
		super.onRecycleViewItemClick(parent, view, position);
		PublicWelfareRecordMyActBean.PublicWelfareRecord mPublicWelfareRecord = (PublicWelfareRecordMyActBean.PublicWelfareRecord) mAdapter.getItem(position);
		// Records that are null or lack a biaId are skipped, because the detail page is opened by
		// that id alone.
		if (mPublicWelfareRecord == null || TextUtils.isEmpty(mPublicWelfareRecord.getBiaId())) {return;}
		PublicWelfareActDetailFragment.lauch(getActivity(), mPublicWelfareRecord.getBiaId());
	}
}
