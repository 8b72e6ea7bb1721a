/*
 * Minimal base-adapter subclass that reports view type 0 for every row and returns null for both
 * the item view and the view holder.
 */
package com.evvodex.project.adapter;

import android.view.View;
import android.view.ViewGroup;

public class FirstPageAdapter extends BaseRecycleAdapter{
    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return null;
    }


}
