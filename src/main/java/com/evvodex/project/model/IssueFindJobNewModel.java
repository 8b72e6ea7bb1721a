/*
 * Builds and posts the publish forms for job-seeking and recruiting posts, and can also look up a
 * record by key id. Each public method shows loading, fills default request params, and sends only
 * when the presenter still has a context. onSuccess and onFailure always hide loading first. A
 * success on either save endpoint calls issueSuccess.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IssueFindJobNewPresenter;
import com.evvodex.project.util.LocationHelpUtil;
import com.evvodex.project.util.StringUtil;

/**
 * 发布找活model
 */
public class IssueFindJobNewModel extends BaseModel<IssueFindJobNewPresenter> {

    public IssueFindJobNewModel(IssueFindJobNewPresenter presenter) {
        super(presenter);
    }

    public void queryByKeyId(String keyId) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("keyId", keyId);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.queryByKeyIdUrl(), params);
        }
    }

    /**
     * Posts a job-seeking record. Location is not taken from the arguments but from the static
     * coordinates in LocationHelpUtil at call time, converted with StringUtil.parseToString.
     */
    public void saveOrUpdateFindJob(boolean isForeman, String jobId, String taketitle, String name, String describe,
                                    String address, String experience, String teamsize, String tradeid
            , String takesalarytype, String takesalarymin, String takesalarymax, String taketype,
                                    String district) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        if (isForeman) {
            // isHatch is sent only for foremen; otherwise the key is left out rather than sent
            // with another value.
            params.put("isHatch", "1");
        }
        // The id goes in unconditionally, so a null jobId is passed to params.put as it is.
        params.put("id", jobId);
        params.put("joblUid", UserInfoManager.getInstance().getUserId());
        params.put("joblTel", UserInfoManager.getInstance().getMobile());
        params.put("joblGzid", taketitle); //找活类型id
        params.put("joblGzname", name);//找活名称
        params.put("joblWorktime", address);//期望工作地方
        params.put("joblContent", describe);//职业描述
        params.put("jobCityId", tradeid);
        params.put("jobAddw", StringUtil.parseToString(LocationHelpUtil.sLongitude));
        params.put("jobAddh", StringUtil.parseToString(LocationHelpUtil.sLatitude));
        params.put("jobSalaryType", takesalarytype);
        params.put("jobSalaryMin", takesalarymin);
        params.put("jobSalaryMax", takesalarymax);
        params.put("joblType", taketype);
        //8 代表找包工,传工队人数;其他传工作年限
        if ("8".equals(taketype)) {
            // For example, taketype "8" sends only teamsize and drops experience. Any other value,
            // null included, sends only experience as joblWorkage.
            params.put("joblTeamsize", teamsize);
        } else {
            params.put("joblWorkage", experience);
        }

        params.put("joblCity", district);
        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.saveFindJobUrl(), params);
        }
    }

    /**
     * @param type           工作对象(4技工,其他为包工)
     * @param projectAddress 项目地址
     */
    public void saveOrUpdateRecruit(boolean isForeman, String id, String projectname, String type, String jobGzid, String jobGzname,
                                    String projectAddress,
                                    String jobProtime, String projectPeopleNum, String projectContent, String projectExperience,
                                    String projectTeamSize,
                                    String tradeid,
                                    String projectScale, String shouce, String shouceMin, String shouceMax, String
                                            hobby, String longitude, String latitude, String jobLocation, String jobType, String qiangdu) {
        // Posts a recruiting record. Unlike the find-job form, the coordinates here come from the
        // longitude and latitude arguments.
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        // id is left out when null or empty, so the request carries no id field in that case; a
        // non-empty id is sent as given.
        if (!TextUtils.isEmpty(id)) {
            params.put("id", id);
        }

        if (isForeman) {
            params.put("isHatch", "1");
        }
        //项目名称
        params.put("jobProname", projectname);
        // Any type other than "4", null included, takes the else branch. For example, type "5"
        // sends jobObj "8" with jobTeamsize and drops projectExperience.
        if ("4".equals(type)) {
            params.put("jobObj", "4");
            //工作经验
            params.put("jobExperience", projectExperience);//工作经验
        } else {
            params.put("jobObj", "8");
            //工队人数
            params.put("jobTeamsize", projectTeamSize);
        }

        //工种
        params.put("jobGzid", jobGzid);
        params.put("jobGzname", jobGzname);
        //用户ID
        params.put("jobUid", UserInfoManager.getInstance().getUserId());
        //工作内容
        params.put("jobContent", projectContent);
        params.put("jobAddress", projectAddress);
        //工资类型
        params.put("jobSalaryType", shouce);
        //工资范围
        params.put("jobSalaryMin", shouceMin);
        params.put("jobSalaryMax", shouceMax);

        //规模
        params.put("proScale", projectScale);
        //人数
        params.put("jobNumber", projectPeopleNum);

        //福利标签
        if (hobby != null) {
            // Null sends nothing, and an empty string clears the stored tags.
            params.put("jobWelfare", hobby);
        }
        //类型编码
        params.put("jobType", jobType);
        params.put("jobProtime", jobProtime);
        //        负责人名称
        String jobFzr = null;

        // The leader name prefers the user object held by KtpApp and falls back to
        // UserInfoManager's user info. It stays null when neither is set. getUser_2 is called a
        // second time rather than kept in a local.
        if (KtpApp.getInstance().getUser_2() != null) {
            jobFzr = KtpApp.getInstance().getUser_2().getUserName();
        } else if (UserInfoManager.getInstance().getUserInfo() != null) {
            jobFzr = UserInfoManager.getInstance().getUserInfo().getUserName();
        }

        params.put("jobFzr", jobFzr);
        //负责人电话
        params.put("jobTel", UserInfoManager.getInstance().getMobile());
        //市区的id
        params.put("jobCityId", tradeid);
        params.put("jobAddw", longitude);
        params.put("jobAddh", latitude);

        params.put("jobLocation", jobLocation);


        if (mPresenter.getContext()
                != null) {
            post(mPresenter.getContext(), KtpApi.saveRecruitJobUrl(), params);
        }

    }

    @Override
    protected void onSuccess(String url, String responseString) {
        super.onSuccess(url, responseString);
        // Loading is hidden for every successful response before the URL is matched, including
        // responses that no branch below handles.
        mPresenter.hideLoading();
        // Recruit and find-job saves both end in the same issueSuccess callback, so the presenter
        // cannot tell from it which form was saved.
        if (KtpApi.saveRecruitJobUrl().equals(url)) {
            //招工
            mPresenter.issueSuccess();
        } else if (KtpApi.saveFindJobUrl().equals(url)) {
            //找活
            mPresenter.issueSuccess();
        } else if (KtpApi.queryByKeyIdUrl().equals(url)) {
            //编辑回显

        }
    }

    @Override
    protected void onFailure(String url, String error) {
        super.onFailure(url, error);
        // Failures only hide loading; this model sends the presenter no error callback for any
        // URL.
        mPresenter.hideLoading();
    }
}
