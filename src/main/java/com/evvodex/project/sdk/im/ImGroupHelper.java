/*
 * Wraps Hyphenate group management. Async methods forward to EMClient's groupManager with the
 * caller's callback, while blocking methods run on the calling thread and throw
 * HyphenateException. Membership changes tied to projects go through the app's own HTTP API via
 * OkHttpUtil. Member lists are gathered by paging fetchGroupMembers and resolved into User
 * profiles through getUserFromServer. Helpers that answer through a CommonRequestCallback do their
 * blocking work inside ImClient.execute, and ids pass through IMUtil.getTestUserId before IM calls
 * and IMUtil.getRealUserId before server user lookups.
 */
package com.evvodex.project.sdk.im;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCursorResult;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.exceptions.HyphenateException;
import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatGroupUserListBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.OkHttpUtil;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.util.IMUtil;
import com.evvodex.project.util.LogUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

public class ImGroupHelper {
    private static ImGroupHelper instance = null;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ImGroupHelper getInstance() {
        if (instance == null) {
            instance = new ImGroupHelper();
        }
        return instance;
    }

    private ImGroupHelper() {

    }

    /*******************************
     * 群组管理
     *******************************/
    public void createGroup(String groupName, String desc, List<String> allMembers,
                            EMValueCallBack<EMGroup> callback) {
        // Creates an open public group of up to 2000 members that invitees join without
        // confirming. A null or empty member list becomes an empty array, and the reason passed is
        // empty.
        EMGroupOptions option = new EMGroupOptions();
        option.inviteNeedConfirm = false;
        option.maxUsers = 2000;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        String[] members = null;
        if (allMembers == null || allMembers.size() == 0) {
            members = new String[0];
        } else {
            members = new String[allMembers.size()];
            allMembers.toArray(members);
        }
        EMClient.getInstance().groupManager().asyncCreateGroup(groupName, desc, members, "", option, callback);
    }
    /*******************************
     * 同步群组管理
     *******************************/
    public EMGroup createGroup(String groupName, String desc, List<String> allMembers)
            throws HyphenateException {
        EMGroupOptions option = new EMGroupOptions();
        option.inviteNeedConfirm = false;
        option.maxUsers = 2000;
        option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicOpenJoin;
        String[] members;
        String reason = "";
        if (allMembers == null || allMembers.size() == 0) {
            members = new String[0];
        } else {
            members = new String[allMembers.size()];
            // Unlike the async variant, each id is mapped through IMUtil.getTestUserId before
            // creation.
            for (int i = 0; i < allMembers.size(); i++) {
                members[i] = IMUtil.getTestUserId(allMembers.get(i));
            }
        }
        EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, desc, members, reason, option);
        //设置所有用户为admin权限
        for(int i = 0; i < members.length; i++) {
            // Members are promoted to admin one call at a time. If one call throws, the group
            // already exists, earlier members remain admins and the exception reaches the caller.
            EMClient.getInstance().groupManager().addGroupAdmin(group.getGroupId(), members[i]);
        }
        return group;
    }

    public void updateGroupName(String groupId, String groupName, EMCallBack callback) {
        EMClient.getInstance().groupManager().asyncChangeGroupName(groupId, groupName, callback);
    }

    public void updateGroupNotify(String groupId, String groupNotify, EMCallBack callback) {
        EMClient.getInstance().groupManager().asyncUpdateGroupAnnouncement(groupId, groupNotify, callback);
    }

    public void getGroupNotify(String groupId, EMValueCallBack<String> callback) {
        EMClient.getInstance().groupManager().asyncFetchGroupAnnouncement(groupId, callback);
    }

    public void exitGroup(String groupId, EMCallBack callBack) {
        EMClient.getInstance().groupManager().asyncLeaveGroup(groupId, callBack);
    }


    /**
     * 异步方法，解散群
     * 群主权限
     */
    public void destroyGroup(String groupId, EMCallBack callBack) {
        EMClient.getInstance().groupManager().asyncDestroyGroup(groupId, callBack);
    }

    /**
     * 同步转让群主，并退出
     */
    public void syncChangeOwnerAndExit(String groupId, String newowner) throws HyphenateException {
        // Ownership is handed over first; if changeOwner throws, leaveGroup is not attempted.
        EMClient.getInstance().groupManager().changeOwner(groupId, newowner);
        EMClient.getInstance().groupManager().leaveGroup(groupId);
    }

    /**
     * userIds must be non-null. With force the users are added directly; otherwise they receive an
     * invitation with a null reason.
     */
    public void addUserToGroup(boolean force, String groupId, String[] userIds, EMCallBack callback) {
        String[] ids = new String[userIds.length];
        for (int i = 0; i < userIds.length; i++)
            ids[i] = IMUtil.getTestUserId(userIds[i]);
        if (force)
            EMClient.getInstance().groupManager().asyncAddUsersToGroup(groupId, ids, callback);
        else
            EMClient.getInstance().groupManager().asyncInviteUser(groupId, ids, null, callback);
    }

    /**
     * 同步的加入组的接口
     */
    public void syncAddUserToGroup(boolean force, String groupId, String[] userIds, String groupType, String projectIdOrOrgClassId) throws HyphenateException {
        // A null userIds makes the whole method do nothing; otherwise the request goes to the app
        // server rather than the IM SDK.
        if (userIds != null) {
            String[] ids = new String[userIds.length];
            for (int i = 0; i < userIds.length; i++)
                ids[i] = IMUtil.getTestUserId(userIds[i]);

            RequestParams requestParams = RequestParams.getDefaultParams();
            StringBuffer tmpids = new StringBuffer();
            // Joins ids with commas and drops the trailing one: [a, b] builds "a,b," and then
            // becomes "a,b". An empty array sends no userIds parameter.
            if (userIds.length > 0) {
                String ids1 = null;
                for (int i = 0; i < userIds.length; i++) {
                    ids1 = tmpids.append(userIds[i] + ",").toString();
                }
                if (ids1.length() > 1) {
                    requestParams.put("userIds", ids1.substring(0, ids1.length() - 1));
                }
            }

            String url = "";
            // An empty or "0" group type selects the public add-users endpoint keyed by groupId.
            // Any other type selects the join-project endpoint keyed by groupType and id, and
            // groupId is not sent.
            if (TextUtils.isEmpty(groupType) || "0".equals(groupType)) {
                url = KtpApi.getPublicAddUsersUrl();
                requestParams.put("groupId", groupId);
            } else {
                url = KtpApi.joinGroupAndProjectUrl(); // 加入项目
                requestParams.put("groupType", groupType);
                requestParams.put("id", projectIdOrOrgClassId);
            }

            Response response = OkHttpUtil.getInstance().syncPost(
                    KtpApp.getInstance().getApplicationContext(), url, requestParams);

            // A null or unsuccessful response is closed if present and reported as
            // HyphenateException. A successful response whose body fails BaseBean's business check
            // also throws, and body read errors are rethrown with their message.
            if(response == null || !response.isSuccessful()){
                if (response != null) {
                    response.close();
                }
                throw new HyphenateException("添加失败");
            }

            try {
                String json = response.body().string();
                BaseBean baseBean = BaseBean.parse(json, BaseBean.class);
                if(baseBean == null || !baseBean.isBusniessOk()){
                    throw new HyphenateException("添加失败");
                }
            } catch (IOException e) {
                throw new HyphenateException(e.getMessage());
            }
        }
    }


    public void joinGroup(String groupId, EMCallBack callback) {
        EMClient.getInstance().groupManager().asyncJoinGroup(groupId, callback);
    }

    /**
     * 同步任务
     *
     * @param userId
     * @throws HyphenateException
     */
    public void asynRemoveGroupUser(String groupId, String userId) throws HyphenateException {
        // Runs synchronously on the calling thread; the id is mapped through getTestUserId and SDK
        // errors propagate to the caller.
        EMClient.getInstance().groupManager().removeUserFromGroup(groupId, IMUtil.getTestUserId(userId));
    }

    /**
     * 强制退群
     *
     * @throws HyphenateException
     */
    public void asynRemoveGroupUser(String groupType, String projectIdOrOrgClassId, ArrayList<User> userIds, EMCallBack callBack) throws HyphenateException {
        // Builds the same trimmed comma list from each User's id; userIds must be non-null.
        RequestParams requestParams = RequestParams.getDefaultParams();
        StringBuffer tmpids = new StringBuffer();
        if (userIds.size() > 0) {
            String ids = null;
            for (int i = 0; i < userIds.size(); i++) {
                ids = tmpids.append(userIds.get(i).getUserId() + ",").toString();
            }
            if (ids.length() > 1) {
                requestParams.put("userIds", ids.substring(0, ids.length() - 1));
            }
        }
        requestParams.put("groupType", groupType);
        requestParams.put("id", projectIdOrOrgClassId);

        Response response = OkHttpUtil.getInstance().syncPost(
                KtpApp.getInstance().getApplicationContext(), KtpApi.quitGroupAndProjectUrl(), requestParams);

        // Failure is reported twice. The callback gets onError, with the business code and message
        // when a BaseBean parsed and 500 otherwise, and then a HyphenateException is thrown.
        // Success calls onSuccess and returns normally.
        if (response != null && response.isSuccessful()) {
            try {
                String json = response.body().string();
                BaseBean baseBean = BaseBean.parse(json, BaseBean.class);
                if (baseBean != null && baseBean.isBusniessOk()) {
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                } else {
                    LogUtil.d("asynRemoveGroupUser", json + "  projectIdOrOrgClassId:" + projectIdOrOrgClassId);
                    if (callBack != null) {
                        if (baseBean != null) {
                            callBack.onError(baseBean.getBusinessStatus().getCode(), baseBean.getBusinessStatus()
                                    .getMsg());
                        } else {
                            callBack.onError(500, "退群失败");
                        }
                    }
                    throw new HyphenateException("删除失败");
                }
            } catch (IOException e) {
                throw new HyphenateException(e.getMessage());
            }
        } else {
            LogUtil.d("asynRemoveGroupUser", " " + response + "  projectIdOrOrgClassId:" + projectIdOrOrgClassId);
            if (response != null) {
                response.close();
            }
            if (callBack != null) {
                callBack.onError(500, "退群失败");
            }
            throw new HyphenateException("删除失败");
        }
    }

    public void getGroupList(EMValueCallBack<List<EMGroup>> callback) {
        // Fetches joined groups from the server rather than from local storage.
        EMClient.getInstance().groupManager().asyncGetJoinedGroupsFromServer(callback);
    }

    public void getGroupAllMembers(final String groupId) {
        // Runs the paged fetch through ImClient.execute; the resulting list is not handed back to
        // the caller.
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                syncGetGroupAllMembers(groupId);
            }
        });
    }

    public List<String> syncGetGroupAllMembers(final String groupId) {
        List<String> result = new ArrayList<>();
        EMCursorResult<String> cursorResult = null;
        // Reads pages of 20 starting from an empty cursor, and continues while the server returns
        // a cursor and a full page. With 45 members, pages of 20, 20 and 5 are read and the short
        // page ends the loop. An exception stops paging and returns what was gathered so far,
        // possibly nothing.
        int maxCount = 20;
        final String cursor = "";
        do {
            try {
                cursorResult = EMClient.getInstance().groupManager().
                        fetchGroupMembers(groupId,
                                cursorResult != null ? cursorResult.getCursor() : cursor, maxCount);
                result.addAll(cursorResult.getData());
            } catch (HyphenateException e) {
                LogUtil.e("获取成员异常:" + e.toString());
                e.printStackTrace();
                break;
            }
        } while (cursorResult != null && !TextUtils.isEmpty(cursorResult.getCursor()) && cursorResult.getData().size() == maxCount);

        return result;
    }

    public List<String> syncGetGroupMembers(final String groupId, int count) {
        List<String> result = new ArrayList<>();
        // Makes one request for up to count members from the first page; on error an empty list is
        // returned.
        try {
            EMCursorResult<String> cursorResult = EMClient.getInstance().groupManager().
                    fetchGroupMembers(groupId, "", count);
            result.addAll(cursorResult.getData());
        } catch (HyphenateException e) {
            LogUtil.e("获取成员异常:" + e.toString());
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 同步获取管理员列表
     *
     * @param groupId 群id
     * @return 管理员列表
     */
    public List<String> syncGetGroupManagerList(String groupId) {
        EMGroup group = null;
        try {
            // Queries the server on every call. Returns null when the group is missing or the call
            // fails, so callers must null-check, as the list builders below do.
            group = EMClient.getInstance().groupManager().getGroupFromServer(groupId);
            if (group != null) {
                return group.getAdminList();
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getGroupAllUserList(final EMGroup group, final CommonRequestCallback<List<User>> callback) {
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Collects the owner, then admins, then every member page, and resolves all ids to
                // User profiles. It reports success to the callback even when the lookup came back
                // empty.
                List<String> allMembers = new ArrayList<String>();
                allMembers.add(group.getOwner());

                final String groupId = group.getGroupId();

                List<String> managers = getInstance().syncGetGroupManagerList(groupId);
                if (managers != null && managers.size() > 0) {
                    allMembers.addAll(managers);
                }

                List<String> members = getInstance().syncGetGroupAllMembers(groupId);
                if (members != null && members.size() > 0) {
                    allMembers.addAll(members);
                }

                final ArrayList<User> userList = new ArrayList<>();
                userList.addAll(getUserFromServer(allMembers));

                if (callback != null) {
                    callback.onResponse(true, userList, "");
                }
            }
        });

    }

    public void getGroupAllUserIdsList(final EMGroup group, final CommonRequestCallback<List<String>> callback) {
        ImClient.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                List<String> allMembers = new ArrayList<String>();
                // Uses the same order as getGroupAllUserList but returns raw ids. Only the owner
                // id goes through getTestUserId; admins and members are added as the server
                // returned them.
                allMembers.add(IMUtil.getTestUserId(group.getOwner()));

                final String groupId = group.getGroupId();

                List<String> managers = getInstance().syncGetGroupManagerList(groupId);
                if (managers != null && managers.size() > 0) {
                    allMembers.addAll(managers);
                }

                List<String> members = getInstance().syncGetGroupAllMembers(groupId);
                if (members != null && members.size() > 0) {
                    allMembers.addAll(members);
                }

                if (callback != null) {
                    callback.onResponse(true, allMembers, "");
                }
            }
        });

    }

    public List<User> syncGetGroupTop4UserList(EMGroup group) {
        // Picks up to four avatar users: the owner first, at most three admins, then enough
        // first-page members to fill the gap. With an owner and one admin, two members are
        // requested. A null group yields an empty list.
        List<User> userList = new ArrayList<>();
        List<String> ids;
        if (group != null) {
            ids = new ArrayList<>();
            ids.add(group.getOwner());
            final String groupId = group.getGroupId();
            List<String> list = getInstance().syncGetGroupManagerList(groupId);
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (i < 3) { //只取前三个管理员
                        ids.add(list.get(i));
                    } else {
                        break;
                    }
                }
            }
            //如果凑不齐四个头像id
            if (ids.size() < 4) {
                //再查询成员来补充
                ids.addAll(syncGetGroupMembers(groupId, 4 - ids.size()));
            }
            //从网络请求用户
            userList.addAll(getUserFromServer(ids));
        }
        return userList;
    }

    /**
     * Sends ids as a comma list after IMUtil.getRealUserId, so [x, y] becomes "x,y" with no
     * trailing comma. Users are returned only when isBusniessOk and isOk both hold and the list is
     * non-null. Every other outcome, including exceptions, gives an empty list.
     */
    private List<User> getUserFromServer(List<String> ids) {
        ArrayList<User> userList = new ArrayList<>();
        try {
            RequestParams requestParams = RequestParams.getDefaultParams();
            StringBuilder stringBuilder = new StringBuilder();
            int size = ids.size();
            for (int i = 0; i < size; i++) {
                stringBuilder.append(IMUtil.getRealUserId(ids.get(i)));
                if (i < size - 1) {
                    stringBuilder.append(",");
                }
            }
            requestParams.put("userIds", stringBuilder.toString());
            Response response = OkHttpUtil.getInstance().syncGet(
                    KtpApp.getInstance().getApplicationContext(), KtpApi.getUserListUrl(), requestParams);
            if (response != null && response.isSuccessful()) {
                String json = response.body().string();
                Gson gson = new Gson();
                ChatGroupUserListBean chatGroupUserListBean = gson.fromJson(json, ChatGroupUserListBean.class);
                if (chatGroupUserListBean.isBusniessOk()) {
                    if (chatGroupUserListBean.isOk()) {
                        List<User> list = chatGroupUserListBean.getUsers();
                        if (list != null) {
                            return list;
                        }
                    }
                }
            } else {
                LogUtil.e("请求用户列表失败:" + response.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userList;
    }

    public void getGroup(String groupId, EMValueCallBack<EMGroup> callback) {
        // check if group is in local db
        EMGroup group = EMClient.getInstance().groupManager().getGroup(groupId);
        // If the group is held locally, the callback fires synchronously before this method
        // returns. Otherwise the server fetch reports through the callback, and a null callback is
        // passed along unchanged.
        if (group == null) { // if not, get group from server
            EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, callback);
        } else if (callback != null) {
            callback.onSuccess(group);
        }
    }

    public void getGroupFromServer(final String groupId, final EMValueCallBack<EMGroup> callBack) {
        EMClient.getInstance().groupManager().asyncGetGroupFromServer(groupId, new EMValueCallBack<EMGroup>() {
            @Override
            public void onSuccess(final EMGroup emGroup) {
                if (callBack != null) {
                    callBack.onSuccess(emGroup);
                }
            }

            @Override
            public void onError(int i, String s) {
                // Server errors become onSuccess with the locally stored group, which may be null.
                // Callers of this wrapper therefore never receive onError and must null-check the
                // result.
                final EMGroup emGroup = EMClient.getInstance().groupManager().getGroup(groupId);

                if (callBack != null) {
                    callBack.onSuccess(emGroup);
                }
            }
        });
    }

    public void blockGroupMessage(final String groupId, EMCallBack callback) {
        EMClient.getInstance().groupManager().asyncBlockGroupMessage(groupId, callback);
    }

    public void unblockGroupMessage(final String groupId, EMCallBack callback) {
        EMClient.getInstance().groupManager().asyncUnblockGroupMessage(groupId, callback);
    }

}
