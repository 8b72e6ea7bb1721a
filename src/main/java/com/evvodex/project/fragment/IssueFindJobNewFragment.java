/*
 * Runs a form that publishes a new job-seeking or recruitment post, or edits an existing one. The
 * static lauch overloads pack mode flags and an optional record into the arguments. onViewCreated
 * reads them, and initView shows one of two field groups and pre-fills both the rows and the
 * backing string fields from any loaded record. Row taps go through onClick to presenter pickers
 * or to other screens. The results come back through the contract callbacks (selectDate,
 * selectAddress, selectActionSheet and so on) or through onActivityResult, and all of them write
 * the same fields. issue checks those fields in a fixed order and hands them to one of the
 * presenter's save calls, and issueSuccess broadcasts a refresh and closes with RESULT_OK.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.LocationActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IssueRecruitWorkerContract;
import com.evvodex.project.presenter.IssueFindJobNewPresenter;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FlowLayoutView;
import com.evvodex.project.view.SettingItemView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jaaksi.pickerview.picker.BasePicker;
import org.jaaksi.pickerview.util.Util;
import org.jaaksi.pickerview.widget.DefaultCenterDecoration;
import org.jaaksi.pickerview.widget.PickerView;

/**
 * Implements the presenter's view contract, so the presenter's picker results and its save success
 * arrive as the callback methods further down.
 */
public class IssueFindJobNewFragment extends BaseFragment<IssueFindJobNewPresenter, IssueRecruitWorkerContract.IssueFindJobNewView> implements IssueRecruitWorkerContract.IssueFindJobNewView {
    /**
     * Argument key that only the third lauch overload writes; when it is present in the arguments,
     * its value replaces the preference-based incubator flag.
     */
    private static final String INTENT_TYPE_INCUBATORCENTER = "intent_type_incubatorCenter";
    /**
     * Request codes checked in onActivityResult: 103 for the location screen, and 106 to 108 for
     * the three text-input screens launched from onClick.
     */
    private final int REQUEST_SELECT_AREA = 103;
    private final int REQUEST_SELECT_WORK_TYPE = 104;
    private final int REQUEST_SELECT_EXP = 105;
    private final int REQUEST_INPUT_INTRODUCT = 106;
    private final int REQUEST_INPUT_PROJECT_NAME = 107;
    private final int REQUEST_INPUT_RECRUIT_DETAIL = 108;

    @BindView(R.id.siv_project_name_recruit)
    SettingItemView mSvProjectNameRecruit;
    @BindView(R.id.sv_select_work_type_recruit)
    SettingItemView mSvSelectWorkTypeRecruit;
    @BindView(R.id.siv_city_recruit)
    SettingItemView mSvCityRecruit;
    @BindView(R.id.siv_address_detail_recruit)
    SettingItemView mSvAddressDetailRecruit;
    @BindView(R.id.siv_project_size_recruit)
    SettingItemView mSvProjectSizeRecruit;
    @BindView(R.id.siv_salary_method_recruit)
    SettingItemView mSvSalaryMethodRecruit;
    @BindView(R.id.siv_expected_salary_recruit)
    SettingItemView mSvExpectedSalaryRecruit;
    @BindView(R.id.siv_exp_recruit)
    SettingItemView mSvExpRecruit;
    @BindView(R.id.siv_start_date_recruit)
    SettingItemView mSvStartDateRecruit;
    @BindView(R.id.siv_recruitment_num_recruit)
    SettingItemView mSvRecruitmentNumRecruit;
    @BindView(R.id.siv_recruitment_detail_recruit)
    SettingItemView mSvRecruitmentDetailRecruit;
    @BindView(R.id.siv_city)
    SettingItemView mSvCity;
    @BindView(R.id.siv_expected_salary)
    SettingItemView mSvExpectedSalary;
    @BindView(R.id.siv_personal_introduction)
    SettingItemView mSvPersonalIntroduction;
    @BindView(R.id.siv_salary_method)
    SettingItemView mSvSalaryMethod;
    @BindView(R.id.sv_select_work_type)
    SettingItemView mSvSelectWorkType;
    @BindView(R.id.siv_team_size)
    SettingItemView mSvTeamSize;
    @BindView(R.id.siv_time_to_work)
    SettingItemView mSvTimeToWork;
    @BindView(R.id.fbl_view)
    FlowLayoutView mFlexboxLayout;
    @BindView(R.id.ll_find)
    LinearLayout mLlFind;
    @BindView(R.id.ll_recruit)
    LinearLayout mLlRecruit;
    @BindView(R.id.tv_ok)
    TextView mTvOk;
    @BindView(R.id.tv_fuli_title)
    TextView mTvFuliTitle;

