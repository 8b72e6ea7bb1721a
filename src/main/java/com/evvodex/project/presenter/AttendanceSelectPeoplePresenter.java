/*
 * Loads the people that can be picked for attendance and filters them by keyword. callbackUserList
 * flattens the model's project list into one list of header rows and members and gives it to the
 * view. search runs PoUserSearchAsyncTask: its background step filters the users and then passes
 * them to getDepartmentList, which adds one header per group name and sorts by pinyin, so each
 * header sits just before its members. The sorted list reaches the view through searchDataRefresh.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.AttendanceSelectPeopleBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.common.SearchAsyncTask;
import com.evvodex.project.contract.AttendanceSelectPeopleContract;
import com.evvodex.project.model.AttendanceSelectPeopleModel;
import com.evvodex.project.util.CharacterParserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AttendanceSelectPeoplePresenter extends BasePresenter<AttendanceSelectPeopleContract.View> implements AttendanceSelectPeopleContract.Presenter {

    private AttendanceSelectPeopleContract.View mView;
    private AttendanceSelectPeopleModel mModel;
    /**
     * Flat list built by callbackUserList: for each project, a header User followed by that
     * project's members.
     */
    private List<User> mUserList = new ArrayList<>();

    public AttendanceSelectPeoplePresenter(AttendanceSelectPeopleContract.View view) {
        this.mView = view;
        this.mModel = new AttendanceSelectPeopleModel(this);
    }

    public void getUserList() {
        mModel.getUserList();
    }

    public void getProxyClockInList() {
        mModel.getProxyClockInList();
    }

    /**
     * Each call starts a new task, and its results come back through searchDataCallbak.
     */
    public void search(List<User> userList, String keyword) {
        PoUserSearchAsyncTask task = new PoUserSearchAsyncTask(userList, keyword);
        task.execute();
    }

    @Override
    public void callbackUserList(List<AttendanceSelectPeopleBean.ProjectInfo> list) {
        // A null or empty list skips the flattening, but the view is still given mUserList.
        if (null != list && list.size() > 0) {
            for (AttendanceSelectPeopleBean.ProjectInfo item : list) {
                if (null != item) {
                    // The header row carries only the project name, in poGzidName.
                    User temp = new User(ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER);
                    String name = item.getName();
                    temp.setPoGzidName(name);
                    mUserList.add(temp);
                    List<User> userList = item.getOrganList();
                    if (null != userList && userList.size() > 0) {
                        for (User user : userList) {
                            if (null != user) {
                                // Each member is stamped with its project name, which lets
                                // getDepartmentList rebuild the headers after filtering has
                                // dropped them.
                                user.setPoGzidName(name);
                            }
                        }
                        mUserList.addAll(userList);
                    }
                }
            }
        }
        mView.callbackUserList(mUserList);
    }

    /**
     * Returns the filtered users plus one new header per distinct poGzidName, sorted with
     * departCompartor. For example, A(alpha), B(beta), C(alpha) becomes alpha header, A, C, beta
     * header, B, with A and C ordered by userId.
     */
    private ArrayList<User> getDepartmentList(List<User> originData) {
        ArrayList<User> result = new ArrayList<>();
        // Null or empty input returns an empty list, so a search with no matches shows no headers.
        if (originData == null || originData.size() == 0) {
            return result;
        }
        result.addAll(originData);
        ArrayList<User> groupUserList = new ArrayList<>();
        // namesSet keeps only one header per name, however many users share it.
        Set<String> namesSet = new HashSet<>();
        for (int i = 0; i < originData.size(); i++) {
            String gzidName = originData.get(i).getPoGzidName();
            if (namesSet.contains(gzidName)) {
                continue;
            }
            User temp = new User();
            temp.setPoGzidName(gzidName);
            // The comparator reads this groupData flag to put the header ahead of members with the
            // same name.
            temp.setGroupData(true);
            temp.ItemType = ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
            groupUserList.add(temp);
            namesSet.add(gzidName);
        }
        result.addAll(groupUserList);
        Collections.sort(result, departCompartor);

        return result;
    }

    /** 按拼音排序 */
    private Comparator departCompartor = new Comparator<User>() {
        @Override
        public int compare(User lhs, User rhs) {
            String lhsPinyin = characterParserUtil.getSelling(lhs.getPoGzidName()).toUpperCase();
            String rhsPinyin = characterParserUtil.getSelling(rhs.getPoGzidName()).toUpperCase();
            int result = lhsPinyin.compareTo(rhsPinyin);
            if (result == 0) {
                String lhsIsGroup = Boolean.toString(lhs.isGroupData());
                String rhsIsGroup = Boolean.toString(rhs.isGroupData());
                if (!lhsIsGroup.equals(rhsIsGroup)) {
                    result = rhsIsGroup.compareTo(lhsIsGroup);
                } else if (lhs.getUserId() != null && rhs.getUserId() != null) {
                    result = lhs.getUserId().compareTo(rhs.getUserId());
                } else if (lhs.getUserId() != null || rhs.getUserId() != null) {
                    // Only one userId is null here. If it is lhs's, -1 puts lhs first.
                    result = lhs.getUserId() == null ? -1 : 1;
                }
            }

            return result;
        }
    };

    /**
     * This is declared after the comparator, but it is set during construction, before any sort
     * can call compare.
     */
    private CharacterParserUtil characterParserUtil = CharacterParserUtil.getInstance();

    private class PoUserSearchAsyncTask extends SearchAsyncTask<User> {

        /**
         * Users whose proId equals this constant are matched on nickname only. All others are
         * matched on user name or mobile.
         */
        private final String FRIEND_PRO_ID = "000000";

        public PoUserSearchAsyncTask(List<User> originTasks, String keyword) {
            super(originTasks, keyword);
        }

        @Override
        public boolean filter(User item, List<String> keywords) {
            if (FRIEND_PRO_ID.equals(item.getProId())) { /* 需要特殊处理，昵称字段 */
                // Only the first keyword is used, and an empty one matches every item. && binds
                // tighter than ||, so this reads: empty keyword OR (has a nickname AND it contains
                // the keyword). The match is a case-sensitive contains.
                return TextUtils.isEmpty(keywords.get(0)) || !TextUtils.isEmpty(item.getNickName()) && item.getNickName().contains(keywords.get(0));
            } else {
                // Same precedence: empty keyword OR name contains it OR mobile contains it.
                return TextUtils.isEmpty(keywords.get(0)) || !TextUtils.isEmpty(item.getUserName()) && item.getUserName().contains(keywords.get(0))
                        || !TextUtils.isEmpty(item.getMobile()) && item.getMobile().contains(keywords.get(0));
            }
        }

        @Override
        public void searchDataCallbak(List<User> searchList) {
            mView.searchDataRefresh(searchList);
        }

        @Override
        protected List<User> doInBackground(Void... params) {
            // The base class filters first, and getDepartmentList regroups the result while still
            // off the main thread.
            List<User> list = super.doInBackground(params);

            return getDepartmentList(list);
        }
    }
}
