/*
 * Lists IM groups loaded by ChatTeamGroupPresenter and lets the user search them. sendRequestData
 * asks the presenter for all groups, and the answer comes back through getAllGroupCallback. Each
 * change to the search text shows a loader and asks the presenter to search; the answer comes back
 * through searchDataRefresh. EventBus events for a deleted or changed group call the base refresh
 * so the list reloads.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatTeamGroupAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatTeamGroupListContract;
import com.evvodex.project.presenter.ChatTeamGroupPresenter;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：群聊 列表
 */

public class ChatTeamGroupFragment extends BaseRecycleViewFragment<ChatTeamGroupPresenter, ChatTeamGroupListContract.View>
        implements ChatTeamGroupListContract.View, FilterTabView.OnSearchTextChangedListener {

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    public static void launch(Context context) {
        // Opens this list as a SimpleBack page with no arguments.
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_TEAM_GROUP);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        mFilterTabView.setOnSearchTextChangedListener(this);
        // Paired with the unregister call in onDestroyView. EventBus rejects a second
        // registration, so every view creation needs the matching teardown.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void addHeaderView() {
        // Inflated without a parent and added as the list's header row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_team_group;
    }

    @Override
    protected ChatTeamGroupPresenter onCreatePresenter() {
        return new ChatTeamGroupPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatTeamGroupAdapter(getActivity());
    }

    @Override
    protected void sendRequestData() {
        // Loads every group. The result comes back in getAllGroupCallback.
        mPresenter.getAllGroups();
    }

    @Override
    public void onSearchTextChanged(EditText editText, String s) {

    }

    @Override
    public void afterSearchTextChanged(Editable searchString) {
        // The loader shown here is hidden only in searchDataRefresh, so the presenter has to
        // answer every search, even an empty one.
        showLoading();
        mPresenter.search(searchString.toString().trim());
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void searchDataRefresh(List<EMGroup> data) {
        if (null != mAdapter) {
            // This is a raw cast, so the presenter must hand over an ArrayList.
            mAdapter.setData((ArrayList) data);
        }
        hideLoading();
    }

    @Override
    public void getAllGroupCallback(List<EMGroup> data) {
        // Null data leaves the current rows in place, but the load still ends so the refresh
        // indicator stops.
        if (null != data) {
            mAdapter.setData((ArrayList) data);
        }
        executeOnLoadFinish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 删除群聊时，刷新群聊
     *
     * @param deleteGroupEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteGroupEvent(ChatEventBean.DeleteGroupEvent deleteGroupEvent) {
        LogUtil.d("删除群组:" + deleteGroupEvent);
        // Events without a chat id are logged and do nothing else.
        if (!TextUtils.isEmpty(deleteGroupEvent.getChatId())) {
            refresh();
        }
    }

    /**
     * 刷新群聊
     *
     * @param onImGroupChanged
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImGroupChanged(ChatEventBean.OnImGroupChanged onImGroupChanged) {
        // Any group-change event reloads the whole list.
        if (onImGroupChanged != null) {
            refresh();
        }
    }
}
