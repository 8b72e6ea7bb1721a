/*
 * Fetches the profile screen's data: banner ads, a points total and a CCB code flag go out as HTTP
 * requests, and onSuccess tells their responses apart by comparing the request URL with the
 * matching KtpApi address. The locally stored user record is read off the main thread by an
 * AsyncTask. Each parsed result goes to a matching MePresenter callback. Only one local user load
 * is live at a time, because loadUserInfo cancels the previous task before it starts a new one.
 */
package com.evvodex.project.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.CcbCodeBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MePresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MeModel extends UserInfoModel<MePresenter> {

    /**
     * The local user load that is still running, or null; kept so that a newer loadUserInfo call
     * can cancel it.
     */
    private LoadUserInfoTask mInfoTask;

    public MeModel(MePresenter presenter) {
        super(presenter);
    }

    /**
     * 获取广告列表
     */
    public void requestAdvertiseList() {
        RequestParams params = RequestParams.getDefaultParams();
        // Unlike the points and CCB requests, this request is sent even when the user id is empty.
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getAdvertiseList(), params);
    }
    
    /**
     * 获取积分
     */
    public void requestJfByUserId(){
        String userId = UserInfoManager.getInstance().getUserId();
        // With no logged-in user id, no request is made and callbackJf is not called.
        if(!TextUtils.isEmpty(userId)){
            RequestParams params = RequestParams.getDefaultParams();
            params.put("userId", userId);
            get(mPresenter.getContext(), KtpApi.getIntegralUrl(), params);
        }
    }
    
    private void cancelTask() {
        if (mInfoTask != null) {
            // A cancelled AsyncTask skips onPostExecute, so a load that has been replaced never
            // reaches callbackUserInfo.
            mInfoTask.cancel(true);
            mInfoTask = null;
        }
    }
 
    public void loadUserInfo(String identify) {
        cancelTask();
        mInfoTask = new LoadUserInfoTask();
        mInfoTask.execute(identify);
    }

    @Override
    protected void requestUserInfoSuccess(User user) {
        mPresenter.callbackOtherInfo(user);
    }
    
    /**
     * Looks up the user row for the given id in doInBackground, then passes whatever the restore
     * returned to callbackUserInfo on the main thread.
     */
    private class LoadUserInfoTask extends AsyncTask<String, Void, Data.UserInfo> {

        @Override
        protected Data.UserInfo doInBackground(String... params) {
            String userId = params[0];
            return Data.UserInfo.restoreUserWithUserId(mPresenter.getContext(), userId);
        }

        @Override
        protected void onPostExecute(Data.UserInfo ui) {
            super.onPostExecute(ui);
            mPresenter.callbackUserInfo(ui);
        }
    }
    
	public void getShowCcbCode() {
		String userId = UserInfoManager.getInstance().getUserId();
		if (!TextUtils.isEmpty(userId)) {
			RequestParams params = RequestParams.getDefaultParams();
			// This endpoint takes the id under user_id, while the advert and points requests use
			// userId.
			params.put("user_id", userId);
			post(mPresenter.getContext(), KtpApi.getHasCcbCode(), params);
		}
	}
   
    @Override
    protected void onSuccess(String url, String returnString) {
        super.onSuccess(url, returnString);

        if (StringUtil.equalsNotNull(KtpApi.getAdvertiseList(), url)) {
        	try {
        		JSONObject jsonObject = new JSONObject(returnString);
        		// getString throws when content is absent, so a missing field or a malformed body
        		// ends in the catch and no banner callback is made.
        		String content = jsonObject.getString("content");
        		if(content != null){
        			List<BannerItem> bannerList = GsonUtil.jsonToList(content,  BannerItem.class);
        			//通知banner界面
        			mPresenter.callbackAdveriseList(bannerList);
        		}
			} catch (JSONException e) {
				e.printStackTrace();
			}
        } else if(StringUtil.equalsNotNull(KtpApi.getIntegralUrl(), url)){
        	try {
        		JSONObject jsonObject = new JSONObject(returnString);
        		// getJSONObject throws if content is missing or is not an object, so points are
        		// reported only for a body whose content object has sum; for example, a content
        		// object with sum 120 gives callbackJf(120).
        		JSONObject contentJson = jsonObject.getJSONObject("content");
        		if(contentJson != null){
        			if(contentJson.has("sum")){
        				int sum = contentJson.getInt("sum");
        				mPresenter.callbackJf(sum);
        			}
        		}
        	} catch (JSONException e){
        		e.printStackTrace();
        	}
        } else if (url.equals(KtpApi.getHasCcbCode())) {
			CcbCodeBean bean = CcbCodeBean.parse(returnString,
					CcbCodeBean.class);
			if (bean != null) {
				mPresenter.callCcbCode(bean.getContent());
			}
		}
    }

    @Override
    protected void onFailure(String url, String returnString) {
        super.onFailure(url, returnString);
        // A failed user-info request still reaches the presenter, as callbackOtherInfo(null).
        if (StringUtil.equalsNotNull(url, KtpApi.getUserInfoUrl())) {
            requestUserInfoSuccess(null);
        }
    }
    
   
}
