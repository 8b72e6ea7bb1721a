/*
 * Shows the user's downloadable files in a list with a search box and filter tabs, and lets the
 * user select, download, pause, resume and open them. The presenter delivers the full list to
 * initLoadFinish, which keeps it as mFileList and indexes each item by its download URL in
 * mTaskMap. Searches and filters run the presenter over mFileList and hand results back through
 * callbackSearchList. Downloads go through the DownloadEngine singleton with the URL as task id,
 * and mDownloadObserver redraws only the affected row on progress updates. The bottom bar counts
 * and selects only items whose state is 0.
 */
package com.evvodex.project.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.KtpApp;
import com.evvodex.project.R;
import com.evvodex.project.activity.ImagePagerActivity;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.MyFileAdapter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.bean.MyFileBean.MyFile;
import com.evvodex.project.contract.MyFileContract;
import com.evvodex.project.http.multidownload.DownloadEngine;
import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MyFilePresenter;
import com.evvodex.project.util.DialogUtils;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ToastUtil;
import com.evvodex.project.util.WordFileUtil;
import com.evvodex.project.view.FilterTabView;
import com.evvodex.project.view.popupwindow.FilterTabBean;
import com.evvodex.project.view.popupwindow.OnFilterSelectedListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyFileFragment extends BaseRecycleViewFragment<MyFilePresenter, MyFileContract.View>
                    implements MyFileContract.View, FilterTabView.OnSearchTextChangedListener, OnFilterSelectedListener{

    @BindView(R.id.group_check)
    LinearLayout mGroupCheck;
    @BindView(R.id.checkbox)
    CheckBox mCheckbox;
    @BindView(R.id.tv_selected)
    TextView mTvSelected;
    @BindView(R.id.tv_download)
    TextView mBtnDownload;
    @BindView(R.id.filter_tabview)
    FilterTabView mFilterTabView;

    /**
     * Folder id requested by refreshData; it stays "0" here, while folder filters request other
     * ids directly.
     */
    private String mFilesId = "0";
    /**
     * 文件下载任务列表
     * key:taskId
     * value:MyFile
     */
    private Map<String,MyFile> mTaskMap;
    /**
     * Maps each progress update to its MyFile through mTaskMap and repaints only the row tagged
     * with that task id, instead of notifying the whole adapter. Rows scrolled off screen have no
     * view and are skipped. mTaskMap is created in onActivityCreated, so updates are expected only
     * after that has run.
     */
    private DownloadEngine.DownloadObserver mDownloadObserver = new DownloadEngine.DownloadObserver() {

        @Override
        public void onDownloadUpdate(Data.DownloadInfo info) {
            String taskId = info.getTaskId();
            MyFile myFile = null;
            if (mTaskMap.containsKey(taskId)) {
                // transform merges the download info into the stored item; a null result skips the
                // redraw.
                myFile = mTaskMap.get(taskId).transform(info);
            }
            if (myFile != null) {
                // Relies on each row view being tagged with its task id, which is the download
                // URL.
                View itemView = mRecycleView.findViewWithTag(taskId);
                if (itemView != null) {
                    MyFileAdapter.refreshViewHolder(new MyFileAdapter.ViewHolder(itemView), myFile);
                }
            }
        }
    };
    private List<MyFile> mFileList;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_my_file;
    }

    @Override
    protected View getFilterSearchView() {
        return mFilterTabView;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new MyFileAdapter();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initUnAuthorizedView(view);
        initNetWorkErrView(view);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setState(false);
        // The shared onClick dispatches by view id, handling both the download button and the
        // select-all group.
        mBtnDownload.setOnClickListener(this);
        mAdapter.setOnItemClickListener(this);
        mGroupCheck.setOnClickListener(this);
    }

    @Override
    protected MyFilePresenter onCreatePresenter() {
        return new MyFilePresenter(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        loadUnAuthorizedView();
        // Created before refreshData so that initLoadFinish can fill it and the observer can read
        // it.
        mTaskMap = new HashMap<>();
        mFilterTabView.setTextHint(getString(R.string.hint_search_file_name));
        mFilterTabView.setFilterSelectedListener(this);
        mFilterTabView.setOnSearchTextChangedListener(this);
        // Set once here, before any download is started from this screen.
        DownloadEngine.getInstance(getActivity()).setMaxTaskCount(3);
        // Runs before any data arrives, so the bar starts at "0/0" with the select-all box
        // unchecked.
        refreshBottomUI();
        refreshData();
    }

    /**
     * Left empty; loading starts from refreshData in onActivityCreated and in onNetWorkRefresh.
     */
    @Override
    protected void loadData() {
    }

    @Override
    protected void addHeaderView() {
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(headerView);
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        // Only rows whose layout contains a checkbox are handled; clicks on other rows have no
        // effect here.
        final CheckBox checkbox = (CheckBox) view.findViewById(R.id.checkbox);
        if (checkbox != null) {
            final MyFile myFile = (MyFile) mAdapter.getItem(position);
            if (myFile != null) {
                // The item's state picks the action: 0 toggles selection and updates the bar, 1
                // pauses, 2 or 4 restarts the download, and 3 opens the saved file.
                int state = myFile.getState();
                // The download URL doubles as the task id, the same key used for mTaskMap and for
                // the row tags.
                final String taskId = myFile.getDownloadUrl();
                if (state == 0) {//等待下载
                    checkbox.toggle();
                    refreshBottomUI();
                } else if (state == 1) {//正在下载
                    DownloadEngine
                            .getInstance(getActivity())
                            .pause(taskId);
                } else if (state == 2 || state == 4) {//已暂停,下载失败
                    download(taskId, myFile.getDownloadUrl());
                }else if (state == 3) {//下载完成
                    String filePath = myFile.getPath();
                    // Checks that the saved path still exists; if the file is gone, a dialog
                    // offers to download it again under the same task id.
                    if (FileUtils.checkFileExists(filePath)) {
                        //打开文件
                        if(StringUtil.equalsNotNullInArray(myFile.getSuffixName(), new String[]{"jpeg", "jpg", "png", "gif"})){
                            ImagePagerActivity.launch(getActivity(),0,new String[]{myFile.getPath()});
                        }else if(StringUtil.equalsNotNullInArray(myFile.getSuffixName(), new String[]{"doc", "docx", "xls", "xlsx", "pdf", "ppt", "pptx", "txt"})){
                            WordFileUtil.lookFile(getActivity(),filePath);
                        }else{
                            ToastUtil.showMessage(getString(R.string.myfile_open_unsupport, KtpApp.getExternMyFilesDir().getPath()));
                        }
                    } else {
                        DialogUtils.showDialog(getActivity(), R.string.myfile_file_not_exists, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                download(taskId, myFile.getDownloadUrl());
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    protected void onNetWorkRefresh(View view) {
        super.onNetWorkRefresh(view);
        refreshData();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.group_check:
                // Toggles first, then copies the new checked value to every state-0 item; items in
                // other states keep their flag, so they never enter the selection.
                mCheckbox.toggle();
                List<MyFile> myFileList = mAdapter.getData();
                if (myFileList != null && !myFileList.isEmpty()) {
                    for (MyFile myFile : myFileList) {
                        if (myFile.getState() == 0) {
                            myFile.setCheck(mCheckbox.isChecked());
                        }
                    }
                }
                // Full refresh, since any number of rows may have changed.
                mAdapter.notifyDataSetChanged();
                refreshBottomUI();
                break;
            case R.id.tv_download:
                // getSelectList returns only checked items still in state 0, so items already
                // downloading or finished are not started again.
                List<MyFile> downloadList = getSelectList();
                if (!downloadList.isEmpty()) {
                    for (MyFile myFile : downloadList) {
                        String taskId = myFile.getDownloadUrl();
                        DownloadEngine.getInstance(getActivity())
                                .download(taskId, myFile.getDownloadUrl(), KtpApp.getExternMyFilesDir().getPath());
                        DownloadEngine.getInstance(getActivity())
                                .addDownloadObserver(mDownloadObserver, taskId);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns true when the press only closed the open filter popup; otherwise the base class
        // decides.
        boolean isBack = false;
        if(mFilterTabView.isShowing()) {
            mFilterTabView.dissmiss();
            isBack = true;
        }else {
            isBack = super.onBackPressed();
        }
        return isBack;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // destory is called on the engine singleton after the base teardown of the view.
        DownloadEngine.getInstance(getActivity()).destory();
    }

    /**
     * 请求数据
     */
    private void refreshData() {
        // Requests both the filter categories and the file list for mFilesId; the results return
        // through callbackSortList and initLoadFinish.
        mPresenter.requestFileSort();
        mPresenter.requestFileList(mFilesId);
    }

    private void download(String taskId, String downloadUrl) {
        DownloadEngine.getInstance(getActivity())
                .download(taskId, downloadUrl, KtpApp.getExternMyFilesDir().getPath());
        DownloadEngine.getInstance(getActivity())
                .addDownloadObserver(mDownloadObserver, taskId); // 添加下载观察者
    }

    /**
     * 刷新底部选择框UI
     */
    private void refreshBottomUI() {
        int[] countArray = getAllOrSelectCount();
        // Example: 5 items in state 0 with 2 checked gives "2/5" and an unchecked box; checking
        // all 5 ticks the box; with no state-0 items the text is "0/0" and the box stays unchecked
        // because of the non-zero test.
        mCheckbox.setChecked(countArray[0] == countArray[1]&&countArray[0]!=0);
        mTvSelected.setText(countArray[1] + "/" + countArray[0]);
    }

    private int[] getAllOrSelectCount() {
        // Returns {all, selected}, both counting only state-0 items.
        int all = 0, selected = 0;
        List<MyFile> myFileList = mAdapter.getData();
        if (myFileList != null && !myFileList.isEmpty()) {
            for (MyFile myFile : myFileList) {
                if (myFile.getState() == 0) { // 只统计待下载条目
                    all++;
                    if (myFile.isCheck()) {
                        selected++;
                    }
                }
            }
        }
        return new int[]{all, selected};
    }

    /**
     * 获取选中的列表
     */
    private List<MyFile> getSelectList() {
        List<MyFile> selectList = new ArrayList<>();
        List<MyFile> myFileList = mAdapter.getData();
        if (myFileList != null && !myFileList.isEmpty()) {
            for (MyFile myFile : myFileList) {
                if (myFile.isCheck() && myFile.getState() == 0) {
                    selectList.add(myFile);
                }
            }
        }
        return selectList;
    }

    @Override
    public void callbackSortList(List<FilterTabBean> filterTabBeanList) {
        //添加文件状态排序
        mFilterTabView.setFilterItem(filterTabBeanList,7);
        mFilterTabView.setClickedItem(0,0);
    }

    private List<String> mTypeList;
    private List<String> mStateList;
    private boolean mLoadFormHttp;

    @Override
    public void callbackSearchList(List<MyFile> myFileList) {
        // A null result is replaced by an empty list, so the adapter is cleared and shown empty.
        if(myFileList==null){
            myFileList = new ArrayList<>();
        }
        mAdapter.clear();
        ((MyFileAdapter) mAdapter).setFileList(myFileList);
    }

    @Override
    public void initLoadFinish(List<MyFile> myFileList) {
        if(myFileList==null){
            myFileList = new ArrayList<>();
        }
        // Kept as the unfiltered base for keyword searches and type or state filters.
        this.mFileList = myFileList;
        mAdapter.clear();
        ((MyFileAdapter) mAdapter).setFileList(myFileList);
        // Each loaded item is keyed by its download URL, matching the task ids used when downloads
        // start; a later item with the same URL replaces an earlier one.
        for(MyFile myFile:myFileList){
            mTaskMap.put(myFile.getDownloadUrl(),myFile);
        }
        // When a folder filter triggered this load, the type and state filters chosen with it are
        // applied now to the fresh list.
        if(mLoadFormHttp) {
            mPresenter.search(mFileList, mTypeList, mStateList);
        }
    }

    @Override
    public void afterSearchTextChanged(Editable editable) {
        super.afterSearchTextChanged(editable);
        String keyword = editable.toString();
        // A non-empty keyword searches the full list; clearing the box restores the full list
        // without a new request.
        if(!TextUtils.isEmpty(keyword)){
            mPresenter.search(mFileList,keyword);
        }else{
            mAdapter.clear();
            ((MyFileAdapter) mAdapter).setFileList(mFileList);
        }
    }

    /**
     * Builds a list that starts with an "all" tab whose id is "0", followed by the given tabs when
     * there are any.
     */
    private List<FilterTabBean> getFilterList(List<FilterTabBean> filterTabBeanList) {
        List<FilterTabBean> filterList = new ArrayList<>();
        FilterTabBean filterTabBean = new FilterTabBean();
        filterTabBean.setTabId("0");
        filterTabBean.setTabName(getString(R.string.type_all));
        filterList.add(filterTabBean);
        if (filterTabBeanList != null && !filterTabBeanList.isEmpty()) {
            filterList.addAll(filterTabBeanList);
        }
        return filterList;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Opens the returned content's path with the document viewer, but only on RESULT_OK with a
        // non-null Uri.
        if (resultCode == Activity.RESULT_OK && data!=null){
            Uri uri = data.getData();
            if (uri != null){
                String path = uri.getPath().toString();
                WordFileUtil.lookFile(getActivity(),path);
            }
        }
    }

    @Override
    public void onFilterSelected(List<FilterTabBean> filterList) {
        // Each selection starts with no pending folder load; a folder filter sets the flag so that
        // filtering waits for initLoadFinish.
        mLoadFormHttp = false;
        String[] typeArray = null;
        String[] stateArray = null;
        if(filterList!=null&&!filterList.isEmpty()){
            for(FilterTabBean filterTabBean:filterList){
                int filterType = filterTabBean.getType();
                // Filter types are handled by number: 5 loads the folder with that tab id, 6
                // splits the tab name into file types, 7 splits the tab id into states, and 3
                // reloads by tab id while showing mFileList again at once. For example, a tab name
                // "doc,pdf" yields ["doc", "pdf"].
                if(filterType==5){//按文件夹
                    mPresenter.requestFileList(filterTabBean.getTabId());
                    mLoadFormHttp = true;
                }else if(filterType==6){//选择文件类型
                    typeArray = StringUtil.getNotNullString(filterTabBean.getTabName()).split(",");
                }else if(filterType==7){//选择文件状态
                    stateArray = StringUtil.getNotNullString(filterTabBean.getTabId()).split(",");
                }else if(filterType==3){//重置
                    mPresenter.requestFileList(filterTabBean.getTabId());
                    mAdapter.clear();
                    ((MyFileAdapter) mAdapter).setFileList(mFileList);
                }
            }
        }
        // Cleared on every call, so a filter absent from this selection does not linger from the
        // previous one.
        mTypeList = null;
        mStateList = null;
        if(typeArray!=null){
            mTypeList = Arrays.asList(typeArray);
        }
        if(stateArray!=null){
            mStateList = Arrays.asList(stateArray);
        }
        // Without a folder load, the filters apply to the current list right away; otherwise
        // initLoadFinish applies them.
        if(!mLoadFormHttp) {
            mPresenter.search(mFileList, mTypeList, mStateList);
        }
    }
}
