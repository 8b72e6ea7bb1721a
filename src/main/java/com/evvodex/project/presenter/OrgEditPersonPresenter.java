/*
 * Drives the edit-person screen. init fills the view from the given user and builds a department
 * list from the org cache, leaving out the user's own department. selectDepartment and
 * selectPosition open a SelectTeamFragment for a result. The position list is fetched once from
 * the key-content service and then reused. onActivityResult takes the first picked item, shows it
 * and marks it selected in the matching list. modifyPersonInfo then either submits the
 * department-manager flag with the chosen position id, or sets the user as class manager, and
 * reports the outcome to the view; it relies on the user, org id and org type stored by init.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.OrgSetClassManagerBean;
import com.evvodex.project.bean.PositionType;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.OrgEditPersonContract;
import com.evvodex.project.fragment.SelectTeamFragment;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.model.OrgEditPersonModel;
import com.evvodex.project.util.OrgDataCache;
import com.evvodex.project.util.OrgPermissionUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgEditPersonPresenter extends OrgBasePresenter<OrgEditPersonContract.View> implements OrgEditPersonContract.Presenter {

    /**
     * Created with this presenter so the model can report back to it.
     */
    private OrgEditPersonModel mModel;
    private Context mContext;
    private OrgEditPersonContract.View mView;
    /**
     * Set by init; modifyPersonInfo does nothing while it is null.
     */
    private User mUser;
    private String mUserPopId;
    /**
     * Decides in modifyPersonInfo whether the department-manager request or the class-manager
     * request is sent.
     */
    private OrgEnum.OrgType mEditUserOrgType;
    /**
     * Stays null when the context is not an Activity, and then both selector methods do nothing.
     */
    private Activity mActivity;

    /**
     * Built once in init from the org cache and passed to the department selector.
     */
    private ArrayList<TeamBean> mDepartmentList;
    /**
     * Null until the first successful position fetch in selectPosition; after that the fetched
     * list is reused.
     */
    private ArrayList<TeamBean> mPostionList;
    private TeamBean mSelectDepartment;
    /**
     * Last position picked in the selector; modifyPersonInfo sends its id, or an empty string when
     * nothing was picked.
     */
    private TeamBean mSelectPosition;

    /**
     * Request codes let onActivityResult tell the department selector's result from the position
     * selector's result.
     */
    private static final int REQUEST_DEPARTMENT = 1;
    private static final int REQUEST_POSITION = 2;

    public OrgEditPersonPresenter(Context context, OrgEditPersonContract.View view) {
        this.mView = view;
        this.mContext = context;
        this.mModel = new OrgEditPersonModel(this);

        // Only an Activity can launch the selector for a result, so other contexts leave mActivity
        // unset.
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
    }



    @Override
    public void init(User user, String poId, OrgEnum.OrgType orgType) {
        this.mUser = user;
        this.mUserPopId = poId;
        this.mEditUserOrgType = orgType;
        // The view fields are filled only for a non-null user, but the department list below is
        // built either way.
        if (user != null) {
            mView.setDepartment(user.getDepartment());
            mView.setMobile(user.getMobile());
            mView.setPosition(user.getPosition());
            mView.setUserName(user.getUserName());
            mView.setUserImage(user.getUserFace(), user.getSex());
        }
        // The list is built only on the first init call; later calls keep it even if they pass a
        // different user.
        if (mDepartmentList == null) {
            mDepartmentList = new ArrayList<>();
            List<ContactsInfoListResponse.ContentBean.ProListBean> proListBeanList = OrgDataCache.getInstance().getAllDepartments();
            if (proListBeanList != null && proListBeanList.size() > 0) {
                for (ContactsInfoListResponse.ContentBean.ProListBean proListBean : proListBeanList) {
                    // Skips cache entries with an empty id and the entry whose id equals the
                    // user's poId, so the current department is not offered. With a null user the
                    // comparison is against null, so every entry with an id is kept.
                    if (!TextUtils.isEmpty(proListBean.getId()) && !proListBean.getId().equals(user != null ? user.getPoId() : null)) {
                        TeamBean teamBean = new TeamBean();
                        teamBean.setId(proListBean.getId());
                        teamBean.setName(proListBean.getPo_name());

                        mDepartmentList.add(teamBean);
                    }
                }
            }
        }
    }

    @Override
    public void modifyPersonInfo() {
        if (mUser != null) {
            // The department org type selects the department-manager request; every other type
            // takes the class-manager path below.
            boolean isDepSetManager = OrgEnum.OrgType.OrgDepartment == mEditUserOrgType; //是否设置部门经理操作
            if (isDepSetManager) {//设置部门主管
                // Sends the manager checkbox state and the chosen position id, with "" when no
                // position was picked.
                mModel.editPerson(isDepSetManager, mUserPopId, mView.isManagerChecked(), mSelectPosition != null ? mSelectPosition.getId() : "", new OrgBaseModel.OrgRequestCallback<Boolean>() {
                    @Override
                    public void onResponse(boolean isSuccess, Boolean success, String str) {
                        // The update event is posted only on success, but the view gets the
                        // callback and the server message in both cases.
                        if (isSuccess) {
                            if (OrgEnum.OrgType.OrgDepartment == mEditUserOrgType) {
                                //推送部门相关
                                EventBus.getDefault().post(new ChatEventBean.UpdateDepartmentPersonEvent("", mUser.getUserId()));
                            }
                        }
                        mView.editPersonCallback(isSuccess, str);
                    }
                });
            } else {
                //设置班组长
                if (mView.isManagerChecked()) {
                    // Runs only when the manager box is checked; when it is unchecked, no request
                    // is made and the view gets no callback.
                    mModel.setClassManager(KtpApp.getProjectId(), mUser.getUserId(), mUser.getPoId(), new OrgBaseModel.OrgRequestCallback<OrgSetClassManagerBean>() {
                        @Override
                        public void onResponse(boolean success, OrgSetClassManagerBean orgRequestResultInfo, String str) {
                            //判断操作结果
                            if (success && orgRequestResultInfo != null && orgRequestResultInfo.getContent() != null
                                    && !TextUtils.isEmpty(orgRequestResultInfo.getContent().getReturnResult())) {
                                // Success needs a non-empty return result in the content as well
                                // as the success flag; anything less is reported as a failure with
                                // the message.
                                mView.editPersonCallback(true, str);

                                //推送班组长相关
                                EventBus.getDefault().post(new ChatEventBean.UpdateOrgClassPersonEvent(
                                        "",
                                        mUser.getUserId()));
                            } else {
                                mView.editPersonCallback(false, str);
                            }
                        }
                    });
                }
            }
        }
    }

    @Override
    public void selectDepartment() {
        if (mActivity != null) {
            // Uses REQUEST_DEPARTMENT so the pick comes back through onActivityResult.
            SelectTeamFragment.luanchForResult(mActivity, mDepartmentList, "选择部门", true, REQUEST_DEPARTMENT);
        }
    }

    @Override
    public void selectPosition() {
        // The first call fetches the positions. If the fetch fails or comes back empty, the list
        // stays null, no selector opens, and the next call tries again.
        if (mPostionList == null) {
            mModel.getKeyContent(KeyContentBean.KeyContentType.ProjectPosition, new OrgBaseModel.OrgRequestCallback<List<KeyContentBean.ContentBean.KeyStateBean>>() {
                @Override
                public void onResponse(boolean success, List<KeyContentBean.ContentBean.KeyStateBean> result, String message) {
                    if (success && result != null && result.size() > 0) {
                        mPostionList = new ArrayList<>();
                        // Only the first key-state entry is read for position names.
                        KeyContentBean.ContentBean.KeyStateBean keyStateBean = result.get(0);
                        if (keyStateBean != null) {
                            List<KeyContentBean.ContentBean.StateContent> stateContentList = keyStateBean.getState_content();
                            if (stateContentList != null) {
                                for (KeyContentBean.ContentBean.StateContent stateContent : stateContentList) {
                                    // Positions other than PositionType_XiangMuZeRenRen and
                                    // PositionType_XiangMuJingli are always listed; those two are
                                    // added only when isProjectOwner is true.
                                    if (!PositionType.PositionType_XiangMuZeRenRen.getKey().equals(stateContent.getKey_id())
                                            && !PositionType.PositionType_XiangMuJingli.getKey().equals(stateContent.getKey_id())) {
                                        TeamBean teamBean = new TeamBean();
                                        teamBean.setId(stateContent.getKey_id());
                                        teamBean.setName(stateContent.getKey_name());
                                        // Pre-marks the entry whose name matches the user's
                                        // current position text, so the selector opens with it
                                        // checked.
                                        if (mUser != null && stateContent.getKey_name().equals(mUser.getPosition())) {
                                            teamBean.setSelect(true);
                                        }

                                        mPostionList.add(teamBean);
                                    } else {
                                        if (OrgPermissionUtil.isProjectOwner()) {
                                            TeamBean teamBean = new TeamBean();
                                            teamBean.setId(stateContent.getKey_id());
                                            teamBean.setName(stateContent.getKey_name());
                                            if (mUser != null && stateContent.getKey_name().equals(mUser.getPosition())) {
                                                teamBean.setSelect(true);
                                            }

                                            mPostionList.add(teamBean);
                                        }
                                    }
                                }
                            }
                        }
                        // Opens the selector from inside the callback, once the list has been
                        // built.
                        if (mActivity != null && mPostionList != null) {
                            SelectTeamFragment.luanchForResult(mActivity, mPostionList, "选择职位", true, REQUEST_POSITION);
                        }
                    }
                }
            });
        } else {
            // Later calls skip the network and reuse the built list, which keeps the selection
            // flags set by updateSelectData.
            if (mActivity != null && mPostionList != null) {
                SelectTeamFragment.luanchForResult(mActivity, mPostionList, "选择职位", true, REQUEST_POSITION);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Cancelled selector results are ignored and leave the current picks unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DEPARTMENT) {
                TeamBean teamBean = getSelectResult(intent);
                if (teamBean != null) {
                    if (mView != null) {
                        mView.setDepartment(teamBean.getName());
                    }
                    // Kept as the last department pick; only the position pick is sent by
                    // modifyPersonInfo.
                    mSelectDepartment = teamBean;
                    // Moves the selected flag onto the pick so the selector shows it checked when
                    // reopened.
                    updateSelectData(mDepartmentList, teamBean);
                }
            } else if (requestCode == REQUEST_POSITION) {
                TeamBean teamBean = getSelectResult(intent);
                if (teamBean != null) {
                    if (mView != null) {
                        mView.setPosition(teamBean.getName());
                    }
                    mSelectPosition = teamBean;
                    updateSelectData(mPostionList, teamBean);
                }
            }
        }
    }

    /**
     * Returns the first element of the serialized list extra, or null when the intent or the list
     * is missing or the list is empty.
     */
    private TeamBean getSelectResult(Intent intent) {
        if (intent != null) {
            List<TeamBean> list = (List<TeamBean>) intent.getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
            if (list != null && list.size() > 0) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * Gives single-select state. For ids A, B and C with B picked, B gets select true and A and C
     * get false.
     */
    private void updateSelectData(List<TeamBean> data, TeamBean teamBean) {
        if (teamBean != null && data != null) {
            for (TeamBean teamBean1 : data) {
                // Entries with an empty id never match, so they end up unselected.
                if (teamBean1 != null && !TextUtils.isEmpty(teamBean1.getId()) && teamBean1.getId().equals(teamBean.getId())) {
                    teamBean1.setSelect(true);
                } else {
                    teamBean1.setSelect(false);
                }
            }
        }
    }
}
