/*
 * Grid layout manager built from a context and a span count; its measure override passes straight
 * to GridLayoutManager with the same arguments.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class PhotoGridLayoutManager extends GridLayoutManager {

    public PhotoGridLayoutManager(Context context, int spanCount, RecyclerView recyclerView) {
        super(context, spanCount);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        super.onMeasure(recycler, state, widthSpec, heightSpec);
    }
}
