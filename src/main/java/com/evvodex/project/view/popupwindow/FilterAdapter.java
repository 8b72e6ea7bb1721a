/*
 * Base RecyclerView adapter for filter lists. It holds the FilterTabBean items and the positions
 * marked as checked, and subclasses supply the view holders and binding. Null data counts as zero
 * items.
 */
package com.evvodex.project.view.popupwindow;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class FilterAdapter extends RecyclerView.Adapter implements OnHolderClickedListener {
    protected List<FilterTabBean> mData;
    protected FilterListener mListener;
    protected int mStyleType;    // PopWindow style

    // 存储选中的position
    protected List<Integer> mCheckedLists = new ArrayList<>();

    public FilterAdapter(List<FilterTabBean> data, FilterListener filterListener, int styleType) {
        mData = data;
        mListener = filterListener;
        mStyleType = styleType;
    }

    public void setData(List<FilterTabBean> data) {
        mData = data;
        notifyDataSetChanged();
    }

    /**
     * When mData is null, nothing is cleared, including the checked positions.
     */
    public void clearDataAndChecked() {
        if (mData != null) {
            mData.clear();
            mCheckedLists.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    protected void onItemClickEvent(int position) {
        mCheckedLists.clear();
        mCheckedLists.add(position);
        notifyDataSetChanged();
    }

    /**
     * Every entry must be an Integer or the cast fails. Each entry replaces the previous one, so
     * for [2, 5] only position 5 stays checked.
     */
    public void setClickedList(List list) {
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                onItemClickEvent((Integer) list.get(i));
            }
            notifyDataSetChanged();
        }
    }

}
