/*
 * Builds a form screen that publishes or edits either a recruitment post or a job-looking post,
 * with the sections, title and required fields chosen by the current role from KtpApp and by the
 * launch type. The static launch methods put a type, a model or both into the arguments;
 * onActivityCreated reads them, prefills the form through showRecruitInfo or showForeMan, and
 * switches isNew to false when editing. Row clicks open picker screens or a date sheet, and
 * onActivityResult writes the picked area, coordinates, work type or experience back into fields
 * and row summaries. The commit button added to the title bar validates the fields for the role
 * and hands them to the presenter, whose success callback returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.JobLooking;
import com.evvodex.project.bean.RecruitBean;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.bean.Region;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IssueRecruitWorkerContract;
import com.evvodex.project.presenter.IssueRecruitWorkerPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ChooseDateView;
import com.evvodex.project.view.EmojiFilter;
import com.evvodex.project.view.ScoreModifyView;
import com.evvodex.project.view.SettingItemView;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the contract's View so the presenter can call issueSuccess and the two list
 * callbacks; the base class is given the layout from getLayoutResId and the presenter from
 * onCreatePresenter.
 */
public class IssueRecruitWorkerFragment extends BaseFragment<IssueRecruitWorkerPresenter,
        IssueRecruitWorkerContract.View>
        implements IssueRecruitWorkerContract.View {

    /**
     * Touching this scroll view hides the soft keyboard through the listener set in
     * onActivityCreated.
     */
    @BindView(R.id.sv_parent)
    ScrollView mSvParent;
    @BindView(R.id.siv_location)
    SettingItemView mSvLocation;
    @BindView(R.id.et_project_name)
    AppCompatEditText mEtProjectName;
    @BindView(R.id.siv_area)
    SettingItemView mSvArea;
    @BindView(R.id.et_project_address)
    AppCompatEditText mEtProjectAddress;
    @BindView(R.id.siv_start_date)
    SettingItemView mSvStartDate;
    /**
     * Recruitment count; onActivityCreated forbids zero, and the commit check still rejects counts
     * of zero or less.
     */
    @BindView(R.id.smv_recruitment_num)
    ScoreModifyView mScoreRecruitmentNum;
    @BindView(R.id.siv_exp)
    SettingItemView mSvExp;
    @BindView(R.id.et_recruitment_info)
    AppCompatEditText mEtRecruitmentInfo;
    @BindView(R.id.sv_select_work_type)
    SettingItemView mSvSelectWorkType;
    @BindView(R.id.siv_time_to_work)
    SettingItemView mSvTimeToWork;
    /**
     * The city row and the area row share mArea, so one region pick fills both summaries.
     */
    @BindView(R.id.siv_city)
    SettingItemView mSvCity;
    @BindView(R.id.siv_team_size)
    SettingItemView mSvTeamSize;
    @BindView(R.id.tv_recruitment_info)
    TextView mTvRecruitmentInfo;
    @BindView(R.id.et_work_age)
    AppCompatEditText mEtWorkAge;
    @BindView(R.id.ll_forman)
    LinearLayout mLlForman;
    @BindView(R.id.ll_project)
    LinearLayout mLlProject;
    @BindView(R.id.ll_work_age)
    LinearLayout mLlWorkAge;


    /**
     * Request codes for the pickers opened from onClick; onActivityResult tells results apart by
     * these values alone, so they must stay distinct.
     */
    private final int REQUEST_SELECT_AREA = 103;
    private final int REQUEST_SELECT_WORK_TYPE = 104;
    private final int REQUEST_SELECT_EXP = 105;
    private final int REQUEST_CODE_MAP = 106;

    /**
     * Province, city and district joined by single spaces; when a job-looking entry is edited it
     * holds that entry's city instead.
     */
    private String mArea;
    /**
     * Picked date as yyyy-MM-dd, shared by the start date row and the time-to-work row;
     * goDataSelect parses it to preselect the picker.
     */
    private String mCurrentTime;
    private String mWorkAge;
    private RecruitScreenBean.Screen mWorkTypeItem;
    /**
     * Object type copied from the edited recruit bean; onClick compares it with "4" and "8", while
     * submission computes its own local value.
     */
    private String mJobObj;
    private RecruitBean recruitBean;
    private String jobGzId;// 工种id
    private String jobGzName;// 工种名称
    private String jobLocation;// 项目位置
    /**
     * Coordinates from the map picker or the edited bean; they stay 0 otherwise, and zero or
     * negative values fail the project-side commit check.
     */
    private double longitude;// 位置经度
    private double latitude;// 位置纬度
    private String mJobId;

    /**
     * Launch type read from the arguments; it is 0 when the key is absent, and 3 means a
     * JobLooking model was passed.
     */
    private int issueType;
    private JobLooking mJobLooking;

    /**
     * List position of the last picked work type, handed to every selection screen opened from
     * onClick; -1 means nothing picked yet.
     */
    private int lastSelectPos = -1;
    /**
     * True until showRecruitInfo or showForeMan loads an existing entry; passed to the presenter
     * with each save.
     */
    private boolean isNew = true;

    /**
     * Opens a blank form; type becomes issueType and picks the title and which selection list the
     * experience row opens.
     */
    public static void lauch(Activity activity, int requestCode, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PROJECT_ISSUE_RECRUIT_WORKER, bundle, requestCode);
    }

    /**
     * Opens the form to edit a recruit entry; no type key is put, so issueType reads 0 and the
     * model goes to showRecruitInfo.
     */
    public static void lauch(Activity activity, int requestCode, RecruitBean recruitBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", recruitBean);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PROJECT_ISSUE_RECRUIT_WORKER, bundle, requestCode);
    }

    /**
     * Passes a job-looking model together with a type; onActivityCreated reads the model as
     * JobLooking only when the type is 3.
     */
    public static void lauch(Activity activity, int requestCode, JobLooking model, int type) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", model);
        bundle.putInt("com.evvodex.project.INTENT_TYPE", type);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PROJECT_ISSUE_RECRUIT_WORKER, bundle, requestCode);
    }

    /**
     * Date preselected in the picker; goDataSelect creates it on first use and keeps it between
     * openings.
     */
    private Calendar calendar;


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_issue_recruit_worker;
    }

    @Override
    protected IssueRecruitWorkerPresenter onCreatePresenter() {
        return new IssueRecruitWorkerPresenter(this);
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Error and unauthorized views are set up before ButterKnife binds the fields, and binding
        // must come before any use of a bound view below.
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);
        mScoreRecruitmentNum.setTxHitVisable(View.GONE);
        // Adds the commit button to the title bar; its click handler reads the fields bound above.
        initMenuItems();

        //设置不能输入表情
        mEtProjectName.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(255)});
        //设置不能输入表情
        mEtProjectAddress.setFilters(new InputFilter[]{new EmojiFilter(), new InputFilter.LengthFilter(255)});
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Zero is forbidden before showRecruitInfo can load a saved count into the view.
        mScoreRecruitmentNum.setNumNotZero(true);
        Bundle arguments = getArguments();
        // Without arguments nothing is prefilled and issueType stays 0.
        if (arguments != null) {
            issueType = arguments.getInt("com.evvodex.project.INTENT_TYPE");
            if (issueType == 3) {
                mJobLooking = (JobLooking) arguments.getSerializable("com.evvodex.project.INTENT_MODEL");
                showForeMan(mJobLooking);
            } else {
                recruitBean = (RecruitBean) arguments.getSerializable("com.evvodex.project.INTENT_MODEL");
                showRecruitInfo(recruitBean);
            }
        }
        // The role decides the visible section: a project user sees the project section, a foreman
        // sees it only for type 0 or an edit, and any other role gets the job-looking section with
        // work age and without team size.
        if (KtpApp.isProject()) {
            mLlProject.setVisibility(View.VISIBLE);
            // A new post takes its title from issueType; type 2 also relabels the experience row
            // as team scale, whose picker then uses selection type 2.
            if (recruitBean == null) {
                if (issueType == 1) {
                    getActivity().setTitle(R.string.issue_recruitment_construction_workers);
                } else if (issueType == 2) {
                    getActivity().setTitle(R.string.issue_recruitment_team_information);
                    mSvExp.setNameText(getString(R.string.team_scale));
                    mSvExp.setSummaryTextHint(getString(R.string.please_select_team_scale));
                }
            } else {
                // When editing, the bean's object type picks the title; any value other than "4"
                // relabels the experience row as team scale.
                if ("4".equals(recruitBean.getJobObj())) {
                    getActivity().setTitle("编辑招聘建筑工人信息");
                } else {
                    getActivity().setTitle("编辑招聘班组信息");
                    mSvExp.setNameText(getString(R.string.team_scale));
                }
            }

        } else if (KtpApp.isForeMan()) {
            mTvRecruitmentInfo.setText("班组介绍");
            if (issueType == 0 || recruitBean != null) {
                mLlProject.setVisibility(View.VISIBLE);
            } else {
                mLlForman.setVisibility(View.VISIBLE);
                getBaseActivity().setTitle("发布找工信息");
            }
        } else {
            // mJobLooking is only set for a type 3 launch, so it separates editing from adding
            // here.
            if (mJobLooking == null) {
                getBaseActivity().setTitle("新增找工信息");
            } else {
                getBaseActivity().setTitle("编辑找工信息");
            }
            mLlForman.setVisibility(View.VISIBLE);
            mLlWorkAge.setVisibility(View.VISIBLE);
            mSvTeamSize.setVisibility(View.GONE);
            mTvRecruitmentInfo.setText("个人介绍");
        }
        // Every row click goes to this fragment's onClick.
        mSvArea.setOnClickListener(this);
        mSvExp.setOnClickListener(this);
        mSvLocation.setOnClickListener(this);
        mSvSelectWorkType.setOnClickListener(this);
        mSvStartDate.setOnClickListener(this);
        mSvTimeToWork.setOnClickListener(this);
        mSvCity.setOnClickListener(this);
        mSvTeamSize.setOnClickListener(this);
        // Hides the keyboard on touch down or drag; returning false leaves the event to the scroll
        // view, so scrolling still works.
        mSvParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN ||
                        event.getAction() == MotionEvent.ACTION_MOVE) {
                    Device.hideSoftKeyboard(getActivity());
                }
                return false;
            }
        });
    }

    /**
     * Adds a commit button to the title bar and validates on click. Checks run in order and stop
     * at the first failure with a toast, so the user sees one problem at a time and nothing is
     * sent until all pass.
     */
    private void initMenuItems() {

        //标题栏右侧确定按钮
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx,
                null);
        TextView tvCommit = (TextView) view.findViewById(R.id.tv_commit);

        tvCommit.setVisibility(View.VISIBLE);

        tvCommit.setText(getString(R.string.ok));

        getBaseActivity().getTitleBar().addRightView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 验证
                if (TextUtils.isEmpty(jobGzId) || TextUtils.isEmpty(jobGzName)) {
                    ToastUtil.showMessage("工种不能为空，请选择");
                    return;
                }
                String content = mEtRecruitmentInfo.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showMessage("招聘详情不能为空");
                    return;
                }

                // Project users, and foremen on a type 0 launch, post a recruitment; all other
                // roles fall to the job-looking branch.
                if (KtpApp.isProject() || (KtpApp.isForeMan() && issueType == 0)) {

                    String projectName = mEtProjectName.getText().toString().trim();
                    if (TextUtils.isEmpty(projectName)) {
                        ToastUtil.showMessage("项目名称不能为空");
                        return;
                    }

                    if (TextUtils.isEmpty(mArea)) {
                        ToastUtil.showMessage("请选择省市区");
                        return;
                    }

                    String detailAddr = mEtProjectAddress.getText().toString().trim();
                    if (TextUtils.isEmpty(detailAddr)) {
                        ToastUtil.showMessage("详细地址不能为空");
                        return;

                    }

                    // Coordinates stay 0 until a map pick or a loaded bean sets them, so a form
                    // without a location stops here.
                    if ((longitude <= 0) || (latitude <= 0)) {
                        ToastUtil.showMessage("请选择项目定位");
                        return;

                    }

                    if (TextUtils.isEmpty(mCurrentTime)) {

                        ToastUtil.showMessage("项目开始时间不能为空");
                        return;
                    }

                    int num = mScoreRecruitmentNum.getScore();
                    if (num <= 0) {
                        ToastUtil.showMessage("招聘数量必须大于0");
                        return;
                    }

                    // The same row holds experience or team scale, so the message follows the
                    // role, the launch type, or the edited bean's object type.
                    String exp = mSvExp.getSummaryText().trim();
                    if (TextUtils.isEmpty(exp)) {
                        if (KtpApp.isForeMan()) {
                            ToastUtil.showMessage("经验要求不能为空");
                        } else {
                            if (isNew) {
                                ToastUtil.showMessage(issueType == 1 ? "经验要求不能为空" : "班组规模不能为空");
                            } else {
                                if ("4".equals(recruitBean.getJobObj())) {
                                    ToastUtil.showMessage("经验要求不能为空");
                                } else {
                                    ToastUtil.showMessage("班组规模不能为空");
                                }
                            }
                        }
                        return;
                    }

                    // Local object type sent to the presenter: a foreman always sends "1"; a new
                    // post sends "1" for type 1 and "2" otherwise; an edit sends "1" when the
                    // bean's object type is "4" and "2" otherwise. For example, editing a bean
                    // with object type "8" sends "2".
                    String mJobObj = KtpApp.isForeMan() ? "1" : (isNew ? (issueType == 1 ? "1" : "2") : ("4".equals(recruitBean.getJobObj()) ? "1" : "2"));
                    // Area and detail are joined with one space, the format showRecruitInfo splits
                    // apart when the entry is edited.
                    mPresenter.saveOrUpdateRecruit(isNew, projectName, mJobObj, jobGzId,
                            jobGzName, mArea + " " + detailAddr, String.valueOf(longitude),
                            String.valueOf(latitude), mCurrentTime, String.valueOf(num), content, exp, mJobId, jobLocation);
                } else if (KtpApp.isForeMan() || KtpApp.isWorkMan()) {
                    // The time-to-work summary holds the date picked in goDataSelect or loaded by
                    // showForeMan.
                    String workTime = mSvTimeToWork.getSummaryText().trim();
                    if (TextUtils.isEmpty(workTime)) {
                        ToastUtil.showMessage("到岗时间不能为空");
                        return;
                    }
                    String city = mSvCity.getSummaryText().trim();
                    if (TextUtils.isEmpty(city)) {
                        ToastUtil.showMessage("所在城市不能为空");
                        return;
                    }
                    String teamSize = mSvTeamSize.getSummaryText().trim();
                    // Team size is required only for a foreman; a work man still passes the text
                    // of that row, which is hidden for the role.
                    if (KtpApp.isForeMan() && TextUtils.isEmpty(teamSize)) {
                        ToastUtil.showMessage("班组规模不能为空");
                        return;
                    }

                    // Work age is read only for a work man; other roles pass mWorkAge as it
                    // stands, and only this branch assigns it.
                    if (KtpApp.isWorkMan()) {
                        mWorkAge = mEtWorkAge.getText().toString().trim();
                        if (TextUtils.isEmpty(mWorkAge)) {
                            ToastUtil.showMessage("工龄不能为空");
                            return;
                        }
                    }

                    mPresenter.saveOrUpdateFindJob(isNew, mJobId, jobGzId, jobGzName, content, teamSize, workTime, city, mWorkAge);
                }
            }
        });
    }


    /**
     * Routes row clicks to pickers whose results come back to onActivityResult under the matching
     * request code. The start date and time-to-work rows open the same date sheet, and the city
     * and area rows open the same region picker.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.siv_location:
                LocationActivity.launch(getActivity(), "确定", REQUEST_CODE_MAP);
                break;
            case R.id.siv_start_date:
                goDataSelect();
                break;
            case R.id.sv_select_work_type:
                IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_WORK_TYPE, 0, lastSelectPos);
                break;
            case R.id.siv_time_to_work:
                goDataSelect();
                break;
            case R.id.siv_city:
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
                break;
            // Team size selection uses list type 2 for a foreman and type 1 for a work man; any
            // other role opens nothing.
            case R.id.siv_team_size:
                if (KtpApp.isForeMan()) {
                    IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 2, lastSelectPos);
                } else if (KtpApp.isWorkMan()) {
                    IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 1, lastSelectPos);
                }
                break;
            case R.id.siv_area:
                ViewUtil.showSimpleBackForResult(getActivity(), SimpleBackPage.SELECT_AREA, null, REQUEST_SELECT_AREA);
                break;
            case R.id.siv_exp:
                // When editing, the stored object type picks the list: "4" opens type 1, "8" opens
                // type 2, any other value opens nothing. For new posts the role and issueType
                // decide; for example a project user launched with type 2 gets list type 2.
                if (recruitBean != null) {
                    if ("4".equals(mJobObj)) {
                        IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 1, lastSelectPos);
                    } else if ("8".equals(mJobObj)) {
                        IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 2, lastSelectPos);
                    }
                } else {
                    if (KtpApp.isForeMan()) {
                        if (issueType == 0) {
                            IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 1, lastSelectPos);
                        } else if (issueType == 1) {
                            IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 2, lastSelectPos);
                        }
                    } else {
                        if (issueType == 1) {
                            IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 1, lastSelectPos);
                        } else if (issueType == 2) {
                            IssueRecruitSelectFragment.lauch(getActivity(), REQUEST_SELECT_EXP, 2, lastSelectPos);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is used only with RESULT_OK and non-null data; all three region parts must be
        // present, otherwise the previous area stays.
        if (requestCode == REQUEST_SELECT_AREA && resultCode == Activity.RESULT_OK && data != null) {
            Region province = (Region) data.getSerializableExtra("province");
            Region.City city = (Region.City) data.getSerializableExtra("city");
            Region.City.District district = (Region.City.District) data.getSerializableExtra("area");

            if (province != null && city != null && district != null) {
                // For province P, city C and district D the area becomes "P C D", written to both
                // the area row and the city row.
                mArea = province.getName() + " " + city.getName() + " " + district.getName();
                mSvArea.setSummaryText(mArea);
                mSvCity.setSummaryText(mArea);
            }
        } else if (requestCode == REQUEST_CODE_MAP && resultCode == Activity.RESULT_OK && data != null) {
            // Coordinates are stored even when the position text turns out empty, and become 0 if
            // the extras are absent, which the commit check rejects.
            latitude = data.getDoubleExtra("com.evvodex.project.INTENT_LATITUDE", 0);
            longitude = data.getDoubleExtra("com.evvodex.project.INTENT_LONGITUDE", 0);

            String position = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
            String content = data.getStringExtra("com.evvodex.project.INTENT_CONTENT");
            if (position != null && !position.equals("")) {

                // Position and content are concatenated with no separator between them.
                jobLocation = position + content;

                mSvLocation.setSummaryText(jobLocation);

                Log.i("onActivityResult", "latitude:" + latitude + "  longitude:" + longitude);
            } else {
                ToastUtil.showMessage("无法获取到您的位置信息！");
            }

        } else if (requestCode == REQUEST_SELECT_WORK_TYPE && resultCode == Activity.RESULT_OK && data != null) {
            mWorkTypeItem = (RecruitScreenBean.Screen) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            // The position is kept so later selection screens can mark it; it is -1 if the extra
            // is missing.
            lastSelectPos = data.getIntExtra("com.evvodex.project.INTENT_POSITION", -1);
            if (mWorkTypeItem != null) {
                jobGzId = mWorkTypeItem.getId();
                jobGzName = mWorkTypeItem.getKeyName();
                mSvSelectWorkType.setSummaryText(StringUtil.getNotNullString(mWorkTypeItem.getKeyName()));
            }
        } else if (requestCode == REQUEST_SELECT_EXP && resultCode == Activity.RESULT_OK && data != null) {
            // One result updates both the experience row and the team size row, since either row
            // opens this request code.
            RecruitScreenBean.Screen screen = (RecruitScreenBean.Screen) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            if (screen != null) {
                mSvExp.setSummaryText(screen.getKeyName());
                mSvTeamSize.setSummaryText(screen.getKeyName());
            }
        }
    }

    /**
     * Required by the contract; this screen ignores the list.
     */
    @Override
    public void requestWorkTypeCallback(List<?> workTypes) {

    }

    @Override
    public void issueSuccess() {
        // mJobId is only set when an existing entry was loaded, so it decides between the publish
        // and the edit message.
        if (TextUtils.isEmpty(mJobId)) {
            ToastUtil.showMessage("发布成功");
        } else {
            ToastUtil.showMessage("编辑成功");
        }
        Log.i("issueSuccess", "aaaaaaaaaaaaaaa");
        // RESULT_OK reaches the caller under the request code it passed to lauch, and then the
        // host activity finishes.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void callbackRangeList(List<FilterTabBean> mScreens) {

    }

    /**
     * Shows a date sheet limited to the range from now to 2099-06-30, preselecting mCurrentTime
     * when set and otherwise the date kept from the last opening.
     */
    private void goDataSelect() {
        final ChooseDateView mChooseDateView = new ChooseDateView(getActivity());

        Calendar maxCal = Calendar.getInstance();
        Date getMaxDate = DateUtil.getFormatDate("2099-06-30", "yyyy-MM-dd");
        maxCal.setTime(getMaxDate);
        mChooseDateView.setMaxCanSelectCalender(maxCal);

        Calendar minCal = Calendar.getInstance();
        // The minimum is the current moment, so earlier dates cannot be picked.
        mChooseDateView.setMinCanSelectCalender(minCal);

        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // A loaded or previously picked date overrides the kept calendar before it is handed to
        // the view.
        if (!TextUtils.isEmpty(mCurrentTime)) {
            Date currDate = DateUtil.getFormatDate(mCurrentTime, "yyyy-MM-dd");
            calendar.setTime(currDate);
        }
        mChooseDateView.setCalendar(calendar);
        mChooseDateView.showButtons();
        mChooseDateView.setBackgroundColor(Color.WHITE);
        // Outside taps dismiss the sheet and its own cancel button is hidden; the date view's
        // buttons dismiss it through the listeners below.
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
                // Confirm stores the date as yyyy-MM-dd and writes it to both date rows, since
                // both rows open this sheet.
                mCurrentTime = DateUtil.getFormatDateTime(mChooseDateView.getSelectedDate(), "yyyy-MM-dd");
                DateUtil.setAttendanceCal(calendar, mCurrentTime);
                mSvStartDate.setSummaryText(StringUtil.getNotNullString(mCurrentTime));
                mSvTimeToWork.setSummaryText(StringUtil.getNotNullString(mCurrentTime));
            }
        });

    }


    /**
     * Copies an existing recruit entry into the fields and views and marks the form as an edit.
     * Empty strings in the bean leave the matching view as it was, and a null bean leaves isNew
     * true.
     */
    private void showRecruitInfo(RecruitBean recruitBean) {
        if (recruitBean != null) {
            // The stored coordinate strings are parsed so the commit check sees the saved location
            // without a new map pick.
            longitude = StringUtil.parseDouble(recruitBean.getJobAddw());
            latitude = StringUtil.parseDouble(recruitBean.getJobAddh());
            jobGzName = recruitBean.getJobGzname();
            jobGzId = recruitBean.getJobGzid();
            isNew = false;
            mJobId = recruitBean.getId();
            mCurrentTime = recruitBean.getJobProtime();
            mJobObj = recruitBean.getJobObj();
            mSvSelectWorkType.setSummaryText(StringUtil.getNotNullString(recruitBean.getJobGzname()));
            String projectName = recruitBean.getJobProname();
            if (!TextUtils.isEmpty(projectName)) {
                mEtProjectName.setText(projectName);
            }

            String address = recruitBean.getJobAddress();
            if (!TextUtils.isEmpty(address)) {
                // The address is saved as "province city district detail" at the save call below,
                // so it is split on spaces. For "A B C D", mArea becomes "A B C" and the detail
                // field gets "D". Everything after the third space goes back into the detail field,
                // and fewer than three tokens leave the area unset.
                String[] addressArray = address.split(" ", 4);
                if (addressArray != null && addressArray.length > 2) {
                    mArea = addressArray[0] + " " + addressArray[1] + " " + addressArray[2];
                    mSvArea.setSummaryText(mArea);
                    if (addressArray.length > 3) {
                        mEtProjectAddress.setText(addressArray[3]);
                    }
                }
            }

            jobLocation = recruitBean.getJobLocation();
            if (!TextUtils.isEmpty(jobLocation)) {
                mSvLocation.setSummaryText(jobLocation);
            }

            // Object type "4" shows the experience and "8" the team size, both in the experience
            // row; any other value leaves that row empty.
            String exp = recruitBean.getJobExperience();
            String teamSide = recruitBean.getJobTeamsize();
            if ("4".equals(mJobObj) && !TextUtils.isEmpty(exp)) {
                mSvExp.setSummaryText(exp);
            } else if ("8".equals(mJobObj) && !TextUtils.isEmpty(teamSide)) {
                mSvExp.setSummaryText(teamSide);
            }

            String startDate = recruitBean.getJobProtime();
            if (!TextUtils.isEmpty(startDate)) {
                mSvStartDate.setSummaryText(startDate);
            }

            // The count text is handed to the count view's scoreChanged rather than parsed here.
            String nums = recruitBean.getJobNumber();
            if (!TextUtils.isEmpty(nums)) {
                mScoreRecruitmentNum.scoreChanged(nums);
            }
            String content = recruitBean.getJobContent();
            if (!TextUtils.isEmpty(content)) {
                mEtRecruitmentInfo.setText(content);
            }

        }
    }

    /**
     * Loads a job-looking entry for a type 3 launch. isNew turns false before the null check, so a
     * type 3 launch without a model is still sent as an edit while mJobId stays null. The city
     * fills mArea and the date fills mCurrentTime, so the date picker starts from the saved date.
     */
    private void showForeMan(JobLooking jobLooking) {
        isNew = false;
        if (jobLooking != null) {
            mJobId = String.valueOf(jobLooking.getId());
            jobGzName = jobLooking.getGzName();
            jobGzId = jobLooking.getGzId();
            mCurrentTime = jobLooking.getWorkTime();
            mArea = jobLooking.getCity();
            mSvCity.setSummaryText(mArea);
            mSvSelectWorkType.setSummaryText(StringUtil.getNotNullString(jobGzName));
            mSvTimeToWork.setSummaryText(StringUtil.getNotNullString(mCurrentTime));
            String teamSize = jobLooking.getTeamSize();
            // Work age is loaded only for a work man and team size only for a foreman, matching
            // the rows each role sees.
            if (KtpApp.isWorkMan()) {
                mEtWorkAge.setText(jobLooking.getWorkAge());
            } else if (KtpApp.isForeMan()) {
                mSvTeamSize.setSummaryText(teamSize);
            }
            String content = jobLooking.getContent();
            mEtRecruitmentInfo.setText(content);
        }
    }
}
