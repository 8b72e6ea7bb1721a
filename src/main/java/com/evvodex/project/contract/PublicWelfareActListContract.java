/*
 * The presenter requests one page by number and size. The view only inherits the list view
 * methods.
 */
package com.evvodex.project.contract;

public interface PublicWelfareActListContract {

    interface Presenter{
        void requestData(int pageNum, int pageSize);
    }

    interface View extends ListRequestContract.View{

    }
}
