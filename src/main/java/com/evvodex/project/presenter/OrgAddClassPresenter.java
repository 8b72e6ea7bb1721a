/*
 * Drives the add/edit screen for a class-type organization unit. It holds four option lists (work
 * type, node, authentication method and check-in method), opens a picker for each, shows the
 * picked entry in the view, and sends the add or edit request through OrgAddClassModel. init must
 * run first, because it builds the lists and sets the default auth and check-in choices that the
 * submit calls later read. The work-type list arrives asynchronously from the server, while the
 * other three are built locally. Picker results come back through onActivityResult, keyed by the
 * request codes, and a successful submit is posted on the EventBus default bus before the view is
 * told.
 */
package com.evvodex.project.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatEventBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.OrgAddDeptmentResultBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.TeamBean;
import com.evvodex.project.contract.OrgAddClassContract;
import com.evvodex.project.fragment.SelectTeamFragment;
import com.evvodex.project.model.OrgAddClassModel;
import com.evvodex.project.model.OrgBaseModel;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OrgAddClassPresenter extends BasePresenter<OrgAddClassContract.View> implements OrgAddClassContract.Presenter {

    /**
     * Request codes passed to the picker and matched in onActivityResult; they must stay distinct
     * so each result reaches the right list.
     */
    private static final int REQUEST_CODE_WORKTYPE = 10;
    private static final int REQUEST_CODE_JD = 11;
    private static final int REQUEST_CODE_AUTH_TYPE = 12;
    private static final int REQUEST_CODE_CHECKIN_TYPE = 13;
    /**
     * View that receives selection names and submit outcomes; it is set once in the constructor.
     */
    OrgAddClassContract.View mView;
    /**
     * Model that performs the network requests; it is given this presenter when it is created.
     */
    OrgAddClassModel mModel = new OrgAddClassModel(this);
    /**
     * Work-type options from the server. This stays null until the request in initWorkType
     * succeeds with data, and while it is null selectGz opens nothing.
     */
    private ArrayList<TeamBean> allWorkTypePopData;
    /**
     * Current pick for each list. Null means nothing is chosen, which the submit methods turn into
     * empty strings or a null enum.
     */
    private TeamBean mCurrentSelectWorktype;
    private TeamBean mCurrentSelectJD;
    private ArrayList<TeamBean> allJdPopData;
    private ArrayList<TeamBean> allAuthType;
    private ArrayList<TeamBean> allCkeckInType;
    private TeamBean mCurrentAuthType;
    private TeamBean mCurrentCheckInType;

    public OrgAddClassPresenter(OrgAddClassContract.View view) {
        this.mView = view;
    }
    /**
     * Stored by init; mIsEdit and mCurrentOrgClass are read later by the asynchronous work-type
     * callback to preselect the saved work type.
     */
    private String mOrgId;
    private boolean mIsEdit;
    ContactsInfoListResponse.ContentBean.ProListBean mCurrentOrgClass;

    /**
     * Order matters: the auth and check-in lists must exist before the setDefalut calls index into
     * them. In edit mode a stored status of "2" selects position 1 (the entry with id "2"), and
     * any other value, including null, selects position 0. For example, po_kqzt "2" and po_rzzt
     * "1" give the second check-in entry and the first auth entry. initWorkType only starts a
     * request, so the work-type preselection happens later in its callback.
     */
    public void init(String ordId, boolean isEdit, ContactsInfoListResponse.ContentBean.ProListBean currentOrgClass) {
        mOrgId = ordId;
        mIsEdit = isEdit;
        mCurrentOrgClass = currentOrgClass;
        getAllJd();
        initAuthType();
        initCkeckInType();
        initWorkType();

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
     * Takes the entry at position (0 or 1, since the list has two entries) as the current check-in
     * type, flags it selected for the picker and shows its name. Unlike setSelectedCkeckData, it
     * leaves the other entry's flag as it is.
     */
    private void setDefalutCheckInType(int position) {
        mCurrentCheckInType = allCkeckInType.get(position);
        mCurrentCheckInType.setSelect(true);

        mView.setCheckInType(mCurrentCheckInType.getName());
    }

    /**
     * Same as setDefalutCheckInType, but for the two-entry auth list.
     */
    private void setDefalutAuthType(int position) {
        mCurrentAuthType = allAuthType.get(position);
        mCurrentAuthType.setSelect(true);

        mView.setAuthType(mCurrentAuthType.getName());
    }

    private void setDefaultWorkType() {

    }

    /**
     * Shows the loading indicator, then asks the model for WorkType key content. Only the first
     * KeyStateBean is read, and each of its state entries becomes a TeamBean carrying the key id
     * and key name. hideLoading runs on every response, success or not, so the indicator is
     * cleared either way.
     */
    private void initWorkType() {
        showLoading();
        mModel.getKeyContent(KeyContentBean.KeyContentType.WorkType, new OrgBaseModel.OrgRequestCallback<List<KeyContentBean.ContentBean.KeyStateBean>>() {
            @Override
            public void onResponse(boolean result, List<KeyContentBean.ContentBean.KeyStateBean> mList, String message) {
                if (result && mList != null && mList.size() > 0) {
                    // The list is rebuilt on every successful response and replaces any earlier
                    // one.
                    allWorkTypePopData = new ArrayList<TeamBean>();
                    KeyContentBean.ContentBean.KeyStateBean keyStateBean = mList.get(0);
                    if (keyStateBean != null) {
                        List<KeyContentBean.ContentBean.StateContent> stateContentList = keyStateBean.getState_content();
                        if (stateContentList != null) {
                            for (KeyContentBean.ContentBean.StateContent stateContent : stateContentList) {
                                TeamBean teamBean = new TeamBean();
                                teamBean.setId(stateContent.getKey_id());
                                teamBean.setName(stateContent.getKey_name());
                                allWorkTypePopData.add(teamBean);
                                // In edit mode the saved work type is matched by name, not by id.
                                // A match calls setSelectedWorkTypeData, which at that moment
                                // loops only over the entries added so far.
                                if (mIsEdit && mCurrentOrgClass != null) {
                                    if (!TextUtils.isEmpty(mCurrentOrgClass.getPo_gzname())) {
                                        if (mCurrentOrgClass.getPo_gzname().equals(teamBean.getName())) {
                                            setSelectedWorkTypeData(teamBean);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                hideLoading();
            }
        });
    }

    /**
     * Opens the picker with the work-type list and does nothing until that list has loaded.
     * getContext() must be an Activity here, since the result returns through the activity to
     * onActivityResult.
     */
    public void selectGz() {
        if (allWorkTypePopData != null) {
            SelectTeamFragment.luanchForResult((Activity) getContext(), allWorkTypePopData,
                    "选择工种", true,
                    REQUEST_CODE_WORKTYPE);
        }
    }

    /**
     * Opens the picker over the node list built in getAllJd.
     */
    public void selectJd() {
        if (allJdPopData != null) {
            SelectTeamFragment.luanchForResult((Activity) getContext(), allJdPopData,
                    "选择节点", true,
                    REQUEST_CODE_JD);
        }
    }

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
     * Builds the node list once: ten entries with ids "0" to "9", each named with a fixed prefix
     * plus the same number, so id "3" pairs with prefix+"3". The null check keeps later calls from
     * rebuilding the list and dropping its selection flags.
     */
    private void getAllJd() {
        if (allJdPopData == null) {
            allJdPopData = new ArrayList<TeamBean>();
            for (int i = 0; i < 10; i++) {
                TeamBean teamBean = new TeamBean();
                teamBean.setId(i + "");
                teamBean.setName("节点" + i);
                allJdPopData.add(teamBean);
            }
        }
    }

    /**
     * Fixed two-entry auth list with id "1" first and id "2" second. getAuthType and the positions
     * used in init both depend on this order and these ids.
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
     * Fixed two-entry check-in list with ids "1" and "2" in that order; getCheckInType maps id "1"
     * to LocationCheck and the other id to None.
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
     * Handles picker results only when resultCode is RESULT_OK, and data is assumed non-null in
     * that case. Each branch reads the picked list from the same extra key and uses only its first
     * element. The pick is applied only if nothing is selected yet or its id differs from the
     * current one, so re-picking the same entry makes no view update.
     */
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_WORKTYPE) {
                //选择工种回调
                ArrayList<TeamBean> listExtra = (ArrayList<TeamBean>) data
                        .getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                if (listExtra != null && listExtra.size() > 0) {
                    TeamBean teamBean = listExtra.get(0);
                    if (mCurrentSelectWorktype == null || !teamBean.getId().equals(mCurrentSelectWorktype.getId())) {
                        setSelectedWorkTypeData(teamBean);
                    }
                }
            } else if (requestCode == REQUEST_CODE_JD) {
                //选择节点回调
                ArrayList<TeamBean> listExtra = (ArrayList<TeamBean>) data
                        .getSerializableExtra("com.evvodex.projecto.INTENT_LIST");
                if (listExtra != null && listExtra.size() > 0) {
                    TeamBean teamBean = listExtra.get(0);
                    if (mCurrentSelectJD == null || !teamBean.getId().equals(mCurrentSelectJD.getId())) {
                        setSelectedJDData(teamBean);
                    }
                }
            } else if (requestCode == REQUEST_CODE_AUTH_TYPE) {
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
     * Makes teamBean current, then walks the whole work-type list, setting the flag true on the
     * entry with the same id and false on every other, so the picker reopens with exactly one
     * mark; it then shows the name. Matching is by id rather than by reference, since teamBean may
     * be an object from the picker's result.
     */
    private void setSelectedWorkTypeData(TeamBean teamBean) {
        mCurrentSelectWorktype = teamBean;
        if (mCurrentSelectWorktype != null) {
            for (TeamBean data : allWorkTypePopData) {
                if (data.getId().equals(mCurrentSelectWorktype.getId())) {
                    data.setSelect(true);
                } else {
                    data.setSelect(false);
                }
            }
            mView.setGz(mCurrentSelectWorktype.getName());
        }
    }

    /**
     * Same id-based marking as setSelectedWorkTypeData, applied to the node list.
     */
    private void setSelectedJDData(TeamBean teamBean) {
        mCurrentSelectJD = teamBean;
        if (mCurrentSelectJD != null) {
            for (TeamBean data : allJdPopData) {
                if (data.getId().equals(mCurrentSelectJD.getId())) {
                    data.setSelect(true);
                } else {
                    data.setSelect(false);
                }
            }
            mView.setJd(mCurrentSelectJD.getName());
        }
    }

    /**
     * Same marking over the auth list; for example, picking id "2" clears entry "1" and flags
     * entry "2".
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
     * Same id-based marking over the check-in list.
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

    /**
     * With no work type chosen, the id and name that are sent and broadcast are empty strings. An
     * empty class name shows a toast and sends nothing.
     */
    @Override
    public void addOrgClass(String orgId, final String orgName, String ordType) {
        String gzId = "";
        String gzName = "";
        if (mCurrentSelectWorktype != null) {
            gzId = mCurrentSelectWorktype.getId();
        }
        if (mCurrentSelectWorktype != null) {
            gzName = mCurrentSelectWorktype.getName();
        }

        String jd = "";
        if (mCurrentSelectJD != null) {
            jd = mCurrentSelectJD.getId();
        }

        if (TextUtils.isEmpty(orgName)) {
            ToastUtil.showMessage("请输入班组名称");
            return;
        } else {
            final OrgEnum.AuthType finalAuthType = getAuthType();
            final OrgEnum.CheckInType finalCheckInType = getCheckInType();
            final String finalGzId = gzId;
            final String finalGzName = gzName;
            // The auth and check-in values are captured as finals before the call, so the callback
            // reports exactly what was sent. init always sets a check-in type, so finalCheckInType
            // is non-null here once init has run.
            mModel.addOrgClass(orgName, gzId, finalAuthType, finalCheckInType, new OrgBaseModel.OrgRequestCallback<OrgAddDeptmentResultBean>() {
                @Override
                public void onResponse(boolean result, OrgAddDeptmentResultBean mList, String message) {
                    // Success needs a true result plus a body with content. The new unit's po_id
                    // from that content is posted in AddOrgClassEvent before the view callback.
                    // Any other outcome passes the server message to the view with an empty id.
                    if (result && mList != null && mList.getContent() != null) {
                        String po_id = mList.getContent().getPo_id();
                        EventBus.getDefault().post(new ChatEventBean.AddOrgClassEvent(po_id, orgName, finalCheckInType.getValue(), finalAuthType.getValue(), finalGzId, finalGzName));
                        mView.addOrgClassCallback(true, po_id, orgName, "");
                    } else {
                        mView.addOrgClassCallback(false, "", orgName, message);
                    }
                }
            });
        }
    }

    /**
     * Unlike addOrgClass, this method does not check the name for emptiness. The edit event is
     * posted only when result is true, but the view is told in both cases, with the server
     * message; null enums become empty strings in the event.
     */
    public void editOrgClass(final String orgId, final String orgName) {
        String gzId = "";
        String gzName = "";
        if (mCurrentSelectWorktype != null) {
            gzId = mCurrentSelectWorktype.getId();
        }
        if (mCurrentSelectWorktype != null) {
            gzName = mCurrentSelectWorktype.getName();
        }

        final OrgEnum.AuthType finalAuthType = getAuthType();
        final OrgEnum.CheckInType finalCheckInType = getCheckInType();
        final String finalGzId = gzId;
        final String finalGzName = gzName;
        mModel.editOrgan(orgId, orgName, gzId, finalCheckInType, finalAuthType, new OrgBaseModel.OrgRequestCallback<Boolean>() {
            @Override
            public void onResponse(boolean result, Boolean mList, String message) {
                if (result) {
                    EventBus.getDefault().post(new ChatEventBean.EditOrgClassEvent(orgId, orgName, finalCheckInType != null ? finalCheckInType.getValue() : "", finalAuthType != null ? finalAuthType.getValue() : "", finalGzId, finalGzName));
                }
                mView.editOrgClassCallback(result, orgId, orgName, message);
            }
        });
    }

    /**
     * Maps the current check-in entry to the enum: id "1" gives LocationCheck, any other id gives
     * None, and no selection gives null.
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
     * Id "1" gives IdNum, any other id gives Face, and no selection gives null.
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

}
