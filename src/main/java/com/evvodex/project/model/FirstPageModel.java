/*
 * Loads the home screen's banner ads, notifications, welcome data and menu tabs, and saves an
 * edited tab list, all for the current user. Each request method sends one GET or POST. The shared
 * onSuccess and onFailure compare the URL to choose which presenter callback gets the result. Most
 * failures reach the presenter as null or false, but a failed welcome request is still parsed as a
 * WelcomeBean.
 */
package com.evvodex.project.model;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.NotifyDataList;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.TabItemListResponseBean;
import com.evvodex.project.bean.WelcomeBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.FirstPagePresenter;
import com.evvodex.project.util.GsonUtil;

import java.lang.reflect.Modifier;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FirstPageModel extends BaseModel<FirstPagePresenter> {

    public FirstPageModel(FirstPagePresenter presenter) {
        super(presenter);
    }

    public void requestFirstPageAdvertiseList() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getFristPageAdvertiseList(), params);
    }

    public void requestFirstPageNotifyList(String projectId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getFristPageNotifyList(), params);
    }

    public void requestWelcome() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("projectId", KtpApp.getProjectId());
        get(mPresenter.getContext(), KtpApi.getFirstPageWelcomeUrl(), params);
    }

    public void requestTabItems() {
        RequestParams params = RequestParams.getDefaultParams();
        // The menu requests send the key in lower case, userid, while the other requests here use
        // userId.
        params.put("userid", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.getFirstPageMenuUrl(), params);
    }

    public void editTabItems(List<TabItem> list) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userid", UserInfoManager.getInstance().getUserId());
        GsonBuilder gsonBuilder = new GsonBuilder();
        // Leaves static, transient and volatile fields out of menuJson. Gson's default builder
        // skips only static and transient fields, so replacing the exclusion list also drops
        // volatile TabItem fields.
        Gson gson = gsonBuilder.excludeFieldsWithModifiers(Modifier.STATIC,
                Modifier.TRANSIENT, Modifier.VOLATILE).create();
        String menuJson = gson.toJson(list);
        params.put("menuJson", menuJson);
        post(mPresenter.getContext(), KtpApi.getFirstPageEditMenuUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (KtpApi.getFristPageAdvertiseList().equals(url)) {
            JSONObject jsonObject = null;
            try {
                // Banners are read from the content key with org.json and then converted by
                // GsonUtil. If the body is not JSON or has no content key, the JSONException is
                // caught and the presenter gets null.
                jsonObject = new JSONObject(response);
                String contentJson = jsonObject.getString("content");
                if (contentJson != null) {
                    List<BannerItem> bannerItemList = GsonUtil.jsonToList(contentJson, BannerItem.class);
                    mPresenter.requestFirstPageAdvertiseListCallback(bannerItemList);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                mPresenter.requestFirstPageAdvertiseListCallback(null);
            }
        } else if (KtpApi.getFristPageNotifyList().equals(url)) {
            NotifyDataList dataList = GsonUtil.fromJson(response, NotifyDataList.class);
            // A null parse result is passed on as a null list, so the presenter sees the same
            // thing it gets on failure.
            List<NotifyDataList.NotifyData> notifyDataList = dataList != null ? dataList.getContent() : null;
            mPresenter.requestFirstPageNofityCallback(notifyDataList);
        } else if (KtpApi.getFirstPageWelcomeUrl().equals(url)) {
            WelcomeBean welcomeBean = GsonUtil.fromJson(response, WelcomeBean.class);
            mPresenter.requestWelcomeCallback(welcomeBean);
        } else if (KtpApi.getFirstPageMenuUrl().equals(url)) {
            TabItemListResponseBean bean = TabItemListResponseBean.parse(response, TabItemListResponseBean.class);
            // A null bean becomes a null tab list, matching what a failed menu request delivers.
            mPresenter.requestTabItemsCallback(bean != null ? bean.getContent() : null);
        } else if (KtpApi.getFirstPageEditMenuUrl().equals(url)) {
            // Any successful response counts as a saved edit; the body is not read.
            mPresenter.editTabItemsCallback(true, "");
        }
    }

    @Override
    protected void onFailure(String url, String errorResponse) {
        super.onFailure(url, errorResponse);
        if (KtpApi.getFristPageAdvertiseList().equals(url)) {
            mPresenter.requestFirstPageAdvertiseListCallback(null);
        } else if (KtpApi.getFristPageNotifyList().equals(url)) {
            mPresenter.requestFirstPageNofityCallback(null);
        } else if (KtpApi.getFirstPageMenuUrl().equals(url)) {
            mPresenter.requestTabItemsCallback(null);
        } else if (KtpApi.getFirstPageEditMenuUrl().equals(url)) {
            mPresenter.editTabItemsCallback(false, errorResponse);
        } else if (KtpApi.getFirstPageWelcomeUrl().equals(url)) {
            // A failed welcome request is parsed from the error body like a success, and the
            // presenter gets whatever GsonUtil returns.
            WelcomeBean welcomeBean = GsonUtil.fromJson(errorResponse, WelcomeBean.class);
            mPresenter.requestWelcomeCallback(welcomeBean);
        }
    }

}
