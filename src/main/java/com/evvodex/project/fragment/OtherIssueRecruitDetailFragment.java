/*
 * Shows the detail page of one job posting, either a recruitment posting (mType 1) or a find-work
 * posting (any other value), and lets the viewer chat with, phone or apply to the publisher. lauch
 * packs the posting id, publisher uid, recruit type and job type into a Bundle. onViewCreated
 * reads them back, asks the presenter for the detail, and sets the title and join-button text. The
 * presenter answers through callBackDetail or callBackJobDetail, which fill the views and store
 * the publisher id, phone, map coordinates, stop state and loaded bean in fields that the click
 * handlers and owner menu read later. When the logged-in user matches the bundle uid, the bottom
 * bar is hidden and a title-bar menu offers edit, delete and stop. Successful delete or stop posts
 * a sticky update event, which this fragment's own onEvent receives to reload the detail.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.android.flexbox.FlexboxLayout;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.MyIssueRecruitDetailBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IssueRecruitDetailContract;
import com.evvodex.project.presenter.IssueRecruitDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.UserIconView;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View so the presenter from onCreatePresenter, built with this
 * fragment, can call back into the fill and success methods below. The fragment is also the click
 * listener for the bound views.
 */
public class OtherIssueRecruitDetailFragment extends BaseFragment<IssueRecruitDetailPresenter, IssueRecruitDetailContract.View> implements IssueRecruitDetailContract.View {

    /**
     * Bundle keys written by lauch and read in onViewCreated. The id key is an inline literal
     * repeated in both places, so changing it means editing both.
     */
    private static final String INTENT_TYPE_UID = "intent_type_uid";
    private static final String INTENT_JOB_TYPE = "intent_job_type";
    private static final String INTENT_RECRUIT_TYPE = "intent_recruit_type";

