/*
 * Declares a list screen whose View inherits paging callbacks from ListRequestContract.View and
 * receives two filter tab lists in one call; the Presenter declares nothing.
 */
package com.evvodex.project.contract;

import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public interface SpotManageCheckListContract {

    interface View extends ListRequestContract.View{
        void callbackFilterClassList(List<FilterTabBean> classList, List<FilterTabBean> categoryList);
    }

    interface Presenter{

    }
}
