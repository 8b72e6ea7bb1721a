/*
 * Loads project contacts through SelectProjectModel. A background task then builds department
 * filter tabs and marks contacts already chosen before handing both to the view. searchAndFilter
 * runs a second background task over the loaded list by keyword and department, cancelling any
 * earlier search so only the latest result reaches callbackSearchList. Loading is shown in
 * requestContactList and hidden only after the processed list is delivered.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.contract.SelectProjectContract;
import com.evvodex.project.model.SelectProjectModel;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectProjectPresenter extends CommonContactsPresenter<SelectProjectContract.View>
        implements SelectProjectContract.Presenter {

    private SelectProjectContract.View mView;
    private SelectProjectModel mModel;

    /**
     * Contact ids already chosen by the caller. The list is set per request and read by
     * RequestCallTask to flag matching contacts.
     */
    private List<String> mAddContactIdList;
    private SearchTask mSearchTask;

    public SelectProjectPresenter(SelectProjectContract.View view) {
        super(view);
        mView = view;
        mModel = new SelectProjectModel(this);
    }

    /**
     * The id list is stored before the request starts because the response task reads it; null
     * means no contact is flagged.
     */
    public void requestContactList(List<String> addContactIdList) {
        showLoading(); //展示加载中布局
        this.mAddContactIdList = addContactIdList;
        mModel.requestContactsList("2");
    }

    public void callbackSearchList(List<ContactsInfoBean> resultList) {
        mView.callbackSearchList(resultList);
    }

    public void callbackRequestList(List<ContactsInfoBean> resultList) {
        mView.callbackRequestList(resultList);
    }

    public void callbackLabelList(List<FilterTabBean> list) {
        mView.callbackLabelList(list);
    }

    /**
     * The superclass handling runs first with the raw list, then further processing moves off the
     * main thread.
     */
    @Override
    public void requestContactsListCallback(ArrayList<ContactsInfoBean> dataList) {
        super.requestContactsListCallback(dataList);
        new RequestCallTask(dataList).execute();
    }

    private static Comparator departCompartor = new Comparator<ContactsInfoBean>() {
        public int compare(ContactsInfoBean node1, ContactsInfoBean node2) {
            int resultOfCnName = node1.getGroupName().compareTo(node2.getGroupName());
            if (resultOfCnName == 0) {
                String data1 = Boolean.toString(node1.isGroupData());
                String data2 = Boolean.toString(node2.isGroupData());
                if (!data1.equals(data2)) {
                    resultOfCnName = data2.compareTo(data1);//分组数据在前
                } else {
                    resultOfCnName = node1.getContactId().compareTo(node2.getContactId());//如果ContactId相同，视为同一人
                }
            }
            return resultOfCnName;
        }
    };

    /**
     * 分组处理入口，目前直接返回原列表
     */
    private static ArrayList<ContactsInfoBean> buildGroupData(ArrayList<ContactsInfoBean> responseList) {
        return responseList;
    }

    private class RequestCallTask extends AsyncTask<Void, Void, ArrayList<ContactsInfoBean>> {

        private ArrayList<ContactsInfoBean> responseDataList;
        private List<FilterTabBean> labelList;

        public RequestCallTask(ArrayList<ContactsInfoBean> dataList) {
            responseDataList = dataList;
            labelList = new ArrayList<>();
        }

        @Override
        protected ArrayList<ContactsInfoBean> doInBackground(Void... voids) {
            // Stays null for a null or empty response, and that null is passed on to
            // callbackRequestList. A department tab is added the first time each department id is
            // seen, named after that contact's department, so tabs follow first-appearance order:
            // departments A, B, A give tabs A, B.
            ArrayList<ContactsInfoBean> responseList = null;
            if (responseDataList != null && responseDataList.size() > 0) {
                Set<String> departmentIds = new HashSet<>();
                for (ContactsInfoBean item : responseDataList) {
                    if (!departmentIds.contains(item.getDepartmentId())) {
                        FilterTabBean tabBean = new FilterTabBean();
                        tabBean.setTabId(item.getDepartmentId());
                        tabBean.setTabName(item.getDepartment());
                        labelList.add(tabBean);
                        departmentIds.add(item.getDepartmentId());
                    }
                    //标记已经添加过的联系人
                    if (mAddContactIdList != null && mAddContactIdList.contains(item.getContactId())) {
                        item.setAdded(true);
                    }
                }
                responseList = buildGroupData(responseDataList);
            }
            return responseList;
        }

        @Override
        protected void onPostExecute(ArrayList<ContactsInfoBean> resultList) {
            super.onPostExecute(resultList);
            callbackLabelList(labelList);
            callbackRequestList(resultList);
            hideLoading();//隐藏加载中布局
        }

    }

    /**
     * Cancelling the previous task keeps its onPostExecute from running, so an older search cannot
     * overwrite a newer one.
     */
    public void searchAndFilter(List<ContactsInfoBean> dataList, String keyWord, List<String> filterIds) {
        cancelSearchTask();
        mSearchTask = new SearchTask(this, keyWord, filterIds, dataList);
        mSearchTask.execute();
    }

    private void cancelSearchTask() {
        if (mSearchTask != null) {
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }

    /**
     * filter为null时不按部门过滤
     * key为空时仅按部门过滤
     */
    private static class SearchTask extends AsyncTask<Void, Void, ArrayList<ContactsInfoBean>> {

        private SelectProjectPresenter mPresenter;
        private List<ContactsInfoBean> mList;
        private String mKeyWord;
        private List<String> mDepartmentIdList;

        public SearchTask(SelectProjectPresenter presenter, String keyWords, List<String> departmentIdList, List<ContactsInfoBean> list) {
            mPresenter = presenter;
            mList = list;
            mKeyWord = keyWords;
            mDepartmentIdList = departmentIdList;
        }

        @Override
        protected ArrayList<ContactsInfoBean> doInBackground(Void... voids) {
            ArrayList<ContactsInfoBean> searchList = new ArrayList<>();
            if (mList != null && !mList.isEmpty()) {
                String groupName, name, phone, idCards, departmentId;
                boolean keywordMatch, departmentMatch;
                for (ContactsInfoBean bean : mList) {
                    groupName = StringUtil.getNotNullString(bean.getGroupName());
                    name = StringUtil.getNotNullString(bean.getContantName());
                    phone = StringUtil.getNotNullString(bean.getPhone());
                    idCards = StringUtil.getNotNullString(bean.getUserIDCards());
                    departmentId = StringUtil.getNotNullString(bean.getDepartmentId());
                    keywordMatch = !TextUtils.isEmpty(mKeyWord) && (groupName.contains(mKeyWord) || name.contains(mKeyWord) || phone.contains(mKeyWord) || idCards.contains(mKeyWord));
                    departmentMatch = mDepartmentIdList != null && mDepartmentIdList.contains(departmentId);
                    if (mDepartmentIdList != null && !TextUtils.isEmpty(mKeyWord)) {
                        //部门筛选条件和搜索关键字都有
                        if (departmentMatch && keywordMatch) {
                            searchList.add(bean);
                        }
                    } else if (mDepartmentIdList != null && TextUtils.isEmpty(mKeyWord)) {
                        //仅有部门筛选条件
                        if (departmentMatch) {
                            searchList.add(bean);
                        }
                    } else if (mDepartmentIdList == null && !TextUtils.isEmpty(mKeyWord)) {
                        //仅有搜索关键字
                        if (keywordMatch) {
                            searchList.add(bean);
                        }
                    }
                }
            }
            return buildGroupData(searchList);
        }

        @Override
        protected void onPostExecute(ArrayList<ContactsInfoBean> result) {
            super.onPostExecute(result);
            mPresenter.callbackSearchList(result);
        }
    }

}
