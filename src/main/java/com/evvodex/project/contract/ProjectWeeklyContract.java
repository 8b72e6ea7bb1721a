/*
 * Weekly list view that adds a delete result flag. The presenter is empty.
 */
package com.evvodex.project.contract;

public interface ProjectWeeklyContract {

    interface View extends ListRequestContract.View{

        void deleteSuccess(boolean isSucess);
    }

    interface Presenter{

    }
}
