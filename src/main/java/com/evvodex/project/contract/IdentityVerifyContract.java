/*
 * The view and the presenter list the same six callbacks for identity verification: a match with
 * levels, success, failure with an int tips type and a message, password set, a phone change
 * result, and uploaded picture ids as a string.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IdentityCardBean;
import com.evvodex.project.bean.IdentityVerifyBean;

public interface IdentityVerifyContract {
	interface View extends BaseView {
		void matchSuccess(IdentityVerifyBean identityVerifyBean, String levels);

		void identitySuccess();

		void identityFail(int tipsType, String msg);

		void setPassWordSuccess(IdentityCardBean identityCardBean);

		void callbackChangePhone(boolean ifSuccess);

		void callbackPicToken(String picIds);
	}

	interface Presenter {
		void matchSuccess(IdentityVerifyBean identityVerifyBean, String levels);

		void identitySuccess();

		void setPassWordSuccess(IdentityCardBean identityCardBean);

		void identityFail(int tipsType, String msg);

		void callbackChangePhone(boolean ifSuccess);

		void callbackPicToken(String picIds);
	}
}
