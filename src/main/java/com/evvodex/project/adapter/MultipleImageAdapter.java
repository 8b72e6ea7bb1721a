/*
 * Shows a list of PhotoEntry items as rows with a name, an avatar chosen by sex and path, and a
 * delete button unless show mode is on. BaseRecycleAdapter drives each row: onCreateItemView
 * inflates the layout, onCreateItemViewHolder wraps it in a ViewHolder whose fields ButterKnife
 * fills, and onBindItemViewHolder writes one entry into that holder. Pressing delete removes the
 * entry from the shared _data list, tells the optional OnItemRemovedListener, then redraws the
 * whole list.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.PhotoEntry;
import com.evvodex.project.view.UserIconView;

public class MultipleImageAdapter extends BaseRecycleAdapter {

    private Context mContext;
    private OnItemRemovedListener mOnItemRemovedListener;
    private boolean isShowMode;

    public MultipleImageAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // Every row uses the same layout, so one extra view type is enough.
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_multip_imgae, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(final BaseRecycleAdapter.ViewHolder vHolder, final int position) {
        ViewHolder viewHolder = (ViewHolder) vHolder;
        // The cast assumes the list holds only PhotoEntry objects.
        final PhotoEntry entry = (PhotoEntry) getItem(position);
        viewHolder.tvName.setText(entry.getName());
        String imagePath = entry.getPath();
        viewHolder.icon.loadWithSexFace(entry.getSex(), imagePath);
        // Both branches set the button's visibility because a recycled holder may still carry the
        // state of an earlier row.
        if (isShowMode) {
            viewHolder.ivDel.setVisibility(View.GONE);
        } else {
            viewHolder.ivDel.setVisibility(View.VISIBLE);
            viewHolder.ivDel.setTag(entry);
            viewHolder.ivDel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is removed before the listener runs, so the listener already sees
                    // the list without it; notifyDataSetChanged then rebinds every row.
                    _data.remove(position);
                    if (mOnItemRemovedListener != null) {
                        mOnItemRemovedListener.onItemRemoved(position, entry);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }

    public void setOnItemRemovedListener(OnItemRemovedListener onItemRemovedListener) {
        mOnItemRemovedListener = onItemRemovedListener;
    }

    /**
     * Only stores the flag; rows already on screen keep their delete button until they are bound
     * again.
     */
    public void setShowMode(boolean showMode) {
        isShowMode = showMode;
    }

    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_icon)
        UserIconView icon;
        @BindView(R.id.iv_del)
        ImageView ivDel;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public interface OnItemRemovedListener {
        void onItemRemoved(int position, Object entry);
    }
}
