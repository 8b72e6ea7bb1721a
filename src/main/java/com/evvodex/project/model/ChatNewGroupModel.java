/*
 * Loads the people a user can choose from when creating a group: all-project users, users of the
 * current project, users filtered by group type, friends, and the phone's own contacts. It can
 * also add chosen users to a project department. Each server call builds RequestParams and sends a
 * GET or POST through BaseModel. The reply comes back in onSuccess or onFailure, which hide the
 * loading indicator and compare the request URL against KtpApi getters to pick the presenter
 * callback. Phone contacts are read with an asynchronous content-resolver query whose listener
 * calls the presenter directly, with no loading indicator.
 */
package com.evvodex.project.model;

import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ProjectUserModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.logic.contact.LocalContactAsyncQueryHandler;
import com.evvodex.project.logic.contact.LocalContactBean;
import com.evvodex.project.presenter.ChatNewGroupPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 创建群组
 */

public class ChatNewGroupModel extends BaseModel<ChatNewGroupPresenter> {

    public ChatNewGroupModel(ChatNewGroupPresenter presenter) {
        super(presenter);
    }

    /**
     * Asks for users across all of the current user's projects. The reply goes to callbackUsers in
     * onSuccess.
     */
    public void getAllProjectUserList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getAllProjectUserList(), params);
    }

    /**
     * Uses the project id held by KtpApp. The reply takes the same callbackUsers path as
     * getProjectUserListByType, so the presenter cannot tell which request produced a list.
     */
    public void getProjectUserList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.getProjectInviteUserListUrl(), params);
    }

    public void getProjectUserListByType(String id, String groupType) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // A group type that is null, empty or "0" sends both id and groupType as "0" and ignores
        // the given id. For example, ("12", "0") sends id=0 and groupType=0, while ("12", "3")
        // sends id=12 and groupType=3.
        if(!TextUtils.isEmpty(groupType)&&!"0".equals(groupType)){
            params.put("id", id);
            params.put("groupType", groupType);
        }else {
            params.put("groupType", "0");
            params.put("id", "0");
        }
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getProjectUserListByTypeUrl(), params);
    }

    public void getMyFriendList() {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getFriendListUrl(), params);
    }

    /**
     * No loading indicator is shown here, but the reply handlers still call hideLoading. Success
     * gives callbackAddOrgPersonUserIds(true). A failure for this URL gives no callback at all.
     * userIds is sent as the single string given.
     */
    public void addPersonByUserIds(String projectId, String organId, String userIds) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", projectId);
        params.put("organId", organId);
        params.put("userIds", userIds);
        params.put("inviteUserId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.joinProjectDepartmentByUserIdsUrl(), params);
    }

    /**
     * 异步读取本地数据联系人名称
     */
    public void readLocalContactAsyncTask() {
        //读取本地联系人姓名
        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;

        // Columns read from the phone-number data table. In Android's contacts contract, data1 and
        // data2 hold the number and its type for phone rows.
        String[] projection = new String[]{"_id", "display_name", "data1", "sort_key", "contact_id", "photo_id", "lookup", "data2"};

        LocalContactAsyncQueryHandler helper = new LocalContactAsyncQueryHandler(mPresenter.getContext()
                .getContentResolver(), new LocalContactAsyncQueryHandler.OnQueryListener() {

            @Override
            public void onQueryComplete(ArrayList<LocalContactBean> contractBeans) {
                //本地联系人
                if (contractBeans != null && !contractBeans.isEmpty()) {
                    List<User> mLocalContactsList = new ArrayList<>();
                    // A header row goes first, so the expandable adapter shows every phone contact
                    // under one "手机联系人" section. The header and each row carry the same pro id
                    // "-100".
                    User local = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                    local.setPopTypeName("手机联系人");
                    local.setGroupData(true);
                    local.setProId("-100");
                    mLocalContactsList.add(local);
                    for (LocalContactBean bean : contractBeans) {
                        String name = bean.getDesplayName();
                        User info = new User();
                        info.setPopTypeName("手机联系人");
                        info.setUserType("-100");
                        // Every phone contact gets "-100" as user type, user id and pro id. These
                        // rows cannot be told apart by id, only by name, mobile and picture.
                        info.setUserId("-100");
                        info.setProId("-100");
                        info.setUserName(name);
                        info.setNickName(name);
                        info.setMobile(bean.getMobile());
                        info.setUserFace(bean.getUserPic());
                        mLocalContactsList.add(info);
                    }
                    mPresenter.callbackLocalContactList(mLocalContactsList);
                }
            }
        });
        // Rows are sorted by sort_key with localized collation, which gives the phone's
        // alphabetical order for its locale.
        helper.startQuery(0, null, uri, projection, null, null, "sort_key COLLATE LOCALIZED asc");
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);
        mPresenter.hideLoading();
        // If parsing fails or the content is missing, no callback is sent. onFailure, by contrast,
        // sends null.
        if(KtpApi.getAllProjectUserList().equals(url)) {
            ProjectUserModel model = ProjectUserModel.parse(content, ProjectUserModel.class);
            if (model != null && model.getContent() != null) {
                mPresenter.callbackUsers(model.getContent().getProUserList());
            }

        } else if(KtpApi.getFriendListUrl().equals(url)) {
            ChatAddFriendUserInfo model = ChatAddFriendUserInfo.parse(content, ChatAddFriendUserInfo.class);
            if (model != null && model.getContent() != null) {
                mPresenter.callbackFriends(model.getContent());
            }
        } else if (KtpApi.getProjectUserListByTypeUrl().equals(url)
                || KtpApi.getProjectInviteUserListUrl().equals(url)) {
            // The type-filtered list and the invite list parse into the same ProjectUserModel
            // shape and feed the same callback.
            ProjectUserModel model = ProjectUserModel.parse(content, ProjectUserModel.class);
            if (model != null && model.getContent() != null) {
                mPresenter.callbackUsers(model.getContent().getProUserList());
            }
        } else if (KtpApi.joinProjectDepartmentByUserIdsUrl().equals(url)) {
            mPresenter.callbackAddOrgPersonUserIds(true);
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        mPresenter.hideLoading();
        // List requests report null on failure so the presenter can stop waiting. The
        // add-to-department URL gets no failure callback.
        if(KtpApi.getAllProjectUserList().equals(url)) {
            mPresenter.callbackUsers(null);
        } else if(KtpApi.getFriendListUrl().equals(url)) {
            mPresenter.callbackFriends(null);
        } else if (KtpApi.getProjectUserListByTypeUrl().equals(url)
                || KtpApi.getProjectInviteUserListUrl().equals(url)) {
            mPresenter.callbackUsers(null);
        }
    }
}
