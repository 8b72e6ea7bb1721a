/*
 * Sends the organization, member, project, check-point and user-setting requests of the current
 * project and hands each parsed reply to the caller's OrgRequestCallback. Each request method
 * starts from RequestParams.getDefaultParams(), adds the current user id from UserInfoManager or
 * the project id from KtpApp where it needs them, turns enums and booleans into "1"/"2" style
 * strings, and sends the map with the inherited get or post. An OrgRawResponseHandler parses the
 * reply into a bean class. Most wrappers then either pass the bean's content on or reduce the
 * result to a Boolean that equals the success flag, reporting (false, null, msg) when the data is
 * missing. saveProject is the exception: it posts with no handler, shows loading through the
 * presenter, and gets its result in the overridden onSuccess/onFailure, which hide loading and
 * pass a created project to a ProjectCreateContract.CreateView.
 */
package com.evvodex.project.model;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.base.BaseModel;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseView;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.CheckPointBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.bean.KeyContentBean;
import com.evvodex.project.bean.LatLng;
import com.evvodex.project.bean.OrgAddDeptmentResultBean;
import com.evvodex.project.bean.OrgAddPersonResultBean;
import com.evvodex.project.bean.OrgEnum;
import com.evvodex.project.bean.OrgSetClassManagerBean;
import com.evvodex.project.bean.ProjectCreateBean;
import com.evvodex.project.bean.ProjectDetailInfo;
import com.evvodex.project.bean.ProjectGzPersons;
import com.evvodex.project.bean.ProjectInfoNew;
import com.evvodex.project.common.CommonRawResponseHandler;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.contract.ProjectCreateContract;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.util.OrgPermissionUtil;

import java.util.List;

/**
 * 班级组织模块Model基础类
 */

public class OrgBaseModel<T extends BasePresenter> extends BaseModel<T> {

    /**
     * 回调接口
     *
     * @param <O> 返回数据类型
     */
    public interface OrgRequestCallback<O> extends CommonRequestCallback<O> {

    }

    /**
     * The presenter is kept as mPresenter by BaseModel, and every request below calls
     * mPresenter.getContext(), so it must not be null.
     */
    public OrgBaseModel(T presenter) {
        super(presenter);
    }

    /**
     * 检测权限
     *
     * @return 是否有项目编辑权限
     */
    public boolean checkPemisson() {
        // Only a local permission check through OrgPermissionUtil; no request is sent.
        return OrgPermissionUtil.hasProjectEditPermission();
    }

    /**
     * 创建组织
     *
     * @param state       {@link com.evvodex.project.bean.OrgEnum.OrgType}
     * @param poName
     * @param gzId
     * @param kqType      打卡类型 {@link com.evvodex.project.bean.OrgEnum.CheckInType}
     * @param authType    {@link com.evvodex.project.bean.OrgEnum.AuthType}
     * @param callback
     */
    public void addOrgan(
            OrgEnum.OrgType state,
            String poName,
            String gzId,
            OrgEnum.AuthType authType,
            OrgEnum.CheckInType kqType,
            final OrgRequestCallback<OrgAddDeptmentResultBean> callback
    ) {
        // A null check-in type falls back to location check-in and a null auth type to ID number.
        // This overload takes authType before kqType, and the two are put back in createOrgGroup's
        // order when forwarded. The leader is passed as null, which createOrgGroup sends as "0".
        kqType = kqType != null ? kqType : OrgEnum.CheckInType.LocationCheck;
        authType = authType != null ? authType : OrgEnum.AuthType.IdNum;
        //下边的隐藏属性, 默认传显示
        createOrgGroup(
                state, poName, gzId, null,
                kqType, authType, OrgEnum.NearByLocationType.Show, callback
        );
    }

