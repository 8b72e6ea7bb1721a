/*
 * Passes work-record list queries from the view to MyWorkRecordModel and hands each order the
 * model reports back to the view. The model is built with this presenter, which implements the
 * contract's callbackOrder.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.MyWorkRecordBean;
import com.evvodex.project.contract.MyWorkRecordContract;
import com.evvodex.project.model.MyWorkRecordModel;

public class MyWorkRecordPresenter extends BasePresenter<MyWorkRecordContract.View> implements MyWorkRecordContract.Presenter {

    private MyWorkRecordContract.View mView;
    private MyWorkRecordModel mModel;

    public MyWorkRecordPresenter(MyWorkRecordContract.View view) {
        mView = view;
        mModel = new MyWorkRecordModel(this);
    }

    @Override
    public void callbackOrder(MyWorkRecordBean.Content content) {
        mView.callbackOrder(content);
    }

    public void getListByCondition(String currentPage, String pageSize, String searchKey, boolean isNeedToast) {
        // All arguments pass through unchanged, with paging values as strings; isNeedToast is left
        // for the model to use.
        mModel.getListByCondition(currentPage, pageSize, searchKey, isNeedToast);
    }
}
