/*
 * A list contract for files. The view gets initial items, sort tabs and search results, while the
 * presenter extends the list presenter and adds only the initial load callback.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.MyFileBean;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public interface MyFileContract extends ListRequestContract {
	interface View extends ListRequestContract.View {
		void initLoadFinish(List<MyFileBean.MyFile> items);

		void callbackSortList(List<FilterTabBean> items);

		void callbackSearchList(List<MyFileBean.MyFile> items);
	}

	interface Presenter extends ListRequestContract.Presenter {
		void initLoadFinish(List<MyFileBean.MyFile> items);
	}
}
