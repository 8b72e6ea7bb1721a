/*
 * Shows one recruitment post and its list of applicants. The job id from the arguments goes to the
 * presenter, and the response is parsed into mApplyPeopleBean. The applicant list from that bean
 * fills the adapter, and executeOnLoadFinish copies the job data into the header views and into
 * recruitBean. The state, bean and coordinates from the last load drive the title-bar action sheet
 * (edit, stop, delete) and the address click. A successful stop or delete finishes with RESULT_OK,
 * and any RESULT_OK coming back, such as from the edit screen, triggers refresh().
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectRecruitDetailAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.RecruitApplyPeopleBean;
import com.evvodex.project.bean.RecruitBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ProjectRecruitDetailContract;
import com.evvodex.project.presenter.ProjectRecruitDetailPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.ExpandTextView;
import com.evvodex.project.view.FilterTabView;

import java.io.Serializable;
import java.util.List;

/**
 * 项目招聘详情
 */
public class ProjectRecruitDetailFragment extends BaseRecycleViewFragment<ProjectRecruitDetailPresenter, ProjectRecruitDetailContract.View>
        implements ProjectRecruitDetailContract.View {

    /**
     * Passed to the edit screen. onActivityResult does not check it and refreshes on any
     * RESULT_OK.
     */
    private final int REQUEST_CODE_EDIT_RECRUIT = 106;  // 编辑招聘的变更
    @BindView(R.id.filter_tabview) FilterTabView filterTabView;

    /**
     * Read lazily from the arguments in sendRequestData and kept afterwards, so refreshes reuse
     * it.
     */
    private String mJobId; // 招聘ID
    /**
     * Taken from each loaded response. It is null before the first load, so the menu then offers
     * all three options.
     */
    private String mJobState;
    /**
     * Created on the first load and overwritten field by field on later loads. While it is null,
     * the first menu option does nothing.
     */
    private RecruitBean recruitBean;

    private String longitude; //地址位置经度
    private String latitude;  //纬度

    /**
     * Rebuilt each time the menu opens, according to the current mJobState.
     */
    private String[] mEditArr;//操作菜单项

    /**
     * Holds the last parsed or cached response, shared by readList, parseList, getResponseList and
     * executeOnLoadFinish.
     */
    private RecruitApplyPeopleBean mApplyPeopleBean;
    //头部视图控件
    TextView tvApplyNum;
    TextView tvTitle;
    TextView tvWorkJob;
    TextView tvTime;
    TextView tvWorkType;
    TextView tvAddress;
    ExpandTextView tvProjectRecommend;

    /**
     * Stores the job id under the same key that sendRequestData reads. The page is opened for a
     * result so the caller learns of a stop or delete.
     */
    public static void lauch(Activity activity, String jobId, int requestCode) {
        Bundle b = new Bundle();
        b.putString("com.evvodex.project.INTENT_TEXT", jobId);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.PROJECT_RECRUIT_DETAIL, b, requestCode);
    }

    /**
     * Builds the same bundle as lauch but returns the intent instead of starting it.
     */
    public static Intent getIntent(Context context, String jobId) {
        Bundle b = new Bundle();
        b.putString("com.evvodex.project.INTENT_TEXT", jobId);
        return ViewUtil.getSimpleBackPageIntent(context, SimpleBackPage.PROJECT_RECRUIT_DETAIL, b);
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        setHasOptionsMenu(true);
        // The theme is set on the host activity, not on this fragment alone.
        getActivity().setTheme(R.style.ActionSheetStyleIOS7);

        // The filter tabs from the shared layout are not used on this page.
        filterTabView.setVisibility(View.GONE);

        initMenuItems();
    }

    @Override
    protected void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_head_recruit_detail, null, false);
        // Clicks on the address row go to this fragment's onClick, which opens the map.
        headerView.findViewById(R.id.rl_address).setOnClickListener(this);

        tvApplyNum = (TextView) headerView.findViewById(R.id.tv_apply_num);
        tvTitle = (TextView) headerView.findViewById(R.id.tv_title);
        tvWorkJob = (TextView) headerView.findViewById(R.id.tv_work_job);
        tvTime = (TextView) headerView.findViewById(R.id.tv_time);
        tvWorkType = (TextView) headerView.findViewById(R.id.tv_work_type);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
        tvProjectRecommend = (ExpandTextView) headerView.findViewById(R.id.tv_project_recommend);
        // The header holding the job details is added to the adapter ahead of the applicant rows.
        mAdapter.addHeaderView(headerView);
    }

    @Override
    protected ProjectRecruitDetailPresenter onCreatePresenter() {
        return new ProjectRecruitDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_recruit;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectRecruitDetailAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        // Arguments are read only while mJobId is empty. With no arguments or no id, no request is
        // sent.
        if (TextUtils.isEmpty(mJobId)) {
            Bundle b = getArguments();
            if (b == null) {
                return;
            }
            mJobId = b.getString("com.evvodex.project.INTENT_TEXT");
        }
        if (!TextUtils.isEmpty(mJobId)) {
            // The result comes back through parseList or readList, then getResponseList and
            // executeOnLoadFinish.
            mPresenter.getMyRecruitList(mJobId);
        }
    }

    @Override
    protected void loadData() {}

    @Override
    public void requestListSuccess() {}

    @Override
    public void stopSuccess() {
        // RESULT_OK tells a caller that used lauch to reload its list.
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }


    @Override
    public void deleteSuccess() {
        getActivity().setResult(Activity.RESULT_OK);
        getActivity().finish();
    }

    private void initMenuItems() {
        // A title-bar view reused as a "more" button: its iv_add image is shown with the menu
        // icon, and a tap opens issueNew.
        View view = View.inflate(getActivity(), R.layout.layout_feedback_commit_tx, null);
        ImageView ivUp = (ImageView) view.findViewById(R.id.iv_add);
        ivUp.setVisibility(View.VISIBLE);
        ivUp.setImageResource(R.drawable.icon_menu_more);
        getBaseActivity().getTitleBar().addRightView(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                issueNew();
            }
        });
    }

    private void issueNew() {
        // When mJobState is "3", only delete is offered, so index 0 means delete. Otherwise
        // indexes 0, 1 and 2 map to edit, stop and delete.
        if("3".equals(mJobState)){
            mEditArr = new String[]{"删除"};
        }else{
            mEditArr = new String[]{"编辑","停用","删除"};
        }
        ActionSheet.createBuilder(getActivity(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles(mEditArr)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {

                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        switch (index) {
                            case 0:
                                // Index 0 needs recruitBean, which only exists after a load.
                                // Before that, even the delete-only sheet does nothing on its
                                // first option.
                                if (recruitBean != null) {
                                    if("3".equals(mJobState)){
                                        mPresenter.deleteRecruit(mJobId);
                                    }else{
                                        // The edit screen gets the current bean, and its RESULT_OK
                                        // is handled in onActivityResult.
                                        IssueRecruitWorkerFragment.lauch(getActivity(), REQUEST_CODE_EDIT_RECRUIT, recruitBean);
                                    }
                                }
                                break;

                            case 1:
                                mPresenter.stopRecruit(mJobId);
                                break;

                            case 2:
                                mPresenter.deleteRecruit(mJobId);
                                break;
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {

                    }
                })
                .show();
    }


    @Override
    public BaseBean readList(Serializable cache) {
        // The assignment keeps the cached bean so later callbacks read the same object. The cast
        // fails if the cache holds another type.
        return mApplyPeopleBean = (RecruitApplyPeopleBean) cache;
    }

    @Override
    public BaseBean parseList(String response) throws Exception {
        // The parsed network response is stored the same way as the cached one.
        return mApplyPeopleBean = RecruitApplyPeopleBean.parse(response, RecruitApplyPeopleBean.class);
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when the bean or its content is missing.
        return mApplyPeopleBean != null && mApplyPeopleBean.getContent() != null ?
                mApplyPeopleBean.getContent().getJobApplyList() : null;
    }

    @Override
    public void executeOnLoadFinish() {
        // The base class runs first, and the adapter's row count is read after it.
        super.executeOnLoadFinish();
        if (mApplyPeopleBean != null && mApplyPeopleBean.getContent() != null) {
            // Example: with no rows the count is hidden. With three applicants it shows "应聘人数：3".
            if (mAdapter.getData() == null || mAdapter.getData().size() == 0) {
                tvApplyNum.setVisibility(View.GONE);
            } else {
                tvApplyNum.setVisibility(View.VISIBLE);
            }

            RecruitApplyPeopleBean.Recruit data = mApplyPeopleBean.getContent();
            if (data != null) {
                mJobState = data.getJobState();
                if (data.getJobApplyList() != null) {
                    tvApplyNum.setText("应聘人数：" + data.getJobApplyList().size());
                }

                // Created once and then refilled, so the edit screen always receives the latest
                // values.
                if (recruitBean == null) {
                    recruitBean = new RecruitBean();
                }
                setBeanData(data);//给recruitBean赋值

                String protime = data.getJobProtime();//时间
                // The time row is hidden when the time is null or empty.
                if (!TextUtils.isEmpty(protime)) {
                    tvTime.setText(protime);
                    tvTime.setVisibility(View.VISIBLE);
                } else {
                    tvTime.setVisibility(View.GONE);
                }
                tvTitle.setText(StringUtil.getNotNullString(data.getJobProname()));
                // "4" shows 工人, and any other value, including null, shows 班组长.
                tvWorkType.setText("4".equals(data.getJobObj())?"工人":"班组长");//招聘对象
                tvWorkJob.setText(StringUtil.getNotNullString(data.getJobGzname()));//工种
                tvProjectRecommend.setText(StringUtil.getNotNullString(data.getJobContent()));//推荐
                tvAddress.setText(StringUtil.getNotNullString(data.getJobLocation()));//地址

                // JobAddw becomes longitude and JobAddh becomes latitude, both read later by
                // onClick.
                longitude = data.getJobAddw();
                latitude  = data.getJobAddh();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_address:
                // The map opens only when both coordinates are non-empty; otherwise a toast is
                // shown.
                if(!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)){
                    BaiduMapFragment.launch(v.getContext(), longitude, latitude);
                }else{
                    ToastUtil.showMessage("获取不到位置");
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads, reusing the stored mJobId.
        if (resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    /**
     * Copies 17 fields from the response into recruitBean, which must already exist. The job state
     * is kept separately in mJobState.
     */
    private void setBeanData(RecruitApplyPeopleBean.Recruit data){
        recruitBean.setApplyNum(data.getApplyNum());
        recruitBean.setId(data.getId());
        recruitBean.setJobAddh(data.getJobAddh());
        recruitBean.setJobAddw(data.getJobAddw());
        recruitBean.setJobContent(data.getJobContent());
        recruitBean.setJobAddress(data.getJobAddress());
        recruitBean.setJobArea(data.getJobArea());
        recruitBean.setJobExperience(data.getJobExperience());
        recruitBean.setJobType(data.getJobType());
        recruitBean.setJobNumber(data.getJobNumber());
        recruitBean.setJobGzid(data.getJobGzid());
        recruitBean.setJobGzname(data.getJobGzname());
        recruitBean.setJobLocation(data.getJobLocation());
        recruitBean.setJobProname(data.getJobProname());
        recruitBean.setJobTeamsize(data.getJobTeamsize());
        recruitBean.setJobProtime(data.getJobProtime());
        recruitBean.setJobObj(data.getJobObj());
    }
}
