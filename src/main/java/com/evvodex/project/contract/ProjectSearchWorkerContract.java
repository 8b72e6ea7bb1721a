/*
 * Worker search list where presenter and view both declare callbackSortlist, so a list of users
 * can pass from one to the other.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.User;

import java.util.List;

public interface ProjectSearchWorkerContract {

    interface View extends ListRequestContract.View{
        void callbackSortlist(List<User> sortList);
    }

    interface Presenter extends ListRequestContract.Presenter{
        void callbackSortlist(List<User> sortList);
    }
}
