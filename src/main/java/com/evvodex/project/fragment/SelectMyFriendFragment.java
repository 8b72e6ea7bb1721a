/*
 * A selectable list of users loaded through SelectMyFriendPresenter. The request passes
 * isRequestMyFriend's value, which subclasses can override. The parent tab screen calls
 * searchByKey, sendCard and sendForwardMsg, which act on the adapter's selected user. The
 * presenter answers through the callbacks: they fill or replace the list, finish the activity on
 * success, or show the message as a toast on failure.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.hyphenate.chat.EMMessage;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.SelectMyFriendAdpater;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.SelectMyFriendContract;
import com.evvodex.project.presenter.SelectMyFriendPresenter;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectMyFriendFragment extends BaseRecycleViewFragment<SelectMyFriendPresenter, SelectMyFriendContract.View>
        implements SelectMyFriendContract.View {
    /**
     * A typed reference to the adapter made in getListAdapter, kept so the selected user can be
     * read; it is null until the base class asks for the adapter.
     */
    private SelectMyFriendAdpater myFriendAdpater;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean requestDataIfViewCreated() {

        return false;
    }

    @Override
    protected SelectMyFriendPresenter onCreatePresenter() {
        return new SelectMyFriendPresenter(this);
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        myFriendAdpater = new SelectMyFriendAdpater(getContext(), false);
        return myFriendAdpater;
    }

    @Override
    protected void sendRequestData() {
        // The base request hook and loadData send the same request.
        loadData();
    }

    @Override
    protected void loadData() {
        // true asks for the user's own friends; subclasses return false to change what is loaded.
        mPresenter.getMyFirendList(isRequestMyFriend());
    }

    protected boolean isRequestMyFriend() {
        return true;
    }

    @Override
    public void getMyFirendListCallback(List<User> data) {
        // The data is handed over first and the load is marked finished after.
        executeOnLoadDataSuccess(data);
        executeOnLoadFinish();
    }

    @Override
    public void searchDataRefresh(List<User> data) {
        if (mAdapter != null) {
            // Replaces the whole list with the search result; the cast needs the presenter to pass
            // an ArrayList.
            mAdapter.setData((ArrayList<User>) data);
        }
    }

    @Override
    public void sendCardCallback(boolean isSuccess, String msg) {
        // On success the host activity closes, and the tab screen closes with it; on failure the
        // presenter's message is shown and the screen stays open.
        if (isSuccess) {
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void forwardMsgCallback(boolean isSuccess, String msg) {
        if (isSuccess) {
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }
    
    public void searchByKey(String keyword) {
        mPresenter.searchByKey(keyword);
    }

    public void sendCard(boolean isSingChat, String chatId, String chatName, ImExtMsg.ImMsgUser imMsgUser) {
        // Nothing is sent, and no message is shown, when the adapter is not ready or no user is
        // selected.
        if (myFriendAdpater != null) {
            User user = myFriendAdpater.getSelectedUser();
            if (user != null) {
                mPresenter.sendCard(isSingChat, chatId, chatName, imMsgUser, user);
            }
        }
    }

    /**
     * Same guard as sendCard, but the stored chat message is forwarded to the selected user.
     */
    public void sendForwardMsg(boolean isSingChat,EMMessage emMessage) {
        if (myFriendAdpater != null) {
            User user = myFriendAdpater.getSelectedUser();
            if (user != null) {
                mPresenter.sendForwardMessage(isSingChat,emMessage,user);
            }
        }
    }
}
