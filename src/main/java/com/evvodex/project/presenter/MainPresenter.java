/*
 * Presenter for the main screen. It forwards project-list, user-info and coordinate-upload
 * requests to MainModel and passes each result straight to the view. When user info arrives,
 * callbackUserSuccess looks up the user's position through OrgBaseModel. The position type found
 * there is stored in shared KtpApp state: the static sPositionType and the cached User. initOpenIM
 * logs the current user into IM and reports only a failure, as a toast.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.ProjectInfo;
import com.evvodex.project.bean.ProjectSelectFilterTabBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.MainContract;
import com.evvodex.project.model.MainModel;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.LoginImUtil;
import com.evvodex.project.util.ToastUtil;

import java.util.List;
import java.util.Map;

public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter{

    private MainModel mModel;
    private MainContract.View mView;
    private OrgBaseModel mOrgBaseModel;

    public MainPresenter(MainContract.View view) {
        this.mModel = new MainModel(this);
        this.mOrgBaseModel = new OrgBaseModel(this);
        this.mView = view;
    }

    public void requestProjectList() {
        this.mModel.requestProjectList();
    }

    public void callbackProjectList(ProjectInfo defaultProject, List<ProjectSelectFilterTabBean> projectsFilter,
                                    Map<String, ProjectInfo> recruitProjects, boolean expire) {
        this.mView.callbackProjectList( defaultProject,  projectsFilter,
                 recruitProjects,  expire);
    }

    public void requestUserInfo() {
        this.mModel.requestUserInfo(UserInfoManager.getInstance().getUserId());
    }

    /**
     * 更改岗位类型
     */
    private void changePositonType(String poId){
        // Without a current project id there is nothing to query, so the position type keeps its
        // earlier value.
        if (!TextUtils.isEmpty(KtpApp.getProjectId())){
            // Read before the asynchronous request, so the match below compares against the user
            // id as it was when the lookup started.
            String userId = UserInfoManager.getInstance().getUserId();
            mOrgBaseModel.requestOrgById(KtpApp.getProjectId(),poId, new OrgBaseModel.OrgRequestCallback<ContactsInfoListResponse.ContentBean>() {
                @Override
                public void onResponse(boolean success, ContactsInfoListResponse.ContentBean response, String errorDesc) {
                    // Failure, a null body or an empty project list all leave the position type
                    // untouched; only the first project entry is inspected.
                    if (success&&response!=null&&response.getPro_list()!=null&&response.getPro_list().size()>0){
                        ContactsInfoListResponse.ContentBean.ProListBean proListBean = response.getPro_list().get(0);
                        if (proListBean!=null&&proListBean.getPo_user_list()!=null){
                            for (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean poUserListBean:proListBean.getPo_user_list()){
                                // Calling equals on userId lets an entry with a null user_id
                                // simply not match; the break keeps the first entry for this user
                                // and ignores any later duplicate.
                                if (userId!=null&&userId.equals(poUserListBean.getUser_id())){
                                    // The type goes into both the static field and the cached User
                                    // so readers of either see the same value; the User is skipped
                                    // when none is cached.
                                    KtpApp.sPositionType = poUserListBean.getP_type();
                                    if (KtpApp.getInstance().getUser_2()!=null){
                                        KtpApp.getInstance().getUser_2().setPositionType(poUserListBean.getP_type());
                                    }
                                    break;
                                }
                            }
                        }
                    }
                }
            });
        }

    }

    public void callbackUserSuccess(User user) {
        // Users with an empty or null poId skip the lookup entirely.
        if (!TextUtils.isEmpty(user.getPoId())){
            changePositonType(user.getPoId());
        }
    }

    public void callbackUserCert(String userStatus) {
        this.mView.callbackUserCert(userStatus);
    }

    @Override
    public void uploadCoordinateSuccess() {
        mView.uploadCoordinateSuccess();
    }

    @Override
    public void requestProjectListFail(String msg) {
        mView.requestProjectListFail(msg);
    }

    public void upLoadCoordinate(String longitude, String latitude) {
        this.mModel.upLoadCoordinate(longitude,latitude);
    }

    public void initOpenIM() {
        loginIM();
    }

    /**
     * 登录IM
     */
    private void loginIM() {
        String userId = UserInfoManager.getInstance().getUserId();
        // The result arrives asynchronously; loading is hidden on both outcomes and only failure
        // reaches the user.
        LoginImUtil.getInstance().loginIM(userId, new LoginImUtil.LoginImCallback() {
            @Override
            public void onLoginIMCallback(boolean success, String error) {
                hideLoading();
                if(!success){
                    ToastUtil.showMessage("登录失败!");
                }
            }
        });
    }
}
