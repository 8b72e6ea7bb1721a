/*
 * Backs the file list screen: it fetches file categories and files over HTTP, merges a file list
 * with locally saved download records, and filters an already loaded list by keyword, type or
 * state. The category response becomes FilterTabBean tabs for callbackSortList, and the file-list
 * response goes to the presenter's initDataInFirstLoad. This model's own initDataInFirstLoad runs
 * LoadFileTask, whose merged list goes to initLoadFinish. Searches run in SearchTask, and starting
 * a search cancels the one before it, so only the latest search reaches callbackSearchList.
 */
package com.evvodex.project.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.bean.MyFileBean;
import com.evvodex.project.common.KtpApi;
import com.evvodex.project.common.UserInfoManager;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MyFilePresenter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.view.popupwindow.FilterTabBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyFileModel extends ListRequestModel<MyFilePresenter> {

    /**
     * Read once, at construction; requests keep using this id even if the logged-in user changes
     * later.
     */
    private String mUserId;
    private SearchTask mSearchTask;

    public MyFileModel(MyFilePresenter presenter) {
        super(presenter);
        mUserId = UserInfoManager.getInstance().getUserId();
    }

    /**
     * 获取分类列表
     */
    public void requestFileSort() {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", mUserId);
        get(mPresenter.getContext(), KtpApi.getFileSortUrl(), params);
    }

    /**
     * 获取文件列表
     */
    public void requestFileList(String fsid, String key) {
        RequestParams params = RequestParams.getDefaultParams();
        params.put("u_id", mUserId);
        params.put("fs_id", fsid);
        params.put("s_key", key);
        get(mPresenter.getContext(), KtpApi.getFileListUrl(), params);
    }
    
    /**
     * Keyword search: keeps the files whose title or download URL contains the key.
     */
    public void search(List<MyFileBean.MyFile> list, String key) {
        cancelSearchTask();
        mSearchTask = new SearchTask(mPresenter, key, list);
        mSearchTask.execute();
    }
    
    /**
     * Filter search: no keyword is set, so only the type and state lists decide which files are
     * kept.
     */
    public void search(List<MyFileBean.MyFile> list, List<String> typeList, List<String> stateList) {
        cancelSearchTask();
        mSearchTask = new SearchTask(mPresenter, list, typeList, stateList);
        mSearchTask.execute();
    }

    private void cancelSearchTask() {
        if (mSearchTask != null) {
            // cancel(true) stops onPostExecute from running, so a stale search cannot overwrite a
            // newer result.
            mSearchTask.cancel(true);
            mSearchTask = null;
        }
    }

    @Override
    protected void onSuccess(String url, String returnString) {
        super.onSuccess(url, returnString);
        if (StringUtil.equalsNotNull(KtpApi.getFileSortUrl(), url)) {
            try {
                JSONObject jsonObject = new JSONObject(returnString);
                JSONObject contentObject = jsonObject.getJSONObject("content");
                if (contentObject != null) {
                    JSONArray typeArray = contentObject.getJSONArray("filesort_list");
                    List<FilterTabBean> sortList = new ArrayList<FilterTabBean>();
                    // An empty filesort_list sends no callback at all; a missing array throws and
                    // is caught below.
                    if (typeArray != null && typeArray.length() > 0) {
                        for (int i = 0; i < typeArray.length(); i++) {
                            JSONObject item = typeArray.getJSONObject(i);

                            // Every entry must have fs_id and fs_name, because one missing key
                            // throws and drops the whole list.
                            String sortId = item.getString("fs_id");
                            String sortName = item.getString("fs_name");
                            FilterTabBean sort = new FilterTabBean();
                            sort.setTabId(sortId);
                            sort.setTabName(sortName);
                            sortList.add(sort);
                        }
                        mPresenter.callbackSortList(sortList);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (StringUtil.equalsNotNull(KtpApi.getFileListUrl(), url)) {
            MyFileBean bean = MyFileBean.parse(returnString, MyFileBean.class);
            if (bean != null && bean.getContent() != null) {
                List<MyFileBean.MyFile> content = bean.getContent().getFileList();
                mPresenter.initDataInFirstLoad(content);
            }
        }
    }
    
    public void initDataInFirstLoad(List<MyFileBean.MyFile> list) {
        new LoadFileTask(mPresenter).execute(list);
    }

    /**
     * Static, so the task holds only the presenter it is given and not the model.
     */
    private static class LoadFileTask extends AsyncTask<List, Void, List<MyFileBean.MyFile>> {

        private MyFilePresenter mPresenter;

        public LoadFileTask(MyFilePresenter presenter) {
            this.mPresenter = presenter;
        }

        @Override
        protected List<MyFileBean.MyFile> doInBackground(List... params) {
            List<MyFileBean.MyFile> list = params[0];
            // A null or empty list is passed through unchanged, so initLoadFinish can receive
            // null.
            if (list == null || list.isEmpty()) {
                return list;
            }
            // 取出数据库的
            List<Data.DownloadInfo> usedList = Data.DownloadInfo.loadAll(mPresenter.getContext());
            // Every stored record is compared with every file, so the cost is records times files.
            // A file whose download URL equals a record's URL is updated by transform; when
            // several records share a URL, the one loaded last is applied last.
            for (Data.DownloadInfo info : usedList) {
                String id = info.getDownloadUrl();
                for (MyFileBean.MyFile item : list) {
                    if (StringUtil.equalsNotNull(id, item.getDownloadUrl())) {
                        item.transform(info);
                    }
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<MyFileBean.MyFile> list) {
            super.onPostExecute(list);
            mPresenter.initLoadFinish(list);
        }
    }
    
    private static class SearchTask extends AsyncTask<Void, Void, List<MyFileBean.MyFile>> {

        private MyFilePresenter mPresenter;
        private String mKeyWord;
        private List<MyFileBean.MyFile> mFileList;
        private List<String> mTypeList;
        private List<String> mStateList;

        public SearchTask(MyFilePresenter presenter, String key, List<MyFileBean.MyFile> fileList) {
            this.mPresenter = presenter;
            this.mKeyWord = key;
            this.mFileList = fileList;
        }
        
        public SearchTask(MyFilePresenter presenter, List<MyFileBean.MyFile> fileList, List<String> typeList, List<String> stateList) {
            this.mPresenter = presenter;
            this.mFileList = fileList;
            this.mTypeList = typeList;
            this.mStateList = stateList;
        }

        @Override
        protected List<MyFileBean.MyFile> doInBackground(Void... params) {
            List<MyFileBean.MyFile> list = new ArrayList<MyFileBean.MyFile>();
            // With no criteria at all, the original list object is returned as it is, not a
            // filtered copy.
            if (mKeyWord == null && mTypeList == null && mStateList == null) {
                return mFileList;
            }
            // A null or empty source list gives a new empty list.
            if (mFileList == null || mFileList.isEmpty()) {
                return list;
            }
            for (MyFileBean.MyFile item : mFileList) {
                String name = StringUtil.getNotNullString(item.getTitle());
                String url = StringUtil.getNotNullString(item.getDownloadUrl());
               
                // For each file, a keyword match is checked first. Otherwise a non-empty state
                // list alone decides, and the type list is used only when the state list is null
                // or empty. For example, states ["1"] with types ["doc"] keep a file in state 1
                // and drop a state 0 file named notes.doc.
                if (mKeyWord != null && (name.contains(mKeyWord) || url.contains(mKeyWord))) {
                    list.add(item);
                } else if (mStateList != null && !mStateList.isEmpty()) {
                    // State is compared as text, so a file in state 2 matches the entry "2".
                    if (mStateList.contains(String.valueOf(item.getState()))) {
                        list.add(item);
                    }
                } else if (mTypeList != null && !mTypeList.isEmpty()) {
                    for (String type : mTypeList) {
                        if (!TextUtils.isEmpty(type) && (name.contains(type.toLowerCase()) || url.contains(type.toLowerCase()))) {
                            list.add(item);
                        }
                    }
                     
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<MyFileBean.MyFile> list) {
            super.onPostExecute(list);
            mPresenter.callbackSearchList(list);
        }
    }
}