    /**
     * Set in onClick just before each showActionSheet call, so that selectActionSheet knows which
     * field the picked text belongs to: 0 is team size, 1 is project scale, 2 is salary method.
     */
    private int mActionSheetType;
    /**
     * 0 until a salary method is picked or loaded, 1 for daily and 2 for monthly; it chooses which
     * money picker opens and the suffix that showMoney writes.
     */
    private int mIsDayMoney;// 日薪 或者 月薪
    private RecruitScreenBean.Screen mWorkTypeItem;
    private JobIssueRecordBean mJobIssueRecordBean;
    /**
     * Welfare labels in the order they were tapped, kept at three or fewer by the chip click
     * listener; issue joins them into jobWelfare.
     */
    private List<String> mFuliList = new ArrayList<>();
    /**
     * Welfare chips in mFulis order, created only in recruit mode; index i matches mFulis[i], so
     * loaded welfare can reselect the right chip.
     */
    private List<TextView> mFuliTxs;
    /**
     * Hints for the text-input screen: index 0 is personal intro, 1 is team intro, 2 is project
     * name and 3 is recruit detail.
     */
    private String[] mContentArr;
    private String jobGzid; // 工种
    private String jobGzname; // 工种名称
    /**
     * Kept as decimal strings with min not above max when set by the range callbacks; both are
     * reset to null when the salary method switches.
     */
    private String minMoney;
    private String maxMoney;
    /**
     * "1" means daily and "2" means monthly, as written by selectActionSheet and by the loading
     * code in initView.
     */
    private String moneyType;
    // 招聘数量
    private String jobNumber;
    private String mPersonalIntroduction;// 最多150字
    private String jobContent; // 招聘详情
    // 经验要求
    private String jobExperience;
    /**
     * Both this field and teamSize receive the same team-size text from action-sheet case 0;
     * recruit saves send this one, find-job saves send teamSize.
     */
    private String jobTeamsize;
    private String teamSize;
    /**
     * Holds text such as "3年" from selectExp, or the loaded work age.
     */
    private String workAge;
    private String cityId; // 城市id
    private String jobProtime; // 开工时间
    /**
     * Id of the record being edited, copied from the loaded bean; for a new post it stays null,
     * and it goes to both save calls.
     */
    private String mId;
    private String proScale; // 项目规模
    private String proName; // 项目名称
    private String jobLocation; // 招聘-详细地址
    // 福利
    private String jobWelfare;
    private String jobAddh; // 纬度
    private String jobAddw; // 经度
    /**
     * "4" when recruiting workers and "8" otherwise, set in onViewCreated; only the recruit save
     * sends it.
     */
    private String jobObj;
    private String jobAddress; // 城市

    /**
     * Options for action-sheet case 0; selectActionSheet stores the chosen label text, not its
     * index.
     */
    private final String[] mTeamSize = {"50人以下", "50-100人", "100人以上"};
    /**
     * Options for action-sheet case 1 (project scale).
     */
    private final String[] mProjectSize = {"50人以下", "50-100人", "100-500人", "500-1000人", "1000-1500人", "1500人以上"};
    /**
     * Options for action-sheet case 2; index 0 maps to daily pay (mIsDayMoney 1, moneyType "1").
     */
    private final String[] mMoneyType = {"日薪", "月薪"};
    /**
     * Five welfare options; the chip listener's 0 to 4 range check matches this length.
     */
    private final String[] mFulis = {"包吃", "包住", "按时发工资", "买社保", "买保险"};

    // 是否是招聘
    private boolean mIsRecruit;
    // false：找项目 true：找人
    private boolean mIsRecruitWorker;
    // 个人找工-0, 班组找工-1, 招聘工人-2/4, 招聘班组-3
    private int mDoType;
    /**
     * Receives the city text from selectAddress, as jobAddress does, and is sent alongside cityId.
     */
    private String cityName;
    /**
     * Receives the same picked date as jobProtime; the find-job save uses this one and the recruit
     * save uses jobProtime.
     */
    private String workTime;
    /**
     * Post type code sent to both save calls; initView picks a role-based default, and a loaded
     * record replaces it.
     */
    private String mJopType;
    private boolean mIsIncubatorCenter = false;// 是否进入孵化中心

