/*
 * Loads a user's profile, one day's check-in detail and a month's sign-in list, and reports each
 * to AttendanceStatisticsMyPresenter. onSuccess chooses the parsing path by matching the url
 * against each KtpApi address. The daily and monthly bodies are read with org.json from their
 * content object. Loading is shown for the daily and monthly requests but hidden on every
 * response.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.CheckInDetailOfDaily;
import com.evvodex.project.bean.User;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.AttendanceStatisticsMyPresenter;
import com.evvodex.project.util.SharedPrefenencesUtils;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AttendanceStatisticsMyModel extends BaseModel<AttendanceStatisticsMyPresenter> {

    public AttendanceStatisticsMyModel(AttendanceStatisticsMyPresenter presenter) {
        super(presenter);
    }

    /**
     * pro_id is the app's current project id when set, else a saved one if it exists.
     * Otherwise the request carries no pro_id.
     */
    public void requestUserInfo(String userId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", userId);
        if (TextUtils.isEmpty(KtpApp.getProjectId())) {
            String project = (String) SharedPrefenencesUtils.getInstance(mPresenter.getContext()).getData("key_project_id", "");
            if (!TextUtils.isEmpty(project)) {
                params.put("pro_id", project);
            }
        } else {
            params.put("pro_id", KtpApp.getProjectId());
        }
        get(mPresenter.getContext(), KtpApi.getUserInfoUrl(), params);
    }

    /**
     * 获取打卡详细列表记录
     */
    public void getCheckInDtail(String userId, String proxyUserId, String date, String projectId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", userId);
        // projectId is sent as given, with no fallback to a saved id.
        params.put("projectId", projectId);
        params.put("date", date);
        // proxyUserId is sent under the key leaderId.
        params.put("leaderId", proxyUserId);
        get(mPresenter.getContext(), KtpApi.getAttendanceRecordOfDaily(), params);
    }

    /**
     * 获取一个月的打卡记录
     */
    public void requestWorkAttendance(String uid, String year, String month, String type) {
        mPresenter.showLoading();

        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", KtpApp.getProjectId());
        params.put("userId", uid);
        // year and month are joined as given with a hyphen; a month passed as "3" is not
        // zero-padded.
        params.put("date", year + "-" + month);
        get(mPresenter.getContext(), KtpApi.getSignInOfMonthUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        mPresenter.hideLoading();
        if (StringUtil.equalsNotNull(url, KtpApi.getUserInfoUrl())) {
            UserBean info = UserBean.parse(response, UserBean.class);
            // No callback runs when parsing fails or the body has no user.
            if (info != null && info.getUser() != null) {
                User user = info.getUser();
                if (user != null) {
                    mPresenter.callbackUserInfo(user);
                }
            }
        } else if (KtpApi.getCheckInDetailListUrl().equals(url)) {


        } else if (KtpApi.getAttendanceRecordOfDaily().equals(url)) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws when content is missing or is not an object; the exception
                // is only logged, and no daily callback runs.
                JSONObject result = jsonObject.getJSONObject("content");
                if (result != null) {
                    // The content object is turned back into text so the bean parser can read it.
                    CheckInDetailOfDaily detailBean = CheckInDetailOfDaily.parse(result.toString(), CheckInDetailOfDaily.class);
                    mPresenter.getCkeckInDetailCallback(detailBean);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (KtpApi.getSignInOfMonthUrl().equals(url)) {
            // The list is created before parsing, so the presenter always gets a list, which is
            // empty when content or signInList is missing or the JSON is malformed.
            List<String> list = new ArrayList<String>();
            try {
                JSONObject jsonObject = new JSONObject(response);
                JSONObject result = jsonObject.getJSONObject("content");
                if (result != null) {
                    JSONArray array = result.getJSONArray("signInList");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mPresenter.getWorkAttendanceListCallback(list);
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        // A failure only hides loading; none of the three requests gets an error callback here.
        mPresenter.hideLoading();


    }
}
