/*
 * Declares a searchable person list: the presenter searches by key, and the view receives the
 * filtered User results.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.User;

import java.util.List;

public interface ClassPersonListContract {
    interface View extends ListRequestContract.View {

        void searchDataRefresh(List<User> result);
    }

    interface Presenter {

        void search(String key);
    }

}
