/*
 * Shows one activity's donation applications as a paged list, lets the user tick rows and adjust
 * per-row quantities, and submits the picks as one batch donation. The presenter's
 * getMyDonateApplyList fetches a page, and the base class parses it into publicWelfareDetailBean.
 * executeOnLoadDataSuccess then clears any selection, and executeOnLoadFinish derives stock and
 * the bottom-bar state. Selection lives in mSelectMap and mSelectNum. The adapter's select and
 * scoreChange callbacks and the select-all click change them, and showTip redraws the bar from
 * them. mIsFirst, set when a load finishes, decides whether loadData or sendRequestData issues the
 * request.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.DonatedApplyAapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.DonateActionBean;
import com.evvodex.project.bean.DonateApplyBean;
import com.evvodex.project.bean.DonateApplyModel;
import com.evvodex.project.bean.DonateBean;
import com.evvodex.project.bean.DonateEventBean;
import com.evvodex.project.common.DonatedGoodsListener;
import com.evvodex.project.common.OnWageTabRefreshListener;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.BenefitContract;
import com.evvodex.project.presenter.BenefitPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DonatedApplyFragment extends BaseRecycleViewFragment<BenefitPresenter, BenefitContract.DoDonateView> implements DonatedApplyAapter.OnSelectListener, DonatedGoodsListener, OnWageTabRefreshListener, BenefitContract.DoDonateView {
    @BindView(R.id.ll_select_all)
    LinearLayout mLlSelectAll;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_tip_num)
    TextView mTvTipNum;
    @BindView(R.id.ll_tip)
    LinearLayout mLlTip;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;

    private DonateApplyModel publicWelfareDetailBean;
    /**
     * Maps adapter position to the quantity chosen for that row; keys are positions, so they are
     * only meaningful for the data they were made against.
     */
    private Map<Integer, Integer> mSelectMap = new HashMap<>();
    private boolean mSelectAll;
    /**
     * Remaining inventory, taken in executeOnLoadFinish from the last non-null row of the loaded
     * content.
     */
    private int SurplusNum;
    private int mAllNum;
    /**
     * Total quantity over all selected rows, compared with SurplusNum to allow or refuse
     * submission.
     */
    private int mSelectNum;
    /**
     * Adapter row count captured at the last finished load; showTip compares the map size against
     * it.
     */
    private int mListSize;

    private int mActStatus;
    private String mUnit;
    /**
     * False until the first load finishes; before that loadData requests data, afterwards
     * sendRequestData does.
     */
    private boolean mIsFirst;
    /**
     * The activity id of this instance, set through setActId.
     */
    private String actId;
    /**
     * Set from outside through setNeedRefresh and consumed by checkNeedRefresh.
     */
    private boolean mNeedRefresh;

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public BaseBean readList(Serializable serializable) {
        // Keeps the cast model as well as returning it, because getResponseList and
        // executeOnLoadFinish read it later.
        return publicWelfareDetailBean = (DonateApplyModel) serializable;
    }

    @Override
    public BaseBean parseList(String jsonStr) throws Exception {
        return publicWelfareDetailBean = DonateApplyModel.parse(jsonStr, DonateApplyModel.class);
    }

    @Override
    public List<?> getResponseList() {
        // Yields null when either the model or its content is missing.
        return publicWelfareDetailBean != null && publicWelfareDetailBean.getContent() != null ? publicWelfareDetailBean.getContent() : null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        setHasOptionsMenu(true);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        // Binding must come before the listener calls below, since the view fields are null until
        // then.
        ButterKnife.bind(this, view);
        mLlSelectAll.setOnClickListener(this);
        mLlTip.setOnClickListener(this);
        ((DonatedApplyAapter) mAdapter).setOnSelectListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_tip: {
                // Submits only with a non-zero selection no larger than stock while the activity
                // is not stopped; with SurplusNum 10 and mSelectNum 12 the click does nothing.
                if (mSelectNum > 0 && mSelectNum <= SurplusNum && mActStatus != DonateApplyBean.ACTIVE_STOP) {
                    ArrayList data = mAdapter.getData();
                    if (data == null || mSelectMap.isEmpty()) {
                        return;
                    }
                    int size = data.size();
                    List<DonateActionBean> actionBeans = new ArrayList<>();

                    for (Map.Entry<Integer, Integer> entry : mSelectMap.entrySet()) {
                        int key = entry.getKey();
                        int value = entry.getValue();
                        // Positions at or beyond the current list size are skipped, so an entry
                        // left over from a longer list cannot index out of range.
                        if (key < size) {
                            DonateApplyBean donateBean = (DonateApplyBean) data.get(key);
                            if (donateBean != null) {
                                DonateActionBean donate = new DonateActionBean();
                                donate.setId(donateBean.getRecId());
                                donate.setRecDonId(donateBean.getDonId());
                                donate.setRecActualSum(value);
                                actionBeans.add(donate);
                            }
                        }
                    }
                    // The result comes back through doDonateCallback.
                    mPresenter.doBatchDonationUrl(GsonUtil.toJson(actionBeans));
                }
                break;
            }
            case R.id.ll_select_all: {
                if (mActStatus != DonateApplyBean.ACTIVE_STOP) {
                    // Acts as a toggle. Turning it off clears both maps; turning it on keeps
                    // quantities already chosen and fills other rows with their full recSum. With
                    // recSums 3 and 5 and row 0 already at 2, the map becomes {0:2, 1:5} and
                    // mSelectNum 7.
                    if (mSelectAll) {
                        mSelectAll = false;
                        mSelectMap.clear();
                        ((DonatedApplyAapter) mAdapter).clearSelectMap();
                        mTvTipNum.setText("（已选0人/0件）");
                    } else {
                        mSelectAll = true;
                    }

                    ArrayList data = mAdapter.getData();
                    if (data != null && data.size() > 0) {
                        int size = data.size();
                        // Recounted from zero so quantities already in the map are not added
                        // twice.
                        mSelectNum = 0;
                        for (int i = 0; i < size; i++) {
                            DonateApplyBean donateBean = (DonateApplyBean) data.get(i);
                            if (donateBean != null) {
                                if (mSelectAll) {
                                    if (mSelectMap.containsKey(i)) {
                                        mSelectNum += mSelectMap.get(i);
                                    } else {
                                        int recSum = donateBean.getRecSum();
                                        mSelectMap.put(i, recSum);
                                        mSelectNum += recSum;
                                    }
                                }
                                donateBean.setSelect(mSelectAll);
                            }
                        }
                        // showTip recomputes mSelectAll from the map size, so the value set above
                        // only lasts if the map now covers mListSize rows.
                        showTip();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_donated_apply;
    }

    @Override
    protected BenefitPresenter onCreatePresenter() {
        return new BenefitPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new DonatedApplyAapter(getActivity());
    }

    @Override
    protected void loadData() {
        // The user id, the literal "0", the current page and limit, and actId are passed through
        // unchanged; the same call appears in sendRequestData.
        if (!mIsFirst) {
            mPresenter.getMyDonateApplyList(UserInfoManager.getInstance().getUserId(), "0", mPage.getP(), mPage.getLimit(), actId);
        }
    }

    @Override
    protected void sendRequestData() {
        if (mIsFirst) {
            mPresenter.getMyDonateApplyList(UserInfoManager.getInstance().getUserId(), "0", mPage.getP(), mPage.getLimit(), actId);
        }
    }

    @Override
    public void executeOnLoadDataSuccess(List<?> list) {
        super.executeOnLoadDataSuccess(list);
        if (list != null) {
            // Unit and activity status are read from the first row of every non-empty load.
            if (list.size() > 0) {
                DonateApplyBean donateApplyBean = (DonateApplyBean) list.get(0);
                if (donateApplyBean != null) {
                    mActStatus = donateApplyBean.getActStatus();
                    mUnit = donateApplyBean.getDonUnit();
                }
            }
            // Selection is dropped after every successful load, because the stored positions refer
            // to the previous data.
            mSelectNum = 0;
            mSelectMap.clear();
            ((DonatedApplyAapter) mAdapter).clearSelectMap();
            ArrayList data = mAdapter.getData();
            if (data != null) {
                for (Object item : data) {
                    if (item != null) {
                        ((DonateApplyBean) item).setSelect(false);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
            showTip();
        }
    }

    @Override
    public void executeOnLoadFinish() {
        super.executeOnLoadFinish();
        // Marks the first load as done, which switches requests to sendRequestData and lets
        // checkNeedRefresh act.
        mIsFirst = true;
        if (publicWelfareDetailBean != null && publicWelfareDetailBean.getContent() != null) {
            List<DonateApplyBean> donateApplyBeans = publicWelfareDetailBean.getContent();
            mListSize = mAdapter.getDataSize();
            // SurplusNum ends as the last non-null row's inventory, while each row's recSum is
            // added to mAllNum.
            for (DonateApplyBean welfareDetailBean : donateApplyBeans) {
                if (welfareDetailBean != null) {
                    SurplusNum = welfareDetailBean.getDonInventory();
                    mAllNum += welfareDetailBean.getRecSum();
                }
            }

            ((DonatedApplyAapter) mAdapter).setSurplusNum(SurplusNum);
            String surplusNum = getString(R.string.surplus_num, SurplusNum);
            mTvSelectNum.setText(surplusNum + StringUtil.getNotNullString(mUnit));

            // With stock left and the activity running, the action label and count stay visible;
            // otherwise a status text replaces them and the button turns gray.
            if (SurplusNum > 0 && mActStatus != DonateApplyBean.ACTIVE_STOP) {
                mTvTipNum.setVisibility(View.VISIBLE);
                mTvTip.setText(getString(R.string.i_want_to_donate));
            } else {
                mTvTip.setText(mActStatus == DonateApplyBean.ACTIVE_STOP ? "已结束" : "已领完");
                mTvTipNum.setVisibility(View.GONE);
                mLlTip.setBackgroundResource(R.color.gray_b8b8b8);
            }
        }

        // The bottom bar is hidden whenever the adapter holds no rows.
        if (mAdapter.getDataSize() == 0) {
            mLlBottom.setVisibility(View.GONE);
        } else {
            mLlBottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void select(int position, DonateApplyBean bean, boolean its, int recSum) {
        // Adds or removes the row with its quantity; removing any row while all were selected also
        // unchecks select-all.
        if (its) {
            mSelectMap.put(position, recSum);
            mSelectNum += recSum;
        } else {
            mSelectMap.remove(position);
            mSelectNum -= recSum;
            if (mSelectAll) {
                // mSelectAll is true here, so the unchecked drawable and gray text are chosen;
                // showTip then redraws the control anyway.
                mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(mSelectAll ? R.drawable.ic_check_box_normal : R.drawable.ic_check_box_normal_pressed, 0, 0, 0);
                mTvSelectAll.setTextColor(getResources().getColor(mSelectAll ? R.color.gray_666666 : R.color.yellow_ff6e00));
                mSelectAll = false;
            }
        }
        showTip();
    }

    @Override
    public void scoreChange(int position, int recSum, boolean add) {
        if (add) {
            mSelectNum++;
        } else {
            mSelectNum--;
        }
        mSelectMap.put(position, recSum);
        showTip();
    }

    @Override
    public void setItem(DonateBean donateBean) {

    }

    @Override
    public void setActId(String actId) {
        this.actId = actId;
    }

    private void setTextColor(TextView textView) {
        String s = textView.getText().toString();
        SpannableString spannable = new SpannableString(s);
        ForegroundColorSpan textSpan = new ForegroundColorSpan(getResources().getColor(R.color.yellow_ff6e00));
        // Colors from index 2 up to the character before the last. For a two-character prefix, a
        // number and a one-character unit, that is the number; with text of length 4 the span is
        // [2,3).
        spannable.setSpan(textSpan, 2, s.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    private void showTip() {
        int color = R.color.gray_b8b8b8;
        int color1 = R.color.yellow_ff6e00;

        // Over stock, the button turns gray and the excess is shown, e.g. SurplusNum 5 and
        // mSelectNum 7 shows 2. Otherwise the remainder is shown, and an exact match highlights
        // it.
        if (mSelectNum > SurplusNum) {
            mLlTip.setBackgroundResource(R.color.gray_b8b8b8);
            mTvSelectNum.setTextColor(getResources().getColor(R.color.yellow_ff6e00));
            mTvSelectNum.setText("超出" + (mSelectNum - SurplusNum) + StringUtil.getNotNullString(mUnit));
        } else {
            mTvSelectNum.setTextColor(getResources().getColor(R.color.gray_666666));
            mTvSelectNum.setText("剩余" + (SurplusNum - mSelectNum) + StringUtil.getNotNullString(mUnit));
            if (mSelectNum == SurplusNum) {
                setTextColor(mTvSelectNum);
            }
            // Within stock, the button is orange only when something is selected.
            mLlTip.setBackgroundResource(mSelectNum != 0 ? color1 : color);
        }
        // Select-all is derived rather than stored. It holds only when the map has one entry per
        // row in the adapter, and an empty map always clears it.
        int size = mSelectMap.size();
        // A map of 2 entries with mListSize 2 sets select-all; 1 of 2, or an empty map, clears it.
        if (size != 0 && mListSize == size) {
            mSelectAll = true;
        } else {
            mSelectAll = false;
        }
        mTvSelectAll.setCompoundDrawablesWithIntrinsicBounds(mSelectAll ? R.drawable.ic_check_box_normal_pressed : R.drawable.ic_check_box_normal, 0, 0, 0);
        mTvSelectAll.setTextColor(getResources().getColor(mListSize == size ? color1 : R.color.gray_666666));
        // Shows the number of selected rows and the total quantity with the unit.
        mTvTipNum.setText("（已选" + mSelectMap.size() + "人/" + mSelectNum + StringUtil.getNotNullString(mUnit) + "）");
    }

    @Override
    public void doDonateCallback(boolean success) {
        if (success) {
            // The selection is reset here as well as by the reload that refresh triggers.
            refresh();
            ToastUtil.showMessage("捐赠成功");
            EventBus.getDefault().post(new DonateEventBean(true, 2));
            mSelectNum = 0;
            mSelectMap.clear();
        } else {
            ToastUtil.showMessage("捐赠失败");
        }

    }

    @Override
    public void dismissPop() {

    }

    @Override
    public void checkNeedRefresh() {
        // Refreshes only after the first load has finished, and consumes the flag so one request
        // leads to one refresh.
        if (mNeedRefresh && mIsFirst) {
            refresh();
            mNeedRefresh = false;
        }
    }

    @Override
    public void setNeedRefresh(boolean need) {
        mNeedRefresh = need;
    }
}
