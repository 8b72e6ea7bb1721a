/*
 * Fetches the current user's points total and hands it to the presenter as an int.
 * requestJfByUserId sends a GET with the stored user id. onSuccess picks out that response by
 * exact URL and reads content.sum from the JSON body.
 */
package com.evvodex.project.model;

import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IntegralListPresenter;
import com.evvodex.project.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralListModel extends ListRequestModel<IntegralListPresenter> {

    public IntegralListModel(IntegralListPresenter presenter) {
        super(presenter);
    }

    public void requestJfByUserId() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getIntegralUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String responseString) {
        if (StringUtil.equalsNotNull(KtpApi.getIntegralUrl(), url)) {
            //获取积分
            try {
                JSONObject object = new JSONObject(responseString);
                // getJSONObject throws when "content" is absent or is not an object. The catch
                // below then logs the trace, and the presenter gets no callback.
                JSONObject content = object.getJSONObject("content");
                if (content != null && content.has("sum")) {
                    int jf = content.getInt("sum");
                    mPresenter.callbackJf(jf);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
