/*
 * Drives the chat detail screen for a single user or a group, loading data through ChatDetailModel
 * and the ImGroupHelper singleton and pushing results to the view. requestTribe stores the group
 * in mTribe and computes the admin flag. It then switches to the main thread to set the mute
 * switch, hand the group to the view and fetch its members. Most later group actions (mute
 * toggling, renaming, notice editing, joining, leaving) do nothing or report an error while mTribe
 * is null, so requestTribe must succeed first. IM callbacks are reposted through a main-looper
 * handler before any view update. Leaving a group chooses between destroying it, exiting it and
 * removing the current user, based on ownership, group kind and member count.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.exceptions.HyphenateException;
import com.evvodex.project.KtpApp;
import com.evvodex.project.activity.ChatActivity;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatGroupDescription;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatDetailContract;
import com.evvodex.project.fragment.ChatGroupModifyNameFragment;
import com.evvodex.project.fragment.ChatGroupModifyNoticeFragment;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.model.ChatDetailModel;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatDetailPresenter extends BasePresenter implements ChatDetailContract.Presenter {

    private ChatDetailContract.View mView;
    /**
     * Bound to the main looper in the constructor; every SDK callback that touches the view posts
     * through it.
     */
    private Handler mHandler;
    /**
     * Null until requestTribe succeeds, and set back to null when it fails; guards most group
     * actions below.
     */
    private EMGroup mTribe;//当前群
    /**
     * Refilled in place on the main thread by requestMembers; exitGroup reads its size from a task
     * on ImClient's executor.
     */
    private List<User> mTribeMemberList;//当前群成员集合
    /**
     * Set by requestUserInfo and overwritten by toggleMsgType with the id returned by
     * IMUtil.getRealUserId.
     */
    private String mUserId;//当前查看用户id
    /**
     * Starts false and is recomputed in requestTribe; it keeps its previous value when the group's
     * admin list is null.
     */
    private boolean isManager;//当前是否为群管理员
    private ChatDetailModel mDetailModel;
    /**
     * Parsed from mTribe on the first getGroupDescription call and then reused.
     */
    private ChatGroupDescription mChatGroupDescription;

    public ChatDetailPresenter(ChatDetailContract.View view) {
        mDetailModel = new ChatDetailModel(this);
        mView = view;
        mHandler = new Handler(Looper.getMainLooper());
        mTribeMemberList = new ArrayList<>();
    }

    @Override
    public void requestUserInfo(String userId) {
        // Stored before the model request so toggleMsgType has the id even before any answer
        // arrives.
        mUserId = userId;
        mDetailModel.requestUserInfo(userId);
    }

    //用户信息回调
    @Override
    public void requestUserCallback(boolean isSuccess, User user, String msg) {
        // Forwards the model's result unchanged and does no thread switch, so it runs on the
        // caller's thread.
        mView.requestUserCallback(isSuccess, user, msg);
    }


    //获取当前群
    public void requestTribe(String tribeId) {
        // On success mTribe is replaced even when the returned group is null, but the view is
        // updated only for a non-null group.
        ImGroupHelper.getInstance().getGroup(tribeId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(final EMGroup tribe) {
                mTribe = tribe;
                if (tribe != null) {
                    List<String> adminList = tribe.getAdminList();
                    if (adminList != null) {
                        String userId = UserInfoManager.getInstance().getUserId();
                        // True when the logged-in user's id is in the admin list; for example,
                        // admins [a, b] and current user b gives true.
                        isManager = adminList.contains(userId);
                    }
                    // mTribe is assigned before this post, so requestMembers inside the runnable
                    // sees the new group.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            boolean blockGroup = tribe.isMsgBlocked();
                            initSwitchTribeMessage(blockGroup);
                            mView.requestTribeCallback(tribe);
                            // Members are fetched again every time the group loads, so the member
                            // list follows the latest group.
                            requestMembers(tribe.getGroupId());
                        }
                    });
                }
            }

            @Override
            public void onError(int i, final String s) {
                // Clearing mTribe turns later mute, rename, notice and join calls into no-ops, and
                // exitGroup reports "群信息未加载".
                mTribe = null;
                LogUtil.e("获取群信息失败：" + s);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage("获取群信息失败:" + s);
                    }
                });
            }
        });
    }


    //获取当前群公告
    @Override
    public void requestTribeNotify(String groupId) {
        // Takes the group id directly and does not depend on mTribe; a failure is only logged, and
        // the view gets no callback.
        ImGroupHelper.getInstance().getGroupNotify(groupId, new EMValueCallBack<String>() {
            @Override
            public void onSuccess(final String value) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.requestTribeNotifyCallback(value);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                LogUtil.e("获取公告失败：" + errorMsg);
            }
        });
    }

    //获取群成员集合
    private void requestMembers(String tribeId) {
        if (mTribe != null) {
            showLoading();
            // The request is built from mTribe rather than from the id argument.
            ImGroupHelper.getInstance().getGroupAllUserList(mTribe, new CommonRequestCallback<List<User>>() {
                @Override
                public void onResponse(boolean isSuccess, final List<User> response, String Msg) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The list is cleared and refilled instead of replaced, so the view
                            // receives the same list object every time.
                            mTribeMemberList.clear();
                            mTribeMemberList.addAll(response);
                            // Closes the showLoading started before the request.
                            hideLoading();
                            mView.requestTribeMembersCallback(mTribeMemberList);
                        }
                    });

                }
            });
        }
    }

    //是否为群主
    public boolean isTribeHost() {
        return IMUtil.isTribeHost(mTribe);
    }

    //是否为项目群
    public boolean isOrgTribe() {
        return IMUtil.isOrgTribe(mTribe);
    }

    //是否为群管理员
    public boolean isTribeManager() {
        // Reflects the admin check from the most recent successful requestTribe.
        return isManager;
    }

    /**
     * 初始化是否消息免打扰
     */
    private void initSwitchTribeMessage(boolean isMsgBlocked) {
        // Sets the view's mute switch; it is also used to roll the switch back after a failed
        // group mute change.
        mView.configTribeMsg(isMsgBlocked);
    }

    /**
     * 设置用户或群 消息提醒
     */
    public void toggleMsgType(boolean isUser, final boolean isNotMind) {
        if (isUser) {
            // The normalised id is written back to mUserId, so the EventBus event below carries
            // the normalised form.
            mUserId = IMUtil.getRealUserId(mUserId);
            mDetailModel.blockUserMsg(mUserId, new ChatBaseModel.ChatRequestCallback<BaseBean>() {
                @Override
                public void onResponse(boolean isSuccess, BaseBean response, String Msg) {
                    // Success needs both the transport flag and response.isOk(); the event tells
                    // other listeners which user changed and to what state.
                    if (isSuccess && response.isOk()) {
                        mView.configUserMsg(true, isNotMind);
                        EventBus.getDefault().post(new ChatEventBean.OnConfigBlockUserMsgEvent(mUserId, isNotMind));
                        LogUtil.d("blockUserMsg isSuccess-----------");
                    } else {
                        mView.configUserMsg(false, isNotMind);
                        LogUtil.d("blockUserMsg fail-----------");
                    }
                }
            });
        } else {
            // Group muting goes straight to the IM SDK instead of through the model.
            setTribeMsgRecType(isNotMind);
        }
    }

    /**
     * 设置群消息提醒，失败时恢复开关状态
     */
    private void setTribeMsgRecType(final boolean isNotMind) {
        // Nothing happens without a loaded group. Success leaves the switch as it is. An error
        // posts initSwitchTribeMessage(!isNotMind); for example, a failed mute with isNotMind true
        // sets the switch back to false.
        if (mTribe != null) {
            if (isNotMind) {
                ImGroupHelper.getInstance().blockGroupMessage(mTribe.getGroupId(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initSwitchTribeMessage(!isNotMind);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            } else {
                ImGroupHelper.getInstance().unblockGroupMessage(mTribe.getGroupId(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                initSwitchTribeMessage(!isNotMind);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                });
            }
        }
    }


    /**
     * 群公告修改
     */
    public void modifyGroupNotification(Activity activity, String notice, int requestCode) {
        if (mTribe != null) {
            // The editor receives only the group id and the request code.
            ChatGroupModifyNoticeFragment.launch(activity, mTribe.getGroupId(), requestCode);
        }
    }


    /**
     * 群名修改
     */
    public void modifyGroupName(Activity activity, String name, int requestCode) {
        if (mTribe != null) {
            // The editor receives the group id, the current name and the request code.
            ChatGroupModifyNameFragment.launch(activity, mTribe.getGroupId(), name, requestCode);
        }
    }


    /**
     * The two reset methods change only each user's show flag and never the list's contents.
     */
    final ArrayList<User> mAllSelectUserList = new ArrayList<>();

    private ArrayList<User> getSelectUserList() {
        return mAllSelectUserList;
    }

    public void resetSelectUsers(List<User> selectMembers) {
        // Users in the selection list that also appear in selectMembers (matched with contains, so
        // by User.equals) are hidden; all others keep their flag. A null or empty argument changes
        // nothing.
        if (selectMembers != null && selectMembers.size() > 0) {
            ArrayList<User> selectUserList = getSelectUserList();
            for (User u : selectUserList) {
                if (selectMembers.contains(u)) {
                    u.setShow(false);
                }
            }
        }
    }

    public void resetSelectUsersByCurrent(List<User> selectMembers) {
        // Makes each user's show flag mirror membership; for example, list [a, b, c] with members
        // [b] leaves only b shown. A null or empty argument leaves every flag untouched rather
        // than hiding all.
        if (selectMembers != null && selectMembers.size() > 0) {
            ArrayList<User> selectUserList = getSelectUserList();
            for (User u : selectUserList) {
                if (selectMembers.contains(u)) {
                    u.setShow(true);
                } else {
                    u.setShow(false);
                }
            }
        }
    }

    @Override
    public void requestSelectUserListCallback(List<User> users) {

    }

    /**
     * 退出群组
     */
    @Override
    public void exitGroup() {
        // Both callback outcomes post hideLoading, which closes this loading indicator.
        showLoading();
        // One callback serves every branch. It can be invoked from SDK threads or from ImClient's
        // executor, so it reposts view work to mHandler.
        final EMCallBack callback = new EMCallBack() {

            @Override
            public void onSuccess() {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        mView.exitGroupCallback(true, "退出成功");
                    }
                });
            }

            @Override
            public void onError(int i, final String errorMsg) {
                LogUtil.e("解散/退出讨论组失败：" + errorMsg);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoading();
                        mView.exitGroupCallback(false, errorMsg);
                    }
                });
            }

            @Override
            public void onProgress(int i, String s) {

            }
        };
        if (mTribe == null) {
            // Reported through the same callback, so the view sees an ordinary failure and loading
            // is hidden.
            callback.onError(0, "群信息未加载");
            return;
        }
        // An owner of a non-project group destroys the group outright.
        if (isTribeHost() && !IMUtil.isOrgTribe(mTribe)) {  //解散群
            LogUtil.d("解散讨论组");
            ImGroupHelper.getInstance().destroyGroup(mTribe.getGroupId(), callback);
        } else {//退出群
            LogUtil.d("退出讨论组");
            if (isTribeHost()) {
                // An owner of a project group: the outcome depends on member count and is worked
                // out on ImClient's executor.
                ImClient.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String myNewOwner = "";
                        if (mTribeMemberList == null || mTribeMemberList.size() == 0) {
                            callback.onError(0, "群成员未空");
                        } else if (mTribeMemberList.size() == 1) {//只有一个群成员,群主，如果是讨论组解散删除
                            ChatGroupDescription chatGroupDescription = IMUtil.getGroupDescription(mTribe);
                            if ("2".equals(chatGroupDescription.getGroupType())) {
                                ArrayList<User> userArrayList = new ArrayList<>();
                                // A cached user from KtpApp is reused if present, but its id is
                                // always overwritten with the logged-in id, so the removal targets
                                // the current user.
                                User userTemp = KtpApp.getInstance().getUser_2();
                                if (userTemp == null) {
                                    userTemp = new User();
                                }
                                userTemp.setUserId(UserInfoManager.getInstance().getUserId());
                                userArrayList.add(userTemp);
                                try {
                                    ImGroupHelper.getInstance().asynRemoveGroupUser(chatGroupDescription.getGroupType(), chatGroupDescription.getProjectIdOrGroupId(),userArrayList,callback);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    callback.onError(e.getErrorCode(), e.getDescription());
                                }
                            }else if("1".equals(chatGroupDescription.getGroupType())){
                                callback.onError(0, "不能删除该群");
                            }
                        } else {//多个群成员
                            if (mTribeMemberList != null) {
                                // Picks the first member whose id is non-empty and differs from
                                // the logged-in user as myNewOwner.
                                for (User currentMember : mTribeMemberList) {
                                    if (!TextUtils.isEmpty(currentMember.getUserId())
                                            && !currentMember.getUserId().equals(UserInfoManager.getInstance().getUserId())) {
                                        myNewOwner = currentMember.getUserId();
                                        break;
                                    }
                                }
                            }


                            try {
                                //单聊、讨论组和项目群退出保持一致
                                ChatGroupDescription chatGroupDescription = IMUtil.getGroupDescription(mTribe);
                                // With a description, the current user is removed the same way as
                                // in the other exit paths; without one, success is reported
                                // directly.
                                if (chatGroupDescription != null) {
                                    ArrayList<User> userArrayList = new ArrayList<>();
                                    User userTemp = KtpApp.getInstance().getUser_2();
                                    if (userTemp == null) {
                                        userTemp = new User();
                                    }
                                    userTemp.setUserId(UserInfoManager.getInstance().getUserId());
                                    userArrayList.add(userTemp);
                                    ImGroupHelper.getInstance().asynRemoveGroupUser(chatGroupDescription.getGroupType(), chatGroupDescription.getProjectIdOrGroupId(),userArrayList,callback);
                                } else {
                                    callback.onSuccess();
                                }
                            } catch (HyphenateException e) {
                                callback.onError(e.getErrorCode(), e.getDescription());
                            }
                        }
                    }
                });
            } else {//不是群主，退出

                // A non-owner leaves a non-project group with a plain exit. For a project group,
                // the current user is removed through asynRemoveGroupUser on ImClient's executor.
                if (!IMUtil.isOrgTribe(mTribe)) {//讨论组
                    ImGroupHelper.getInstance().exitGroup(mTribe.getGroupId(), callback);
                } else {
                    final ChatGroupDescription chatGroupDescription = IMUtil.getGroupDescription(mTribe);
                    if (chatGroupDescription != null) {
                        final ArrayList<User> userArrayList = new ArrayList<>();
                        User userTemp = KtpApp.getInstance().getUser_2();
                        if (userTemp == null) {
                            userTemp = new User();
                        }
                        userTemp.setUserId(UserInfoManager.getInstance().getUserId());
                        userArrayList.add(userTemp);
                        ImClient.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ImGroupHelper.getInstance().asynRemoveGroupUser(chatGroupDescription.getGroupType(),chatGroupDescription.getProjectIdOrGroupId(), userArrayList, callback);
                                } catch (HyphenateException e) {
                                    e.printStackTrace();
                                    callback.onError(e.getErrorCode(), e.getDescription());
                                }
                            }
                        });
                    }

                }
            }
        }
    }

    /**
     * 加群
     */
    public void joinGroup() {
        if (mTribe != null) {
            final String groupId = mTribe.getGroupId();
            ImGroupHelper.getInstance().joinGroup(groupId, new EMCallBack() {
                @Override
                public void onSuccess() {
                    // On success the group chat screen opens, and if the presenter's context is an
                    // Activity, that activity is finished.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ChatActivity.launchTribe(getContext(), groupId);
                            if (getContext() instanceof Activity) {
                                ((Activity) getContext()).finish();
                            }
                        }
                    });
                }

                @Override
                public void onError(int i, final String s) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showMessage("加入失败:" + s);
                        }
                    });
                }

                @Override
                public void onProgress(int i, String s) {

                }
            });
        }
    }

    /**
     * Returns null while no group is loaded; otherwise it parses the description from mTribe once
     * and returns the cached object afterwards.
     */
    public ChatGroupDescription getGroupDescription() {
        if (mTribe != null) {

            if (mChatGroupDescription == null) {
                mChatGroupDescription = IMUtil.getGroupDescription(mTribe);
            }
            return mChatGroupDescription;
        }
        return null;
    }
}
