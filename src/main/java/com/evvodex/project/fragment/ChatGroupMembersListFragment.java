/*
 * Lists the members of a group using only the list passed in its arguments; nothing is fetched.
 * launch stores the group id and the serialized list. onViewCreated reads both back with the same
 * keys, appends a placeholder User built from 0, and gives the result to the adapter that
 * getListAdapter supplies to BaseRecycleViewFragment. The list key in launch and onViewCreated
 * must stay identical for the list to arrive.
 */
package com.evvodex.project.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatGroupMembersListApdater;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.util.ViewUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群成员列表
 */

public class ChatGroupMembersListFragment extends BaseRecycleViewFragment  {
    private String mTribeId;
    private List<User> membersList;

    public static void launch(Context context, String tribeId, List<User> members) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", tribeId);
        // The cast needs the list to be Serializable; ChatGroupDetailFragment passes an ArrayList.
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", (Serializable) members);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_GROUP_MEMBERS, bundle);
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatGroupMembersListApdater(getContext());
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Falls back to an empty id when the key is absent.
            mTribeId = bundle.getString("com.evvodex.project.INTENT_ID", "");
            membersList = (List<User>) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");
            // A missing or empty list leaves the adapter without data and adds no placeholder.
            if (membersList != null && membersList.size() > 0) {
                // 添加工具团队员
                User addUser = new User(0);
                // Adds to a new ArrayList, so the list object held in the arguments does not gain
                // the placeholder.
                membersList = new ArrayList<>(membersList);
                membersList.add(addUser);
                mAdapter.setData((ArrayList) membersList);
            }
        }
    }

    @Override
    protected void loadData() {
    }

}
