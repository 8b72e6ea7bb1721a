/*
 * Base for AsyncTaskLoader subclasses that keeps the constructor's Context in a protected field
 * for their use.
 */
package com.evvodex.project.logic.loader;

import android.content.AsyncTaskLoader;
import android.content.Context;

public abstract class BaseAsyncTaskLoader<D> extends AsyncTaskLoader<D> {

    protected Context mContext;

    public BaseAsyncTaskLoader(Context context) {
        super(context);
        mContext = context;
    }

}
