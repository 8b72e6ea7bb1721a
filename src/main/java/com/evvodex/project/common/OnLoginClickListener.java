/*
 * Click handler that runs the logout action with the stored activity.
 */
package com.evvodex.project.common;

import android.app.Activity;
import android.view.View;

public class OnLoginClickListener implements View.OnClickListener {

    private Activity mContext;

    public OnLoginClickListener(Activity context) {
        this.mContext = context;
    }

    @Override
    public void onClick(View v) {
        // The clicked view itself is ignored.
        LoginAccountManager.logoutAction(true, mContext);
    }
}
