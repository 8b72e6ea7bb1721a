/*
 * Backs the add-members screen. search filters a supplied user list by nickname in a
 * SearchAsyncTask and hands the matches to the view through searchCallback. resetSelectUsers hides
 * those users in a local selection list that also appear in a given set.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SearchAsyncTask;
import com.evvodex.project.contract.ChatGroupMembersAddContract;

import java.util.ArrayList;
import java.util.List;

public class ChatGroupMembersAddPresenter extends BasePresenter implements ChatGroupMembersAddContract.Presenter {

    private ChatGroupMembersAddContract.View mView;

    public ChatGroupMembersAddPresenter(ChatGroupMembersAddContract.View view) {
        mView = view;
    }

    /**
     * Only the show flags of its users change here; the list's contents are never modified.
     */
    final ArrayList<User> mAllSelectUserList = new ArrayList<>();

    /**
     * Hides each listed user found in selectMembers via contains; a null or empty argument changes
     * nothing.
     */
    public void resetSelectUsers(List<User> selectMembers) {
        if (selectMembers != null && selectMembers.size() > 0) {
            ArrayList<User> selectUserList = getSelectUserList();
            for (User u : selectUserList) {
                if (selectMembers.contains(u)) {
                    u.setShow(false);
                }
            }
        }
    }

    private ArrayList<User> getSelectUserList() {
        return mAllSelectUserList;
    }

    public void search(List<User> userList, String keyword) {
        // Each call builds and runs a new task with the given list and keyword.
        MembersSearchAsyncTask membersSearchAsyncTask = new MembersSearchAsyncTask(userList, keyword);
        membersSearchAsyncTask.execute();
    }

    private class MembersSearchAsyncTask extends SearchAsyncTask<User> {


        public MembersSearchAsyncTask(List<User> userList, String keyword) {
            super(userList, keyword);
        }

        @Override
        public boolean filter(User user, List<String> args) {
            // args.get(0) is taken as the search term. An empty term matches everyone; otherwise
            // the match is a case-sensitive substring test, so "Li" keeps "Lina" but not "lina",
            // and users without a nickname are dropped.
            if (TextUtils.isEmpty(args.get(0))) {
                return true;
            } else {
                if (TextUtils.isEmpty(user.getNickName())) {
                    return false;
                } else {
                    return user.getNickName().contains(args.get(0));
                }
            }
        }

        @Override
        public void searchDataCallbak(List<User> list) {
            mView.searchCallback(list);
        }
    }
}
