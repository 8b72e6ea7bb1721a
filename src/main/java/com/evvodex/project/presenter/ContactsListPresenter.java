/*
 * Builds the grouped, sorted contact list for the contacts screen, ordered either by name pinyin
 * or by department, and supports searching within it. Contacts that arrive through
 * requestContactsListCallback are kept as oriList and sorted on a background thread.
 * selectSortType and searchByKey filter oriList by a key and re-sort the result in the same way.
 * Sorting inserts one header row per letter or department, cloned from a member, and the
 * comparators place each header ahead of its members. Results are posted to the main thread and
 * delivered through sortDataRefresh; detachView drops any post still pending.
 */
package com.evvodex.project.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.evvodex.project.R;
import com.evvodex.project.adapter.ExpandableBaseRecyclerAdapter;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.contract.ContactsListContract;
import com.evvodex.project.util.CharacterParserUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

public class ContactsListPresenter extends CommonContactsPresenter<ContactsListContract.View> implements ContactsListContract.Presenter {

    /**
     * The unfiltered list from the last contacts callback, and null until that callback runs;
     * every search and sort-type change starts from it.
     */
    private List<ContactsInfoBean> oriList;

    private final String SortType_Pinyin = "1";//拼音排序
    private final String SortType_Department = "2";//部门排序

    /**
     * Read by the background sorts; initSortType resets it to pinyin and selectSortType changes
     * it.
     */
    private String currentSortType = SortType_Pinyin;

    private Comparator pinyinCompartor;

    private Comparator departCompartor;

    private CharacterParserUtil characterParserUtil;
    private Handler mMainHanlder;

