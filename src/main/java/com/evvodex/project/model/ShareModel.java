/*
 * Requests share info, the top-ten invite list and the current user's invite record with GET
 * calls, then routes each reply back to the presenter by matching its URL. For the two invite
 * requests, the success flag passed on is whether parsing produced an object, and the content
 * passed is null when it did not. Failures are reported to the presenter only for those two invite
 * requests. A failed share-info request goes only to the base class handling.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.InviteFriendTop10ResponseBean;
import com.evvodex.project.bean.MyInviteFriendsResponseBean;
import com.evvodex.project.bean.ShareKtpAppInfo;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.SharePresenter;

public class ShareModel extends BaseModel<SharePresenter> {
    public ShareModel(SharePresenter presenter) {
        super(presenter);
    }

    public void loadShareInfo() {
        RequestParams requestParams = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getShareKtpAppInfoUrl(), requestParams);
    }


    /**
     * Sends only the default parameters, so the list does not depend on the current user.
     */
    public void loadTInviteFriednsop10List() {
        RequestParams requestparams = RequestParams.getDefaultParams();
        get(mPresenter.getContext(), KtpApi.getInviteFriendTop10ListUrl(), requestparams);
    }

    public void loadMyInviteFriednsInfo() {
        RequestParams requestparams = RequestParams.getDefaultParams();
        // The current user id is sent as userInviteId, so the reply describes the invites made by
        // this user.
        requestparams.put("userInviteId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getMyInviteFriendtUrl(), requestparams);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // Each comparison calls equals on the constant URL, so a null url simply matches no
        // branch.
        if (KtpApi.getShareKtpAppInfoUrl().equals(url)) {
            ShareKtpAppInfo ktpApp = ShareKtpAppInfo.parse(response, ShareKtpAppInfo.class);
            // Passes true without checking the parse result, so the presenter must cope with a
            // null ktpApp.
            mPresenter.loadShareInfoCallback(true, ktpApp);
        } else if (KtpApi.getInviteFriendTop10ListUrl().equals(url)) {
            InviteFriendTop10ResponseBean inviteFriendTop10ResponseBean = InviteFriendTop10ResponseBean.parse(response, InviteFriendTop10ResponseBean.class);
            mPresenter.loadInviteTop10Callback(inviteFriendTop10ResponseBean != null, "", inviteFriendTop10ResponseBean != null ? inviteFriendTop10ResponseBean.getContent() : null);
        } else if (KtpApi.getMyInviteFriendtUrl().equals(url)) {
            MyInviteFriendsResponseBean myInvite = MyInviteFriendsResponseBean.parse(response, MyInviteFriendsResponseBean.class);
            mPresenter.loadMyInviteCallback(myInvite != null, "", myInvite != null ? myInvite.getContent() : null);
        }
    }


    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        if (KtpApi.getInviteFriendTop10ListUrl().equals(url)) {
            mPresenter.loadInviteTop10Callback(false, "", null);
        } else if (KtpApi.getMyInviteFriendtUrl().equals(url)) {
            // Only this branch forwards the failure message; the top-ten branch passes an empty
            // string.
            mPresenter.loadMyInviteCallback(false, message, null);
        }
    }

}
