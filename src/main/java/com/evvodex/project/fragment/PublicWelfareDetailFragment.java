/*
 * Shows one charity activity: a header with its picture, sponsor, counts and deadline, a rotating
 * banner of completed donations, a filterable list of donation items, and buttons to share or
 * donate. Arguments from lauch supply a type and a first activity bean. onViewCreated asks the
 * presenter for the activity through getBenefitListFrist, and callBackFrist fills the header,
 * clears mIsFirst, then asks for unread counts, completed donations and the list. sendRequestData
 * sends the page with mDonGoodsSort, mDonWay, mDonAddress and mKeyword, so filter and search
 * changes reset those fields and refresh. The banner is driven by a Handler posting runnable,
 * which is started in callbackSuccessList and onResume and removed in onStop.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.PublicWelfareDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.bean.KeyContent;
import com.evvodex.project.bean.PublicWelfareDetailBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.model.PublicWelfareChildBean;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRoundAngleImageView;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 公益详情
 */

public class PublicWelfareDetailFragment extends
        BaseRecycleViewFragment<BenefitPresenter, BenefitContract.PublicWelfareDetailView>
        implements BenefitContract.PublicWelfareDetailView, FilterTabView.OnSearchTextChangedListener, OnFilterSelectedListener{

	private String mType;

	private String mDonGoodsSort;
	private String mDonWay;
	private String mDonAddress;
	private String mKeyword;

	/**
	 * Packs the type and the activity bean under the two argument keys that onViewCreated reads
	 * back, then opens them as the PUBLIC_WELFARE_DETAIL page.
	 */
	public static void lauch(Activity activity, String type, PublicWelfareChildBean publicWelfareChildBean) {
		Bundle bundle = new Bundle();
		bundle.putString("com.evvodex.project.INTENT_TYPE", type);
		bundle.putSerializable("com.evvodex.project.INTENT_MODEL", publicWelfareChildBean);
		ViewUtil.showSimpleBack(activity, SimpleBackPage.PUBLIC_WELFARE_DETAIL, bundle);
	}
	@Override
	protected View getFilterSearchView() {
		return mFilterTabView;
	}

	private PublicWelfareChildBean publicWelfare;
	private ViewFlipper viewFlipper;
	/* 头视图 */
	private CustomRoundAngleImageView mAngleImageView;
	private TextView mTvTime;
	private TextView mTvTitle;
	private TextView mTvType;
	private TextView mTvReceiveNum;
	private TextView mTvWaitGetNum;
	private TextView mTvDayRemaining;
	@BindView(R.id.tv_my_record)
	TextView mTvMyRecord;
	@BindView(R.id.tv_donate)
	TextView mTvDonate;
	private ExpandTextView mTvContent;
	private TextView mTvListTitle;
	private LinearLayout mLlSuccessDonate;//成功捐赠
	private View mShareView;
	/**
	 * Stays true until a load finishes or callBackFrist accepts an activity; while it is true,
	 * sendRequestData sends nothing.
	 */
	private boolean mIsFirst = true;

	/*马上捐赠*/
	private final int CODE_DONATE_PUB = 0X00000000 + 123;
	/**
	 * Activity id passed to the presenter calls for this activity; it is null until the arguments
	 * or callBackFrist supply it.
	 */
	private String mId;
	private PublicWelfareDetailBean publicWelfareDetailBean;

	@BindView(R.id.filter_tabview)
	FilterTabView mFilterTabView;

	@BindView(R.id.rl_empty)
	RelativeLayout mRlEmpty;
	@BindView(R.id.tv_tips)
	TextView mTvTips;
	/* 成功捐赠记录 */
	private List<DonateApplyBean> mActRecipientList;
	/* 成功捐赠视图 */
	private List<View> successViewList = new ArrayList<>();
	/* 当前状态 */
	private int mCurIndex = 0;
	/**
	 * Which of the two flipper children (0 or 1) receives the next record; runnable toggles it.
	 */
	private int mViewInext = 0;
	/**
	 * Size of mActRecipientList, stored in callbackSuccessList and used by runnable to wrap the
	 * index.
	 */
	private int mSize;
	Handler handler = new Handler();

	/* 筛选类型数据 */
	private ArrayList<FilterTabBean> mSortList;
	private ArrayList<FilterTabBean> mSendTypeList;
	/**
	 * Builds the fixed delivery options with tab ids "0" to "2" and type 15, the type that
	 * onFilterSelected reads into mDonWay.
	 */
	private void initSendTypeList() {
		mSendTypeList = new ArrayList<FilterTabBean>();
		String[] strings = new String[]{"免邮费", "邮费自付", "当面领取"};
		for (int i = 0; i < strings.length; i++) {
			FilterTabBean filterTabBean = new FilterTabBean();
			filterTabBean.setTabName(strings[i]);
			filterTabBean.setTabId("" + i);
			filterTabBean.setType(15);
			mSendTypeList.add(filterTabBean);
		}
	}

	/**
	 * Local category list with tab ids "0" to "18" by position; selectionCallback replaces it when
	 * the server returns categories.
	 */
	private void initSortList() {
		mSortList = new ArrayList<FilterTabBean>();
		String[] strings = new String[]{"电器", "家具", "服饰", "包箱", "书籍", "食品", "护肤", "厨具", "器械", "材料", "学习用品", "生活用品", "工具", "数码", "家电", "汽车用品", "玩具", "户外用品", "其他"};
		for (int i = 0; i < strings.length; i++) {
			FilterTabBean filterTabBean = new FilterTabBean();
			filterTabBean.setTabName(strings[i]);
			filterTabBean.setTabId("" + i);
			mSortList.add(filterTabBean);
		}
	}


	@Override
	public boolean isCanShowDataErrorPage() {
		return false;
	}

	@Override
	public BaseBean readList(Serializable serializable) {
		publicWelfareDetailBean = (PublicWelfareDetailBean) serializable;
		return publicWelfareDetailBean;
	}

	@Override
	public BaseBean parseList(String json) throws Exception {
		// Stores the parsed bean for getResponseList; parse exceptions propagate to the caller.
		publicWelfareDetailBean = PublicWelfareDetailBean.parse(json, PublicWelfareDetailBean.class);
		return publicWelfareDetailBean;
	}

	/**
	 * Returns null, not an empty list, when no bean or no content is present.
	 */
	@Override
	public List<?> getResponseList() {
		if (publicWelfareDetailBean == null || publicWelfareDetailBean.getContent() == null)
			return null;
		return publicWelfareDetailBean.getContent();
	}

	@Override
	public boolean isCanShowNoContentPage() {
		return false;
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_public_welfare_detail;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mTvMyRecord.setOnClickListener(this);
		mTvDonate.setOnClickListener(this);
		showHideAnimatebySearch(mRecycleView);
		mFilterTabView.setFilterSelectedListener(this);
		mFilterTabView.setOnSearchTextChangedListener(this);
		mFilterTabView.setTextHint("请输入名称或物品描述");

		// Keeps up to 10 recycled views of view type 0.
		if (mRecycleView.getRecycledViewPool() != null)
			mRecycleView.getRecycledViewPool().setMaxRecycledViews(0, 10);

		initSortList();
		initSendTypeList();
		// Pull-to-refresh reloads the activity itself, and callBackFrist then reloads the list and
		// the banner.
		mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				mPresenter.getBenefitListFrist(mId);
			}
		});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		if (bundle != null){
			mType = bundle.getString("com.evvodex.project.INTENT_TYPE");
			publicWelfare= (PublicWelfareChildBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
		}
		super.onViewCreated(view, savedInstanceState);
		ButterKnife.bind(this, view);

		// Registered here and unregistered in onDestroy, so updateEventBus receives
		// DonateEventBean posts only while the fragment exists.
		EventBus.getDefault().register(this);
		if (publicWelfare != null) {
			String image = publicWelfare.getActPicture();
			KtpApp.getInstance().setFindJobTab(StringUtil.getThumb100(image));
			mId = publicWelfare.getId();
			// mTvDayRemaining comes from the header built in addHeaderView, which must already
			// have run by this point.
			mTvDayRemaining.setText(StringUtil.getNotNullString(publicWelfare.getDeadline()));
			// On a first view creation mIsFirst is still true, so this call sends no request; the
			// list loads after callBackFrist.
			sendRequestData();
		}

		// Runs even when no bean was passed, in which case mId is null.
		mPresenter.getBenefitListFrist(mId);
		initLoading(view);
		initUnAuthorizedView(view);
		initNetWorkErrView(view);
		setHasOptionsMenu(true);
		initMenuItems();

		// Loads the filter categories; the answer arrives in selectionCallback.
		mPresenter.getDonateSelection();//筛选

	}

	@Override
	protected BenefitPresenter onCreatePresenter() {
		return new BenefitPresenter(this);
	}

	@Override
	protected BaseRecycleAdapter getListAdapter() {
		return new PublicWelfareDetailAdapter(getActivity());
	}

	@Override
	protected void loadData() {
	}

	@Override
	protected void sendRequestData() {
		// List requests are skipped until mIsFirst is cleared.
		if (!mIsFirst)
			mPresenter.getBenefitDetail(mPage.getP(), mPage.getLimit(), mId, mDonGoodsSort, mDonWay, mDonAddress, mKeyword);
	}

	@Override
	public void executeOnLoadDataSuccess(List<?> data) {
		super.executeOnLoadDataSuccess(data);
	}

	@Override
	public void executeOnLoadFinish() {
		super.executeOnLoadFinish();
		mIsFirst = false;
		if (mTvListTitle != null) {
			// The list title is visible only when the adapter holds more than one item; with one
			// item or none it is hidden.
			if (mAdapter.getDataSize() > 1) {
				mTvListTitle.setVisibility(View.VISIBLE);
			} else {
				mTvListTitle.setVisibility(View.GONE);
			}
		}
		hideLoading();
	}

	private void initMenuItems() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_my_record:
				// Sharing requires a logged-in, authenticated user.
				if (checkIsLogin()) {
					toShare();
				}
				break;
			case R.id.tv_donate:
				if (checkIsLogin()) {
					// A type of "-1" disables donating; CODE_DONATE_PUB, which equals 123, is
					// passed as the request code.
					if (!"-1".equals(mType))
						DonatePubFragment.launch(getActivity(), StringUtil.parseToInt(mId), null, CODE_DONATE_PUB);
				}
				break;
			case R.id.ll_success_donate://成功捐赠列表
				MyDonationRecordFragment.lauch(getActivity(), mId);
				break;
		}
	}
	public void toShare() {
		// With no bean the actId parameter is empty; the uid comes from UserInfoManager.
		String url = KtpApi.getShareActiveH5Url() + "?actId=" + (publicWelfare == null ? "" : publicWelfare.getId()) + "&uid=" + UserInfoManager.getInstance().getUserId();
		String pic = publicWelfare == null ? "" : publicWelfare.getActPicture();
		String shareTitle = getString(R.string.share_public_welfare_act_title);
		String shareContent = getString(R.string.share_public_welfare_act_content);
		getBaseActivity().shareToPlatform(shareTitle, shareContent, url, StringUtil.getThumb100(pic));
	}
	/**
	 * Returns true only for a logged-in, authenticated user; otherwise it shows the login dialog
	 * or an authentication toast and returns false.
	 */
	private boolean checkIsLogin() {
		boolean isCheck = false;
		if (!LoginAccountManager.getInstance().isLogin()) {
			DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
				@Override
				public void login() {
					LoginActivity.launch(getActivity(), false, false);
				}

				@Override
				public void close() {
				}
			});
		} else {
			// The user object's isAuth flag is preferred; UserInfoManager is consulted only when
			// getUser_2 returns null.
			User user = KtpApp.getInstance().getUser_2();
			boolean isUnAuth;
			if (user != null) {
				isUnAuth = !user.isAuth();
			} else {
				isUnAuth = UserInfoManager.getInstance().isUnAuthorized();
			}
			if (isUnAuth) {
				ToastUtil.showMessage("您还未认证，请先认证后再操作");
			} else {
				isCheck = true;
			}
		}
		return isCheck;
	}

	@Override
	protected void addHeaderView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_public_welfare_detail, null, false);
		viewFlipper = (ViewFlipper) view.findViewById(R.id.vf_view);
		mAngleImageView = (CustomRoundAngleImageView) view.findViewById(R.id.iv_head);
		mTvTime = (TextView) view.findViewById(R.id.tv_time);
		mTvTitle = (TextView) view.findViewById(R.id.tv_title);
		mTvType = (TextView) view.findViewById(R.id.tv_type);
		mTvReceiveNum = (TextView) view.findViewById(R.id.tv_receive_num);
		mTvWaitGetNum = (TextView) view.findViewById(R.id.tv_wait_get_num);
		mTvDayRemaining = (TextView) view.findViewById(R.id.tv_day_remaining);
		mTvContent = (ExpandTextView) view.findViewById(R.id.tv_content);
		mTvListTitle = (TextView) view.findViewById(R.id.tv_list_title);

		mLlSuccessDonate = (LinearLayout) view.findViewById(R.id.ll_success_donate);
		mLlSuccessDonate.setOnClickListener(this);

		mTvContent.setImageShow();

		// Two banner views are created so one can be filled while the other is shown;
		// successViewList keeps them in the same order as the flipper children.
		for (int i = 0; i < 2; i++) {
			View donateSuccessView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_donate_success, null, false);
			viewFlipper.addView(donateSuccessView, i);
			successViewList.add(donateSuccessView);

			donateSuccessView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// the tag holds the index of the record currently shown in this view
					int position = (int) v.getTag();
					// Ignores a tag that falls outside the current list, for example after the
					// records were replaced by a shorter list.
					if (mActRecipientList != null && (position >= 0 && position < mActRecipientList.size())) {
						DonateApplyBean bean = mActRecipientList.get(position);
						if (bean != null)
							DonateApplyDetailOtherFragment.launch(getActivity(), bean);
					}
				}
			});
		}
		// after adding: adding at index 0 moves the displayed child on to 1
		viewFlipper.setDisplayedChild(0);

		// The header views exist only after this runs, so the fields set above are null before it.
		mAdapter.addHeaderView(view);
	}

	private void showHead() {
		// Header text is filled only from a bean; null fields pass through getNotNullString.
		if (publicWelfare != null) {
			ViewUtil.initNormalImage(getActivity(), mAngleImageView, publicWelfare.getActPicture());
			mTvTitle.setText(StringUtil.getNotNullString(publicWelfare.getActTop()));
			mTvContent.setText(StringUtil.getNotNullString(publicWelfare.getActDetail()));
			mTvTime.setText(getString(R.string.sponsor, StringUtil.getNotNullString(publicWelfare.getActSponsor())));
			mTvReceiveNum.setText(StringUtil.getNotNullString(publicWelfare.getActRecipientSum()));
			mTvWaitGetNum.setText(StringUtil.getNotNullString(publicWelfare.getActInventorySum()));
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (handler != null) {
			handler = null;
		}
		if (runnable != null) {
			runnable = null;
		}

		// Pairs with the register call in onViewCreated.
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void updateEventBus(DonateEventBean event) {
		if (event != null) {
			mPresenter.getBenefitListFrist(mId);
		}
	}

	@Override
	public void onFilterSelected(List<FilterTabBean> list) {
		// All three filters are reset first, so a filter whose tab is absent from list is cleared.
		mDonGoodsSort = "";
		mDonWay = "";
		mDonAddress = "";
		if (list != null && !list.isEmpty()) {
			for (FilterTabBean bean : list) {
				int type = bean.getType();
				if (type == 14) {
					mDonGoodsSort = bean.getTabName();
				} else if (type == 15) {
					mDonWay = bean.getTabName();
				} else if (type == 16) {
					// Types 16, 17 and 18 all append to mDonAddress with a leading space: tab "A"
					// of type 16, then tab "B" of type 17, gives " A B"; empty names are skipped.
					String name = bean.getTabName();
					if (!TextUtils.isEmpty(name)) {
						mDonAddress += (" " + name);
					}
				} else if (type == 17) {
					String name = bean.getTabName();
					if (!TextUtils.isEmpty(name)) {
						mDonAddress += (" " + name);
					}
				} else if (type == 18) {
					String name = bean.getTabName();
					if (!TextUtils.isEmpty(name)) {
						mDonAddress += (" " + name);
					}
				}
			}
		}
		showLoading();
		refresh();
	}

	@Override
	public void afterSearchTextChanged(Editable s) {
		super.afterSearchTextChanged(s);
		// The keyword is stored exactly as typed, and an empty string is kept as is.
		mKeyword = s.toString();
		showLoading();
		refresh();
	}

	@Override
	public void callBackFrist(PublicWelfareChildBean publicWelfare) {
		// An activity without an id is treated like no activity and shows the no-content state.
		if (publicWelfare != null && !TextUtils.isEmpty(publicWelfare.getId())) {
			this.publicWelfare = publicWelfare;
			showHead();
			if (!TextUtils.isEmpty(this.publicWelfare.getActTop())) {
				getBaseActivity().setTitle(this.publicWelfare.getActTop());
			}
			mId = this.publicWelfare.getId();
			// mIsFirst is cleared before refresh, so later sendRequestData calls no longer skip
			// the list request.
			mIsFirst = false;
			String image = this.publicWelfare.getActPicture();
			KtpApp.getInstance().setFindJobTab(StringUtil.getThumb100(image));

			mPresenter.getDonateNotReadNum(mId);

			mTvDayRemaining.setText(StringUtil.getNotNullString(this.publicWelfare.getDeadline()));

			mRlEmpty.setVisibility(View.GONE);
			mPresenter.getDonateFinishListUrl(mId);//获取完成的列表的数据

			refresh();//刷新数据
		} else {
			if (mShareView != null) {
				mShareView.setVisibility(View.GONE);
			}
			setNoContentView();
		}
	}

	@Override
	public void selectionCallback(List<KeyContent> list1, List<KeyContent> list2, List<KeyContent> list3, List<KeyContent> list4) {
		// Server categories, tagged with type 14, replace the local defaults only when list1 has
		// entries; the delivery options are appended after them.
		List<FilterTabBean> list = new ArrayList<>();
		if (list1 != null && !list1.isEmpty()) {
			mSortList.clear();
			for (KeyContent key : list1) {
				String name = key.getKeyName();
				int id = key.getId();
				FilterTabBean bean = new FilterTabBean();
				bean.setType(14);
				bean.setTabName(name);
				bean.setTabId(String.valueOf(id));
				mSortList.add(bean);
			}
			list.addAll(mSortList);
		}
		list.addAll(mSendTypeList);
		mFilterTabView.setFilterItem(list, 14);
	}

	@Override
	public void callbackSuccessList(List<DonateApplyBean> list) {
		// Any pending rotation is removed first so that only one runnable stays queued.
		handler.removeCallbacks(runnable);
		mActRecipientList = list;
		// Each new list restarts at its first record, drawn into the current flipper child.
		mCurIndex = 0;
		if (mActRecipientList != null && mActRecipientList.size() > 0) {
			mSize = mActRecipientList.size();
			showSuccessView(successViewList.get(mViewInext), mActRecipientList.get(mCurIndex));
			handler.postDelayed(runnable, 3000);
			mLlSuccessDonate.setVisibility(View.VISIBLE);
		} else {
			mLlSuccessDonate.setVisibility(View.GONE);
		}
	}

	@Override
	public void getNotReadNum(int num, int num2) {
		// Both counts are summed; 60 and 45 give 105, shown as "99+", while a sum of 0 hides the
		// badge.
		int unReadNum = num + num2;
		if (unReadNum > 0) {
			String tip;
			if (unReadNum >= 100) {
				tip = "99+";
			} else {
				tip = String.valueOf(unReadNum);
			}
			mTvTips.setText(tip);
			mTvTips.setVisibility(View.VISIBLE);
		} else {
			mTvTips.setVisibility(View.GONE);
		}
	}

	// rotates the success records between the two flipper views every 3 seconds
	Runnable runnable = new Runnable() {
		@Override
		public void run() {
			// With mSize 3, mCurIndex runs 0, 1, 2, 0 while mViewInext alternates, so each record
			// is drawn into the hidden child before showNext reveals it.
			if (mActRecipientList != null) {
				if (mViewInext == 0)
					mViewInext = 1;
				else mViewInext = 0;

				if (mCurIndex == mSize - 1)
					mCurIndex = 0;
				else mCurIndex++;

				if (mCurIndex < mSize && mCurIndex >= 0) {
					showSuccessView(successViewList.get(mViewInext), mActRecipientList.get(mCurIndex));
				}

				// With a single record the hidden view is refilled but not flipped, and nothing is
				// re-posted, so rotation stops.
				if (mSize > 1) {
					viewFlipper.showNext();
					handler.postDelayed(runnable, 3000);
				}
			}

		}
	};

	private void showSuccessView(View view, DonateApplyBean bean) {

		// The tag is what the click listener set in addHeaderView reads to open this record.
		view.setTag(mCurIndex);
		if (view == null || bean == null)
			return;
		ImageView img1 = (ImageView) view.findViewById(R.id.iv_1);
		ImageView img2 = (ImageView) view.findViewById(R.id.iv_2);
		if (img1 != null) {
			ViewUtil.initNormalSexBorderImage(getActivity(), img1, bean.getDonHead(), 0, 0, bean.getDonSex());
		}
		if (img2 != null) {
			ViewUtil.initNormalSexBorderImage(getActivity(), img2, bean.getRecHead(), bean.getRecSex());
		}
		TextView toName = (TextView) view.findViewById(R.id.tv_name);
		String userName1 = StringUtil.getNotNullString(bean.getDonUnit());
		int count = bean.getRecActualSum();
		// Joins the donor name, the recipient name, the actual count and the unit, so a count of 3
		// places "3" directly before the unit text.
		toName.setText(StringUtil.getNotNullString(bean.getDonName()) + "给" + StringUtil.getNotNullString(bean.getRecName()) + "捐赠" + count + userName1 + "物品");

		TextView time = (TextView) view.findViewById(R.id.tv_time);
		time.setText(StringUtil.getNotNullString(bean.getRecDealTime()));
	}
	@Override
	public void onResume() {
		super.onResume();
		// Restarts the banner after onStop removed it.
		if (mActRecipientList != null && mActRecipientList.size() > 0) {
			handler.postDelayed(runnable, 3000);
		}
		// Refreshes the unread counts on return once a load has completed.
		if (!mIsFirst) {
			mPresenter.getDonateNotReadNum(mId);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the banner while the fragment is stopped.
		handler.removeCallbacks(runnable);
	}
}
