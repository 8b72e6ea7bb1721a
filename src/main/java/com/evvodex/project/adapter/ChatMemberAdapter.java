/*
 * Shows a chat's member grid built from User items. Each item is either a real member or a
 * placeholder whose user ID equals USER_ADD_ID or USER_DELETE_ID. Placeholders are drawn as a
 * fixed add or delete icon with no name. Members show their nickname, an avatar based on their
 * sex, and a label when they are not authenticated. Tapping a placeholder calls the matching
 * listener if one is set; tapping a member opens the friend detail screen. The adapter recognises
 * placeholders only by their ID, so they have to be in the data set.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.evvodex.project.R;
import com.evvodex.project.bean.User;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.util.LogUtil;
import com.evvodex.project.view.UserIconView;

public class ChatMemberAdapter extends BaseRecycleAdapter {

    /**
     * Sentinel user IDs for the add and delete cells. Both binding and click handling compare them
     * with each item's user ID using equals.
     */
    public static final String USER_ADD_ID = "-100001";
    public static final String USER_DELETE_ID = "-100002";
    private Context mContext;
    private OnDeleteUsersListener mOnDeleteUsersListener;
    private OnAddUsersListener mOnAddUsersListener;
    /**
     * 最大成员数目
     */
    private int mMaxSize;

    /**
     * The context is kept for Glide image loading and for opening the user detail screen.
     */
    public ChatMemberAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected int getOtherItemViewType(final int position) {
        return 0;
    }

    @Override
    protected View onCreateItemView(final ViewGroup parent, final int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_member, parent, false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(final View view, final int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(final BaseRecycleAdapter.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        User item = (User) getItem(position);
        // The ID is final so the click listener below can capture it. A null ID fails both equals
        // checks and is treated as a member.
        final String userId = item.getUserId();
        //添加
        if (USER_ADD_ID.equals(userId)) {
            // Placeholders hide both the label and its background, since a recycled holder may
            // still show them from a member row.
            viewHolder.tvUnAuth.setVisibility(View.GONE);
            viewHolder.vBg.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_chat_add_user_round).into(viewHolder.icon);
            // The name is cleared so a member name from a recycled cell does not remain under the
            // icon.
            viewHolder.tvName.setText("");
        } else if (USER_DELETE_ID.equals(userId)) {//删除
            viewHolder.tvUnAuth.setVisibility(View.GONE);
            viewHolder.vBg.setVisibility(View.GONE);
            Glide.with(mContext).load(R.drawable.ic_chat_delete_user_round).into(viewHolder.icon);
            viewHolder.tvName.setText("");
        } else {
            // Both views follow isAuth together: an authenticated user shows neither, and an
            // unauthenticated user shows both.
            viewHolder.tvUnAuth.setVisibility(item.isAuth() ? View.GONE : View.VISIBLE);
            viewHolder.vBg.setVisibility(item.isAuth() ? View.GONE : View.VISIBLE);
            //加载名字
            viewHolder.tvName.setText(item.getNickName());
            String userFace = item.getUserFace();
            viewHolder.icon.loadWithSexFace(item.getSex(), userFace);
        }
        // A new listener is set on each bind, so a tap always acts on the user ID of the item
        // currently bound.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                if (USER_ADD_ID.equals(userId)) {
                    LogUtil.d("添加");
                    if (mOnAddUsersListener != null) {
                        mOnAddUsersListener.onAddUsers();
                    }
                } else if (USER_DELETE_ID.equals(userId)) {
                    LogUtil.d("删除");
                    if (mOnDeleteUsersListener != null) {
                        mOnDeleteUsersListener.onDeleteUsers();
                    }
                } else {
                    //进入userDetail
                    ChatUserDetailFragment.luanch(mContext, userId, ChatUserDetailFragment.PageType.FriendDetail);
                }
            }
        });
    }

    /**
     * Only one delete listener is kept. A new call replaces it, and null makes a delete-cell tap
     * just log.
     */
    public void setOnDeleteUsersListener(final OnDeleteUsersListener onDeleteUsersListener) {
        mOnDeleteUsersListener = onDeleteUsersListener;
    }

    public void setOnAddUsersListener(final OnAddUsersListener onAddUsersListener) {
        mOnAddUsersListener = onAddUsersListener;
    }

    /**
     * Holds the four cell views, which ButterKnife fills from the row layout when the holder is
     * created.
     */
    static class ViewHolder extends BaseRecycleAdapter.ViewHolder {
        @BindView(R.id.iv_icon)
        UserIconView icon;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.tv_unauth)
        TextView tvUnAuth;
        @BindView(R.id.v_bg)
        View vBg;

        public ViewHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Called with no arguments when the delete cell is tapped. Choosing which members to remove is
     * up to the implementer.
     */
    public interface OnDeleteUsersListener {
        void onDeleteUsers();
    }

    public interface OnAddUsersListener {
        void onAddUsers();
    }
}
