/*
 * The view gets the result of adding an experience entry plus one method per picker. The presenter
 * declares only the add result.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;

public interface IncubatorAddExpContract {
	interface View extends BaseView {
		void addExpBack(boolean success, String msg);

		void selectAddress(String province, String city);

		void selectEnterDate(String date);

		void selectEndDate(String date);

		/**
		 * min arrives as a String while max is an int, so callers pass the two bounds in different
		 * types.
		 */
		void selectProjectSize(String min, int max);

		void selectWorkType(String first, String second);
	}

	interface Presenter {
		void addExpBack(boolean success, String msg);
	}
}
