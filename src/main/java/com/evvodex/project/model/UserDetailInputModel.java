/*
 * Registers a new user by posting profile fields and a verification code with a fixed user type.
 * When the response carries a user, it stores that user locally and in the app, then reports
 * success to the presenter; failures report false.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ChooseJobBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.UserDetailInputPresenter;

public class UserDetailInputModel extends BaseModel<UserDetailInputPresenter> {

	public UserDetailInputModel(UserDetailInputPresenter presenter) {
		super(presenter);
	}
	
	public void registerNewUser(String username, String realName,String nickName, String headPic, 
								String sex, String birthday,String province,String city,String area,
								String code){
		
		// The loading indicator is shown before any parameters are built.
		mPresenter.showLoading();
		RequestParams params = RequestParams.getDefaultParams();
		params.put("u_name", username);
		params.put("u_realname", realName);
		// 验证码
		params.put("yzm", code);
		// 人员身份
		params.put("u_type", "4");
		// 头像URL
		params.put("u_pic", headPic);
		// 用户昵称
		params.put("u_nicheng", nickName);
		// 用户性别
		params.put("u_sex", sex);
		// 用户生日
		params.put("u_birthday", birthday);
		// 用户省份
		params.put("us_province", province);
		// 用户城市
		params.put("us_city", city);
		// 用户区县
		params.put("us_area", area);
		
		post(mPresenter.getContext(), KtpApi.getRegisterNewUrl(), params);
	}
	
	@Override
	protected void onSuccess(String url, String response) {
		super.onSuccess(url, response);
		// url must be non-null here, because equals is called on it rather than on the API URL.
		if (url.equals(KtpApi.getRegisterNewUrl())) {
			ChooseJobBean bean = ChooseJobBean.parse(response,
					ChooseJobBean.class);
			// If the response parses without a user, registerSuccess is not called at all. Saving
			// to storage and setting the app user both happen before the presenter is told, so the
			// presenter sees the new user already in place.
			if (bean != null && bean.getUser() != null) {
				UserInfoManager.saveUserInfoWhenLogin(mPresenter.getContext(), bean.getUser());
				KtpApp.getInstance().setUser(bean.getUser());
				mPresenter.registerSuccess(true, bean.getUser());
			} 
		}
	}

	@Override
	protected void onFailure(String url, String msg) {
		super.onFailure(url, msg);
		// A failed registration reports false with a null user; the failure message is not passed
		// on.
		if (KtpApi.getRegisterNewUrl().equals(url)) {
			mPresenter.registerSuccess(false, null);
		}
	}
	
}
