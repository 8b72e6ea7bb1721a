/*
 * Fetches work records for one year and month in the current project and passes them to
 * MyWorkRecordPresenter.callbackOrder. A failed request, an unparsable body or a body without
 * content also calls callbackOrder, with null. The presenter must therefore treat null as "no
 * records".
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.MyWorkRecordBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyWorkRecordPresenter;

public class MyWorkRecordModel extends BaseModel<MyWorkRecordPresenter> {
    public MyWorkRecordModel(MyWorkRecordPresenter presenter) {
        super(presenter);
    }

    public void getListByCondition(String query, String year, String month, boolean needRefresh) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // TextUtils.isEmpty covers both null and "". In either case the logged-in user's id is
        // sent, so a caller passes another id only to view that user's records.
        params.put("userId", TextUtils.isEmpty(query) ? UserInfoManager.getInstance().getUserId() : query);
        params.put("year", year);
        params.put("month", month);
        params.put("projectId", KtpApp.getProjectId());
        post(mPresenter.getContext(), KtpApi.getListByConditionUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getListByConditionUrl())) {
            MyWorkRecordBean bean = MyWorkRecordBean.parse(result, MyWorkRecordBean.class);
            // A missing body and missing content are handled the same way, so the presenter never
            // sees a bean without a list.
            if (bean != null && bean.getContent() != null) {
                mPresenter.callbackOrder(bean.getContent());
            } else {
                mPresenter.callbackOrder(null);
            }
        }
    }

    @Override
    protected void onFailure(String url, String result) {
        super.onFailure(url, result);
        mPresenter.hideLoading();
        // This runs for any failed URL, not only the condition query, so each failure here yields
        // one null callback.
        mPresenter.callbackOrder(null);
    }
}