    @BindView(R.id.iv_certificate_state)
    ImageView mIvCertificateState;
    @BindView(R.id.tv_join)
    TextView mTvJoin;
    @BindView(R.id.ll_bottom)
    LinearLayout mLlBottom;
    @BindView(R.id.tv_chat)
    TextView mTvChat;
    @BindView(R.id.iv_head)
    UserIconView mIvHead;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_auth)
    TextView mTvAuth;
    @BindView(R.id.tv_quality_team)
    TextView mTvQualityTeam;
    @BindView(R.id.tv_incubation_center)
    TextView mTvIncubationCenter;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_size)
    TextView mTvProjectSize;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.tv_work_type)
    TextView mTvWorkType;
    /**
     * Set only in callBackJobDetail, to the number of applicants in the content's user list.
     */
    @BindView(R.id.tv_apply_num)
    TextView mTvApplyName;
    @BindView(R.id.tv_work_content)
    TextView mTvWorkContent;
    @BindView(R.id.fbl_view)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.ll_fuli)
    LinearLayout mLlFuli;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_issue_time)
    TextView mTvIssueTime;
    @BindView(R.id.tv_work_content_title)
    TextView mTvWorkContentTitle;
    @BindView(R.id.tv_money_title)
    TextView mTvMoneyTitle;
    @BindView(R.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @BindView(R.id.tv_team_size)
    TextView mTvTeamSize;
    @BindView(R.id.tv_money_type)
    TextView mTvMoneyType;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.ll_project)
    LinearLayout mLlProject;
    @BindView(R.id.rl_head)
    RelativeLayout mRlHead;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    /**
     * This image and mVStop are shown or hidden together, marking the posting as stopped.
     */
    @BindView(R.id.iv_stop)
    ImageView mIvStop;
    @BindView(R.id.v_stop)
    View mVStop;

    /**
     * Coordinates copied from the loaded bean and passed to BaiduMapFragment.launch when the
     * address row is tapped. They stay null until a detail callback has run.
     */
    private String jobAddw;
    private String jobAddh;
    /**
     * Publisher phone from the loaded bean, dialled by the join button only when mType is 2.
     */
    private String mPhone;
    /**
     * Posting id from the bundle. Every presenter request on this page (detail, apply, delete,
     * stop) is made with it.
     */
    private String mId;

    /**
     * Read from the bundle. Value 1 selects the recruitment branches everywhere. onClick dials
     * only for 2, while the fill callbacks treat every value other than 1 as find-work.
     */
    private int mType; //jobType 找工作 2  招工 1

    /**
     * Publisher user id from the loaded bean. It is used to open the publisher's profile and the
     * chat, and the chat is refused while it is empty.
     */
    private String mPubUid;
    /**
     * Job-type string from the bundle. "4" selects the worker-style title, experience row and edit
     * flags; any other value selects the team-style variant.
     */
    private String mJobType;
    /**
     * Passed to IssueFindJobNewFragment.lauch on edit. callBackDetail sets it to 0 or 1 for
     * find-work postings, and callBackJobDetail sets it to 2, 3 or 4 for recruitment postings. It
     * stays 0 if neither branch assigns it.
     */
    private int mDoType;

    private final int TYPE_FIND_WORK = 0x01; //1找工作

    private final int REQUEST_CODE_EDIT = 0x65;

    /**
     * True after a load whose jobState is "2", or after deleteSuccess handles a stop. While true,
     * the owner menu offers only delete.
     */
    private boolean mHasStop;

    /**
     * Set just before a delete or stop request so deleteSuccess can tell which action it is
     * answering: true means stop, false means delete.
     */
    private boolean mDoStop = false;

    /**
     * Last bean delivered by a detail callback, handed to the edit screen. It is the same object
     * the callback read, so salary types inferred during filling travel with it.
     */
    private JobIssueRecordBean jobIssueRecordBean;
    /**
     * Publisher uid passed in the bundle. It is compared with the logged-in user to decide owner
     * mode before any detail has loaded.
     */
    private String mUid;

    /**
     * Opens this page via ViewUtil.showSimpleBack. recruitType 1 means a recruitment posting, and
     * typeJob "4" selects the worker variant of titles and fields.
     */
    public static void lauch(Context context, String id, String uid, int recruitType, String typeJob) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        bundle.putString(INTENT_TYPE_UID, uid);
        bundle.putInt(INTENT_RECRUIT_TYPE, recruitType);
        bundle.putString(INTENT_JOB_TYPE, typeJob);
        ViewUtil.showSimpleBack(context, SimpleBackPage.OTHER_ISSUE_RECRUIT_DETAIL, bundle);
    }

    /**
     * Re-requests the detail with the same branch that onViewCreated used, so a retry after a
     * network error reloads the right kind of posting.
     */
    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        if (mType == 1) {
            mPresenter.getRecruitJobDeatil(mId);
        } else {
            mPresenter.getFindJobDeatil(mId);
        }
    }

    /**
     * Requires the arguments written by lauch. Without a Bundle no detail is requested, the title
     * and join text are not set, and the bottom bar keeps its layout visibility.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // Read once here. An empty id means no logged-in user, so the page never enters owner
        // mode.
        String currentUid = UserInfoManager.getInstance().getUserId();
        StatService.onEvent(getActivity(), "zgzg-ckxq", "查看详情");
        Bundle bundle = getArguments();
        if (bundle != null) {
            mUid = bundle.getString(INTENT_TYPE_UID);
            mId = bundle.getString("com.evvodex.project.INTENT_ID");
            mJobType = bundle.getString(INTENT_JOB_TYPE);
            mType = bundle.getInt(INTENT_RECRUIT_TYPE);
            // The recruitment branch also shows the project and welfare sections and labels the
            // join button for applying. The other branch hides the project section and labels it
            // for calling.
            if (mType == 1) {
                mLlProject.setVisibility(View.VISIBLE);
                mPresenter.getRecruitJobDeatil(mId);
                getBaseActivity().setTitle("4".equals(mJobType) ? "招聘工人详情" : "招聘班组详情");
                mTvJoin.setText("申请加入");
                mLlFuli.setVisibility(View.VISIBLE);
            } else {
                mLlProject.setVisibility(View.GONE);
                mPresenter.getFindJobDeatil(mId);
                getBaseActivity().setTitle("找工详情");
                mTvJoin.setText("打电话");
            }
            // Owner mode compares against the bundle uid, not the publisher id loaded later.
            // initMenuItems adds the edit/delete/stop menu and the chat/join bar is hidden.
            if (!TextUtils.isEmpty(currentUid) && currentUid.equals(mUid)) {
                initMenuItems();
                mLlBottom.setVisibility(View.GONE);
            } else {
                mLlBottom.setVisibility(View.VISIBLE);
            }
        }
        // EventBus throws if the same subscriber registers twice, hence the guard. Registering
        // also delivers any sticky JobIssueRecordBean still held by the bus straight to onEvent,
        // which can trigger a second detail request.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // These route to this fragment's onClick. The owner menu icon has its own listener in
        // initMenuItems.
        mTvChat.setOnClickListener(this);
        mTvJoin.setOnClickListener(this);
        mLlAddress.setOnClickListener(this);
        mRlHead.setOnClickListener(this);
    }


    /**
     * Adds a "more" icon to the title bar that opens issueNew. The hasAddRightView check keeps
     * repeated view creation from stacking duplicate icons.
     */
    private void initMenuItems() {
        if (!getBaseActivity().getTitleBar().hasAddRightView()) {//没有菜单才会加
            View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_add);
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_menu_more);
            getBaseActivity().getTitleBar().addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    issueNew();
                }
            });
        }
    }


    /**
     * Handles the four tappable areas. Profile and map use fields filled by the detail callbacks,
     * so tapping before the load passes nulls. Chat and join first require a login.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_head:
                ChatUserDetailFragment.luanch(getActivity(), mPubUid, ChatUserDetailFragment.PageType.FriendDetail);
                break;
            case R.id.ll_address:
                BaiduMapFragment.launch(getActivity(), jobAddw, jobAddh);
                break;
            case R.id.tv_chat:
                // When not logged in, a dialog is shown and the click ends here. Its login action
                // opens LoginActivity and close does nothing, so the user must tap again after
                // logging in.
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true, false);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    return;
                }
                if (!TextUtils.isEmpty(mPubUid)) {
                    StatService.onEvent(getActivity(), "zgzg-fxx", "发消息");
                    ChatActivity.launch(getActivity(), mPubUid);
                } else {
                    ToastUtil.showMessage("无效用户，不能聊天");
                }
                break;
            case R.id.tv_join:
                if (!LoginAccountManager.getInstance().isLogin()) {
                    DialogUtils.showLoginDialog(getActivity(), new OnDialogLoginListener() {
                        @Override
                        public void login() {
                            LoginActivity.launch(getActivity(), true, false);
                        }

                        @Override
                        public void close() {

                        }
                    });
                    return;
                }
                // mType 2 dials the loaded phone number. Any other value sends an apply request
                // for mId, answered by applySuccess.
                if (mType == 2) {//找工作打电话，招工申请加入
                    StatService.onEvent(getActivity(), "zgzg-ddh", "打电话");
                    Device.call(getActivity(), mPhone);
                } else {
                    StatService.onEvent(getActivity(), "zgzg-sqjr", "申请加入");
                    mPresenter.applyJob(mId);
                }
                break;
            default:
                break;
        }
    }


    @Override
    protected IssueRecruitDetailPresenter onCreatePresenter() {
        return new IssueRecruitDetailPresenter(this);
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_other_issue_recruit_detail;
    }

    /**
     * Shows the owner action sheet. For an active posting the buttons are index 0 edit, 1 delete,
     * 2 stop. For a stopped posting only delete exists, at index 0, which is why case 0 re-checks
     * mHasStop before treating it as edit.
     */
    private void issueNew() {
        if (!LoginAccountManager.getInstance().isLogin()) {
            DialogUtils.showLoginDialog(getActivity());
            return;
        }
        // setIndexRed(1) below marks button 1, which is delete only in this three-button layout.
        String mode[] = {"编辑", "删除", "停用"};
        if (mHasStop) {
            mode = new String[]{"删除"};
        }
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mode)
                .setIndexRed(1)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            // Delete goes through deleteFindJob for both posting types. mDoStop is
                            // cleared so deleteSuccess finishes the page instead of showing the
                            // stop overlay.
                            case 1:
                                mDoStop = false;
                                mPresenter.deleteFindJob(mId);
                                break;
                            case 0:
                                if (mHasStop) {
                                    mDoStop = false;
                                    mPresenter.deleteFindJob(mId);
                                    return;
                                }
                                // isTeam is true only for a recruitment posting whose job type is
                                // "4". It is passed with the loaded bean and mDoType to the edit
                                // screen.
                                boolean isTeam = mType == 1 && "4".equals(mJobType);
                                IssueFindJobNewFragment.lauch(getActivity(), mType == 1, isTeam, jobIssueRecordBean, mDoType);
                                break;
                            case 2:
                                // Stop is sent only for an active posting, to the recruit or
                                // find-work endpoint by mType. mDoStop is set first so
                                // deleteSuccess treats the reply as a stop.
                                if (!mHasStop) {
                                    mDoStop = true;
                                    if (mType == 1) {//招工
                                        mPresenter.stopRecruitJob(mId);
                                    } else {//找工
                                        mPresenter.stopFindJob(mId);
                                    }
                                }
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {
                    }
                }).show();
    }


    /**
     * Fills the page from a bean. A null bean is ignored and leaves every view and field as it
     * was. It also stores the bean and the publisher data that the click handlers and menu read.
     */
    @Override
    public void callBackDetail(final JobIssueRecordBean jobIssueRecordBean) {
        if (jobIssueRecordBean != null) {

            final String userFace = jobIssueRecordBean.getUserFace();
            if (!TextUtils.isEmpty(userFace)) {
                mIvHead.loadWithSexFace(String.valueOf(jobIssueRecordBean.getCert()), userFace);
            }

            //停用显示
            String jobState = jobIssueRecordBean.getJobState();
            // jobState "2" is treated as stopped. It shows the overlay and restricts the owner
            // menu to delete.
            if ("2".equals(jobState)) {
                mIvStop.setVisibility(View.VISIBLE);
                mVStop.setVisibility(View.VISIBLE);
                mHasStop = true;
            } else {
                mHasStop = false;
                mIvStop.setVisibility(View.GONE);
                mVStop.setVisibility(View.GONE);
            }

            this.jobIssueRecordBean = jobIssueRecordBean;
            mIvCertificateState.setVisibility(View.VISIBLE);
            int cert = jobIssueRecordBean.getCert();
            // cert 2 selects the approved icon here and also shows the auth label further down.
            // Every other value gets the not-approved icon with the label hidden.
            mIvCertificateState.setImageResource(cert == 2 ? R.drawable.ic_approve_new : R.drawable.ic_no_approve_new);

            String isHatch = jobIssueRecordBean.getIsHatch();
            mTvIncubationCenter.setVisibility("1".equals(isHatch) ? View.VISIBLE : View.GONE);

            String highQualityType = jobIssueRecordBean.getHighQualityType();
            // Types "1".."3" map to array indexes 0..2. Any other non-zero value makes the label
            // visible but keeps whatever text it already had.
            if (TextUtils.isEmpty(highQualityType) || "0".equals(highQualityType)) {
                mTvQualityTeam.setVisibility(View.GONE);
            } else {
                String[] high = new String[]{"优质企业", "优质班组", "优质工人"};
                mTvQualityTeam.setVisibility(View.VISIBLE);
                switch (highQualityType) {
                    case "1":
                        mTvQualityTeam.setText(high[0]);
                        break;
                    case "2":
                        mTvQualityTeam.setText(high[1]);
                        break;
                    case "3":
                        mTvQualityTeam.setText(high[2]);
                        break;
                }
            }


            // Prefers the nickname and falls back to the user name when the nickname is empty.
            if (!TextUtils.isEmpty(jobIssueRecordBean.getNicheng())) {//发布者昵称
                mTvName.setText(jobIssueRecordBean.getNicheng());
            } else {
                mTvName.setText(jobIssueRecordBean.getUserName());
            }

            mTvAuth.setVisibility(cert == 2 ? View.VISIBLE : View.GONE);

            jobAddw = jobIssueRecordBean.getJobAddw();
            jobAddh = jobIssueRecordBean.getJobAddh();
            mPubUid = jobIssueRecordBean.getUserId();
            mPhone = jobIssueRecordBean.getPhone();

            mTvWorkContent.setText(StringUtil.getNotNullString(jobIssueRecordBean.getJobContent()));

            String gzName = StringUtil.getNotNullString(jobIssueRecordBean.getGzName());
            mTvTitle.setText(gzName);
            String jobSize = StringUtil.getNotNullString(jobIssueRecordBean.getJobTeamSize());
            String exp = StringUtil.getNotNullString(jobIssueRecordBean.getExp());
            String startTime = StringUtil.getNotNullString(jobIssueRecordBean.getProjectStartTime());
            // The formatter's result replaces the raw start time. If it comes back empty, the raw
            // value is shown instead.
            startTime = DateUtil.getFormatDateString(startTime, "yyyy年MM月dd日");
            if (TextUtils.isEmpty(startTime)) {
                startTime = StringUtil.getNotNullString(jobIssueRecordBean.getProjectStartTime());
            }
            mTvProjectSize.setText(StringUtil.getNotNullString(jobIssueRecordBean.getProScale()));
            String zfTime = jobIssueRecordBean.getJobIntime();
            if (!TextUtils.isEmpty(zfTime)) {
                // Reduces a full timestamp to a date in the display pattern. If parsing fails, the
                // raw string is shown unchanged.
                Date date = DateUtil.getFormatDate(zfTime, "yyyy-MM-dd HH:mm:ss");
                if (date != null) {
                    zfTime = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                }
            }

            mTvIssueTime.setText("发布时间：" + zfTime);
            if (mType == 1) {//招工
                mTvWorkType.setText("需要工种：" + gzName);
            } else {
                mTvWorkType.setText("工作种类：" + gzName);
            }

            // Recruitment branch. It shows the location, project name, start time, and either an
            // experience row (job type "4") or a team-size row, then the pay and welfare chips.
            if (mType == 1) {//招工
                mTvMoneyTitle.setText("工作工资：");
                String col = jobIssueRecordBean.getJobLocation();
                mTvAddress.setText(StringUtil.getNotNullString(col));

                String projectName = jobIssueRecordBean.getJobProjectName();
                mTvProjectName.setText(StringUtil.getNotNullString(projectName));

                mTvStartTime.setText("开工时间：" + StringUtil.getNotNullString(startTime));

                if ("4".equals(mJobType)) {
                    mTvExp.setVisibility(View.VISIBLE);
                    mTvExp.setText("经验要求：" + exp);
                } else {
                    mTvTeamSize.setVisibility(View.VISIBLE);
                    mTvTeamSize.setText("规模要求：" + jobSize);
                }

                mTvWorkContentTitle.setText("工作内容");

                String money = jobIssueRecordBean.getJobMoney();
                mTvMoney.setText(StringUtil.getNotNullString(money));

                String welfare = jobIssueRecordBean.getJobWelfare();
                if (!TextUtils.isEmpty(welfare)) {
                    // Each comma-separated welfare entry becomes one chip with 10dp right and
                    // bottom margins. Existing chips are removed first so a reload does not
                    // duplicate them. For example, "A,B" yields two chips.
                    String[] welfares = welfare.split(",");
                    if (welfares != null && welfares.length > 0) {
                        mFlexboxLayout.removeAllViews();
                        for (int i = 0; i < welfares.length; i++) {
                            View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_treatment, null);
                            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                            params.rightMargin = DensityUtils.dipTopx(getActivity(), 10);
                            params.bottomMargin = DensityUtils.dipTopx(getActivity(), 10);
                            tvName.setLayoutParams(params);
                            tvName.setText(StringUtil.getNotNullString(welfares[i]));
                            mFlexboxLayout.addView(view);
                        }
                    }
                }
            } else { //找工
                mTvMoneyTitle.setText("期望工资：");
                String type = jobIssueRecordBean.getJobSalaryType();
                String min = jobIssueRecordBean.getJobSalaryMin();
                String max = jobIssueRecordBean.getJobSalaryMax();
                // When min and max are both present but the pay type is missing or "0", a type is
                // inferred and written into the bean. It is daily ("1") only if both are below
                // 1000. Example: 300-500 gives "1", 800-1200 gives "2" because max is not below
                // 1000.
                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                    if (TextUtils.isEmpty(type) || "0".equals(type)) {
                        int minInt = StringUtil.parseToInt(min);
                        int maxInt = StringUtil.parseToInt(max);
                        if (minInt < 1000 && maxInt < 1000) {
                            jobIssueRecordBean.setJobSalaryType("1");
                        } else {
                            jobIssueRecordBean.setJobSalaryType("2");
                        }
                    }
                    mTvMoney.setText(String.format("%s-%s", min, max));
                }

                String workTime = jobIssueRecordBean.getJoblWorktime();
                mTvStartTime.setText("到岗时间：" + StringUtil.getNotNullString(workTime));
                String city = jobIssueRecordBean.getAddress();
                if (!TextUtils.isEmpty(city)) {
                    mTvCity.setVisibility(View.VISIBLE);
                    mTvCity.setText("所在城市：" + city);
                }
                if ("4".equals(mJobType)) {//个人
                    mTvWorkContentTitle.setText("个人介绍：");
                    mDoType = 0;
                    mTvExp.setVisibility(View.VISIBLE);
                    String abilityScope = jobIssueRecordBean.getJobWorkAge();
                    mTvExp.setText("工作年龄：" + StringUtil.getNotNullString(abilityScope));
                } else {//班组
                    mTvWorkContentTitle.setText("班组介绍：");
                    mDoType = 1;
                    mTvTeamSize.setVisibility(View.VISIBLE);
                    // For teams, an empty size falls back to the project scale. The person unit is
                    // appended unless the text already contains it: "10" shows as 10 plus the
                    // unit, while a value already holding the unit is shown as-is.
                    if (TextUtils.isEmpty(jobSize)) {
                        String gm = this.jobIssueRecordBean.getProScale();
                        if (!TextUtils.isEmpty(gm)) {
                            jobSize = gm;
                        }
                    }
                    if (!TextUtils.isEmpty(jobSize) && !jobSize.contains("人")) {
                        mTvTeamSize.setText("人数规模：" + jobSize + "人");
                    } else {
                        mTvTeamSize.setText("人数规模：" + jobSize);
                    }
                }
            }

            // Runs after the branches so it sees any type inferred above. "2" gives monthly
            // labels, any other non-zero value gives daily labels, and empty or "0" leaves the
            // previous text.
            String type = jobIssueRecordBean.getJobSalaryType();
            if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                mTvMoneyType.setText("2".equals(type) ? "计薪方式：月薪" : "计薪方式：日薪");
                mTvMoneyUnit.setText("2".equals(type) ? "元/月" : "元/天");
            }

        }
    }

    /**
     * Fills the page from content holding the posting plus its applicant list. It repeats
     * callBackDetail's header logic but differs in date handling, mDoType values, applicant count
     * and pay inference. It returns without change when the content or its job info is null.
     */
    @Override
    public void callBackJobDetail(MyIssueRecruitDetailBean.Content content) {
        if (content != null) {
            JobIssueRecordBean jobIssueRecordBean = content.getJobInfo();
            if (jobIssueRecordBean != null) {

                //停用显示
                String jobState = jobIssueRecordBean.getJobState();
                if ("2".equals(jobState)) {
                    mIvStop.setVisibility(View.VISIBLE);
                    mVStop.setVisibility(View.VISIBLE);
                    mHasStop = true;
                } else {
                    mHasStop = false;
                    mIvStop.setVisibility(View.GONE);
                    mVStop.setVisibility(View.GONE);
                }


                this.jobIssueRecordBean = jobIssueRecordBean;
                mIvCertificateState.setVisibility(View.VISIBLE);
                int cert = jobIssueRecordBean.getCert();
                mIvCertificateState.setImageResource(cert == 2 ? R.drawable.ic_approve_new : R.drawable.ic_no_approve_new);

                String isHatch = jobIssueRecordBean.getIsHatch();
                mTvIncubationCenter.setVisibility("1".equals(isHatch) ? View.VISIBLE : View.GONE);

                String highQualityType = jobIssueRecordBean.getHighQualityType();
                if (TextUtils.isEmpty(highQualityType) || "0".equals(highQualityType)) {
                    mTvQualityTeam.setVisibility(View.GONE);
                } else {
                    String[] high = new String[]{"优质企业", "优质班组", "优质工人"};
                    mTvQualityTeam.setVisibility(View.VISIBLE);
                    switch (highQualityType) {
                        case "1":
                            mTvQualityTeam.setText(high[0]);
                            break;
                        case "2":
                            mTvQualityTeam.setText(high[1]);
                            break;
                        case "3":
                            mTvQualityTeam.setText(high[2]);
                            break;
                    }
                }


                if (!TextUtils.isEmpty(jobIssueRecordBean.getNicheng())) {//发布者昵称
                    mTvName.setText(jobIssueRecordBean.getNicheng());
                } else {
                    mTvName.setText(jobIssueRecordBean.getUserName());
                }

                mTvAuth.setVisibility(cert == 2 ? View.VISIBLE : View.GONE);

                jobAddw = jobIssueRecordBean.getJobAddw();
                jobAddh = jobIssueRecordBean.getJobAddh();
                mPubUid = jobIssueRecordBean.getUserId();
                mPhone = jobIssueRecordBean.getPhone();

                mTvWorkContent.setText(StringUtil.getNotNullString(jobIssueRecordBean.getJobContent()));

                String gzName = StringUtil.getNotNullString(jobIssueRecordBean.getGzName());
                mTvTitle.setText(gzName);
                String jobSize = StringUtil.getNotNullString(jobIssueRecordBean.getJobTeamSize());
                String exp = StringUtil.getNotNullString(jobIssueRecordBean.getExp());
                String startTime = jobIssueRecordBean.getProjectStartTime();
                // Reformats only plain dash-separated dates that do not already contain the year
                // character. Already-formatted strings pass through untouched, and unparseable
                // ones keep their raw text.
                if (!TextUtils.isEmpty(startTime) && !startTime.contains("年") && startTime.contains("-")) {
                    Date date = DateUtil.getFormatDate(startTime, "yyyy-MM-dd");
                    if (date != null) {
                        startTime = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                    }
                }

                if (TextUtils.isEmpty(startTime)) {
                    startTime = StringUtil.getNotNullString(jobIssueRecordBean.getProjectStartTime());
                }
                mTvProjectSize.setText(StringUtil.getNotNullString(jobIssueRecordBean.getProScale()));
                String zfTime = jobIssueRecordBean.getJobIntime();
                // Same guard for the publish time: only unformatted timestamps are parsed and cut
                // down to the date pattern.
                if (!TextUtils.isEmpty(zfTime) && !zfTime.contains("年")) {
                    Date date = DateUtil.getFormatDate(zfTime, "yyyy-MM-dd HH:mm:ss");
                    if (date != null) {
                        zfTime = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                    }
                }
                mTvIssueTime.setText("发布时间：" + StringUtil.getNotNullString(zfTime));

                String jobType = jobIssueRecordBean.getRecruitType();
                // For recruitment, mDoType becomes 4 (job type "4") or 3 when recruitType is "1",
                // and 2 for any other non-empty recruitType. An empty recruitType leaves it
                // unchanged.
                if (mType == 1) {//招工
                    if (!TextUtils.isEmpty(jobType)) {
                        if ("1".equals(jobType)) {
                            mDoType = "4".equals(mJobType) ? 4 : 3;
                        } else {
                            mDoType = 2;
                        }
                    }
                    // The applicant count is the user list size, or 0 when the list is null. For
                    // example, three users show as three applicants.
                    int userListSize = content.getUserList() != null ? content.getUserList().size() : 0;
                    mTvApplyName.setText(String.format("应聘人数：%d人", userListSize));
                    mTvMoneyTitle.setText("工作工资：");
                    String col = jobIssueRecordBean.getJobLocation();
                    mTvAddress.setText(StringUtil.getNotNullString(col));

                    String projectName = jobIssueRecordBean.getJobProjectName();
                    mTvProjectName.setText(StringUtil.getNotNullString(projectName));

                    mTvStartTime.setText("开工时间：" + StringUtil.getNotNullString(startTime));
                    mTvWorkType.setText(mType == 1 ? "所需工种：" + gzName : "工作种类：" + gzName);

                    if ("4".equals(mJobType)) {
                        mTvExp.setVisibility(View.VISIBLE);
                        mTvExp.setText("经验要求：" + exp);
                    } else {
                        mTvTeamSize.setVisibility(View.VISIBLE);
                        mTvTeamSize.setText("规模要求：" + jobSize);
                    }

                    mTvWorkContentTitle.setText("工作内容");

                    String money = jobIssueRecordBean.getJobMoney();
                    // A fixed money string wins. Otherwise the min-max range is shown, and the pay
                    // type is always recomputed from it, overriding any stored type. Both below
                    // 1000 gives daily, else monthly; for example 200-300 gives "1".
                    if (!TextUtils.isEmpty(money)) {
                        mTvMoney.setText(StringUtil.getNotNullString(money));
                    } else {
                        String min = jobIssueRecordBean.getJobSalaryMin();
                        String max = jobIssueRecordBean.getJobSalaryMax();
                        int minInt = StringUtil.parseToInt(min);
                        int maxInt = StringUtil.parseToInt(max);
                        if (minInt < 1000 && maxInt < 1000) {
                            jobIssueRecordBean.setJobSalaryType("1");
                        } else {
                            jobIssueRecordBean.setJobSalaryType("2");
                        }
                        if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                            mTvMoney.setText(String.format("%s-%s", min, max));
                        }
                    }

                    String welfare = jobIssueRecordBean.getJobWelfare();
                    if (!TextUtils.isEmpty(welfare)) {
                        String[] welfares = welfare.split(",");
                        if (welfares != null && welfares.length > 0) {
                            mFlexboxLayout.removeAllViews();
                            for (int i = 0; i < welfares.length; i++) {
                                View view = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_treatment, null);
                                TextView tvName = (TextView) view.findViewById(R.id.tv_name);
                                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                                params.rightMargin = DensityUtils.dipTopx(getActivity(), 10);
                                params.bottomMargin = DensityUtils.dipTopx(getActivity(), 10);
                                tvName.setLayoutParams(params);
                                tvName.setText(StringUtil.getNotNullString(welfares[i]));
                                mFlexboxLayout.addView(view);
                            }
                        }
                    }
                } else { //找工
                    // The find-work branch here shows only pay range, arrival time and city. It
                    // leaves mDoType, experience and team-size rows as they were and infers no pay
                    // type.
                    mTvMoneyTitle.setText("期望工资：");

                    String min = jobIssueRecordBean.getJobSalaryMin();
                    String max = jobIssueRecordBean.getJobSalaryMax();
                    if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                        mTvMoney.setText(String.format("%s-%s", min, max));
                    }

                    String workTime = jobIssueRecordBean.getJoblWorktime();
                    mTvStartTime.setText("到岗时间：" + StringUtil.getNotNullString(workTime));
                    String city = jobIssueRecordBean.getAddress();
                    if (!TextUtils.isEmpty(city)) {
                        mTvCity.setVisibility(View.VISIBLE);
                        mTvCity.setText("所在城市：" + city);
                    }
                }

                // Uses shorter unit texts than callBackDetail but the same rule: "2" is monthly,
                // any other non-zero value is daily, and empty or "0" changes nothing.
                String type = jobIssueRecordBean.getJobSalaryType();
                if (!TextUtils.isEmpty(type) && !"0".equals(type)) {
                    mTvMoneyUnit.setText("2".equals(type) ? "/月" : "/天");
                    mTvMoneyType.setText("2".equals(type) ? "计薪方式：月薪" : "计薪方式：日薪");
                }

            }
        }
    }


    /**
     * Handles both delete and stop outcomes, chosen by mDoStop. The sticky update event is posted
     * first, and because this fragment is registered its onEvent reloads the detail. A stop keeps
     * the page open with the overlay shown; a delete sets RESULT_OK and closes the hosting
     * activity.
     */
    @Override
    public void deleteSuccess() {
        JobIssueRecordBean jobIssueRecordBean = new JobIssueRecordBean();
        jobIssueRecordBean.setUpdate(true);
        EventBus.getDefault().postSticky(jobIssueRecordBean);
        if (mDoStop) {
            mHasStop = true;
            ToastUtil.showMessage("停用成功");
            mVStop.setVisibility(View.VISIBLE);
            mIvStop.setVisibility(View.VISIBLE);
        } else {
            ToastUtil.showMessage("删除成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    /**
     * Posts the same sticky update event and shows the overlay but leaves mHasStop unchanged. It
     * becomes true only when the reload triggered by that event returns jobState "2".
     */
    @Override
    public void stopSuccess() {
        JobIssueRecordBean jobIssueRecordBean = new JobIssueRecordBean();
        jobIssueRecordBean.setUpdate(true);
        EventBus.getDefault().postSticky(jobIssueRecordBean);
        mVStop.setVisibility(View.VISIBLE);
        mIvStop.setVisibility(View.VISIBLE);
    }


    @Override
    public void applySuccess() {
        ToastUtil.showMessage("申请成功");
    }

    /**
     * Unregisters before the base teardown so sticky update events no longer reach a destroyed
     * fragment or trigger requests from it.
     */
    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, including right after registration when a sticky bean is
     * pending. Only beans with the update flag trigger a reload, using the same recruit/find-work
     * branch as the initial load.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(JobIssueRecordBean project) {
        if (project != null && project.isUpdate()) {
            if (mType == 1) {
                mPresenter.getRecruitJobDeatil(mId);
            } else {
                mPresenter.getFindJobDeatil(mId);
            }
        }
    }
}
