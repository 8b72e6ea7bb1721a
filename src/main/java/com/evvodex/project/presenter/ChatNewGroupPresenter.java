/*
 * Backs the new-group member picker: each request method hands off to a ChatNewGroupModel built
 * with this presenter, and the model reports back through the callback methods, which pass results
 * straight to the view. Searching runs off the main thread. The inherited search task filters the
 * given users with filter. Then getDepartmentList adds one header row per distinct proId and sorts
 * everything with departCompartor so each header sits directly above its users. Finally
 * searchDataCallbak hands the result to the view.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.KtpApp;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.bean.ProjectUserModel;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SearchAsyncTask;
import com.evvodex.project.contract.ChatNewGroupContract;
import com.evvodex.project.model.ChatNewGroupModel;
import com.evvodex.project.util.CharacterParserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ChatNewGroupPresenter extends BasePresenter<ChatNewGroupContract.View>
        implements ChatNewGroupContract.Presenter {

    private ChatNewGroupContract.View mView;
    private ChatNewGroupModel mModel;

    public ChatNewGroupPresenter(ChatNewGroupContract.View view) {
        mView = view;
        // The model keeps this presenter so it can later call callbackUsers, callbackFriends and
        // the other callback methods.
        mModel = new ChatNewGroupModel(this);
    }

    public void getAllProjectUserList(){
        mModel.getAllProjectUserList();
    }
    public void getProjectUserList(){
        mModel.getProjectUserList();
    }

    public void getProjectUserListByType(String type, String proId) {
        mModel.getProjectUserListByType(type,proId);
    }

    public void getMyFriendList(){
        mModel.getMyFriendList();
    }

    public void addOrgPersonByUserIds(String selectId, String userIds) {
        // The current project id from KtpApp is sent along with the selected id and the user ids.
        mModel.addPersonByUserIds(KtpApp.getProjectId(), selectId, userIds);
    }

    public void readLocalContactAsyncTask() {
        mModel.readLocalContactAsyncTask();
    }
    @Override
    public void callbackUsers(List<ProjectUserModel.Project> values) {
        mView.callbackUsers(values);
    }

    @Override
    public void callbackFriends(List<ChatAddFriendUserInfo.ContentBean> list) {
        mView.callbackFriends(list);
    }

    public void search(List<User> allPoUserInfos, String searchKey) {
        // A new task is made for each search, since an AsyncTask instance can run only once.
        new PoUserSearchAsyncTask(allPoUserInfos, searchKey).execute();
    }

    public void callbackAddOrgPersonUserIds(boolean isSuccess) {
        mView.callbackAddOrgPersonUserIds(isSuccess);
    }

    public void callbackLocalContactList(List<User> users) {
        mView.callbackLocalContactList(users);
    }

    private class PoUserSearchAsyncTask extends SearchAsyncTask<User> {
        /**
         * Users whose proId equals this value are matched on nickname and mobile; all others are
         * matched on user name and mobile.
         */
        private final String FRIEND_PRO_ID = "000000";
        public PoUserSearchAsyncTask(List<User> searchDatas, String key) {
            super(searchDatas, key);
        }

        @Override
        public boolean filter(User data, List<String> key) {
            if (FRIEND_PRO_ID.equals(data.getProId())) {
                if ((TextUtils.isEmpty(key.get(0))
                        ||!TextUtils.isEmpty(data.getNickName()) &&data.getNickName().contains(key.get(0)))
                        || (!TextUtils.isEmpty(data.getMobile()) && data.getMobile().contains(key.get(0)))) {
                    return true;
                }
            } else {
                if (TextUtils.isEmpty(key.get(0))
                        || (!TextUtils.isEmpty(data.getUserName()) && data.getUserName().contains(key.get(0)))
                        || (!TextUtils.isEmpty(data.getMobile()) && data.getMobile().contains(key.get(0))) ) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public void searchDataCallbak(List<User> datas) {
            mView.searchDataRefresh(datas);
        }

        @Override
        protected List<User> doInBackground(Void... params) {
            // The filtered list is expanded with header rows here, still on the background thread,
            // so the callback receives a list that is ready to show.
            List<User> users = super.doInBackground(params);
            return getDepartmentList(users);
        }
    }

    /**
     * Returns a new list holding every user plus one header row per distinct proId, sorted. For
     * users with proIds A, B, A the result has five rows: header A, the two A users, header B, the
     * B user, in that order when A sorts before B. Null or empty input gives an empty list.
     */
    private ArrayList<User> getDepartmentList(List<User> list) {
        ArrayList<User> mBaseBeans = new ArrayList<>();
        if(list==null || list.size() == 0) return mBaseBeans;
        mBaseBeans.addAll(list);
        List<User> departBeans = new ArrayList<>();
        Set<String> departids = new HashSet<String>();
        for (int i = 0; i < list.size(); i++) {
            User baseBean = list.get(i);
            String proId = baseBean.getProId();
            // The set keeps a proId that appears again from getting a second header. The header
            // takes its popTypeName from the first user with that proId.
            if (!departids.contains(proId)) {
                User departBean = new User();
                departBean.setProId(proId);
                departBean.setGroupData(true);
                departBean.setPopTypeName(baseBean.getPopTypeName());
                // item type of a department header row
                departBean.ItemType = ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
                departBeans.add(departBean);
                departids.add(proId);
            }

        }
        mBaseBeans.addAll(departBeans);
        // Sorting after the headers are appended is what places each header right above its group.
        Collections.sort(mBaseBeans, departCompartor);
        return mBaseBeans;
    }

    /**
     * Sorts by the upper-cased spelling of proId, then puts headers before users, then orders
     * users by userId. Users with no userId come before users with one.
     */
    private Comparator departCompartor = new Comparator<User>() {
        public int compare(User a, User b) {
            int letter = 0;
                letter = characterParserUtil.getSelling(a.getProId()).toUpperCase().compareTo(characterParserUtil.getSelling(b.getProId()).toUpperCase());
            if (letter == 0) {
                String stra = Boolean.toString(a.isGroupData());
                String strb = Boolean.toString(b.isGroupData());
                // As strings, "false" sorts before "true"; comparing b to a reverses that, so a
                // header (true) sorts ahead of a user with the same proId.
                if (!stra.equals(strb)) {
                    letter = strb.compareTo(stra);
                } else {
                    if (a.getUserId() != null && b.getUserId() != null) {
                        letter = a.getUserId().compareTo(b.getUserId());
                    } else if (a.getUserId() != null || b.getUserId() != null) {
                        // Exactly one side has a userId here, and the one without it goes first.
                        // Two null ids compare as equal.
                        letter = a.getUserId() == null ? -1 : 1;
                    }
                }
            }
            return letter;
        }
    };
    /**
     * The comparator reads this field only when compare runs, so declaring it after the comparator
     * is fine.
     */
    private CharacterParserUtil characterParserUtil = CharacterParserUtil.getInstance();
}
