/*
 * Builds a new monthly wage table, or edits an existing one. The screen lists workers with a wage
 * input for each, keeps a running total, and can save or save-and-submit. A non-empty "title"
 * argument selects edit mode. In that mode the table detail is fetched first, its amounts are
 * stored in mWageMap and summed, and only then is the worker list requested. When the worker list
 * arrives, initData builds the rows and fills in prices from mWageMap. In create mode the worker
 * list is requested directly. Edits in the adapter change the total through updateItem, and saving
 * joins the adapter's amounts into two comma-separated strings.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.WageTableDetailAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.WageTableChildBean;
import com.evvodex.project.bean.WageTableDetailBean;
import com.evvodex.project.bean.WageWorker;
import com.evvodex.project.bean.WorkerBean;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WageTableCreateContract;
import com.evvodex.project.presenter.WageTableCreatePresenter;
import com.evvodex.project.util.CharacterParserUtil;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.ToastUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**工资表创建*/
public class WageTableCreateCopyFragment extends BaseFragment<WageTableCreatePresenter, WageTableCreateContract.View>
	implements View.OnTouchListener, WageTableCreateContract.View{
	private static final int REQUEST_CODE_SELECT_DATE = 1;//工资截止月份
	@BindView(R.id.recycleView)
	RecyclerView mRecyclerView;
	@BindView(R.id.tv_save)//保存
	TextView mTvSave;
	@BindView(R.id.tv_save_apply)//保存并申请
	TextView mTvSaveApply;
	@BindView(R.id.rl_parent)
	RelativeLayout mRlParent;
	@BindView(R.id.tv_available_money)//可用保证金
	TextView mTvAvailable_money;
	@BindView(R.id.tv_all_price)//总工资
	TextView mTvAllPrice;

	private WageTableDetailAdapter mAdapter;
	/**
	 * Holds a group header bean followed by the worker beans; initData appends to it.
	 */
	private ArrayList<WorkerBean> mAllList = new ArrayList<>();
	private String mUid;

	/**
	 * Running total shown in mTvAllPrice through big2; updateItem changes it by the difference for
	 * each edit.
	 */
	private double mAllPrice;//总工资

	private String mState;
	private final String STATE_SAVE = "108";//保存
	private final String STATE_SAVE_APPLY = "109";//保存并提交

	/**
	 * Set in onActivityCreated; chooses between changeWageTable and createWageTable, and between
	 * the two ways of loading data.
	 */
	private boolean isChange = false;//是否是修改状态
	private String mWageId;
	private String mYear;//选择的年月
	private String mMonth;

	@BindView(R.id.ll_bottom)
	LinearLayout mBttomContain;
	private String mCurrentTime;
	/**
	 * Maps a worker's user id to the work_money from the existing table, so initData can fill in
	 * each price in edit mode.
	 */
	private Map<String, String> mWageMap = new HashMap<>();

	@Override
	public boolean isCanShowDataErrorPage() {
		return false;
	}

	@Override
	protected WageTableCreatePresenter onCreatePresenter() {
		return new WageTableCreatePresenter(this);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.fragment_wage_table_create_copy;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initNetWorkErrView(view);
		ButterKnife.bind(this, view);
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mRecyclerView.setOnTouchListener(this);
		mRlParent.setOnTouchListener(this);
		mUid = UserInfoManager.getInstance().getUserId();

		Bundle arguments = getArguments();
		if (arguments != null) {
			String title = arguments.getString("title");
			if (!TextUtils.isEmpty(title)) {
				// A non-empty title is the only sign of edit mode; wageId, year and month are read
				// only in that case.
				isChange = true;
				mWageId = arguments.getString("wageId");
				//获取日期
				mYear = arguments.getString("year");
				mMonth = arguments.getString("month");
				getActivity().setTitle(title);
				mPresenter.getWageDetail(mUid, mWageId);
			}
		}

		mTvSave.setOnClickListener(this);
		mTvSaveApply.setOnClickListener(this);

		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(manager);
		mAdapter = new WageTableDetailAdapter(getActivity(), mRecyclerView);
		// The adapter is told the mode before it receives any items.
		mAdapter.setOperateType(isChange);
		mAdapter.setOnClickListener(this);
		// The adapter reports the position of an edited item, and updateItem applies the change to
		// the total.
		mAdapter.setUpdatePriceListener(new WageTableDetailAdapter.UpdatePriceListener() {
			@Override
			public void updateItemPrice(int position) {
				updateItem(position);
			}
		});
		mAdapter.expandAll();
		mRecyclerView.setAdapter(mAdapter);
		// In edit mode the worker list is requested later, from getWageWorkerList, so that
		// mWageMap is filled before initData runs.
		if (!isChange) mPresenter.getWageWorkerList(mUid);

		// Must run after mAdapter exists, because it passes the month label to the adapter.
		initTopData();

	}

	private void initData(List<WorkerBean> workList) {
		// 1000: header item, 1001: worker item
		WorkerBean bean = new WorkerBean(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
		mAllList.add(bean);
		double allPrice = 0;
		int size = workList.size();
		for (int i = 0; i < size; i++) {
			WorkerBean workBean = workList.get(i);
			if (i == 0) bean.setPoName(workBean.getPoName());
			workBean.ItemType = ExpandableBaseRecyclerAdapter.TYPE_CHILD;
			// Ids count down: with 3 workers they become 3, 2 and 1.
			workBean.setId(size - i);
			String work_uid = workBean.getUserId();
			if (isChange && mWageMap.size() > 0 && mWageMap.containsKey(work_uid)) {
				workBean.setPrice(mWageMap.get(work_uid));
			}
			String price = workBean.getPrice();
			double money = 0;
			// Double.parseDouble throws NumberFormatException if the price is not a number.
			if (!TextUtils.isEmpty(price)) money = Double.parseDouble(price);
			allPrice += money;
			mAllList.add(workBean);
		}
		// In edit mode the total was already set from the detail in getWageWorkerList, so it is
		// only set here when creating.
		if (!isChange) {
			mAllPrice = allPrice;
			mTvAllPrice.setText(big2(mAllPrice));
		}
		// Sorts by a key that CharacterParserUtil builds from each real name, then hands the list
		// to the adapter and expands it again.
		sortByPinyin(mAllList);
		mAdapter.setItems(mAllList);
		mAdapter.expandAll();
	}

	/**
	 * 根据名字拼音排序
	 */
	private void sortByPinyin(List<WorkerBean> list) {
		Collections.sort(list, new Comparator<WorkerBean>() {
			@Override
			public int compare(WorkerBean userBean, WorkerBean userBean1) {
				return CharacterParserUtil.getInstance().getUserSelling(userBean.getUrealname()).compareTo(CharacterParserUtil.getInstance().getUserSelling(userBean1.getUrealname()));
			}
		});
	}

	@Override
	protected void onNetWorkRefresh(View view) {
		super.onNetWorkRefresh(view);
		// A retry repeats whichever first request the current mode made.
		if (isChange) {
			mPresenter.getWageDetail(mUid, mWageId);
		} else {
			mPresenter.getWageWorkerList(mUid);
		}
	}

	public void updateItem(int position) {
		// A null item leaves the total unchanged.
		WorkerBean bean = (WorkerBean) mAdapter.getItem(position);
		double allMoney;
		if (bean != null) {
			String price = bean.getPrice();
			double money = !TextUtils.isEmpty(price) ? Double.parseDouble(price) : 0;
			String oldMoney = bean.getOldPrice();
			double aD = !TextUtils.isEmpty(oldMoney) ? Double.parseDouble(oldMoney) : 0;
			// Total 500, old price 100, new price 150 gives 500 + 150 - 100 = 550.
			allMoney = mAllPrice + money - aD;
			mAllPrice = allMoney;
			mTvAllPrice.setText(String.valueOf(big2(allMoney)));
		}

	}

	/**
	 * 保留2位小数
	 */
	private static String big2(double d) {
		// Double.toString gives BigDecimal the short decimal form. Dividing by 1 at scale 2 with
		// HALF_UP rounds the value, so 12.345 becomes "12.35" and 7.0 becomes "7.00".
		BigDecimal b1 = new BigDecimal(Double.toString(d));
		BigDecimal b2 = new BigDecimal(Integer.toString(1));
		return b1.divide(b2, 2, BigDecimal.ROUND_HALF_UP).toString();
	}

	private void initTopData() {
		// If either part is missing, the current month is formatted as "yyyy年M月" and split back
		// into year and month. Otherwise the label is built from the given values.
		if (TextUtils.isEmpty(mYear) || TextUtils.isEmpty(mMonth)) {
			mCurrentTime = DateUtil.getFormatCurrentTime("yyyy年M月");
			int currentYear = DateUtil.getYearByFormatYM(mCurrentTime);
			int currentMonth = DateUtil.getMonthByFormatYM(mCurrentTime);
			mMonth = String.valueOf(currentMonth);
			mYear = String.valueOf(currentYear);
		} else {
			mCurrentTime = appendYearMonth();
		}
		mAdapter.setYearMonth(mCurrentTime);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_save:
			case R.id.tv_save_apply:
				// Both buttons share this path; only the state code differs.
				if (v.getId() == R.id.tv_save) {
					mState = STATE_SAVE;
				} else {
					mState = STATE_SAVE_APPLY;
				}
				// Stops with a prompt only when the year and the month are both empty.
				if(TextUtils.isEmpty(mYear) && TextUtils.isEmpty(mMonth)) {
                    ToastUtil.showMessage(R.string.please_wage_month);
                    return;
                }
				HashMap<String, String> map = mAdapter.getMap();

				// The adapter's map holds the entered amounts by worker id; an empty or null map
				// means nothing was entered.
				if(map == null || map.isEmpty()){
					ToastUtil.showMessage("未填写工资");
					return;
				}
				String work_uids = "";
				String work_moneys = "";
				if (map.size() > 0) {
					StringBuilder workUidsBuilder = new StringBuilder();
					StringBuilder workMoneyBuilder = new StringBuilder();
					// Ids and amounts are added in the same pass, so their positions line up, and
					// an empty amount is sent as "0". For example, {a:"100", b:""} gives "a,b" and
					// "100,0".
					for (Map.Entry<String, String> entry : map.entrySet()) {
						String work_uid = entry.getKey();
						String work_money = entry.getValue();
						workUidsBuilder.append(work_uid + ",");
						if (!TextUtils.isEmpty(work_money)) {
							workMoneyBuilder.append(work_money + ",");
						} else {
							workMoneyBuilder.append("0" + ",");
						}
					}
					work_uids = workUidsBuilder.toString();
					// Removes the trailing comma that the loop leaves after the last entry.
					if (work_uids.length() > 0) {
						work_uids = work_uids.substring(0, work_uids.length() - 1);
					}

					work_moneys = workMoneyBuilder.toString();
					if (work_moneys.length() > 0) {
						work_moneys = work_moneys.substring(0, work_moneys.length() - 1);
					}
				}
				if (isChange) {
					mPresenter.changeWageTable(mUid, mState, mYear, mMonth, work_uids,
							work_moneys, mWageId);
				} else {
					mPresenter.createWageTable(mUid, mState, mYear, mMonth, work_uids,
							work_moneys);
				}
				break;
			case R.id.rl_select_time:
				// Opens the month list with the current label, expecting a result under
				// REQUEST_CODE_SELECT_DATE.
				SelectDateListFragment.launch(getActivity(), mCurrentTime, REQUEST_CODE_SELECT_DATE);
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK is handled. The chosen text is split into year and month, then rebuilt in
		// the same year-month label format and passed to the adapter.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case REQUEST_CODE_SELECT_DATE:
					if (data != null && data.hasExtra("com.evvodex.project.INTENT_TEXT")) {
						String yearMonth = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
						if (!TextUtils.isEmpty(yearMonth)) {
							int year = DateUtil.getYearByFormatYM(yearMonth);
							int month = DateUtil.getMonthByFormatYM(yearMonth);
							mMonth = String.valueOf(month);
							mYear = String.valueOf(year);
							mCurrentTime = appendYearMonth();
							mAdapter.setYearMonth(mCurrentTime);
						}
					}
					break;
			}
		}
	}

	private String appendYearMonth() {
		return mYear + "年" + mMonth + "月";
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Hides the soft keyboard on down or move over the list or the parent layout. Returning
		// false lets the touch still reach scrolling and the views.
		if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
			View decorView = getActivity().getWindow().peekDecorView();
			// peekDecorView can return null, and hiding the keyboard needs a window token.
			if (decorView != null && decorView.getWindowToken() != null) {
				InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(decorView.getWindowToken(), 0);
			}
		}
		return false;
	}

	@Override
	public void createWageTableSuccess() {
		ToastUtil.showMessage("操作成功");
		// RESULT_OK tells the calling screen that the table changed, and the screen then closes;
		// changeWageTableSuccess does the same.
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	@Override
	public void callbackWageWorkerList(WageWorker bean) {
		if (bean != null) {
			WageWorker.Content content = bean.getContent();
			if (content != null) {
				String poGua = content.getPo_gua();
				// The available deposit is updated only when po_gua is non-empty.
				if(!TextUtils.isEmpty(poGua))mTvAvailable_money.setText(poGua);
				List<WorkerBean> workerLists = content.getWageWorkerList();
				if (workerLists != null) {
					initData(workerLists);
				}
			}
		}
	}

	@Override
	public void changeWageTableSuccess() {
		ToastUtil.showMessage("操作成功");
		getActivity().setResult(Activity.RESULT_OK);
		getActivity().finish();
	}

	@Override
	public void getWageWorkerList(WageTableDetailBean.Content bean) {

		if (bean != null) {
			List<WageTableChildBean> wageTableChildLists = bean.getWorker_list();
			if (wageTableChildLists != null) {
				// The total is reset and then summed from the detail. An empty amount is not
				// added, but it is still stored in mWageMap as it came.
				mAllPrice = 0;
				for (int i = 0; i < wageTableChildLists.size(); i++) {
					WageTableChildBean workBean = wageTableChildLists.get(i);
					if (workBean != null) {
						String workMoney = workBean.getWork_money();
						double money = 0d;
						if (!TextUtils.isEmpty(workMoney)) {
							money = Double.parseDouble(workMoney);
							mAllPrice += money;
						}
						mWageMap.put(workBean.getWorkUid(), workBean.getWork_money());
					}
				}
				mTvAllPrice.setText(big2(mAllPrice));
			}
		}
		// Once the detail is stored, the worker list is requested; its answer reaches
		// callbackWageWorkerList and then initData.
		mPresenter.getWageWorkerList(mUid);
	}

	@Override
	public void error(String message) {

	}

}
