/*
 * Extends the attendance check-in presenter with saving the user's edited tab items. It shows a
 * loading indicator, asks a FunctionModel to save, then hides loading. On failure it shows a
 * toast, and on every outcome it reports to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.TabItem;
import com.evvodex.project.model.FunctionContract;
import com.evvodex.project.model.FunctionModel;
import com.evvodex.project.util.ToastUtil;

import java.util.List;

public class FunctionPresenter extends AttendanceCheckInPresenter implements FunctionContract.Presenter {

    private FunctionContract.View mView;
    /**
     * Set up as a field initializer, so it runs after the superclass constructor returns but
     * before mView is assigned.
     */
    private final FunctionModel mModel = new FunctionModel(this);

    public FunctionPresenter(FunctionContract.View view) {
        super(view);
        mView = view;
    }

    @Override
    public void editTabItems(List<TabItem> tabItems) {
        showLoading();
        mModel.editTabItems(tabItems);
    }

    @Override
    public void editTabItemsCallback(boolean success, String msg) {
        // Loading is hidden before anything else, so the indicator closes on success and on
        // failure alike.
        hideLoading();
        if (!success) {
            // Only failures show a toast, but the view is told about both outcomes.
            ToastUtil.showMessage(msg);
        }
        mView.editTabItemsCallback(success,msg);
    }
}
