/*
 * Fetches what a chat user's detail page needs: the profile, the album and the two "refused look"
 * flags between the current user and the other user. It also lets the current user set those
 * flags. The profile goes through ChatBaseModel's callback-based requestUserInfo. The other calls
 * send GET or POST, and onSuccess or onFailure pick the presenter callback by comparing the reply
 * URL.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.IsRefusedLookPersonBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserAlbumBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ChatUserDetailPresenter;
import com.evvodex.project.util.StringUtil;

public class ChatUserDetailModel extends ChatBaseModel<ChatUserDetailPresenter> {

    public ChatUserDetailModel(ChatUserDetailPresenter presenter) {
        super(presenter);
    }

    public void requestUserInfo(String userId) {
        // Forwards success, data and message from the base call to the presenter unchanged.
        requestUserInfo(userId, new ChatRequestCallback<User>() {
            @Override
            public void onResponse(boolean success, User data, String msg) {
                getPresenter().requestUserCallback(success, data, msg);
            }
        });
    }

    public void requestUserAlbum(String toUserId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        params.put("toUserId", toUserId);
        post(mPresenter.getContext(), KtpApi.getUserAlbumUrl(), params);
    }

    public void isRefusedLookPerson(String userId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("toUserId", userId);
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getIsRefusedLookPersonUrl(), params);
    }

    public void refusedLookPerson(String userId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("toUserId", userId);
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getRefusedLookPersonUrl(), params);
    }

    /**
     * The argument, named fromUserId, is sent as toUserId, and the current user is sent as
     * fromUserId. This is the same layout as refusedLookPerson; only the endpoint differs.
     */
    public void passiveRefusedLook(String fromUserId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("toUserId", fromUserId);
        params.put("fromUserId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.passiveRefusedLookUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String content) {
        super.onSuccess(url, content);

        if(StringUtil.equalsNotNull(url, KtpApi.getUserAlbumUrl())) {
            UserAlbumBean bean = UserAlbumBean.parse(content, UserAlbumBean.class);
            // The album bean is handed over even when parsing returns null, so the presenter must
            // accept null.
            getPresenter().requestUserAlbumCallback(bean);
        } else if (StringUtil.equalsNotNull(url, KtpApi.getIsRefusedLookPersonUrl())) {
            IsRefusedLookPersonBean bean = IsRefusedLookPersonBean.parse(content, IsRefusedLookPersonBean.class);
            if (bean != null && bean.getContent() != null) {
                IsRefusedLookPersonBean.ContentBean contentBean = bean.getContent();
                // Both flags come from the same content object. If the content is missing, no
                // callback is sent.
                getPresenter().isRefusedLookPersonCallback(contentBean.isRefusedLook(), contentBean.isPassiveRefusedLook());
            }
        } else if (StringUtil.equalsNotNull(url, KtpApi.getRefusedLookPersonUrl())) {
            getPresenter().refusedLookPersonCallback(true);
        } else if (StringUtil.equalsNotNull(url, KtpApi.passiveRefusedLookUrl())) {
            getPresenter().passiveRefusedLookCallback(true);
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        // Only the two refuse calls report failure, as false. A failed album or flag query
        // produces no presenter callback.
        if (url.equals(KtpApi.getRefusedLookPersonUrl())) {
            getPresenter().refusedLookPersonCallback(false);
        } else if (StringUtil.equalsNotNull(url, KtpApi.passiveRefusedLookUrl())) {
            getPresenter().passiveRefusedLookCallback(false);
        }
    }

}
