/*
 * Shows a paged list of the current user's published recruitment and job-seeking records. The base
 * class drives paging. It calls sendRequestData, which picks a presenter request from the hatch
 * flag, the incubator role, the user role and mShowType. The same method also records mIsRecruit,
 * mIsRecruitWorker and mJobType, which a later item click uses to choose between the two detail
 * screens. Results come back through parseList or readList into recruitRecordBean, and
 * getResponseList takes the records out of it. Sticky update events refresh the list only in the
 * instance whose item was opened, or in every instance in hatch mode.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectIssueRecruitRecordAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.JobIssueRecordBean;
import com.evvodex.project.bean.ProjectIssueRecruitRecordBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.HomeRecruitFindPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已发布的招工找活
 */
public class ProjectIssueRecruitRecordFragment extends BaseRecycleViewFragment<HomeRecruitFindPresenter, ListRequestContract.View> {

    /**
     * Comes from the BUNDLE_KEY_CATALOG argument and is 0 when there are no arguments. The code
     * tests it against 4 and 8.
     */
    private int mShowType;
    /**
     * True when the items are the user's own recruitment posts. An item click then opens
     * MyIssueRecruitDetailFragment instead of OtherIssueRecruitDetailFragment.
     */
    private boolean mIsRecruit;
    private boolean mIsRecruitWorker;
    /**
     * Set to "4" or "8" by sendRequestData and passed along when a job-seeking item is opened.
     */
    private String mJobType;
    private boolean mIsHatch = false;

    /**
     * Set to mShowType when an item is opened and reset to -1 in onResume. A sticky update event
     * that arrives while the detail screen is open therefore refreshes only the list the user came
     * from.
     */
    private int mUpdateTag;

    /**
     * Holds the latest page. Both parse paths store into it so that getResponseList can read the
     * records afterwards.
     */
    private ProjectIssueRecruitRecordBean recruitRecordBean;
    @Override
    public BaseBean readList(Serializable serializable) {
        recruitRecordBean = (ProjectIssueRecruitRecordBean) serializable;
        return recruitRecordBean;
    }

    @Override
    public BaseBean parseList(String responseContent) throws Exception {
        recruitRecordBean = ProjectIssueRecruitRecordBean.parse(responseContent, ProjectIssueRecruitRecordBean.class);
        return recruitRecordBean;
    }

