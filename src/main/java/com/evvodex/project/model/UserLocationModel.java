/*
 * Reports the device's x/y coordinates for the logged-in user and turns the BaseBean response into
 * a plain success flag for the caller's callback. The inner handler ties the response to the
 * presenter's view-attach state and shows no error view.
 */
package com.evvodex.project.model;

import android.content.Context;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.common.CommonRawResponseHandler;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;

public class UserLocationModel<T extends BasePresenter> extends BaseModel<T> {
	
	public UserLocationModel(T presenter) {
		super(presenter);
	}
	
	/**
	 * 实时更新用户坐标
	 * @param context
	 */
	public void uploadUserLocation(Context context , double x , double y
            ,final UserLocationRequestCallback callback){
        // The coordinates are sent as decimal strings from String.valueOf, for example 116.4
        // becomes "116.4".
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id" , UserInfoManager.getInstance().getUserId());
        // 坐标x
        params.put("u_x" , String.valueOf(x));
        // 坐标y
        params.put("u_y" , String.valueOf(y));

        get(context , KtpApi.getUpdateUserLocationUrl() , params , new UserLocationRawResponseHandler
                (new UserLocationRequestCallback<BaseBean>(){
            // On success the caller receives (true, true, ""); otherwise it receives (false,
            // false, errorMsg). The BaseBean itself is not passed on, and a null callback drops
            // the result.
            @Override
            public void onResponse(boolean success, BaseBean baseBean, String errorMsg) {
                if(success&&callback!=null){
                    callback.onResponse(true, true, "");
                }else if(callback!=null){
                    callback.onResponse(false, false, errorMsg);
                }
            }
        },BaseBean.class));
    }

	/**
	 * Adds nothing to CommonRequestCallback; it gives this model's callback its own name.
	 */
	public interface UserLocationRequestCallback<O> extends CommonRequestCallback<O> {

	}

	private class UserLocationRawResponseHandler<O> extends CommonRawResponseHandler<O> {

		public UserLocationRawResponseHandler(CommonRequestCallback<O> callback, Class<O> clazz) {
			super(callback, clazz);
		}

		@Override
		protected boolean isViewAttach() {
			// With no presenter, the view counts as attached, so the response is still delivered.
			return mPresenter!=null? mPresenter.isViewAttach() : true;
		}

		@Override
		protected void showDataErrorView(boolean success, String errorMsg) {

		}

		@Override
		public void onFailure(String url, int statusCode, String errorMessage) {
			super.onFailure(url, statusCode, errorMessage);
		}
	}

}
