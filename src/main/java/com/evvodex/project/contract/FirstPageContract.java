/*
 * Defines the first-page screen's presenter and view. The presenter has request methods for
 * welcome data, advertise banners and tab items, and each has a matching Callback method that
 * takes the result. The view has bind methods that accept the same kinds of data.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BannerItem;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.bean.WelcomeBean;

import java.util.List;

public interface FirstPageContract {
	interface Presenter {
		void requestData();

		void requestWelcome();

		void requestWelcomeCallback(WelcomeBean welcomeBean);

		void requestFirstPageAdvertiseList();

		void requestFirstPageAdvertiseListCallback(List<BannerItem> bannerItemList);

		void requestTabItems();

		void editTabItems(List<TabItem> items);

		void requestTabItemsCallback(List<TabItem> items);

		void editTabItemsCallback(boolean ifEditSuccess, String errorMsg);
	}

	/**
	 * The view also inherits the attendance check-in contract's view, so an implementation must
	 * supply those methods as well.
	 */
	interface View extends BaseView, AttendanceCheckInBaseContract.View {
		void bindWelcomeView(String welcomeUrl, String expireAt);

		void bindBannerView(List<BannerItem> items);

		void bindItemViews(List<TabItem> tabItems);

		/**
		 * The Android View type is written out in full because View here names this nested
		 * interface.
		 */
		android.view.View.OnClickListener getTabClickListener(TabItem tabItem);

		void requestFinish();

		void bindNotifyData(List<String> protectExceptionOrgs, boolean hasEmployLanguage);
	}
}
