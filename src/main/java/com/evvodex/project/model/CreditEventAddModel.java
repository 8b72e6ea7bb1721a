/*
 * Builds a multipart request that adds a credit event for the current user and project, posts it,
 * and sends the server's answer back to the presenter. commit gathers the ids, score, type, text
 * and photos and sends them. The base model later calls onSuccess or onFailure with the request
 * URL. That URL is compared with the API URLs to choose which presenter callback runs.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.CreditEnventAddPresenter;

import java.io.File;
import java.util.List;

public class CreditEventAddModel extends BaseModel<CreditEnventAddPresenter> {

    public CreditEventAddModel(CreditEnventAddPresenter presenter) {
        super(presenter);
    }

    public void commit(List<String> list, String number, String type, String content, List<String> picList) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // Joins the selected ids with commas and no trailing comma, so [a, b, c] gives "a,b,c"; a
        // null or empty list sends an empty gr_u_id.
        StringBuilder sb = new StringBuilder();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                sb.append(list.get(i));
                if (i < list.size() - 1) {
                    sb.append(",");
                }
            }
        }
        params.put("gr_u_id", sb.toString());
        params.put("x_fen", number);
        params.put("x_type", type);
        params.put("x_content", content);
        if (picList != null && picList.size() > 0) {
            // Only the first five paths are checked, and paths whose file does not exist are
            // skipped. j numbers the attached files with no gaps, so if the second of three paths
            // is missing, the other two go out as x_pic1 and x_pic2.
            int j = 1;
            for (int i = 0; i < picList.size() && i < 5; i++) {
                File f = new File(picList.get(i));
                if (f.exists()) {
                    params.put("x_pic" + j, f);
                    j++;
                }
            }
        }
        // Set to multipart because the params may carry File values.
        params.setMultipart(true);
        post(mPresenter.getContext(), KtpApi.getAddCreditEventUrl(), params);
    }



    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        if (url.equals(KtpApi.getAddCreditEventUrl())){
            mPresenter.commitResult(true, null);
        }
    }

    @Override
    protected void onFailure(String url, String errorResponse) {
        super.onFailure(url, errorResponse);
        if (url.equals(KtpApi.getAddCreditEventUrl())){
            mPresenter.commitResult(false, errorResponse);
        } else if (url.equals(KtpApi.getOrganPersonListUrl())) {
            mPresenter.getContactsListFail();
        }
    }

}
