/*
 * Declares a recruit list whose presenter and view share stop and delete success callbacks.
 */
package com.evvodex.project.contract;

public interface ProjectRecruitContract {

    interface View extends ListRequestContract.View{

        void stopSuccess();

        void deleteSuccess();
    }

    interface Presenter{

        void stopSuccess();

        void deleteSuccess();
    }
}
