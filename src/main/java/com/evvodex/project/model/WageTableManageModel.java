/*
 * Issues three GET requests for the wage-table management screen: the current user's profile, the
 * project's work-type and crew list, and the project's default bank card. onSuccess tells the
 * replies apart by their request URL and sends each one to its own presenter callback. The user id
 * comes from UserInfoManager in every request. The crew reply is flattened into two filter-tab
 * lists. Every failure hides the loading indicator, and only a failed bank-card request is
 * reported to the presenter.
 */
package com.evvodex.project.model;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BankDefaultBean;
import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.bean.UserBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.WageTableManagePresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class WageTableManageModel extends ListRequestModel<WageTableManagePresenter> {

    public WageTableManageModel(WageTableManagePresenter mPresenter) {
        super(mPresenter);
    }

    /**
     * The reply is passed on only when both the parsed bean and its user object are non-null.
     */
    public void requestUserInfo() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        get(mPresenter.getContext(), KtpApi.getUserInfoUrl(), params);
    }

    /**
     * 请求班组列表
     */
    public void requestClassList() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("gzid", "0");
        // Without a context the request is skipped, so no callback of any kind follows.
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getProClassUrl(), params);
        }
    }

    /**
     * 获取项目绑定的银行卡
     */
    public void getDefaultBankCard() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // popType carries the app identity value converted to text, and poId is read from the
        // KtpApp instance.
        params.put("popType", String.valueOf(KtpApp.getIdentity()));
        params.put("poId", KtpApp.getInstance().getPoId());
        get(mPresenter.getContext(), KtpApi.getDefaultBankCard(), params);
    }

    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        // This runs for every reply, including a URL that matches none of the branches below.
        mPresenter.hideLoading();
        // Replies are told apart only by URL, so each branch must compare against the same KtpApi
        // getter that built the request.
        if (StringUtil.equalsNotNull(url, KtpApi.getUserInfoUrl())) {
            UserBean bean = UserBean.parse(result, UserBean.class);
            if (bean != null) {
                if (bean.getUser() != null) {
                    mPresenter.callbackUserInfo(bean.getUser());
                }
            }
        } else if (StringUtil.equalsNotNull(url, KtpApi.getProClassUrl())) {
            ProWorkTypeAndClassListBean bean = ProWorkTypeAndClassListBean.parse(result, ProWorkTypeAndClassListBean.class);
            if (bean != null) {
                if (bean.getContent() != null) {
                    List<ProWorkTypeAndClassListBean.ProWorkTypeBean> workTypeBeanList = bean.getContent().getGz_list();
                    // Both lists are created before the null and empty checks. When the content
                    // exists but gz_list is empty, the presenter still gets a callback with two
                    // empty lists.
                    List<FilterTabBean> workTypeBeanFilterList = new ArrayList<FilterTabBean>();
                    List<FilterTabBean> workClassFilterList = new ArrayList<FilterTabBean>();
                    if (workTypeBeanList != null && !workTypeBeanList.isEmpty()) {
                        for (ProWorkTypeAndClassListBean.ProWorkTypeBean workTypeBean : workTypeBeanList) {
                            FilterTabBean filterTabBean = new FilterTabBean();
                            // Work-type tabs get type 1 and crew tabs get type 4, so one
                            // FilterTabBean class carries both kinds.
                            filterTabBean.setType(1);
                            filterTabBean.setTabId(workTypeBean.getGz_id());
                            filterTabBean.setTabName(workTypeBean.getGz_name());
                            workTypeBeanFilterList.add(filterTabBean);
                            //班组
                            List<ProWorkTypeAndClassListBean.ProClassBean> proClassBeanList = workTypeBean.getBanzu_list();
                            if (proClassBeanList != null && !proClassBeanList.isEmpty()) {
                                for (ProWorkTypeAndClassListBean.ProClassBean proClassBean : proClassBeanList) {
                                    FilterTabBean tabBean = new FilterTabBean();
                                    tabBean.setType(4);
                                    tabBean.setTabId(proClassBean.getPo_id());
                                    tabBean.setTabName(proClassBean.getPo_name());
                                    // Crews of every work type go into one flat list in work-type
                                    // order, and the link from a crew to its work type is dropped.
                                    // For example, two work types with 2 and 3 crews give 2
                                    // work-type tabs and 5 crew tabs.
                                    workClassFilterList.add(tabBean);
                                }
                            }
                        }
                    }
                    mPresenter.callbackFilterClassList(workTypeBeanFilterList, workClassFilterList);
                }
            }
        } else if (url.equals(KtpApi.getDefaultBankCard())) {
            BankDefaultBean bdb = BankDefaultBean.parse(result, BankDefaultBean.class);
            if (bdb != null) {
                // The content is handed over without a null check.
                mPresenter.getDefaultBankSuccess(bdb.getContent());
            }
        }
    }


    @Override
    protected void onFailure(String url, String msg) {
        super.onFailure(url, msg);
        mPresenter.hideLoading();
        if (url.equals(KtpApi.getDefaultBankCard())) {
            // A failed bank-card request reaches the same callback as a successful one, with null
            // in place of the card data.
            mPresenter.getDefaultBankSuccess(null);
        }
    }
}
