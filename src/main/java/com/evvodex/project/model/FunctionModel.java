/*
 * Saves the user's edited home-page menu. It serializes the tab items to JSON, posts them for the
 * current user, and reports success or failure to the presenter as a flag plus a message.
 */
package com.evvodex.project.model;

import com.google.gson.GsonBuilder;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.FunctionPresenter;

import java.util.List;

public class FunctionModel extends BaseModel<FunctionPresenter> {

    public FunctionModel(FunctionPresenter presenter) {
        super(presenter);
    }

    public void editTabItems(List<TabItem> itemList) {

        RequestParams params = RequestParams.getDefaultParams();
        params.put("userid", UserInfoManager.getInstance().getUserId());
        // Only TabItem fields marked @Expose are serialized, so a new field without the annotation
        // is left out of menuJson.
        params.put("menuJson", new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJson(itemList));
        post(mPresenter.getContext(), KtpApi.getFirstPageEditMenuUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // The url check keeps replies to other urls from reaching the menu callback. No loading
        // indicator is used on either path.
        if (KtpApi.getFirstPageEditMenuUrl().equals(url)) {
            mPresenter.editTabItemsCallback(true, "");
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        if (KtpApi.getFirstPageEditMenuUrl().equals(url)) {
            // On failure, the raw response string is passed to the presenter as the error message.
            mPresenter.editTabItemsCallback(false, response);
        }
    }
}
