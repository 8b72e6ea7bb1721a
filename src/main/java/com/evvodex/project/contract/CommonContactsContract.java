/*
 * Declares a contacts presenter with an overloaded request, taking a parent id alone or together
 * with a permission type. Its callback takes an ArrayList of contact beans.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ContactsInfoBean;

import java.util.ArrayList;

public interface CommonContactsContract {
    interface View extends ListRequestContract.View {

    }

    interface Presenter {
        void requestContactsList(String parentId);
        void requestContactsList(String parentId, String permissionType);
        void requestContactsListCallback(ArrayList<ContactsInfoBean> allList);
    }

}
