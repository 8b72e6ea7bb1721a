/*
 * Shows the detail of one recruitment post the user published, in either worker or team mode, and
 * lets the owner edit, delete or stop it. lauch packs the post id and mode into the arguments;
 * onViewCreated reads them, asks the presenter for the detail and registers for sticky
 * JobIssueRecordBean events. The presenter answers through callBackJobDetail, which fills the
 * views and caches the job info, stop state and edit type that the overflow menu later needs.
 * deleteSuccess and stopSuccess post a sticky update event that this fragment also receives, so
 * the detail is fetched again.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.google.android.flexbox.FlexboxLayout;
import com.evvodex.project.R;
import com.evvodex.project.activity.LoginActivity;
import com.evvodex.project.adapter.PeopleListAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.MyIssueRecruitDetailBean;
import com.evvodex.project.common.LoginAccountManager;
import com.evvodex.project.common.OnDialogLoginListener;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.IssueRecruitDetailContract;
import com.evvodex.project.presenter.IssueRecruitDetailPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.DensityUtils;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的发布-招聘-招聘人员详情-招聘工人详情
 */
public class MyIssueRecruitDetailFragment extends BaseFragment<IssueRecruitDetailPresenter, IssueRecruitDetailContract.View> implements IssueRecruitDetailContract.View{

