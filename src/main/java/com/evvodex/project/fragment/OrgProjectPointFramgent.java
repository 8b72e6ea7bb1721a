/*
 * Lists check points through the base list fragment, switching mode on the group id from the
 * arguments. An empty id lists the first-level points and offers only adding; a group id lists
 * that group's points and offers add, rename and delete through an action sheet. sendRequestData
 * asks the presenter for the points, and loadProjectPoinsCallback fills the adapter. The fragment
 * subscribes to OnProjectPointChangeEvent between onViewCreated and onDestroy, so edits posted by
 * other pages reload the list.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.OrgProjectPointAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.OrgProjectPoint;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.OrgProjectPointContract;
import com.evvodex.project.presenter.OrgProjectPointPresenter;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The project's check points. Without a group it lists the first-level points and adds new ones;
 * with a group (a first-level point) it lists that group's points and can add a point to it,
 * rename it or delete it.
 */
public class OrgProjectPointFramgent extends BaseRecycleViewFragment<OrgProjectPointPresenter, OrgProjectPointContract.View>
        implements OrgProjectPointContract.View {
    /**
     * Null when there are no arguments, and "" when the key is missing. TextUtils.isEmpty treats
     * both as the first-level mode.
     */
    private String mGroupId;

    public static void launch(Context context, String groupId, String groupName) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", groupId);
        bundle.putString("com.evvodex.project.INTENT_TEXT", groupName);
        ViewUtil.showSimpleBack(context, SimpleBackPage.ORG_PROJECT_POINT, bundle);
    }

    @Override
    protected OrgProjectPointPresenter onCreatePresenter() {
        return new OrgProjectPointPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new OrgProjectPointAdapter(getContext());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mGroupId = bundle.getString("com.evvodex.project.INTENT_ID", "");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again while the fragment lives, but unregistering happens only in
        // onDestroy. The guard keeps EventBus from rejecting a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        Bundle bundle = getArguments();
        // The title is changed only when a non-empty group name was passed; otherwise the activity
        // keeps its own title.
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("com.evvodex.project.INTENT_TEXT"))) {
            setTitle(bundle.getString("com.evvodex.project.INTENT_TEXT"));
        }
        if (TextUtils.isEmpty(mGroupId)) {
            initTitlebarRightCommitView("添加", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reached only when mGroupId is empty, so the presenter receives the empty id.
                    mPresenter.addProjectPoint(mGroupId);
                }
            });
        } else {
            initTitlebarRightCommitView("编辑", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showGroupActions();
                }
            });
        }
    }

    private void showGroupActions() {
        ActionSheet.createBuilder(getContext(), getActivity().getSupportFragmentManager())
                .setCancelButtonTitle("取消")
                .setOtherButtonTitles("添加节点", "重命名", "删除")
                .setIndexRed(2)
                .setCancelableOnTouchOutside(true)
                .setListener(new ActionSheet.ActionSheetListener() {
                    @Override
                    public void onDismiss(ActionSheet actionSheet, boolean isCancel) {
                    }

                    @Override
                    public void onOtherButtonClick(ActionSheet actionSheet, int index) {
                        // The index follows the order of the titles: 0 adds a point to this group,
                        // 1 renames it, 2 deletes it.
                        if (index == 0) {
                            mPresenter.addProjectPoint(mGroupId);
                        } else if (index == 1) {
                            mPresenter.updateProjectPoint(mGroupId);
                        } else if (index == 2) {
                            mPresenter.deleteProjectPoint(mGroupId);
                        }
                    }

                    @Override
                    public void onCancelButtonClick(ActionSheet actionSheet) {
                    }
                }).show();
    }

    @Override
    protected void sendRequestData() {
        // The presenter gets the group id, empty for first-level points, and answers through
        // loadProjectPoinsCallback.
        mPresenter.loadProjectPoins(mGroupId);
    }

    @Override
    protected boolean isNeedListDivider() {
        return true;
    }

    @Override
    public void loadProjectPoinsCallback(List<OrgProjectPoint> orgProjectPoints) {
        // The list is cast to ArrayList before being handed to the adapter, so the presenter has
        // to supply an ArrayList.
        mAdapter.setData((ArrayList) orgProjectPoints);
        executeOnLoadFinish();
    }

    @Override
    public void addProjectPointCallback(boolean isSuccess, String msg) {
        if (isSuccess) {
            // After a successful add, the list reloads from the server instead of inserting the
            // point locally.
            refresh();
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void deleteProjectPointCalback(boolean isSuccess, String msg) {
        if (isSuccess) {
            // Deleting a group ends this page. The event first makes every subscribed list, such
            // as the first-level page beneath, reload.
            EventBus.getDefault().post(new ChatEventBean.OnProjectPointChangeEvent());
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void setTitle(String groupName) {
        getActivity().setTitle(groupName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProjectPointChange(ChatEventBean.OnProjectPointChangeEvent event) {
        refresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the guarded register, so a fragment whose view was never created is not
        // unregistered.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
