/*
 * Loads a project's contact list from the server, caches it in the local database, and falls back
 * to that cache when the request fails. requestContactsList records the po_state filter and
 * project id in fields, then sends the request through ListRequestModel. onSuccess parses the
 * reply on a background AsyncTask, which converts it to ContactsInfoBean and may save it.
 * onFailure reads the cache on another AsyncTask. Both tasks hand their list to
 * requestContactsListCallback. The fields hold only the latest request, so overlapping requests
 * share them.
 */
package com.evvodex.project.model;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.CommonContactsPresenter;

import java.util.ArrayList;
import java.util.List;

public class CommonContactsModel<P extends CommonContactsPresenter> extends ListRequestModel {
    /**
     * The po_state filter of the latest request. It is read when the reply arrives, to decide
     * caching and to filter the offline query.
     */
    private String mCurrentPoState;
    /**
     * Holds the pro_id of the latest request.
     */
    private String mCurrentProId;

    public CommonContactsModel(CommonContactsPresenter presenter) {
        super(presenter);
    }

    /**
     * Takes the project from KtpApp for both the request parameter and mCurrentProId.
     */
    public void requestContactsList(String poState) {

        mCurrentPoState = poState;
        mCurrentProId = KtpApp.getProjectId();
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", KtpApp.getProjectId());
        // A null or empty poState leaves the filter out. Only such unfiltered requests can be
        // cached.
        if (poState != null && !"".equals(poState)) {
            params.put("po_state", poState);
        }

        request(KtpApi.getOrganPersonListUrl(), params);
    }

    /**
     * Caching still requires proId to equal KtpApp's current project at the time the reply is
     * parsed.
     */
    public void requestContactsList(String poState, String proId) {

        mCurrentPoState = poState;
        mCurrentProId = proId;
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("pro_id", proId);
        if (poState != null && !"".equals(poState)) {
            params.put("po_state", poState);
        }

        request(KtpApi.getOrganPersonListUrl(), params);
    }