    /**
     * Post id read from the arguments and sent with every presenter request: the detail fetch,
     * delete and stop. It stays null when no arguments were given.
     */
    private String mId;
    private PeopleListAdapter mPeopleListAdapter;
    /**
     * True for worker mode, false for team mode. It picks the title, the applicant heading, the
     * experience or team-size row, and part of mDoType.
     */
    private boolean mIsRecruitWorker;
    /**
     * Set by callBackJobDetail when the job state is "3", and by deleteSuccess on its stop path.
     * While true, the overflow menu offers only delete.
     */
    private boolean mHasStop;
    /**
     * Records whether the last request was a stop rather than a delete. deleteSuccess branches on
     * it, so it is set before each request goes out.
     */
    private boolean mDoStop;
    /**
     * Job info from the latest detail callback. It is handed unchanged to the edit screen and
     * stays null until the first detail arrives.
     */
    private JobIssueRecordBean jobIssueRecordBean;
    /**
     * Location values passed to the map page when the address row is tapped. They are null until a
     * detail has loaded.
     */
    private String jobAddw;
    private String jobAddh;
    /**
     * Edit type passed to the edit screen. It is 4 for worker posts and 3 for team posts when
     * recruitType is "1", and 2 for any other non-empty recruitType. An empty recruitType leaves
     * the earlier value.
     */
    private int mDoType;
    private final int REQUEST_CODE_EDIT = 101;

    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_work_type)
    TextView mTvWorkType;
    @BindView(R.id.tv_team_size)
    TextView mTvTeamSize;
    @BindView(R.id.tv_exp)
    TextView mTvExp;
    @BindView(R.id.tv_money_type)
    TextView mTvMoneyType;
    @BindView(R.id.tv_money_title)
    TextView mTvMoneyTitle;
    @BindView(R.id.tv_money)
    TextView mTvMoney;
    @BindView(R.id.tv_money_unit)
    TextView mTvMoneyUnit;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.fbl_view)
    FlexboxLayout mFlexboxLayout;
    @BindView(R.id.tv_work_content)
    TextView mTvWorkContent;
    @BindView(R.id.tv_project_name)
    TextView mTvProjectName;
    @BindView(R.id.tv_project_size)
    TextView mTvProjectSize;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_issue_time)
    TextView mTvIssueTime;
    @BindView(R.id.tv_people_num)
    TextView mTvPeopleNum;
    @BindView(R.id.rv_people)
    RecyclerView mRvPeople;
    @BindView(R.id.v_stop)
    View mVStop;
    @BindView(R.id.iv_stop)
    ImageView mIvStop;
    @BindView(R.id.tv_people_title)
    TextView mTvPeopleTitle;

    /**
     * Opens this page for a result with request code 101, so the caller receives RESULT_OK after a
     * delete. The id and boolean keys must match the ones onViewCreated reads.
     */
    public static void lauch(Activity activity, String title, String id, boolean isRecruitWorker) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", id);
        bundle.putString("com.evvodex.project.INTENT_TEXT", title);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isRecruitWorker);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.MY_ISSUE_RECRUIT_DETAIL, bundle, 101);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The network error view is set up before binding, so it is ready before the first
        // request.
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        // Must run after the title bar exists; it installs the overflow button.
        initMenuItems();
        StatService.onEvent(getActivity(), "zgzg-ckxq", "查看详情");//百度统计
        Bundle bundle = getArguments();
        // With no arguments, no detail request is made and the page keeps its layout defaults.
        if(bundle != null){
            mId = bundle.getString("com.evvodex.project.INTENT_ID");
            mIsRecruitWorker = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
            if(mIsRecruitWorker){
            }
            mPresenter.getRecruitJobDeatil(mId);
        }
        // The check avoids registering twice when the view is created again, which EventBus
        // rejects with an exception. Because the subscription is sticky, a sticky update already
        // posted is delivered on registration and triggers one more detail fetch.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        getBaseActivity().setTitle(mIsRecruitWorker ? "招聘工人详情" : "招聘班组详情");
        mTvPeopleTitle.setText(mIsRecruitWorker ? "应聘工人" : "应聘班组长");
        mLlAddress.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_address:
                // If no detail has loaded yet, both location values are null when they are passed
                // on.
                BaiduMapFragment.launch(getActivity(), jobAddw, jobAddh);
                break;
        }
    }

    /**
     * 初始化右上角菜单
     */
    private void initMenuItems() {
        // Returns early when a right-hand view is already present, so recreating the view does not
        // add a second menu button.
        if (getBaseActivity().getTitleBar().hasAddRightView()) {
            return;
        }
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView tvCommit = (ImageView) view.findViewById(R.id.iv_add);
        tvCommit.setVisibility(View.VISIBLE);
        tvCommit.setImageResource(R.drawable.icon_menu_more);

        getBaseActivity().getTitleBar().addRightView(view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });

    }

    @Override
    protected IssueRecruitDetailPresenter onCreatePresenter() {
        return new IssueRecruitDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_issue_recruit_detail;
    }

    /**
     * Without a login, the user gets a login prompt instead of the menu. Otherwise the menu is
     * built from mHasStop, so its entries always match the stop state from the last detail or stop
     * result.
     */
    private void issueNew(){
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

        // Button indexes depend on this array. A stopped post has only delete at index 0. An
        // active post has edit at 0, delete at 1 and stop at 2. The switch below relies on this
        // layout.
        String[] menuItems = mHasStop ? new String[]{"删除"} : new String[]{"编辑", "删除", "停用"};
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(menuItems)
                .setIndexRed(1)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index){
                            case 0:
                                // Index 0 means delete only when the post is stopped, because the
                                // stopped menu has that single entry.
                                if(mHasStop){//删除操作
                                    mDoStop = false;
                                    mPresenter.deleteRecruitJob(mId);
                                }else {//编辑操作
                                    // Passes the cached job info and mDoType. Before any detail
                                    // arrives, the job info is null and mDoType is 0.
                                    IssueFindJobNewFragment.lauch(getActivity(), true, mIsRecruitWorker, jobIssueRecordBean, mDoType);
                                }
                                break;
                            case 1://删除操作
                                mDoStop = false;
                                mPresenter.deleteRecruitJob(mId);
                                break;
                            case 2://停用
                                mDoStop = true;
                                mPresenter.stopRecruitJob(mId);
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                }).show();

    }

    @Override
    public void callBackDetail(JobIssueRecordBean recordBean) {

    }

    @Override
    public void callBackJobDetail(MyIssueRecruitDetailBean.Content content) {
        // A null content leaves every view as it was. A null user list leaves the count label and
        // the list untouched, while an empty list hides the list and shows "0人".
        if(content != null){
            List listBeen = content.getUserList();
            if(listBeen != null){
                mTvPeopleNum.setText(listBeen.size() + "人");
                if(listBeen.size() > 0){
                    mRvPeople.setVisibility(View.VISIBLE);
                    // The adapter and layout manager are created on the first non-empty list and
                    // reused on later refreshes; each refresh only swaps in the new data.
                    if(null == mPeopleListAdapter){
                        mPeopleListAdapter = new PeopleListAdapter(getActivity());
                        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                        llm.setOrientation(LinearLayoutManager.VERTICAL);
                        mRvPeople.setLayoutManager(llm);
                        mRvPeople.setAdapter(mPeopleListAdapter);
                    }
                    mPeopleListAdapter.setData((ArrayList) listBeen);
                }else{
                    mRvPeople.setVisibility(View.GONE);
                }
            }

            this.jobIssueRecordBean = content.getJobInfo();
            if(jobIssueRecordBean != null){
                this.jobAddw =  jobIssueRecordBean.getJobAddw();
                this.jobAddh = jobIssueRecordBean.getJobAddh();
                // Job state "3" counts as stopped. It shows the stop overlay and limits the menu
                // to delete; any other state hides the overlay.
                if("3".equals(jobIssueRecordBean.getJobState())){
                    mHasStop = true;
                    mVStop.setVisibility(View.VISIBLE);
                    mIvStop.setVisibility(View.VISIBLE);
                }else{
                    mHasStop = false;
                    mVStop.setVisibility(View.GONE);
                    mIvStop.setVisibility(View.GONE);
                }
                mTvWorkContent.setText(StringUtil.getNotNullString(jobIssueRecordBean.getJobContent()));
                String gzName = StringUtil.getNotNullString(jobIssueRecordBean.getGzName());
                mTvName.setText(gzName);
                String teamSize = StringUtil.getNotNullString(jobIssueRecordBean.getJobTeamSize());
                String exp = StringUtil.getNotNullString(jobIssueRecordBean.getExp());
                String projectStartTime = jobIssueRecordBean.getProjectStartTime();
                // Only a value without "年" and with a dash is reformatted from yyyy-MM-dd to the
                // yyyy年MM月dd日 form. If parsing fails the raw value is kept.
                if(!TextUtils.isEmpty(projectStartTime) && !projectStartTime.contains("年") && projectStartTime.contains("-")){
                    Date date = DateUtil.getFormatDate(projectStartTime, "yyyy-MM-dd");
                    if(date != null){
                        projectStartTime = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                    }
                }
                // A null raw value becomes the not-null fallback here, so the start-time label
                // never shows "null".
                if(TextUtils.isEmpty(projectStartTime)){
                    projectStartTime = StringUtil.getNotNullString(jobIssueRecordBean.getProjectStartTime());
                }
                mTvProjectSize.setText(StringUtil.getNotNullString(jobIssueRecordBean.getProScale()));
                String jobIntime = jobIssueRecordBean.getJobIntime();
                // The issue time is parsed with a time-of-day pattern, and only the date part is
                // shown. Values that already contain "年" are shown unchanged.
                if(!TextUtils.isEmpty(jobIntime) && !jobIntime.contains("年")){
                    Date date = DateUtil.getFormatDate(jobIntime, "yyyy-MM-dd HH:mm:ss");
                    if(date != null){
                        jobIntime = DateUtil.getFormatDateTime(date, "yyyy年MM月dd日");
                    }
                }
                mTvIssueTime.setText("发布时间：" + StringUtil.getNotNullString(jobIntime));
                String jobLocation = jobIssueRecordBean.getJobLocation();
                mTvAddress.setText(StringUtil.getNotNullString(jobLocation));
                String jobProjectName = jobIssueRecordBean.getJobProjectName();
                mTvProjectName.setText(StringUtil.getNotNullString(jobProjectName));
                mTvStartTime.setText("开工时间：" + StringUtil.getNotNullString(projectStartTime));
                mTvWorkType.setText("所需工种：" + gzName);
                String recruitType = jobIssueRecordBean.getRecruitType();
                if(!TextUtils.isEmpty(recruitType)){
                    if("1".equals(recruitType)){
                        mDoType = mIsRecruitWorker ? 4 : 3;
                    }else{
                        mDoType = 2;
                    }
                }

                if(mIsRecruitWorker){
                    mTvExp.setVisibility(View.VISIBLE);
                    mTvTeamSize.setVisibility(View.GONE);
                    mTvExp.setText("经验要求：" + exp);
                }else{
                    mTvTeamSize.setVisibility(View.VISIBLE);
                    mTvExp.setVisibility(View.GONE);
                    mTvTeamSize.setText("规模要求：" + teamSize);
                }

                // A set jobMoney is shown as-is. Otherwise a range is shown only when both the min
                // and max salary are present; if either is missing the money text is not changed.
                String jobMoney = jobIssueRecordBean.getJobMoney();
                if(!TextUtils.isEmpty(jobMoney)){
                    mTvMoney.setText(StringUtil.getNotNullString(jobMoney));
                }else {
                    String jobSalaryMin = jobIssueRecordBean.getJobSalaryMin();
                    String jobSalaryMax = jobIssueRecordBean.getJobSalaryMax();
                    if(!TextUtils.isEmpty(jobSalaryMin) && !TextUtils.isEmpty(jobSalaryMax)){
                        int salaryMin = StringUtil.parseToInt(jobSalaryMin);
                        int salaryMax = StringUtil.parseToInt(jobSalaryMax);
                        // Derives the pay type from the range and stores it back on the bean,
                        // where the label code below reads it. For example, 800 and 900 give "1"
                        // (per day), while 800 and 6000 give "2" (per month).
                        if(salaryMin < 1000 && salaryMax < 1000){
                            jobIssueRecordBean.setJobSalaryType("1");//日薪
                        }else{
                            jobIssueRecordBean.setJobSalaryType("2");//月薪
                        }
                        mTvMoney.setText(String.format("%s-%s", jobSalaryMin, jobSalaryMax));
                    }
                }
                String jobWelfare = jobIssueRecordBean.getJobWelfare();
                if(!TextUtils.isEmpty(jobWelfare)){
                    String[] welfare = jobWelfare.split(",");
                    if(welfare != null && welfare.length > 0){
                        // Clears the previous tags first, so a refresh does not duplicate them.
                        // Each comma-separated item becomes one tag with a 10dp right and bottom
                        // margin.
                        mFlexboxLayout.removeAllViews();
                        for (int i = 0; i < welfare.length; i++){
                            View tv = LayoutInflater.from(getActivity()).inflate(R.layout.list_item_treatment, null);
                            TextView tvName = (TextView) tv.findViewById(R.id.tv_name);
                            // The cast assumes that tv_name's parent in list_item_treatment is a
                            // LinearLayout.
                            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvName.getLayoutParams();
                            params.rightMargin = DensityUtils.dipTopx(getActivity(), 10.f);
                            params.bottomMargin = DensityUtils.dipTopx(getActivity(), 10.f);
                            tvName.setLayoutParams(params);
                            tvName.setText(StringUtil.getNotNullString(welfare[i]));
                            mFlexboxLayout.addView(tv);
                        }
                    }
                }
                String jobSalaryType =  jobIssueRecordBean.getJobSalaryType();
                // An empty type or "0" leaves both the pay type label and the unit label at their
                // earlier text. "2" shows monthly wording, and any other value shows daily
                // wording.
                if(!TextUtils.isEmpty(jobSalaryType) && !"0".equals(jobSalaryType)){
                    mTvMoneyType.setText("2".equals(jobSalaryType) ? "计薪方式：月薪" :"计薪方式：日薪");
                    mTvMoneyUnit.setText("2".equals(jobSalaryType) ? "元/月" :"元/天");
                }


            }
        }

    }

    @Override
    public void applySuccess() {

    }

    @Override
    public void deleteSuccess() {
        // Posts a sticky update event. Other subscribers reload, and so does this fragment's own
        // onEvent, which fetches the detail again.
        JobIssueRecordBean recordBean = new JobIssueRecordBean();
        recordBean.setUpdate(true);
        EventBus.getDefault().postSticky(recordBean);
        // After a stop request, the page stays open and shows the stopped overlay. After a delete,
        // it returns RESULT_OK to the page that opened it and closes.
        if(mDoStop){
            mHasStop = true;
            ToastUtil.showMessage("停用成功");
            mVStop.setVisibility(View.VISIBLE);
            mIvStop.setVisibility(View.VISIBLE);
        }else{
            ToastUtil.showMessage("删除成功");
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void stopSuccess() {
        // Posts the same sticky update event as deleteSuccess, so listeners and this fragment
        // refresh the detail.
        JobIssueRecordBean recordBean = new JobIssueRecordBean();
        recordBean.setUpdate(true);
        EventBus.getDefault().postSticky(recordBean);
        ToastUtil.showMessage("停用成功");
        mVStop.setVisibility(View.VISIBLE);
        mIvStop.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        // Unregisters in onDestroy, not onDestroyView, so events that arrive while the view is
        // gone still reach onEvent.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Runs on the main thread. It also receives the sticky update this fragment posts itself and
     * the last sticky update at registration. Events without the update flag are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(JobIssueRecordBean recordBean) {
        if (recordBean != null && recordBean.isUpdate()) {
            mPresenter.getRecruitJobDeatil(mId);
        }
    }
}
