/*
 * Loads project points for a list screen and launches the add or edit fragment. With an empty
 * keyword it lists the top-level points, each with empty parent fields. With a keyword it uses
 * only the first returned entry as the current top point, sets the title to its name, and lists
 * that point's children with its id and name as their parent. The currentTopPoint field links
 * these calls: adding a child or editing needs a keyword load to have set it first.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.OrgProjectPoint;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.OrgProjectPointContract;
import com.evvodex.project.fragment.OrgProjectPointAddFragment;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class OrgProjectPointPresenter extends ListRequestPresenter<OrgProjectPointContract.View> implements OrgProjectPointContract.Presenter {

    OrgProjectPointContract.View mView;
    OrgBaseModel mOrgBaseModel;

    public OrgProjectPointPresenter(OrgProjectPointContract.View view) {
        super(view);
        this.mView = view;
        this.mOrgBaseModel = new OrgBaseModel(this);
    }

    @Override
    public void loadProjectPoins(String keyword) {
        // Loading is shown here and hidden at the end of each callback, after success or failure.
        showLoading();
        if (TextUtils.isEmpty(keyword)) {
            mOrgBaseModel.getProjectPointList(UserInfoManager.getInstance().getUserId(),
                    KtpApp.getProjectId(),
                    "",
                    "",
                    new OrgBaseModel.OrgRequestCallback<CheckPointBean>() {
                        @Override
                        public void onResponse(boolean success, CheckPointBean result, String str) {
                            LogUtil.d("获取项目项目节点：" + success);
                            if (success) {
                                // When the content is null the view gets no list callback, but
                                // loading is still hidden.
                                if (result.getContent() != null) {
                                    List<OrgProjectPoint> list = new ArrayList<>();
                                    List<CheckPointBean.PwListBean> pwListBeanList = result.getContent().getPw_list();
                                    if (pwListBeanList != null) {
                                        for (CheckPointBean.PwListBean pwListBean : pwListBeanList) {
                                            OrgProjectPoint projectPoint = new OrgProjectPoint();
                                            projectPoint.setId(pwListBean.getTop_pw_id());
                                            projectPoint.setName(pwListBean.getTop_pw_name());
                                            // Top-level points carry empty parent fields, which is
                                            // how they differ from the child points built in the
                                            // keyword branch.
                                            projectPoint.setParentId("");
                                            projectPoint.setParentName("");

                                            list.add(projectPoint);
                                        }
                                    }

                                    mView.loadProjectPoinsCallback(list);
                                }
                            } else {
                                // On failure the server message is shown as a toast and the view's
                                // list is left as it was.
                                ToastUtil.showMessage(str);
                            }

                            hideLoading();
                        }
                    });
        } else {
            // The keyword is passed as the third argument in place of the empty string used for
            // the top-level load.
            mOrgBaseModel.getProjectPointList(UserInfoManager.getInstance().getUserId(),
                    KtpApp.getProjectId(),
                    keyword,
                    "",
                    new OrgBaseModel.OrgRequestCallback<CheckPointBean>() {
                        @Override
                        public void onResponse(boolean success, CheckPointBean result, String str) {
                            if (success) {
                                if (result.getContent() != null) {
                                    List<OrgProjectPoint> list = new ArrayList<>();
                                    List<CheckPointBean.PwListBean> pwListBeanList = result.getContent().getPw_list();
                                    // An empty pw_list still sends an empty list to the view, and
                                    // currentTopPoint keeps its earlier value.
                                    if (pwListBeanList != null && pwListBeanList.size() > 0) {
                                        CheckPointBean.PwListBean pwListBean = pwListBeanList.get(0);

                                        // Replaced on each keyword load that returns entries. For
                                        // a result [T1 with children c1, c2], currentTopPoint
                                        // becomes T1 and the view gets c1 and c2, each with T1 as
                                        // parent.
                                        currentTopPoint = new OrgProjectPoint();
                                        currentTopPoint.setId(pwListBean.getTop_pw_id());
                                        currentTopPoint.setName(pwListBean.getTop_pw_name());

                                        mView.setTitle(currentTopPoint.getName());
                                        if (pwListBean.getPw_jcd_list() != null) {
                                            for (CheckPointBean.PwJcdListBean pwListBean1 : pwListBean.getPw_jcd_list()) {
                                                OrgProjectPoint projectPoint = new OrgProjectPoint();
                                                projectPoint.setId(pwListBean1.getPw_id());
                                                projectPoint.setName(pwListBean1.getPw_name());
                                                projectPoint.setParentId(pwListBean.getTop_pw_id());
                                                projectPoint.setParentName(pwListBean.getTop_pw_name());
                                                list.add(projectPoint);
                                            }
                                        }
                                    }
                                    mView.loadProjectPoinsCallback(list);
                                }

                            } else {
                                ToastUtil.showMessage(str);
                            }

                            hideLoading();
                        }
                    });
        }
    }

    @Override
    public void addProjectPoint(String currentTopId) {
        if (TextUtils.isEmpty(currentTopId)) {
            // With no top id, the fragment is launched with both flags true and no point.
            OrgProjectPointAddFragment.launch(getContext(), true, true, null);
        } else {
            if (currentTopPoint != null) {
                // With a top id, it is launched with false, true and the current top point;
                // nothing opens if no keyword load has set currentTopPoint.
                OrgProjectPointAddFragment.launch(getContext(), false, true, currentTopPoint);
            }
        }
    }

    /**
     * Works from currentTopPoint alone and launches the fragment with true, false, so nothing
     * opens before a keyword load.
     */
    public void updateProjectPoint(String currentTopId) {
        if (currentTopPoint != null) {
            OrgProjectPointAddFragment.launch(getContext(), true, false, currentTopPoint);
        }
    }

    public void deleteProjectPoint(String pointId) {
        // Deletes the given point for the logged-in user in the current project and passes the
        // flag and message to the view.
        mOrgBaseModel.deleteProjectPoint(UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(), pointId, new OrgBaseModel.OrgRequestCallback() {
            @Override
            public void onResponse(boolean success, Object result, String str) {
                mView.deleteProjectPointCalback(success, str);
            }
        });
    }

    /**
     * Set only by the keyword branch of loadProjectPoins and null until then.
     */
    OrgProjectPoint currentTopPoint;


}
