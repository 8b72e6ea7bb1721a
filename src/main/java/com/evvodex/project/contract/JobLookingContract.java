/*
 * A list view and a presenter that both report stop and delete success.
 */
package com.evvodex.project.contract;

public interface JobLookingContract {
	interface View extends ListRequestContract.View {
		void stopSuccess();

		void deleteSuccess();
	}

	interface Presenter {
		void stopSuccess();

		void deleteSuccess();
	}
}
