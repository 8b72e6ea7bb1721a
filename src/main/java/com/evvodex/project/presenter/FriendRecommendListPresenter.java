/*
 * Pages through recommended friends and sends friend requests. requestRecommendFriends builds
 * paged, time-bounded parameters and starts a list request on the inherited model. parseList turns
 * the response JSON into a bean and caches it in a field. getResponseList then maps that cached
 * bean into User objects for the list. Friend requests go through a separate ChatBaseModel, and
 * each request's outcome is reported to the view with the target id.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatNewFriendListInfo;
import com.evvodex.project.bean.FriendRecommendResponseBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.FriendRecommendListContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ChatBaseModel;

import java.util.ArrayList;
import java.util.List;

public class FriendRecommendListPresenter extends ListRequestPresenter implements FriendRecommendListContract.Presenter {
    /**
     * The view is kept again with its contract type, because the raw ListRequestPresenter
     * supertype does not give addFriendCallback a typed reference.
     */
    private FriendRecommendListContract.View mContractView;
    /**
     * Written by parseList and read by getResponseList. It only ever holds the most recently
     * parsed page.
     */
    private FriendRecommendResponseBean mFriendRecommendResponseBean;
    private ChatBaseModel mChatBaseModel;

    public FriendRecommendListPresenter(FriendRecommendListContract.View view) {
        super(view);
        mChatBaseModel = new ChatBaseModel<>(this);
        mContractView = view;
    }

    @Override
    public void requestRecommendFriends(int current, int size, String newBeginTime, String newEndTime) {
        RequestParams params = RequestParams.getDefaultParams();
        // Paging numbers become strings by concatenation, so current 2 and size 20 are sent as "2"
        // and "20". The time bounds are sent exactly as given.
        params.put("page", current + "");
        params.put("pageSize", size + "");
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("newBeginTime", newBeginTime);
        params.put("newEndTime", newEndTime);
        mModel.requestList(KtpApi.getFriendRecommendUrl(), params);
    }

    @Override
    public BaseBean parseList(String json) throws Exception {
        // Caches the parsed bean before returning it, so getResponseList only sees data after this
        // has run for the current response.
        mFriendRecommendResponseBean = FriendRecommendResponseBean.parse(json, FriendRecommendResponseBean.class);
        return mFriendRecommendResponseBean;
    }

    @Override
    public List<?> getResponseList() {
        List<User> users = new ArrayList<>();
        // With no parsed bean, or a bean without content, this returns an empty list, never null.
        if (mFriendRecommendResponseBean != null && mFriendRecommendResponseBean.getContent() != null) {
            for (FriendRecommendResponseBean.ContentBean contentBean : mFriendRecommendResponseBean.getContent()) {
                User recommendUser = new User();
                recommendUser.setSex(contentBean.getUSex() + "");
                recommendUser.setUserId(contentBean.getUserId() + "");
                recommendUser.setNativePlace(contentBean.getUAddress());
                recommendUser.setUserFace(contentBean.getUPicture());
                // The recommendation's name fills both the user name and the nickname. Its address
                // is stored as the native place.
                recommendUser.setUserName(contentBean.getUName());
                recommendUser.setNickName(contentBean.getUName());
                users.add(recommendUser);
            }
        }
        return users;
    }


    @Override
    public void addFriend(final String toAddFriendId) {
        // Every request carries this fixed greeting text, whatever screen or user triggered it.
        mChatBaseModel.addFriend(toAddFriendId, "请求添加你为好友", new ChatBaseModel.ChatRequestCallback<ChatNewFriendListInfo>() {
            @Override
            public void onResponse(boolean success, ChatNewFriendListInfo object, String message) {
                // toAddFriendId is final so the callback can capture it, which tells the view
                // which user the result is for. The returned info object is dropped and only
                // success and message are passed on.
                mContractView.addFriendCallback(toAddFriendId, success, message);
            }
        });
    }
}
