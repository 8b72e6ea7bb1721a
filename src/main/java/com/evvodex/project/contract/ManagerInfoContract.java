/*
 * The presenter deletes a person by org and class id, and the view receives a success flag and a
 * message.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface ManagerInfoContract {
	interface View extends BaseView {
		void deleteOrgClassPersonCallback(boolean success, String msg);
	}

	interface Presenter {
		void deleteOrgClassPerson(String orgId, String classId);
	}
}
