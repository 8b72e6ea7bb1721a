/*
 * Lists a chat group's members followed by a count footer. The last entry in the data list is
 * shown as the footer instead of as a member, so callers add one trailing placeholder. Every other
 * entry is a User row with an avatar and nickname that opens that user's detail page when tapped.
 * View type, layout and holder are all chosen by the same position test.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.view.UserIconView;

public class ChatGroupMembersListApdater extends BaseRecycleAdapter<User, BaseRecycleAdapter.ViewHolder> {

    /**
     * View type of the footer row; member rows use 0.
     */
    private final int FOOTER = 1;
    private Context mContext;

    public ChatGroupMembersListApdater(Context context) {
        mContext = context;

    }

    @Override
    public int getState() {
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected int getOtherItemViewType(int position) {
        // With 6 entries, position 5 is the footer and positions 0 to 4 are members. An empty list
        // makes the target -1, so no position matches.
        return position == getData().size() - 1 ? FOOTER : 0;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return viewType == FOOTER ? getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_group_members_footer, parent, false) :
                getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_group_members, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View itemView, int viewType) {
        return viewType == FOOTER ? new FooterViewHolder(itemView) : new MemberViewHolder(itemView);
    }

    @Override
    protected void onBindItemViewHolder(ViewHolder viewHolder, int position) {
        // Checks the position rather than the holder's class, relying on onCreateItemViewHolder
        // having used the same test. The footer count is size minus one so the placeholder is not
        // counted, so 6 entries show 5.
        if (getOtherItemViewType(position) == FOOTER) {

            ((FooterViewHolder) viewHolder).mTvNum.setText(String.format("-共计%d人-", getData().size() - 1));

        } else {

            final User user = getItem(position);
            MemberViewHolder holder = (MemberViewHolder) viewHolder;
            holder.mTvName.setText(user.getNickName());
            holder.mIvHead.loadWithSexFace(user.getSex(), user.getUserFace());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatUserDetailFragment.luanch(mContext, user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
        }

    }

    class MemberViewHolder extends ViewHolder {
        @BindView(R.id.iv_head)
        UserIconView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.tv_job_type)
        TextView mTvJobType;
        @BindView(R.id.v_foot)
        View mVFoot;

        public MemberViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterViewHolder extends ViewHolder {
        @BindView(R.id.tv_num)
        TextView mTvNum;

        public FooterViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
