/*
 * A list contract whose view adds a list success callback; its presenter adds nothing.
 */
package com.evvodex.project.contract;

public interface MyBankCardContract extends ListRequestContract{
	interface View extends ListRequestContract.View {
		void requestListScess();
	}

	interface Presenter extends ListRequestContract.Presenter{

	}
}
