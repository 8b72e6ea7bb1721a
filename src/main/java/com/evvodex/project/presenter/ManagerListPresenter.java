/*
 * Presenter for the manager list that gets a ManagerListModel from newModel and forwards filter
 * loading, searching and statistics requests to it. Every request casts the inherited mModel to
 * ManagerListModel, which relies on mModel being the object newModel created. Results come back
 * through callbackFilterType, callbackSearchList and callBackContent, each passing its data
 * straight to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.ProjectStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.ManagerListContract;
import com.evvodex.project.model.ListRequestModel;
import com.evvodex.project.model.ManagerListModel;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.List;

public class ManagerListPresenter extends ListRequestPresenter<ManagerListContract.View> implements ManagerListContract.Presenter{

    public ManagerListPresenter(ManagerListContract.View view) {
        super(view);
    }

    public void loadFilterData(List<User> users) {
        ((ManagerListModel)this.mModel).loadFilterData(users);
    }

    /**
     * Overload taking a single filter id; the next one takes a list of ids, and both search within
     * the users passed in.
     */
    public void search(List<User> datas, String filterId) {
        ((ManagerListModel)this.mModel).search(datas,filterId);
    }

    public void search(List<User> datas, List<String> filterIds) {
        ((ManagerListModel)this.mModel).search(datas,filterIds);
    }


    public void callbackFilterType(List<FilterTabBean> datas) {
        this.mView.callbackFilterType(datas);
    }

    public void callbackSearchList(List<User> items) {
        this.mView.callbackSearchList(items);
    }

    @Override
    protected ListRequestModel newModel() {
        return new ManagerListModel(this);
    }

    public void getProjectStatisticsList() {
        ((ManagerListModel)this.mModel).getProjectStatisticsList();
    }

    @Override
    public void callBackContent(ProjectStatisticsBean.Content content) {
        this.mView.callBackContent(content);
    }
}
