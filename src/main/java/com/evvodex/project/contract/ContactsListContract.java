/*
 * Declares a contacts list with key search and sorting. Its view extends the common contacts view
 * and receives the sorted results.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ContactsInfoBean;

import java.util.ArrayList;
import java.util.List;

public interface ContactsListContract {
    interface Presenter {

        void searchByKey(String keyWords);

        void selectSortType(String sortType, String sortName);

        /**
         * This is the only method here that returns a value: it builds a list from the given list
         * and sort type instead of reporting through a callback.
         */
        List<ContactsInfoBean> buildContactsSortList(List<ContactsInfoBean> proList, String sortType);
    }

    interface View extends CommonContactsContract.View {

        void sortDataRefresh(ArrayList<ContactsInfoBean> sortResultList);
    }

}
