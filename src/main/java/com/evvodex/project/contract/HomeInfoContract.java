/*
 * An empty presenter and a list-based view, so the list contract supplies every view method.
 */
package com.evvodex.project.contract;

public interface HomeInfoContract extends ListRequestContract{

    interface Presenter {

    }

    interface View extends ListRequestContract.View {

    }
}
