/*
 * Builds a popup of filter entries in a vertical RecyclerView laid over a full-width backdrop. A
 * tap on an entry reports the chosen entries to the listener and closes the popup; a tap on the
 * backdrop only closes it. The list's adapter comes from createAdapter, called once while the view
 * is built.
 */
package com.evvodex.project.view.popupwindow;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.evvodex.project.R;
import com.evvodex.project.util.PackageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Filter window with a plain list of its entries: tapping one reports it and closes the window.
 * Subclasses may show the entries with their own adapter (createAdapter).
 */
public class SingleFilterWindow extends FilterPopWindow implements OnSingleItemClickListener {

    private LinearLayout mGroupView;

    public SingleFilterWindow(Context context, List list, int filterType, int styleType, OnFilterSelectedListener listener) {
        super(context, list, filterType, styleType, listener);
    }

    @Override
    public void initView() {
        FrameLayout root = new FrameLayout(mContext);
        // The backdrop's clicks go to onClick, which closes the window.
        root.setOnClickListener(this);
        mGroupView = new LinearLayout(mContext);
        mGroupView.setOrientation(LinearLayout.VERTICAL);
        // The home page style shows the entries on the primary colour, the normal one on white.
        mGroupView.setBackgroundColor(PackageUtil.getColor(mStyleType == FilterConfig.STYLE_TYPE_POPWINDOW_HOME
                ? R.color.colorPrimary : R.color.white));
        // Clickable so a tap on the list panel outside any row is consumed here and never reaches
        // the backdrop, which would close the window.
        mGroupView.setClickable(true);
        RecyclerView recyclerView = new RecyclerView(mContext);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = createAdapter();
        recyclerView.setAdapter(mAdapter);
        mGroupView.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mGroupView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        mRootView = root;
        setContentView(mRootView);
    }

    public SingleFilterAdapter createAdapter() {
        // This window is passed as the item click listener, so row taps arrive in
        // onSingleItemClickListener.
        SingleFilterAdapter adapter = new SingleFilterAdapter(mData, this, mStyleType);
        adapter.setStyleType(mStyleType);
        return adapter;
    }

    @Override
    public void initData() {
    }

    @Override
    public View getRealContentView() {
        return mGroupView;
    }

    @Override
    public void onSingleItemClickListener(List<Integer> selectLists) {
        List<FilterTabBean> selected = new ArrayList<>();
        for (Integer position : selectLists) {
            // Positions outside mData, or any position when mData is null, are dropped, so the
            // listener may get an empty list.
            if (mData != null && position >= 0 && position < mData.size()) {
                selected.add(mData.get(position));
            }
        }
        if (mOnFilterSelectedListener != null) {
            mOnFilterSelectedListener.onFilterSelected(selected);
        }
        // The window closes after every item tap, even when nothing was selected or no listener is
        // set.
        dissmissPopupWindow();
    }

    /**
     * A tap beside the list closes the window.
     */
    @Override
    public void onClick(View v) {
        dissmissPopupWindow();
    }
}
