/*
 * Shows a form for publishing a job-seeking post: a free-text introduction, a work type picked
 * from a list fetched by the presenter, and an arrival date picked in a date sheet.
 * onActivityCreated asks the presenter for work types. requestWorkTypeCallback turns them into
 * selectable TeamBean entries for a single-select page, and onActivityResult applies the pick
 * through selectWorkType. The date sheet's confirm button fills mSelectTime. The title-bar button
 * runs commit, which checks all three inputs before calling the presenter, and a successful
 * publish returns RESULT_OK to the caller and closes the screen.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.RecruitInfoIssueContract;
import com.evvodex.project.presenter.RecruitInfoIssuePresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChooseDateView;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the contract's view, so the presenter reports back through requestWorkTypeCallback and
 * the two issue callbacks; it also serves as the click listener for both setting rows.
 */
public class RecruitWorkerHireFragment extends BaseFragment<RecruitInfoIssuePresenter, RecruitInfoIssueContract.View> implements RecruitInfoIssueContract.View {
    @BindView(R.id.et_detail)
    EditText mEtDetail;
    @BindView(R.id.siv_select_work_type)
    SettingItemView mSivSelectWorkType;
    @BindView(R.id.siv_time)
    SettingItemView mSivTime;
    /**
     * Id of the chosen work type, written only by selectWorkType and sent along with the name in
     * commit.
     */
    private String mGzId;
    //所有工种列表
    private ArrayList<ProWorkTypeAndClassListBean.ProWorkTypeBean> mAllWorkTypeData = new ArrayList<>();
    // 弹出的工种数据
    private ArrayList<TeamBean> allWorkTypePopData = new ArrayList<>();
    /**
     * Last applied work-type pick; onActivityResult compares against it so re-picking the same id
     * does nothing, and clearWorkType resets it to null.
     */
    private TeamBean mCurrentSelectWorktype;
    /**
     * Request codes that onActivityResult uses to tell the work-type result from the time result.
     */
    private final int REQUEST_CODE_WORKTYPE = 16;
    private final int REQUEST_CODE_SELECT_TIME = 17;
    /**
     * Becomes true only after a non-empty work-type list has arrived; until then tapping the
     * work-type row shows a failure toast instead of opening the list.
     */
    private boolean mIsRequest = false;
    private int mSelectTimePos = -1;
    /**
     * Chosen arrival date as a "yyyy-MM-dd" string; commit refuses to publish while it is empty.
     */
    private String mSelectTime;
    /**
     * Created lazily on first use of the date sheet and kept, so reopening the sheet starts from
     * the last chosen day.
     */
    private Calendar calendar;
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        // Binding must happen here because onActivityCreated, which runs afterwards, already uses
        // the bound rows.
        ButterKnife.bind(this, view);
        initMenuItems();
    }

    private void initMenuItems() {
        // Reuses a commit-button layout, relabels it with the share string and adds it to the
        // title bar; a click anywhere on the inflated view runs commit.
        View menuView = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView textView = (TextView) menuView.findViewById(R.id.tv_commit);
        textView.setVisibility(View.VISIBLE);
        textView.setText(getString(R.string.discover_share));
        getBaseActivity().getTitleBar().addRightView(menuView);
        menuView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
    }
    private void commit() {
        String content = mEtDetail.getText().toString().trim();
        String workType = mSivSelectWorkType.getSummaryText().trim();
        // Checks run in a fixed order (introduction, work type, date), and the first failure shows
        // its toast and returns, so only one message appears per tap.
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showMessage("自我介绍不能为空");
            return;
        } else if (TextUtils.isEmpty(workType)) {
            ToastUtil.showMessage("工种不能为空");
            return;
        } else if (TextUtils.isEmpty(mSelectTime)) {
            ToastUtil.showMessage("到岗时间不能为空");
            return;
        }
        // Sends the introduction, the date string, the displayed work-type name and its id.
        mPresenter.IssueFindWork(content, mSelectTime, workType,mGzId);
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mSivSelectWorkType.setSummaryTextHint(getString(R.string.empty_worktype));
        mSivTime.setSummaryTextHint(getString(R.string.please_select_the_time_to_work));
        mSivSelectWorkType.setOnClickListener(this);
        mSivSelectWorkType.setNameText(getString(R.string.new_check_work_type));
        mSivTime.setNameText(getString(R.string.time_to_work));
        mSivTime.setOnClickListener(this);
        // The reply arrives asynchronously in requestWorkTypeCallback.
        mPresenter.requestWorkType();
    }

    @Override
    protected RecruitInfoIssuePresenter onCreatePresenter() {
        return new RecruitInfoIssuePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recruit_worker_hire;
    }

    @Override
    public void requestWorkTypeCallback(List<?> result) {
        // A null or empty list leaves mIsRequest false and the lists untouched; the unchecked cast
        // relies on the presenter passing ProWorkTypeBean elements.
        if (result != null && result.size() > 0) {
            mIsRequest = true;
            initWorkType((List<ProWorkTypeAndClassListBean.ProWorkTypeBean>) result);
        }
    }

    /**
     * Same handling as issueFindWorkSuccess; both contract callbacks finish the hosting activity
     * with RESULT_OK on success and only show a toast on failure.
     */
    @Override
    public void issueFindWorkerSuccess(boolean isSuccess) {
        if(isSuccess){
            ToastUtil.showMessage("发布成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            ToastUtil.showMessage("发布失败");
        }
    }

    @Override
    public void issueFindWorkSuccess(boolean isSuccess) {
        if(isSuccess){
            ToastUtil.showMessage("发布成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }else{
            ToastUtil.showMessage("发布失败");
        }
    }

    /***
     * 打开选择工种列表
     */
    private void toSelectWorkType() {
        // The list passed carries the select flags set by selectWorkType, so the list page can
        // mark the current pick; the result comes back to onActivityResult under
        // REQUEST_CODE_WORKTYPE.
        if (allWorkTypePopData != null) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
            bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", allWorkTypePopData);
            bundle.putString("com.evvodex.project.INTENT_TITLE", "选择工种");
            ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, bundle, REQUEST_CODE_WORKTYPE);
        }
    }
    /***
     * 重置全部工种列表
     */
    private void initWorkType(List<ProWorkTypeAndClassListBean.ProWorkTypeBean> data) {
        // Clearing first keeps repeated callbacks from appending duplicates; afterwards both lists
        // hold one entry per source bean, in the same order.
        clearWorkType();
        for (int i = 0, n = data.size(); i < n; i++) {
            ProWorkTypeAndClassListBean.ProWorkTypeBean bean = data.get(i);
            TeamBean teamBean = new TeamBean();
            teamBean.setId(bean.getGz_id());
            teamBean.setName(bean.getGz_name());
            teamBean.setSelect(false);
            allWorkTypePopData.add(teamBean);
        }
        mAllWorkTypeData.addAll(data);
    }
    /***
     * 清除全部数据
     */
    private void clearWorkType() {
        allWorkTypePopData.clear();
        mAllWorkTypeData.clear();
        mCurrentSelectWorktype = null;
    }
    private void selectWorkType(TeamBean teamBean) {
        mCurrentSelectWorktype = teamBean;
        // Matches by id rather than by reference, because the returned bean is a separate object
        // read from the result Intent; exactly the entries with that id end up selected.
        for (TeamBean bean : allWorkTypePopData) {
            if (bean.getId().equals(teamBean.getId())) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        ProWorkTypeAndClassListBean.ProWorkTypeBean workTypeBean = null;
        // Looks up the source bean by gz id to get its display name; if no bean matches, mGzId and
        // the row text keep their previous values.
        for (ProWorkTypeAndClassListBean.ProWorkTypeBean bean : mAllWorkTypeData) {
            if (bean.getGz_id().equals(teamBean.getId())) {
                workTypeBean = bean;
                break;
            }
        }
        if (workTypeBean != null) {
            mGzId = workTypeBean.getGz_id();
            mSivSelectWorkType.setSummaryText(workTypeBean.getGz_name());
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list page returns a list whose first element is taken as the single pick; an empty
        // or null list, or a non-OK result, changes nothing.
        if(requestCode == REQUEST_CODE_WORKTYPE && Activity.RESULT_OK == resultCode && data != null) {
            ArrayList<TeamBean> changedListData = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (changedListData != null && changedListData.size() > 0) {
                TeamBean selectedData = changedListData.get(0);
                if (mCurrentSelectWorktype == null || !selectedData.getId().equals(mCurrentSelectWorktype.getId())) {
                    selectWorkType(selectedData);
                }
            }
        }else if (requestCode == REQUEST_CODE_SELECT_TIME && resultCode == Activity.RESULT_OK && data != null) {
            // Both extras are read whenever this result arrives, but the row text is updated only
            // for a non-empty date string.
            mSelectTime = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            mSelectTimePos = data.getIntExtra("com.evvodex.project.INTENT_POSITION", -1);
            if (!TextUtils.isEmpty(mSelectTime)) {
                Log.i("mSelectTime"," "+mSelectTime);
                mSivTime.setSummaryText(mSelectTime);
            }
        }
    }
    @Override
    public void onClick(View v) {
        // Routes taps from the two setting rows registered in onActivityCreated.
        switch (v.getId()){
            case R.id.siv_time:
                goDataSelect();
                break;
            case R.id.siv_select_work_type:
                if(mIsRequest ){
                    toSelectWorkType();
                }else{
                    ToastUtil.showMessage(getString(R.string.get_work_type_fail));
                }
                break;
        }
    }
    /**
     * Builds a date picker that allows days from today up to the fixed upper bound and opens on
     * the previous choice, or today if none.
     */
    private void goDataSelect() {
        // 日期选择
        final ChooseDateView mChooseDateView = new ChooseDateView(getActivity());
        // 日期范围
        Calendar cal = Calendar.getInstance();
        // The upper limit is parsed from a constant "yyyy-MM-dd" string.
        cal.setTime(DateUtil.getFormatDate("2099-06-30", "yyyy-MM-dd"));
        mChooseDateView.setMaxCanSelectCalender(cal);

        // A fresh Calendar holds the current moment, so days before today cannot be chosen.
        cal = Calendar.getInstance();
        mChooseDateView.setMinCanSelectCalender(cal);
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // Re-parsing the saved string keeps the picker in step with a date that arrived through
        // onActivityResult rather than through this sheet.
        if (!TextUtils.isEmpty(mSelectTime)) {
            calendar.setTime(DateUtil.getFormatDate(mSelectTime, "yyyy-MM-dd"));
        }
        mChooseDateView.setCalendar(calendar);
        mChooseDateView.showButtons();
        mChooseDateView.setBackgroundColor(Color.WHITE);
        // The picker supplies its own confirm and cancel buttons, so the sheet's cancel button is
        // hidden and touching outside also closes it.
        final ActionSheet actionSheet = ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .addView(mChooseDateView)
                .setCancelableOnTouchOutside(true)
                .setCancelButtonShow(false).show();
        mChooseDateView.setOnCancleListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
            }
        });
        mChooseDateView.setOnConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionSheet.dismiss();
                // Formats the picked day as "yyyy-MM-dd", the same pattern commit sends and
                // goDataSelect parses back when the sheet reopens.
                mSelectTime = DateUtil.getFormatDateTime(mChooseDateView.getSelectedDate(), "yyyy-MM-dd");
                // Passes the shared calendar and the new string to DateUtil.setAttendanceCal.
                DateUtil.setAttendanceCal(calendar, mSelectTime);

                mSivTime.setSummaryText(StringUtil.getNotNullString(mSelectTime));
            }
        });
    }
}
