/*
 * Loads list data for a ListRequestPresenter from the network or from a local cache, and reports
 * each outcome through the presenter's executeOnLoad callbacks. Network replies pass through
 * mListHandler, which checks the transport status and then the business status. Only then does a
 * background ParserTask parse the reply, optionally cache it and deliver the list on the main
 * thread. readCacheData runs a CacheTask that restores saved data and may then trigger a refresh.
 * Starting a parse or a cache read cancels the previous one of that kind.
 */
package com.evvodex.project.model;

import android.content.Context;
import android.os.AsyncTask;

import com.evvodex.project.base.BaseModel;
import com.evvodex.project.bean.BaseBean;
import com.evvodex.project.http.RequestParams;
import com.evvodex.project.http.response.RawResponseHandler;
import com.evvodex.project.logic.cache.CacheManager;
import com.evvodex.project.presenter.ListRequestPresenter;
import com.evvodex.project.util.LogUtil;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;

public class ListRequestModel<P extends ListRequestPresenter> extends BaseModel<P> {

    private AsyncTask<String, Void, Serializable> mCacheTask;
    private ParserTask mParserTask;

    public ListRequestModel(P presenter) {
        super(presenter);
    }


    /**
     * This list GET hands its response to mListHandler, so the presenter gets the success, error
     * and finish callbacks.
     */
    public void requestList(String url, RequestParams params) {
        get(mPresenter.getContext(), url, params, mListHandler);
    }

    public void requestListPost(String url, RequestParams params) {
        post(mPresenter.getContext(), url, params, mListHandler);
    }

    /**
     * Uses the get overload without mListHandler, so this response never reaches the list
     * callbacks in this class.
     */
    public void request(String url, RequestParams params) {
        get(mPresenter.getContext(), url, params);
    }


    private RawResponseHandler mListHandler = new RawResponseHandler() {

        @Override
        public void onSuccess(String url, int statusCode, String response) {
            BaseBean bean = BaseBean.parse(response);

            if (bean.isOk()) {
                if (bean.isBusniessOk()) {
                    // If the presenter is no longer added, a successful response is dropped: it is
                    // not parsed and no finish callback is sent.
                    if (mPresenter.isAdded()) {
                        executeParserTask(response);

                        LogUtil.d("request list success . ");
                        showDataErrorView(false);
                    }

                } else {
                    // A business failure reports an empty error text, while the transport failure
                    // below passes on the server message.
                    loadListFail("");

                    LogUtil.d("request list failure . " + bean.getBusniessMessage());
                    showDataErrorView(true);
                }

            } else {
                loadListFail(bean.getMessage());

                LogUtil.d("request list failure . " + bean.getMessage());
                showDataErrorView(true);
            }
        }


        @Override
        public void onFailure(String url, int statusCode, String error) {

            loadListFail(error);

            LogUtil.d("request list failure . " + error);
            showDataErrorView(true);
        }
    };


    private void executeParserTask(String responseData) {
        // Cancelling first stops a slower, earlier parse from delivering over a newer response,
        // because a cancelled AsyncTask skips onPostExecute.
        cancelParserTask();

        mParserTask = new ParserTask(responseData);
        mParserTask.execute();
    }

    public void cancelParserTask() {
        if (mParserTask != null) {

            mParserTask.cancel(true);
            mParserTask = null;
        }
    }

    /**
     * Parses off the main thread and posts the outcome on it. The presenter both parses and keeps
     * the result, so getResponseList is read after parseList.
     */
    private class ParserTask extends AsyncTask<Void, Void, String> {

        private String responseData;

        private boolean parserError;

        private List<?> list;

        public ParserTask(String responseData) {
            this.responseData = responseData;
        }


        @Override
        protected String doInBackground(Void... params) {
            try {

                // Any exception from parsing or from saving the cache becomes parserError, so the
                // presenter gets an error callback instead of a crash.
                BaseBean bean = mPresenter.parseList(responseData);
                if (bean != null && mPresenter.isSaveCache()) {
                    CacheManager.saveObject(mPresenter.getContext(), bean, mPresenter.getCacheKey());
                }
                list = mPresenter.getResponseList();

            } catch (Exception e) {
                e.printStackTrace();
                parserError = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String status) {
            super.onPostExecute(status);

            // Checked again because the presenter may have been removed while parsing ran in the
            // background.
            if (mPresenter.isAdded()) {

                if (parserError) {
                    mPresenter.executeOnLoadDataError(null);

                } else {
                    mPresenter.executeOnLoadDataSuccess(list);
                }

                mPresenter.executeOnLoadFinish();
            }
        }

    }

    public void readCacheData(Context context, String cacheKey) {
        cancelReadCacheTask();

        mCacheTask = new CacheTask(context).execute(cacheKey);
    }

    public void cancelReadCacheTask() {
        if (mCacheTask != null) {
            mCacheTask.cancel(true);
            mCacheTask = null;
        }
    }


    private class CacheTask extends AsyncTask<String, Void, Serializable> {

        /**
         * Held weakly so a pending read does not keep the Context alive. If the Context is gone,
         * readObject receives null.
         */
        private WeakReference<Context> mContext;

        private CacheTask(Context context) {
            mContext = new WeakReference<>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Serializable doInBackground(String... params) {
            Serializable data = CacheManager.readObject(mContext.get(), params[0]);
            if (data == null) {
                return null;
            }
            // The returned value only signals success by being non-null. onPostExecute takes the
            // list from getResponseList instead.
            return mPresenter.readList(data);
        }

        @Override
        protected void onPostExecute(Serializable list) {
            super.onPostExecute(list);

            if (mPresenter.isAdded()) {

                if (list != null) {
                    mPresenter.executeOnLoadDataSuccess(mPresenter.getResponseList());

                } else {
                    mPresenter.executeOnLoadDataError(null);
                }

                mPresenter.executeOnLoadFinish();

                // After cached data is shown, a fresh network load follows when the presenter asks
                // for it, so the cache serves as a quick first fill.
                if (mPresenter.requestDataIfViewCreated()) {
                    mPresenter.refresh();
                }
            }
        }
    }


    private void loadListFail(String error) {
        mPresenter.executeOnLoadDataError(error);
        mPresenter.executeOnLoadFinish();
    }

}
