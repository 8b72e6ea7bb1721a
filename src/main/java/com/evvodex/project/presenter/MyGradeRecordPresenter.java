/*
 * Presenter for grade records. It forwards credit and skill list queries to MyGradeRecordModel,
 * each with the same search key, month, city, paging and two sort values. It passes the resulting
 * Credit list to the view through callbackSortlist.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.WorkerCreditGradeBean;
import com.evvodex.project.contract.MyGradeRecordContract;
import com.evvodex.project.model.MyGradeRecordModel;

import java.util.List;

public class MyGradeRecordPresenter extends BasePresenter<MyGradeRecordContract.View>
        implements MyGradeRecordContract.Presenter{

    private MyGradeRecordContract.View mView;
    private MyGradeRecordModel mModel;


    public MyGradeRecordPresenter(MyGradeRecordContract.View view) {
        this.mView = view;
        this.mModel = new MyGradeRecordModel(this);
    }

    public void requestCreditList(String searchKey, String yearMonth, String city, int pageIndex, int pageSize,
                                  String sort1, String sort2) {

        mModel.requestCreditList(searchKey, yearMonth, city, pageIndex, pageSize, sort1, sort2);
    }

    /**
     * Same parameters in the same order as requestCreditList; only the model method called
     * differs.
     */
    public void requestSkillList(String searchKey, String yearMonth, String city, int pageIndex, int pageSize,
                                 String sort1, String sort2) {

        mModel.requestSkillList(searchKey, yearMonth, city, pageIndex, pageSize, sort1, sort2);
    }

    @Override
    public void callbackSortlist(List<WorkerCreditGradeBean.Credit> list) {
        mView.callbackSortlist(list);

    }
}
