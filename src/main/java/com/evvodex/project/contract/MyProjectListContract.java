/*
 * An empty presenter and a list-based view, so every view method comes from the list contract.
 */
package com.evvodex.project.contract;

public interface MyProjectListContract extends ListRequestContract {
    interface View extends ListRequestContract.View {
    }

    interface Presenter {
    }
}
