/*
 * Backs the class detail screen: renaming is confirmed locally, and deletion asks the user first,
 * then calls the shared delete request with a loading indicator. After a successful delete a
 * DeleteOrgClassEvent is posted, so list screens can drop the class, and then the view gets the
 * outcome.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.contract.OrgClassDetailContract;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class OrgClassDetailPresenter extends ProjectTeamInformationPresenter implements OrgClassDetailContract.Presenter {

    private OrgBaseModel mOrgBaseModel;
    /**
     * A second reference to the same view, typed as OrgClassDetailContract.View, so its own
     * callbacks can be called without casting.
     */
    private OrgClassDetailContract.View mView;

    public OrgClassDetailPresenter(OrgClassDetailContract.View view) {
        super(view);
        mView = view;
        mOrgBaseModel = new OrgBaseModel(this);
    }

    @Override
    public void modifyOrgClassName(String className) {
        ToastUtil.showDebugMessage("更新：" + className);
        mView.modifyOrgClassNameCallback(true, className);
    }

    public void deleteOrgClass(final String orgClassId) {
        // An empty id does nothing; the request waits for the confirm button, and getContext must
        // be an Activity.
        if(!TextUtils.isEmpty(orgClassId)){
            DialogUtils.showDialog((Activity) getContext(), "确定删除？", "删除班组时，班组下的人员将同时被删除", "删除", "取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    showLoading();
                    mOrgBaseModel.delOrgan(orgClassId, new OrgBaseModel.OrgRequestCallback<Boolean>() {
                        @Override
                        public void onResponse(boolean isSuccess, Boolean aBoolean, String msg) {
                            // The loading indicator is hidden before anything else, whatever the
                            // outcome.
                            hideLoading();
                            if (isSuccess) {
                                // 发送删除通知
                                EventBus.getDefault().post(new ChatEventBean.DeleteOrgClassEvent(orgClassId));
                            }
                            // The argument order here is success flag, then id, which differs from
                            // OrgArchitecturePresenter's deleteOrgCallback.
                            mView.deleteOrgCallback(isSuccess, orgClassId, msg);
                        }
                    });
                }
            });
        }
    }
}