    public ContactsListPresenter(ContactsListContract.View view) {
        super(view);
        // Orders by letter, then puts a group header before plain contacts with the same letter,
        // then orders by name and finally by contact id. The header wins through string
        // comparison: with data1 a header, "false".compareTo("true") is negative, so data1 sorts
        // first.
        pinyinCompartor = new Comparator<ContactsInfoBean>() {
            @Override
            public int compare(ContactsInfoBean data1, ContactsInfoBean data2) {
                int comResult = 0;
                // If either letter is null, this step counts as equal and the order falls to the
                // later keys.
                if (data1.getLetter() != null
                        && data2.getLetter() != null) {
                    comResult = data1.getLetter().compareTo(data2.getLetter());

                }
                if (comResult == 0) {
                    String isGroup1 = Boolean.toString(data1.isGroupData());
                    String isGroup2 = Boolean.toString(data2.isGroupData());
                    if (!isGroup1.equals(isGroup2)) {
                        comResult = isGroup2.compareTo(isGroup1);
                    }else{
                        comResult = data1.getContantName().compareTo(data2.getContantName());
                        if(comResult==0){
                            comResult = data1.getContactId().compareTo(data2.getContactId());
                        }
                    }
                }
                return comResult;
            }
        };

        // Orders by the uppercased pinyin of the department, then header before members, then
        // contact id; contact names play no part here.
        departCompartor = new Comparator<ContactsInfoBean>() {
            @Override
            public int compare(ContactsInfoBean data1, ContactsInfoBean data2) {
                int comResult = 0;
                String d1 = characterParserUtil.getSelling(data1.getDepartment()).toUpperCase();
                String d2 = characterParserUtil.getSelling(data2.getDepartment()).toUpperCase();
                comResult = d1.compareTo(d2);
                if (comResult == 0) {
                    String isGroup1 = Boolean.toString(data1.isGroupData());
                    String isGroup2 = Boolean.toString(data2.isGroupData());
                    if (!isGroup1.equals(isGroup2)) {
                        comResult = isGroup2.compareTo(isGroup1);
                    }else{
                        comResult = data1.getContactId().compareTo(data2.getContactId());
                    }
                }
                return comResult;
            }
        };

        // Assigned after the comparators are created, which works because they only run later,
        // when a sort happens.
        characterParserUtil = CharacterParserUtil.getInstance();

        // Sorted results are posted back to the UI thread through this handler, because sorting
        // runs on plain background threads.
        mMainHanlder = new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the two sort tabs, pinyin then department, labelled from string resources, and
     * resets the current type to pinyin to match the first tab.
     */
    public List initSortType() {
        List list = new ArrayList();
        FilterTabBean bean = new FilterTabBean();
        bean.setTabId(SortType_Pinyin);
        Context context = mView.getContext();
        bean.setTabName(context.getString(R.string.contacts_sort_pinyin));
        list.add(bean);
        FilterTabBean bean2 = new FilterTabBean();
        bean2.setTabId(SortType_Department);
        bean2.setTabName(context.getString(R.string.contacts_sort_department));
        list.add(bean2);
        currentSortType = SortType_Pinyin;
        return list;
    }



    @Override
    public void requestContactsListCallback(ArrayList<ContactsInfoBean> contactsInfoBeens) {
        super.requestContactsListCallback(contactsInfoBeens);
        // Stored before the thread starts, so later searches and sort changes work from this
        // latest list.
        this.oriList = contactsInfoBeens;
        //排序的时候，重新赋值
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sorts the full list with no key filter; search text entered in the view is not
                // applied here.
                final List<ContactsInfoBean> sortList = buildContactsSortList(oriList,currentSortType);
                mMainHanlder.post(new Runnable() {
                    @Override
                    public void run() {
                        ((ContactsListContract.View) mView).sortDataRefresh((ArrayList<ContactsInfoBean>) sortList);
                    }
                });
            }
        }).start();
    }

    @Override
    public List<ContactsInfoBean> buildContactsSortList(List<ContactsInfoBean> contactsInfoBeenList, String sortType) {
        ArrayList<ContactsInfoBean> currentList = null;
        if (SortType_Pinyin.equals(sortType)) {//拼音排序
            List<ContactsInfoBean> tempList = getSortPinList(contactsInfoBeenList);
            currentList = (ArrayList<ContactsInfoBean>) tempList;
        } else if (SortType_Department.equals(sortType)) {//部门排序
            List<ContactsInfoBean> tempList = getDepartmentList(contactsInfoBeenList);
            currentList = (ArrayList<ContactsInfoBean>) tempList;
        }

        return currentList;
    }

    @Override
    public void selectSortType(String sortType, final String filterkey) {
        // Re-sorting happens only when the type actually changes; picking the current tab again
        // does nothing.
        if (!currentSortType.equals(sortType)) {
            currentSortType = sortType;
            // Captures oriList now, so the background work uses the list present at this call.
            final List<ContactsInfoBean> searchList = oriList;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Filters first and then sorts the matches, so only matching contacts and the
                    // headers built for them are shown.
                    final List<ContactsInfoBean> filterList = getContactsInfosByKey(searchList, filterkey);
                    final List<ContactsInfoBean> sortList = buildContactsSortList(filterList, currentSortType);
                    if(mView!=null){
                        mMainHanlder.post(new Runnable() {
                            @Override
                            public void run() {
                                ((ContactsListContract.View) mView).sortDataRefresh((ArrayList<ContactsInfoBean>)sortList);
                            }
                        });
                    }
                }
            }).start();

        }
    }

    @NonNull
    private ArrayList<ContactsInfoBean> getSortPinList(List<ContactsInfoBean> contactsInfoBeenList) {
        ArrayList<ContactsInfoBean> currentList = new ArrayList();
        if (contactsInfoBeenList != null) {
            ArrayList<ContactsInfoBean> groupList = new ArrayList<>();
            Set<String> groupLettles = new HashSet<>();
            for (int i = 0; i < contactsInfoBeenList.size(); i++) {
                ContactsInfoBean data = contactsInfoBeenList.get(i);
                String name = data.getContantName();
                String pinyin = "#";
                if (name != null && !TextUtils.isEmpty(name.trim())) {
                    String py = characterParserUtil.getUserSelling(name);
                    if (!TextUtils.isEmpty(py) && py.length() > 0) {
                        pinyin = py.substring(0, 1).toUpperCase();
                    }
                    // 正则表达式，判断首字母是否是英文字母
                    if (!Pattern.matches("[A-Z]", pinyin)) {
                        pinyin = "#";
                    }
                }
                // This writes the letter onto the original bean, so oriList entries keep it and
                // getContactsInfosByKey can match on it later.
                data.setLetter(pinyin);
                currentList.add(data);
                try {
                    // The HashSet ensures one header per letter, however many contacts share that
                    // letter.
                    if (!groupLettles.contains(pinyin)) {
                        // The header is a clone of the first contact with that letter, marked as
                        // group data with contact id "0" and the header item type, so it carries
                        // that contact's other fields.
                        ContactsInfoBean newData = data.clone();
                        newData.setGroupData(true);
                        newData.setContactId("0");
                        newData.setLetter(pinyin);
                        newData.setGroupName(pinyin);
                        newData.ItemType = ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
                        groupList.add(newData);
                        groupLettles.add(pinyin);
                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
            // Headers are appended in no particular order; the comparator then moves each one to
            // the front of its letter.
            currentList.addAll(groupList);
            Collections.sort(currentList, pinyinCompartor);

        }
        return currentList;
    }

    private ArrayList<ContactsInfoBean> getDepartmentList(List<ContactsInfoBean> contactsInfoBeenList) {
        ArrayList<ContactsInfoBean> currentList = null;
        // Null or empty input gives an empty list, never null.
        if (contactsInfoBeenList == null || contactsInfoBeenList.size() == 0) {
            currentList = new ArrayList();
            return currentList;
        }
        currentList = new ArrayList();
        currentList.addAll(contactsInfoBeenList);
        //搜集组
        ArrayList<ContactsInfoBean> groupList = new ArrayList<>();
        Set<String> groupDepartment = new HashSet<>();
        for (int i = 0; i < contactsInfoBeenList.size(); i++) {
            ContactsInfoBean data = contactsInfoBeenList.get(i);

            String department = data.getDepartment();
            // One header is made per distinct department string; a null department also forms a
            // single group, because HashSet accepts null.
            if (!groupDepartment.contains(department)) {
                try {
                    ContactsInfoBean newData = data.clone();
                    newData.setGroupData(true);
                    newData.setContactId("0");
                    newData.setGroupName(department);
                    newData.ItemType = ExpandableBaseRecyclerAdapter.TYPE_GROUP_HEADER;
                    groupList.add(newData);
                    groupDepartment.add(department);
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        currentList.addAll(groupList);
        // Unlike the pinyin path, this path sets no letters, so beans keep whatever letter an
        // earlier pinyin sort gave them.
        Collections.sort(currentList, departCompartor);

        return currentList;
    }

    @Override
    public void searchByKey(final String filterKey) {
        // Snapshots the sort type and the list, so a change made during the background run does
        // not mix two states.
        final String currentSortType = this.currentSortType;
        final List<ContactsInfoBean> infoBeens = oriList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ContactsInfoBean> filterList = getContactsInfosByKey(infoBeens, filterKey);
                final ArrayList<ContactsInfoBean> searchSortList = (ArrayList<ContactsInfoBean>) buildContactsSortList(filterList, currentSortType);
                if(mView!=null){
                    mMainHanlder.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ContactsListContract.View) mView).sortDataRefresh(searchSortList);
                        }
                    });
                }
            }
        }).start();

    }

    private List<ContactsInfoBean> getContactsInfosByKey(List<ContactsInfoBean> infoBeens, String filterKey) {
        // A null list or a blank key returns the input list itself, unfiltered, so the sort then
        // covers every contact.
        if (infoBeens != null && filterKey != null && !"".equals(filterKey.trim())) {
            List<ContactsInfoBean> searchList = new ArrayList<>();
            //判断是否包含
            for (int i = 0; i < infoBeens.size(); i++) {
                ContactsInfoBean bean = infoBeens.get(i);
                // A contact matches when the key is a substring of its letter, phone, name,
                // department, user type name or position; for example, key "工" matches anyone
                // whose department or position contains it.
                if (containsKey(bean.getLetter(), filterKey) || containsKey(bean.getPhone(), filterKey) ||
                        containsKey(bean.getContantName(), filterKey) || containsKey(bean.getDepartment(), filterKey) ||
                        containsKey(bean.getUserTypeName(), filterKey) || containsKey(bean.getPosition(), filterKey)) {
                    searchList.add(bean);
                }
            }
            return searchList;
        }
        return infoBeens;
    }

    private boolean containsKey(String data, String filterKey) {
        // The test is case-sensitive, and null or empty data never matches.
        if (!TextUtils.isEmpty(data) && data.contains(filterKey)) {
            return true;
        } else {
            return false;
        }

    }


    @Override
    public void detachView() {
        super.detachView();
        if(mMainHanlder!=null){
            // Clears pending posts, so a sort that finishes after detach does not refresh a
            // detached view.
            mMainHanlder.removeCallbacksAndMessages(null);
        }
    }
}
