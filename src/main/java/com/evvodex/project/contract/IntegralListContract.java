/*
 * Three list views for integral screens. Only the active view adds a method, callbackJf, which
 * takes an int.
 */
package com.evvodex.project.contract;

public interface IntegralListContract {
	interface IntegralActiveView extends ListRequestContract.View {
		void callbackJf(int jf);
	}

	interface IntegralRecordView extends ListRequestContract.View {

	}

	interface IntegralExchangeView extends ListRequestContract.View {
	}
}
