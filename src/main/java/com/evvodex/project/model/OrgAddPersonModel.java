/*
 * Sends requests that add people to a project department, either by mobile numbers, by user ids,
 * or by one person's details, and reports the results to OrgAddPersonPresenter. It also reads the
 * device's phone contacts through an asynchronous content query. It tags each contact with an
 * uppercase initial or "#", inserts one header entry per letter, and sorts the list so each header
 * comes before its contacts. SearchTask filters that sorted list off the main thread and keeps the
 * matching headers in front of their matches. checkLocalContactStatus sends the contacts' mobiles
 * to the server and writes the returned registration and membership flags back onto the same list
 * objects.
 */
package com.evvodex.project.model;

import android.net.Uri;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.bean.OrgAddPersonResultBean;
import com.evvodex.project.common.CommonRawResponseHandler;
import com.evvodex.project.common.CommonRequestCallback;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.logic.contact.LocalContactAsyncQueryHandler;
import com.evvodex.project.logic.contact.LocalContactBean;
import com.evvodex.project.presenter.OrgAddPersonPresenter;
import com.evvodex.project.util.CharacterParserUtil;
import com.evvodex.project.util.GsonUtil;
import com.evvodex.project.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgAddPersonModel extends ListRequestModel<OrgAddPersonPresenter> {

    public OrgAddPersonModel(OrgAddPersonPresenter presenter) {
        super(presenter);
    }

    /**
     * The mobiles string goes to the server unchanged in one field. The response is parsed into
     * BaseBean by OrgRawResponseHandler and handed to callback.
     */
    public void addPersonByMobile(String projectId, String departmentId, String mobiles,
                                  OrgRequestCallback<BaseBean> callback) {

        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", projectId);
        params.put("organId", departmentId);
        params.put("mobile", mobiles);
        params.put("inviteUserId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(),
                KtpApi.joinProjectDepartmentByMobileUrl(),
                params,
                new OrgRawResponseHandler(callback, BaseBean.class));
    }

    /**
     * No handler is passed here. The onSuccess override below matches this URL and tells the
     * presenter the add succeeded.
     */
    public void addPersonByUserIds(String projectId, String departmentId, String userIds) {

        RequestParams params = RequestParams.getDefaultParams();
        params.put("projectId", projectId);
        params.put("organId", departmentId);
        params.put("userIds", userIds);
        params.put("inviteUserId", UserInfoManager.getInstance().getUserId());
        post(mPresenter.getContext(), KtpApi.joinProjectDepartmentByUserIdsUrl(), params);
    }

    /**
     * The current user's id goes out as u_id, next to the given project, department and invitee
     * fields. The response is parsed into OrgAddPersonResultBean and given to callback.
     */
    public void addPerson(String proId,
                          String po_id,
                          String userId,
                          String inUserId,
                          String inUserSfz,
                          String inPersonType,
                          OrgRequestCallback<OrgAddPersonResultBean> callback) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", UserInfoManager.getInstance().getUserId());
        params.put("userId", userId);
        params.put("pro_id", proId);
        params.put("po_id", po_id);
        params.put("in_u_id", inUserId);
        params.put("in_u_sfz", inUserSfz);
        params.put("in_p_type", inPersonType);

        post(mPresenter.getContext(), KtpApi.getAddOrganPersonUrl(), params,
                new OrgRawResponseHandler(callback, OrgAddPersonResultBean.class));
    }



    /**
     * When the list is null or empty, the presenter gets null at once and no request is sent.
     */
    public void checkLocalContactStatus(final ArrayList<LocalContactBean> realContactList, String departmentId) {
        if (realContactList == null || realContactList.isEmpty()) {
            mPresenter.callbackCorrectContactList(null);
            return;
        }

        // Joins the non-empty mobiles with commas. count decides whether a separator is needed, so
        // blank numbers leave no empty slots: "138", "" and "139" become "138,139".
        StringBuilder mobileStringBuilder = new StringBuilder();
        int count = 0;
        for (LocalContactBean localContactBean : realContactList) {
            String mobileNum = localContactBean.getMobile();
            if (!TextUtils.isEmpty(mobileNum)) {
                if(count > 0) {
                    mobileStringBuilder.append(",");
                }
                mobileStringBuilder.append(mobileNum);
                count++;
            }
        }

        RequestParams params = RequestParams.getDefaultParams();
        params.put("mobiles", mobileStringBuilder.toString());
        // The project id comes from the app-wide KtpApp value, not from a parameter. Only the
        // department is chosen by the caller.
        params.put("projectId", KtpApp.getProjectId());
        params.put("organId", departmentId);
        post(mPresenter.getContext(), KtpApi.getContactStatusListUrl(), params, new RawResponseHandler() {
            @Override
            public void onSuccess(String url, int statusCode, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when "content" is missing. That is caught
                    // below, and the presenter then gets null.
                    String realContactListJson = jsonObject.getString("content");
                    // The content string is parsed as a JSON array of LocalContactBean, one entry
                    // per mobile the server knows.
                    List<LocalContactBean> mPersonBeanList = GsonUtil.jsonToList(realContactListJson, LocalContactBean.class);
                    if (mPersonBeanList == null || mPersonBeanList.isEmpty()) return;

                    // The map is keyed by mobile. If the server returns the same mobile twice, the
                    // later entry wins.
                    HashMap<String, LocalContactBean> correctInfoMap = new HashMap<>();
                    for (LocalContactBean personBean : mPersonBeanList) {
                        correctInfoMap.put(personBean.getMobile(), personBean);
                    }

                    // Updates happen in place. A contact whose mobile is in the map gets
                    // isRegister, isJoinOrgan and userId copied from it, and other contacts keep
                    // their values. The same list instance then goes back to the presenter.
                    for (LocalContactBean localContactBean : realContactList) {
                        String mobileNum = localContactBean.getMobile();
                        if (!TextUtils.isEmpty(mobileNum) && correctInfoMap.containsKey(mobileNum)) {
                            LocalContactBean personBean = correctInfoMap.get(mobileNum);
                            localContactBean.setIsRegister(personBean.getIsRegister());
                            localContactBean.setIsJoinOrgan(personBean.getIsJoinOrgan());
                            localContactBean.setUserId(personBean.getUserId());
                        }
                    }
                    mPresenter.callbackCorrectContactList(realContactList);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mPresenter.callbackCorrectContactList(null);
                }
            }

            @Override
            public void onFailure(String url, int statusCode, String message) {

            }
        });
    }

    /**
     * Queries phone-number rows with the name, number, sort key and ids, ordered by sort_key with
     * localized collation. The listener below still re-sorts the result with pinyinCompartor.
     */
    public void readLocalContactAsyncTask() {

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone._ID,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID,
                ContactsContract.CommonDataKinds.Phone.LOOKUP_KEY,
                ContactsContract.CommonDataKinds.Phone.TYPE,
        };
        final String sortKey = "sort_key COLLATE LOCALIZED asc";
        LocalContactAsyncQueryHandler asyncQueryHandler = new LocalContactAsyncQueryHandler(mPresenter.getContext().getContentResolver(), new LocalContactAsyncQueryHandler.OnQueryListener() {
            @Override
            public void onQueryComplete(ArrayList<LocalContactBean> contacts) {
                ArrayList<LocalContactBean> destDataList = new ArrayList<>();

                // A null result is treated as an empty list, so the presenter still receives a
                // list, with no entries.
                if(contacts == null || contacts.isEmpty())  {
                    contacts = new ArrayList<>();
                }

                Set<String> dataSet = new HashSet<>();
                for (LocalContactBean contact : contacts) {
                    String name = contact.getDesplayName();
                    // The letter starts as "#" and stays so for blank names or an empty initial
                    // string. Otherwise it is the first character of the CharacterParserUtil
                    // result, uppercased, and anything outside A–Z falls back to "#". An init of
                    // "zhang" gives "Z", and "9abc" gives "9", which becomes "#".
                    String letter = "#";
                    // 取得拼音的第一个字母
                    if (name == null || TextUtils.isEmpty(name.trim())) letter = "#";
                    else {
                        String init = CharacterParserUtil.getInstance().getUserSelling(name);
                        if (!TextUtils.isEmpty(init) && init.length() > 0) {
                            contact.setPinyin(init);
                            letter = init.substring(0, 1).toUpperCase();
                        }
                        //正则表达式，判断首字母是否是英文字母
                        if (!Pattern.matches("[A-Z]", letter)) letter = "#";
                    }
                    contact.setLetter(letter);
                    destDataList.add(contact);
                    // The first contact seen with a given letter also adds a header entry:
                    // contactId -1, groupData true, no name. dataSet keeps this to one header per
                    // letter.
                    if(!dataSet.contains(letter)) {
                        LocalContactBean personBean = new LocalContactBean();
                        personBean.setContactId(-1);
                        personBean.setLetter(letter);
                        personBean.setGroupData(true);

                        destDataList.add(personBean);
                        dataSet.add(letter);
                    }
                }
                //排序
                Collections.sort(destDataList, pinyinCompartor);
                // destDataList was sorted just above by pinyinCompartor, so each header comes
                // before the contacts of its letter.
                mPresenter.callbackLocalContactList(destDataList);
            }
        });
        // Token 0 and no cookie are passed. Rows arrive in the onQueryComplete listener above.
        asyncQueryHandler.startQuery(0, null, uri, projection, null, null, sortKey);

    }

    /**
     * Cancels the previous search before starting a new one. The search expects the
     * header-inserted, sorted list produced by readLocalContactAsyncTask, because SearchTask takes
     * its headers from that same list.
     */
    public void searchLocalContactAsyncTask(ArrayList<LocalContactBean> mContactList, String keyword) {
        cancelSearchTask();
        mSearchTask = new SearchTask(mPresenter, keyword, mContactList);
        mSearchTask.execute();

    }

    /**
     * Static, so it keeps no reference to the model. It holds the presenter, the keyword and the
     * list it was given.
     */
    private static class SearchTask extends AsyncTask<Void, Void, List<LocalContactBean>> {

        private String mKeyWord;
        private List<LocalContactBean> mContactList;
        private OrgAddPersonPresenter mPresenter;

        public SearchTask(OrgAddPersonPresenter presenter, String keyword, List<LocalContactBean> contactList) {
            mPresenter = presenter;
            mKeyWord = keyword;
            mContactList = contactList;
        }
        @Override
        protected List<LocalContactBean> doInBackground(Void... voids) {
            List<LocalContactBean> result = new ArrayList<>();
            // An empty keyword, or a null or empty list, gives an empty result list. The presenter
            // then receives an empty list, not null.
            if (!TextUtils.isEmpty(mKeyWord) && mContactList != null && !mContactList.isEmpty()) {

                Set<String> test = new HashSet<>();
                HashMap<String, LocalContactBean> groupLetterBeanList = new HashMap<>();
                for (LocalContactBean bean : mContactList) {

                    String name = StringUtil.getNotNullString(bean.getDesplayName());
                    String nickName = StringUtil.getNotNullString(bean.getMobile());
                    String letter = bean.getLetter();
                    // Headers are stored as they are met. In the sorted list a letter's header
                    // comes before its contacts, so it is already in the map when one of them
                    // matches.
                    if (bean.isGroupData()) {
                        groupLetterBeanList.put(letter, bean);
                    }
                    // 搜索手机号或者用户姓名
                    if (name.contains(mKeyWord) || nickName.contains(mKeyWord)) {
                        // The first match for a letter adds that letter's header ahead of it, so
                        // results keep their grouping. If the keyword "13" matches two "Z"
                        // contacts, the result is [Z header, first, second].
                        if (!test.contains(letter)) {
                            result.add(groupLetterBeanList.get(letter));
                            test.add(letter);
                        }
                        result.add(bean);
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<LocalContactBean> list) {
            super.onPostExecute(list);
            // The cast holds because doInBackground always returns an ArrayList.
            mPresenter.callbackSearchList(((ArrayList<LocalContactBean>) list));
        }
    }

    /**
     * Holds the most recently started search. cancelSearchTask clears it.
     */
    private SearchTask mSearchTask;
    private void cancelSearchTask() {
        if (mSearchTask != null) {
            // A cancelled AsyncTask runs onCancelled instead of onPostExecute, so a superseded
            // search never delivers its stale result.
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }

    /**
     * Ties CommonRawResponseHandler to this model's presenter through isViewAttach.
     * showDataErrorView has an empty body here.
     */
    protected class OrgRawResponseHandler<O> extends CommonRawResponseHandler<O> {

        public OrgRawResponseHandler(CommonRequestCallback<O> callback, Class<O> classOfT) {
            super(callback, classOfT);
        }

        @Override
        protected boolean isViewAttach() {
            return mPresenter.isViewAttach();
        }

        @Override
        protected void showDataErrorView(boolean isFromRefresh, String title) {

        }
    }

    /**
     * Adds no members to CommonRequestCallback. It gives this model's callbacks their own type.
     */
    public interface OrgRequestCallback<O> extends CommonRequestCallback<O> {
    }

    /**
     * Hides loading for every request that reports here. Only the two join URLs, by mobile and by
     * user ids, lead to callbackAddOrgPersonMobiles(true).
     */
    @Override
    protected void onSuccess(String url, String result) {
        super.onSuccess(url, result);
        mPresenter.hideLoading();
        if (!KtpApi.getContactStatusListUrl().equals(url)) {
            if(KtpApi.joinProjectDepartmentByMobileUrl().equals(url)
                    || KtpApi.joinProjectDepartmentByUserIdsUrl().equals(url)){
                // 通过手机号添加人员接口或者通过userIds添加人员接口后，返回添加到组织成功
                mPresenter.callbackAddOrgPersonMobiles(true);
            }
        }
    }

    /**
     * Only hides loading. The presenter gets no failure callback from here.
     */
    @Override
    protected void onFailure(String url, String info) {
        super.onFailure(url, info);
        mPresenter.hideLoading();
    }

    /**
     * Orders first by letter using String.compareTo, so "#" (0x23) comes before "A". Within a
     * letter the header comes first: "false".compareTo("true") is negative when the first item is
     * the header. Then it orders by display name in code-unit order, and finally by contactId
     * compared as strings, so "10" comes before "9". If either letter is null, the letter step is
     * skipped.
     */
    private Comparator pinyinCompartor = new Comparator<LocalContactBean>() {

        @Override
        public int compare(LocalContactBean person, LocalContactBean person1) {
            int i = 0;
            if (person.getLetter() != null && person1.getLetter() != null) {
                i = person.getLetter().compareTo(person1.getLetter());
            }
            if (i == 0) {
                String isGroupMember = Boolean.toString(person.isGroupData());
                String isGroupMember1 = Boolean.toString(person1.isGroupData());
                if (!isGroupMember.equals(isGroupMember1)) {
                    i = isGroupMember1.compareTo(isGroupMember);
                } else {
                    String displayName = StringUtil.getNotNullString(person.getDesplayName());

                    String displayName1 = StringUtil.getNotNullString(person1.getDesplayName());

                    i = displayName.compareTo(displayName1);
                    if (i == 0) {
                        String contactId = String.valueOf(person.getContactId());
                        String contact_1 = String.valueOf(person1.getContactId());
                        i = contactId.compareTo(contact_1);
                    }
                }
            }
            return i;
        }
    };

}
