/*
 * Builds a project-experience request from form fields and sends it to a single URL. It creates
 * with POST when no id is given and updates with PUT when one is. Both cases report through
 * addExpBack: true with an empty message on success, false with the raw response on failure.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.IncubatorAddExpPresenter;
import com.evvodex.project.util.LogUtil;

public class IncubatorAddExpModel extends BaseModel<IncubatorAddExpPresenter> {

    public IncubatorAddExpModel(IncubatorAddExpPresenter presenter) {
        super(presenter);
    }

    public void addOrUpdateExp(String id, String address, String city, String strTone, String strTtwo,
                               String gzId, String projectDesc, String projectName, String scale,
                               String userId, String workPic){
//        address : 地址
//        city ： 城市
//        finishDate  ：结束日期
//        gzId ： 工种id
//        id  ：项目经历id（更新时必传）
//        projectDescribe ：项目描述
//        projectName ：项目名称
//        scale： 项目规模
//        userId ：用户id
//        workPic ：工地图片
//        joinDate  ：加入日期
        RequestParams params = RequestParams.getDefaultParams();
        // strTone is sent as joinDate and strTtwo as finishDate, as listed in the field notes
        // above.
        params.put("address", address);
        params.put("city", city);
        params.put("finishDate", strTtwo);
        params.put("gzId", gzId);
        params.put("projectDescribe",projectDesc);
        params.put("projectName",projectName);
        params.put("scale",scale);
        params.put("userId",userId);
        params.put("workPic",workPic);
        params.put("joinDate",strTone);

        // A null or empty id means a new record; only updates carry the id parameter.
        if (TextUtils.isEmpty(id)) {
            post(mPresenter.getContext(), KtpApi.getCreateProjectExperienceUrl(), params);
        } else {
            params.put("id", id);
            put(mPresenter.getContext(), KtpApi.getCreateProjectExperienceUrl(), params);
        }
    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);
        // Create and update share a URL, so their replies cannot be told apart here, and the
        // presenter gets the same callback for both.
        if (KtpApi.getCreateProjectExperienceUrl().equals(url)) {
            LogUtil.d("添加经验:" + response);
            mPresenter.addExpBack(true, "");
        }
    }

    @Override
    protected void onFailure(String url, String response) {
        super.onFailure(url, response);
        if (KtpApi.getCreateProjectExperienceUrl().equals(url)) {
            mPresenter.addExpBack(false, response);
        }
    }
}
