/*
 * Declares a BaseRecycleAdapter subclass that reports view type 0 for every position and returns
 * null from both its row-view and holder creation hooks.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

public class ChatContactsListAdapter extends BaseRecycleAdapter {
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return null;
    }

}
