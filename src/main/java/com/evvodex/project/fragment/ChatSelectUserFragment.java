/*
 * Lets the user pick chat members from a list handed over by a sticky EventBus event. When the
 * user confirms in the title bar, it creates a group, adds members or removes members, depending
 * on the action type in the arguments. Either launchForResult overload fills a Bundle, opens the
 * page and posts the user list as a sticky event, so onGetUserListtEvent receives it once
 * onViewCreated registers. IM calls run on the ImClient executor, and loading and toast updates
 * return to the main thread through mHandler. Successful actions report back with an
 * OnChatSelectUsersFinishEvent tagged with mRequestCode, then the activity finishes.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatSelectUserListAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatUserActionType;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.FilterTabView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述：新建群聊 选择用户
 */

public class ChatSelectUserFragment extends BaseRecycleViewFragment
        implements FilterTabView.OnSearchTextChangedListener {

    /**
     * Argument keys. The literal keys "com.evvodex.project.INTENT_BOOLEAN" and
     * "com.evvodex.project.INTENT_ID" are also shared between both launchers and onViewCreated, so all
     * three places must change together.
     */
    private final static String INTENT_ADDTYPE = "isAddType";
    /**
     * The request code is echoed back inside the finish event, so the listener can match the
     * result to its request.
     */
    private final static String INTENT_REQUEST_CODE = "requestCode";
    /**
     * Only the group-info overload sets this key. With the other overload Bundle.getString returns
     * null here, and onViewCreated writes that null over the "" default.
     */
    private final static String INTENT_PROJECTID_OR_CLASSID = "INTENT_projectIdOrOrgClassId";
    /**
     * In deleteUsers, an empty or "0" group type removes users one at a time from mChatId; any
     * other value removes them all in one call that uses the course or class id.
     */
    private final static String INTENT_GROUP_TYPE = "INTENT_groupType";

    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;
    /**
     * For CREATE_TRIBE, confirm reads getAllSelectedItem; for every other type it reads
     * getSelectedItem. The type then chooses create, add or delete. Any other value makes confirm
     * do nothing when users are selected.
     */
    private ChatUserActionType mActionType;//动作类型
    private boolean mIsSingleChat;//是否单聊
    private String mChatId;//id
    /**
     * Kept with its concrete type so confirm can read the selection and search results can be
     * pushed with setData.
     */
    private ChatSelectUserListAdapter madapter;
    /**
     * The full list from the sticky event. Every search filters this list, not the subset on
     * screen, so clearing the search text brings back every user.
     */
    private ArrayList<User> membersList;
    private int mRequestCode;
    /**
     * 是否正在建群聊
     */
    private boolean mIsCreatingGroup;
    /**
     * Bound to the main looper so executor threads can post UI work such as hideLoading and
     * toasts.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private String mProjectIdOrOrgClassId = "";
    private String mGroupType = "";

    /**
     * The page is opened before the list is posted. Because the event is sticky, the fragment
     * still gets it when it registers later in onViewCreated.
     */
    public static void launchForResult(Activity activity, ChatUserActionType actionType,
                                       boolean isSingleChat, String chatId,
                                       List<User> data, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isSingleChat);
        bundle.putSerializable(INTENT_ADDTYPE, actionType);
        bundle.putString("com.evvodex.project.INTENT_ID",chatId);
        bundle.putInt(INTENT_REQUEST_CODE, requestCode);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHAT_SELECT_USER, bundle, requestCode);
        //事件传参
        EventBus.getDefault().postSticky(new ChatEventBean.PostUserDatasEvent(data));
    }

    /**
     * 从群聊群信息进入
     *
     * @param activity
     * @param actionType
     * @param isSingleChat
     * @param chatId
     * @param data
     * @param courseOrClassId
     * @param groupType
     * @param requestCode
     */
    public static void launchForResult(Activity activity, ChatUserActionType actionType,
                                       boolean isSingleChat, String chatId,
                                       List<User> data,
                                       String courseOrClassId, String groupType,
                                       int requestCode) {
        // Same as the shorter overload, plus the course or class id and group type that
        // deleteUsers and syncAddUserToGroup need.
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isSingleChat);
        bundle.putSerializable(INTENT_ADDTYPE, actionType);
        bundle.putString("com.evvodex.project.INTENT_ID",chatId);
        bundle.putInt(INTENT_REQUEST_CODE, requestCode);
        bundle.putString(INTENT_PROJECTID_OR_CLASSID, courseOrClassId);
        bundle.putString(INTENT_GROUP_TYPE, groupType);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHAT_SELECT_USER, bundle, requestCode);
        //事件传参
        EventBus.getDefault().postSticky(new ChatEventBean.PostUserDatasEvent(data));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_select_user;
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        madapter = new ChatSelectUserListAdapter(getContext());
        return madapter;
    }

    @Override
    protected void addHeaderView() {
        // Inflated without a parent and added to the base adapter as its header row.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mFilterTabView.setOnSearchTextChangedListener(this);
        mSwipeRefresh.setState(false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            // Missing arguments leave the fields at their defaults: single chat is false and
            // mChatId is "".
            mIsSingleChat = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN",false);
            mActionType = (ChatUserActionType) bundle.getSerializable(INTENT_ADDTYPE);
            mChatId = bundle.getString("com.evvodex.project.INTENT_ID","");
            mRequestCode = bundle.getInt(INTENT_REQUEST_CODE);
            mGroupType = bundle.getString(INTENT_GROUP_TYPE);
            mProjectIdOrOrgClassId = bundle.getString(INTENT_PROJECTID_OR_CLASSID);
        }
        // EventBus rejects a second registration of the same subscriber, so the check guards
        // against re-creating the view. Registering delivers the pending sticky list at once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initTitlebarRightCommitView("确定", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirm();
            }
        });
    }

    /**
     * Example: for ADD_CHAT_USER with two users picked in a single chat, addUsers is called and
     * then createGroup. With nothing selected, or a null selection, the activity finishes without
     * posting a result.
     */
    private void confirm() {
        ArrayList<User> creatingGroupUsers;
        if (ChatUserActionType.CREATE_TRIBE.equals(mActionType)) {
            creatingGroupUsers = madapter.getAllSelectedItem();
        } else {
            creatingGroupUsers = madapter.getSelectedItem();
        }
        if (null == creatingGroupUsers || creatingGroupUsers.size() <= 0) {
            //没有选择人员
            getActivity().finish();
        } else {
            if (ChatUserActionType.CREATE_TRIBE.equals(mActionType)) {
                createGroup(creatingGroupUsers);
            } else if (ChatUserActionType.ADD_CHAT_USER.equals(mActionType)) {
                addUsers(creatingGroupUsers);
            } else if (ChatUserActionType.DELETE_CHAT_USER.equals(mActionType)) {
                deleteUsers(creatingGroupUsers);
            }
        }
    }
    /**
     * 邀请群成员
     */
    private void addUsers(ArrayList<User> creatingGroupUsers) {
        // A single chat cannot take invitees, so adding people turns it into a new group that
        // holds the picked users and the current user.
        if (mIsSingleChat) {
            createGroup(creatingGroupUsers);
        } else {
            //多人聊天需要走环信邀请流程
            inviteMembers(creatingGroupUsers);
        }
    }
    /**
     * 删除群成员
     */
    private void deleteUsers(final ArrayList<User> creatingGroupUsers) {
        // The loader is hidden on the main thread only after every removal attempt ends.
        showLoading();
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ArrayList<User> removedUsers = creatingGroupUsers;
                if (TextUtils.isEmpty(mGroupType) || "0".equals(mGroupType)) {
                    ArrayList<User> deleteUsers = new ArrayList<User>();
                    for (User user : creatingGroupUsers) {
                        try {
                            // Each user is removed with a separate call. A failure is logged and
                            // that user is left out. For example, if the second of three users
                            // fails, the finish event reports two users.
                            ImGroupHelper.getInstance().asynRemoveGroupUser(mChatId, user.getUserId());
                            deleteUsers.add(user);
                        } catch (HyphenateException e) {
                            LogUtil.d(String.format("%s 踢人失败%s:", user.getUserId(), e.toString()));
                        }
                    }
                    removedUsers = deleteUsers;
                } else {
                    try {
                        // One call removes the whole list. If it throws, nobody counts as removed
                        // and an empty list is reported.
                        ImGroupHelper.getInstance().asynRemoveGroupUser(mGroupType, mProjectIdOrOrgClassId, creatingGroupUsers, null);
                    } catch (HyphenateException e) {
                        LogUtil.d(String.format("%s 踢人失败:", e.toString()));
                        removedUsers = new ArrayList<User>();
                    }
                }
                // Still on the executor thread. The finish event carries only the users whose
                // removal succeeded.
                setResult(removedUsers);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                    }
                });
            }
        });
    }
    /**
     * Runs on whichever thread calls it, which is the executor for both delete and add. It posts
     * the result tagged with mRequestCode and then closes the host activity.
     */
    private void setResult(ArrayList<User> creatingGroupUsers) {
        EventBus.getDefault().post(new ChatEventBean.OnChatSelectUsersFinishEvent(creatingGroupUsers, mRequestCode));
        getBaseActivity().finish();
    }
    /**
     * 创建群聊
     */
    public void createGroup(List<User> dataList) {
        // Locking on the class object makes the check and the set of the flag one step, so a
        // second tap while a group is being created is ignored. The finally block clears the flag.
        synchronized (ChatSelectUserFragment.class) {
            if (mIsCreatingGroup) {
                return;
            }
            mIsCreatingGroup = true;
        }
        showLoading();
        // The current user is put in at index 0 of the caller's own list, so the creator joins the
        // group and also appears in the posted result.
        User currentUser = new User();
        currentUser.setUserId(UserInfoManager.getInstance().getUserId());
        User kObject = KtpApp.getInstance().getUser_2();
        String userName = "";
        if (null != kObject) {
            userName = kObject.getNickName();
        }
        currentUser.setUserName(userName);
        dataList.add(0, currentUser);
        // If getUser_2 returns null, the nickname stays "", and the name holds an empty quoted
        // pair.
        final String finalTribeName = String.format("\"%s\"创建的群聊", userName);
        final List<String> userList = new ArrayList<>();
        if (null != dataList) {
            for (User u : dataList) {
                userList.add(u.getUserId());
            }
        }
        final List<User> users = dataList;
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A blocking call, safe here because it runs on the executor. On success the
                    // new group's chat opens, the result is posted and this page closes.
                    EMGroup group = ImGroupHelper.getInstance().createGroup(finalTribeName, "", userList);
                    ChatActivity.launchTribe(getBaseActivity(), group.getGroupId());
                    EventBus.getDefault().post(new ChatEventBean.OnChatSelectUsersFinishEvent(users, mRequestCode));
                    getBaseActivity().finish();
                } catch (final Exception e) {
                    e.printStackTrace();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage("新建群聊异常");
                        }
                    });
                } finally {
                    // Cleared on both success and failure so the user can try again.
                    mIsCreatingGroup = false;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                }
            }
        });
    }
    /**
     * 添加群成员
     *
     * @param creatingGroupUsers
     */
    private void inviteMembers(final ArrayList<User> creatingGroupUsers) {
        // The group is fetched first because adding members depends on whether the current user is
        // its host.
        showLoading();
        ImGroupHelper.getInstance().getGroup(mChatId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(EMGroup emGroup) {
                addUserToGroup(emGroup, creatingGroupUsers);
            }

            @Override
            public void onError(int i, String s) {
                LogUtil.d("邀请成员失败 获取群组失败:" + i);
                // A failed lookup ends the flow here: the loader is hidden, a toast is shown and
                // no members are added.
                addUserFail();
            }
        });
    }
    private void addUserToGroup(final EMGroup emGroup, final ArrayList<User> creatingGroupUsers) {
        final boolean isCurrentHost = IMUtil.isTribeHost(emGroup);
        final List<String> contacts = getSelectedUsers(creatingGroupUsers);
        // syncAddUserToGroup takes ids as an array, in the same order as the selection.
        final String[] membersArray = new String[contacts.size()];
        contacts.toArray(membersArray);
        final String message = "";
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The host flag from the fetched group and mGroupType are both passed along,
                    // and the invite message is always empty.
                    ImGroupHelper.getInstance().syncAddUserToGroup(isCurrentHost, mChatId, membersArray, mGroupType, message);
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            hideLoading();
                        }
                    });
                    // Runs after the hide is queued, and reports every selected user as added.
                    setResult(creatingGroupUsers);
                } catch (HyphenateException e) {
                    LogUtil.e("添加成员失败:" + e);
                    // The page stays open and addUserFail shows the failure on the main thread.
                    addUserFail();
                }
            }
        });
    }
    private void addUserFail() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                ToastUtil.showMessage("添加失败");
            }
        });
    }
    /**
     * 获取选中的用户
     *
     * @return
     */
    private List<String> getSelectedUsers(List<User> list) {
        // Keeps the input order, so the ids follow the order of the selection.
        List<String> users = new ArrayList<>();
        for (User user : list) {
            users.add(user.getUserId());
        }
        return users;
    }
    /**
     * Left empty because the list comes from the sticky event, not from a request.
     */
    @Override
    protected void sendRequestData() {

    }
    @Override
    protected void loadData() {

    }
    @Override
    public void onSearchTextChanged(EditText editText, String s) {
    }
    @Override
    public void afterSearchTextChanged(Editable editable) {
        // Example: "" or spaces restore membersList; "13" starts a background filter on
        // membersList.
        String searchText = editable.toString().trim();
        if (TextUtils.isEmpty(searchText)) {
            updateAdapter(membersList);
        } else {
            new SearchAsyncTask(membersList).execute(searchText);
        }
    }
    private void updateAdapter(ArrayList<User> data) {
        madapter.setData(data);
    }
    @Override
    public void onDestroyView() {
        // Matches the registration in onViewCreated; without it a destroyed view would keep
        // getting events.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onGetUserListtEvent(ChatEventBean.PostUserDatasEvent event) {
        // The cast needs the launcher's list to be an ArrayList. The same list is kept for
        // searching and shown through the base success and finish hooks.
        membersList = (ArrayList<User>) event.getUserList();
        executeOnLoadDataSuccess(membersList);
        executeOnLoadFinish();
    }
    /**
     * Filters off the main thread and then shows the result in the adapter on the main thread.
     */
    private class SearchAsyncTask extends AsyncTask<String, Void, ArrayList<User>> {
        private ArrayList<User> searchDatas;
        public SearchAsyncTask(ArrayList<User> searchDatas) {
            this.searchDatas = searchDatas;
        }
        @Override
        protected ArrayList<User> doInBackground(String... strings) {
            String param = strings[0];
            ArrayList<User> data = new ArrayList<>();
            // A null source list or empty text gives an empty result, not the full list.
            if (null != searchDatas && !TextUtils.isEmpty(param)) {
                for (User user : searchDatas) {
                    // A case-sensitive substring match on the name, or on the mobile number when
                    // one is set. For example, "138" matches a user whose mobile is 13800000000.
                    if (user.getUserName().contains(param) ||
                            (!TextUtils.isEmpty(user.getMobile()) && user.getMobile().contains(param))) {
                        data.add(user);
                    }
                }
            }
            return data;
        }
        @Override
        protected void onPostExecute(ArrayList<User> users) {
            super.onPostExecute(users);
            updateAdapter(users);
        }
    }
}
