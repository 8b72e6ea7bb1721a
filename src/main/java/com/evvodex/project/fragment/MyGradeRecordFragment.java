/*
 * Shows a worker's skill or credit score records in a list, with a boolean choosing which kind.
 * luanch packs the options into a Bundle, onViewCreated reads them back, and onActivityCreated
 * builds the adapter, settles the worker id and title, then calls sendData to ask the presenter
 * for the matching list. The presenter answers through callbackSortlist, which fills the adapter.
 * The setters only affect the first request when called before onActivityCreated. When arguments
 * are present, the Bundle values for the kind flag and worker id overwrite anything set earlier
 * through setSill or setWorkerId.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.MyGradeRecordAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.WorkerCreditGradeBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MyGradeRecordContract;
import com.evvodex.project.presenter.MyGradeRecordPresenter;
import com.evvodex.project.util.ScoreUtils;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.ExpandListView;

import java.util.List;

public class MyGradeRecordFragment extends BaseFragment<MyGradeRecordPresenter, MyGradeRecordContract.View>
        implements MyGradeRecordContract.View {

    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.lv_listView)
    ExpandListView mListView;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    @BindView(R.id.rating_bar)
    CustomRatingBarView mRatingBar;
    @BindView(R.id.ll_score)
    LinearLayout mLlScore;
    private MyGradeRecordAdapter mAdapter;
    private boolean mIsCheckSelf = false;
    private boolean mIsSill;
    private String mUid;
    private String mWorkerId;
    private String mWorkerProId;
    private boolean isShowTitle = true;
    private boolean isListViewScroll = false;
    private String mMonth;
    private String mYear;

    public MyGradeRecordFragment() {
    }

    /**
     * The Bundle keys here must match the ones read in onViewCreated. The page is then hosted
     * through SimpleBackPage.MY_GRADE_RECORD.
     */
    public static void luanch(Context context,String workerId, boolean isSill, boolean isShowTitle, boolean isListViewScroll) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID",workerId);
        bundle.putBoolean("isSill", isSill);
        bundle.putBoolean("isShowTitle", isShowTitle);
        bundle.putBoolean("isListViewScroll", isListViewScroll);
        ViewUtil.showSimpleBack(context, SimpleBackPage.MY_GRADE_RECORD, bundle);
    }

    @Override
    protected MyGradeRecordPresenter onCreatePresenter() {
        return new MyGradeRecordPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_grade_record;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        Bundle bundle = getArguments();
        // Without arguments, for example when the fragment is built directly and configured
        // through setters, every field keeps its setter or default value. A missing worker id key
        // falls back to an empty string.
        if (bundle != null){
            mIsSill = bundle.getBoolean("isSill", false);
            isShowTitle = bundle.getBoolean("isShowTitle", true);
            isListViewScroll = bundle.getBoolean("isListViewScroll", false);
            mWorkerId = bundle.getString("com.evvodex.project.INTENT_ID","");
            // Scrolling is only configured when arguments exist; otherwise the ExpandListView
            // keeps its own default.
            mListView.setIsCanScroll(isListViewScroll);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mUid = UserInfoManager.getInstance().getUserId();
        // callbackSortlist writes into this adapter, so results must arrive after this line; the
        // first request is only sent further down.
        mAdapter = new MyGradeRecordAdapter(getActivity());
        mAdapter.setIsSkill(mIsSill);
        mListView.setAdapter(mAdapter);
        // setCheckSelf must be called before this point, and mUid must already be assigned above.
        // It replaces any worker id from the arguments with the logged-in user's id.
        if (mIsCheckSelf) {
            mWorkerId = mUid;
        }
        sendData(mIsSill);
        if (mIsSill) {
            // The "this month" title is used only when viewing oneself and at least one of year or
            // month was given through setTime; for example, setTime(year, null) is enough.
            if (mIsCheckSelf && (!TextUtils.isEmpty(mYear) || !TextUtils.isEmpty(mMonth))) {
                mTvTitle.setText(getResources().getString(R.string.skill_score_record_this_month));
            } else {
                mTvTitle.setText("技能评分记录");
            }
            mLlScore.setVisibility(View.VISIBLE);
            // In skill mode the title text is still set above, but the title view is hidden and
            // the score row is shown instead.
            mTvTitle.setVisibility(View.GONE);
            mTvScore.setTextColor(ScoreUtils.getScoreColor(getContext(), 80));
            float score = ScoreUtils.getHalfStar(80);
            mRatingBar.setStar(score);
            // Float concatenation always yields a decimal form, so a score of 4 becomes "4.0分",
            // which is four characters long.
            String scoreStr = score + "分";
            SpannableString spannableString = new SpannableString(scoreStr);
            RelativeSizeSpan relativeSizeSpan = new RelativeSizeSpan(0.5f);
            // Only the last character, the unit, is shrunk to half size; for "4.0分" the span
            // covers index 3 to 4.
            spannableString.setSpan(relativeSizeSpan,scoreStr.length() - 1, scoreStr.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvScore.setText(spannableString);
        } else {
            if (mIsCheckSelf && (!TextUtils.isEmpty(mYear) || !TextUtils.isEmpty(mMonth))) {
                mTvTitle.setText(getResources().getString(R.string.credit_score_record_this_month));
            } else {
                mTvTitle.setText("信用评分记录");
            }
            mLlScore.setVisibility(View.GONE);
        }
    }


    /**
     * Both branches pass page 1 and size 100 along with the optional worker project id, year and
     * month. Nothing is sent when the presenter is null. This is called from onActivityCreated and
     * again from onNetWorkRefresh.
     */
    public void sendData(boolean isSill) {
        if (mPresenter != null) {
            if (isSill) {
                mPresenter.requestSkillList(mUid, mWorkerId, mWorkerProId, 1, 100, mYear, mMonth);
            } else {
                mPresenter.requestCreditList(mUid, mWorkerId, mWorkerProId, 1, 100, mYear, mMonth);
            }
        }
    }


    /**
     * A positive height is applied as is. Otherwise every adapter item is inflated and measured
     * with measure(0, 0), which is an unspecified spec, and the sum is increased by the divider
     * height times the item count. For example, 3 items of 50px with a 2px divider give 150 + 6 =
     * 156.
     */
    public int getListViewHeight(int listViewHeight) {
        if (listViewHeight <= 0) {
            // 获取ListView对应的Adapter
            ListAdapter listAdapter = mListView.getAdapter();
            // With no adapter, 0 is returned and the layout params are left untouched.
            if (listAdapter == null) {
                // pre-condition
                return 0;
            }
            int totalHeight = 0;
            for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
                // listAdapter.getCount()返回数据项的数目
                View listItem = listAdapter.getView(i, null, mListView);
                // 计算子项View 的宽高
                listItem.measure(0, 0);
                // 统计所有子项的总高度
                totalHeight += listItem.getMeasuredHeight();
            }
            totalHeight += mListView.getDividerHeight() * (listAdapter.getCount());
            listViewHeight = totalHeight;
        }
        ViewGroup.LayoutParams params = mListView.getLayoutParams();
        params.height = listViewHeight;
        mListView.setLayoutParams(params);
        return listViewHeight;
    }

    public void getHight() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void setSill(boolean sill) {
        this.mIsSill = sill;
    }

    @Override
    public void callbackSortlist(List<WorkerCreditGradeBean.Credit> sortlist) {
        // Each callback replaces the adapter's data; it does not append.
        mAdapter.setData(sortlist);
    }

    public void setWorkerId(String workerId) {
        mWorkerId = workerId;
    }

    /**
     * Must be called before onActivityCreated; there it makes the request use the logged-in user's
     * id and can switch the title.
     */
    public void setCheckSelf(boolean isCheckSelf) {
        this.mIsCheckSelf = isCheckSelf;
    }

    public void setWorkerProId(String workerProId){
        this.mWorkerProId = workerProId;
    }

    /**
     * Year and month feed both the request and the choice of title, so set them before
     * onActivityCreated.
     */
    public void setTime(String year,String month){
        this.mMonth = month;
        this.mYear = year;
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // A network refresh resends the same request using the current field values.
        sendData(mIsSill);
    }

}