    @Override
    public void requestList(String url, RequestParams params) {
        String poState = null;
        try {
            // A missing po_state entry makes this line throw. The catch leaves poState null, so
            // the request goes out unfiltered.
            poState = params.getParams().get("po_state").toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The given url and any project id are ignored; the request always targets KtpApp's
        // current project.
        requestContactsList(poState);
    }

    private ArrayList<ContactsInfoBean> loadDataFromDatabase(String poState) {
        ArrayList<ContactsInfoBean> contactList = new ArrayList<>();
        try {
            // The query uses the current KtpApp project, not mCurrentProId. A failed request for
            // another project therefore shows the current project's cache.
            List<Data.ContactsInfo> contacts = Data.ContactsInfo.loadByUserAndProjectId(mPresenter.getContext(),
                    UserInfoManager.getInstance().getUserId(), KtpApp.getProjectId(), poState);
            if (contacts != null) {
                for (Data.ContactsInfo info : contacts) {
                    contactList.add(new ContactsInfoBean(info));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return contactList;
    }

    private void saveContactsToDatabase(List<ContactsInfoBean> contactList) {
        // A null or empty list writes nothing, so an empty reply never clears the cache.
        if (contactList != null && contactList.size() > 0) {
            String currentLoginUserId = UserInfoManager.getInstance().getUserId();
            String proId = KtpApp.getProjectId();
            List<Data.ContactsInfo> contacts = new ArrayList<>();
            for (ContactsInfoBean bean : contactList) {
                contacts.add(bean.toContactsInfoData());
            }
            Data.ContactsInfo.insertAllContacts(mPresenter.getContext(), currentLoginUserId, proId, contacts);
        }
    }


    /**
     * Flattens each department's user list into one list. Each contact carries its department
     * name, id and po_state. Null or empty levels are skipped, so the result is empty rather than
     * null. The project id and name come from KtpApp, not from the request.
     */
    @NonNull
    public ArrayList<ContactsInfoBean> convertResponseData(ContactsInfoListResponse bean) {
        ArrayList<ContactsInfoBean> list = new ArrayList<>();
        if (bean != null && bean.getContent() != null
                && bean.getContent().getPro_list() != null
                && bean.getContent().getPro_list().size() > 0) {
            for (ContactsInfoListResponse.ContentBean.ProListBean proListBean : bean.getContent().getPro_list()) {
                if (proListBean != null && proListBean.getPo_user_list() != null && proListBean.getPo_user_list().size() > 0) {
                    for (ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean item : proListBean.getPo_user_list()) {
                        ContactsInfoBean info = new ContactsInfoBean();
                        info.setContactId(item.getId());
                        info.setContantName(item.getU_realname());
                        info.setPhone(item.getU_name());
                        info.setUserTypeId(item.getU_type());
                        info.setUserTypeName(item.getU_typename());
                        info.setDescription("");
                        info.setDepartment(proListBean.getPo_name());
                        info.setDepartmentId(proListBean.getId());
                        info.setPosition(item.getP_typename());
                        info.setProjectId(KtpApp.getProjectId());
                        info.setProjectName(KtpApp.getProjectName());
                        info.setCurrentLoginUserId(UserInfoManager.getInstance().getUserId());
                        info.setUserId(item.getUser_id());
                        info.setUserImgUrl(item.getU_pic());
                        info.setUserIDCards(item.getU_sfz());
                        info.setPoState(proListBean.getPo_state());
                        info.setSex(item.getU_sex());
                        list.add(info);
                    }
                }
            }
        }
        return list;
    }


    /**
     * Parses and converts off the main thread. Only unfiltered (empty po_state) results for the
     * current project are cached, so the cache holds the full list that filtered offline loads query.
     */
    private class RequestSucessTask extends AsyncTask<String, Void, ArrayList<ContactsInfoBean>> {
        private String currentPoState;
        /**
         * Set when the task is created, from the latest request's project. The cache check then
         * compares it with KtpApp's project while parsing.
         */
        private String requestProId = mCurrentProId;

        public RequestSucessTask(String currentPoState) {
            this.currentPoState = currentPoState;
        }

        @Override
        protected ArrayList<ContactsInfoBean> doInBackground(String... params) {
            ContactsInfoListResponse bean = ContactsInfoListResponse.parse(
                    params[0], ContactsInfoListResponse.class);
            ArrayList<ContactsInfoBean> contactList = convertResponseData(bean);
            // For example, a reply to po_state "" for the current project is saved, but a reply to
            // po_state "1", or to another project, is not.
            if (TextUtils.isEmpty(currentPoState) && TextUtils.equals(requestProId, KtpApp.getProjectId())
                    && contactList != null && contactList.size() > 0) {
                // The database write runs on the background thread, before the list reaches the
                // presenter.
                saveContactsToDatabase(contactList);
            }
            return contactList;
        }

        @Override
        protected void onPostExecute(ArrayList<ContactsInfoBean> list) {
            super.onPostExecute(list);
            ((CommonContactsPresenter) mPresenter).requestContactsListCallback(list);
        }
    }

    private class DataBaseTask extends AsyncTask<Void, Void, ArrayList<ContactsInfoBean>> {
        private String currentPoState;

        public DataBaseTask(String currentPoState) {
            this.currentPoState = currentPoState;
        }

        @Override
        protected ArrayList<ContactsInfoBean> doInBackground(Void... params) {
            return loadDataFromDatabase(currentPoState);
        }

        @Override
        protected void onPostExecute(ArrayList<ContactsInfoBean> list) {
            super.onPostExecute(list);
            ((CommonContactsPresenter) mPresenter).requestContactsListCallback(list);
        }
    }

    @Override
    protected void onSuccess(String url, String content) {
        if (url.equals(KtpApi.getOrganPersonListUrl())) {
            new RequestSucessTask(mCurrentPoState).execute(content);
        }
    }

    @Override
    protected void onFailure(String url, String content) {
        super.onFailure(url, content);
        if (url.equals(KtpApi.getOrganPersonListUrl())) {
            // On failure the cached list is loaded with the same filter. The presenter gets an
            // empty list if nothing is cached.
            new DataBaseTask(mCurrentPoState).execute();
        }
    }
}
