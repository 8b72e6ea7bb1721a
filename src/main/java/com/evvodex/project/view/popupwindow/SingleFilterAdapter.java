/*
 * Renders each FilterTabBean as a tappable title whose colors depend on whether its position is in
 * the inherited mCheckedLists. The style switch picks one of two looks for checked rows. A tap
 * runs the base class's onItemClickEvent and then passes the checked positions to the listener as
 * an OnSingleItemClickListener.
 */
package com.evvodex.project.view.popupwindow;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.util.PackageUtil;

import java.util.List;

public class SingleFilterAdapter extends FilterAdapter {

    /**
     * Only the value 1 selects the solid look; any other value, including the default 0, uses the
     * outline-style colors.
     */
    private int mStyleType;//0:清蓝色，1:实蓝色

    public void setStyleType(int styleType) {
        mStyleType = styleType;
    }

    public SingleFilterAdapter(List<FilterTabBean> data, OnSingleItemClickListener listener, int selectPosition) {
        super(data, listener, selectPosition);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_normal_single_filter, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder itemHolder = (ViewHolder) holder;
        itemHolder.titleView.setText(mData.get(position).getTabName());

        // For a checked row, style 1 gives white text on bg_selector_home_popup_item; otherwise
        // the text is colorPrimary on bg_selector_filter_normal_item. Unchecked rows always use
        // normal_text on the normal background.
        boolean selectBlueSolidBg = mStyleType == 1;
        if (mCheckedLists.contains(position)) {
            itemHolder.titleView.setTextColor(selectBlueSolidBg ?
                    PackageUtil.getColorStateList(R.color.white) : PackageUtil.getColorStateList(R.color.colorPrimary));
            itemHolder.titleView.setBackgroundResource(selectBlueSolidBg ?
                    R.drawable.bg_selector_home_popup_item : R.drawable.bg_selector_filter_normal_item);
        } else {
            itemHolder.titleView.setTextColor(PackageUtil.getColorStateList(R.color.normal_text));
            itemHolder.titleView.setBackgroundResource(R.drawable.bg_selector_filter_normal_item);
        }

        itemHolder.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is captured when the row is bound, so the click reports the position
                // from that bind.
                onItemClick(position);
            }
        });
    }

    @Override
    public void onItemClick(int position) {
        // onItemClickEvent, inherited from FilterAdapter, runs first so that mCheckedLists already
        // reflects this tap when the listener receives it.
        onItemClickEvent(position);

        // mListener is cast back to OnSingleItemClickListener, the type this adapter's constructor
        // accepts.
        OnSingleItemClickListener listener = (OnSingleItemClickListener) mListener;
        listener.onSingleItemClickListener(mCheckedLists);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView titleView;

        public ViewHolder(View itemView) {
            super(itemView);
            // ButterKnife.bind fills titleView through the generated SingleFilterAdapter
            // ViewHolder binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
