/*
 * Presenter for a public welfare activity's detail. getDetail and saveIntegralFraction go straight
 * to PubilcWelfareActDetailModel, which is given this presenter and returns data through
 * callbackDetail, forwarded unchanged to the view. BasePresenter is extended as a raw type, so the
 * view is kept in its own field.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.PublicWelfareActInfo;
import com.evvodex.project.contract.PubilcWelfareActDetailContract;
import com.evvodex.project.model.PubilcWelfareActDetailModel;

public class PubilcWelfareActDetailPresenter extends BasePresenter implements PubilcWelfareActDetailContract.Presenter {

	private PubilcWelfareActDetailContract.View mView;
	private PubilcWelfareActDetailModel mModel;

	public PubilcWelfareActDetailPresenter(PubilcWelfareActDetailContract.View view){
		mView = view;
		mModel = new PubilcWelfareActDetailModel(this);
	}

	public void getDetail(String interactive_id) {
		mModel.getDetail(interactive_id);
	}

	public void saveIntegralFraction() {
		mModel.saveIntegralFraction();
	}

	@Override
	public void callbackDetail(PublicWelfareActInfo info) {
		mView.callbackDetail(info);
	}
}
