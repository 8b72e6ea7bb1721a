/*
 * The base contract that other list contracts extend. The presenter and the view share refresh,
 * the load result hooks, and list parsing from either a cached Serializable or a String. Only the
 * view exposes the cache key, the save-cache choice and whether its fragment is added, and only
 * the presenter declares readCacheData.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public interface ListRequestContract {
	interface Presenter {
		void refresh();

		boolean requestDataIfViewCreated();

		void executeOnLoadDataError(String error);

		void executeOnLoadDataSuccess(List<?> data);

		void executeOnLoadFinish();

		void readCacheData();

		BaseBean readList(Serializable data);

		/**
		 * parseList is declared to throw Exception, so every caller must handle a parse failure.
		 */
		BaseBean parseList(String result) throws Exception;

		List<?> getResponseList();
	}

	interface View extends BaseView {
		String getCacheKey();

		boolean isSaveCache();

		void refresh();

		boolean requestDataIfViewCreated();

		void executeOnLoadDataError(String error);

		void executeOnLoadDataSuccess(List<?> data);

		void executeOnLoadFinish();

		boolean isFragmentAdded();

		BaseBean readList(Serializable data);

		BaseBean parseList(String result) throws Exception;

		List<?> getResponseList();
	}
}
