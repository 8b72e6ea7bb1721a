/*
 * Shows a contact list split into groups. Each item with type 0 becomes a header row showing its
 * group name, and every other item becomes a contact row with an avatar and real name.
 * getOtherItemViewType maps an item's type to a view type, onCreateItemView and
 * onCreateItemViewHolder pick the matching layout and holder, and onBindItemViewHolder casts the
 * holder back using the same test. getPositionForSection scans for a header by initial letter, and
 * tapping a contact opens its detail page using the stored context.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ContactsInfoListResponse;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.view.UserIconView;

public class ChatContactsAdapter extends BaseRecycleAdapter<ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean, BaseRecycleAdapter.ViewHolder> {

    /**
     * View type for header rows; any non-zero item type maps to view type 1.
     */
    private final int HEAD_TYPE = 0;
    /**
     * Held for the adapter's lifetime and passed to the detail-page launcher on each contact tap.
     */
    private Context mContext;

    public ChatContactsAdapter(Context context ) {
        mContext  = context;
    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        return getItem(position).getType() == 0 ? HEAD_TYPE : 1;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return viewType == HEAD_TYPE ? getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_contacts_group_name, parent, false) :
                getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_contacts, parent, false);
    }

    @Override
    protected BaseRecycleAdapter.ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return viewType == HEAD_TYPE ? new ParentViewHolder(itemView) : new ChatContactsAdapter.ViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, int position) {
        super.onBindItemViewHolder(viewHolder, position);
        ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean poUserListBean = getItem(position);

        // This branch mirrors getOtherItemViewType, so a type-0 item always arrives with a
        // ParentViewHolder and the casts succeed.
        if (poUserListBean.getType() == 0){
            ((ParentViewHolder)viewHolder).tvGroupName.setText(poUserListBean.getGroupName());
        }else {
            ViewHolder holder = (ViewHolder)viewHolder;
            holder.tvName.setText(poUserListBean.getU_realname());
            holder.userIconView.loadWithSexFace(poUserListBean.getU_sex(), poUserListBean.getU_pic());
            // A new listener is set on every bind and replaces the one from the row's previous
            // item, so a recycled row opens the right user.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ChatUserDetailFragment.luanch(mContext,poUserListBean.getUser_id(), ChatUserDetailFragment.PageType.FriendDetail);

                }
            });
        }

    }

    private boolean isGroupBottomItem(int position) {
        return position + 1 >= getItemCount() || getOtherItemViewType(position + 1) == HEAD_TYPE;
    }

    /**
     * Scans in order, so the first matching header wins. For section 'B' (66), the header names
     * "bob" and "Bay" both yield 'B' after upper-casing, and the earlier index is returned.
     */
    public int getPositionForSection(int section) {
        // Returns the position of the group header whose name starts with the given letter, or -1
        for (int i = 0; i < getItemCount(); i++) {
            ContactsInfoListResponse.ContentBean.ProListBean.PoUserListBean item = getItem(i);
            // Only header items are compared; null entries and contact rows are passed over.
            if(item != null && item.getType() == 0) {
                String name = item.getGroupName();
                // Skipping empty names keeps charAt(0) from throwing.
                if (! TextUtils.isEmpty(name)) {
                    char firstChar = name.toUpperCase().charAt(0);
                    if (firstChar == section) {
                        return i;
                    }
                }
            }
        }

        return -1;
    }

    public static class ParentViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.tv_group_name)
        TextView tvGroupName;

        public ParentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_head)
        UserIconView userIconView;
        @BindView(R.id.tv_name)
        TextView tvName;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
