/*
 * Declares a shop list that extends the list-request types; the view adds a getGoodsList hook.
 */
package com.evvodex.project.contract;

public interface DiscoverShopContract extends ListRequestContract {
    interface View extends ListRequestContract.View {

        void getGoodsList();
    }

    interface Presenter extends ListRequestContract.Presenter {

    }
}
