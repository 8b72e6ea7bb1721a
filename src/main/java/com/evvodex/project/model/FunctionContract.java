/*
 * Declares both sides of the home-page tab editing flow. The presenter takes the edited tab list
 * and receives a success flag with an error message, and the view receives the same pair.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.TabItem;
import com.evvodex.project.contract.AttendanceCheckInBaseContract;

import java.util.List;

public interface FunctionContract {
    interface Presenter {
        void editTabItems(List<TabItem> itemList);

        void editTabItemsCallback(boolean isSuccess, String errorMsg);
    }

    interface View extends AttendanceCheckInBaseContract.View {
        void editTabItemsCallback(boolean isSuccess, String errorMsg);
    }
}
