/*
 * Turns a list of team members into a list grouped by initial letter, with one header row per
 * letter, ready for the expandable recycler adapter. getSortList marks each user as a child row,
 * stores its letter in the native place field, makes one header clone per distinct letter, and
 * sorts everything with pinyinCompartor. Team statistics requests go to ForeManStatisticsModel,
 * whose result reaches the view through requestTeamInfo.
 */
package com.evvodex.project.presenter;

import android.text.TextUtils;

import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ForeManStatisticsBean;
import com.evvodex.project.bean.User;
import com.evvodex.project.contract.ForeManStatisticsContract;
import com.evvodex.project.model.ForeManStatisticsModel;
import com.evvodex.project.util.CharacterParserUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ForeManStatisticsPresenter extends BasePresenter<ForeManStatisticsContract.View> implements ForeManStatisticsContract.Presenter {
    ForeManStatisticsContract.View mView;
    private ForeManStatisticsModel mModel;
    private CharacterParserUtil characterParserUtil;

    public ForeManStatisticsPresenter(ForeManStatisticsContract.View mView) {
        this.mView = mView;
        this.mModel = new ForeManStatisticsModel(this);
        characterParserUtil = CharacterParserUtil.getInstance();
    }

    public void getTeamStatistics() {
        mModel.getTeamStatistics();
    }

    @Override
    public void requestTeamInfo(ForeManStatisticsBean.Content content) {
        mView.requestTeamInfo(content);
    }

    /**
     * Orders rows by the letter kept in native place, where "#" sorts before "A". Within a letter,
     * the header comes first, because "false".compareTo("true") is negative. Members then sort by
     * user name, with null names first, and then by user id. If either letter is null, the letter
     * step is skipped.
     */
    private Comparator pinyinCompartor = new Comparator<User>() {
        @Override
        public int compare(User lhs, User rhs) {
            int compare = 0;
            if (lhs.getNativePlace() != null && rhs.getNativePlace() != null) {
                compare = lhs.getNativePlace().compareTo(rhs.getNativePlace());
            }
            if (compare == 0) {
                String l = Boolean.toString(lhs.isGroupData());
                String r = Boolean.toString(rhs.isGroupData());
                if(!l.equals(r)){
                    compare = r.compareTo(l);
                }else{
                    //同一拼音开头的字母
                    compare = lhs.getUserName() == null ? (rhs.getUserName() == null ? 0 : -1)
                            : (rhs.getUserName() == null ? 1 : lhs.getUserName().compareTo(rhs.getUserName()));
                    if (compare == 0) {
                        compare = lhs.getUserId().compareTo(rhs.getUserId());
                    }
                }

            }
            return compare;
        }
    };

    /**
     * Changes the users passed in: it sets their item type and overwrites their native place. A
     * null list gives an empty result.
     */
    public ArrayList<User> getSortList(List<User> dataList) {
        ArrayList<User> sortList = new ArrayList<>();
        if (dataList != null) {
            ArrayList<User> groupData = new ArrayList<>();
            Set<String> pyList = new HashSet<>();
            int length = dataList.size();
            for (int i = 0; i < length; i++) {
                User contact = dataList.get(i);
                contact.ItemType = ExpandableBaseRecyclerAdapter.TYPE_CHILD;
                String name = contact.getUserName();
                String pinyin;
                if (TextUtils.isEmpty(name)) {
                    pinyin = "#";
                } else {
                    // Takes the first character of the getUserSelling result, in upper case. For
                    // example, a result starting with "z" gives "Z". Anything outside A to Z, and
                    // any empty name, goes to the "#" group.
                    pinyin = characterParserUtil.getUserSelling(name).substring(0, 1).toUpperCase();
                    if (!Pattern.matches("[A-Z]", pinyin)) {
                        pinyin = "#";
                    }
                }
                //籍贯字段放置首字母
                contact.setNativePlace(pinyin);
                sortList.add(contact);

                try {
                    // pyList ensures only one header per letter; for example, three members under
                    // "L" produce one "L" header.
                    if (!pyList.contains(pinyin)) {
                        User cloneContact = contact.clone();
                        cloneContact.ItemType = ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
                        cloneContact.setGroupData(true);
                        // The header clone is cleared to a user id of "0" and an empty name and
                        // mobile. Its letter and group flag are what the comparator uses to put it
                        // first in its group.
                        cloneContact.setUserId("0");
                        cloneContact.setMobile("");
                        cloneContact.setUserName("");
                        cloneContact.setNativePlace(pinyin);
                        groupData.add(cloneContact);
                        pyList.add(pinyin);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

            }
            // Headers are added after all members and only take their place through the sort that
            // follows.
            sortList.addAll(groupData);
            Collections.sort(sortList, pinyinCompartor);
        }
        return sortList;
    }
}
