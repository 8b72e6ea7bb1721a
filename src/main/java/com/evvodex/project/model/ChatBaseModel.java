/*
 * Wraps the chat and contact HTTP endpoints in one base model. Each public method fills default
 * request params, usually with the signed-in user id from UserInfoManager, and sends a GET or POST
 * through the inherited BaseModel calls using the presenter's context. Responses go through the
 * inner ChatRawResponseHandler, which parses them into the given bean class, checks that the
 * presenter's view is attached and sends failures to the model's error view. Many methods wrap the
 * caller's callback in an inner one that runs IM side effects on success, such as transparent
 * messages, text messages, conversation deletion or EventBus events, and then forwards the result,
 * mostly through callbackOnMain so the caller runs on the main thread.
 */
package com.evvodex.project.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMCallBack;
import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ChatIsFriendBean;
import com.evvodex.project.bean.ChatNewFriendListInfo;
import com.evvodex.project.bean.ChatNewFriendNoReadBean;
import com.evvodex.project.bean.ChatTransparentMsgBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.ImExtMsg;
import com.evvodex.project.bean.MyProjectListModel;
import com.evvodex.project.bean.UpdateDeviceBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.bean.WarnSettingInfo;
import com.evvodex.project.bean.WarnSettingInfoResponseBean;
import com.evvodex.project.common.CommonRawResponseHandler;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.sdk.im.ImClient;
import com.evvodex.project.util.IMUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The type parameter only narrows what getPresenter returns; the constructor accepts any
 * BasePresenter.
 */
public class ChatBaseModel<T extends BasePresenter> extends BaseModel {

    public ChatBaseModel(BasePresenter presenter) {
        super(presenter);
    }

    /**
     * The cast is unchecked, so a presenter that is not really a T only fails where the result is
     * used as its concrete type.
     */
    public T getPresenter() {
        return (T) mPresenter;
    }

    /**
     * Marker sub-interface with no added methods; ChatRawResponseHandler's constructor takes only
     * this type, so every request in this model is built around a chat callback.
     */
    public interface ChatRequestCallback<O> extends CommonRequestCallback<O> {

    }

    /**
     * 按手机号搜索好友
     *
     * @param mobile
     * @param callback
     */
    public void searchUserByPhone(String mobile, ChatRequestCallback<ChatAddFriendUserInfo> callback) {
        // The raw handler hands the parsed ChatAddFriendUserInfo straight to the caller's
        // callback, with no post-processing.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("mobile", mobile);

        get(getPresenter().getContext(), KtpApi.getSearchUserByPhoneUrl(), params, new ChatRawResponseHandler(callback, ChatAddFriendUserInfo.class));

    }

    /**
     * 获取添加好友消息
     *
     * @param callback
     */
    public void getNewAddFriendMsg(ChatRequestCallback<ChatNewFriendNoReadBean> callback) {
        // With no signed-in user, nothing is sent and the callback is never invoked, so callers
        // must not wait on it in that case.
        String userId = UserInfoManager.getInstance().getUserId();
        if (!TextUtils.isEmpty(userId)) {
            RequestParams params = RequestParams.getDefaultParams();
            params.put("userId", userId);

            get(getPresenter().getContext(), KtpApi.getNewAddFriendMsgUrl(), params, new ChatRawResponseHandler(callback, ChatNewFriendNoReadBean.class));

        }
    }

    /**
     * 获取添加好友请求列表
     *
     * @param listener
     */

    public void getNewFriendList(ChatRequestCallback<ChatAddFriendUserInfo> listener, int startPage, int length) {
        // There is no empty-id check here; paging values are sent as decimal strings, so startPage
        // 1 and length 20 go out as "1" and "20".
        String userId = UserInfoManager.getInstance().getUserId();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("startPage", String.valueOf(startPage));
        params.put("length", String.valueOf(length));


        get(getPresenter().getContext(), KtpApi.getAddFriendListUrl(), params, new ChatRawResponseHandler(listener, ChatAddFriendUserInfo.class));

    }

