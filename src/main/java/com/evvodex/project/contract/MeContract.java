/*
 * View callbacks for the personal center: user info from the local database, other user details,
 * advertise banners, callbackJf's int, and CcbCodeBean content. The presenter declares nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.CcbCodeBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.logic.database.Data;

import java.util.List;

public interface MeContract {
	interface View extends BaseView {
		void callbackUserInfo(Data.UserInfo userInfo);

		void callbackOtherInfo(User user);

		void callbackAdveriseList(List<BannerItem> bannerItemList);

		void callbackJf(int jf);

		void callCcbCode(CcbCodeBean.Content content);
	}

	interface Presenter {
	}
}
