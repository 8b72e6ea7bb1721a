/*
 * Shows group members in a five-column grid under a member and auth count, followed by placeholder
 * tiles for adding members and, for the group host, removing them. The arguments supply the group
 * id and the current member list. onViewCreated sets the title count, fetches the group from the
 * server and draws the list once the group arrives. Search is handled by the presenter, which
 * filters mCurrentUserList and answers through searchCallback. Selection screens report back
 * through an EventBus event keyed by request code, which merges users into or removes them from
 * mCurrentUserList. Each redraw goes through createOrUpdateAdpater and changeAdapter, and back
 * returns mCurrentUserList as the activity result.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatMemberAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatUserActionType;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.contract.ChatGroupMembersAddContract;
import com.evvodex.project.presenter.ChatGroupMembersAddPresenter;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.PhotoGridLayoutManager;
import com.evvodex.project.view.SearchBannerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工具团成员列表
 */

public class ChatGroupMmbersAddFragment
        extends BaseFragment<ChatGroupMembersAddPresenter,ChatGroupMembersAddContract.View>
        implements ChatMemberAdapter.OnAddUsersListener,
        ChatMemberAdapter.OnDeleteUsersListener,
        ChatGroupMembersAddContract.View {
    @BindView(R.id.recycler_view)
    RecyclerView mRecycleView;

    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;

    @BindView(R.id.tv_group_info)
    TextView mTvGroupInfo;

    /**
     * Built on the first changeAdapter call and reused for every later redraw.
     */
    private ChatMemberAdapter mUserAdapter;

    /**
     * Passed to the selection screens and compared with event.getRequestCode() in
     * onSelectUserFinishEvent, not in onActivityResult.
     */
    private static final int REQEST_CODE_ADD_USER = 201;
    private static final int REQEST_CODE_DELETE_USER = 202;

    // 当前群成员
    private ArrayList<User> mCurrentUserList;
    private String mTribeId;
    /**
     * Set when the server fetch succeeds; appendTribeItem uses it to check whether the user is the
     * host.
     */
    private EMGroup mTribe;

    /**
     * Bound to the looper of the thread that creates the fragment.
     */
    private Handler mHandler = new Handler();

    /**
     * The caller gets the updated member list back from onBackPressed under this request code.
     */
    public static void launch(Activity activity, ArrayList<User> members, String tribeId, int request) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.evvodex.projecto.INTENT_LIST", members);
        bundle.putString("com.evvodex.project.INTENT_ID", tribeId);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHAT_GROUP_MAMBERS_ADD, bundle, request);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.framgent_chat_group_members_add;
    }

    @Override
    protected ChatGroupMembersAddPresenter onCreatePresenter() {
        return new ChatGroupMembersAddPresenter(this);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);

        // onViewCreated can run again for the same fragment instance, so registration is guarded;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        initSearchBanner();

        Bundle bundle = getArguments();
        // Assumes the arguments bundle is present.
        mTribeId = bundle.getString("com.evvodex.project.INTENT_ID");
        mCurrentUserList = (ArrayList<User>) bundle.getSerializable("com.evvodex.projecto.INTENT_LIST");

        if (mCurrentUserList != null) {
            // Counts real members only, because placeholders are added to a copy later.
            getActivity().setTitle("群成员("+mCurrentUserList.size()+")");
        }

        ImGroupHelper.getInstance().getGroupFromServer(mTribeId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup value) {
                mTribe = value;
                // Drawing waits until the group is known so the host check sees it; the
                // getActivity check skips drawing once the fragment is detached.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity() != null) {
                            createOrUpdateAdpater(mCurrentUserList);
                        }
                    }
                });
            }

            @Override
            public void onError(int error, final String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // On error only a message is shown, and the grid is never filled.
                        ToastUtil.showMessage(errorMsg);
                    }
                });
            }
        });
    }

    //MARK: 成员列表操作
    /* 创建或更新列表数据 */
    private void createOrUpdateAdpater(List<User> users) {
        // Works on a copy, so the placeholders never enter mCurrentUserList or a search result.
        // users must be non-null.
        List<User> tmpList = new ArrayList<>();
        int count = users.size() > 0 ? users.size() : 0;
        tmpList.addAll(users);

        // 调整数据源
        changeAdapter(tmpList);
    }

    /* 新增和删除按钮 */
    private void appendTribeItem(List<User> list) {
        // 添加' + '
        appendAddItemView(list);

        // 群主增加 ' - '
        if (list.size() > 1 && IMUtil.isTribeHost(mTribe)) {
            appendDeleteItemView(list);
        }
    }

    /**
     * Appends a User carrying a fixed id instead of a real member.
     */
    private void appendAddItemView(List<User> list) {
        if (list != null) {
            User addUser = new User();
            addUser.setUserId("-100001");
            list.add(addUser);
        }
    }

    private void appendDeleteItemView(List<User> list) {
        if (list != null) {
            User deleteUser = new User();
            deleteUser.setUserId("-100002");
            list.add(deleteUser);
        }
    }

    private void changeAdapter(List<User> members) {
        // adapter 数据源
        int authCount = 0;
        int memberCount = 0;

        // Null entries count toward memberCount but not authCount. Example: 4 members with 1 auth
        // user give the arguments 4 and 1.
        if (members != null && members.size() > 0) {
            memberCount = members.size();
            for (User user:members) {
                if (user != null && user.isAuth()) authCount++;
            }
        }
        mTvGroupInfo.setText(String.format(getString(R.string.chat_group_people_info), memberCount, authCount));
        // The add and delete tiles go after the counts, so they are not counted as members.
        appendTribeItem(members);


        // The first draw sets listeners, the five-column grid and the adapter; later draws replace
        // the adapter's data in place.
        if (mUserAdapter == null) {
            mUserAdapter = new ChatMemberAdapter(getContext());
            mUserAdapter.setOnAddUsersListener(this);
            mUserAdapter.setOnDeleteUsersListener(this);
            mUserAdapter.addData(members);
            mUserAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
            mRecycleView.setLayoutManager(new PhotoGridLayoutManager(getContext(), 5, mRecycleView));
            mRecycleView.setAdapter(mUserAdapter);
        } else {
            mUserAdapter.getData().clear();
            mUserAdapter.addData(members);
        }
    }

    private void initSearchBanner() {
        mSearchBannerView.setOnSearchTextChangedListener(new SearchBannerView.OnSearchTextChangedListener() {
            @Override
            public void onSearchTextChanged(EditText editText, String s) {

            }

            @Override
            public void afterSearchTextChanged(Editable s) {
                // Every edit triggers a search with the trimmed text.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyword) {
        // Always filters the full member list, not the previous result.
        if (mCurrentUserList != null) {
            mPresenter.search(mCurrentUserList, keyword);
        }
    }

    //MARK: 搜索回调
    @Override
    public void searchCallback(List<User> users) {
        // Filtered results go through the same path, so the counts and placeholders reflect the
        // filtered list.
        createOrUpdateAdpater(users);
    }

    //MARK: 添加成员
    @Override
    public void onAddUsers() {
        ChatUserActionType actionType = ChatUserActionType.ADD_CHAT_USER;
        // The chosen users arrive later as an event carrying REQEST_CODE_ADD_USER.
        ChatSelectProjectListFragment.launch(getActivity(), false, mTribeId, actionType, REQEST_CODE_ADD_USER);
    }

    //MARK: 删除成员
    @Override
    public void onDeleteUsers() {
        ChatUserActionType actionType = ChatUserActionType.DELETE_CHAT_USER;
        // Passes the current members to choose from; the removed users arrive as an event carrying
        // REQEST_CODE_DELETE_USER.
        ChatSelectUserFragment.launchForResult(getActivity(), actionType, false, String.valueOf(mTribeId), mCurrentUserList, REQEST_CODE_DELETE_USER);
    }

    //MARK: 群聊-选择工具团回调
    @Override
    public void requestSelectUserListCallback(List<User> users) {
    }

    private void addUsersCallback(ArrayList<User> userList) {
        if (userList!= null && userList.size() > 0) {
            // resultNameList is the same object as mCurrentUserList, so addAll changes the member
            // list in place.
            ArrayList<User> resultNameList = mCurrentUserList;
            ArrayList<User> usersList = getAddedUsers(userList, resultNameList);
            if (usersList.size() > 0) {
                resultNameList.addAll(usersList);
            }
            mCurrentUserList = resultNameList;
            createOrUpdateAdpater(mCurrentUserList);
        }
    }

    @NonNull
    private ArrayList<User> getAddedUsers(ArrayList<User> userList, ArrayList<User> mCurrentUserList) {
        ArrayList<User> usersList = new ArrayList<>();
        if (userList != null) {
            for (User user:userList) {
                boolean flag = false;
                for (User member:mCurrentUserList) {
                    if (member.getUserId().equals(user.getUserId())) {
                        flag = true;
                        break;
                    }
                }
                if (!flag) {
                    usersList.add(user);
                }
            }
        }
        return usersList;
    }

    private void deleteUserCallback(ArrayList<User> userList) {
        if (userList != null) {
            // Removal depends on how User defines equals; the presenter is also given the removed
            // users.
            mCurrentUserList.removeAll(userList);
            mPresenter.resetSelectUsers(userList);
            createOrUpdateAdpater(mCurrentUserList);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only calls super, because selection results come through EventBus.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //MARK: eventbus回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUserFinishEvent(ChatEventBean.OnChatSelectUsersFinishEvent event) {
        // Events with no users or with other request codes are ignored.
        if (event != null && event.getUsers() != null) {
            if (event.getRequestCode() == REQEST_CODE_ADD_USER) {
                addUsersCallback((ArrayList<User>)event.getUsers());
            } else if (event.getRequestCode() == REQEST_CODE_DELETE_USER) {
                deleteUserCallback((ArrayList<User>)event.getUsers());
            }
        }
    }

    @Override
    public boolean onBackPressed() {
        // Always reports RESULT_OK with the current list; returning true marks back as handled.
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.projecto.INTENT_LIST", mCurrentUserList);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