    @Override
    public List<?> getResponseList() {
        // Returns null when either the bean or its content is missing.
        return recruitRecordBean != null && recruitRecordBean.getContent() != null ?recruitRecordBean.getContent().getRecords() : null;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    public static void lauch(Context context) {
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECT_ISSUE_RECRUIT_RECORD);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The arguments and the hatch flag are read before super.onViewCreated, so they are
        // already set if the base class uses them from there. getListAdapter, for one, depends on
        // both.
        Bundle bundle = getArguments();
        if(bundle != null){
            mShowType =  bundle.getInt("BUNDLE_KEY_CATALOG");
        }
        // The stored preference is cast to boolean, with false used when the key is absent.
        mIsHatch = (boolean) SharedPrefenencesUtils.getInstance(getActivity()).getData("key_intent_is_jump_hatch",false);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is paired with the isRegistered check in onDestroy, so the subscription lasts
        // beyond onPause. The fragment can therefore receive update events while a detail screen
        // covers it.
        EventBus.getDefault().register(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        int role = KtpApp.getInstance().getIncubatorRole().getRole();
        // && binds tighter than ||, so this reads: (not hatch AND (worker OR (foreman AND
        // mShowType 4))) OR (hatch AND role 1). For example, a foreman outside hatch with
        // mShowType 8 gets false here, and sendRequestData later switches the adapter to project
        // type.
        boolean isProjectType = !mIsHatch && (KtpApp.isWorkMan()||(KtpApp.isForeMan() && mShowType == 4))
                || mIsHatch && role == 1;
        return new ProjectIssueRecruitRecordAdapter(getActivity(),isProjectType);
    }

    @Override
    protected HomeRecruitFindPresenter onCreatePresenter() {
        return new HomeRecruitFindPresenter(this);
    }

    @Override
    protected void sendRequestData() {
        LogUtil.d("ProjectIssueRecruitRecord" ,"------11111111----sendRequestData:"+mIsHatch);
        if(mIsHatch){
            int role = KtpApp.getInstance().getIncubatorRole().getRole();
            // In hatch mode, role 1 lists the user's job-seeking posts and any other role lists
            // project recruitment posts of type "4".
            if( role == 1){
                mJobType = "4";
                mIsRecruit = false;
                mIsRecruitWorker = false;
                mPresenter.requestWorkerFindJobList(mIsHatch,mPage.getP(),mPage.getLimit());
            }else{
                mIsRecruit = true;
                mJobType = "4";
                mIsRecruitWorker = true;
                ((ProjectIssueRecruitRecordAdapter)mAdapter).setIsProjectType(true);
                mPresenter.requestProjectFindJobList(mIsHatch,mPage.getP(),mPage.getLimit(),"4");
            }
        }else{
            // Outside hatch, the user role chooses the request: a worker gets job-seeking posts, a
            // foreman gets recruitment or job-seeking posts depending on mShowType, and anyone
            // else is treated as a project.
            if(KtpApp.isWorkMan()){
                mJobType = "4";
                mIsRecruit = false;
                mIsRecruitWorker = false;
                mPresenter.requestWorkerFindJobList(mIsHatch,mPage.getP(),mPage.getLimit());
            }else{
                if(KtpApp.isForeMan()){
                    if(mShowType == 8){//班组长查询招工
                        ((ProjectIssueRecruitRecordAdapter)mAdapter).setIsProjectType(true);
                        mIsRecruit = true;
                        mIsRecruitWorker = true;
                        mPresenter.requestForemanRecruitJobList(mPage.getP(),mPage.getLimit());
                        mJobType = "4";
                    }else{//班组长查询找活
                        mJobType = "8";
                        mIsRecruit = false;
                        mPresenter.requestForemanFindJobList(mPage.getP(),mPage.getLimit());
                    }
                }else{//项目
                    ((ProjectIssueRecruitRecordAdapter)mAdapter).setIsProjectType(true);
                    mIsRecruit = true;
                    if(mShowType == 4){
                        mJobType = "4";
                        mIsRecruitWorker = true;
                    }else{
                        mJobType = "8";
                        mIsRecruitWorker = false;
                    }
                    // The type sent is "8" only when mShowType is 8, and "4" for any other value.
                    mPresenter.requestProjectFindJobList(mIsHatch,mPage.getP(),mPage.getLimit(),mShowType == 8?"8":"4");
                }
            }
        }
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // The item is null-checked before use. Only a JobIssueRecordBean item opens a detail
        // screen.
        JobIssueRecordBean info = (JobIssueRecordBean) mAdapter.getItem(position);
        if (info != null) {
            // Marks this instance as the one to refresh if the detail screen posts an update.
            mUpdateTag = mShowType;
            String workManId = UserInfoManager.getInstance().getUserId();
            String recruitFindJobId = info.getId();
            if(mIsRecruit){//招工
                MyIssueRecruitDetailFragment.lauch(getActivity(),workManId,recruitFindJobId,mIsRecruitWorker);
            }else{//找活
                // mIsRecruit is false in this branch, so the type argument passed here is always
                // 2.
                OtherIssueRecruitDetailFragment.lauch(getActivity(),recruitFindJobId,workManId,mIsRecruit?1:2,mJobType);
            }

        }
    }


    @Override
    public void onDestroy() {
        // The check avoids unregistering an instance that never reached onActivityCreated.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /**
     * Because the subscriber is sticky, the last posted JobIssueRecordBean is also delivered when
     * this fragment registers, not only when it is posted later.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onEvent(JobIssueRecordBean recruitFindJobListBean) {
        if (recruitFindJobListBean != null && recruitFindJobListBean.isUpdate()) {
            LogUtil.d("ProjectIssueRecruitRecord" ,"----------onEvent:mUpdateTag"+mUpdateTag+" mShowType:" + mShowType);
            // For example, with two instances showing types 4 and 8, opening an item in the type-4
            // list sets mUpdateTag to 4 only there. An update event then refreshes that list,
            // while the other list (mUpdateTag -1) ignores it unless mIsHatch is set.
            if(mUpdateTag == mShowType || mIsHatch){
                LogUtil.d("ProjectIssueRecruitRecord" ,"----------onEvent:-----2222222  mIsHatch:"+mIsHatch + " mUpdateTag:"+ mUpdateTag +" mShowType:" + mShowType);
                refresh();
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting here means an event that arrives after the user returns no longer matches.
        mUpdateTag = -1;
    }
}
