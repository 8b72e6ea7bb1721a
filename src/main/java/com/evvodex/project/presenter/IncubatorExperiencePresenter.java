/*
 * Deletes project experiences and turns a work type id into its display name for the view.
 * Deletion goes through IncubatorExperienceModel, which reports back through delExpBack.
 * requestWorkType fetches the work-type key content through OrgBaseModel and scans the first
 * KeyStateBean's entries for the given id.
 */
package com.evvodex.project.presenter;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.contract.IncubatorExperienceContract;
import com.evvodex.project.model.IncubatorExperienceModel;
import com.evvodex.project.model.OrgBaseModel;

import java.util.List;

public class IncubatorExperiencePresenter  extends BasePresenter<IncubatorExperienceContract.View> implements IncubatorExperienceContract.Presenter{
    private IncubatorExperienceContract.View mView;
    private IncubatorExperienceModel mModel;
    private OrgBaseModel mOrgBaseModel;

    public IncubatorExperiencePresenter(IncubatorExperienceContract.View mView) {
        this.mView = mView;
        mModel = new IncubatorExperienceModel(this);
        mOrgBaseModel = new OrgBaseModel(this);
    }

    public void  delExp(String id) {
        mModel.delExperience(id);
    }

    @Override
    public void delExpBack(boolean isSuccess, String msg) {
        mView.delExpBack(isSuccess, msg);
    }

    @Override
    public void requestWorkType(final String workTypeId) {
        mOrgBaseModel.getKeyContent(KeyContentBean.KeyContentType.WorkType, new OrgBaseModel.OrgRequestCallback<List<KeyContentBean.ContentBean.KeyStateBean>>() {
            @Override
            public void onResponse(boolean b, List<KeyContentBean.ContentBean.KeyStateBean> keyStateList, String s) {
                if (b && keyStateList != null && keyStateList.size() > 0) {
                    KeyContentBean.ContentBean.KeyStateBean keyStateBean = keyStateList.get(0);
                    if (keyStateBean != null) {
                        List<KeyContentBean.ContentBean.StateContent> keyList = keyStateBean.getState_content();
                        if (keyList != null) {
                            for (KeyContentBean.ContentBean.StateContent data : keyList) {
                                // The comparison is an exact string match on the key id, and the
                                // first match ends the scan.
                                if (workTypeId.equals(data.getKey_id())) {
                                    mView.bindWorkType(data.getKey_name());
                                    return;
                                }
                            }
                        }
                    }
                }
                // Reached on a failed or empty response, on null content, or when no entry matches
                // the id.
                mView.bindWorkType("");
            }
        });
    }
}
