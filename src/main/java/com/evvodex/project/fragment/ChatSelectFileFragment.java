/*
 * Browses a storage volume folder by folder so the user can pick files. The starting volume is
 * chosen from the "BUNDLE_KEY_CATALOG" argument. A tap on a folder lists that folder, and a tap on
 * a file toggles its selection. Each toggle updates mPathList and posts the path on the default
 * EventBus for the hosting tab fragment to count. Typing in the search banner filters the current
 * folder's entries by name, and clearing it restores them. onBack walks up one folder at a time
 * until it reaches rootPath.
 */
package com.evvodex.project.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.adapter.BaseRecycleAdapter;
import com.evvodex.project.adapter.ChatSelectFileAdapter;
import com.evvodex.project.base.BasePresenter;
import com.evvodex.project.base.BaseRecycleViewFragment;
import com.evvodex.project.common.OnBackPressedListener;
import com.evvodex.project.model.FileEntity;
import com.evvodex.project.util.FileSelectFilter;
import com.evvodex.project.util.FileUtils;
import com.evvodex.project.view.SearchBannerView;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChatSelectFileFragment extends BaseRecycleViewFragment implements OnBackPressedListener {

    @BindView(R.id.search_banner)
    SearchBannerView mSearchBannerView;

    /**
     * mPath is the folder now listed. rootPath is the folder onBack will not go above.
     */
    private String mPath;
    private List<FileEntity> mListFiles;
    private String rootPath;
    /**
     * Reused holder for search hits. It is cleared on each search and handed to the adapter.
     */
    private List<FileEntity> mListSearch = new ArrayList<>();
    /**
     * Paths selected so far, across all folders. getFileList uses it to re-mark entries when a
     * folder is listed again.
     */
    private List<String> mPathList = new ArrayList<>();

    private String[] mFileTypes = new String[]{};
    /**
     * Stays -1 when no arguments are given. It then takes the non-zero branches below.
     */
    private int mType = -1;
    private FileSelectFilter mFilter;
    private boolean mIsSearch = false;

    @Override
    protected View getFilterSearchView() {
        return mSearchBannerView;
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        mSwipeRefresh.setState(false);
        Bundle bundle = getArguments();
        if (bundle != null) {
            mType = bundle.getInt("BUNDLE_KEY_CATALOG");
        }
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // Only type 1 requires external storage to be mounted. Any other type goes on regardless.
        // If type 1 finds storage unmounted, nothing is listed.
        if (mType != 1 || Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String[] paths = getAllSdPaths();
            if (paths != null && paths.length > 0) {
                // Type 0 takes the first volume path. Any other type takes the second. If only one
                // path comes back for a non-zero type, mPath stays null, getFileList returns null
                // and no data is set.
                if (mType == 0) {
                    mPath = paths[0];
                    rootPath = paths[0];
                } else if(paths.length > 1){
                    mPath = paths[1];
                    rootPath = paths[1];
                }
            } else {
                // Used when the volume lookup failed or returned nothing. Type 1 falls back to the
                // external storage directory, and other types to the data directory, each with a
                // trailing slash.
                if (mType == 1) {
                    mPath = Environment.getExternalStorageDirectory() + "/";
                    rootPath = Environment.getExternalStorageDirectory() + "/";
                } else {
                    mPath = Environment.getDataDirectory().getPath() + "/";
                    rootPath = Environment.getDataDirectory().getPath() + "/";
                }
            }
            Log.i("fileEntity", "mPath:" + mPath + "--------- mType:" + mType);

            mFilter = new FileSelectFilter(mFileTypes);
            mListFiles = getFileList(mPath);
            if (mListFiles != null) {
                mAdapter.setData((ArrayList) mListFiles);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showHideAnimatebySearch(mRecycleView);
        mSearchBannerView.setOnSearchTextChangedListener(new SearchBannerView.OnSearchTextChangedListener() {
            @Override
            public void onSearchTextChanged(EditText textView, String content) {

            }

            @Override
            public void afterSearchTextChanged(Editable keyword) {
                // A non-empty keyword filters the current folder. An empty one puts the full
                // mListFiles back.
                if (!TextUtils.isEmpty(keyword.toString())) {
                    mIsSearch = true;
                    searchByKeyword(keyword.toString());
                } else {
                    mIsSearch = false;
                    mAdapter.setData((ArrayList) mListFiles);
                }
            }
        });
    }

    @Override
    protected void addHeaderView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_header_filtertab_placeholder, null);
        mAdapter.addHeaderView(view);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_chat_select_file;
    }

    @Override
    protected BasePresenter onCreatePresenter() {
        return null;
    }

    @Override
    protected BaseRecycleAdapter getListAdapter() {
        return new ChatSelectFileAdapter(getActivity());
    }

    @Override
    protected void loadData() {

    }

    private List<FileEntity> getFileList(String strPath) {
        List<FileEntity> list;
        // Returns null for a null or empty path. Callers that pass the result to setData then hand
        // the adapter null.
        if (TextUtils.isEmpty(strPath)) {
            return null;
        }
        list = FileUtils.getFileListByDirPath(strPath, mFilter);
        if (list.size() > 0) {
            // Marks every listed entry whose path is in mPathList as selected. With 3 remembered
            // paths and 20 entries, that is 60 comparisons.
            if (mPathList != null && mPathList.size() > 0) {
                for (String path : mPathList) {
                    for (FileEntity entity : list) {
                        if (entity != null && entity.getPath() != null && entity.getPath().equals(path)) {
                            entity.setSelected(true);
                        }
                    }
                }
            }
        }
        return list;
    }

    private void getIntoChildFolder(int position) {
        // The item is read before mPath changes, because position refers to the list shown at tap
        // time.
        FileEntity fileEntity = (FileEntity) mAdapter.getItem(position);
        if (fileEntity != null && fileEntity.getFile() != null) {
            mPath = fileEntity.getFile().getAbsolutePath();
            mListFiles = getFileList(mPath);
            mAdapter.setData((ArrayList) mListFiles);
            startShowHide(mSearchBannerView, 0);
        }
    }

    /**
     * 获取所有SDcard的路径
     */
    public String[] getAllSdPaths() {
        String[] pathArr = null;
        StorageManager sm = (StorageManager) getActivity().getSystemService(getActivity().STORAGE_SERVICE);
        try {
            // getVolumePaths is looked up and invoked by reflection. Any failure is printed and
            // leaves pathArr null, which sends initData to its fallback paths.
            Method method = sm.getClass().getMethod("getVolumePaths", new Class[0]);
            pathArr = (String[]) method.invoke(sm, new Object[0]);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pathArr;
    }

    @Override
    public void onRecycleViewItemClick(ViewGroup parent, View view, int position) {
        super.onRecycleViewItemClick(parent, view, position);
        FileEntity item = (FileEntity) mAdapter.getItem(position);
        if (item != null) {
            // Directories are opened. Any other item, including one whose file is null, is treated
            // as a selectable file.
            if (item.getFile() != null && item.getFile().isDirectory()) {
                getIntoChildFolder(position);
            } else {
                Log.i("onRecycleViewItemClick", "" + item.getPath());
                String path = item.getPath();

                // The selected flag and mPathList are toggled together, so a path is remembered
                // exactly while its entry is marked.
                if (item.isSelected()) {
                    if(!TextUtils.isEmpty(path) && mPathList.contains(path)){
                        mPathList.remove(path);
                    }
                    item.setSelected(false);
                } else {
                    if(!TextUtils.isEmpty(path) && !mPathList.contains(path)){
                        mPathList.add(path);
                    }
                    item.setSelected(true);
                }
                // The path is posted on every toggle, whether selected or unselected. The receiver
                // must therefore toggle the same path to stay in step.
                EventBus.getDefault().post(path);
                mAdapter.notifyItemChanged(position);
            }

        }
    }

    /**
     * Clears the search text first. Returns true after moving up one level, and false when mPath
     * has no parent or names the same folder as rootPath, so the host handles back.
     */
    @Override
    public boolean onBack() {
        mSearchBannerView.getEditText().setText("");
        Log.i("onBackPressed", "mPath:" + mPath + " mtype:" + mType);
        if (!TextUtils.isEmpty(mPath)) {
            File file = new File(mPath);
            String strPath = file.getParent();
            // Comparing File objects means a rootPath with a trailing slash still matches mPath
            // without one. For example, "/a/" and "/a" end the walk at the same folder.
            if (!TextUtils.isEmpty(strPath) && !file.equals(new File(rootPath))) {
                mPath = strPath;
                mListFiles = getFileList(mPath);
                mAdapter.setData((ArrayList) mListFiles);
                return true;
            }
        }
        return false;
    }


    private void searchByKeyword(String keyword) {
        if (mListSearch.size() > 0) {
            mListSearch.clear();
        }
        // When the current folder is null or empty, the adapter keeps whatever it showed before.
        if (mListFiles != null && mListFiles.size() > 0) {
            for (FileEntity entity : mListFiles) {
                if (entity != null) {
                    File file = entity.getFile();
                    if (file != null) {
                        String name = file.getName();
                        // The match is a case-sensitive substring test on the file name only.
                        if (!TextUtils.isEmpty(name) && name.contains(keyword)) {
                            mListSearch.add(entity);
                        }
                    }
                }
            }
            mAdapter.setData((ArrayList) mListSearch);
        }
    }
}
