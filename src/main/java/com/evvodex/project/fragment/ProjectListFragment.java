/*
 * Shows the user's incubator projects, the "我的项目" (my projects) screen. sendRequestData asks the
 * presenter for the list, and parseList keeps the result in mModel. On the first page,
 * getResponseList also switches the empty-state panel and the options menu. The Company role gets
 * an apply button and apply menu; every other role gets a scan-only layout. Tapping a project
 * writes the selected project into KtpApp state and opens the screen for the user's role. onResume
 * undoes that state when the user comes back. An apply-success event or a newly created project
 * reloads the list.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ScanActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ProjectListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.IncubatorProjectContent;
import com.evvodex.project.bean.IncubatorRole;
import com.evvodex.project.bean.PostEvent;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.presenter.IncubatorListPresenter;
import com.evvodex.project.util.PackageUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的项目
 */
public class ProjectListFragment extends BaseRecycleViewFragment<IncubatorListPresenter, ListRequestContract.View> implements ListRequestContract.View{

    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.btn_scan)
    Button mBtnScan;
    @BindView(R.id.btn_apply)
    Button mBtnApply;

    private IncubatorProjectContent mModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_list;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both buttons share this fragment as their listener, and onClick sorts them by view id.
        mBtnApply.setOnClickListener(this);
        mBtnScan.setOnClickListener(this);
        // Hidden by default and shown again below only for the Company role.
        mBtnApply.setVisibility(View.GONE);
        int padding = PackageUtil.dimen(getContext(), R.dimen.app_padding_normal);
        if (KtpApp.getInstance().getIncubatorRole() == IncubatorRole.Company) {
            mBtnScan.setBackgroundResource(R.drawable.bg_border_gray_white_round);
            mBtnScan.setTextColor(PackageUtil.getColor(R.color.normal_text));
            mBtnApply.setVisibility(View.VISIBLE);
            mTvTip.setText(R.string.incubator_no_join_project_contact_manager_or_apply_self);
        }else{
            mBtnScan.setBackgroundResource(R.drawable.bg_button_normal_round);
            mBtnScan.setTextColor(PackageUtil.getColor(R.color.white));
            mTvTip.setText(R.string.incubator_no_join_project_contact_manager);
            mBtnApply.setVisibility(View.GONE);
        }
        // Padding is applied after setBackgroundResource, because changing the background can
        // replace the view's padding with the drawable's own padding.
        mBtnScan.setPadding(padding, 0, padding, 0);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ProjectListAdapter();
    }

    @Override
    protected IncubatorListPresenter onCreatePresenter() {
        return new IncubatorListPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Company users get the apply-project menu, and every other role gets the scan menu. The
        // menu appears only once getResponseList has turned it on for a non-empty first page.
        if (KtpApp.getInstance().getIncubatorRole() == IncubatorRole.Company) {
            inflater.inflate(R.menu.menu_apply_project, menu);
        }else{
            inflater.inflate(R.menu.menu_scan, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_scan) {
            ScanActivity.launch(getActivity());
        } else  if (item.getItemId() == R.id.menu_apply_project) {
            IncubatorApplyProjectFragment.launch(getActivity());
        }
        // Returns true for every item, including ids that neither branch handles, so no selection
        // is passed on.
        return true;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_scan:
                ScanActivity.launch(getActivity());
                break;
            case R.id.btn_apply:
                IncubatorApplyProjectFragment.launch(getActivity());
                break;
            default:
        }
    }

    @Override
    public BaseBean parseList(String responseContent) throws Exception {
        mModel = IncubatorProjectContent.parse(responseContent);
        return mModel;
    }

    @Override
    public List<?> getResponseList() {
        // list stays null when nothing has been parsed yet.
        List<ProjectInfo> list = null;
        if (mModel != null) {
            list = mModel.getContent();
        }
        // The final copy lets the Runnable below read the list.
        final List firstlist = list;
        // Only the first page decides the empty state. For example, 0 projects on page 1 shows the
        // rl_content panel with its scan and apply buttons and hides the menu, while a later page
        // never changes either.
        if (mPage.getP() == 1) {
            // The visibility change is posted to the view's queue, so it runs after the current
            // layout work.
            mRlContent.post(new Runnable() {
                @Override
                public void run() {
                    mRlContent.setVisibility(firstlist != null && !firstlist.isEmpty() ? View.GONE : View.VISIBLE);
                }
            });
            this.setHasOptionsMenu(list == null || list.isEmpty() ? false : true);
        }
        return list;
    }

    @Override
    public boolean isCanShowNoContentPage() {
        return false;
    }

    @Override
    public boolean isCanShowDataErrorPage() {
        return false;
    }

    @Override
    protected void sendRequestData() {
        // The request takes no page number or limit, unlike the paged requests in other list
        // fragments.
        mPresenter.requestProjectList();
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        ProjectInfo projectInfo = (ProjectInfo) mAdapter.getItem(position);
        if (projectInfo != null) {
            // These writes are global KtpApp state that the opened screens depend on, and onResume
            // clears them again when this list returns to the front.
            KtpApp.getInstance().setInIncubator(true);
            KtpApp.getInstance().setIncubatorProjectId(projectInfo.getProjectId());
            KtpApp.sIncubatorProjectInfo = projectInfo;
            KtpApp.sProjectInfo = projectInfo;
            // The role checks run in this order, so a user who is neither project nor foreman
            // falls through to the worker screen.
            if(KtpApp.isProject()){//项目
                ProjectItemFragment.launch(getContext());
            }else if(KtpApp.isForeMan()){//班组长
                ForeManItemFragment.launch(getContext());
            }else{//工人
                WorkManItemFramgent.launch(getContext());
            }
        }
    }

    /**
     * With no thread mode given, EventBus calls this on the thread that posted the event, so
     * refresh runs there.
     */
    @Subscribe
    public void onPostEvent(PostEvent event) {
        // The literal is compared first, so an event with a null key is simply ignored.
        if (event != null && "post_event_apply_project_success".equals(event.getKey()) ) {
            refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshProrjectListEvent(ChatEventBean.OnRefreshProrjectListEvent event) {
        // ProjectCreateNewFragment posts this event after a successful create, and refresh reloads
        // the list.
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        KtpApp.getInstance().setInIncubator(false);
        KtpApp.getInstance().setIncubatorProjectId(null);
        // Swaps the current project back to the normal one, reversing what an item click set.
        KtpApp.sProjectInfo = KtpApp.sNormalProjectInfo;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
