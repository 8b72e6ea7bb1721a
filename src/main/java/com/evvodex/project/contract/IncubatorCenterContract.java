/*
 * Groups the incubator center interfaces. A main view binds by center type, user type and role,
 * and a presenter requests an apply status by id and takes back the status info. Two more views
 * serve the worker page and the company page.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IncubatorApplyStatusInfo;
import com.evvodex.project.bean.IncubatorCompany;
import com.evvodex.project.bean.IncubatorMeWorker;
import com.evvodex.project.bean.IncubatorProjectExperience;
import com.evvodex.project.bean.IncubatorRole;

import java.util.List;

public interface IncubatorCenterContract {
	interface View extends BaseView {
		void bindViewByCenterType(int incubatorType, int userType, IncubatorRole role);
	}

	interface Presenter {
		void getIncubatorApplyStatus(String applyId);

		/**
		 * The result method paired with getIncubatorApplyStatus.
		 */
		void getIncubatorApplyStatusBack(IncubatorApplyStatusInfo info);
	}

	interface MeWorkerView extends BaseView {
		void callbackIncubatorData(IncubatorMeWorker content);

		void callbackIncubatorProjectExperienceList(List<IncubatorProjectExperience> datas);
	}

	interface MeCompanyView extends BaseView {
		void callbackIncubatorMeCompany(IncubatorCompany content);
	}
}
