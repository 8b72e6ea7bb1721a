/*
 * Requests the home-page and site information through its own HomeInfoModel. Results go through
 * the model, not through any method shown here.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.contract.HomeInfoContract;
import com.evvodex.project.model.HomeInfoModel;

public class HomeInfoPresenter extends ListRequestPresenter<HomeInfoContract.View> implements HomeInfoContract.Presenter {

    private HomeInfoContract.View mView;

    /**
     * This private field hides the inherited list model of the same name, so the request methods
     * below use HomeInfoModel.
     */
    private HomeInfoModel mModel;

    public HomeInfoPresenter(HomeInfoContract.View view) {
        super(view);
        mView = view;
        mModel = new HomeInfoModel(this);
    }

    public void requestHomeInfo(){
        mModel.requestHomeInfo();
    }
    public void requestSiteInfo(){
        mModel.requestSiteInfo();
    }
}
