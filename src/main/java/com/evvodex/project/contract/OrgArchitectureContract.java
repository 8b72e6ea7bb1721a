/*
 * Declares the org structure list screen. Its view extends the shared list view, and its presenter
 * adds nothing to ListRequestContract.Presenter.
 */
package com.evvodex.project.contract;

import com.evvodex.project.bean.ContactsInfoListResponse;

import java.util.List;

public interface OrgArchitectureContract {
    interface View extends ListRequestContract.View {

        void deleteOrgCallback(String orgId, boolean isSuccess, String msg);

        /**
         * Returns a raw List, so callers cast the items themselves.
         */
        List getAdapterData();

        /**
         * Delivers child orgs as ProListBean items together with an org id.
         */
        void requestAllOrgListCallback(boolean isSuccess, List<ContactsInfoListResponse.ContentBean.ProListBean> orgChildrens, String orgId);
    }

    interface Presenter extends ListRequestContract.Presenter {

    }
}
