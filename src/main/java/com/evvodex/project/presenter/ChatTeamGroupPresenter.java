/*
 * Loads the IM groups the user belongs to and filters them by name for the group list screen.
 * getAllGroups keeps the first list it receives as the search source through setOriData and sends
 * every result to the view on the main thread. search then either shows that whole stored list or
 * filters it in a background task.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMGroup;
import com.evvodex.project.contract.ChatTeamGroupListContract;
import com.evvodex.project.sdk.im.ImGroupHelper;
import com.evvodex.project.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ChatTeamGroupPresenter<V extends ChatTeamGroupListContract.View> extends ListRequestPresenter
        implements ChatTeamGroupListContract.Presenter {

    List<EMGroup> mTribeList;
    private Handler mHandler;
    ChatTeamGroupListContract.View mView;

    public ChatTeamGroupPresenter(ChatTeamGroupListContract.View view) {
        super(view);
        mView = view;
        // Bound to the main looper so that SDK callbacks, which may arrive on another thread,
        // reach the view and the toast on the UI thread.
        mHandler = new Handler(Looper.getMainLooper());
    }

    public void setOriData(List<EMGroup> tribeList) {
        // Only the first list is kept. Later loads still reach the view, but searches keep
        // filtering the first list.
        if (mTribeList == null) {
            mTribeList = tribeList;
        }
    }

    @Override
    public void search(String key) {
        // An empty key skips the task and shows the whole stored list, which is null before any
        // load.
        if (TextUtils.isEmpty(key)) {
            mView.searchDataRefresh(mTribeList);
        } else {
            new SearchAsyncTask(mTribeList).execute(key);
        }
    }

    public void getAllGroups() {
        ImGroupHelper.getInstance().getGroupList(new EMValueCallBack<List<EMGroup>>() {
            @Override
            public void onSuccess(List<EMGroup> value) {
                setOriData(value);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.getAllGroupCallback(value);
                    }
                });
            }

            @Override
            public void onError(int error, String errorMsg) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showMessage(errorMsg);
                    }
                });
            }
        });
    }

    private class SearchAsyncTask extends AsyncTask<String, Void, List<EMGroup>> {
        private List<EMGroup> searchDatas;

        public SearchAsyncTask(List<EMGroup> searchDatas) {
            this.searchDatas = searchDatas;
        }

        @Override
        protected List<EMGroup> doInBackground(String... params) {
            String key = params[0];
            List<EMGroup> datas = new ArrayList<>();
            if (searchDatas != null && !TextUtils.isEmpty(key)) {
                for (EMGroup data : searchDatas) {
                    // Matching is a case-sensitive substring test on the group name.
                    if (data.getGroupName().contains(key)) {
                        datas.add(data);
                    }
                }
            }
            return datas;
        }

        @Override
        protected void onPostExecute(List<EMGroup> datas) {
            super.onPostExecute(datas);
            mView.searchDataRefresh(datas);
        }
    }

}
