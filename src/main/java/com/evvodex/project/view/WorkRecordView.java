/*
 * Shows workers as a five-column grid whose cells open the tapped worker's friend-detail page.
 * setData rebuilds everything on each call: it replaces any earlier child with a new
 * BaseRecyclerView, GridLayoutManager and WorkRecordViewAdapter, then hands the list to the
 * adapter.
 */
package com.evvodex.project.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.evvodex.project.adapter.WorkRecordViewAdapter;
import com.evvodex.project.bean.WorkRecordBean;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.Device;
import com.evvodex.project.view.recycleview.BaseRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class WorkRecordView extends LinearLayout {
    private int mWidth;
    private Context context;
    public WorkRecordView(Context context) {
        super(context);
        this.context = context;
        mWidth = (int) (Device.getScreenWidth() * 0.05);
    }

    public WorkRecordView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mWidth = (int) (Device.getScreenWidth() * 0.05);
    }

    public void setData(List<WorkRecordBean.Worker> worker) {
        // A null or empty list hides the view but keeps whatever children an earlier call added.
        if (worker == null || worker.size() == 0) {
            setVisibility(GONE);
            return;
        }

        // Clearing first stops repeated calls from stacking one recycler view per call.
        removeAllViews();
        setVisibility(VISIBLE);
        BaseRecyclerView recyclerView = new BaseRecyclerView(context);
        addView(recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(context,5);
        recyclerView.setLayoutManager(layoutManager);
        final WorkRecordViewAdapter adapter = new WorkRecordViewAdapter();
        adapter.setOnClickListenter(new WorkRecordViewAdapter.OnClickListenter() {
            @Override
            public void onClick(int item) {
                // The item is type-checked and null-checked before its uid is read, so other item
                // kinds or missing entries are ignored.
                if (adapter.getItem(item) instanceof WorkRecordBean.Worker) {
                    WorkRecordBean.Worker bean = (WorkRecordBean.Worker)adapter.getItem(item);
                    if (bean != null) {
                        ChatUserDetailFragment.luanch(context
                                , bean.getUid()
                                , ChatUserDetailFragment.PageType.FriendDetail
                                , true);
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);
        // The list must be an ArrayList at runtime; any other List implementation makes this cast
        // throw ClassCastException.
        adapter.setData((ArrayList<WorkRecordBean.Worker>)worker);

    }
}