    /**
     * 好友请求
     *
     * @param toAddUserId
     * @param listener
     * @param applyMsg
     */
    public void addFriend(String toAddUserId, String applyMsg, ChatRequestCallback<ChatNewFriendListInfo> listener) {
        // Both guards answer false synchronously on the calling thread, before any request,
        // instead of going through callbackOnMain.
        final String userid = UserInfoManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userid)) {
            listener.onResponse(false, null, "未登录");
            return;
        }
        if (userid.equals(toAddUserId)) {
            listener.onResponse(false, null, "不能添加自己为好友");
            return;
        }

        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userid);
        params.put("friendUserId", toAddUserId);
        params.put("applyMsg", applyMsg);

        // The wrapper sends a transparent add-friend notice to the invitee only after the server
        // accepts the request; the notice carries the sender's id and the current project id with
        // no extra payload. The listener is then called on the main thread whether or not the
        // request succeeded.
        post(getPresenter().getContext(), KtpApi.getAddFriendUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<ChatNewFriendListInfo>() {
            @Override
            public void onResponse(boolean isSuccess, ChatNewFriendListInfo respondData, String msg) {
                if (isSuccess) {
                    ChatTransparentMsgBean pMsgBean = new ChatTransparentMsgBean(ChatTransparentMsgBean.MsgType.MsgType_Add_Friend, userid, KtpApp.getProjectId(), null);
                    IMUtil.sendTransparentMessage(false, toAddUserId, pMsgBean);
                }
                callbackOnMain(listener, isSuccess, respondData, msg);
            }
        }, ChatNewFriendListInfo.class));
    }

    /**
     * 同意朋友的好友请求
     *
     * @param toUserId    朋友的userid
     * @param listener
     */
    public void agreeFriend(String toUserId, String toUserName, ChatRequestCallback<Boolean> listener) {
        String userId = UserInfoManager.getInstance().getUserId();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("friendUserId", toUserId);

        // On success a fixed greeting text goes to the new friend, carrying the default IM ext
        // user with the friend's name set as the other user name.
        post(getPresenter().getContext(), KtpApi.getAgreeAddFriendUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean isSucess, Boolean respondData, String msg) {
                if (isSucess) {
                    ImExtMsg.ImMsgUser imMsgUser = ImClient.getInstance().buildDefaultImExtUser();
                    imMsgUser.setOtherUserName(toUserName);
                    ImClient.getInstance().sendTextMessage(ImClient.ChatType.SingleChat, toUserId, "我已经同意你的好友请求，现在可以开始聊天咯～", imMsgUser, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // OnImUserChanged is posted only once the greeting is delivered; send
                            // errors and progress are ignored.
                            EventBus.getDefault().post(new ChatEventBean.OnImUserChanged());
                        }

                        @Override
                        public void onError(int i, String s) {

                        }

                        @Override
                        public void onProgress(int progress, String status) {

                        }
                    });
                }
                // The listener is called straight away with the server result and does not wait
                // for the greeting send to finish.
                callbackOnMain(listener, isSucess, respondData, msg);
             }
        }, Boolean.class));
    }

    /**
     * 删除好友
     *
     * @param toUserId 朋友的userid
     * @param listener
     */
    public void deleteFriend(String toUserId, String toUserNamr, ChatRequestCallback<Boolean> listener) {
        final String userid = UserInfoManager.getInstance().getUserId();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userid);
        params.put("friendUserId", toUserId);

        // On success the removed friend gets a transparent delete notice, the local conversation
        // and its messages for that id are deleted, and DeleteFriendEvent is posted with the id,
        // all before the listener is called.
        post(getPresenter().getContext(), KtpApi.getDeleteFriendUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean isSuccess, Boolean respondData, String msg) {
                if (isSuccess) {
                    ChatTransparentMsgBean pMsgBean = new ChatTransparentMsgBean(ChatTransparentMsgBean.MsgType.MsgType_Del_Friend, userid, KtpApp.getProjectId(), null);
                    ImClient.getInstance().sendTransparentMessage(ImClient.ChatType.SingleChat, toUserId, pMsgBean, null);
                    ImClient.getInstance().deleteConversationAndMsg(toUserId, true);
                    EventBus.getDefault().post(new ChatEventBean.DeleteFriendEvent(toUserId));

                }
                callbackOnMain(listener, isSuccess, respondData, msg);
            }
        }, Boolean.class));

    }

    /**
     * 拒绝朋友的好友请求
     *
     * @param friendUserId 朋友的userid
     * @param listener
     */
    public void rejectFriend(String friendUserId, ChatRequestCallback<Boolean> listener) {
        String userId = UserInfoManager.getInstance().getUserId();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("friendUserId", friendUserId);

        // The Boolean result is passed through unchanged, with no IM notice to the other user.
        post(getPresenter().getContext(), KtpApi.getRefuseAddFriendUrl(), params, new ChatRawResponseHandler(listener, Boolean.class));

    }

    /**
     * 判断是否是朋友
     *
     * @param toUserId
     * @param listener
     */
    public void isFriend(String toUserId, ChatRequestCallback<ChatIsFriendBean> listener) {
        String userId = UserInfoManager.getInstance().getUserId();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("fromUserId", userId);
        params.put("toUserId", toUserId);

        get(getPresenter().getContext(), KtpApi.getIsFriendUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<ChatIsFriendBean>() {
            @Override
            public void onResponse(boolean isSucess, ChatIsFriendBean respondData, String msg) {
                // Collapses the response to a yes/no. Only a content data value equal to
                // "isFriend" counts as a friend. A failed request, a null body or any other value
                // reports false. The listener gets the ChatIsFriendBean, possibly null, as
                // respondData.
                if (isSucess && respondData != null && respondData.getContent() != null &&
                        "isFriend".equals(respondData.getContent().getData())) {
                    callbackOnMain(listener, true, respondData, msg);
                } else{
                    callbackOnMain(listener, false, respondData, msg);
                }
             }
        }, ChatIsFriendBean.class));
    }

    /**
     * 判断是否是朋友或者项目圈好友
     *
     * @param toUserId
     * @param listener
     */
    public void isFriendAndProjectFri(String toUserId, ChatRequestCallback<ChatIsFriendBean> listener) {
        // Unlike isFriend, the parsed ChatIsFriendBean and the success flag go to the listener as
        // they are, with no reduction to yes or no.
        String userId = UserInfoManager.getInstance().getUserId();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("fromUserId", userId);
        params.put("toUserId", toUserId);

        get(getPresenter().getContext(), KtpApi.getIsFriendAndProFriendUrl(), params, new ChatRawResponseHandler(listener, ChatIsFriendBean.class));

    }

    /**
     * 获取朋友列表
     *
     * @param userId
     * @param listener
     */
    public void getFriendList(String userId, ChatRequestCallback<ChatAddFriendUserInfo> listener) {
        // The user id comes from the caller rather than from the session, so any user's friend
        // list can be requested.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);

        get(getPresenter().getContext(), KtpApi.getFriendListUrl(), params, new ChatRawResponseHandler(listener, ChatAddFriendUserInfo.class));

    }

    /**
     * 服务器注册
     *
     * @param userId
     * @param listener
     */
    @Deprecated
    public void registerUser(String userId, ChatRequestCallback<Boolean> listener) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);

        get(getPresenter().getContext(), KtpApi.getChatUserRegisterUrl(), params, new ChatRawResponseHandler(listener, Boolean.class));

    }

    /**
     * 获取项目通讯录联系人列表
     *
     * @param proId
     * @param listener
     */
    public void requestProjectContactsList(String proId, final ChatRequestCallback<ArrayList<User>> listener) {
        // The wrapper turns the nested contacts response into a flat User list before calling back
        // on the main thread.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", proId);
        String poState = null;
        if (poState != null && !"".equals(poState))
            params.put("po_state", poState);

        get(getPresenter().getContext(), KtpApi.getOrganPersonListUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<ContactsInfoListResponse>() {
            @Override
            public void onResponse(boolean isSuccess, ContactsInfoListResponse respondData, String msg) {
                // A successful call with a null body counts as failure, and the server message is
                // dropped: the listener always gets an empty string.
                if (isSuccess && respondData != null) {
                    ArrayList<User> users = convertResponseData(respondData);
                    callbackOnMain(listener, true, users, "");
                } else {
                    callbackOnMain(listener, false, null, "");
                }
            }
        }, ContactsInfoListResponse.class));
    }

    /**
     * Flattens every group's member list into User objects. Null or empty groups are skipped, and
     * the result is an empty list when nothing matches. For example, groups with 3 and 2 members
     * give 5 users, each with its group's po_name as department. Project id and name come from the
     * app's current project, not from the response.
     */
    private ArrayList<User> convertResponseData(ContactsInfoListResponse respondData) {
        ArrayList<User> users = new ArrayList<>();
        if (respondData != null && respondData.getContent() != null &&
                respondData.getContent().getPro_list() != null && respondData.getContent().getPro_list().size() > 0) {
            List<ContactsInfoListResponse.ContentBean.ProListBean> proListBeanList = respondData.getContent().getPro_list();
            for (ContactsInfoListResponse.ContentBean.ProListBean pItem : proListBeanList) {
                if (pItem != null && pItem.getPo_user_list() != null && pItem.getPo_user_list().size() > 0) {
                    List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> poUserListBeanList = pItem.getPo_user_list();
                    for (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean poUserListBean : poUserListBeanList) {
                        User user = new User();
                        // Both userName and nickName come from u_realname, and mobile comes from
                        // u_name.
                        user.setUserName(poUserListBean.getU_realname());
                        user.setNickName(poUserListBean.getU_realname());
                        user.setUserType(poUserListBean.getU_typename());
                        user.setPositionType(poUserListBean.getP_type());
                        user.setPosition(poUserListBean.getP_typename());
                        user.setDepartment(pItem.getPo_name());
                        user.setProId(KtpApp.getProjectId());
                        user.setProName(KtpApp.getProjectName());
                        user.setUserId(poUserListBean.getUser_id());
                        user.setUserFace(poUserListBean.getU_pic());
                        user.setSex(poUserListBean.getU_sex());
                        user.setMobile(poUserListBean.getU_name());
                        users.add(user);
                    }
                }
            }
        }
        return users;
    }

    public void updateUserIMInfo(String userId){

    }

    /**
     * 获取用户信息
     *
     * @param userId
     */
    public void requestUserInfo(final String userId, final ChatRequestCallback<User> listener) {
        // The profile is looked up by the u_id key, unlike the friend endpoints, which use userId.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", userId);

        get(getPresenter().getContext(), KtpApi.getUserInfoUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<UserBean>() {
            @Override
            public void onResponse(boolean isSuccess, UserBean respondData, String msg) {
                // The returned user is given the requested id, since the response bean is not
                // relied on for it. IMUtil's cached contact info for that id is cleared before the
                // listener sees the result.
                if (isSuccess && respondData != null && respondData.getUser() != null) {
                    User userInfo = respondData.getUser();
                    userInfo.setUserId(userId);
                    IMUtil.clearContactInfoCache(userId);
                    callbackOnMain(listener, true, userInfo, "");
                } else{
                    callbackOnMain(listener, false, null, msg);
                }
             }
        }, UserBean.class));
    }


    /**
     * 屏蔽某人的朋友圈动态
     *
     * @param toUserId
     */
    public void blockUserMsg(String toUserId, final ChatRequestCallback listener) {
        // The listener is raw-typed: on success it gets the BaseBean with an empty message, and on
        // failure null with the server message.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("toUserId", toUserId);

        post(getPresenter().getContext(), KtpApi.getBlockUserUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<BaseBean>() {
            @Override
            public void onResponse(boolean isSuccess, BaseBean respondData, String msg) {
                if (isSuccess && respondData != null) {
                    callbackOnMain(listener, true, respondData, "");
                } else {
                    callbackOnMain(listener, false, null, msg);
                }

            }
        }, BaseBean.class));

    }


    /**
     * Puts every wrapped result on the main thread. A null listener is ignored. On the main thread
     * the call is synchronous; elsewhere it is posted to a new main-looper Handler and runs later.
     * Raw types let one helper serve every result type.
     */
    private void callbackOnMain(final ChatRequestCallback listener, final boolean isSuccess, final Object respondData, final String msg) {
        if (listener != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                listener.onResponse(isSuccess, respondData, msg);
            } else {
                Handler mainHandler = new Handler(Looper.getMainLooper());
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onResponse(isSuccess, respondData, msg);
                    }
                });
            }
        }
    }


    /**
     * 获取项目列表
     *
     * @param listener
     */
    public void getProjectList(ChatRequestCallback<MyProjectListModel> listener) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());


        get(getPresenter().getContext(), KtpApi.getProjectInfoUrl(), params, new ChatRawResponseHandler(listener, MyProjectListModel.class));
    }


    /**
     * 更新客户登陆的设备
     *
     * @param userId
     */
    public void updateDevice(String userId, final ChatRequestCallback<UpdateDeviceBean> callback) {
        // The wrapper skips forwarding when callback is null, so callers may pass null; the device
        // value sent is always "A".
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("device", "A");

        post(getPresenter().getContext(), KtpApi.getUpdateDeviceUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<UpdateDeviceBean>() {
            @Override
            public void onResponse(boolean isSuccess, UpdateDeviceBean respondData, String msg) {
                if (callback != null) {
                    callbackOnMain(callback, isSuccess, respondData, msg);
                }
            }
        }, UpdateDeviceBean.class));

    }

    /**
     * 通知服务端退出登录
     * @param listener
     */
    public void logout(ChatRequestCallback<Boolean> listener) {
        // When no user is signed in, it returns without a request or callback.
        String userId = UserInfoManager.getInstance().getUserId();
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);

        // When the presenter no longer has a context, the application context is used, so the
        // logout request is still sent.
        Context context = getPresenter().getContext();
        if (context == null) {
            context = KtpApp.getInstance().getApplicationContext();
        }
        post(context, KtpApi.getLogoutUrl(), params, new ChatRawResponseHandler(listener, Boolean.class));
    }

    /**
     * The status is inverted from the flag: send true goes out as "0" and false as "1". The userId
     * param holds the other user's id, not the session user.
     */
    public void ktpIMSendMessage(final boolean send, final String otherUserId, final ChatRequestCallback<Boolean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", otherUserId);
        params.put("status", (!send) ? "1" : "0");

        post(getPresenter().getContext(), KtpApi.getSendMsgUrl(), params, new ChatRawResponseHandler(callback, Boolean.class));
    }

    /**
     * 获取提醒设置列表
     *
     * @param userId
     * @param proId
     */
    public void getWarnSettingList(String userId, String proId, final ChatRequestCallback<List<WarnSettingInfo>> callback) {
        // The wrapper unwraps the list from the response content and calls the callback directly,
        // not through callbackOnMain. Since it has no null check, the callback must be non-null.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        params.put("proId", proId);

        get(getPresenter().getContext(), KtpApi.getWarnSettingListUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<WarnSettingInfoResponseBean>() {
            @Override
            public void onResponse(boolean isSuccess, WarnSettingInfoResponseBean respondData, String msg) {
                if (isSuccess && respondData != null) {
                    callback.onResponse(true, respondData.getContent(), "");
                } else {
                    callback.onResponse(false, null, msg);
                }
            }
        }, WarnSettingInfoResponseBean.class));
    }

    /**
     * 配置推送的开关
     *
     * @param id
     * @param status
     */
    public void configWarnSetting(String id, boolean status, final ChatRequestCallback<Boolean> callback) {
        // true is sent as "1" and false as "0"; the callback gets isSuccess as both flag and data,
        // the response body is ignored, and a null callback is allowed.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", id);
        params.put("status", status ? "1" : "0");

        post(getPresenter().getContext(), KtpApi.getWarnSetStatusUrl(), params, new ChatRawResponseHandler(new ChatRequestCallback<BaseBean>() {
            @Override
            public void onResponse(boolean isSuccess, BaseBean respondData, String msg) {
                if (callback != null) {
                    callback.onResponse(isSuccess, isSuccess, msg);
                }
            }
        }, BaseBean.class));
    }

    /**
     * An inner, non-static class, so it can reach the outer model's presenter and error view.
     * Parsing into oClass and delivery to the listener are left to CommonRawResponseHandler.
     */
    private class ChatRawResponseHandler<O> extends CommonRawResponseHandler<O> {

        public ChatRawResponseHandler(ChatRequestCallback<O> listener, Class<O> oClass) {
            super(listener, oClass);
        }

        @Override
        protected boolean isViewAttach() {
            return mPresenter.isViewAttach();
        }

        @Override
        protected void showDataErrorView(boolean isSuccess, String msg) {
            // Only failures reach the outer error view, with false; success never clears an error
            // view already shown.
            if (!isSuccess) {
                ChatBaseModel.this.showDataErrorView(false);
            }
        }
    }


}
