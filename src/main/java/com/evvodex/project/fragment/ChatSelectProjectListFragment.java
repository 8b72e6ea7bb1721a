/*
 * Lists projects so the user can pick one and go on to choose users from it. launch packs the
 * caller's flags, target id, action type and request code into arguments, and onViewCreated hands
 * them to the presenter before wiring item taps. Tapping an item routes to either the user's
 * friends or that project's members, through the presenter. The list is filled by
 * requestProjectCallback, and refilled from OrgDataCache whenever a project-list-finished event
 * arrives. A users-selected event closes the hosting activity. EventBus registration lives from
 * view creation until onDestroy.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatSelectProjectListAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatUserActionType;
import com.evvodex.project.bean.ProjectItemBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatSelectProjectListContract;
import com.evvodex.project.presenter.ChatSelectProjectListPresenter;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择项目列表，点击后进入对应的好友/项目成员选择
 */

public class ChatSelectProjectListFragment extends BaseRecycleViewFragment<ChatSelectProjectListPresenter, ChatSelectProjectListContract.View> implements ChatSelectProjectListContract.View {

    /**
     * Argument key for the request code. The screen is opened with showSimpleBack, not for a
     * result, so the code travels only as an argument.
     */
    public static final String INTENT_REQUEST_CODE = "INTENT_REQUEST_CODE";

    public static void launch(Context context, boolean isEveryProject, String targetId, ChatUserActionType type, int requestCode) {
        Bundle args = new Bundle();
        args.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isEveryProject);
        args.putSerializable("com.evvodex.project.INTENT_CHAT_SELECT_USER_ACTION", type);
        args.putString("com.evvodex.project.INTENT_ID", targetId);
        args.putInt(INTENT_REQUEST_CODE, requestCode);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_SELECT_PROJECT_LIST, args);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The guard matters because onViewCreated can run again for the same instance, and
        // registering an already registered subscriber makes EventBus throw.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter receives the arguments before any tap can reach jumpToMyFriends or
        // jumpToProjectFriends.
        mPresenter.initData(getArguments());
        ((ChatSelectProjectListAdapter) mAdapter).setOnItemClickListener(new ChatSelectProjectListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(ProjectItemBean data) {
                toSelectUsers(data);
            }
        });
    }

    private void toSelectUsers(ProjectItemBean item) {
        if (item != null) {
            // 项目 id 为 "0" 时跳转到我的好友
            if ("0".equals(item.getProjectId())) {
                mPresenter.jumpToMyFriends();
            } else {
                mPresenter.jumpToProjectFriends(item.getProjectId());
            }
        }
    }

    @Override
    protected void sendRequestData() {
        mPresenter.requestProjectList();
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    protected ChatSelectProjectListPresenter onCreatePresenter() {
        return new ChatSelectProjectListPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatSelectProjectListAdapter(getContext());
    }

    @Override
    public void requestProjectCallback(List<ProjectItemBean> projectItemBeanList) {
        // Sets the rows first and then lets the base class end its loading state.
        mAdapter.setData((ArrayList) projectItemBeanList);
        executeOnLoadFinish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRequestProrjectListFinishEvent(ChatEventBean.OnRequestProrjectListFinishEvent event) {
        // Runs on the main thread and rebinds from the shared cache, not from the event. The event
        // only signals that the cache has been refreshed.
        mPresenter.bindAdpater(OrgDataCache.getInstance().getProjectInfos());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUserFinishEvent(ChatEventBean.OnChatSelectUsersFinishEvent event) {
        // The whole hosting activity is finished, so this screen closes once users have been
        // picked further down the flow.
        getBaseActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Checked so unregistering is skipped when onViewCreated never ran, for example when no
        // view was created.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
