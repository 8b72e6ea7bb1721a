/*
 * Removes one person from a project's organisation through OrgBaseModel. It checks permission
 * first and wraps the single user id in a list for the delete call. On success it posts a
 * DeleteOrgClassPersonEvent on EventBus, then reports the outcome to the view.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.R;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.contract.ManagerInfoContract;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ManagerInfoPresenter extends BasePresenter<ManagerInfoContract.View> implements ManagerInfoContract.Presenter{

    private OrgBaseModel mOrgBaseModel;
    private ManagerInfoContract.View mView;

    public ManagerInfoPresenter(ManagerInfoContract.View view) {
        this.mOrgBaseModel = new OrgBaseModel(this);
        this.mView = view;
    }


    @Override
    public void deleteOrgClassPerson(String projectId, String userId) {
        // Without permission the view callback is never reached; only a toast is shown.
        if(!this.mOrgBaseModel.checkPemisson()){//判断权限
            ToastUtil.showMessage(R.string.org_pemisson_tip);
            return;
        }
        List<String> ids = new ArrayList<>();
        ids.add(userId);

        this.mOrgBaseModel.deleteOrgPerson(projectId, ids, new OrgBaseModel.OrgRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean success, Boolean t, String errorDesc) {
                if(success){
                    // Posted before the view callback, so EventBus subscribers are notified before
                    // this screen handles the result.
                    EventBus.getDefault().post(new ChatEventBean.DeleteOrgClassPersonEvent(projectId,userId));
                }
                // Called for success and failure alike, with errorDesc passed through unchanged.
                mView.deleteOrgClassPersonCallback(success,errorDesc);
            }
        });
    }
}
