/*
 * A view with one bind method per personal info field and four visibility switches, plus
 * edit-picture success. The presenter is empty.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;

public interface MyPersonalInfoContract {
	interface View extends BaseView {
		void bindUserImage(String userImgPath, String userImgId);

		void bindUserName(String userName);

		void bindUserType(String userType);

		void bindUserAuthStatus(boolean isAuthVerify);

		void bindPhone(String phone);

		void bindPosition(String position);

		void bindIDNum(String IDNum);

		void bindPersonalProfile(String content);

		void bindUserTitle(String titleContent);

		void isShowMobileInProject(boolean isShow);

		void isShowMobileToFriend(boolean isShow);

		void isShowNearby(boolean isShow);

		void isHideMobile(boolean isShow);

		void callbackEditPicSuccess();

		/**
		 * Unlike the per-field bind methods, this takes the whole User object.
		 */
		void showUserInfo(User user);
	}

	interface Presenter {
	}
}
