/*
 * The view and the presenter share four callbacks for incubator data entry. These are the results
 * of applying as a worker or as a company, each with a success flag and a message, the base user
 * info, and the list of project experience entries.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IncubatorBaseUserInfo;
import com.evvodex.project.bean.IncubatorProjectExperience;

import java.util.List;

public interface IncubatorDataInputContract {
	interface View extends BaseView {
		void applyWorkerBack(boolean success, String msg);

		void applyCompanyBack(boolean success, String msg);

		void getIncubatorUserInfoBack(IncubatorBaseUserInfo info);

		/**
		 * Same signature as the one in IncubatorCenterContract's worker view.
		 */
		void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> datas);
	}

	interface Presenter {
		void applyWorkerBack(boolean success, String msg);

		void applyCompanyBack(boolean success, String msg);

		void getIncubatorUserInfoBack(IncubatorBaseUserInfo info);

		void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> datas);
	}
}
