/*
 * Login flow callbacks: code request, login success, a failure jump, and a token callback flagged
 * by app start.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface LoginContract {
	interface Presenter {
		void requestCodeSuccess();

		void requestCode(String url, String tokenResult);

		void loginSuccess(String result, String phone);

		void loginFailJump();

		void getTokenCallback(boolean isAppStart);
	}

	interface View extends BaseView {
		/**
		 * The view takes phone first and result second, the reverse of the presenter's
		 * loginSuccess order.
		 */
		void loginSuccess(String phone, String result);

		/**
		 * Only the view receives the image code, as a Base64 string.
		 */
		void showImageCode(String imgBase64);

		void loginFailJump();

		void requestCodeSuccess();

		void getTokenCallback(boolean isAppStart);
	}
}
