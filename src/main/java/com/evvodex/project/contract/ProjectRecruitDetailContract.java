/*
 * This is a class rather than an interface, so its nested interfaces are marked public to be
 * visible outside the package. Presenter and view share stop, delete and list success callbacks.
 */
package com.evvodex.project.contract;

public class ProjectRecruitDetailContract {

    public interface View extends ListRequestContract.View {

        void stopSuccess();

        void deleteSuccess();

        void requestListSuccess();

    }

    public interface Presenter {

        void stopSuccess();

        void deleteSuccess();

        void requestListSuccess();

    }
}
