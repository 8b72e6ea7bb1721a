/*
 * Shows TabItem rows that can be dragged to reorder and can switch between a normal look and an
 * edit look. Each row's height is fixed at bind time to a share of the screen width. The icon
 * comes from a drawable id or, failing that, from an image URL. A drag helper drives the
 * ItemTouchHelperAdapter callbacks: onItemSelect vibrates when a drag starts, and onItemMove swaps
 * entries in the shared data list and tells the RecyclerView. The click listener and the edit flag
 * are only read when rows bind, so set them before binding or rebind afterwards.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.os.Vibrator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.TabItem;
import com.evvodex.project.util.Device;
import com.evvodex.project.util.RecycleViewUtil.ItemTouchHelperAdapter;
import com.evvodex.project.util.StringUtil;
import com.evvodex.project.util.ViewUtil;

import java.util.Collections;

/**
 * 功能自定义布局
 */

public class FunctionTouchAdapter extends BaseRecycleAdapter implements ItemTouchHelperAdapter {

    private boolean mIsEdit;
    private Context mContext;
    private Vibrator mVibrate;
    private int mItemH;

    private OnRecycleViewItemClickListener mOnItemClickListener;

    public FunctionTouchAdapter(Context context) {
        mContext = context;
        //移动震动
        mVibrate = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        // Row height is 19% of the screen width, truncated by the int cast. For example, 1080 ×
        // 0.19 = 205.2 gives 205 px.
        mItemH = (int) (Device.getScreenWidth() * 0.19d);
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_function, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder holder, final int position) {
        super.onBindItemViewHolder(holder, position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        //设置值
        TabItem item = (TabItem) getItem(position);
        // A null item leaves the row's views as they were, but the click listener below is still
        // attached.
        if (item != null) {
            //UI控制
            viewHolder.rlParent.getLayoutParams().height = mItemH;
            //设置数据
            viewHolder.tvName.setText(StringUtil.getNotNullString(item.getTabName()));
            if (mIsEdit) {
                //编辑状态
                viewHolder.rlParent.setBackgroundResource(R.drawable.bg_round_grayfff6f6f6);
                viewHolder.ivEdit.setVisibility(View.VISIBLE);
                // Type 1 gets the ic_tab_item_sub drawable and every other type gets
                // ic_tab_item_add.
                viewHolder.ivEdit.setImageResource(item.getType() == 1 ? R.drawable.ic_tab_item_sub : R.drawable.ic_tab_item_add);
            } else {
                // Holders are recycled, so the normal state must reset the background and hide the
                // edit icon that an earlier edit-mode bind may have set.
                viewHolder.rlParent.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                viewHolder.ivEdit.setVisibility(View.GONE);
            }
            // A positive drawable id wins, and only otherwise is the image URL loaded.
            if (item.getTabImageResource() > 0) {
                //图片
                viewHolder.ivIcon.setImageResource(item.getTabImageResource());
            } else {
                ViewUtil.initNormalImage(mContext, viewHolder.ivIcon, item.getTabImageUrl());
            }
        }
        //事件
        if (mOnItemClickListener != null) {
            // The listener is only attached if one is set at bind time, so setOnItemClickListener
            // has to be called before the rows bind.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the row's current adapter position, with the row's parent as the
                    // ViewGroup.
                    int currentPosition = viewHolder.getAdapterPosition();
                    // NO_POSITION means the holder no longer matches a data item, for example
                    // after it was removed, so the click is dropped.
                    if (currentPosition == RecyclerView.NO_POSITION) {
                        return;
                    }
                    mOnItemClickListener.onRecycleViewItemClick((ViewGroup) view.getParent(), view, currentPosition);
                }
            });
        }
    }

    @Override
    public void setOnItemClickListener(BaseRecycleAdapter.OnRecycleViewItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    @Override
    public void onItemMove(RecyclerView.ViewHolder srcHolder,int fromPosition, int toPosition) {
        // The move only happens when both indices are below the data size, and only upper bounds
        // are checked. Collections.swap exchanges the two entries, which matches notifyItemMoved
        // when they are neighbours, such as 2 and 3.
        if (fromPosition < getData().size() && toPosition < getDataSize()) {
            Collections.swap(getData(), fromPosition, toPosition);
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder holder) {
    }

    @Override
    public void onItemSelect(RecyclerView.ViewHolder srcHolder) {
        //振动
        if (mVibrate != null) {
            // A 100 ms vibration marks the start of a drag.
            mVibrate.vibrate(100);
        }
    }

    @Override
    public void onItemClear(RecyclerView.ViewHolder holder) {

    }

    public void setIsEdit(boolean isEdit) {
        // Nothing is notified here, so the new look appears only when rows are bound again.
        mIsEdit = isEdit;
    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.iv_edit)
        ImageView ivEdit;

        @BindView(R.id.tv_name)
        TextView tvName;

        @BindView(R.id.rl_parent)
        RelativeLayout rlParent;

        public ViewHolder(View view) {
            super(view);
            // Fills ivIcon, ivEdit, tvName and rlParent from the row by their ids.
            ButterKnife.bind(this,view);
        }
    }
}
