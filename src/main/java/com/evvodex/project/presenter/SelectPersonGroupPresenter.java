/*
 * Loads the personal contact list through SelectPersonGroupModel and relays its list and label
 * callbacks to the view. It also filters an already loaded list by keyword and department in a
 * background task. Each new search cancels the previous task, so only the latest one delivers its
 * result to callbackSearchList. Keyword results place each matched contact's group header in front
 * of it.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.bean.ContactsInfoBean;
import com.evvodex.project.contract.SelectPersonGroupContract;
import com.evvodex.project.model.SelectPersonGroupModel;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

public class SelectPersonGroupPresenter extends BasePresenter<SelectPersonGroupContract.View>
        implements SelectPersonGroupContract.Presenter {

    SelectPersonGroupContract.View mView;
    SelectPersonGroupModel mModel;

    private SearchTask mSearchTask;

    public SelectPersonGroupPresenter(SelectPersonGroupContract.View view) {
        mView = view;
        mModel = new SelectPersonGroupModel(this);
    }

    public void requestPersonalList() {
        mModel.requestPersonalList();
    }

    /**
     * Called by the model when data arrives; forwards the list and the last visible position
     * unchanged.
     */
    @Override
    public void callbackPersonalList(ArrayList<ContactsInfoBean> result, int lastVisibleItemPostion) {
        mView.callbackPersonalList(result, lastVisibleItemPostion);
    }

    @Override
    public void callbackLabelList(List<FilterTabBean> list) {
        mView.callbackLabelList(list);
    }

    /**
     * Cancelling the previous task means its onPostExecute is not called, so an older, slower
     * search cannot overwrite newer results.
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
     * 结果回调
     *
     * @param resultList
     */
    public void callbackSearchList(List<ContactsInfoBean> resultList) {
        mView.callbackSearchList(resultList);
    }

    /**
     * filter为null时不按部门过滤
     * key为空时仅按部门过滤
     */
    private static class SearchTask extends AsyncTask<Void, Void, ArrayList<ContactsInfoBean>> {

        private SelectPersonGroupPresenter mPresenter;
        private List<ContactsInfoBean> mList;
        private String mKeyWord;
        private List<String> mDepartmentIdList;

        /**
         * Parent positions whose group header has already been added in this run, so each header
         * appears once.
         */
        private List<Integer> posList = new ArrayList<>();//存储请求后已经确定被添加的组对象位置

        public SearchTask(SelectPersonGroupPresenter presenter, String keyWords, List<String> departmentIdList, List<ContactsInfoBean> list) {
            mPresenter = presenter;
            mList = list;
            mKeyWord = keyWords;
            mDepartmentIdList = departmentIdList;
            if (posList.size() > 0)
                posList.clear();
        }

        @Override
        protected ArrayList<ContactsInfoBean> doInBackground(Void... voids) {
            ArrayList<ContactsInfoBean> searchList = new ArrayList<>();
            if (mList != null && !mList.isEmpty()) {
                String groupName, name, phone, idCards, departmentId;
                int pos = 0;
                boolean keywordMatch, departmentMatch;
                for (ContactsInfoBean bean : mList) {
                    groupName = StringUtil.getNotNullString(bean.getGroupName());
                    name = StringUtil.getNotNullString(bean.getContantName());
                    phone = StringUtil.getNotNullString(bean.getPhone());
                    idCards = StringUtil.getNotNullString(bean.getUserIDCards());
                    departmentId = StringUtil.getNotNullString(bean.getDepartmentId());
                    keywordMatch = !TextUtils.isEmpty(mKeyWord) && (name.contains(mKeyWord) || phone.contains(mKeyWord) || idCards.contains(mKeyWord));
                    departmentMatch = mDepartmentIdList != null && mDepartmentIdList.contains(departmentId);
                    if (mDepartmentIdList != null && !TextUtils.isEmpty(mKeyWord)) {
                        //部门筛选条件和搜索关键字都有
                        if (departmentMatch && keywordMatch) {
                            //非分组数据且其分组尚未被添加，则先添加分组
                            if (!bean.isGroupData() && !posList.contains(bean.getParentPosition())) {
                                pos = bean.getParentPosition();
                                posList.add(pos);
                                // The bounds check skips the header when the stored parent
                                // position lies outside the list, such as -1, but the contact
                                // itself is still added.
                                if (mList.size() > pos && pos >= 0) {
                                    searchList.add(mList.get(pos));
                                }
                            }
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
                            //非分组数据且其分组尚未被添加，则先添加分组
                            if (!bean.isGroupData() && !posList.contains(bean.getParentPosition())) {
                                pos = bean.getParentPosition();
                                posList.add(pos);
                                if (mList.size() > pos && pos >= 0) {
                                    searchList.add(mList.get(pos));
                                }
                            }
                            searchList.add(bean);
                        }
                    }
                }
            }
            return searchList;
        }

        /**
         * Runs on the main thread, and only when the task was not cancelled.
         */
        @Override
        protected void onPostExecute(ArrayList<ContactsInfoBean> result) {
            super.onPostExecute(result);
            mPresenter.callbackSearchList(result);
        }
    }

}
