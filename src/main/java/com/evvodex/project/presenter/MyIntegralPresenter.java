/*
 * Presenter for the integral page that extends the raw ListRequestPresenter, keeps its own
 * MyIntegralModel for four requests, and returns each result by casting getView() to
 * MyIntegralContract.MyIntegralView.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.IntegralActive;
import com.evvodex.project.bean.IntegralRanking;
import com.evvodex.project.bean.IntegralTask;
import com.evvodex.project.contract.MyIntegralContract;
import com.evvodex.project.model.MyIntegralModel;

import java.util.List;

public class MyIntegralPresenter extends ListRequestPresenter {
    /**
     * Hides the inherited mModel, so the four requests here reach the MyIntegralModel built in the
     * constructor.
     */
    private MyIntegralModel mModel;

    /**
     * Any BaseView is accepted, but each callback below casts it to MyIntegralView, so a view of
     * another type fails with ClassCastException at the first callback.
     */
    public MyIntegralPresenter(BaseView view) {
        super(view);
        mModel = new MyIntegralModel(this);
    }

    public void requestJfByUserId(){
        mModel.requestJfByUserId();
    }

    public void requestIntegralTaskList(){
        mModel.requestIntegralTaskList();
    }

    public void requestIntegralActiveList(){
        mModel.requestIntegralActiveList();
    }

    public void requestIntegralRankingList(){
        mModel.requestIntegralRankingList();
    }

    public void callbackJf(int jf) {
        ((MyIntegralContract.MyIntegralView) getView()).callbackJf(jf);
    }

    public void callbackIntegralTaskList(List<IntegralTask> data) {
        ((MyIntegralContract.MyIntegralView) getView()).callbackIntegralTaskList(data);
    }

    public void callbackIntegralActiveList(List<IntegralActive> data) {
        ((MyIntegralContract.MyIntegralView) getView()).callbackIntegralActiveList(data);
    }

    public void callbackIntegralRankingList(List<IntegralRanking> data) {
        ((MyIntegralContract.MyIntegralView) getView()).callbackIntegralRankingList(data);
    }

}
