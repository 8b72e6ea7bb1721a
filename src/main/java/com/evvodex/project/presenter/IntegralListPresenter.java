package com.evvodex.project.presenter;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.IntegralListContract;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.model.IntegralListModel;
import com.evvodex.project.model.ListRequestModel;

/**
 * Uses IntegralListModel as the list model via newModel, so the shared mModel can also fetch the
 * user's point count. Every list request carries the current user's id. The paged requests add
 * pageNo and pageSize as strings and are sent with requestListPost. callbackJf casts the view to
 * IntegralActiveView before passing on the count.
 */
public class IntegralListPresenter extends ListRequestPresenter<ListRequestContract.View> {

    public IntegralListPresenter(ListRequestContract.View baseView) {
        super(baseView);
    }

    @Override
    protected ListRequestModel newModel() {
        // The cast to IntegralListModel in requestJfByUserId depends on this override returning
        // that type.
        return new IntegralListModel(this);
    }

    /**
     * 根据userid获取积分数量
     */
    public void requestJfByUserId() {
        ((IntegralListModel)mModel).requestJfByUserId();
    }

    /**
     * 根据userid获取我的积分列表
     */
    public void requestMyIntegralList() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        mModel.requestList(KtpApi.getIntegralDetailUrl(), params);
    }

    /**
     * The page numbers are sent as strings, for example 2 and 20 become "2" and "20", and the
     * request is sent with POST.
     */
    public void requestIntegralAllActiveList(int pageNo,int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        mModel.requestListPost(KtpApi.getAllIntegralActiveUrl(), params);
    }

    /**
     * 获取积分已兑换活动列表
     */
    public void requestIntegralExchangeList(int pageNo,int pageSize) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("pageNo",String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        mModel.requestListPost(KtpApi.getIntegralActiveExchangeUrl(), params);
    }

    /**
     * The view must be an IntegralListContract.IntegralActiveView; otherwise the cast throws a
     * ClassCastException.
     */
    public void callbackJf(int jf) {
        ((IntegralListContract.IntegralActiveView)getView()).callbackJf(jf);
    }
}
