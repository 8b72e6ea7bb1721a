/*
 * Sends profile edits for the logged-in user and reports the outcome to the presenter.
 * editNickname posts to its own URL, while editUserInfo posts to a shared URL and uses the type
 * code to choose the field name. Both URLs report through the single changeNickNameSuccess
 * callback, true on success and false on failure.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.ChangeNamePresenter;

/**
 * 修改昵称
 *
 */
public class ChangeNameModel extends BaseModel<ChangeNamePresenter> {

    /**
     * Type codes accepted by editUserInfo; each one selects which request key carries the value.
     */
    private final int TYPE_NAME = 201;
    private final int TYPE_SEX = 203;
    private final int TYPE_BIRTHDAY = 204;
    private final int TYPE_NATIVE_PLACE = 205;

    public ChangeNameModel(ChangeNamePresenter presenter) {
        super(presenter);
    }

    public void editNickname(String nickname) {
        RequestParams params = RequestParams.getDefaultParams();
        // The nickname call sends the user as userId, while editUserInfo sends it as u_id.
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("value", nickname);
        post(mPresenter.getContext(), KtpApi.editNickname(), params);
    }

    public void editUserInfo(String value, int type) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // A type outside the four constants adds no field, so type 202 posts only u_id.
        switch (type) {
            case TYPE_NAME:
                params.put("name", value);
                break;
            case TYPE_SEX:
                params.put("sex", value);
                break;
            case TYPE_BIRTHDAY:
                params.put("birthday", value);
                break;
            case TYPE_NATIVE_PLACE:
                params.put("area", value);
                break;

        }
        post(mPresenter.getContext(), KtpApi.editUserInfo(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (url.equals(KtpApi.editNickname())) {
            mPresenter.changeNickNameSuccess(true);
        } else if (url.equals(KtpApi.editUserInfo())) {
            mPresenter.changeNickNameSuccess(true);
        }

    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        if (url.equals(KtpApi.editNickname())) {
            mPresenter.changeNickNameSuccess(false);
        } else if (url.equals(KtpApi.editUserInfo())) {
            mPresenter.changeNickNameSuccess(false);
        }
    }

}
