/*
 * Filters a list of users by a search key for the class member screen. setOriData keeps the first
 * non-null list it is given as the search source. search shows that whole list for an empty key;
 * otherwise SearchAsyncTask matches in the background and hands its result to the view's
 * searchDataRefresh when it completes.
 */
package com.evvodex.project.presenter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.evvodex.project.bean.User;
import com.evvodex.project.contract.ClassPersonListContract;

import java.util.ArrayList;
import java.util.List;

public class ClassPersonListPresenter<V extends ClassPersonListContract.View> extends ListRequestPresenter implements ClassPersonListContract.Presenter {
    List<User> users;
    ClassPersonListContract.View mView;

    public ClassPersonListPresenter(ClassPersonListContract.View view) {
        super(view);
        mView = view;
    }


    /**
     * Only the first call with a non-null list takes effect; later calls are ignored while users
     * is set.
     */
    public void setOriData(List<User> datas){
        if(users==null){
            users = datas;
        }
    }


    @Override
    public void search(String key) {
        if(TextUtils.isEmpty(key)){
            mView.searchDataRefresh(users);
        }else {
            // The task gets the list reference held at this moment, so a later setOriData call
            // does not affect a search already running.
            new SearchAsyncTask(users).execute(key);
        }
    }

    private class SearchAsyncTask extends AsyncTask<String,Void,List<User>>{
        private List<User> searchDatas;
        public SearchAsyncTask(List<User> searchDatas) {
            this.searchDatas = searchDatas;
        }
        @Override
        protected List<User> doInBackground(String... arg) {
            String key = arg[0];
            List<User> users = new ArrayList<>();
            // A null source list yields an empty result instead of an error.
            if(searchDatas!=null && !TextUtils.isEmpty(key)){
                for (User userResult : searchDatas) {
                    // Matching is a case-sensitive substring test on name or mobile; for example,
                    // key "138" keeps any user whose mobile contains "138".
                    if(userResult.getUserName().contains(key) || userResult.getMobile().contains(key) ){
                        users.add(userResult);
                    }
                }
            }

            return users;
        }

        @Override
        protected void onPostExecute(List<User> lists) {
            super.onPostExecute(lists);
            mView.searchDataRefresh(lists);

        }
    }
}
