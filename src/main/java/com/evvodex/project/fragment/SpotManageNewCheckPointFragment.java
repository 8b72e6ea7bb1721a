/*
 * Builds an inspection form: the user picks a work type, a team within it and one or more check
 * points, rates four categories with star bars, and adds remarks and photos before the presenter
 * submits them. Loading cascades: the work-type result from the presenter selects the first work
 * type, which fills and selects its first team, which clears all check-point state and asks the
 * presenter for that team's check points. How check points are picked depends on the role read at
 * start: the project-manager key picks many check points, shown as removable chips; the
 * project-owner key picks one top-level item; every other role picks one check point. Picker pages
 * are started for a result, and their answers return through onActivityResult keyed by request
 * code. commit gathers the selected ids using the same three-way role split.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.PositionType;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.bean.SimpleGroupExpandItem;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.SpotManageNewCheckPointContract;
import com.evvodex.project.presenter.SpotManageNewCheckPointPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.AutoLinefeedLayout;
import com.evvodex.project.view.CustomRatingBarView;
import com.evvodex.project.view.DeleteImageView;
import com.evvodex.project.view.DeleteTextView;
import com.evvodex.project.view.PhotoSelectView;
import com.evvodex.project.view.ScoreCommonItemView;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Serves as the contract view for its presenter, which calls back into the request and commit
 * callbacks below, and listens to the rating bars so the total on the commit button follows every
 * star change.
 */
public class SpotManageNewCheckPointFragment extends BaseFragment<SpotManageNewCheckPointPresenter, SpotManageNewCheckPointContract.View> implements SwipeRefreshLayout.OnRefreshListener, SpotManageNewCheckPointContract.View, CustomRatingBarView.OnRatingChangeListener, ScoreCommonItemView.OnScoreModifyListener {

    /**
     * Request codes for the picker pages, so onActivityResult can tell which selection a result
     * carries. The two SINGLE codes and the MUTI code belong to the three role branches of
     * addProject.
     */
    private final int REQUEST_CODE_WORKTYPE=16;
    private final int REQUEST_CODE_CLASS=17;
    private final int REQUEST_CODE_PROJECT_FIRST_SINGLE=18;
    private final int REQUEST_CODE_PROJECT_SECOND_SINGLE=19;
    private final int REQUEST_CODE_PROJECT_MUTI=20;
    /**
     * Remark text box; its trimmed text goes into the commit as the remark of the process rating.
     */
    @BindView(R.id.edit_content)
    EditText mEditContent;
    @BindView(R.id.photo_select_view)
    PhotoSelectView mPhotoSelectView;
    @BindView(R.id.scroll_view)
    ScrollView mScrollView;
    @BindView(R.id.siv_select_project)
    SettingItemView siv_select_project;
    @BindView(R.id.siv_select_work_type)
    SettingItemView siv_select_work_type;
    @BindView(R.id.siv_select_class)
    SettingItemView siv_select_class;

    @BindView(R.id.ll_project_for_multi)
    LinearLayout ll_project_for_multi;
    @BindView(R.id.iv_add_project)
    ImageView iv_add_project;

    /**
     * Chip container for the multi-select role; each chip is a DeleteTextView whose tag is the
     * SimpleGroupExpandItem it stands for.
     */
    @BindView(R.id.ll_selected_projects)
    AutoLinefeedLayout ll_selected_projects;
    @BindView(R.id.rating_bar_cooperate)
    CustomRatingBarView mRatingBarCooperate;
    @BindView(R.id.rating_bar_civilized)
    CustomRatingBarView mRatingBarCivilized;
    @BindView(R.id.rating_bar_process)
    CustomRatingBarView mRatingBarProcess;
    @BindView(R.id.rating_bar_quality)
    CustomRatingBarView mRatingBarQuality;
    /** 包括总分的提交按钮 */
    TextView btn_commit;

    /**
     * Average of the four star ratings, written only by setTotalScore.
     */
    private float mTotalSorce;
    /**
     * Role key captured from the app-wide position type in initView; addProject and commit both
     * branch on it.
     */
    private String mCurrentRoleType;

    /**
     * Current work type and team. commit refuses to submit while either is null, and both are
     * reset whenever the level above them is reloaded.
     */
    private TeamBean mCurrentSelectWorktype;
    private TeamBean mCurrentSelectClass;
    //单选的检查点
    private SimpleGroupExpandItem mCurrentSelectCheckPointSingle;
    //整个项目的检查点
    private CheckPointBean.PwListBean mCurrentCheckPointBean;

