/*
 * Posts recruiting and job-seeking forms and fetches job classes for the recruit-worker screen.
 * Request methods fill default params with the stored user id and post only when the presenter has
 * a context. onSuccess hides loading and forwards the job-class list, or null, to
 * requestWorkTypeCallback. It calls issueSuccess after either save endpoint, while onFailure just
 * hides loading. Only the seven-argument saveOrUpdateFindJob shows loading itself.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IssueRecruitWorkerPresenter;

public class IssueRecruitWorkerModel extends BaseModel<IssueRecruitWorkerPresenter> {

    public IssueRecruitWorkerModel(IssueRecruitWorkerPresenter presenter) {
        super(presenter);
    }

    /**
     * 获取职业
     *
     * @param propId 行业id
     * @param gzID   职业id
     */
    public void getProClassList(String propId, String gzID) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", propId);
        params.put("gzid", gzID);
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getProClassUrl(), params);
        }
    }

    /**
     * Posts a recruiting record. jobType comes from the app-wide KtpApp.isProject flag, not from
     * any argument.
     */
    public void saveOrUpdateRecruit(boolean isForeman, String jobProname, String jobObj,
                                    String jobGzid, String jobGzname, String jobAddress, String jobAddw,
                                    String jobAddh, String jobProtime, String jobNumber, String jobContent,
                                    String indicator, String id, String jobLocation) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("proName", jobProname);
        //区分是管家还是普工
        params.put("jobType", KtpApp.isProject() ? "1" : "2");
        //工作对象
        params.put("jobObj", jobObj);
        params.put("jobGzid", jobGzid);
        params.put("jobGzname", jobGzname);
        params.put("jobAddress", jobAddress);
        params.put("jobAddw", jobAddw);
        params.put("jobAddh", jobAddh);
        params.put("jobProtime", jobProtime);
        params.put("jobNumber", jobNumber);
        params.put("jobContent", jobContent);
        params.put("jobLocation", jobLocation);
        // jobId is sent only when isForeman is false, so a foreman's request carries no id even
        // when one is passed.
        if (!isForeman) {
            params.put("jobId", id);
        }
        // indicator is reused for two fields. jobObj "1" sends it as jobExperience; any other
        // value, null included, sends it as jobTeamsize.
        if ("1".equals(jobObj)) {
            params.put("jobExperience", indicator);
        } else {
            params.put("jobTeamsize", indicator);
        }
        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.saveOrUpdateRecruit(), params);
        }
    }

    /**
     * In this nine-argument variant, pubType and the indicator field follow the global KtpApp role
     * checks. The isForeman argument only decides whether joblId is sent.
     */
    public void saveOrUpdateFindJob(boolean isForeman, String id, String gzId, String gzName, String content,
                                    String indicator, String workTime, String city, String workAge) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("pubMobile", UserInfoManager.getInstance().getMobile());
        params.put("pubType", KtpApp.isForeMan() ? "1" : "2");
        params.put("gzId", gzId);
        params.put("gzName", gzName);
        params.put("workTime", workTime);
        params.put("city", city);
        params.put("content", content);
        // A foreman sends indicator as teamsize. A work-man sends it as experience together with
        // workAge. A user who is neither sends none of these three fields.
        if (KtpApp.isForeMan()) {
            params.put("teamsize", indicator);
        } else if (KtpApp.isWorkMan()) {
            params.put("experience", indicator);
            params.put("workAge", workAge);
        }
        if (!isForeman) {
            params.put("joblId", id);
        }
        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.saveOrUpdateFindJob(), params);
        }
    }

    /**
     * In this seven-argument variant, the role comes only from isForeman and no id is ever sent.
     * number fills teamsize for a foreman (for example "5" gives teamsize 5) and workAge
     * otherwise.
     */
    public void saveOrUpdateFindJob(boolean isForeman, String gzId, String gzName, String content, String workTime, String city, String number) {
        mPresenter.showLoading();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pubUid", UserInfoManager.getInstance().getUserId());
        params.put("pubMobile", UserInfoManager.getInstance().getMobile());
        params.put("pubType", isForeman ? "1" : "2");
        params.put("gzId", gzId);
        params.put("gzName", gzName);
        params.put("workTime", workTime);
        params.put("city", city);
        params.put("content", content);
        if (isForeman) {
            params.put("teamsize", number);
        } else {
            params.put("workAge", number);
        }

        if (mPresenter.getContext() != null) {
            post(mPresenter.getContext(), KtpApi.saveOrUpdateFindJob(), params);
        }
    }

    @Override
    protected void onSuccess(String url, String responseString) {
        super.onSuccess(url, responseString);
        mPresenter.hideLoading();
        if (KtpApi.getProClassUrl().equals(url)) {
            ProWorkTypeAndClassListBean proWorkTypeAndClassListBean =
                    ProWorkTypeAndClassListBean.parse(responseString, ProWorkTypeAndClassListBean.class);
            // A null bean and null content both give a null list, so the presenter is called on
            // every job-class response and may receive null.
            mPresenter.requestWorkTypeCallback(proWorkTypeAndClassListBean == null
                    || proWorkTypeAndClassListBean.getContent() == null ? null :
                    proWorkTypeAndClassListBean.getContent().getGz_list());
        } else if (url.equals(KtpApi.saveOrUpdateRecruit()) || url.equals(KtpApi
                .saveOrUpdateFindJob())) {
            mPresenter.issueSuccess();
        }
    }

    @Override
    protected void onFailure(String url, String error) {
        super.onFailure(url, error);
        // Failures pass no message on; only the loading indicator is cleared.
        mPresenter.hideLoading();
    }
}
