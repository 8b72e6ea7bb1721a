/*
 * Shows the users found when adding a chat friend, one row per user with a name and an avatar
 * chosen by sex and picture. Rows are inflated from list_item_chat_add_friend and bound through
 * the nested ViewHolder. Tapping a row closes the soft keyboard and then opens that user's detail
 * page as a friend detail. The divider under a row is shown for every row except the last.
 */
package com.evvodex.project.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evvodex.project.R;
import com.evvodex.project.bean.ChatAddFriendUserInfo;
import com.evvodex.project.fragment.ChatUserDetailFragment;
import com.evvodex.project.view.UserIconView;

public class ChatAddFriendAdapter extends BaseRoundRecyclerAdapter {

    private String mPhone;
    private Context mContext;

    public ChatAddFriendAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getState() {
        // Returns a fixed state constant from the base adapter rather than one computed from how
        // many items are loaded.
        return STATE_LESS_ONE_PAGE;
    }

    @Override
    protected View onCreateItemView(ViewGroup parent, int viewType) {
        return getLayoutInflater(parent.getContext()).inflate(R.layout.list_item_chat_add_friend, parent,
                false);
    }

    @Override
    protected ViewHolder onCreateItemViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void onBindItemViewHolder(BaseRecycleAdapter.ViewHolder viewHolder, final int i) {
        super.onBindItemViewHolder(viewHolder, i);
        final ChatAddFriendUserInfo.ContentBean user = (ChatAddFriendUserInfo.ContentBean) getItem(i);
        // When the item at this position is null, nothing is set, so the row keeps whatever a
        // recycled view last showed.
        if (user != null) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.mTvName.setText(user.getNickName());
            holder.mIvHead.loadWithSexFace(user.getSex(), user.getPic());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The keyboard is closed against the tapped view's window before navigating,
                    // so it does not stay up over the detail page.
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context
                            .INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    ChatUserDetailFragment.luanch(mContext, user.getUserId(), ChatUserDetailFragment.PageType.FriendDetail);
                }
            });
            // 最后一条数据时，隐藏分割线
            if (i == getDataSize() - 1) {
                holder.mVFoot.setVisibility(View.GONE);
            } else {
                holder.mVFoot.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Holder fields are filled by ButterKnife.bind from the annotated ids. The matching binding
     * class sets and clears the same four fields.
     */
    public static class ViewHolder extends BaseRecycleAdapter.ViewHolder {

        @BindView(R.id.iv_head)
        UserIconView mIvHead;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.rl_item)
        RelativeLayout mRlItem;
        @BindView(R.id.v_foot)
        View mVFoot;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    public void setPhone(String phone) {
        this.mPhone = phone;
    }
}
