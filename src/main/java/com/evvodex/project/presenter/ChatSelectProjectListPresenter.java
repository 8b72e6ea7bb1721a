/*
 * Lets the user pick a source of contacts, either their friends or one of their projects, and then
 * opens the user selection screen with that source's users. initData must run first, since it
 * stores the chat flag, chat id, action type and request code that toSelectUsers later passes on.
 * The project list comes from OrgDataCache with a fixed friends row at the top. Picking a row
 * leads to jumpToMyFriends or jumpToProjectFriends, which load users through ChatBaseModel, build
 * a deduplicated User list and launch the selection screen.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.os.Bundle;

import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatUserActionType;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.ProjectItemBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ChatSelectProjectListContract;
import com.evvodex.project.fragment.ChatSelectUserFragment;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatSelectProjectListPresenter extends ListRequestPresenter<ChatSelectProjectListContract.View> implements ChatSelectProjectListContract.Presenter {

    private boolean mIsSingleChat;

    private String mChatId;

    private ChatUserActionType mUserActionType;

    private int mRequestCode;

    /**
     * Built with this presenter as its owner; the inline callbacks below handle each of its
     * answers.
     */
    private ChatBaseModel mChatBaseModel = new ChatBaseModel<>(this);

    public ChatSelectProjectListPresenter(ChatSelectProjectListContract.View view) {
        super(view);
    }

    public void initData(Bundle bundle) {
        // With no bundle the fields keep their defaults: false, null, null and 0. With a bundle
        // that lacks the id key, the chat id becomes the empty string instead of null.
        if (bundle != null) {
            mIsSingleChat = bundle.getBoolean("com.evvodex.project.INTENT_BOOLEAN", false);
            mChatId = bundle.getString("com.evvodex.project.INTENT_ID", "");
            mUserActionType = (ChatUserActionType) bundle.getSerializable("com.evvodex.project.INTENT_CHAT_SELECT_USER_ACTION");
            mRequestCode = bundle.getInt("INTENT_REQUEST_CODE");
        }
    }

    @Override
    public void requestProjectList() {
        List<ProjectInfo> projectInfos = OrgDataCache.getInstance().getProjectInfos();
        // An empty cached list is still bound and shows just the friends row. Only a null list
        // posts a refresh event instead of binding.
        if (projectInfos != null) {
            bindAdpater(projectInfos);
        }else {
            EventBus.getDefault().post(new ChatEventBean.OnRefreshProrjectListEvent());
        }
    }

    public void bindAdpater(List<ProjectInfo> projectInfos){
        List<ProjectItemBean> datas = convertItemBeans(projectInfos);
        mView.requestProjectCallback(datas);
    }

    private List<ProjectItemBean> convertItemBeans(List<ProjectInfo> projectList){
        List<ProjectItemBean> resultList = new ArrayList<>();
        // The friends row always comes first, with id "0", ahead of any project rows.
        resultList.add(new ProjectItemBean("0","我的好友"));
        if (projectList != null && projectList.size() > 0) {
            for (ProjectInfo projectInfo : projectList) {
                resultList.add(new ProjectItemBean(projectInfo.getProjectId(),projectInfo.getProjectName()));
            }
        }
        return resultList;
    }

    @Override
    public void jumpToMyFriends() {
        // Loading is shown here and hidden at the end of the callback in every branch.
        showLoading();
        String userId = UserInfoManager.getInstance().getUserId();
        mChatBaseModel.getFriendList(userId, new ChatBaseModel.ChatRequestCallback<ChatAddFriendUserInfo>() {
            @Override
            public void onResponse(boolean isSuccess, ChatAddFriendUserInfo value, String message) {
                // There are three outcomes: usable content opens the selection screen, a failed
                // request shows the server message, and a success with no content shows a fixed
                // empty-data notice.
                if (isSuccess && value != null && value.getContent() != null) {
                    List<User> users = new ArrayList<>();
                    List<ChatAddFriendUserInfo.ContentBean> datas = value.getContent();
                    for (ChatAddFriendUserInfo.ContentBean contentBean : datas) {
                        User poUserInfo = new User();
                        poUserInfo.setUserId(contentBean.getUserId());
                        poUserInfo.setUserName(contentBean.getRealName());
                        poUserInfo.setNickName(contentBean.getNickName());
                        poUserInfo.setSex(contentBean.getSex());
                        poUserInfo.setUserFace(contentBean.getPic());
                        poUserInfo.setCert(contentBean.getuCert());
                        // Deduplication relies on User.equals, so of two friends that compare
                        // equal only the first is kept.
                        if (poUserInfo != null && !users.contains(poUserInfo)){
                            users.add(poUserInfo);
                        }
                    }
                    toSelectUsers(users);
                }else if (!isSuccess) {
                    ToastUtil.showMessage(message);
                }else {
                    ToastUtil.showMessage("数据为空");
                }
                hideLoading();
            }
        });
    }

    @Override
    public void jumpToProjectFriends(String projectId) {
        showLoading();
        mChatBaseModel.requestProjectContactsList(projectId, new ChatBaseModel.ChatRequestCallback<ArrayList<User>>() {
            @Override
            public void onResponse(boolean isSuccess, ArrayList<User> value, String message) {
                if (isSuccess && value != null){
                    List<User> users = new ArrayList<>();
                    for (User usersBean : value) {
                        String userId = UserInfoManager.getInstance().getUserId();
                        // The current user is left out of the project's contacts, along with null
                        // entries and repeats.
                        if (usersBean != null && !users.contains(usersBean) && !usersBean.getUserId().equals(userId) ){
                            users.add(usersBean);
                        }
                    }
                    toSelectUsers(users);
                }else if (!isSuccess){
                    ToastUtil.showMessage(message);
                }else {
                    ToastUtil.showMessage("数据为空");
                }
                hideLoading();
            }
        });
    }

    private void toSelectUsers(List<User> userInfos) {
        // getContext() must be an Activity here, since the selection screen is launched for a
        // result with mRequestCode.
        ChatSelectUserFragment.launchForResult((Activity) getContext(), mUserActionType, mIsSingleChat, mChatId, userInfos, mRequestCode);
    }
}
