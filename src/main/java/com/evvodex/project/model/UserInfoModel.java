/*
 * Loads a user's profile, with an optional project id, and uploads coordinates for the logged-in
 * user. On profile success, the user is written to shared preferences, the app singleton, the
 * database and UserInfoManager. After that it calls the overridable requestUserInfoSuccess hook
 * and then posts an EventBus event. The class is generic over the presenter, so subclasses can add
 * behaviour in the hook.
 */
package com.evvodex.project.model;

import android.text.TextUtils;
import android.util.Log;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;

import org.greenrobot.eventbus.EventBus;

// 获取个人信息
public class UserInfoModel<T extends BasePresenter> extends BaseModel<T>{

	public UserInfoModel(T presenter) {
		super(presenter);
	}

	public void requestUserInfo(String userId) {
		// 请求参数
        RequestParams params = RequestParams.getDefaultParams();
        // 用户id
        params.put("u_id", userId);
        
        // pro_id is the app's current project id when set, else a saved one if it exists.
        if(TextUtils.isEmpty(KtpApp.getProjectId())){
        	// Falls back to the value stored under key_project_id, defaulting to an empty string
        	// so the emptiness check below works when nothing was saved.
        	String projectId = (String) SharedPrefenencesUtils.getInstance(
    				mPresenter.getContext()).getData("key_project_id",
    						"");
        	if(!TextUtils.isEmpty(projectId)){
        		params.put("pro_id",projectId);
        	}
        }else{
        	params.put("pro_id",KtpApp.getProjectId());
        }
        
        get(mPresenter.getContext(), KtpApi.getUserInfoUrl(), params);
	}
	
	/**
	 * Sends the id under the key userId rather than u_id. This URL is not matched in
	 * onSuccess/onFailure below, so its result is not handled here.
	 */
	public void upLoadCoordinate(String latitude, String longitude) {
		// 请求参数
		RequestParams params = RequestParams.getDefaultParams();
		// 用户
		params.put("userId", UserInfoManager.getInstance().getUserId());

		params.put("latitude", latitude);
		params.put("longitude", longitude);

		post(mPresenter.getContext(), KtpApi.updateUserCoordinate(), params);
	}

	@Override
	protected void onSuccess(String url, String response) {
		super.onSuccess(url, response);
		// Only user-info responses are processed; coordinate upload results fall through.
		if(StringUtil.equalsNotNull(url,KtpApi.getUserInfoUrl())){
			UserBean bean = UserBean.parse(response, UserBean.class);
			
			if(bean!=null && bean.getUser()!=null){
				User user = bean.getUser();
				
				if(user != null){
					// Stores the fields joined by "&#", for example name&#mobile&#identity&#face.
					// String concatenation turns any null field into the text "null".
					SharedPrefenencesUtils.getInstance(
			    				mPresenter.getContext()).saveData(("key_login_finish"),
			    						(user.getUserName()+"&#"+
			    								user.getMobile()+"&#"+
			    								user.getIdentity()+"&#"+user.getUserFace()));
				}
				
				KtpApp.getInstance().setUser(user);
				KtpApp.getInstance().setPoId(user.getPoId());// 设置poId到app
				// Copies five user fields into a database record and writes it with update.
				Data.UserInfo userInfo =new Data.UserInfo();
				userInfo.setUserId(user.getUserId());
				userInfo.setMobile(user.getMobile());
				userInfo.setCert(user.getCert());
				userInfo.setUserFace(user.getUserFace());
				userInfo.setUserName(user.getUserName());
				// 数据库保存
				userInfo.update(mPresenter.getContext());
				
				 // 保存用户信息到UserInfoManager
				UserInfoManager.getInstance().initUserInfo(mPresenter.getContext());
				
				// The subclass hook runs before EventBus subscribers are notified, so anything the
				// hook sets is in place when the event arrives.
				requestUserInfoSuccess(user);
				
				EventBus.getDefault().post(new ChatEventBean.OnRequestUserInfoSuccess());
			}
		}
	}
	
	/**
	 * Empty by default. It is called only after a successful, non-null user has been stored.
	 */
	protected void requestUserInfoSuccess(User user){
		
	}

	@Override
	protected void onFailure(String url, String msg) {
		super.onFailure(url, msg);
		// User-info failures are only logged; no presenter callback is made.
		if(StringUtil.equalsNotNull(url,KtpApi.getUserInfoUrl())){
			Log.i("onFailure", "" + msg);
		}
	}
	
}
