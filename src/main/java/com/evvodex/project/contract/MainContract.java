/*
 * The main view receives certification errors, project list results, list failures and coordinate
 * upload success. Project list results come with filter tabs, a cached project map and a
 * clear-filter flag. The presenter declares only the failure and upload callbacks.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.ProjectSelectFilterTabBean;

import java.util.List;
import java.util.Map;

public interface MainContract {
	interface View extends BaseView {
		void callbackUserCert(String errorMsg);

		void callbackProjectList(ProjectInfo projectInfo, List<ProjectSelectFilterTabBean> projectFilterList,
				Map<String, ProjectInfo> cacheProjectInfoMap, boolean isClearFilter);

		void requestProjectListFail(String errorMsg);

		void uploadCoordinateSuccess();
	}

	interface Presenter {
		void requestProjectListFail(String errorMsg);

		void uploadCoordinateSuccess();
	}
}