    /**
     * Raw work-type beans and their TeamBean projections for the picker page, filled in the same
     * order. selectWorkType maps a picked TeamBean back to its raw bean by id to reach the team
     * list.
     */
    private ArrayList<ProWorkTypeAndClassListBean.ProWorkTypeBean> mAllWorkTypeData = new ArrayList<>();
    private ArrayList<TeamBean> allWorkTypePopData = new ArrayList<>();

    /**
     * Same pairing for the teams of the current work type: raw beans alongside TeamBean rows for
     * the team picker.
     */
    private ArrayList<ProWorkTypeAndClassListBean.ProClassBean> mAllClassData = new ArrayList<>();
    private ArrayList<TeamBean> allClassPopData = new ArrayList<>();

    /**
     * Check-point tree of the current team as received from the presenter, plus the flat list of
     * top-level items shown to the project-owner role. That flat list is built lazily in
     * addProject and reused until clearCheckPoint empties it.
     */
    private List<CheckPointBean.PwListBean> mAllCheckPoinList = new ArrayList<>();
    private ArrayList<TeamBean> mAllCheckPointPopData = new ArrayList<>();

    //所有的检查点(层级数据)
    private ArrayList<SimpleGroupExpandItem> mCurrentCheckPointGroupList = new ArrayList<>();

    /**
     * Word ids delivered by the four presenter callbacks further down.
     */
    private String mProgressWordId, mSaftyWordId, mQualityWordId, mCooperateWordId;


