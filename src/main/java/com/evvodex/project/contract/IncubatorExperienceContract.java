/*
 * The presenter's requestWorkType takes a work type string, and the view's bindWorkType takes a
 * name. Both declare delExpBack.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface IncubatorExperienceContract {
	interface View extends BaseView {
		void delExpBack(boolean success, String msg);

		void bindWorkType(String workerTypeName);
	}

	interface Presenter {
		void delExpBack(boolean success, String msg);

		void requestWorkType(String workType);
	}
}
