/*
 * Shows the detail page for a chat, either one-to-one or a group, with member grid, group name,
 * notice, QR entry, join or exit buttons and a message-mute switch. A launch method packs the chat
 * id and flags into a bundle, onViewCreated reads them back, and loadData asks the presenter for
 * the user or the group; results come back through the ChatDetailContract.View callback methods,
 * which fill the views. mCurrentUserList holds the full member list shared by these callbacks and
 * handed to the member screens, while createOrUpdateAdpater builds a trimmed grid of at most ten
 * entries. Edited text comes back through onActivityResult, and member add and delete results
 * arrive as EventBus events matched by request code, so the fragment stays registered on the bus
 * from onViewCreated until onDestroy.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMGroup;
import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatMemberAdapter;
import com.evvodex.project.base.BaseFragment;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatGroupDescription;
import com.evvodex.project.bean.ChatUserActionType;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SimpleBackPage;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatDetailContract;
import com.evvodex.project.presenter.ChatDetailPresenter;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.ViewUtil;
import com.evvodex.project.view.PhotoGridLayoutManager;
import com.evvodex.project.view.SwitchItemView;
import com.evvodex.project.view.UserIconView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatDetailFramgent extends BaseFragment<ChatDetailPresenter, ChatDetailContract.View> implements
        View.OnClickListener, ChatMemberAdapter.OnAddUsersListener, ChatMemberAdapter.OnDeleteUsersListener, ChatDetailContract.View {

    /**
     * Opens the page for a result under requestCode and also passes the ignore-message flag; the
     * two other overloads never set that key, so onViewCreated reads it as false.
     */
    public static void launch(Activity activity, String chatId, boolean isSingle, boolean isJoinGroup, boolean isIgnoreMsg, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", chatId);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isSingle);
        bundle.putBoolean(INTENT_JOIN_GROUP, isJoinGroup);
        bundle.putBoolean(INTENT_IS_IGNOREMSG, isIgnoreMsg);
        ViewUtil.showSimpleBackForResult(activity, SimpleBackPage.CHAT_DETAIL, bundle, requestCode);
    }


    /**
     * Never asks to join: delegates with isJoinGroup set to false.
     */
    public static void launch(Context context, String chatId, boolean isSingle) {
        launch(context, chatId, isSingle, false);
    }

    /**
     * Same bundle as the result-returning launch minus the ignore-message flag, started without a
     * request code.
     */
    public static void launch(Context context, String chatId, boolean isSingle, boolean isJoinGroup) {
        Bundle bundle = new Bundle();
        bundle.putString("com.evvodex.project.INTENT_ID", chatId);
        bundle.putBoolean("com.evvodex.project.INTENT_BOOLEAN", isSingle);
        bundle.putBoolean(INTENT_JOIN_GROUP, isJoinGroup);
        ViewUtil.showSimpleBack(context, SimpleBackPage.CHAT_DETAIL, bundle);
    }


    /**
     * Filled by ButterKnife.bind in onViewCreated, so none of these views may be touched before
     * that call.
     */
    @BindView(R.id.btn_more_member)
    TextView mBtnMoreMember;
    @BindView(R.id.civ_user)
    UserIconView mCivUser;
    @BindView(R.id.tv_username)
    TextView mTvUsername;
    @BindView(R.id.iv_state)
    ImageView mIvState;
    @BindView(R.id.tv_class_name)
    TextView mTvClassName;
    @BindView(R.id.tv_position_name)
    TextView mTvPositionName;
    @BindView(R.id.ll_top_container)
    LinearLayout mLlTopContainer;
    @BindView(R.id.rl_one_user)
    RelativeLayout mRlOneUser;
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_tribe_name)
    TextView mTvTribeName;
    @BindView(R.id.rl_tribe_name)
    RelativeLayout mRlTribeName;
    @BindView(R.id.tv_notice)
    TextView mTvNotice;
    @BindView(R.id.rl_group_qrcdoe)
    RelativeLayout mRlGroupQRCode;
    @BindView(R.id.rl_notice)
    RelativeLayout mRlNotice;
    @BindView(R.id.switch_shock)
    SwitchItemView mSwitchShock;
    @BindView(R.id.btn_exit_group)
    TextView mBtnExitGroup;
    @BindView(R.id.btn_join_group)
    TextView mBtnJoinGroup;
    @BindView(R.id.tv_group_info)
    TextView mTvGroupInfo;

    /**
     * Read from the arguments in onViewCreated; picks the single-user or group layout and which
     * presenter requests loadData sends.
     */
    private boolean isSingleChat;
    private String chatId;
    private static final String INTENT_JOIN_GROUP = "intent_join_group";
    /**
     * Request codes: 13 and 14 are matched against the code carried by the select-users finish
     * event, while 11, 12 and 15 are matched in onActivityResult.
     */
    private static final int REQEST_CODE_ADD_USER = 13;
    private static final int REQUEST_CODE_MORE_MEMBERS = 15;
    private static final int REQEST_CODE_DELETE_USER = 14;
    private static final int REQEST_CODE_NOTIFICATION = 11;
    private static final int REQEST_CODE_GROUP_NAME = 12;
    private static final int REQEST_CODE_CREATE_GROUP = 16;

    /**
     * Upper bound on grid entries, counting the extra non-member entries appended after the real
     * members.
     */
    private static final int MAX_SHOW_MEMBERS = 10;

    private boolean mIsJoinGroup;

    private List<String> mUidList;
    private ChatMemberAdapter mUserAdapter;
    /**
     * Every member known to this page; it is passed to the add, delete and more-members screens,
     * while the grid only gets a trimmed copy.
     */
    private ArrayList<User> mCurrentUserList;
    private static final String INTENT_IS_IGNOREMSG = "intent_isIgnoreMsg";
    /**
     * Mute state handed back in onBackPressed; updated by configUserMsg on success and by
     * onBlockUserMsgEvent.
     */
    private boolean isIgnoreMsg;



    @Override
    protected ChatDetailPresenter onCreatePresenter() {
        return new ChatDetailPresenter(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.framgent_chat_detail;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must be bound before any of them is used below. Registration is guarded because
        // EventBus throws when the same subscriber registers twice.
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCurrentUserList = new ArrayList<>();
        // Relies on the bundle built by a launch method; any boolean key that was not put reads as
        // false.
        Bundle bundle = getArguments();
        isSingleChat = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN");
        chatId = bundle.getString("com.evvodex.project.INTENT_ID");
        mIsJoinGroup = bundle.getBoolean(INTENT_JOIN_GROUP);
        isIgnoreMsg = bundle.getBoolean(INTENT_IS_IGNOREMSG);
        // Single chats take the switch position from the launch flag; group chats only set the
        // title here and leave the switch untouched.
        if (!isSingleChat) {
            getActivity().setTitle(R.string.chat_group_detail);
        } else {
            initSwitchMessage();
        }
        mRlTribeName.setOnClickListener(this);
        mRlNotice.setOnClickListener(this);
        mRlGroupQRCode.setOnClickListener(this);
        mBtnMoreMember.setOnClickListener(this);
        // Each toggle goes straight to the presenter; configUserMsg puts the switch back if the
        // change fails.
        mSwitchShock.setOnToggleChangedListener(new SwitchItemView.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean toggle) {
                mPresenter.toggleMsgType(isSingleChat, toggle);
            }
        });
        // Comes after the arguments are read, since loadData branches on isSingleChat and sends
        // chatId.
        loadData();
    }

    /**
     * Group mode only: a member gets the exit button and the notice row, anyone else the join
     * button with the notice row hidden. A click listener is attached only to the button being
     * shown, and a null list counts as not a member.
     */
    private void showGroupButton(List<User> users) {
        if (!isSingleChat) {
            if (isGroupMember(users)) {
                mBtnExitGroup.setVisibility(View.VISIBLE);
                mBtnExitGroup.setOnClickListener(this);
                mRlNotice.setVisibility(View.VISIBLE);
            } else {
                mBtnJoinGroup.setVisibility(View.VISIBLE);
                mBtnJoinGroup.setOnClickListener(this);
                mRlNotice.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Linear scan comparing each user's id with the signed-in user's id from UserInfoManager; null
     * entries are skipped and a null list gives false.
     */
    private boolean isGroupMember(List<User> users) {
        if (users != null) {
            for (User user : users) {
                if (user != null && user.getUserId().equals(UserInfoManager.getInstance().getUserId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Sets the layout for the mode first, then asks for one user's info in single mode, or for the
     * group and its notice in group mode.
     */
    private void loadData() {
        showViews(isSingleChat);
        if (isSingleChat) {
            mPresenter.requestUserInfo(chatId);
        } else {
            mPresenter.requestTribe(chatId);
            mPresenter.requestTribeNotify(chatId);
        }
    }

    /**
     * Only switches visibility; the QR row is hidden in single mode and left alone in group mode,
     * where requestTribeCallback decides whether to show it.
     */
    private void showViews(boolean isSingleChat) {
        if (isSingleChat) {
            mRecyclerView.setVisibility(View.GONE);
            mRlTribeName.setVisibility(View.GONE);
            mRlNotice.setVisibility(View.GONE);
            mRlOneUser.setVisibility(View.VISIBLE);
            mRlGroupQRCode.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            mRlTribeName.setVisibility(View.VISIBLE);
            mRlNotice.setVisibility(View.VISIBLE);
            mRlOneUser.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        // The base class sees the click first, then the view id picks the action.
        super.onClick(v);
        switch (v.getId()) {
            //修改群公告信息
            case R.id.rl_notice:
                // The current notice text is handed over for editing; the edited text returns
                // under REQEST_CODE_NOTIFICATION in onActivityResult.
                mPresenter.modifyGroupNotification(getActivity(), mTvNotice.getText().toString(), REQEST_CODE_NOTIFICATION);
                break;
            //添加群成员
            case R.id.btn_more_member:
                // Passes the full member list; the possibly changed list returns under
                // REQUEST_CODE_MORE_MEMBERS.
                ChatGroupMmbersAddFragment.launch(getActivity(), mCurrentUserList, chatId,REQUEST_CODE_MORE_MEMBERS);
                break;
            //修改群名称
            case R.id.rl_tribe_name:
                mPresenter.modifyGroupName(getActivity(), mTvTribeName.getText().toString(), REQEST_CODE_GROUP_NAME);
                break;
            //群二维码
            case R.id.rl_group_qrcdoe:
                // The QR page is opened only for a group, with the group name as currently shown.
                if (!isSingleChat)
                    ChatGroupQRCodeFramgent.launch(getContext(), chatId, mTvTribeName.getText().toString());
                break;
            case R.id.btn_exit_group:
                exitGroup();
                break;
            case R.id.btn_join_group:
                mPresenter.joinGroup();
                break;
        }
    }

    private void exitGroup() {
        mPresenter.exitGroup();
    }

    @Override
    public void exitGroupCallback(boolean success, String msg) {
        if (success) {
            LogUtil.d("退出成功");
            ChatEventBean.DeleteGroupEvent deleteGroupEvent = new ChatEventBean.DeleteGroupEvent(chatId);
            EventBus.getDefault().post(deleteGroupEvent);
            getActivity().finish();
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    @Override
    public void requestUserCallback(boolean success, User data, String msg) {
        if (success && data != null) {
            mCurrentUserList.add(data);
            ArrayList<User> showList = new ArrayList<>();
            showList.add(data);
            appendAddItemView(showList);

            changeAdapter(showList);
            showSingleUser(data);
        } else {
            ToastUtil.showMessage(msg);
        }
    }

    /**
     * Appends a new User whose only set field is the id -100001, giving the adapter one entry
     * after the real members; a null list is left unchanged.
     */
    private void appendAddItemView(List<User> list) {
        if (list != null) {
            User user = new User();
            user.setUserId("-100001");
            list.add(user);
        }
    }

    /**
     * Same as appendAddItemView but with the id -100002; called only when the presenter reports
     * the current user as group host.
     */
    private void appendDeleteItemView(List<User> list) {
        if (list != null) {
            User user = new User();
            user.setUserId("-100002");
            list.add(user);
        }
    }

    /**
     * Department and position are shown only when non-empty, otherwise their views keep their
     * layout visibility; the state icon follows isAuth.
     */
    private void showSingleUser(User data) {
        mTvUsername.setText(data.getUserName());
        mCivUser.loadWithSexFace(data.getSex(), data.getUserFace());
        if (!TextUtils.isEmpty(data.getDepartment())) {
            mTvClassName.setText(data.getDepartment());
            mTvClassName.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(data.getPosition())) {
            mTvPositionName.setText(data.getPosition());
            mTvPositionName.setVisibility(View.VISIBLE);
        }
        mIvState.setVisibility(data.isAuth() ? View.VISIBLE : View.GONE);
        // Ends by showing the member grid and hiding the single-user row, so the user also appears
        // in the grid next to the extra entry.
        showRecyleView(false);
    }

    @Override
    public void requestTribeCallback(EMGroup group) {
        if (group != null) {
            mTvTribeName.setText(IMUtil.getTribeShowName(group));
            ChatGroupDescription description = mPresenter.getGroupDescription();
            if (description == null || !IMUtil.isOrgTribe(description))
                mRlGroupQRCode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void requestTribeNotifyCallback(String notify) {
        mTvNotice.setText(notify);
    }

    @Override
    public void configUserMsg(boolean success, boolean ignore) {
        if (!success) {
            ToastUtil.showMessage("设置失败");
            mSwitchShock.setOpened(!ignore);
        } else {
            isIgnoreMsg = ignore;
        }
    }

    @Override
    public void configTribeMsg(boolean open) {
        mSwitchShock.setOpened(open);
    }

    @Override
    public void requestTribeMembersCallback(List<User> data) {
        if (data != null) {
            if (isGroupMember(data)) {
                mCurrentUserList.addAll(data);
                createOrUpdateAdpater(data);
            } else {
                mLlTopContainer.setVisibility(View.GONE);
            }
        }
        showGroupButton(data);
    }

    /**
     * Header text gets the total count and the count of users with isAuth. With more than 8
     * members the grid keeps the first 8 for the host or 9 otherwise, so with the appended entries
     * it never exceeds 10; for example 12 members and host give 8 + 2 extra entries = 10. With 8
     * or fewer, all members are kept.
     */
    private void createOrUpdateAdpater(List<User> data) {
        int realSize = 0;
        int authSize = 0;
        if (data != null && data.size() > 0) {
            realSize = data.size();
            for (User user : data) {
                if (user != null && user.isAuth())
                    authSize++;
            }
        }
        mTvGroupInfo.setText(String.format(getString(R.string.chat_group_people_info), realSize, authSize));
        List<User> showList = new ArrayList<>();
        if (data.size() > MAX_SHOW_MEMBERS - 2) {
            boolean isOwner = mPresenter.isTribeHost();
            int size = isOwner ? MAX_SHOW_MEMBERS - 2 :MAX_SHOW_MEMBERS - 1;
            for (int i = 0; i < size; i++) {
                showList.add(data.get(i));
            }
        } else {
            showList.addAll(data);
        }
        appendTribeItem(showList, realSize);

        changeAdapter(showList);
    }

    /**
     * The -100001 entry is always appended; the -100002 entry only for the host and only when the
     * list already holds a real member. The more-members button shows when the real count plus
     * these entries reaches 10: a host with 8 members gives 8 + 1 + 1 = 10, visible; a non-host
     * with 8 gives 9, hidden.
     */
    private void appendTribeItem(List<User> list, int dataSize) {

        appendAddItemView(list);
        int currentSize = dataSize + 1;
        if (list.size() > 1) {
            if (mPresenter.isTribeHost()) {
                appendDeleteItemView(list);
                currentSize += 1;
            }
        }
        if (currentSize >= MAX_SHOW_MEMBERS) {
            mBtnMoreMember.setVisibility(View.VISIBLE);
        } else {
            mBtnMoreMember.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the grid visible and hides the single-user row.
     */
    private void showRecyleView(boolean isSingle) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mRlOneUser.setVisibility(View.GONE);
    }

    /**
     * Creates the adapter once, wiring the add and delete listeners and a five-column
     * PhotoGridLayoutManager, and marks the data as less than one page.
     */
    private void changeAdapter(List<User> data) {
        if (mUserAdapter == null) {
            mUserAdapter = new ChatMemberAdapter(getContext());
            mUserAdapter.setOnAddUsersListener(this);
            mUserAdapter.setOnDeleteUsersListener(this);
            mUserAdapter.addData(data);
            mUserAdapter.setState(BaseRecycleAdapter.STATE_LESS_ONE_PAGE);
            mRecyclerView.setLayoutManager(new PhotoGridLayoutManager(getContext(), 5, mRecyclerView));
            mRecyclerView.setAdapter(mUserAdapter);
        } else {
            // Later calls refill the existing adapter's own list in place, so listeners and layout
            // manager set above stay in effect.
            mUserAdapter.getData().clear();
            mUserAdapter.addData(data);
        }
    }

    @Override
    public void requestSelectUserListCallback(List<User> data) {
    }

    /**
     * From a single chat the user picker creates a new group under code 16; from a group it adds
     * members under code 13, using the group type and project or group id from the description, or
     * "0" and "" when there is none.
     */
    private void toSelectUsers() {
        ChatUserActionType type;
        String projectId = "";
        String groupType = "0";
        int requestCode;
        if (isSingleChat) {
            type = ChatUserActionType.CREATE_TRIBE;
            requestCode = REQEST_CODE_CREATE_GROUP;
        } else {
            type = ChatUserActionType.ADD_CHAT_USER;
            requestCode = REQEST_CODE_ADD_USER;
            ChatGroupDescription description = mPresenter.getGroupDescription();
            if (description != null) {
                groupType = description.getGroupType();
                projectId = description.getProjectIdOrGroupId();
            }
        }
        // Passes mCurrentUserList so the picker receives the current members.
        ChatNewGroupFragment.lauch(getActivity(), chatId, type, mCurrentUserList, projectId, groupType,requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQEST_CODE_GROUP_NAME) {
                if (data != null) {
                    String name = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
                    mTvTribeName.setText(name);
                }
            } else if (requestCode == REQEST_CODE_NOTIFICATION) {
                if (data != null) {
                    String notify = data.getStringExtra("com.evvodex.project.INTENT_TEXT");
                    mTvNotice.setText(notify);
                }
            }else if (requestCode == REQUEST_CODE_MORE_MEMBERS){
                if (data != null) {
                    mCurrentUserList = (ArrayList<User>) data.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                    mPresenter.resetSelectUsersByCurrent(mCurrentUserList);
                    createOrUpdateAdpater(mCurrentUserList);
                }
            }
        }
    }

    /**
     * A null or empty result is ignored. New users are filtered by id and appended; currentList is
     * the same object as mCurrentUserList, so the field is updated in place. Example: current [A,
     * B], picked [B, C] gives [A, B, C].
     */
    private void addUsersCallback(ArrayList<User> data) {
        if (data != null&&data.size()>0) {
            ArrayList<User> currentList = mCurrentUserList;
            ArrayList<User> addList = getAddedUsers(data, currentList);
            if (addList.size() > 0)
                currentList.addAll(addList);
            mCurrentUserList = currentList;
            createOrUpdateAdpater(mCurrentUserList);
        }
    }

    @NonNull
    private ArrayList<User> getAddedUsers(ArrayList<User> data, ArrayList<User> currentRealList) {
        ArrayList<User> addList = new ArrayList<>();
        if (data != null) {
            for (User user : data) {
                boolean isHave = false;
                for (User user1 : currentRealList) {
                    if(user1.getUserId().equals(user.getUserId())){
                        isHave = true;
                        break;
                    }
                }
                if(!isHave){
                    addList.add(user);
                }
            }
        }
        return addList;
    }

    /**
     * List.removeAll matches by User.equals, not by id; the presenter's selection is reset with
     * the removed users before the grid is rebuilt.
     */
    private void removeCallback(ArrayList<User> data) {
        if (data != null) {
            mCurrentUserList.removeAll(data);
            mPresenter.resetSelectUsers(data);
            createOrUpdateAdpater(mCurrentUserList);
        }
    }

    @Override
    public void onAddUsers() {
        toSelectUsers();
    }

    @Override
    public void onDeleteUsers() {
        String projectId = "";
        String groupType = "0";
        if (!isSingleChat) {
            ChatGroupDescription description = mPresenter.getGroupDescription();
            if (description != null) {
                groupType = description.getGroupType();
                projectId = description.getProjectIdOrGroupId();
            }
        }
        ChatSelectUserFragment.launchForResult(getActivity(), ChatUserActionType.DELETE_CHAT_USER, isSingleChat,
                chatId, mCurrentUserList, projectId, groupType, REQEST_CODE_DELETE_USER);
    }

    /**
     * The switch's open state mirrors the mute flag.
     */
    private void initSwitchMessage() {
        mSwitchShock.setOpened(isIgnoreMsg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBlockUserMsgEvent(ChatEventBean.OnConfigBlockUserMsgEvent event) {
        if (event != null && chatId != null && chatId.equals(IMUtil.getTestUserId(event.getUserId()))) {
            isIgnoreMsg = event.isNotMind();
            initSwitchMessage();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectUserFinishEvent(ChatEventBean.OnChatSelectUsersFinishEvent event) {
        LogUtil.d("选人完成");
        if (event != null && event.getUsers() != null) {
            if (event.getRequestCode() == REQEST_CODE_ADD_USER) {
                addUsersCallback((ArrayList<User>) event.getUsers());
            }else if (event.getRequestCode() == REQEST_CODE_DELETE_USER) {
                removeCallback((ArrayList<User>) event.getUsers());
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("com.evvodex.project.INTENT_BOOLEAN",isIgnoreMsg);
        getActivity().setResult(Activity.RESULT_OK,intent);
        return super.onBackPressed();
    }
}
