/*
 * Drives the add/edit screen for a department. It keeps two fixed option lists, authentication
 * method and check-in method, lets the user pick from each in a picker, and submits the chosen
 * values through OrgAddDepartmentModel. init must be called first to build both lists and set the
 * default picks that the submit methods read. Picks come back through onActivityResult by request
 * code, and on a successful add or edit the change is posted on the EventBus default bus before
 * the view callback runs.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.Intent;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.OrgAddDeptmentResultBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.contract.OrgAddDepartmentContract;
import com.evvodex.project.fragment.SelectTeamFragment;
import com.evvodex.project.model.OrgAddDepartmentModel;
import com.evvodex.project.model.OrgBaseModel;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OrgAddDepartmentPresenter extends BasePresenter<OrgAddDepartmentContract.View> implements OrgAddDepartmentContract.Presenter {

    /**
     * Request codes matched in onActivityResult to tell the two picker results apart; they must
     * stay distinct.
     */
    private static final int REQUEST_CODE_AUTH_TYPE = 12;
    private static final int REQUEST_CODE_CHECKIN_TYPE = 13;
    OrgAddDepartmentContract.View mView;
    /**
     * Model that sends the add and edit requests; it is given this presenter when it is created.
     */
    OrgAddDepartmentModel mModel = new OrgAddDepartmentModel(this);
    private ArrayList<TeamBean> allAuthType;
    private ArrayList<TeamBean> allCkeckInType;
    private TeamBean mCurrentAuthType;
    private TeamBean mCurrentCheckInType;

    public OrgAddDepartmentPresenter(OrgAddDepartmentContract.View view) {
        this.mView = view;
    }

    /**
     * The lists must be built before the defaults index into them. In edit mode a status of "2"
     * picks position 1 (id "2") and any other value, including null, picks position 0; outside
     * edit mode both start at position 0.
     */
    public void init(boolean isEdit, ContactsInfoListResponse.ContentBean.ProListBean currentOrgClass) {
        initAuthType();
        initCkeckInType();
        if (isEdit && currentOrgClass != null) {
            if ("2".equals(currentOrgClass.getPo_kqzt())) {
                setDefalutCheckInType(1);
            } else {
                setDefalutCheckInType(0);
            }
            if ("2".equals(currentOrgClass.getPo_rzzt())) {
                setDefalutAuthType(1);
            } else {
                setDefalutAuthType(0);
            }
        } else {
            setDefalutCheckInType(0);
            setDefalutAuthType(0);
        }
    }

    /**
     * Makes the entry at position current, flags it selected and shows its name; the other entry's
     * flag is left as it is.
     */
    private void setDefalutCheckInType(int position) {
        mCurrentCheckInType = allCkeckInType.get(position);
        mCurrentCheckInType.setSelect(true);

        mView.setCheckInType(mCurrentCheckInType.getName());
    }

    private void setDefalutAuthType(int position) {
        mCurrentAuthType = allAuthType.get(position);
        mCurrentAuthType.setSelect(true);

        mView.setAuthType(mCurrentAuthType.getName());
    }

    /**
     * Two auth entries, id "1" then id "2", which getAuthType and the positions in init rely on.
     * The null check builds the list only once.
     */
    private void initAuthType() {
        if (allAuthType == null) {
            allAuthType = new ArrayList<TeamBean>();
            TeamBean teamBean = new TeamBean();
            teamBean.setId("1");
            teamBean.setName("身份证认证");
            allAuthType.add(teamBean);
            TeamBean teamBean1 = new TeamBean();
            teamBean1.setId("2");
            teamBean1.setName("人脸认证");
            allAuthType.add(teamBean1);
        }
    }

    /**
     * Two check-in entries, id "1" then id "2", built only once.
     */
    private void initCkeckInType() {
        if (allCkeckInType == null) {
            allCkeckInType = new ArrayList<TeamBean>();
            TeamBean teamBean = new TeamBean();
            teamBean.setId("1");
            teamBean.setName("位置考勤");
            allCkeckInType.add(teamBean);

            TeamBean teamBean1 = new TeamBean();
            teamBean1.setId("2");
            teamBean1.setName("签到考勤");
            allCkeckInType.add(teamBean1);
        }
    }

    /**
     * Opens the picker over the auth list. getContext() has to be an Activity so the result can
     * return to onActivityResult.
     */
    public void selectAuthType() {
        if (allAuthType != null) {
            SelectTeamFragment.luanchForResult((Activity) getContext(), allAuthType,
                    "认证方式",
                    true,
                    REQUEST_CODE_AUTH_TYPE);
        }
    }

    public void selectCkeckInType() {
        if (allCkeckInType != null) {
            SelectTeamFragment.luanchForResult((Activity) getContext(), allCkeckInType,
                    "考勤方式",
                    true,
                    REQUEST_CODE_CHECKIN_TYPE);
        }
    }

    /**
     * Sends the department org type with an empty string as the third argument, and null enums
     * become empty strings in the event. On success the new po_id is posted in AddDepartmentEvent
     * and then passed to the view; otherwise the view gets an empty id and the message.
     */
    @Override
    public void addDepartment(String orgId, final String orgName) {
        final OrgEnum.AuthType finalAuthType = getAuthType();
        final OrgEnum.CheckInType finalCheckInType = getCheckInType();
        mModel.addOrgan(OrgEnum.OrgType.OrgDepartment, orgName, "", finalAuthType, finalCheckInType, new OrgBaseModel.OrgRequestCallback<OrgAddDeptmentResultBean>() {
            @Override
            public void onResponse(boolean result, OrgAddDeptmentResultBean mList, String message) {
                if (result && mList != null && mList.getContent() != null) {
                    EventBus.getDefault().post(new ChatEventBean.AddDepartmentEvent(mList.getContent().getPo_id(), orgName, finalCheckInType != null ? finalCheckInType.getValue() : "", finalAuthType != null ? finalAuthType.getValue() : ""));
                    mView.addDepartmentCallback(true, mList.getContent().getPo_id(), orgName, message);
                } else {
                    mView.addDepartmentCallback(false, "", orgName, message);
                }
            }
        });
    }

    /**
     * Id "1" maps to IdNum, any other id to Face, and no selection to null.
     */
    private OrgEnum.AuthType getAuthType() {
        if (mCurrentAuthType != null) {
            if (mCurrentAuthType.getId().equals("1")) {
                return OrgEnum.AuthType.IdNum;
            } else {
                return OrgEnum.AuthType.Face;
            }
        }
        return null;
    }

    /**
     * The edit event is posted only on success, but the view callback runs either way with the
     * server's message.
     */
    @Override
    public void editDepartment(final String orgId, final String orgName) {
        final OrgEnum.AuthType finalAuthType = getAuthType();
        final OrgEnum.CheckInType finalCheckInType = getCheckInType();
        mModel.editOrgan(orgId, orgName, "", finalCheckInType, finalAuthType, new OrgBaseModel.OrgRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean result, Boolean mList, String message) {
                if (result) {
                    EventBus.getDefault().post(new ChatEventBean.EditDepartmentEvent(orgId, orgName, finalCheckInType != null ? finalCheckInType.getValue() : "", finalAuthType != null ? finalAuthType.getValue() : ""));
                }
                mView.editDepartmentCallback(result, orgId, orgName, message);
            }
        });
    }

    /**
     * Id "1" gives LocationCheck, any other id gives None, and the result is null when nothing is
     * selected.
     */
    private OrgEnum.CheckInType getCheckInType() {
        OrgEnum.CheckInType checkInType = null;
        if (mCurrentCheckInType != null) {
            if (mCurrentCheckInType.getId().equals("1")) {
                checkInType = OrgEnum.CheckInType.LocationCheck;
            } else {
                checkInType = OrgEnum.CheckInType.None;
            }
        }
        return checkInType;
    }

    /**
     * Acts only on RESULT_OK. It reads the picked list from the shared extra key, keeps the first
     * element, and applies it only when nothing is current or its id differs, so choosing the
     * current entry again changes nothing.
     */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_AUTH_TYPE) {
                //认证方式回调
                ArrayList<TeamBean> listExtra = (ArrayList<TeamBean>) data
                        .getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                if (listExtra != null && listExtra.size() > 0) {
                    TeamBean teamBean = listExtra.get(0);
                    if (mCurrentAuthType == null || !teamBean.getId().equals(mCurrentAuthType.getId())) {
                        setSelectedAuthData(teamBean);
                    }
                }
            } else if (requestCode == REQUEST_CODE_CHECKIN_TYPE) {
                //考勤方式回调
                ArrayList<TeamBean> listExtra = (ArrayList<TeamBean>) data
                        .getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                if (listExtra != null && listExtra.size() > 0) {
                    TeamBean teamBean = listExtra.get(0);
                    if (mCurrentCheckInType == null || !teamBean.getId().equals(mCurrentCheckInType.getId())) {
                        setSelectedCkeckData(teamBean);
                    }
                }
            }
        }
    }

    /**
     * Stores the pick, flags the entry with the same id, clears the other entry, then shows the
     * name. Matching by id lets an object from the picker result mark the list's own entry.
     */
    private void setSelectedAuthData(TeamBean teamBean) {
        mCurrentAuthType = teamBean;
        if (mCurrentAuthType != null) {
            for (TeamBean data : allAuthType) {
                if (data.getId().equals(mCurrentAuthType.getId())) {
                    data.setSelect(true);
                } else {
                    data.setSelect(false);
                }
            }
            mView.setAuthType(mCurrentAuthType.getName());
        }
    }

    /**
     * Same id-based marking, applied to the check-in list.
     */
    private void setSelectedCkeckData(TeamBean teamBean) {
        mCurrentCheckInType = teamBean;
        if (mCurrentCheckInType != null) {
            for (TeamBean data : allCkeckInType) {
                if (data.getId().equals(mCurrentCheckInType.getId())) {
                    data.setSelect(true);
                } else {
                    data.setSelect(false);
                }
            }
            mView.setCheckInType(mCurrentCheckInType.getName());
        }
    }

}
