/*
 * Lists people in one of two modes, chosen by a boolean argument. In selection mode it loads the
 * full user list, marks the user whose id was passed in, and returns the chosen User as the
 * activity result when the title-bar view is tapped. Otherwise it loads the proxy clock-in list,
 * and tapping a row opens that person's check-in records. Search text goes to the presenter, which
 * answers through searchDataRefresh, while clearing the text restores the full list locally.
 * mAllList holds the full list, mCurList holds what is shown, and mUpdata and mTextChange decide
 * whether showSelectData replaces the adapter items or only notifies.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.AttendanceSelectPeopleAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.AttendanceSelectPeopleContract;
import com.evvodex.project.presenter.AttendanceSelectPeoplePresenter;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.recycleview.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class AttendanceSelectPeopleFragment extends BaseFragment<AttendanceSelectPeoplePresenter, AttendanceSelectPeopleContract
	.View> implements AttendanceSelectPeopleContract.View, FilterTabView.OnSearchTextChangedListener {

	/**
	 * True only in selection mode; it controls the title, the confirm view, which list is
	 * requested and what a row tap does.
	 */
	private boolean mIsSelect;
	/**
	 * Id of the currently marked user; it starts as the launch argument and is replaced on each
	 * tap of a different row.
	 */
	private String mSelectUid;
	private int lastSelectPos = -1;
	@BindView(R.id.recycleView)
	RecyclerView mRecycleView;
	@BindView(R.id.filter_tabview)
	FilterTabView mFilterTabView;
	@BindView(R.id.iv_no_content)
	ImageView mIvNoContent;
	private AttendanceSelectPeopleAdapter mAdapter;
	/**
	 * Stays null until a different row is tapped; the confirm handler then falls back to the
	 * adapter's selected position.
	 */
	private User mSelectItem;
	private String mKeyword;
	/**
	 * Set once a search returns a non-empty result and never reset here, so after that
	 * showSelectData replaces the items only when the text has changed.
	 */
	private boolean mUpdata = false;
	/**
	 * Set by each search-text change and consumed by the next showSelectData that runs after a
	 * non-empty search result.
	 */
	private boolean mTextChange = false;
	private List<User> mCurList = new ArrayList<>();
	/**
	 * Full list from callbackUserList; every search filters this list rather than the previous
	 * result.
	 */
	private List<User> mAllList = new ArrayList<>();

	@Override
	protected AttendanceSelectPeoplePresenter onCreatePresenter() {
		return new AttendanceSelectPeoplePresenter(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_attendance_select_people;
	}

	@Override
	protected View getFilterSearchView() {
		return mFilterTabView;
	}

	/**
	 * Packs the mode and the preselected id under the same keys onViewCreated reads. It starts the
	 * page for a result, so the caller gets the User extra back with the request code.
	 */
	public static void lauch(Activity activity, String id, boolean isSelect, int requestCode) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isSelect);
		bundle.putString("com.evvodex.project.INTENT_ID", id);
		ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ATTENDANCE_SELECT_PEOPLE, bundle, requestCode);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initUnAuthorizedView(view);
		initNetWorkErrView(view);
		ButterKnife.bind(this, view);
		showHideAnimatebySearch(mRecycleView);
		Bundle arguments = getArguments();
		// Without arguments mIsSelect stays false, so the screen opens in record mode.
		if (arguments != null) {
			mIsSelect = arguments.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
			mSelectUid = arguments.getString("com.evvodex.project.INTENT_ID");
		}
		if (mIsSelect) {
			getBaseActivity().setTitle("选择人员");
			initMenuItems();
			mPresenter.getUserList();
		} else {
			getBaseActivity().setTitle("帮工人打卡记录");
			mPresenter.getProxyClockInList();
		}

		mFilterTabView.setOnSearchTextChangedListener(this);

		mAdapter = new AttendanceSelectPeopleAdapter(getActivity(), mRecycleView);
		mAdapter.setIsSelect(mIsSelect, mSelectUid);
		mRecycleView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		mRecycleView.setAdapter(mAdapter);

		mAdapter.setListener(new AttendanceSelectPeopleAdapter.SelectListener() {
			@Override
			public void select(int position, String select) {
				// In record mode a tap only navigates to that person's check-in records, and the
				// selection state is left untouched.
				if (!mIsSelect) {
					User userInfo = (User) mAdapter.getItem(position);
					AttendanceHelpCheckInFragment.luanch(getContext(), true, userInfo, "", "帮工人打卡记录");
					return;
				}
				// A null id, or a tap on the user who is already marked, changes nothing and
				// triggers no redraw.
				if (null == select) {
					return;
				}
				if (select.equals(mSelectUid)) {
					return;
				}
				mSelectUid = select;
				mAdapter.setIsSelect(mIsSelect, mSelectUid);
				mSelectItem = (User) mAdapter.getItem(position);

				// The whole range is refreshed so the previously marked row also drops its mark,
				// not just the tapped one.
				mAdapter.notifyItemRangeChanged(0, mAdapter.getItemCount());

			}
		});
		mRecycleView.addItemDecoration(new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL));
	}

	@Override
	public void searchDataRefresh(List<User> data) {
		mAdapter.setItems(data);
		hideLoading();
		mCurList = data;
		if (mCurList == null || mCurList.size() <= 0) {
			mRecycleView.setVisibility(View.GONE);
			mIvNoContent.setVisibility(View.VISIBLE);
		} else {
			mUpdata = true;
			mRecycleView.setVisibility(View.VISIBLE);
			mIvNoContent.setVisibility(View.GONE);
		}
		showSelectData();
	}

	@Override
	public void callbackUserList(List<User> data) {
		mAllList = data;
		mAdapter.setItems(mAllList);
		if (mAllList != null && mAllList.size() > 0) {
			mAdapter.expandItems(0,true);
		}
	}

	private void initMenuItems() {
		View customContainer = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
		TextView rightTxt = (TextView) customContainer.findViewById(R.id.tv_commit);
		rightTxt.setVisibility(View.VISIBLE);
		rightTxt.setText("确定");
		getBaseActivity().getTitleBar().addRightView(customContainer);
		customContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// If the user confirms without tapping a row, the adapter's selected position
				// (such as the preselected user) is used. An out-of-range position leaves
				// mSelectItem null, so the result then carries a null extra.
				if (mSelectItem == null) {
					int selectPosition = mAdapter.getSelectPosition();
					if (selectPosition >= 0 && selectPosition < mAdapter.getItemCount()) {
						mSelectItem = (User) mAdapter.getItem(selectPosition);
					}
				}
				Intent intent = new Intent();
				intent.putExtra("com.evvodex.project.INTENT_MODEL", mSelectItem);
				getActivity().setResult(Activity.RESULT_OK, intent);
				getActivity().finish();
			}
		});

	}

	/**
	 * Marks each user as selected exactly when its id equals mSelectUid, skipping null users and
	 * users with empty ids. After a non-empty search result with changed text it replaces the
	 * items and expands the first group for an empty keyword, or all groups otherwise. After a
	 * non-empty search with unchanged text it only notifies. Before any non-empty search result it
	 * replaces the items and expands the first group.
	 */
	private void showSelectData() {
		if (mCurList != null) {
			for (User user : mCurList) {
				if (user == null || TextUtils.isEmpty(user.getUserId())) {
					continue;
				}
				String userId = user.getUserId();
				if (TextUtils.isEmpty(userId) || !userId.equals(mSelectUid)) {
					user.setSelect(false);
				} else {
					user.setSelect(true);
				}
			}
		}
		if (mUpdata) {
			if (mTextChange) {
				mTextChange = false;
				mAdapter.setItems(mCurList);
				if (TextUtils.isEmpty(mKeyword)) {
					mAdapter.expandItems(0,true);
				} else {
					mAdapter.expandAll();
				}
			} else {
				// The same User objects were flagged in place above, so a notify is enough to
				// redraw their marks.
				mAdapter.notifyDataSetChanged();
			}
		} else {
			mAdapter.setItems(mCurList);
			mAdapter.expandItems(0,true);
		}
	}

	@Override
	public void onSearchTextChanged(EditText editText, String text) {

	}

	@Override
	public void afterSearchTextChanged(Editable et) {
		mTextChange = true;
		mKeyword = et.toString().trim();
		if (!TextUtils.isEmpty(mKeyword)) {
			showLoading();
			mPresenter.search(mAllList, mKeyword);
		} else {
			mRecycleView.setVisibility(View.VISIBLE);
			mIvNoContent.setVisibility(View.GONE);
			mCurList = mAllList;
			showSelectData();
		}
	}

}
