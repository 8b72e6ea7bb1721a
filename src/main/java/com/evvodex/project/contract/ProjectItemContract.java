/*
 * Adds notification count requests to the project item contract. The presenter requests the count
 * and the view receives it as an int.
 */
package com.evvodex.project.contract;

public interface ProjectItemContract {

    interface View extends ProjectBaseItemContract.View{
        void requestNotifyCallback(int notifyCount);
    }

    interface Presenter extends ProjectBaseItemContract.Presenter{

        void requestNotify();

        void requestNotifyCallback(int notifyCount);
    }
}