    /**
     * Opens the form to edit an existing record through the simple-back host for a result with
     * request code 101; position becomes mDoType and selects the page title and some required
     * fields.
     */
    public static void lauch(Activity activity, boolean isRecruit, boolean isRecruitWorker,
                             JobIssueRecordBean bean, int position) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isRecruit);
        bundle.putBoolean("com.evvodex.project.INTENT_TYPE", isRecruitWorker);
        bundle.putSerializable("com.evvodex.project.INTENT_MODEL", bean);
        bundle.putInt("com.evvodex.project.INTENT_POSITION", position);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ISSUE_FIND_HOB_NEW, bundle, 101);
    }

    /**
     * Opens an empty form; the incubator flag then comes only from shared preferences.
     */
    public static void lauch(Activity activity, boolean isRecruit, boolean isRecruitWorker,
                             int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_POSITION", position);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isRecruit);
        bundle.putBoolean("com.evvodex.project.INTENT_TYPE", isRecruitWorker);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ISSUE_FIND_HOB_NEW, bundle, 101);
    }

    /**
     * Opens an empty form with an explicit incubator flag, which overrides the stored preference.
     */
    public static void lauch(Activity activity, boolean isRecruit, boolean isRecruitWorker,
                             int position, boolean isIncubatorCenter) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.evvodex.project.INTENT_POSITION", position);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isRecruit);
        bundle.putBoolean("com.evvodex.project.INTENT_TYPE", isRecruitWorker);
        bundle.putBoolean(INTENT_TYPE_INCUBATORCENTER, isIncubatorCenter);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.ISSUE_FIND_HOB_NEW, bundle, 101);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initWorkType fills mGzMap before initView, which may need it to recover a work-type id
        // from a name. ButterKnife.bind must also come before initView, because initView uses the
        // bound views directly.
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        StatService.onEvent(getActivity(), "zgzg-fban", "发布按钮");
        initWorkType();
        ButterKnife.bind(this, view);
        // The incubator flag comes from shared preferences, unless the launcher passed it in the
        // arguments.
        // It decides the default mJopType in initView and is passed to both save calls.
        mIsIncubatorCenter = (Boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData
                ("key_intent_is_jump_hatch", false);
        // When a key is missing, the reads fall back to false for both flags and 0 for mDoType,
        // which is the personal job-seeking case.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIsRecruit = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            mIsRecruitWorker = bundle.getBoolean("com.evvodex.project.INTENT_TYPE");
            if (bundle.containsKey("com.evvodex.project.INTENT_MODEL")) {
                mJobIssueRecordBean = (JobIssueRecordBean) bundle.getSerializable("com.evvodex.project.INTENT_MODEL");
            }
            mDoType = bundle.getInt("com.evvodex.project.INTENT_POSITION");
            if (bundle.containsKey(INTENT_TYPE_INCUBATORCENTER)) {
                mIsIncubatorCenter = bundle.getBoolean(INTENT_TYPE_INCUBATORCENTER, false);
            }
        }
        // Built here because getString needs the attached fragment; onClick indexes this array
        // when it opens the text-input screens.
        mContentArr = new String[]{getString(R.string.personal_introduction_hit), "请填写班组介绍", "请填写项目名称", "请填写招聘详情"};
        jobObj = mIsRecruitWorker ? "4" : "8";
        initView();
        // Reads the static coordinates held by LocationHelpUtil at this moment; picking a detailed
        // address later does not change them.
        jobAddh = String.valueOf(LocationHelpUtil.sLatitude);
        jobAddw = String.valueOf(LocationHelpUtil.sLongitude);
        String title = "";
        // mDoType 3 gives the team-recruit title, 2 or 4 the worker-recruit title, and any other
        // value (0 and 1 included) the job-seeking title.
        if (mDoType == 3) {
            title = "发布招聘班组";
        } else if (mDoType == 2 || mDoType == 4) {
            title = "发布招聘工人";
        } else {
            title = "发布找工";
        }
        getBaseActivity().setTitle(title);
    }

    /**
     * Fixed id-to-name table; initView uses it only to recover jobGzid when a loaded record has a
     * work-type name but no id.
     */
    private void initWorkType() {
        mGzMap.put("19", "木工");
        mGzMap.put("20", "钢筋工");
        mGzMap.put("21", "混凝土工");
        mGzMap.put("22", "架子工");
        mGzMap.put("23", "装饰装修工");
        mGzMap.put("24", "其他");
    }

    private HashMap<String, String> mGzMap = new HashMap<>();

    /**
     * These are static fields of the picker library, so the settings apply to every picker built
     * after this call, not only to this fragment's pickers.
     */
    private void initDefaultPicker() {
        // 设置滚轮默认布局
        PickerView.sOutTextSize = 20;
        PickerView.sCenterTextSize = 20;
        PickerView.sCenterColor = getResources().getColor(R.color.normal_text);
        PickerView.sOutColor = getResources().getColor(R.color.gray_b8b8b8);
        int dipTopx = Util.dip2px(getActivity(), 20);
        BasePicker.sDefaultPaddingRect = new Rect(dipTopx, dipTopx, dipTopx, dipTopx);
        BasePicker.sDefaultPickerBackgroundColor = Color.WHITE;
        DefaultCenterDecoration.sDefaultLineWidth = 1;
        DefaultCenterDecoration.sDefaultLineColor = getResources()
                .getColor(R.color.normal_line);
    }

    /**
     * Shows the recruit group or the find group, wires each visible row to onClick, and sets the
     * default mJopType. When a record was passed in, it then copies the record into the fields and
     * rows; recruit-only fields load only when mIsRecruit is set.
     */
    private void initView() {
        initDefaultPicker();
        mTvOk.setOnClickListener(this);
        if (mIsRecruit) {
            mFuliTxs = new ArrayList<>();
            // For the incubator, role 1 defaults to "2" and any other role to "1"; otherwise a
            // project user gets "1" and anyone else "2".
            if (mIsIncubatorCenter) {
                if (KtpApp.getInstance().getIncubatorRole().getRole() == 1) {
                    mJopType = "2";   //设置默认的
                } else {
                    mJopType = "1";   //设置默认的
                }
            } else {
                // 判断选择项目还是班组
                mJopType = (KtpApp.isProject() ? "1" : "2");   //设置默认的
            }

            // When recruiting a team, the experience row is reused for team size; onClick and the
            // loading code below branch on the same flag.
            if (!mIsRecruitWorker) {
                mSvExpRecruit.setNameText("班组规模");
                mSvExpRecruit.setSummaryTextHint("请选择班组规模");
            }
            mTvFuliTitle.setVisibility(View.VISIBLE);
            mLlRecruit.setVisibility(View.VISIBLE);
            mLlFind.setVisibility(View.GONE);
            mSvCityRecruit.setOnClickListener(this);
            mSvAddressDetailRecruit.setOnClickListener(this);
            mSvExpectedSalaryRecruit.setOnClickListener(this);
            mSvProjectNameRecruit.setOnClickListener(this);
            mSvProjectSizeRecruit.setOnClickListener(this);
            mSvSalaryMethodRecruit.setOnClickListener(this);
            mSvSelectWorkTypeRecruit.setOnClickListener(this);
            mSvExpRecruit.setOnClickListener(this);
            mSvRecruitmentDetailRecruit.setOnClickListener(this);
            mSvRecruitmentNumRecruit.setOnClickListener(this);
            mSvStartDateRecruit.setOnClickListener(this);
            mFlexboxLayout.setVisibility(View.VISIBLE);
            // One chip per mFulis entry; the tag holds its index so the shared listener can find
            // the label.
            for (int i = 0; i < mFulis.length; i++) {
                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_treatment, null);
                mFlexboxLayout.addView(view);
                TextView tv = (TextView) view.findViewById(R.id.tv_name);
                mFuliTxs.add(tv);
                tv.setTag(i);
                // The cast requires the chip's parent in list_item_treatment to be a LinearLayout;
                // it adds 10dp right and bottom margins.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tv.getLayoutParams();
                lp.rightMargin = DensityUtils.dipTopx(getActivity(), 10);
                lp.bottomMargin = DensityUtils.dipTopx(getActivity(), 10);
                tv.setLayoutParams(lp);
                tv.setText(mFulis[i]);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int type = (int) v.getTag();
                        TextView tx = (TextView) v;
                        // A tap on a selected label removes it; otherwise the label is added only
                        // while fewer than three are chosen. For example, with three selected, a
                        // fourth tap only shows the toast.
                        if (type >= 0 && type < 5) {
                            if (mFuliList.contains(mFulis[type])) {
                                mFuliList.remove(mFulis[type]);
                                tx.setSelected(false);
                                tx.setTextColor(getResources().getColor(R.color.gary_6B6B6B));
                            } else {
                                if (mFuliList != null && mFuliList.size() > 2) {
                                    ToastUtil.showMessage("最多只能选择三个");
                                } else {
                                    tx.setTextColor(getResources().getColor(R.color.white));
                                    tx.setSelected(true);
                                    mFuliList.add(mFulis[type]);
                                }
                            }
                        }
                    }
                });
            }
        } else {
            // Foreman users default to "8" and others to "4"; the loading code later uses "4" to
            // decide between work age and team size.
            mJopType = (KtpApp.isForeMan() ? "8" : "4");   //设置默认的
            mSvTimeToWork.setVisibility(View.VISIBLE);
            mLlRecruit.setVisibility(View.GONE);
            mLlFind.setVisibility(View.VISIBLE);
            mSvCity.setOnClickListener(this);
            mSvExpectedSalary.setOnClickListener(this);
            mSvPersonalIntroduction.setOnClickListener(this);
            mSvSalaryMethod.setOnClickListener(this);
            mSvSelectWorkType.setOnClickListener(this);
            mSvTeamSize.setOnClickListener(this);
            mSvTimeToWork.setOnClickListener(this);
            // The same row asks for team size from a foreman and for work age from anyone else;
            // onClick picks the matching picker by role.
            mSvTeamSize.setNameText(KtpApp.isForeMan() ? "班组规模" : "工作年龄");
            mSvTeamSize.setSummaryTextHint(KtpApp.isForeMan() ? "请选择班组规模" : "请选择工作年龄");

            mSvPersonalIntroduction.setNameText(KtpApp.isForeMan() ? "班组介绍" :
                    "个人介绍");
            mSvPersonalIntroduction.setSummaryTextHint(KtpApp.isForeMan() ? "请填写班组介绍" :
                    "请填写个人介绍");
        }
        // The work type, city and salary load in both modes. The name is shown even when its id
        // has to be looked up.
        if (mJobIssueRecordBean != null) {
            mJopType = mJobIssueRecordBean.getJobType();
            mId = mJobIssueRecordBean.getId();
            jobGzid = mJobIssueRecordBean.getJobGzid();
            jobGzname = mJobIssueRecordBean.getGzName();
            if (!TextUtils.isEmpty(jobGzname)) {
                if (TextUtils.isEmpty(jobGzid)) {
                    // Matching uses contains on each map value, so a name can match several
                    // entries; the last match in HashMap iteration order wins. For example, "钢筋工"
                    // matches key "20".
                    Iterator iter = mGzMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        Object value = entry.getValue();
                        if (value.toString().contains(jobGzname)) {
                            jobGzid = entry.getKey().toString();
                        }
                    }
                }
                mSvSelectWorkType.setSummaryText(jobGzname);
                mSvSelectWorkTypeRecruit.setSummaryText(jobGzname);
            }
            cityId = mJobIssueRecordBean.getJobCityId();
            cityName = mJobIssueRecordBean.getAddress();
            jobAddress = cityName;
            if (!TextUtils.isEmpty(cityName)) {
                mSvCity.setSummaryText(cityName);
                mSvCityRecruit.setSummaryText(cityName);
            }
            // The salary type is normalized from the amounts. Both amounts below 1000 force daily
            // ("1"), and if either amount is empty both count as 0, which also gives daily. For
            // example, "3000" and "5000" with type "0" become monthly ("2"), while "200" and "300"
            // with type "2" become daily.
            moneyType = mJobIssueRecordBean.getJobSalaryType();
            if (!TextUtils.isEmpty(moneyType)) {
                int minMoney1 = 0;
                int maxMoney1 = 0;
                minMoney = mJobIssueRecordBean.getJobSalaryMin();
                maxMoney = mJobIssueRecordBean.getJobSalaryMax();
                if (!TextUtils.isEmpty(minMoney) && !TextUtils.isEmpty(maxMoney)) {
                    minMoney1 = StringUtil.parseToInt(minMoney);
                    maxMoney1 = StringUtil.parseToInt(maxMoney);
                }
                if (minMoney1 < 1000 && maxMoney1 < 1000) {
                    moneyType = "1";
                } else {
                    if ("0".equals(moneyType) || TextUtils.isEmpty(moneyType)) {
                        moneyType = "2";
                    }
                }
                if ("1".equals(moneyType)) {
                    mIsDayMoney = 1;
                    mSvSalaryMethod.setSummaryText("日薪");
                    mSvSalaryMethodRecruit.setSummaryText("日薪");
                } else if ("2".equals(moneyType)) {
                    mIsDayMoney = 2;
                    mSvSalaryMethod.setSummaryText("月薪");
                    mSvSalaryMethodRecruit.setSummaryText("月薪");
                }
                // The range text is drawn only when at least one amount is positive, using the
                // mIsDayMoney value just set.
                if (minMoney1 > 0 || maxMoney1 > 0) {
                    showMoney(minMoney1, maxMoney1);
                }
            }
            if (mIsRecruit) {
                // Recruit-only fields; mJopType is replaced again here by the record's recruit
                // type, overriding the job type read earlier.
                jobContent = mJobIssueRecordBean.getJobContent();
                if (!TextUtils.isEmpty(jobContent)) {
                    mSvRecruitmentDetailRecruit.setSummaryText(jobContent);
                }
                jobNumber = mJobIssueRecordBean.getJobNumber();
                if (!TextUtils.isEmpty(jobNumber)) {
                    // The row shows the count with 人 added unless it already has it, so "5" shows
                    // as "5人"; jobNumber keeps the raw string.
                    mSvRecruitmentNumRecruit.setSummaryText(jobNumber.contains("人") ? jobNumber :
                            String.format("%s人", jobNumber));
                }
                mJopType = mJobIssueRecordBean.getRecruitType();
                jobProtime = mJobIssueRecordBean.getProjectStartTime();
                if (!TextUtils.isEmpty(jobProtime)) {
                    mSvStartDateRecruit.setSummaryText(jobProtime);
                }
                jobLocation = mJobIssueRecordBean.getJobLocation();
                if (!TextUtils.isEmpty(jobLocation)) {
                    mSvAddressDetailRecruit.setSummaryText(jobLocation);
                }
                proName = mJobIssueRecordBean.getJobProjectName();
                if (!TextUtils.isEmpty(proName)) {
                    mSvProjectNameRecruit.setSummaryText(proName);
                }
                jobTeamsize = mJobIssueRecordBean.getJobTeamSize();
                jobExperience = mJobIssueRecordBean.getExp();
                // The shared row shows team size when recruiting a team and experience when
                // recruiting workers; both strings are still kept.
                if (!mIsRecruitWorker) {
                    if (!TextUtils.isEmpty(jobTeamsize)) {
                        mSvExpRecruit.setSummaryText(jobTeamsize);
                    }
                } else {
                    if (!TextUtils.isEmpty(jobExperience)) {
                        mSvExpRecruit.setSummaryText(jobExperience);
                    }
                }
                proScale = mJobIssueRecordBean.getProScale();
                if (!TextUtils.isEmpty(proScale)) {
                    mSvProjectSizeRecruit.setSummaryText(proScale);
                }
                jobWelfare = mJobIssueRecordBean.getJobWelfare();
                if (!TextUtils.isEmpty(jobWelfare)) {
                    // Each comma-separated part that equals an mFulis label is added to mFuliList
                    // and its chip is highlighted; unknown parts are ignored. mFuliTxs exists here
                    // because this branch runs only in recruit mode.
                    String[] fuli = jobWelfare.split(",");
                    if (fuli != null && fuli.length > 0) {
                        for (int i = 0; i < mFulis.length; i++) {
                            String fu = mFulis[i];
                            for (int j = 0; j < fuli.length; j++) {
                                if (!TextUtils.isEmpty(fu) && fu.equals(fuli[j])) {
                                    mFuliList.add(fu);
                                    TextView tv = mFuliTxs.get(i);
                                    if (tv != null) {
                                        tv.setSelected(true);
                                        tv.setTextColor(getResources().getColor(R.color.white));
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Job type "4" loads work age into the shared row; any other type loads team size.
                if ("4".equals(mJopType)) {
                    workAge = mJobIssueRecordBean.getJobWorkAge();
                    if (!TextUtils.isEmpty(workAge)) {
                        mSvTeamSize.setSummaryText(workAge);
                    }
                } else {
                    teamSize = mJobIssueRecordBean.getJobTeamSize();
                    if (!TextUtils.isEmpty(teamSize)) {
                        mSvTeamSize.setSummaryText(teamSize);
                    }
                }
                workTime = mJobIssueRecordBean.getJoblWorktime();
                if (!TextUtils.isEmpty(workTime)) {
                    mSvTimeToWork.setSummaryText(workTime);
                }
                // The introduction text is kept in mPersonalIntroduction, while the row only shows
                // the filled-in marker.
                if (!TextUtils.isEmpty(mJobIssueRecordBean.getJobContent())) {
                    mPersonalIntroduction = mJobIssueRecordBean.getJobContent();
                    mSvPersonalIntroduction.setSummaryText("已填写");
                }
            }
        }
    }

    /**
     * Routes each row tap by view id. Rows that open an action sheet set mActionSheetType first,
     * so the choice is written back to the right field.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                issue();
                break;
            case R.id.siv_project_name_recruit:
                // Prefills the input screen with the current proName; the number argument is 30
                // here, 150 for introductions and 500 for recruit details.
                PersonalIntroductionInputFragment.lauch(getActivity(), "项目名称", 30, proName,
                        mContentArr[2], REQUEST_INPUT_PROJECT_NAME);
                break;
            case R.id.sv_select_work_type_recruit:
                mPresenter.showWorkTypePicker();
                break;
            case R.id.siv_city_recruit:
                mPresenter.showCityPicker();
                break;
            case R.id.siv_address_detail_recruit:
                LocationActivity.launch(getActivity(), "确定", REQUEST_SELECT_AREA);
                break;
            case R.id.siv_project_size_recruit:
                mActionSheetType = 1;
                mPresenter.showActionSheet(getActivity(), mProjectSize);
                break;
            case R.id.siv_start_date_recruit:
                mPresenter.showDatePicker(mSvStartDateRecruit.getSummaryText());
                break;
            case R.id.sv_select_work_type:
                mPresenter.showWorkTypePicker();
                break;
            case R.id.siv_time_to_work:
                mPresenter.showDatePicker(mSvTimeToWork.getSummaryText());
                break;
            case R.id.siv_city:
                mPresenter.showCityPicker();
                break;
            // Worker users or incubator role 1 get the years picker, which answers through
            // selectExp; others get the team-size sheet.
            case R.id.siv_team_size:  // 工作年龄
                int anInt = KtpApp.getInstance().getIncubatorRole().getRole();
                if (KtpApp.isWorkMan() || anInt == 1) {
                    mPresenter.showExpPicker();
                } else {
                    mActionSheetType = 0;
                    mPresenter.showActionSheet(getActivity(), mTeamSize);
                }
                break;
            case R.id.siv_salary_method:
                mActionSheetType = 2;
                mPresenter.showActionSheet(getActivity(), mMoneyType);
                break;
            case R.id.siv_expected_salary:
                // The money picker depends on the salary method, so with mIsDayMoney still 0 only
                // the toast appears.
                if (mIsDayMoney == 1) {
                    mPresenter.showDayMoneyPicker();
                } else if (mIsDayMoney == 2) {
                    mPresenter.showMonthMoneyPicker();
                } else {
                    ToastUtil.showMessage("请先选择计薪方式");
                }
                break;
            case R.id.siv_personal_introduction:
                // mDoType 0 gets the personal title and hint; every other value gets the team
                // ones.
                PersonalIntroductionInputFragment.lauch(getActivity(), mDoType == 0 ? "个人介绍"
                        : "班组介绍", 150, mPersonalIntroduction, mDoType == 0 ? mContentArr[0] :
                        mContentArr[1], REQUEST_INPUT_INTRODUCT);
                break;
            case R.id.siv_salary_method_recruit:
                mActionSheetType = 2;
                mPresenter.showActionSheet(getActivity(), mMoneyType);
                break;
            case R.id.siv_expected_salary_recruit:
                if (mIsDayMoney == 1) {
                    mPresenter.showDayMoneyPicker();
                } else if (mIsDayMoney == 2) {
                    mPresenter.showMonthMoneyPicker();
                } else {
                    ToastUtil.showMessage("请先选择计薪方式");
                }
                break;
            case R.id.siv_exp_recruit:
                // Same split as the row label set in initView: an experience picker for workers,
                // the team-size sheet for teams.
                if (mIsRecruitWorker) {
                    mPresenter.showExpPicker();
                } else {
                    mActionSheetType = 0;
                    mPresenter.showActionSheet(getActivity(), mTeamSize);
                }
                break;
            case R.id.siv_recruitment_num_recruit:
                mPresenter.showProjectPicker();
                break;
            case R.id.siv_recruitment_detail_recruit:
                PersonalIntroductionInputFragment.lauch(getActivity(), "招聘详情", 500, jobContent,
                        mContentArr[3], REQUEST_INPUT_RECRUIT_DETAIL);
                break;
        }
    }

    // 发布找工 || 发布招聘
    private void issue() {
        if (mIsRecruit) {
            if (TextUtils.isEmpty(jobGzid) && TextUtils.isEmpty(jobGzname)) {
                ToastUtil.showMessage("工种不能为空");
            } else if (TextUtils.isEmpty(proName)) {
                ToastUtil.showMessage("项目名称不能为空");
            } else if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(cityName)) {
                ToastUtil.showMessage("项目所在城市不能为空");
            } else if (TextUtils.isEmpty(jobLocation)) {
                ToastUtil.showMessage("项目详细地址不能为空");
            } else if (TextUtils.isEmpty(proScale)) {
                ToastUtil.showMessage("项目规模不能为空");
            } else if (TextUtils.isEmpty(minMoney) && TextUtils.isEmpty(maxMoney)) {
                ToastUtil.showMessage("工资范围不能为空");
            } else if (mDoType == 3 && TextUtils.isEmpty(jobTeamsize)) {
                ToastUtil.showMessage("班组规模不能为空");
            } else if (mDoType == 4 && TextUtils.isEmpty(jobExperience)) {
                ToastUtil.showMessage("经验要求不能为空");
            } else if (TextUtils.isEmpty(jobProtime)) {
                ToastUtil.showMessage("开工时间不能为空");
            } else if (TextUtils.isEmpty(jobNumber)) {
                ToastUtil.showMessage("招聘数量不能为空");
            } else if (TextUtils.isEmpty(jobContent)) {
                ToastUtil.showMessage("招聘详情不能为空");
            } else {
                // Selected items are joined with commas, for example ["包吃","包住"] gives "包吃,包住".
                // With nothing selected, a loaded welfare value is cleared to an empty string, and
                // null stays null.
                if (mFuliList != null && mFuliList.size() > 0) {
                    int size = mFuliList.size();
                    for (int i = 0; i < size; i++) {
                        if (i == 0) {
                            jobWelfare = mFuliList.get(i);
                        } else {
                            jobWelfare += "," + mFuliList.get(i);
                        }
                    }
                } else if (!TextUtils.isEmpty(jobWelfare)) {
                    jobWelfare = "";
                }
                mPresenter.saveOrUpdateRecruit(mIsIncubatorCenter, mId, proName, jobObj, jobGzid,
                        jobGzname, jobAddress, jobProtime, jobNumber, jobContent, jobExperience,
                        jobTeamsize, cityId, proScale, moneyType, minMoney, maxMoney, jobWelfare,
                        jobAddw, jobAddh, jobLocation, mJopType, cityName);
            }
        } else {
            // Job-seeking path: work type, arrival date, city and salary are checked first, then
            // the type-specific field, then the introduction.
            if (TextUtils.isEmpty(jobGzid) && TextUtils.isEmpty(jobGzname)) {
                ToastUtil.showMessage("工种不能为空");
            } else if (TextUtils.isEmpty(workTime)) {
                ToastUtil.showMessage("到岗时间不能为空");
            } else if (TextUtils.isEmpty(cityId) && TextUtils.isEmpty(cityName)) {
                ToastUtil.showMessage("所在城市不能为空");
            } else if (TextUtils.isEmpty(minMoney) && TextUtils.isEmpty(maxMoney)) {
                ToastUtil.showMessage("期望薪资不能为空");
            } else {
                // mDoType 0 needs work age and 1 needs team size; any other value skips both
                // checks.
                if (mDoType == 0) { // 个人
                    if (TextUtils.isEmpty(workAge)) {
                        ToastUtil.showMessage("工作年龄不能为空");
                        return;
                    }
                } else if (mDoType == 1) { // 班组
                    if (TextUtils.isEmpty(teamSize)) {
                        ToastUtil.showMessage("班组规模不能为空");
                        return;
                    }
                }
                // The introduction is copied into jobContent just before the check, so the value
                // sent is the last one returned from the input screen.
                jobContent = mPersonalIntroduction;
                if (TextUtils.isEmpty(jobContent)) {
                    ToastUtil.showMessage("介绍不能为空");
                } else {
                    mPresenter.saveOrUpdateFindJob(mIsIncubatorCenter, mId, jobGzid, jobGzname, jobContent,
                            workTime, workAge, teamSize, cityId, moneyType, minMoney, maxMoney,
                            mJopType, cityName);
                }
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch acts only on RESULT_OK with non-null data; other codes or a cancelled screen
        // leave every field unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_SELECT_WORK_TYPE == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            mWorkTypeItem = (RecruitScreenBean.Screen) data.getSerializableExtra("com.evvodex.project.INTENT_MODEL");
            if (mWorkTypeItem != null) {
                mSvSelectWorkType.setSummaryText(StringUtil.getNotNullString(mWorkTypeItem.getKeyName()));
            }
        } else if (REQUEST_INPUT_INTRODUCT == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // An empty returned introduction clears the row, so the form no longer shows the
            // filled-in marker.
            mPersonalIntroduction = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(mPersonalIntroduction)) {
                mSvPersonalIntroduction.setSummaryText("已填写");
            } else {
                mSvPersonalIntroduction.setSummaryText(null);
            }
        } else if (REQUEST_INPUT_PROJECT_NAME == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // proName takes the returned value even when it is empty; the row is updated only for
            // non-empty text.
            proName = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(proName)) {
                mSvProjectNameRecruit.setSummaryText(proName);
            }
        } else if (REQUEST_INPUT_RECRUIT_DETAIL == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // Same handling as the introduction: the detail text is kept in jobContent and the row
            // shows only a marker.
            jobContent = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
            if (!TextUtils.isEmpty(jobContent)) {
                mSvRecruitmentDetailRecruit.setSummaryText("已填写");
            } else {
                mSvRecruitmentDetailRecruit.setSummaryText(null);
            }
        } else if (REQUEST_SELECT_AREA == requestCode && Activity.RESULT_OK == resultCode && data != null) {
            // The detailed address is position followed by content, for example "A路" and "5号" give
            // "A路5号"; a missing or empty position shows a toast and keeps the previous value.
            String position = data.getStringExtra("com.evvodex.project.INTENT_POSITION");
            String content = data.getStringExtra("com.evvodex.project.INTENT_CONTENT");
            if (position == null || position.equals("")) {
                ToastUtil.showMessage("无法获取到您的位置信息！");
            } else {
                // 招聘-详细地址
                jobLocation = position + content;
                mSvAddressDetailRecruit.setSummaryText(jobLocation);
            }
        }
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public void issueSuccess() {
        // 通知列表界面刷新
        JobIssueRecordBean recordBean = new JobIssueRecordBean();
        recordBean.setUpdate(true);
        EventBus.getDefault().postSticky(recordBean);
        ToastUtil.showMessage("发布成功");
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    @Override
    public void selectProjectPeopleNum(int num) {
        // Stores the plain number for saving and shows it with 人 added, for example 5 becomes
        // "5人".
        jobNumber = String.valueOf(num);
        mSvRecruitmentNumRecruit.setSummaryText(num + "人");
        LogUtil.d("selectProjectPeopleNum", "num:" + num);
    }

    @Override
    public void selectDayMoneyRange(int num, int num1) {
        int minnum;
        int maxnum;
        // The two picker values may arrive in either order; for example (300, 200) gives min "200"
        // and max "300", shown as "200-300/日" when daily.
        if (num > num1) {
            maxnum = num;
            minnum = num1;
        } else {
            maxnum = num1;
            minnum = num;
        }
        minMoney = String.valueOf(minnum);
        maxMoney = String.valueOf(maxnum);
        showMoney(minnum, maxnum);
        LogUtil.d("selectDayMoneyRange", "num:" + minnum + " num1:" + maxnum);
    }

    /**
     * Writes both salary rows because only one group is visible at a time. Equal bounds show one
     * value, such as "3000/月"; any mIsDayMoney other than 1, including 0, gets the monthly suffix.
     */
    private void showMoney(int minnum, int maxnum) {
        if (minnum == maxnum) {
            if (mIsDayMoney == 1) {
                mSvExpectedSalary.setSummaryText(minnum + "/日");
                mSvExpectedSalaryRecruit.setSummaryText(minnum + "/日");
            } else {
                mSvExpectedSalary.setSummaryText(minnum + "/月");
                mSvExpectedSalaryRecruit.setSummaryText(minnum + "/月");
            }
        } else {
            if (mIsDayMoney == 1) {
                mSvExpectedSalary.setSummaryText(minnum + "-" + maxnum + "/日");
                mSvExpectedSalaryRecruit.setSummaryText(minnum + "-" + maxnum + "/日");
            } else {
                mSvExpectedSalary.setSummaryText(minnum + "-" + maxnum + "/月");
                mSvExpectedSalaryRecruit.setSummaryText(minnum + "-" + maxnum + "/月");
            }
        }
    }

    @Override
    public void selectMonthMoneyRange(int num, int num1) {
        int minnum;
        int maxnum;
        if (num > num1) {
            maxnum = num;
            minnum = num1;
        } else {
            maxnum = num1;
            minnum = num;
        }
        minMoney = String.valueOf(minnum);
        maxMoney = String.valueOf(maxnum);
        showMoney(minnum, maxnum);
        LogUtil.d("selectMonthMoneyRange", "num:" + minnum + " num1:" + maxnum);
    }

    @Override
    public void selectDate(String time) {
        // One date picker serves both modes, so the date goes into both fields, and only the
        // visible mode's row is updated.
        this.workTime = time;
        jobProtime = time;
        if (!mIsRecruit) {
            mSvTimeToWork.setSummaryText(time);
        } else {
            mSvStartDateRecruit.setSummaryText(time);
        }
        LogUtil.d("selectDate", "time:" + time);
    }

    @Override
    public void selectAddress(String text, String cityId) {
        LogUtil.d("selectAddress", "address:" + text + " cityId:" + cityId);
        // The picked city text goes into both jobAddress and cityName; both city rows are updated
        // so either mode shows it.
        this.cityId = cityId;
        this.jobAddress = text;
        this.cityName = text;
        mSvCity.setSummaryText(text);
        mSvCityRecruit.setSummaryText(text);
    }

    @Override
    public void selectActionSheet(String tx, int type) {
        LogUtil.d("selectActionSheet", "tx:" + tx + " type:" + type);
        // The index argument is used only in case 2; cases 0 and 1 keep the label text itself.
        switch (mActionSheetType) {
            case 0:
                teamSize = tx;
                jobTeamsize = tx;
                mSvTeamSize.setSummaryText(tx);
                mSvExpRecruit.setSummaryText(tx);
                break;
            case 1:
                proScale = tx;
                mSvProjectSizeRecruit.setSummaryText(proScale);
                break;
            case 2:
                // Index 0 means daily, anything else monthly.
                mIsDayMoney = type == 0 ? 1 : 2;
                // 1：日结 2 月结
                moneyType = type == 0 ? "1" : "2";
                String s = mIsDayMoney == 1 ? "日薪" : "月薪";
                if (mIsRecruit) {
                    // The visible mode's row is read before both rows are overwritten; if it
                    // showed the other method, the old range is cleared. For example, switching
                    // from 月薪 to 日薪 drops "3000-5000/月".
                    String summaryText = mSvSalaryMethodRecruit.getSummaryText().trim();
                    if (!TextUtils.isEmpty(summaryText) && !summaryText.equals(s)) {
                        minMoney = null;
                        maxMoney = null;
                        mSvExpectedSalary.setSummaryText(null);
                        mSvExpectedSalaryRecruit.setSummaryText(null);
                    }
                } else {
                    String summaryText = mSvSalaryMethod.getSummaryText().trim();
                    if (!TextUtils.isEmpty(summaryText) && !summaryText.equals(s)) {
                        minMoney = null;
                        maxMoney = null;
                        mSvExpectedSalary.setSummaryText(null);
                        mSvExpectedSalaryRecruit.setSummaryText(null);
                    }
                }
                mSvSalaryMethod.setSummaryText(s);
                mSvSalaryMethodRecruit.setSummaryText(s);
                break;
        }
    }

    @Override
    public void selectWorkType(String gzName, String gzId) {
        LogUtil.d("selectWorkType", "gzName:" + gzName + " gzId:" + gzId);
        // An empty name leaves the rows as they were, but the name and id fields are still
        // overwritten.
        if (!TextUtils.isEmpty(gzName)) {
            mSvSelectWorkType.setSummaryText(gzName);
            mSvSelectWorkTypeRecruit.setSummaryText(gzName);
        }
        jobGzname = gzName;
        jobGzid = gzId;
    }

    @Override
    public void selectExp(int num) {
        // Formats the years as "N年", for example 3 gives "3年", and stores it as both work age and
        // experience so either mode's row and save call use it.
        String str = String.format("%d年", num);
        workAge = str;
        jobExperience = str;
        mSvExpRecruit.setSummaryText(str);
        mSvTeamSize.setSummaryText(workAge);
        LogUtil.d("selectExp", "num:" + num);
    }

    @Override
    protected IssueFindJobNewPresenter onCreatePresenter() {
        return new IssueFindJobNewPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_issue_find_job_new;
    }
}
