/*
 * Form for publishing a recruitment post. The user picks a work type and a recruitment type,
 * enters a location, a count and details, then taps the title-bar button to submit through the
 * presenter. On activity creation the fragment builds a fixed two-entry recruitment-type list and
 * asks the presenter for work types. requestWorkTypeCallback fills the work-type lists and selects
 * the first entry, which sets mGzId and the summary text. Each setting item opens a single-select
 * page for a result, and onActivityResult routes the choice by request code to selectWorkType or
 * selectedClass.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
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
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.EmojiFilter;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.List;

public class RecruitInfoIssueFragment extends BaseFragment<RecruitInfoIssuePresenter, RecruitInfoIssueContract.View> implements RecruitInfoIssueContract.View {
    @BindView(R.id.siv_select_work_type)
    SettingItemView mSivSelectWorkType;
    /**
     * Raw work-type beans from the presenter, kept in step with allWorkTypePopData so
     * selectWorkType can map a picked id back to its gz_id and gz_name.
     */
    private ArrayList<ProWorkTypeAndClassListBean.ProWorkTypeBean> mAllWorkTypeData = new ArrayList<>();
    /**
     * TeamBean wrappers of the same work types, in the same order; this list is handed to the
     * picker page, and its select flags mark the current choice.
     */
    private ArrayList<TeamBean> allWorkTypePopData = new ArrayList<>();
    private ArrayList<ProWorkTypeAndClassListBean.ProClassBean> mAllClassData = new ArrayList<>();
    private ArrayList<TeamBean> allClassPopData = new ArrayList<>();
    /**
     * The currently chosen work type; null until work types arrive. onActivityResult compares
     * against it so re-picking the same id changes nothing.
     */
    private TeamBean mCurrentSelectWorktype;
    @BindView(R.id.et_project_location)
    EditText mEtProjectLocation;
    @BindView(R.id.siv_select_class)
    SettingItemView mSivSelectClass;
    /**
     * Work-type id sent with the post; it stays null until selectWorkType finds a matching raw
     * bean.
     */
    private String mGzId;

    /**
     * The two request codes let onActivityResult tell the work-type picker's result from the
     * recruitment-type picker's result.
     */
    private final int REQUEST_CODE_WORKTYPE = 0x10;
    private final int REQUEST_CODE_CLASS = 0x11;
    @BindView(R.id.et_detail)
    EditText mEtDetail;
    @BindView(R.id.score_modify_view)
    ScoreModifyView mScoreModifyView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        // Binding must happen before the next line, because the view fields are null until
        // ButterKnife fills them.
        ButterKnife.bind(this, view);

        // Filters apply in array order: emoji input is handled first, then the text is capped at
        // 255 characters.
        mEtProjectLocation.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(255)});
        initMenuItems();
    }


    /**
     * Fixed recruitment-type choices shown by toSelectClass; they are filled in onActivityCreated,
     * not loaded from the server.
     */
    private ArrayList<TeamBean> classList = new ArrayList<TeamBean>();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        TeamBean team = new TeamBean();
        team.setId("1");
        team.setName("班组");
        TeamBean team2 = new TeamBean();
        team2.setId("2");
        team2.setName("建筑工人");

        classList.add(team);
        classList.add(team2);
        // The preset summary equals the first entry's name, so a post submitted without opening
        // the picker uses that first type.
        mSivSelectClass.setSummaryText("班组");
        mSivSelectClass.setOnClickListener(this);
        mSivSelectWorkType.setOnClickListener(this);

        // The score-change listener is empty, so the count is read only when commit runs.
        mScoreModifyView.setTxHitVisable(View.GONE);
        mScoreModifyView.setOnScoreChangedListener(new ScoreModifyView.OnScoreChangedListener() {
            @Override
            public void onScoreChangedListener(int score) {

            }
        });
        mSivSelectWorkType.setNameText(getString(R.string.new_check_work_type));
        mSivSelectClass.setNameText(getString(R.string.recruitment_type));
        // The response arrives in requestWorkTypeCallback, which picks the first work type as the
        // default.
        mPresenter.requestWorkType();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; a cancelled picker leaves the current selection as
        // it was.
        if (requestCode == REQUEST_CODE_WORKTYPE
                && resultCode == Activity.RESULT_OK) {
            // The list is read back under the same key used when the picker was opened. The picker
            // is single-select, so only element 0 is used.
            ArrayList<TeamBean> list = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null && list.size() > 0) {
                TeamBean selectWorktype = list.get(0);
                // Skipping an unchanged id avoids recomputing the flags and summary for the same
                // work type.
                if (!selectWorktype.getId().equals(mCurrentSelectWorktype.getId())) {
                    selectWorkType(selectWorktype);
                }
            }
        } else if (requestCode == REQUEST_CODE_CLASS
                && resultCode == Activity.RESULT_OK) {
            ArrayList<TeamBean> list = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null && list.size() > 0) {
                selectedClass(list.get(0));
            }
        }
    }

    private void initMenuItems() {
        // The inflated commit button is added to the host activity's title bar. A click anywhere
        // on that inflated view calls commit.
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        TextView commitText = (TextView) view.findViewById(R.id.tv_commit);
        commitText.setVisibility(View.VISIBLE);
        commitText.setText(getString(R.string.discover_share));
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commit();

            }
        });
    }

    /**
     * Validates in a fixed order: location, then count, then details. The first failure shows a
     * toast and stops. Type and work-type name come from the summary texts, so they are whatever
     * the pickers last set.
     */
    private void commit() {
        String type = mSivSelectClass.getSummaryText();
        String gz_name = mSivSelectWorkType.getSummaryText();
        String location = mEtProjectLocation.getText().toString().trim();
        if (TextUtils.isEmpty(location)) {
            ToastUtil.showMessage("地址不能为空");
            return;
        }
        int score = mScoreModifyView.getScore();
        // For example, a count left at 0 fails here and nothing is sent.
        if (score <= 0) {
            ToastUtil.showMessage("数量不能小于1");
            return;
        }
        // The count is sent as text; a score of 3 becomes "3".
        String num = String.valueOf(score);
        String detail = mEtDetail.getText().toString().trim();
        if (TextUtils.isEmpty(detail)) {
            ToastUtil.showMessage("招聘详情不能为空");
        } else {
            // mGzId is the value set by the last successful selectWorkType.
            mPresenter.IssueFindWorker(detail, type, gz_name, num, location, mGzId);
        }

    }

    @Override
    public void onClick(View v) {
        // Only the two setting items registered in onActivityCreated route anywhere; clicks with
        // any other id are ignored.
        switch (v.getId()) {
            case R.id.siv_select_work_type:
                toSelectWorkType();
                break;
            case R.id.siv_select_class:
                toSelectClass();
                break;
        }
    }


    @Override
    protected RecruitInfoIssuePresenter onCreatePresenter() {
        return new RecruitInfoIssuePresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_recruit_info_issue;
    }


    @Override
    public void requestWorkTypeCallback(List<?> response) {
        if (response != null && response.size() > 0) {
            List<ProWorkTypeAndClassListBean.ProWorkTypeBean> temp = (List<ProWorkTypeAndClassListBean.ProWorkTypeBean>) response;
            initWorkType(temp);
            if (allWorkTypePopData.size() > 0) {
                selectWorkType(allWorkTypePopData.get(0));
            }
        }
    }

    @Override
    public void issueFindWorkerSuccess(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showMessage("发布成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtil.showMessage("发布失败");
        }
    }

    @Override
    public void issueFindWorkSuccess(boolean isSuccess) {
        if (isSuccess) {
            ToastUtil.showMessage("发布成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else {
            ToastUtil.showMessage("发布失败");
        }
    }

    /**
     * 选择工种
     */
    private void toSelectWorkType() {
        if (allWorkTypePopData != null) {
            Bundle params = new Bundle();
            params.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
            // The same list instance is passed each time, so the select flags set by
            // selectWorkType appear the next time the picker opens.
            params.putSerializable("com.evvodex.projecto.INTENT_LIST", allWorkTypePopData);
            params.putString("com.evvodex.project.INTENT_TITLE", "选择工种");
            ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, params, REQUEST_CODE_WORKTYPE);
        }
    }

    /**
     * 初始化工种
     */
    private void initWorkType(List<ProWorkTypeAndClassListBean.ProWorkTypeBean> list) {
        // Clearing first makes a repeated callback replace the lists rather than append to them.
        clearWorkType();

        for (int i = 0; i < list.size(); i++) {
            ProWorkTypeAndClassListBean.ProWorkTypeBean bean = list.get(i);
            TeamBean team = new TeamBean();
            team.setId(bean.getGz_id());
            team.setName(bean.getGz_name());
            // Only the first wrapper starts selected; a three-item response gives flags true,
            // false, false.
            team.setSelect(i == 0);
            allWorkTypePopData.add(team);
        }
        mAllWorkTypeData.addAll(list);
        if (allWorkTypePopData != null && allWorkTypePopData.size() > 0) {
            // The current selection defaults to the first entry, or to null when the list came
            // back empty.
            mCurrentSelectWorktype = allWorkTypePopData.get(0);
        } else {
            mCurrentSelectWorktype = null;
        }
    }

    private void clearWorkType() {
        allWorkTypePopData.clear();
        mAllWorkTypeData.clear();
        mCurrentSelectWorktype = null;
    }

    /**
     * 选择工种
     */
    private void selectWorkType(TeamBean worktype) {
        mCurrentSelectWorktype = worktype;
        // Flags are matched by id, so exactly the wrappers that share the picked id are marked
        // selected.
        for (TeamBean bean : allWorkTypePopData) {
            if (bean.getId().equals(worktype.getId())) {
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
        }
        ProWorkTypeAndClassListBean.ProWorkTypeBean data = null;
        for (ProWorkTypeAndClassListBean.ProWorkTypeBean bean : mAllWorkTypeData) {
            if (bean.getGz_id().equals(worktype.getId())) {
                data = bean;
                break;
            }
        }
        // If no raw bean has the picked id, mGzId and the summary text keep their previous values.
        if (data != null) {
            mGzId = data.getGz_id();
            mSivSelectWorkType.setSummaryText(data.getGz_name());
        }
    }

    /**
     * 选择招聘类型
     */
    private void toSelectClass() {
        Bundle params = new Bundle();
        params.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
        // classList is passed as the picker's choices; the result returns under
        // REQUEST_CODE_CLASS.
        params.putSerializable("com.evvodex.projecto.INTENT_LIST", classList);
        params.putString("com.evvodex.project.INTENT_TITLE", "招聘类型");
        ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, params, REQUEST_CODE_CLASS);
    }

    /**
     * Rebuilds the class wrappers and raw class beans from the work type's banzu list as two
     * parallel lists, and marks the first wrapper selected.
     */
    private void initClassData(ProWorkTypeAndClassListBean.ProWorkTypeBean bean) {
        List<ProWorkTypeAndClassListBean.ProClassBean> temp = bean.getBanzu_list();
        allClassPopData.clear();
        mAllClassData.clear();
        for (int i = 0; i < temp.size(); i++) {
            ProWorkTypeAndClassListBean.ProClassBean data = temp.get(i);
            TeamBean team = new TeamBean();
            team.setId(data.getPo_id());
            team.setName(data.getPo_name());
            team.setSelect(i == 0);
            allClassPopData.add(team);
            mAllClassData.add(data);
        }

    }

    /**
     * 选择招聘类型
     */
    private void selectedClass(TeamBean team) {
        // Entries are matched by name, not id, and null entries are skipped. The summary text set
        // below is what commit sends as the type.
        for (TeamBean temp : classList) {
            if (temp == null) {
                continue;
            }
            if (temp.getName().equals(team.getName())) {
                temp.setSelect(true);
            } else {
                temp.setSelect(false);
            }
        }
        if (team != null) {
            mSivSelectClass.setSummaryText(team.getName());
        }
    }


}
