/*
 * A list contract whose view and presenter both add initLoadFinish, receiving a list of
 * Data.Message items.
 */
package com.evvodex.project.contract;

import com.evvodex.project.logic.database.Data;

import java.util.List;

public interface MessageContract extends ListRequestContract {
	interface View extends ListRequestContract.View {
		void initLoadFinish(List<Data.Message> items);
	}

	interface Presenter extends ListRequestContract.Presenter {
		void initLoadFinish(List<Data.Message> items);
	}
}
