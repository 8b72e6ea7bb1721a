/*
 * A publish view with a success flag, a list view for notices, and an empty presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface NoticeContract {
	interface PubView extends BaseView {
		void pubCallback(boolean success);
	}

	interface View extends ListRequestContract.View {
	}

	interface Presenter {
	}
}
