/*
 * Declares a contacts view with callbacks for the project list, search results and the new-friend
 * request count. Its presenter extends the list-request presenter and adds a request for that
 * count.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.ProjectInfo;

import java.util.List;

public interface ChatContactsContract {
    interface View extends ListRequestContract.View {
        void callbackProjectList(List<ProjectInfo> list);

        /**
         * Search results are the deeply nested per-project user beans, not User objects.
         */
        void searchDataRefresh(List<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean> result);

        void bindNewFreindAuthNum(int newMsgCount);
    }

    interface Presenter extends ListRequestContract.Presenter{
        void getNewFriendAuthMsg();

    }
}
