/*
 * Requests the skill score list for the current user and project. It turns the nested reply into
 * one flat list for an expandable adapter, where each group header row is followed by its child
 * rows.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.bean.SkillScoreListBean;
import com.evvodex.project.bean.SkillScoreResponseListBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.SkillScroeListContract;
import com.evvodex.project.http.RequestParams;

import java.util.ArrayList;
import java.util.List;


public class SkillScoreListPresenter extends ListRequestPresenter<SkillScroeListContract.View> implements SkillScroeListContract.Presenter {



    public SkillScoreListPresenter(SkillScroeListContract.View view) {
        super(view);
    }

    /**
     * Empty or null ids are sent as "0"; the user and project ids come from shared app state.
     */
    public void requestList(String pwId, String bzId) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        params.put("pw_pid", TextUtils.isEmpty(pwId) ? "0" : pwId);
        params.put("bz_id", TextUtils.isEmpty(bzId) ? "0" : bzId);
        mModel.requestList(KtpApi.getSkillScoreAllListUrl(), params);
    }


    /**
     * Never returns null: a missing reply, content or group list yields an empty list. Example:
     * groups with 3 and 0 child items give 5 rows, in the order header, three children, header.
     */
    public List<SkillScoreListBean> dealResponseData(SkillScoreResponseListBean bean) {

        List<SkillScoreListBean> dataSource = new ArrayList<>();
        if(bean != null && bean.getContent() != null && bean.getContent().getPw_list() != null){
            List<SkillScoreResponseListBean.ContentBean.PwListBean> pwListBeen = bean.getContent().getPw_list();
            int pwSize = pwListBeen.size();
            for (int i = 0; i < pwSize; i++) {
                SkillScoreResponseListBean.ContentBean.PwListBean pwListBean = pwListBeen.get(i);

                List<SkillScoreResponseListBean.ContentBean.PwListBean.PwJcdListBean> pwJcdListBeen = pwListBean.getPw_jcd_list();

                // The header row carries only the group's top id and name; child rows use the
                // default constructor type.
                SkillScoreListBean bean1 = new SkillScoreListBean(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                bean1.setScoreNodeId(pwListBean.getTop_pw_id());
                bean1.setScoreNode(pwListBean.getTop_pw_name());
                dataSource.add(bean1);


                // A group with a null or empty child list still keeps its header row.
                if(pwJcdListBeen != null && pwJcdListBeen.size() > 0){

                    for (SkillScoreResponseListBean.ContentBean.PwListBean.PwJcdListBean pwJcdListBean : pwJcdListBeen) {
                        SkillScoreListBean bean2 = new SkillScoreListBean();
                        bean2.setScoreNodeId(pwJcdListBean.getPw_id());
                        bean2.setScoreNode(pwJcdListBean.getPw_name());
                        // A row is marked finished only when the type string is exactly "2".
                        // Putting the literal first makes a null type count as unfinished instead
                        // of throwing.
                        bean2.setFinishScore("2".equals(pwJcdListBean.getPingfen_type()));
                        bean2.setBzToatlCount(pwJcdListBean.getBanzu_count());
                        dataSource.add(bean2);
                    }
                }


            }

        }



        return dataSource;
    }
}
