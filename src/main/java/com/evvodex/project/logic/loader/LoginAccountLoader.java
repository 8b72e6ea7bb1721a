package com.evvodex.project.logic.loader;

import android.content.Context;

import com.evvodex.project.logic.database.Data;

/**
 * Loads the saved login account to prefill the login screen: the most recent login that has an
 * account name, or null when there is none.
 */
public class LoginAccountLoader extends BaseAsyncTaskLoader<Data.LoginAccount> {
    private Data.LoginAccount mAccount;

    public LoginAccountLoader(Context context) {
        super(context);
    }

    @Override
    public Data.LoginAccount loadInBackground() {
        return Data.LoginAccount.getLoginAccountWithAccountNameNotNull(getContext());
    }

    @Override
    public void deliverResult(Data.LoginAccount data) {
        mAccount = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (mAccount != null) {
            deliverResult(mAccount);
        } else {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();
        onStopLoading();
        mAccount = null;
    }
}
