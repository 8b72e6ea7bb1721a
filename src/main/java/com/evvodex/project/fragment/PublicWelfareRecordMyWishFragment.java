/*
 * Lists the user's wishes page by page and lets each row be confirmed or edited. The base list
 * fragment pulls pages through sendRequestData, stores each reply in wishInfoBean and reads its
 * content through getResponseList. The adapter calls back doConfirm and doEdit. A confirm goes to
 * the presenter, whose success callback reloads the list. An edit opens the add screen with a
 * request code, and an OK result from that screen also reloads the list. Tapping a row opens the
 * wish detail by its wish id.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWelfareRecordMyWishAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.WishInfo;
import com.evvodex.project.bean.WishInfoBean;
import com.evvodex.project.contract.PublicWelfareRecordMyWishContract;
import com.evvodex.project.presenter.PublicWelfareRecordMyWishPresenter;
import com.evvodex.project.util.ToastUtil;

import java.io.Serializable;
import java.util.List;

public class PublicWelfareRecordMyWishFragment extends BaseRecycleViewFragment<PublicWelfareRecordMyWishPresenter, PublicWelfareRecordMyWishContract.View> implements PublicWelfareRecordMyWishAdapter.Listener, PublicWelfareRecordMyWishContract.View {

	private WishInfoBean wishInfoBean;
	/**
	 * Request code that ties the edit screen's result back to onActivityResult.
	 */
	private final int REQUEST_CODE_EDIT = 1001;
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
		this.wishInfoBean = (WishInfoBean) serializable;
		return this.wishInfoBean;
	}

	@Override
	public BaseBean parseList(String response) throws Exception {
		this.wishInfoBean = WishInfoBean.parse(response, WishInfoBean.class);
		return this.wishInfoBean;
	}

	@Override
	public List<?> getResponseList() {
		return (wishInfoBean != null
				&& wishInfoBean.getContent() != null) ?
				wishInfoBean.getContent() : null;
	}

	@Override
	protected BaseRecycleAdapter getListAdapter() {
		final PublicWelfareRecordMyWishAdapter adapter = new PublicWelfareRecordMyWishAdapter(getContext());
		// Registering this fragment as the listener is what routes each row's confirm and edit
		// actions to doConfirm and doEdit.
		adapter.setListener(this);
		return adapter;
	}

	@Override
	protected PublicWelfareRecordMyWishPresenter onCreatePresenter() {
		return new PublicWelfareRecordMyWishPresenter(this);
	}

    @Override
    protected void sendRequestData() {
        mPresenter.requestList(mPage.getP(), mPage.getLimit());
    }

    @Override
    public void doConfirm(String wishId) {
        mPresenter.doConfirm(wishId);
    }

    @Override
    public void doEdit(WishInfo wishInfo) {
        WishAddFragment.lauch(getActivity(), wishInfo, REQUEST_CODE_EDIT);
    }

    @Override
    public void doConfirmSucess() {
        // Reloads from the first page so the confirmed wish shows its new state, then shows a
        // toast.
        refresh();
        ToastUtil.showMessage("确认实现成功");
    }

	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the edit request reloads the list; a cancel or another request
        // code leaves it as it is.
        if (requestCode == REQUEST_CODE_EDIT && resultCode == Activity.RESULT_OK) {
            refresh();
        }
	}

	@Override
	public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
		super.onRecycleViewItemClick(parent, view, position);
		WishInfo wishInfo = (WishInfo) mAdapter.getItem(position);
		// Null items are ignored; unlike the activity list, no id check is made before opening
		// details.
		if (wishInfo == null) {return;}
		WishDetailFragment.lauch(getActivity(), wishInfo.getWishId());
	}
}