    /**
     * @param state            {@link com.evvodex.project.bean.OrgEnum.OrgType}
     * @param poKqzt           {@link com.evvodex.project.bean.OrgEnum.CheckInType}
     * @param poRzzt           {@link com.evvodex.project.bean.OrgEnum.AuthType}
     * @param poWzzt           {@link com.evvodex.project.bean.OrgEnum.NearByLocationType}
     * @param callback
     */
    @Deprecated
    public void addOrgan(
            OrgEnum.OrgType state,
            String poName,
            String gzId,
            String fzr,
            OrgEnum.CheckInType poKqzt,
            OrgEnum.AuthType poRzzt,
            OrgEnum.NearByLocationType poWzzt,
            final OrgRequestCallback<OrgAddDeptmentResultBean> callback
    ) {
        // This variant sends snake_case keys plus the caller's u_id with a GET to the organ-add
        // URL, while createOrgGroup posts camelCase keys to the create-org URL.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // Any state other than OrgDepartment, including null, is sent as "2".
        if (OrgEnum.OrgType.OrgDepartment == state) {
            params.put("po_state", "1");
        } else {
            params.put("po_state", "2");
        }
        params.put("po_gzid", gzId);
        params.put("pro_id", KtpApp.getProjectId());
        params.put("po_name", poName);
        // A null or empty leader id is sent as "0".
        params.put("po_fzr", TextUtils.isEmpty(fzr) ? "0" : fzr);
        // Each flag becomes "2" only for one value (None, Face, Hide); any other value, including
        // null, gives "1". For example, a null poKqzt is sent as "1".
        params.put("po_kqzt", OrgEnum.CheckInType.None == poKqzt
                ? "2" : "1");
        params.put("po_rzzt", OrgEnum.AuthType.Face == poRzzt
                ? "2" : "1");
        params.put("po_wzzt", OrgEnum.NearByLocationType.Hide == poWzzt
                ? "2" : "1");
        get(mPresenter.getContext(), KtpApi.getOrganAddUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<OrgAddDeptmentResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, OrgAddDeptmentResultBean data, String msg) {
                        // The parsed bean and message are forwarded unchanged; a null callback
                        // simply drops the result.
                        if (callback != null) {
                            callback.onResponse(isSuccess, data, msg);
                        }
                    }
                }, OrgAddDeptmentResultBean.class)
        );
    }

    /**
     * 创建部门
     * <p>
     *
     * @param state            {@link com.evvodex.project.bean.OrgEnum.OrgType}
     * @param poKqzt           {@link com.evvodex.project.bean.OrgEnum.CheckInType}
     * @param poRzzt           {@link com.evvodex.project.bean.OrgEnum.AuthType}
     * @param poWzzt           {@link com.evvodex.project.bean.OrgEnum.NearByLocationType}
     * @param callback
     */
    public void createOrgGroup(
            OrgEnum.OrgType state,
            String poName,
            String gzId,
            String fzr,
            OrgEnum.CheckInType poKqzt,
            OrgEnum.AuthType poRzzt,
            OrgEnum.NearByLocationType poWzzt,
            final OrgRequestCallback<OrgAddDeptmentResultBean> callback
    ) {
        // Uses the same value encoding as the deprecated addOrgan, but with camelCase keys and no
        // u_id entry.
        RequestParams params = RequestParams.getDefaultParams();
        if (OrgEnum.OrgType.OrgDepartment == state) {
            params.put("poState", "1");
        } else {
            params.put("poState", "2");
        }
        params.put("poGzid", gzId);
        params.put("proId", KtpApp.getProjectId());
        params.put("poName", poName);
        // addOrgan always passes a null leader here, so that path always sends poFzr as "0".
        params.put("poFzr", TextUtils.isEmpty(fzr) ? "0" : fzr);
        params.put("poKqzt", OrgEnum.CheckInType.None == poKqzt
                ? "2" : "1");
        params.put("poRzzt", OrgEnum.AuthType.Face == poRzzt
                ? "2" : "1");
        params.put("poWzzt", OrgEnum.NearByLocationType.Hide == poWzzt
                ? "2" : "1");
        // The parsed OrgAddDeptmentResultBean is handed to the caller as is, so the caller reads
        // the new group's data from it.
        post(mPresenter.getContext(), KtpApi.getCreateOrgUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<OrgAddDeptmentResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, OrgAddDeptmentResultBean data, String msg) {
                        if (callback != null) {
                            callback.onResponse(isSuccess, data, msg);
                        }
                    }
                }, OrgAddDeptmentResultBean.class)
        );
    }

    /**
     * 删除班级
     *
     * @param poId
     * @param callback
     */
    public void delOrgan(String poId, final OrgRequestCallback<Boolean> callback) {
        // Only the organ id is sent; no user or project id is added.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("organId", poId);
        post(mPresenter.getContext(), KtpApi.getDeleteOrgUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<BaseBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseBean data, String msg) {
                        if (callback != null) {
                            // The success flag is reported as the Boolean data, so callers see
                            // (true, true, msg) or (false, false, msg), and the BaseBean is
                            // discarded.
                            callback.onResponse(isSuccess, isSuccess, msg);
                        }
                    }
                }, BaseBean.class));
    }


    /**
     * Editing sends only the flags the caller supplies: a null check-in, auth or location flag
     * leaves its key out of the request.
     */
    public void editOrgan(
            String poId,
            OrgEnum.OrgType type,
            String poName,
            String gzId,
            String fzr,
            OrgEnum.CheckInType poKqzt,
            OrgEnum.AuthType poRzzt,
            OrgEnum.NearByLocationType poWzzt,
            final OrgRequestCallback<Boolean> callback
    ) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // A null type sends an empty po_state, OrgDepartment sends "1" and OrgClass sends "2"; any
        // other OrgType value adds no po_state key at all.
        if (type == null) {
            params.put("po_state", "");
        } else if (OrgEnum.OrgType.OrgDepartment == type) {
            params.put("po_state", "1");
        } else if (OrgEnum.OrgType.OrgClass == type) {
            params.put("po_state", "2");
        }
        params.put("pro_id", KtpApp.getProjectId());
        params.put("po_id", poId);
        params.put("po_gzid", gzId);
        params.put("po_name", poName);
        // Unlike creation, an empty or null leader is sent as "" here, not "0".
        params.put("po_fzr", TextUtils.isEmpty(fzr) ? "" : fzr);
        if (poKqzt != null) {
            params.put("po_kqzt", OrgEnum.CheckInType.None == poKqzt
                    ? "2" : "1");
        }
        if (poRzzt != null) {
            params.put("po_rzzt", OrgEnum.AuthType.Face == poRzzt
                    ? "2" : "1");
        }
        if (poWzzt != null) {
            params.put("po_wzzt", OrgEnum.NearByLocationType.Hide == poWzzt
                    ? "2" : "1");
        }
        // The reply is parsed as OrgAddDeptmentResultBean, but only its success flag reaches the
        // caller.
        post(mPresenter.getContext(), KtpApi.getOrganEditUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<OrgAddDeptmentResultBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, OrgAddDeptmentResultBean data, String msg) {
                        if (callback != null) {
                            callback.onResponse(isSuccess, isSuccess, msg);
                        }
                    }
                }, OrgAddDeptmentResultBean.class)
        );
    }

    public void editOrgan(
            String poId,
            String poName,
            String gzId,
            OrgEnum.CheckInType poKqzt,
            OrgEnum.AuthType poRzzt,
            final OrgRequestCallback<Boolean> callback) {
        // Sends no type (empty po_state), an empty leader (empty po_fzr) and a null location flag,
        // so po_wzzt is left out of the edit.
        editOrgan(
                poId, null, poName, gzId, "",
                poKqzt, poRzzt, null,
                callback
        );
    }


    /**
     * 返回整个班级组织信息列表
     *
     * @param callback
     */
    public
    void requestAllOrgList(final OrgRequestCallback<ContactsInfoListResponse.ContentBean> callback) {
        // Passing "" as poId means requestOrgById adds no po_id, so the list covers the whole
        // project.
        requestOrgById(KtpApp.getProjectId(), "", callback);
    }

    /**
     * 根据项目id和组织id拉取通讯录
     * {@link KtpApi#getOrganPersonListUrl()}
     *
     * @param projectId
     * @param poId
     * @param callback
     */
    public void requestOrgById(
            String projectId, String poId,
            final OrgRequestCallback<ContactsInfoListResponse.ContentBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", projectId);
        // po_state is fixed at "0" for this list request.
        params.put("po_state", "0");
        // Both null and "" leave po_id out; any other value narrows the list to that organization.
        if (!TextUtils.isEmpty(poId)) {
            params.put("po_id", poId);
        }
        get(mPresenter.getContext(), KtpApi.getOrganPersonListUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<ContactsInfoListResponse>() {
                    @Override
                    public void onResponse(boolean success, ContactsInfoListResponse data,
                                           String msg) {
                        // A failed request, a null reply and a reply without content all become
                        // (false, null, msg).
                        if (!success || data == null || data.getContent() == null) {
                            if (callback != null) callback.onResponse(false, null, msg);
                            return;
                        }
                        // On success the caller gets only the content and an empty message; the
                        // server message is dropped.
                        if (callback != null) callback.onResponse(true, data.getContent(), "");
                    }
                }, ContactsInfoListResponse.class)
        );
    }

    /**
     * 向一级组织中添加人并加入
     *
     * @param poId
     * @param uId
     * @param inUId
     * @param inUSfz
     * @param inPType
     * @param callback
     */
    public void addPerson(String projectId, String poId, String uId,
                          String inUId, String inUSfz, String inPType,
                          final OrgRequestCallback<OrgAddPersonResultBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // A null uId is sent as ""; the other ids are passed as given, nulls included.
        params.put("userId", null == uId ? "" : uId);
        params.put("pro_id", projectId);
        params.put("po_id", poId);
        params.put("in_u_id", inUId);
        params.put("in_u_sfz", inUSfz);
        params.put("in_p_type", inPType);
        // The caller's callback goes straight into the handler, so it receives the parsed
        // OrgAddPersonResultBean with no wrapping and no null-callback guard here.
        post(mPresenter.getContext(), KtpApi.getAddOrganPersonUrl(), params,
                new OrgRawResponseHandler<>(callback, OrgAddPersonResultBean.class));
    }

    /**
     * 移动人到指定班级
     *
     * @param uIds
     * @param newPoId
     * @param callback
     */
    public void movePersons(List<String> uIds, String newPoId, final OrgRequestCallback<Boolean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // A null list leaves move_u_id out. Otherwise the ids are comma-joined, with no separator
        // after the last one: ["a","b","c"] gives "a,b,c" and an empty list gives "".
        if (null != uIds) {
            StringBuilder ids = new StringBuilder();
            int size = uIds.size();
            for (int i = 0; i < size; i++) {
                ids.append(uIds.get(i));
                if (i < size - 1) {
                    ids.append(",");
                }
            }
            params.put("move_u_id", ids.toString());
        }
        // The target organization is always sent, even when no user ids were given.
        params.put("move_po_id", newPoId);
        get(mPresenter.getContext(), KtpApi.getMoveOrganPersonsUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<BaseBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseBean data, String msg) {
                        if (callback != null) {
                            callback.onResponse(isSuccess, isSuccess, msg);
                        }
                    }
                }, BaseBean.class));
    }


    /**
     * @param noNeedFzr 传true, 不设置负责人
     * @param popId
     * @param fzr       是否设为负责人
     * @param inPType
     * @param callback
     */
    public void editPerson(boolean noNeedFzr, String popId, boolean fzr, String inPType,
                           final OrgRequestCallback<Boolean> callback) {
        // Only the member record id (pop_id) and member type identify the change; no project id is
        // sent.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pop_id", popId);
        params.put("in_p_type", inPType);
        // With noNeedFzr true, is_fzr is left out and leadership is not touched. Otherwise it is
        // "1" to make the member leader and "2" to clear it.
        if (!noNeedFzr) {
            params.put("is_fzr", fzr ? "1" : "2");
        }
        get(mPresenter.getContext(), KtpApi.getEditOrganPersonUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback() {
                    @Override
                    public void onResponse(boolean isSuccess, Object data, String msg) {
                        if (callback != null) {
                            // Any parsed data is ignored; the Boolean passed on is just the
                            // success flag.
                            callback.onResponse(isSuccess, isSuccess, msg);
                        }
                    }
                }, BaseBean.class));
    }

    public void deleteOrgPerson(String poIdNeedDelete, List<String> personIds,
                                final OrgRequestCallback<Boolean> callback) {
        // A null or empty id list returns at once: nothing is sent and the callback is never
        // called, so callers must not wait for a reply in that case.
        if (null == personIds || personIds.size() == 0) return;
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        // Same comma joining as movePersons: ["7","9"] becomes "7,9".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < personIds.size(); i++) {
            ids.append(personIds.get(i));
            if (i < personIds.size() - 1) {
                ids.append(",");
            }
        }
        params.put("del_u_id", ids.toString());
        // The organization the members are removed from travels with the joined ids; only the user
        // id is added besides.
        params.put("del_po_id", poIdNeedDelete);
        post(mPresenter.getContext(), KtpApi.getDelOrgPersonUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<BaseBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseBean data, String msg) {
                        if (callback != null) {
                            callback.onResponse(isSuccess, isSuccess, msg);
                        }
                    }
                }, BaseBean.class));
    }

    /**
     * 重置打卡范围
     *
     * @param latLngs
     * @param radiusList
     * @param callback
     */
    public void editProjectCheckInArea(List<LatLng> latLngs, List<Integer> radiusList,
                                       final OrgRequestCallback<Boolean> callback) {
        // Replaces the project's check-in areas and sends no other project fields.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        String p_lbs_x = "";
        String p_lbs_y = "";
        String p_lbs_fw = "";
        // latLngs must be non-null, and radiusList is read at the same index, so it needs at least
        // as many entries. Null points are skipped. Latitude goes into p_lbs_x and longitude into
        // p_lbs_y. For example, points (30.1, 120.2) and (30.3, 120.4) with radii 100 and 200 give
        // "30.1#30.3", "120.2#120.4" and "100#200".
        int size = latLngs.size();
        for (int i = 0; i < size; i++) {
            LatLng latLng = latLngs.get(i);
            if (latLng == null) continue;
            p_lbs_x += String.valueOf(latLng.latitude);
            p_lbs_y += String.valueOf(latLng.longitude);
            p_lbs_fw += String.valueOf(radiusList.get(i));
            if (i < size - 1) {
                p_lbs_x += "#";
                p_lbs_y += "#";
                p_lbs_fw += "#";
            }
        }
        params.put("p_lbs_x", p_lbs_x);
        params.put("p_lbs_y", p_lbs_y);
        params.put("p_lbs_fw", p_lbs_fw);
        // Posts to the project edit URL and reports only the success flag.
        post(mPresenter.getContext(), KtpApi.getEditProjectUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<BaseBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseBean data, String msg) {
                        if (callback != null) {
                            callback.onResponse(isSuccess, isSuccess, msg);
                        }
                    }
                }, BaseBean.class));

    }


    /**
     * Creates or updates a project through one save URL; the project id in "id" is sent as given,
     * whatever its value.
     */
    public void addOrUpdateProjectInfo(
            String projectId, String name,
            String uId, String pPrincipal, String city, String pContent,
            String beginTime, String endTime, String pAddress,
            boolean isNeedMoney,
            List<LatLng> latLngs, List<Integer> radiusList,
            String hatchStatus, String area, String pState,
            final OrgRequestCallback<ProjectInfoNew.ContentBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", projectId);
        params.put("PName", name);
        params.put("PCity", city);
        params.put("PPrincipal", pPrincipal);
        params.put("PCreater", uId);
        params.put("PContent", pContent);
        params.put("PBegintime", beginTime);
        params.put("PEndtime", endTime);
        // PZb and PKfs are always "0", and the funding flag maps true to "1" and false to "0".
        params.put("PZb", "0");
        params.put("PKfs", "0");
        params.put("zj", isNeedMoney ? "1" : "0");
        params.put("pAddress", pAddress);
        // hatchStatus, pArea and PState are added only when non-empty, so passing null or ""
        // leaves the server value out of the request.
        if (!TextUtils.isEmpty(hatchStatus))
            params.put("hatchStatus", hatchStatus);
        if (!TextUtils.isEmpty(area))
            params.put("pArea", area);
        if (!TextUtils.isEmpty(pState))
            params.put("PState", pState);

        // The area keys are sent only when both lists are non-null and latLngs has entries, so
        // callers can skip the area by passing null. The joining with "#" is the same as in
        // editProjectCheckInArea, under the camelCase keys PLbsX, PLbsY and PLbsFw.
        if (null != latLngs && null != radiusList && latLngs.size() > 0) {
            String p_lbs_x = "";
            String p_lbs_y = "";
            String p_lbs_fw = "";
            int size = latLngs.size();
            for (int i = 0; i < size; i++) {
                LatLng latLng = latLngs.get(i);
                if (latLng == null) continue;
                p_lbs_x += String.valueOf(latLng.latitude);
                p_lbs_y += String.valueOf(latLng.longitude);
                p_lbs_fw += String.valueOf(radiusList.get(i));
                if (i < size - 1) {
                    p_lbs_x += "#";
                    p_lbs_y += "#";
                    p_lbs_fw += "#";
                }
            }
            params.put("PLbsX", p_lbs_x);
            params.put("PLbsY", p_lbs_y);
            params.put("PLbsFw", p_lbs_fw);
        }
        post(mPresenter.getContext(), KtpApi.getSaveProjectInfoUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<ProjectInfoNew>() {
                    @Override
                    public void onResponse(boolean isSuccess, ProjectInfoNew data, String msg) {
                        if (callback != null) {
                            // The success flag is passed on as is, with the content when a bean
                            // was parsed and null otherwise, so a failed save may still carry
                            // content.
                            callback.onResponse(isSuccess, data != null ? data.getContent() : null, msg);
                        }
                    }
                }, ProjectInfoNew.class));
    }


    public void getProjectInfo(final String projectId,
                               final OrgRequestCallback<ProjectInfoNew.ContentBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        // The project is looked up only by the id passed in, not by KtpApp's current project.
        params.put("id", projectId);
        post(mPresenter.getContext(), KtpApi.getProjectInfoNewUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<ProjectInfoNew>() {
                    @Override
                    public void onResponse(boolean isSuccess, ProjectInfoNew data, String msg) {
                        // Missing content counts as failure, so on true the caller always gets
                        // non-null content.
                        if (!isSuccess || data == null || data.getContent() == null) {
                            if (callback != null) callback.onResponse(false, null, msg);
                            return;
                        }
                        if (callback != null) callback.onResponse(true, data.getContent(), msg);
                    }
                }, ProjectInfoNew.class));
    }

    public void getProjectDetailInfo(final String projectId,
                                     final OrgRequestCallback<ProjectDetailInfo.ContentBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", projectId);
        // Same request shape and content check as getProjectInfo, but against the detail URL and
        // with ProjectDetailInfo as the parsed type.
        post(mPresenter.getContext(), KtpApi.getProjectDetailUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<ProjectDetailInfo>() {
                    @Override
                    public void onResponse(boolean isSuccess, ProjectDetailInfo data, String msg) {
                        if (!isSuccess || data == null || data.getContent() == null) {
                            if (callback != null) callback.onResponse(false, null, msg);
                            return;
                        }
                        if (callback != null) callback.onResponse(true, data.getContent(), msg);
                    }
                }, ProjectDetailInfo.class));
    }


    public void getProjectGZListInfo(final String projectId,
                                     final OrgRequestCallback<ProjectGzPersons> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("id", projectId);
        // Fetches the department list of the given project, again keyed only by "id".
        post(mPresenter.getContext(), KtpApi.getProjectDeptListUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<ProjectGzPersons>() {
                    @Override
                    public void onResponse(boolean isSuccess, ProjectGzPersons data, String msg) {
                        if (!isSuccess || data == null || data == null) {
                            if (callback != null) callback.onResponse(false, null, msg);
                            return;
                        }
                        // The whole ProjectGzPersons bean is passed on, not a content field inside
                        // it.
                        if (callback != null) callback.onResponse(true, data, msg);
                    }
                }, ProjectGzPersons.class));
    }

    /**
     * 获取关键内容
     *
     * @param type
     * @param callback
     */
    public void getKeyContent(KeyContentBean.KeyContentType type,
                              OrgRequestCallback<List<KeyContentBean.ContentBean.KeyStateBean>> callback) {
        // A null type sends an empty state_id.
        getKeyContent(type != null ? type.getStateId() : "", callback);
    }

    /**
     * 获取关键内容
     *
     * @param stateId
     * @param callback
     */
    public void getKeyContent(String stateId,
                              final OrgRequestCallback<List<KeyContentBean.ContentBean.KeyStateBean>> callback) {
        // The list is requested by state id together with the current user id.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("state_id", stateId);
        get(mPresenter.getContext(), KtpApi.getKeyContentUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<KeyContentBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, KeyContentBean data, String msg) {
                        // Success needs the flag, the bean, its content and a non-null key_state
                        // list; if any is missing, the call falls through to (false, null, msg).
                        if (isSuccess && data != null && data.getContent() != null) {
                            List<KeyContentBean.ContentBean.KeyStateBean> list = data.getContent().getKey_state();
                            if (list != null && callback != null) {
                                // An empty list still counts as success; the message is "" on this
                                // path.
                                callback.onResponse(true, list, "");
                                return;
                            }
                        }
                        if (callback != null) callback.onResponse(false, null, msg);
                    }
                }, KeyContentBean.class));
    }


    /**
     * @param nickName  昵称
     * @param isNearby  是否附近的人可见
     * @param isHidePos 是否隐藏位置
     * @param isFriend  通讯录是否可见我
     * @param isEvent
     * @param callback
     */
    public void updataUserSetting(String nickName, boolean isNearby, boolean isHidePos,
                                  boolean isFriend, boolean isEvent,
                                  final OrgRequestCallback<Boolean> callback) {
        // Every setting is sent on each call, so the caller must pass the full current state, not
        // only the changed field.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("u_nicheng", nickName);
        // Visibility flags map true to "1" and false to "2", but isHidePos is inverted: true sends
        // "2" for u_yc_sj.
        params.put("u_isfujin", isNearby ? "1" : "2");
        params.put("u_yc_sj", isHidePos ? "2" : "1");
        params.put("u_friend_sj", isFriend ? "1" : "2");
        params.put("u_pro_sj", isEvent ? "1" : "2");
        get(mPresenter.getContext(), KtpApi.getUpdateUserSettingUrl(), params,
                new OrgRawResponseHandler<>(new OrgRequestCallback<BaseBean>() {
                    @Override
                    public void onResponse(boolean isSuccess, BaseBean data, String msg) {
                        // Only the success flag is reported as the Boolean result.
                        if (callback != null) callback.onResponse(isSuccess, isSuccess, msg);
                    }
                }, BaseBean.class));
    }


    /**
     * 获取任务列表
     *
     * @param uid
     * @param proId
     * @param poWId
     * @param bzId
     * @param callback
     */
    public void getProjectPointList(String uid, String proId, String poWId, String bzId,
                                    OrgRequestCallback<CheckPointBean> callback) {
        // The user id, project id and parent id are passed explicitly rather than read from
        // UserInfoManager or KtpApp. The callback receives the parsed CheckPointBean directly.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", proId);
        params.put("pw_pid", poWId);
        params.put("bz_id", bzId);
        params.put("u_id", uid);
        get(mPresenter.getContext(), KtpApi.getProjectPointListUrl(), params,
                new OrgRawResponseHandler<>(callback, CheckPointBean.class));
    }

    /**
     * 添加任务点
     */

    public void addProjectPoint(String uid, String proId, String poWId, String poWName,
                                OrgRequestCallback callback) {
        // The callback is raw-typed and receives a BaseBean parsed from the reply.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", proId);
        params.put("pw_pid", poWId);
        params.put("pw_name", poWName);
        params.put("u_id", uid);
        get(mPresenter.getContext(), KtpApi.getProjectPointAddUrl(), params,
                new OrgRawResponseHandler<>(callback, BaseBean.class));
    }

    /**
     * 重命名任务点
     *
     * @param uid
     * @param proId
     * @param powId
     * @param poWName
     * @param callback
     */
    public void updateProjectPoint(String uid, String proId, String powId, String poWName,
                                   OrgRequestCallback callback) {
        // Renaming names the point by its own id (pw_id), while adding names its parent (pw_pid).
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", proId);
        params.put("pw_id", powId);
        params.put("pw_name", poWName);
        params.put("u_id", uid);
        get(mPresenter.getContext(), KtpApi.getProjectPointEditUrl(), params,
                new OrgRawResponseHandler<>(callback, BaseBean.class));
    }

    /**
     * 删除任务点
     *
     * @param uid
     * @param proId
     * @param powId
     * @param callback
     */
    public void deleteProjectPoint(String uid, String proId, String powId, OrgRequestCallback callback) {
        // The delete reply is parsed as CheckPointBean rather than BaseBean, so the callback
        // receives that type.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", proId);
        params.put("pw_id", powId);
        params.put("u_id", uid);
        get(mPresenter.getContext(), KtpApi.getProjectPointDelUrl(), params,
                new OrgRawResponseHandler<>(callback, CheckPointBean.class));
    }

    //设置班主任
    public void setClassManager(String proId, String uId, String poId,
                                OrgRequestCallback<OrgSetClassManagerBean> callback) {
        // Posts with explicit project, user and organization ids; the callback gets the parsed
        // OrgSetClassManagerBean.
        RequestParams params = RequestParams.getDefaultParams();
        params.put("pro_id", proId);
        params.put("user_id", uId);
        params.put("po_id", poId);
        post(mPresenter.getContext(), KtpApi.getSetClassManagerUrl(), params,
                new OrgRawResponseHandler<>(callback, OrgSetClassManagerBean.class));
    }

    /**
     * No response handler is passed, so the result comes back through this class's onSuccess and
     * onFailure. That is why loading is shown here and hidden there.
     */
    public void saveProject(String name, boolean isFunding) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("userId", UserInfoManager.getInstance().getUserId());
        params.put("projectName", name);
        // hatchStatus "0" is added only when funding is requested; otherwise the key is absent.
        if (isFunding) params.put("hatchStatus", "0");
        mPresenter.showLoading();
        post(mPresenter.getContext(), KtpApi.getCreateProjectUrl(), params);
    }

    @Override
    protected void onSuccess(String url, String response) {
        // The base handling runs first, and then the loading shown by saveProject is hidden.
        super.onSuccess(url, response);
        // Loading is hidden before the view check, so it is dismissed even when the view is gone
        // or is not a CreateView.
        mPresenter.hideLoading();
        BaseView view = mPresenter.getView();
        // Only a CreateView receives results, and only for the create-project URL; other URLs stop
        // after hiding loading.
        if (null == view || !(view instanceof ProjectCreateContract.CreateView)) return;
        if (KtpApi.getCreateProjectUrl().equals(url)) {
            // The reply is parsed here, and its content goes to the view with a fixed true flag.
            ProjectCreateBean bean = ProjectCreateBean.parse(response, ProjectCreateBean.class);
            ((ProjectCreateContract.CreateView) view).addProjectCallBack(true, bean.getContent());
        }
    }

    @Override
    protected void onFailure(String url, String msg) {
        // A failure only hides loading; the view gets no addProjectCallBack call in this case.
        super.onFailure(url, msg);
        mPresenter.hideLoading();
    }


    /**
     * Non-static inner class, so each handler reads the enclosing model's mPresenter.
     */
    protected class OrgRawResponseHandler<O> extends CommonRawResponseHandler<O> {

        public OrgRawResponseHandler(CommonRequestCallback<O> callback, Class<O> clazz) {
            super(callback, clazz);
        }

        @Override
        protected boolean isViewAttach() {
            // Whether the view is attached is taken from the presenter at the time the handler
            // asks.
            return mPresenter.isViewAttach();
        }

        /**
         * Left empty, so no data-error view is shown for these requests, whatever isSaveLocalDb or
         * res hold.
         */
        @Override
        protected void showDataErrorView(boolean isSaveLocalDb, String res) {
        }
    }


}
