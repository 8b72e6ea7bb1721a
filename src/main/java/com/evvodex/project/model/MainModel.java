/*
 * Loads the current user's projects and turns them into filter tabs, a lookup map and a default
 * project for MainPresenter. It also forwards user info that arrives through UserInfoModel.
 * onSuccess and onFailure call super first, then act only when the URL is the project-info
 * address. The reply's content.project_list is parsed into ProjectInfo objects, and entries
 * lacking an id or a name are left out of both the tabs and the map. An empty list, or one where
 * every entry is filtered out, is reported with the last flag set to true.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.ProjectSelectFilterTabBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.MainPresenter;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MainModel extends UserInfoModel<MainPresenter> {

    public MainModel(MainPresenter presenter) {
        super(presenter);
    }


    public void requestProjectList() {
        RequestParams params = RequestParams.getDefaultParams();
        // The user id is read from UserInfoManager at call time; the presenter does not pass it
        // in.
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getProjectInfoUrl(), params);
    }


    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);

        if (StringUtil.equalsNotNull(url, KtpApi.getProjectInfoUrl())) {
            try {
                JSONObject jsonObject = new JSONObject(response);
                // getJSONObject throws rather than returning null when "content" is missing. That
                // case ends in the catch, which reports the request as failed.
                JSONObject content = jsonObject.getJSONObject("content");
                if (content != null) {
                    // getString coerces the value to text, so a JSON array here becomes its JSON
                    // string, which GsonUtil then parses.
                    String jsonProjects = content.getString("project_list");

                    List<ProjectInfo> projectInfos = GsonUtil.jsonToList(jsonProjects, ProjectInfo.class);
                    if (projectInfos != null && !projectInfos.isEmpty()) {
                        List<ProjectSelectFilterTabBean> projectSelectFilterTabBeans = new ArrayList<>();
                        Map<String, ProjectInfo> projectInfoMap = new HashMap<>();
                        ProjectInfo defaultProject = null;
                        for (int i = 0; i < projectInfos.size(); i++) {
                            ProjectInfo projectInfo = projectInfos.get(i);
                            String projectId = projectInfo.getProjectId();
                            String projectName = projectInfo.getProjectName();
                            // Set before the empty checks, so position is the index in the server
                            // list with skipped entries counted. For [no id, B, C], B gets 1 and C
                            // gets 2.
                            projectInfo.setPosition(i);
                            if (TextUtils.isEmpty(projectId)) {
                                continue;
                            }
                            if (TextUtils.isEmpty(projectName)) {
                                continue;
                            }

                            ProjectSelectFilterTabBean bean = new ProjectSelectFilterTabBean();
                            bean.setTabId(projectId);
                            bean.setTabName(projectName);
                            bean.setProjectBeginTime(projectInfo.getStartTime());
                            bean.setProjectEndTime(projectInfo.getEndTime());

                            bean.setProjectUserType(projectInfo.getProjectUserType());
                            bean.setProjectPrincipal(projectInfo.getProjectPrincipal());
                            bean.setUserPositionType(projectInfo.getPositionType());
                            bean.setIncubatorProject(projectInfo.isIncubatorProject());

                            projectSelectFilterTabBeans.add(bean);
                            // Keyed by project id, so a repeated id keeps only the later
                            // ProjectInfo in the map, while both entries still get a tab.
                            projectInfoMap.put(projectId, projectInfo);
                            if (defaultProject == null) {
                                defaultProject = projectInfo;
                            }
                        }

                        // The default project is the first server entry that got a tab.
                        if (defaultProject == null) {
                            // Sends the same signal as an empty list: every entry lacked an id or
                            // a name.
                            mPresenter.callbackProjectList(null, null, null, true);
                        } else {
                            mPresenter.callbackProjectList(defaultProject, projectSelectFilterTabBeans, projectInfoMap, false);
                        }
                    } else {
                        // Reached when GsonUtil yields null or an empty list.
                        mPresenter.callbackProjectList(null, null, null, true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // Only JSONException lands here. The raw response goes to the presenter as the
                // failure text.
                mPresenter.requestProjectListFail(response);
            }
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        if (StringUtil.equalsNotNull(url, KtpApi.getProjectInfoUrl())) {
            mPresenter.requestProjectListFail(response);
        }
    }

    @Override
    protected void requestUserInfoSuccess(User user) {
        // The cert is passed before the whole user. A null user produces neither call.
        if (user != null) {
            mPresenter.callbackUserCert(user.getCert());
            mPresenter.callbackUserSuccess(user);
        }
    }
}