    @Override
    protected SpotManageNewCheckPointPresenter onCreatePresenter() {
        return new SpotManageNewCheckPointPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_new_check_point;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // initNetWorkErrView runs before binding, and binding runs before initView, because
        // initView dereferences the bound views.
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        findViewById();
        initView();
        // Starts the loading cascade that ends with the check points of the first team.
        requestWorkType();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void findViewById() {
    }

    private void initView() {
        // Must come first in initView: setTotalScore below writes to btn_commit, which this call
        // assigns.
        initCommitButton();

        siv_select_project.setNameText(getString(R.string.new_check_project));
        siv_select_work_type.setNameText(getString(R.string.new_check_work_type));
        siv_select_class.setNameText(getString(R.string.new_check_class));

        siv_select_project.setSummaryTextHint("请选择考核项目");
        siv_select_work_type.setSummaryTextHint("请选择考核工种");
        siv_select_class.setSummaryTextHint("请选择考核班组");

        siv_select_class.setOnClickListener(this);
        siv_select_project.setOnClickListener(this);
        siv_select_work_type.setOnClickListener(this);
        iv_add_project.setOnClickListener(this);

        // Shows a total of 0 before any star is set.
        setTotalScore(0);

        // The role decides which project row is visible; see bindCurrentRole.
        bindCurrentRole(KtpApp.sPositionType);

        mPhotoSelectView.setPictureTip("");
        mPhotoSelectView.hideSplitView();

        // All four bars report to onRatingChange, which recomputes the average from all four
        // rather than using the changed value.
        mRatingBarCooperate.setOnRatingChangeListener(this);
        mRatingBarCivilized.setOnRatingChangeListener(this);
        mRatingBarProcess.setOnRatingChangeListener(this);
        mRatingBarQuality.setOnRatingChangeListener(this);
    }

    private void initCommitButton() {
        // The same string resource is the button label here and the format pattern in
        // setTotalScore, so it is expected to contain one %s slot for the score.
        View titlebarRightCommitView = initTitlebarRightCommitView(getString(R.string.new_check_commit), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commit();
            }
        });
        btn_commit = (TextView) titlebarRightCommitView.findViewById(R.id.btn_titlebar_right_commit);
    }


    /**
     * Pull-to-refresh and the network-error retry both rerun the whole cascade. A non-empty
     * response resets the work type and team to the first entries and drops any check-point
     * choice.
     */
    @Override
    public void onRefresh() {
        requestWorkType();
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        requestWorkType();
    }

    private void requestWorkType() {
        mPresenter.requestWorkType();
    }


    @Override
    public void bindCurrentRole(String role) {
        mCurrentRoleType = role;

        if (PositionType.PositionType_XiangMuJingli.getKey().equals(mCurrentRoleType)) {
            ll_project_for_multi.setVisibility(View.VISIBLE);
            siv_select_project.setVisibility(View.GONE);
        } else {
            ll_project_for_multi.setVisibility(View.GONE);
            siv_select_project.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void bindCurrentProject(String value) {
        siv_select_project.setSummaryText(value);
    }

    @Override
    public void bindWorkType(String value) {
        siv_select_work_type.setSummaryText(value);
    }

    @Override
    public void bindClass(String value) {
        siv_select_class.setSummaryText(value);
    }

    /**
     * These per-category total callbacks leave the view unchanged; the score on the commit button
     * comes only from the local average in onScoreModifyListener.
     */
    @Override
    public void bindProjectProcessTotalScore(int score) {

    }

    @Override
    public void bindProjectQualityTotalScore(int score) {

    }

    @Override
    public void bindProjectCivilizedTotalScore(int score) {

    }

    @Override
    public void bindProjectCooperateTotalScore(int score) {

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == siv_select_project) {
            LogUtil.d("选择项目");
            addProject();
        } else if (v == siv_select_work_type) {
            LogUtil.d("工种 ");
            toSelectWorkType();
        } else if (v == siv_select_class) {
            LogUtil.d("班级");
            toSelectClass();
        } else if (v == iv_add_project) {
            LogUtil.d("添加项目");
            addProject();
        }else if (v == btn_commit) {
            LogUtil.d("提交");
            commit();
        }
    }

    /**
     * Returns without feedback while no check points are loaded, for example before the team's
     * check-point response arrives or when the presenter answered with null.
     */
    private void addProject() {
        if (mAllCheckPoinList == null || mAllCheckPoinList.size() == 0) {
            return;
        } else {

            // 项目经理-- 可以选择多项
            if (PositionType.PositionType_XiangMuJingli.getKey().equals(mCurrentRoleType)) {

                // Project manager: the whole header/check-point tree goes to the expandable picker
                // with the flag false, and the result comes back under the MUTI code.
                ArrayList<SimpleGroupExpandItem> simpleGroupExpandItems = buildCheckPointGroupPopData();
                SimpleGroupExpandFragment.launchForResult(getActivity(), "选择项目", simpleGroupExpandItems, false, REQUEST_CODE_PROJECT_MUTI);

            } else if (PositionType.PositionType_XiangMuZeRenRen.getKey().equals(mCurrentRoleType)) {
                //项目负责人--- 只能选择 一个总项的考核
                if (mAllCheckPointPopData.isEmpty()) {
                    // Builds one row per top-level item. The row's score flag starts true and
                    // becomes false as soon as any of its check points has pingfen_type "1"; a
                    // missing check-point list leaves it true.
                    for (int i = 0; i < mAllCheckPoinList.size(); i++) {
                        CheckPointBean.PwListBean pwListBean = mAllCheckPoinList.get(i);

                        TeamBean teamBean = new TeamBean();
                        teamBean.setId(pwListBean.getTop_pw_id());
                        teamBean.setName(pwListBean.getTop_pw_name());
                        boolean score = true;
                        List<CheckPointBean.PwJcdListBean> pw_jcd_list = pwListBean.getPw_jcd_list();
                        if (pw_jcd_list != null) {
                            for (CheckPointBean.PwJcdListBean pwJcdListBean : pw_jcd_list) {
                                if ("1".equals(pwJcdListBean.getPingfen_type())) {
                                    score = false;
                                    break;
                                }
                            }
                        }
                        teamBean.setScore(score);
                        mAllCheckPointPopData.add(teamBean);
                    }
                }
                // The picker page returns the chosen rows under the same list key, and
                // onActivityResult reads the first of them.
                Bundle args = new Bundle();
                args.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
                args.putSerializable("com.evvodex.projecto.INTENT_LIST", mAllCheckPointPopData);
                args.putString("com.evvodex.project.INTENT_TITLE", "选择项目");
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, args, REQUEST_CODE_PROJECT_FIRST_SINGLE);
            } else {
                // Every other role: the same tree goes to the expandable picker with the flag
                // true, and the answer comes back under the SECOND_SINGLE code.
                ArrayList<SimpleGroupExpandItem> simpleGroupExpandItems = buildCheckPointGroupPopData();
                SimpleGroupExpandFragment.launchForResult(getActivity(), "选择项目", simpleGroupExpandItems, true, REQUEST_CODE_PROJECT_SECOND_SINGLE);
            }
        }
    }

    /**
     * 生成所有检查点的层级数据(总项 1000, 检查点 1001)
     */
    private ArrayList<SimpleGroupExpandItem> buildCheckPointGroupPopData() {
        // The tree is built once per loaded team and cached in mCurrentCheckPointGroupList. Later
        // calls return that same list, so the added and selected flags set on its items persist
        // between picker launches until clearCheckPoint empties it.
        if (mCurrentCheckPointGroupList.isEmpty()) {
            // 未生辰之前 生成
            ArrayList<SimpleGroupExpandItem> tempList = new ArrayList<>();
            for (CheckPointBean.PwListBean pwListBean : mAllCheckPoinList) {
                // Each top-level item becomes a header row followed by its check points as child
                // rows. Headers get no data object, which is how the commit and selection loops
                // skip them.
                SimpleGroupExpandItem itemGroup = new SimpleGroupExpandItem(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                itemGroup.setId(pwListBean.getTop_pw_id());
                itemGroup.setName(pwListBean.getTop_pw_name());
                tempList.add(itemGroup);
                List<CheckPointBean.PwJcdListBean> pw_jcd_list = pwListBean.getPw_jcd_list();
                if (pw_jcd_list == null) {
                    continue;
                }
                // A child copies its parent's id and name so it can later be matched by id and
                // parent id together. Its score flag is true only when pingfen_type is "2". For
                // example, top item A with check points a1 ("2") and a2 ("1") yields the rows A,
                // a1 with score true, and a2 with score false.
                for (CheckPointBean.PwJcdListBean pwJcdListBean : pw_jcd_list) {
                    SimpleGroupExpandItem itemChild = new SimpleGroupExpandItem(ExpandableBaseRecyclerAdapter.TYPE_CHILD);
                    itemChild.setId(pwJcdListBean.getPw_id());
                    itemChild.setName(pwJcdListBean.getPw_name());
                    itemChild.setParentId(pwListBean.getTop_pw_id());
                    itemChild.setParentName(pwListBean.getTop_pw_name());
                    SimpleGroupExpandItem.DataItem dataItem = new SimpleGroupExpandItem.DataItem();
                    boolean score = false;
                    if ("2".equals(pwJcdListBean.getPingfen_type())) {
                        score = true;
                    }
                    dataItem.setScore(score);
                    itemChild.setDataObject(dataItem);
                    tempList.add(itemChild);
                }
            }
            mCurrentCheckPointGroupList.addAll(tempList);
            return tempList;
        } else {
            return mCurrentCheckPointGroupList;
        }
    }

    @Override
    public void requestWorkTypeCallback(List<?> data) {
        if (data != null && data.size() > 0) {
            initWorkType((List<ProWorkTypeAndClassListBean.ProWorkTypeBean>) data);
            // Picking the first entry loads its teams and, through them, the check points.
            if (allWorkTypePopData.size() > 0) {
                selectWorkType(allWorkTypePopData.get(0));
            }
        }
    }

    /**
     * Clears before filling, so a refresh replaces the list instead of appending. The first row is
     * flagged selected so the picker opens with it marked.
     */
    private void initWorkType(List<ProWorkTypeAndClassListBean.ProWorkTypeBean> data) {
        clearWorkType();
        for (int i = 0; i < data.size(); i++) {
            ProWorkTypeAndClassListBean.ProWorkTypeBean proWorkTypeBean = data.get(i);
            TeamBean teamBean = new TeamBean();
            teamBean.setId(proWorkTypeBean.getGz_id());
            teamBean.setName(proWorkTypeBean.getGz_name());
            teamBean.setSelect(i == 0);
            allWorkTypePopData.add(teamBean);
        }
        mAllWorkTypeData.addAll(data);
        mCurrentSelectWorktype = allWorkTypePopData == null ? null : (allWorkTypePopData.size() > 0 ? allWorkTypePopData.get(0) : null);
    }

    private void clearWorkType() {
        allWorkTypePopData.clear();
        mAllWorkTypeData.clear();
        mCurrentSelectWorktype = null;
    }

    /**
     * Moves the selected flag to the row with the same id, then finds the raw bean to reach its
     * teams. Team data and the team label are cleared before the lookup, so an id with no raw bean
     * leaves the team empty and commit then asks for a team.
     */
    private void selectWorkType(TeamBean teamBean) {
        mCurrentSelectWorktype = teamBean;
        for (TeamBean teamBeanTemp : allWorkTypePopData) {
            if (teamBeanTemp.getId().equals(teamBean.getId())) {
                teamBeanTemp.setSelect(true);
            } else {
                teamBeanTemp.setSelect(false);
            }
        }
        ProWorkTypeAndClassListBean.ProWorkTypeBean proWorkTypeBeanTemp = null;
        for (ProWorkTypeAndClassListBean.ProWorkTypeBean proWorkTypeBean : mAllWorkTypeData) {
            if (proWorkTypeBean.getGz_id().equals(teamBean.getId())) {
                proWorkTypeBeanTemp = proWorkTypeBean;
                break;
            }
        }
        //清空数据
        clearClassData();
        if (proWorkTypeBeanTemp != null) {
            bindWorkType(proWorkTypeBeanTemp.getGz_name());
            initClassData(proWorkTypeBeanTemp);
            // Auto-selects the first team, which in turn clears the old check points and requests
            // the new ones.
            if (allClassPopData != null && allClassPopData.size() > 0) {
                selectedClass(allClassPopData.get(0));
            }
        }
    }

    private void clearClassData() {
        // The team label is blanked along with the data so the summary never shows a team that no
        // longer belongs to the chosen work type.
        bindClass("");
        mAllClassData.clear();
        allClassPopData.clear();
        mCurrentSelectClass = null;
    }

    private void initClassData(ProWorkTypeAndClassListBean.ProWorkTypeBean proWorkTypeBean) {
        // Raw team beans and TeamBean rows are added in one loop so both lists stay in the same
        // order. The first team is flagged selected and becomes current.
        List<ProWorkTypeAndClassListBean.ProClassBean> data = proWorkTypeBean.getBanzu_list();
        allClassPopData.clear();
        mAllClassData.clear();
        for (int i = 0; i < data.size(); i++) {
            ProWorkTypeAndClassListBean.ProClassBean proClassBean = data.get(i);
            TeamBean teamBean = new TeamBean();
            teamBean.setId(proClassBean.getPo_id());
            teamBean.setName(proClassBean.getPo_name());
            teamBean.setSelect(i == 0);
            allClassPopData.add(teamBean);
            mAllClassData.add(proClassBean);
        }
        mCurrentSelectClass = allClassPopData == null ? null : (allClassPopData.size() > 0 ? allClassPopData.get(0) : null);
    }

    /**
     * Mirrors selectWorkType one level down: mark the picked row, find its raw bean, drop every
     * check-point choice, then request the check points for the found team id.
     */
    private void selectedClass(TeamBean teamBean) {
        mCurrentSelectClass = teamBean;
        for (TeamBean teamBeanTemp : allClassPopData) {
            if (teamBeanTemp.getId().equals(teamBean.getId())) {
                teamBeanTemp.setSelect(true);
            } else {
                teamBeanTemp.setSelect(false);
            }
        }
        ProWorkTypeAndClassListBean.ProClassBean proClassBeanTemp = null;
        for (ProWorkTypeAndClassListBean.ProClassBean proClassBean : mAllClassData) {
            if (proClassBean.getPo_id().equals(teamBean.getId())) {
                proClassBeanTemp = proClassBean;
                break;
            }
        }
        //清空数据
        clearCheckPoint();
        if (proClassBeanTemp != null) {
            bindClass(proClassBeanTemp.getPo_name());
            requestProCheckPoint(proClassBeanTemp.getPo_id());
        }
    }

    /**
     * Resets every check-point structure, both single selections, the project summary and the
     * chips, because check points belong to one team and must not carry over to another.
     */
    private void clearCheckPoint() {
        mAllCheckPoinList.clear();
        mAllCheckPointPopData.clear();
        mCurrentCheckPointGroupList.clear();

        mCurrentCheckPointBean = null;
        mCurrentSelectCheckPointSingle = null;
        bindCurrentProject("");
        ll_selected_projects.removeAllViews();
    }

    private void requestProCheckPoint(String po_id) {
        mPresenter.requestProCheckPointList(po_id);
    }

    /**
     * Appends rather than replaces. This depends on clearCheckPoint having emptied the list before
     * each request; a null response leaves it empty, so addProject does nothing.
     */
    @Override
    public void requestProCheckPointCallback(List<?> data) {
        if (data != null) {
            mAllCheckPoinList.addAll((Collection<? extends CheckPointBean.PwListBean>) data);
        }
    }

    @Override
    public void callbackProgressWordId( String id) {
        mProgressWordId = id;
    }

    @Override
    public void callbackQualityWordId( String id) {
        mQualityWordId = id;
    }

    @Override
    public void callbackSaftyWordId( String id) {
        mSaftyWordId = id;
    }

    @Override
    public void callbackCooperateWordId( String id) {
        mCooperateWordId = id;
    }

    /**
     * Opens the single-select picker with the work-type rows; their selected flags tell the page
     * which row is current.
     */
    private void toSelectWorkType() {
        if (allWorkTypePopData != null) {
            Bundle args = new Bundle();
            args.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
            args.putSerializable("com.evvodex.projecto.INTENT_LIST", allWorkTypePopData);
            args.putString("com.evvodex.project.INTENT_TITLE", "选择工种");
            ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, args, REQUEST_CODE_WORKTYPE);
        }
    }

    /**
     * Same picker with the team rows of the current work type.
     */
    private void toSelectClass() {
        if (allClassPopData != null) {
            Bundle args = new Bundle();
            args.putBoolean("com.evvodex.project.INTENT_SINGLE_SELECT", true);
            args.putSerializable("com.evvodex.projecto.INTENT_LIST", allClassPopData);
            args.putString("com.evvodex.project.INTENT_TITLE", "选择班组");
            ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.ADDTEAM, args, REQUEST_CODE_CLASS);
        }
    }

    @Override
    public void commit() {
        // Work type and team are required for every role; a missing one shows a debug toast and
        // stops here.
        if (mCurrentSelectWorktype == null) {
            ToastUtil.showDebugMessage("请选择考核工种");
            return;
        }
        if (mCurrentSelectClass == null) {
            ToastUtil.showDebugMessage("请选择考核班组");
            return;
        }


        String currentProjectClassId = "";

        List<String> selectCheckIds = new ArrayList<>();
        // 项目经理-- 可以选择多项
        if (PositionType.PositionType_XiangMuJingli.getKey().equals(mCurrentRoleType)) {
            for (SimpleGroupExpandItem simpleGroupExpandItem : mCurrentCheckPointGroupList) {
                SimpleGroupExpandItem.DataItem dataObject = simpleGroupExpandItem.getDataObject();
                if (dataObject != null && dataObject.isAdded()) {
                    selectCheckIds.add(simpleGroupExpandItem.getId());
                }
            }

        } else if (PositionType.PositionType_XiangMuZeRenRen.getKey().equals(mCurrentRoleType)) {
            //项目负责人--- 只能选择 一个总项的考核
            if (mCurrentCheckPointBean == null) {
                ToastUtil.showDebugMessage("请选择考核项目");
                return;
            }
            // Project owner: the chosen top-level item stands for all its check points, so every
            // child pw_id of the matching item in the loaded tree is submitted.
            currentProjectClassId = mCurrentCheckPointBean.getTop_pw_id();
            for (CheckPointBean.PwListBean pwListBean : mAllCheckPoinList) {
                if (pwListBean.getTop_pw_id().equals(currentProjectClassId)) {
                    List<CheckPointBean.PwJcdListBean> pw_jcd_list = pwListBean.getPw_jcd_list();
                    if (pw_jcd_list != null) {
                        for (CheckPointBean.PwJcdListBean pwJcdListBean : pw_jcd_list) {
                            selectCheckIds.add(pwJcdListBean.getPw_id());
                        }
                    }
                    break;
                }
            }
        } else {
            // 工长/技术员 选择一个考核项--即检查点
            if (mCurrentSelectCheckPointSingle != null) {
                selectCheckIds.add(mCurrentSelectCheckPointSingle.getId());
            }
        }
        // Both values are non-null here because of the checks at the top of commit.
        String currentWorkTypeId = mCurrentSelectWorktype.getId();
        String currentClassId = mCurrentSelectClass.getId();
        // The four star ratings, the remarks and the photos go with the team and the check points.
        mPresenter.commit(currentClassId, selectCheckIds,
                String.valueOf(mRatingBarProcess.getStarStep()), mEditContent.getText().toString().trim(), mPhotoSelectView.getSelectedPhotoPathList(),
                String.valueOf(mRatingBarQuality.getStarStep()), "", null,
                String.valueOf(mRatingBarCivilized.getStarStep()), "", null,
                String.valueOf(mRatingBarCooperate.getStarStep()), "", null);
    }

    @Override
    public void commitResult(boolean success, String err) {
        if (success) {
            ToastUtil.showMessage("提交成功");
            getActivity().finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A work type or team is reloaded only when the picked id differs from the current one, so
        // re-picking the same entry keeps the loaded teams or check points.
        if (requestCode == REQUEST_CODE_WORKTYPE && resultCode == Activity.RESULT_OK) {
            ArrayList<TeamBean> workSelects = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (workSelects != null && workSelects.size() > 0) {
                TeamBean teamBean = workSelects.get(0);
                if (!teamBean.getId().equals(mCurrentSelectWorktype.getId())) {
                    selectWorkType(teamBean);
                }
            }
        } else if (requestCode == REQUEST_CODE_CLASS && resultCode == Activity.RESULT_OK) {
            ArrayList<TeamBean> classSelects = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (classSelects != null && classSelects.size() > 0) {
                TeamBean teamBean = classSelects.get(0);
                if (!teamBean.getId().equals(mCurrentSelectClass.getId())) {
                    selectedClass(teamBean);
                }
            }
        } else if (requestCode == REQUEST_CODE_PROJECT_FIRST_SINGLE && resultCode == Activity.RESULT_OK) {
            // Project owner's pick: only the first returned row's id is used, and it is ignored
            // when the row or its id is null.
            ArrayList<TeamBean> teamList = (ArrayList<TeamBean>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (teamList != null && teamList.size() > 0) {
                TeamBean teamBean = teamList.get(0);
                if (teamBean != null && teamBean.getId() != null) {
                    selectCheckPoint(teamBean.getId());
                }
            }
        } else if (requestCode == REQUEST_CODE_PROJECT_MUTI && resultCode == Activity.RESULT_OK) {
            // Both tree pickers return SimpleGroupExpandItem copies; the handlers below match them
            // against the cached tree by id and parent id.
            ArrayList<SimpleGroupExpandItem> list = (ArrayList<SimpleGroupExpandItem>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            selectCheckPoint_Second_Muti(list);
        } else if (requestCode == REQUEST_CODE_PROJECT_SECOND_SINGLE && resultCode == Activity.RESULT_OK) {
            ArrayList<SimpleGroupExpandItem> list = (ArrayList<SimpleGroupExpandItem>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            selectCheckPoint_Second_Single(list);
        }

        // Runs for every result, whatever the request code, so the photo view receives the results
        // of the photo picks it started itself.
        if (mPhotoSelectView != null) {
            mPhotoSelectView.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * 更新考核项目选择 -- 项目负责人
     *
     * @param pwId 总项 id
     */
    private void selectCheckPoint(String pwId) {
        // Keeps the selected flag on the flat rows in step with the choice, so the next picker
        // launch shows it marked. The summary falls back to an empty string when the id matches no
        // loaded item.
        for (TeamBean teamBean : mAllCheckPointPopData) {
            if (teamBean.getId().equals(pwId)) {
                teamBean.setSelect(true);
            } else {
                teamBean.setSelect(false);
            }
        }
        CheckPointBean.PwListBean pwListBeanTemp = null;
        for (CheckPointBean.PwListBean pwListBean : mAllCheckPoinList) {
            if (pwListBean.getTop_pw_id().equals(pwId)) {
                pwListBeanTemp = pwListBean;
                break;
            }
        }
        mCurrentCheckPointBean = pwListBeanTemp;
        bindCurrentProject(pwListBeanTemp != null ? pwListBeanTemp.getTop_pw_name() : "");
    }

    /**
     * 更新考核项目选择 -- 项目经理
     */
    private void selectCheckPoint_Second_Muti(ArrayList<SimpleGroupExpandItem> data){
        // For each returned check point, adds a removable chip tagged with that item and sets the
        // added flag on the cached tree row with the same parent id and id; commit later collects
        // the rows with that flag.
        if (data!=null && data.size()>0){
            for (SimpleGroupExpandItem item2 : data) {
                DeleteTextView deleteTextView = new DeleteTextView(getContext());
                deleteTextView.setText(item2.getParentName() + " " + item2.getName());
                deleteTextView.setOnDeleteClickListener(deleteCheckPointListener);
                deleteTextView.setTag(item2);
                ll_selected_projects.addView(deleteTextView);
                String parentId = item2.getParentId();
                for (SimpleGroupExpandItem simpleGroupExpandItem : mCurrentCheckPointGroupList) {
                    if (!simpleGroupExpandItem.getParentId().equals(parentId)) {
                        continue;
                    }
                    if (!item2.getId().equals(simpleGroupExpandItem.getId())) {
                        continue;
                    }
                    if (simpleGroupExpandItem.getDataObject()==null){
                        continue;
                    }
                    simpleGroupExpandItem.getDataObject().setAdded(true);
                }
            }
        }
    }
    /**
     * 更新考核项目选择 --- 工长/技术员
     */
    private void selectCheckPoint_Second_Single(ArrayList<SimpleGroupExpandItem> list){
        // Sets added and selected on the matching cached child only and clears both on every other
        // child, so only one check point stays marked. If several items come back, the last one
        // wins the summary and mCurrentSelectCheckPointSingle.
        if (list!=null && list.size()>0){
            for (SimpleGroupExpandItem simpleGroupExpandItem : list) {
                bindCurrentProject(simpleGroupExpandItem.getParentName() + "·" + simpleGroupExpandItem.getName());
                String item2ParentId = simpleGroupExpandItem.getParentId();
                for (SimpleGroupExpandItem child : mCurrentCheckPointGroupList) {

                    SimpleGroupExpandItem.DataItem dataObject = child.getDataObject();
                    // 只处理检查点(1001)
                    if (child.ItemType != ExpandableBaseRecyclerAdapter.TYPE_CHILD||dataObject==null) {
                        continue;
                    }
                    if (child.getId().equals(simpleGroupExpandItem.getId()) && child.getParentId().equals(item2ParentId)) {
                        dataObject.setAdded(true);
                        dataObject.setSelected(true);
                        // Keeps the cached row rather than the returned copy, so commit reads the
                        // id from the tree this fragment owns.
                        mCurrentSelectCheckPointSingle = child;
                    } else {
                        dataObject.setAdded(false);
                        dataObject.setSelected(false);
                    }
                }
            }

        }
    }

    /**
     * Undoes the added flag set by selectCheckPoint_Second_Muti for the row with the same id and
     * parent id, so commit no longer includes it.
     */
    private void removeCheckPoint(SimpleGroupExpandItem item) {
        for (SimpleGroupExpandItem simpleGroupExpandItem : mCurrentCheckPointGroupList) {
            if (simpleGroupExpandItem.getId().equals(item.getId()) && simpleGroupExpandItem.getParentId().equals(item.getParentId())) {
                if (simpleGroupExpandItem.getDataObject() != null) {
                    simpleGroupExpandItem.getDataObject().setAdded(false);
                }
            }
        }
    }

    private void setTotalScore(float score) {
        mTotalSorce = score;
        // "%.0f" rounds half up, so an average of 3.75 is shown as 4 on the button while
        // mTotalSorce keeps 3.75.
        String text = String.format(getString(R.string.new_check_commit), String.format("%.0f", mTotalSorce));
        btn_commit.setText(text);
    }

    @Override
    public void onScoreModifyListener(int score) {
        // The score argument is ignored and the four bars are read again. For example, steps 3, 4,
        // 4 and 4 give 15 / 4f = 3.75.
        float totalScore = (mRatingBarProcess.getStarStep()+ mRatingBarCooperate.getStarStep()+ mRatingBarQuality.getStarStep()+ mRatingBarCivilized.getStarStep())/4f;
        setTotalScore(totalScore);
    }

    @Override
    public void onRatingChange(float v) {
        // The int cast has no effect on the result, because the handler recomputes from the bars.
        onScoreModifyListener((int)v);
    }

    //项目经理--- 选中项目 然后点击了 删除按钮
    DeleteImageView.OnDeleteClickListener deleteCheckPointListener = new DeleteImageView.OnDeleteClickListener() {
        @Override
        public void onDeleteClickListener(View v) {
            SimpleGroupExpandItem item = (SimpleGroupExpandItem) v.getTag();
            removeCheckPoint(item);
            ll_selected_projects.removeView(v);
        }
    };
}
