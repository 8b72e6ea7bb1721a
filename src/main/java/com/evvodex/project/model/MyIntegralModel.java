/*
 * Requests the current user's integral total, integral task list, integral activity list and
 * integral ranking, and turns each response into a presenter callback. Each request method puts
 * the current user id into default parameters and sends it through the inherited get or post.
 * onSuccess receives the request URL along with the response text. It matches that URL against the
 * same KtpApi getters to choose a parser, so a request and its branch must use the same URL
 * getter. A JSON parse error is printed and no callback is made.
 */
package com.evvodex.project.model;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.IntegralActive;
import com.evvodex.project.bean.IntegralRanking;
import com.evvodex.project.bean.IntegralTask;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MyIntegralPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyIntegralModel extends BaseModel<MyIntegralPresenter> {

    public MyIntegralModel(MyIntegralPresenter presenter) {
        super(presenter);
    }

    /**
     * Only this request goes out as a GET; the other three are POSTs. Its response is read by the
     * first onSuccess branch.
     */
    public void requestJfByUserId() {
        //请求积分
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getIntegralUrl(), params);
    }

    public void requestIntegralTaskList() {
        //查询积分任务列表
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.getIntegralTaskUrl(), params);
    }

    public void requestIntegralActiveList() {
        //查询积分活动列表
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        // The activity query always sends type "2". The other three requests send no type.
        params.put("type", "2");
        post(mPresenter.getContext(), KtpApi.getIntegralActiveUrl(), params);
    }

    public void requestIntegralRankingList() {
        //查询积分排行
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.getIntegralRankingUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        // The branches are tried in order and at most one runs, so a response from any other URL
        // is ignored here.
        if (StringUtil.equalsNotNull(KtpApi.getIntegralUrl(), url)) {
            try {
                JSONObject newObject = new JSONObject(result);
                // getJSONObject throws JSONException when content is missing or is not an object,
                // so that case ends in the catch block.
                JSONObject contentObject = newObject.getJSONObject("content");
                if (contentObject != null) {
                    // A content object without sum produces no callback at all. For example,
                    // {"content":{"sum":120}} calls callbackJf(120).
                    if (contentObject.has("sum")) {
                        int jf = contentObject.getInt("sum");
                        mPresenter.callbackJf(jf);
                    }
                }
            } catch (JSONException e) {
                // Failures are only logged, so the presenter gets no callback and cannot tell a
                // parse error apart from a missing response.
                e.printStackTrace();
            }
        }else if (StringUtil.equalsNotNull(KtpApi.getIntegralTaskUrl(), url)) {
            try {
                JSONObject newObject = new JSONObject(result);
                // content is read as text and handed to GsonUtil, which builds the list of
                // IntegralTask items. A missing content key throws and skips the callback.
                String newContent = newObject.getString("content");
                List<IntegralTask> taskList = GsonUtil.jsonToList(newContent, IntegralTask.class);
                mPresenter.callbackIntegralTaskList(taskList);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (StringUtil.equalsNotNull(KtpApi.getIntegralActiveUrl(), url)) {
            try {
                JSONObject newObject = new JSONObject(result);
                String newContent = newObject.getString("content");
                // Same steps as the task branch, but content is mapped to IntegralActive items.
                List<IntegralActive> activeList = GsonUtil.jsonToList(newContent, IntegralActive.class);
                mPresenter.callbackIntegralActiveList(activeList);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }else if (StringUtil.equalsNotNull(KtpApi.getIntegralRankingUrl(), url)) {
            try {
                JSONObject newObject = new JSONObject(result);
                String newContent = newObject.getString("content");
                // Same steps again, with content mapped to IntegralRanking items for the ranking
                // callback.
                List<IntegralRanking> rankingList = GsonUtil.jsonToList(newContent, IntegralRanking.class);
                mPresenter.callbackIntegralRankingList(rankingList);
            }catch (JSONException e){
                e.printStackTrace();
            }
        }
    }
}
