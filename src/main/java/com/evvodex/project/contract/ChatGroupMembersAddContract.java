/*
 * Declares a member-adding view that receives search results and a selected user list, both as
 * User lists. The presenter declares nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.User;

import java.util.List;

public interface ChatGroupMembersAddContract {
    interface View extends BaseView {
        void searchCallback(List<User> users);

        void requestSelectUserListCallback(List<User> data);
    }

    interface Presenter {

    }
}
