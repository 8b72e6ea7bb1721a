/*
 * Requests the per-team detail of one skill score node and unwraps the team list from the reply.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.SkillScoreNodeDetailBean;
import com.evvodex.project.bean.SpCheckListBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ListRequestContract;
import com.evvodex.project.http.RequestParams;

import java.util.ArrayList;
import java.util.List;


public class SkillScoreNodeListPresenter extends ListRequestPresenter<ListRequestContract.View> implements ListRequestContract.Presenter {

    public SkillScoreNodeListPresenter(ListRequestContract.View view) {
        super(view);
    }

    public void requestList(String pwId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // Unlike the skill score list request, pwId is sent as given with no "0" default, and the
        // team id is always "0".
        params.put("pw_pid", pwId);
        params.put("bz_id", "0");
        mModel.requestList(KtpApi.getSkillScoreNodeDetailUrl(), params);
    }

    /**
     * Reports nine default-constructed SpCheckListBean entries as loaded data and then signals
     * finish, without making a request.
     */
    private void test() {
        List<SpCheckListBean> infos = new ArrayList<>();
        for(int i = 0; i < 9; i++){
            SpCheckListBean checkListBean = new SpCheckListBean();
            infos.add(checkListBean);
        }

        executeOnLoadDataSuccess(infos);
        executeOnLoadFinish();
    }

    /**
     * Returns null, not an empty list, when the reply, its content or the team list is missing, so
     * callers must check for null.
     */
    public List<SkillScoreNodeDetailBean.ContentBean.BanzuListBean> dealResponseData(SkillScoreNodeDetailBean bean) {

        List<SkillScoreNodeDetailBean.ContentBean.BanzuListBean> banzuList = null;
        if(bean != null && bean.getContent() != null && bean.getContent().getBanzu_list() != null){
            banzuList = bean.getContent().getBanzu_list();
        }

        return banzuList;
    }





}
