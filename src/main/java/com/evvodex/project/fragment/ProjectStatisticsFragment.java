/*
 * Shows a project's team statistics in one RecyclerView: a manager list, an optional project
 * header row, then one header row per group followed by that group's members. onActivityCreated
 * sets up the adapter and calls refreshData, which asks the presenter for data for the current
 * user. The presenter answers through callBackContent, which flattens everything into User rows
 * typed by adapter constants and expands all groups. The hideHead launch flag, read from the
 * arguments in onViewCreated, sets the title to the team label and drops the project header row.
 * It also skips EventBus registration, so only the full view refreshes on project-update events.
 * The options menu opens worker search or project editing, and editing is hidden without edit
 * permission.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.adapter.ProjectStatisticsAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ProjectDetailInfo;
import com.evvodex.project.bean.ProjectGzPersons;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectStatisticsContract;
import com.evvodex.project.presenter.ProjectStatisticsPresenter;
import com.evvodex.project.util.DateUtil;
import com.evvodex.project.util.OrgPermissionUtil;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目信息
 */

public class ProjectStatisticsFragment extends BaseFragment<ProjectStatisticsPresenter, ProjectStatisticsContract.View>
        implements ProjectStatisticsContract.View {

    @BindView(R.id.recycleView)
    RecyclerView mRecycleView;
    private ProjectStatisticsAdapter mAdapter;
    private List<User> mList;
    private Menu aMenu;

    /**
     * Stores hideHead under the same key that onViewCreated reads, then opens the page in the
     * simple-back container as PROJECTSTATISTICS.
     */
    public static void lauch(Activity context, boolean hideHead) {
        Bundle mBundle = new Bundle();
        mBundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", hideHead);
        ViewUtil.showSimpleBack(context, SimpleBackPage.PROJECTSTATISTICS, mBundle);
    }

    @Override
    protected ProjectStatisticsPresenter onCreatePresenter() {
        return new ProjectStatisticsPresenter(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_project_statistics, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_search:
                ViewUtil.showSimpleBack(getActivity(), SimpleBackPage.PROJECT_SEARCH_WORKER);
                break;

            case R.id.menu_setting: // 编辑
                editProjectInfo();
                break;
        }
        return true;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Keeps the menu so checkOptionMenu can act on it, and permission is checked again each
        // time the menu is prepared.
        aMenu = menu;
        checkOptionMenu();
        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hides and disables the setting item when the user lacks edit permission. Every other item at
     * index 1 or above is made visible and enabled, while item 0 keeps the state the menu resource
     * gave it unless it is the setting item.
     */
    private void checkOptionMenu() {
        if (aMenu != null) {
            for (int i = 0; i < aMenu.size(); i++) {
                if (aMenu.getItem(i).getItemId() == R.id.menu_setting
                        && !OrgPermissionUtil.hasProjectEditPermission()) { // 没有权限
                    aMenu.getItem(i).setVisible(false);
                    aMenu.getItem(i).setEnabled(false);
                } else {
                    if (i != 0) {
                        aMenu.getItem(i).setVisible(true);
                        aMenu.getItem(i).setEnabled(true);
                    }
                }
            }
        }
    }

    /**
     * True only when launched with hideHead; stays false when there are no arguments.
     */
    private boolean mHideHead;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_project_statistics;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Bundle mBundle = getArguments();
        // Without arguments mHideHead stays false, giving the full view with the project header
        // and event-driven refresh.
        if (mBundle != null) {
            mHideHead = mBundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
        }
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        setHasOptionsMenu(true);
        // Binding fills mRecycleView, which onActivityCreated uses, so it must run before that
        // callback.
        ButterKnife.bind(this, view);

        if (mHideHead) {
            getBaseActivity().setTitle("班组");
        }

        // The isRegistered check avoids registering twice, which EventBus rejects with an
        // exception; onDestroy undoes this registration.
        if (!mHideHead) {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        LinearLayoutManager mManager = new LinearLayoutManager(getActivity());
        mManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecycleView.setLayoutManager(mManager);
        // The adapter is created before refreshData, because callBackContent writes to mAdapter
        // when the data arrives.
        mAdapter = new ProjectStatisticsAdapter(getActivity(), mRecycleView);
        mRecycleView.setAdapter(mAdapter);

        refreshData();
    }


    /**
     * Adds a clickable edit view to the title bar only when the user has edit permission; tapping
     * it leads to the same editing path as the setting menu item.
     */
    private void initMenuItems() {
        if (OrgPermissionUtil.hasProjectEditPermission()) {
            View view = View.inflate(getActivity(), R.layout.layout_edit_project_menu, null);
            getBaseActivity().getTitleBar().addRightView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    editProjectInfo();
                }
            });
        }
    }

    private void editProjectInfo() {

        // Both the setting menu item and the title-bar edit view open the project edit page with
        // the flag true.
        ProjectCreateFragment.launch(getContext(),true);
    }


    @Override
    public void callBackError(String err) {

    }


    @Override
    public void callBackContent(ProjectGzPersons listBean, ProjectDetailInfo.ContentBean contentBean) {
        if (null != contentBean) {
            List<ProjectDetailInfo.ContentBean.ManagerListBean> managerList = contentBean.getManagerList();
            List<User> mUserList = new ArrayList<>();
            if (null != managerList) {
                for (ProjectDetailInfo.ContentBean.ManagerListBean managerBean : managerList) {
                    User mUser = new User();
                    mUser.setUserId("" + managerBean.getUserId());
                    mUser.setUserName(managerBean.getURealname());
                    mUser.setNickName(managerBean.getUNicheng());
                    mUser.setMobile(managerBean.getUName());
                    mUser.setUserFace(managerBean.getUPic());
                    mUser.setPoId("" + managerBean.getPoId());
                    mUser.setJob(managerBean.getPoName());

                    mUser.setSex(managerBean.getuSex());

                    mUserList.add(mUser);
                }
            }
            mAdapter.setMangerList(mUserList);
        }
        // The row list is rebuilt on every call, so a repeated refresh replaces the rows instead
        // of appending duplicates.
        mList = new ArrayList<>();
        if (!mHideHead) {
            if (null != contentBean) {
                // The project header row, of type TYPE_PARENT_HEADER, carries the name,
                // description, dates and location, and is added only when the head is shown and
                // contentBean is present.
                User mBaseUser = new User(ExpandableBaseRecyclerAdapter.TYPE_PARENT_HEADER);
                String PBegintime = contentBean.getPBegintime();
                // Both project dates are read as yyyy-MM-dd and shown as yyyy.MM.dd.
                Date date = DateUtil.getFormatDate(PBegintime, "yyyy-MM-dd");
                String formatDateTime = DateUtil.getFormatDateTime(date, "yyyy.MM.dd");

                String PEndtime = contentBean.getPEndtime();
                Date date1 = DateUtil.getFormatDate(PEndtime, "yyyy-MM-dd");

                String formatDateTime1 = DateUtil.getFormatDateTime(date1, "yyyy.MM.dd");
                mBaseUser.setBeginTime(formatDateTime);
                mBaseUser.setEndTime(formatDateTime1);
                mBaseUser.setUserName(contentBean.getPName());
                mBaseUser.setIdentity(contentBean.getPContent());
                String sheng = contentBean.getSheng();
                String shi = contentBean.getShi();
                String qu = contentBean.getQu();
                // Location is null only when province, city and district are all empty. Otherwise
                // they are joined with dashes, each passed through getNotNullString, so "A", "B",
                // "C" gives "A-B-C".
                if (TextUtils.isEmpty(sheng) && TextUtils.isEmpty(shi) && TextUtils.isEmpty(qu)) {
                    mBaseUser.setNativePlace(null);
                } else {
                    String va = String.format("%s-%s-%s", StringUtil.getNotNullString(sheng),
                            StringUtil.getNotNullString(shi), StringUtil.getNotNullString(qu));
                    mBaseUser.setNativePlace(va);
                }
                mList.add(mBaseUser);
            }
        }


        if (null != listBean) {
            List<ProjectGzPersons.ContentBean> content = listBean.getContent();
            if (null != content) {
                for (ProjectGzPersons.ContentBean bean : content) {
                    // Each group adds a TYPE_GROUP_HEADER row followed directly by its member
                    // rows, so the flat order is header, members, next header, and so on.
                    User mUser = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                    mUser.setUserName(bean.getKeyName());
                    mList.add(mUser);

                    List<User> childMall = new ArrayList<>();

                    List<ProjectGzPersons.ContentBean.DeptListBean> deptList = bean.getDeptList();
                    if (null != deptList) {
                        for (ProjectGzPersons.ContentBean.DeptListBean deptBean : deptList) {
                            User pUser = new User();
                            pUser.setUserId("" + deptBean.getUId());
                            pUser.setUserName(deptBean.getURealname());
                            pUser.setPoId("" + deptBean.getPoId());
                            pUser.setDepartment(deptBean.getPoName());
                            childMall.add(pUser);
                        }
                    }
                    // The header shows the member count as text: three members give "3", and a
                    // group with no members gets "0" and no child rows.
                    if (null != childMall && childMall.size() > 0) {
                        mUser.setAllCount(String.valueOf(childMall.size()));
                        mList.addAll(childMall);
                    } else {
                        mUser.setAllCount("0");
                    }
                }
            }
        }
        // The same list goes to both setUserList and setItems, and expandAll then opens every
        // group.
        mAdapter.setUserList(mList);
        mAdapter.setItems(mList);
        mAdapter.expandAll();
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        // A retry after a network error reloads through the same path as the first load.
        refreshData();
    }

    private void refreshData() {
        // The request is keyed only by the logged-in user's id.
        String userId = UserInfoManager.getInstance().getUserId();
        mPresenter.getProjectStatisticsList(userId);
    }


    // 更新信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateProrjectInfoEvent(ChatEventBean.OnUpdateProrjectInfoEvent mEvent) {
        // Refreshes only when the event's project id equals the current project in
        // KtpApp.sProjectInfo; events for other projects are ignored.
        if (mEvent.getProjectId().equals(KtpApp.sProjectInfo.getProjectId())) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if registered, since hideHead launches never registered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
