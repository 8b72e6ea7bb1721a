/*
 * Reuses the training-info list adapter for articles and changes only the view type it reports for
 * ordinary items. Binding is left entirely to the parent.
 */
package com.evvodex.project.adapter;

import android.content.Context;

/**
 * 包名： com.evvodex.project.adapter
 * 说明： 文章列表的适配器
 */
public class ArticleListAdapter extends TrainingInfoAdapter {

    public ArticleListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getOtherItemViewType(int position) {
        // Every position gets type 2, whatever its content.
        return 2;
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, int position) {
        super.onBindItemViewHolder(holder, position);
    }
}
