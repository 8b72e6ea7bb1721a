/*
 * Filters a list off the main thread and hands the matches to a callback. doInBackground keeps
 * each item that the subclass's filter accepts for the keyword list. onPostExecute then passes
 * that result list to searchDataCallbak on the main thread.
 */
package com.evvodex.project.common;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public abstract class SearchAsyncTask<T> extends AsyncTask<Void, Void, List<T>> {

    private final List<T> searchDatas;
    private final List<String> mKeyWords;


    /**
     * The single keyword is wrapped in a one-element list, so even a null keyword gives a
     * non-empty list and filter still runs on every item.
     */
    public SearchAsyncTask(List<T> datas, String keyWord) {
        List<String> keys = new ArrayList<>();
        keys.add(keyWord);
        this.searchDatas = datas;
        this.mKeyWords = keys;
    }


    public SearchAsyncTask(List<T> datas, List<String> keyWords) {
        this.searchDatas = datas;
        this.mKeyWords = keyWords;
    }


    @Override
    protected List<T> doInBackground(Void... params) {
        List<T> temp = new ArrayList<>();
        if (searchDatas == null) {
            return temp;
        }
        // Null or empty keywords return a new list holding all items, and null data gives an empty
        // list.
        if (mKeyWords == null || mKeyWords.size() == 0) {
            temp.addAll(searchDatas);
        } else {
            if (searchDatas != null) {
                for (T t : searchDatas) {
                    if (filter(t, mKeyWords)) {
                        temp.add(t);
                    }
                }
            }
        }
        return temp;
    }

    @Override
    protected void onPostExecute(List<T> result) {
        super.onPostExecute(result);
        searchDataCallbak(result);
    }


    public abstract boolean filter(T t, List<String> keywords);

    public abstract void searchDataCallbak(List<T> result);
}
