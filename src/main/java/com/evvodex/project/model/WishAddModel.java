/*
 * Posts a wish with its text, link and picture, records the current user as creator, and tells the
 * presenter when the post succeeds. A loading indicator is shown before the post and hidden on
 * either outcome; a failure produces no other callback.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WishAddPresenter;

public class WishAddModel extends BaseModel<WishAddPresenter> {

    public WishAddModel(WishAddPresenter mPresenter) {
        super(mPresenter);
    }

    public void addWish(String wishId,String wishUrl,String wishContext,String wishPic) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("createUser",  UserInfoManager.getInstance().getUserId());
        params.put("wishContext", wishContext);
        // wishId is added only when non-empty, while the other fields are put unconditionally.
        if (!TextUtils.isEmpty(wishId)) {
            params.put("wishId", wishId);
        }
		params.put("wishUrl", wishUrl);
        params.put("wishPic", wishPic);
        post(mPresenter.getContext(), KtpApi.addWishUrl(), params);
    }



    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        // A successful reply to the add URL counts as accepted without its body being parsed.
        if (KtpApi.addWishUrl().equals(url)) {
            mPresenter.addSuccess();
        }

    }

    @Override
    protected void onFailure(String url, String msg) {
        super.onFailure(url, msg);
        mPresenter.hideLoading();
    }
}
