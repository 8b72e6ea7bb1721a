/*
 * Fetches the project's work types along with each work type's teams, then flattens them into two
 * filter tab lists. Work types become tabs of type 1 and teams become tabs of type 4. Both lists
 * are delivered together in one presenter call.
 */
package com.evvodex.project.model;

import com.evvodex.project.bean.ProWorkTypeAndClassListBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.presenter.SpotManageCheckListPresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class SpotManageCheckListModel extends ListRequestModel<SpotManageCheckListPresenter> {

    public SpotManageCheckListModel(SpotManageCheckListPresenter presenter) {
        super(presenter);
    }


    public void requestClassList() {
        RequestParams requestParams = RequestParams.getDefaultParams();
        requestParams.put("u_id", UserInfoManager.getInstance().getUserId());
        // gzid is sent as "0". When the presenter has no context, no request is sent, and so no
        // callback follows.
        requestParams.put("gzid", "0");
        if (mPresenter.getContext() != null) {
            get(mPresenter.getContext(), KtpApi.getProClassUrl(), requestParams);
        }

    }

    @Override
    protected void onSuccess(String url, String response) {
        super.onSuccess(url, response);

        // The indicator is hidden on every successful reply, although requestClassList never shows
        // it.
        mPresenter.hideLoading();

        if (StringUtil.equalsNotNull(url, KtpApi.getProClassUrl())) {
            ProWorkTypeAndClassListBean bean = ProWorkTypeAndClassListBean.parse(response, ProWorkTypeAndClassListBean.class);
            if (bean != null && bean.getContent() != null) {
                List<ProWorkTypeAndClassListBean.ProWorkTypeBean> workTypeList = bean.getContent().getGz_list();

                List<FilterTabBean> classList = new ArrayList<>();
                List<FilterTabBean> workTypes = new ArrayList<>();
                // A null or empty gz_list still reaches the callback below, as two empty lists.
                if (workTypeList != null && !workTypeList.isEmpty()) {
                    for (ProWorkTypeAndClassListBean.ProWorkTypeBean workType : workTypeList) {

                        FilterTabBean filterWorkType = new FilterTabBean();
                        filterWorkType.setType(1);  // 工种
                        filterWorkType.setTabId(workType.getGz_id());
                        filterWorkType.setTabName(workType.getGz_name());
                        workTypes.add(filterWorkType);

                        // The teams of all work types are joined into one list in order, and no
                        // tab keeps a link to its work type. For example, type A with teams a1 and
                        // a2 plus type B with team b1 gives [A, B] and [a1, a2, b1].
                        List<ProWorkTypeAndClassListBean.ProClassBean> classDepartment = workType.getBanzu_list();
                        if (classDepartment != null && !classDepartment.isEmpty()) {
                            for (ProWorkTypeAndClassListBean.ProClassBean departMent : classDepartment) {
                                FilterTabBean filterClass = new FilterTabBean();
                                filterClass.setType(4);  // 班组类型为4
                                filterClass.setTabId(departMent.getPo_id());
                                filterClass.setTabName(departMent.getPo_name());
                                classList.add(filterClass);
                            }
                        }
                    }
                }

                // Runs only when both the parsed bean and its content are non-null; otherwise the
                // presenter hears nothing.
                mPresenter.callbackFilterClassList(workTypes, classList);
            }
        }
    }

    @Override
    protected void onFailure(String url, String message) {
        super.onFailure(url, message);
        mPresenter.hideLoading();
    }
}
