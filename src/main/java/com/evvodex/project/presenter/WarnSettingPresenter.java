/*
 * Drives a warning-settings screen. getWarnSettingList sends the current user and the given
 * project to the inherited paged list request. config switches one project's setting through a
 * separate ChatBaseModel and reports the outcome to the view. Because the class extends the raw
 * ListRequestPresenter type, mView has to be cast to WarnSettingContract.View to call setSuccess.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.WarnSettingContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.ChatBaseModel;
import com.evvodex.project.util.ToastUtil;

public class WarnSettingPresenter extends ListRequestPresenter implements WarnSettingContract.Presenter {

    private ChatBaseModel mChatBaseModel;

    public WarnSettingPresenter(WarnSettingContract.View view) {
        super(view);
        mChatBaseModel = new ChatBaseModel<>(this);
    }

    public void getWarnSettingList(String projectId) {
        RequestParams params = RequestParams.getDefaultParams();
        // The user id comes from the current session, not from an argument.
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("proId", projectId);
        mModel.requestList(KtpApi.getWarnSettingListUrl(), params);
    }

    public void config(String proId, final boolean isOpen) {
        mChatBaseModel.configWarnSetting(proId, isOpen, new ChatBaseModel.ChatRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean success, Boolean data, String errorMsg) {
                ((WarnSettingContract.View) mView).setSuccess(success);
                // The view gets the result either way. On failure the server's message is also
                // shown as a toast.
                if (!success) {
                    ToastUtil.showMessage(errorMsg);
                }
            }
        });
    }
}
