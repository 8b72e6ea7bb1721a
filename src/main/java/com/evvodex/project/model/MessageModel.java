/*
 * Loads the message list from the local database off the main thread and hands it to the
 * presenter. The task first runs Data.Message.updateUnRead and logs whether it changed any rows,
 * then loads every message with loadAll and passes the result to initLoadFinish.
 */
package com.evvodex.project.model;

import android.content.Context;
import android.os.AsyncTask;

import com.evvodex.project.logic.database.Data;
import com.evvodex.project.presenter.MessagePresenter;
import com.evvodex.project.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageModel extends ListRequestModel<MessagePresenter> {

    public MessageModel(MessagePresenter presenter) {
        super(presenter);
    }

    public void initData() {
        new LoadMessageTask().execute();
    }

    private class LoadMessageTask extends AsyncTask<Void, Void, List<Data.Message>> {

        @Override
        protected List<Data.Message> doInBackground(Void... params) {
            List<Data.Message> list = new ArrayList<Data.Message>();
            Context context = mPresenter.getContext();
            // With no context, or if a database call throws, the presenter gets the empty list
            // created above; if updateUnRead throws, loadAll is skipped.
            if (context != null) {
                try {
                    boolean isUpdate = Data.Message.updateUnRead(context) > 0;
                    LogUtil.d("MessageModel", "update unread count status: " + isUpdate);
                    list = Data.Message.loadAll(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(List<Data.Message> list) {
            super.onPostExecute(list);
            mPresenter.initLoadFinish(list);
        }
    }
}
