/*
 * Shows selected group members as a row of avatars, using one view type and one layout for all
 * items. Taps are not handled here but forwarded by position to the OnTouchLisenter set through
 * setLisenter, which may be absent.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.view.UserIconView;

public class ChatGroupSelectedPersonAdapter extends BaseRecycleAdapter<User, ChatGroupSelectedPersonAdapter.ViewHolder>{

    private Context mContext;

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    private OnTouchLisenter lisenter;


    public ChatGroupSelectedPersonAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_group_selected_person, parent, false);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, final int position) {
        super.onBindItemViewHolder(viewHolder, position);
        ViewHolder holder = viewHolder;
        final User user = getItem(position);
        // The listener and avatar are only set for a non-null item.
        if(user != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is reported. The listener field is read
                    // at click time, so setting or clearing it later takes effect without
                    // rebinding.
                    if (lisenter != null) lisenter.OnClick(position);
                }
            });
            holder.ivHead.loadWithSexFace(user.getSex(), user.getUserFace());
        }
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return new ViewHolder(itemView);
    }

    /**
     * Passing null turns off click forwarding, since onClick checks for null.
     */
    public void setLisenter(OnTouchLisenter lisenter) {
        this.lisenter = lisenter;
    }

    public class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        View itemView;
        @BindView(R.id.iv_head)
        UserIconView ivHead;

        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Callback for row actions by adapter position; this adapter calls only OnClick.
     */
    public interface OnTouchLisenter {
        void OnDelete(int position);
        void OnClick(int position);
    }
}
