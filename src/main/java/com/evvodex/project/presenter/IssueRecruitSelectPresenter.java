/*
 * Passes the recruit filter screen's requests for project classes and screen options to
 * IssueRecruitSelectModel, and forwards the work-type content it returns to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.bean.RecruitScreenBean;
import com.evvodex.project.contract.IssueRecruitSelectContract;
import com.evvodex.project.model.IssueRecruitSelectModel;

public class IssueRecruitSelectPresenter extends ListRequestPresenter<IssueRecruitSelectContract
        .View>
        implements IssueRecruitSelectContract.Presenter {

    /**
     * This field hides the parent's mModel: the parent's list methods keep using the
     * ListRequestModel built by newModel(), while the two request methods here use this one.
     */
    private IssueRecruitSelectModel mModel;

    public IssueRecruitSelectPresenter(IssueRecruitSelectContract.View view) {
        super(view);
        mModel = new IssueRecruitSelectModel(this);
    }

    public void getProClassList(String type, String parentCode) {
        mModel.getProClassList(type, parentCode);
    }

    public void getScreenList() {
        mModel.getScreenList();
    }

    @Override
    public void requestWorkTypeCallback(RecruitScreenBean.Content content) {
        mView.requestWorkTypeCallback(content);
    }
}
